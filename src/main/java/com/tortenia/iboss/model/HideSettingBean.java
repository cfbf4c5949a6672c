/*
 * Holds a setting type and its values as two independent strings, each null until set and stored
 * unchanged by its setter.
 */
package com.tortenia.iboss.model;

public class HideSettingBean {

    private String SettingType;
    private String SettingValues;

    public String getSettingType() {
        return SettingType;
    }

    public void setSettingType(String settingType) {
        SettingType = settingType;
    }

    public String getSettingValues() {
        return SettingValues;
    }

    public void setSettingValues(String settingValues) {
        SettingValues = settingValues;
    }
}
