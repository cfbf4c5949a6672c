/*
 * Pairs a decoration progress code with its display name in a serializable holder; the int code
 * reads 0 and the name null until set, and neither setter touches the other field.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class ProgressInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    //装修进程名称
    private String decorationProcessName;
    //装修进程
    private int decorationProcess;

    public String getDecorationProcessName() {
        return decorationProcessName;
    }

    public void setDecorationProcessName(String decorationProcessName) {
        this.decorationProcessName = decorationProcessName;
    }

    public int getDecorationProcess() {
        return decorationProcess;
    }

    public void setDecorationProcess(int decorationProcess) {
        this.decorationProcess = decorationProcess;
    }
}
