/*
 * Carries one staff row of a performance ranking: id, name, annual and monthly targets,
 * completion, task and tax values, all held as Strings with no conversion. Unlike the neighbouring
 * models, it does not implement Serializable.
 */
package com.tortenia.iboss.model;

public class PerformanceRankBean {
    /**
     * 员工ID
     */
    private String StaffID;

    /**
     * 员工名称
     */
    private String StaffName;

    /**
     * 年度任务
     */
    private String TaskAnnual;
    /**
     * 月份任务
     */
    private String TaskMonth;
    /**
     * 月份完成
     */
    private String StaffComplete;
    /**
     * 员工任务
     */
    private String StaffTask;
    /**
     * 员工税额
     */
    private String StaffTax;

    public String getStaffID() {
        return StaffID;
    }

    /**
     * In each setter here the field begins with a capital letter and the parameter with a
     * lower-case one, so the unqualified assignment reaches the field; a parameter renamed to the
     * exact field name would make the line assign the parameter to itself.
     */
    public void setStaffID(String staffID) {
        StaffID = staffID;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        StaffName = staffName;
    }

    public String getTaskAnnual() {
        return TaskAnnual;
    }

    public void setTaskAnnual(String taskAnnual) {
        TaskAnnual = taskAnnual;
    }

    public String getTaskMonth() {
        return TaskMonth;
    }

    public void setTaskMonth(String taskMonth) {
        TaskMonth = taskMonth;
    }

    public String getStaffComplete() {
        return StaffComplete;
    }

    public void setStaffComplete(String staffComplete) {
        StaffComplete = staffComplete;
    }

    public String getStaffTask() {
        return StaffTask;
    }

    public void setStaffTask(String staffTask) {
        StaffTask = staffTask;
    }

    public String getStaffTax() {
        return StaffTax;
    }

    public void setStaffTax(String staffTax) {
        StaffTax = staffTax;
    }
}
