/*
 * Serializable model holding two document numbers as strings, one for a freeze and one for an
 * unfreeze.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class UnfreezeInfoModel implements Serializable {
    private static final  long serialVersionUID = 1L;

    private String freezeNo; // 冻结单号
    private String unfreezeNo; // 	解冻单号
}
