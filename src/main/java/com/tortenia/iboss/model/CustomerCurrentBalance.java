/*
 * Holds one customer's balance row as a mutable Serializable bean, with every amount stored as a
 * String. Three pairs of accessors share a field: getSalesMan/setSalesMan and the salesManName
 * accessors both use salesManName, getBranch/setBranch and the organizationName accessors use
 * organizationName, and getHandsel/setHandsel and the earnest accessors use earnest. Whichever of
 * a pair is set last wins, and both getters then return that value. Nothing computes balance or
 * total from the other amounts.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * 客户当前余额
 */
public class CustomerCurrentBalance implements Serializable {
    /**
     * SalesManID keeps a capital first letter while its accessors are getSalesManID/setSalesManID,
     * so field-based and getter-based mappers see different names for the same value.
     */
    private String SalesManID;
    private String customerID;
    private String customerName;
    private String total;                    //暂用户余额
    private String salesManName;            //业务员
    private String organizationName;        //私人客户所属网点
    private String accountOrganizationName;
    private String accountReceivable;        //应收帐款
    private String advancesReceived;        //预存款
    private String earnest;                    //定金
    private String creditLine;                //信用额度
    private String telephone;                //电话
    private String address;                    //地址
    private String districtName;
    private String districtCode;
    private String customerCode;
    private String finacialID;                //财务Id
    private String dictionaryValue;            //客户等级
    private String organizationID;
    private String channelName;
    /**
     * Kept as free text; nothing here turns it into a boolean or checks it against creditLine or
     * balance.
     */
    private String overdraftStatus;            //允许透支
    private String sortNo;
    /**
     * balance and total are independent fields; no accessor derives either from accountReceivable,
     * advancesReceived, earnest or creditLine, so a caller must fill each one itself.
     */
    private String balance;                 //当前余额
    private String seondaryStaff;        //二线人员
    public String getSeondaryStaff() {
		return seondaryStaff;
	}

	public void setSeondaryStaff(String seondaryStaff) {
		this.seondaryStaff = seondaryStaff;
	}

	public String getSalesManName() {
		return salesManName;
	}

	public void setSalesManName(String salesManName) {
		this.salesManName = salesManName;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getEarnest() {
        return earnest;
    }

    public void setEarnest(String earnest) {
        this.earnest = earnest;
    }

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getFinacialID() {
        return finacialID;
    }

    public void setFinacialID(String finacialID) {
        this.finacialID = finacialID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDictionaryValue() {
        return dictionaryValue;
    }

    public void setDictionaryValue(String dictionaryValue) {
        this.dictionaryValue = dictionaryValue;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getAccountOrganizationName() {
        return accountOrganizationName;
    }

    public void setAccountOrganizationName(String accountOrganizationName) {
        this.accountOrganizationName = accountOrganizationName;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOverdraftStatus() {
        return overdraftStatus;
    }

    public void setOverdraftStatus(String overdraftStatus) {
        this.overdraftStatus = overdraftStatus;
    }

    public String getSalesManID() {
        return SalesManID;
    }

    public void setSalesManID(String salesManID) {
        this.SalesManID = salesManID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * Second name for salesManName, so a mapper that binds both the salesMan and salesManName
     * properties writes the same field twice and keeps the later write; for example
     * setSalesManName("A") then setSalesMan("B") leaves getSalesManName() returning "B".
     */
    public String getSalesMan() {
        return salesManName;
    }

    public void setSalesMan(String SalesMan) {
        this.salesManName = SalesMan;
    }

    /**
     * Second name for organizationName, so setting branch replaces what getOrganizationName
     * returns and the reverse.
     */
    public String getBranch() {
        return organizationName;
    }

    public void setBranch(String branch) {
        this.organizationName = branch;
    }

    public String getAccountReceivable() {
        return accountReceivable;
    }

    public void setAccountReceivable(String accountReceivable) {
        this.accountReceivable = accountReceivable;
    }

    public String getAdvancesReceived() {
        return advancesReceived;
    }

    public void setAdvancesReceived(String advancesReceived) {
        this.advancesReceived = advancesReceived;
    }

    /**
     * Second name for earnest; getHandsel and getEarnest return the same value at all times.
     */
    public String getHandsel() {
        return earnest;
    }

    public void setHandsel(String handsel) {
        this.earnest = handsel;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
