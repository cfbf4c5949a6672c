/*
 * Pairs a position number id with its display name, both Strings that start null and are stored
 * exactly as set, in a serializable class with a fixed version id.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PositionNumber implements Serializable {
    private static final long serialVersionUID = 1L;
    //位号ID
    private String positionNumberId;
    //位号名称
    private String positionNumberName;

    public String getPositionNumberId() {
        return positionNumberId;
    }

    public void setPositionNumberId(String positionNumberId) {
        this.positionNumberId = positionNumberId;
    }

    public String getPositionNumberName() {
        return positionNumberName;
    }

    public void setPositionNumberName(String positionNumberName) {
        this.positionNumberName = positionNumberName;
    }
}
