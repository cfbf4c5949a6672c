/*
 * Holds one row of a sales summary list: the ranked object's code, names and sort key, its
 * accumulated sales, a weight for its progress bar, and text fields for share, average and
 * customer count. Fields are set and read independently; the class derives none of them from the
 * others, so weight and proportion are whatever the caller computed.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 汇总列表内容实体类
 *
 * @Description 各分类的左侧显示数据类型
 */
public class SalesPerformanceRankModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These four fields start with capitals while their accessors use standard bean names. Bean
     * tools therefore see objectCode, objectName, orderSort and objectFullName, while direct field
     * readers see the capitalised spellings.
     */
    private String ObjectCode;// 代码
    private String ObjectName;// 简称
    private String OrderSort;// 排序
    private String ObjectFullName;// 全称
    private String objectNoCount;
    private double goodsAmount; // 累计销售
    private double weight; //进度条比例
    private String proportion; //占比
    private String averageValue; //平均客单值 (人均开单)
    /**
     * Boxed Double so it can be null when no total was set, unlike goodsAmount and weight, which
     * start at 0.0. Unboxing a null total into a double throws NullPointerException.
     */
    private Double totalAmount; //总金额
    private String objectCustomerCount; // 累计开单客户数

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getGoodsAmount() {
        return goodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getObjectCode() {
        return ObjectCode;
    }

    public void setObjectCode(String objectCode) {
        ObjectCode = objectCode;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public String getOrderSort() {
        return OrderSort;
    }

    public void setOrderSort(String orderSort) {
        OrderSort = orderSort;
    }

    public String getObjectFullName() {
        return ObjectFullName;
    }

    public void setObjectFullName(String objectFullName) {
        ObjectFullName = objectFullName;
    }

    /**
     * Static, so it is not an instance property; it only exposes the serialization constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getObjectNoCount() {
        return objectNoCount;
    }

    public void setObjectNoCount(String objectNoCount) {
        this.objectNoCount = objectNoCount;
    }


    public String getProportion() {
        return proportion;
    }

    public void setProportion(String proportion) {
        this.proportion = proportion;
    }


    public String getAverageValue() {
        return averageValue;
    }

    public void setAverageValue(String averageValue) {
        this.averageValue = averageValue;
    }

    public String getObjectCustomerCount() {
        return objectCustomerCount;
    }

    public void setObjectCustomerCount(String objectCustomerCount) {
        this.objectCustomerCount = objectCustomerCount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
