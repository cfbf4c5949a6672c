/*
 * Holds one order record as plain fields, with a getter and setter for each and no logic of its
 * own. Amounts and rates are doubles, while many quantities, dates, flags and counts are Strings,
 * so any parsing or formatting falls to the caller. Two booleans are kept apart: CheckFlag is the
 * audited state that AuditingAdapter turns into its status label, and isCheck is the row selection
 * that the adapter's checkbox writes and reads. The class is Serializable, and every field is a
 * primitive or a String.
 */
package com.tortenia.iboss.activity.auditing;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class shape, so adding, removing or
 * retyping a field stops earlier serialized instances from loading.
 */
public class AuditingBean implements Serializable {

    /**
     * An int that is 0 until setOrderID is called, unlike the String fields, which stay null until
     * set.
     */
    private int OrderID;
    private String CustomerName;
    private String OrderNo;
    private String StaffName;
    private String OrderTypeName;
    /**
     * FeeAmount, GoodsAmount and DiscountAmount here and TotalAmount below are stored separately.
     * No method in this class derives one from the others, so setting GoodsAmount leaves
     * TotalAmount unchanged.
     */
    private double FeeAmount;
    private double GoodsAmount;
    private double DiscountAmount;
    private String Telephone;
    /**
     * The audited state. AuditingAdapter shows 已审核 when it is true and 未审核 when it is false,
     * including the default false.
     */
    private boolean CheckFlag;
    private double TotalAmount;
    /**
     * Kept as a String, unlike the amounts, so it is shown as given and cannot be summed without
     * parsing.
     */
    private String TotalVolume;
    private String OrganizationName;
    private double OrderEarnestSum;
    private String Address;
    private double GiveMarkedPriceAmount;
    private double TotalEarnestRate;
    private String Contacts;
    private double TotalEarnestAmount;
    private String InvoiceStatusName;
    private double EarnestRate;
    private double MarkedPriceAmount;
    private double EarnestAmount;
    private String SubSalesMan;
    private String CustomerCode;
    private String CustomerTypeName;
    private String OtherContact;
    private String AccountCategoryName;
    private String ChannelName;
    private String ContractNumber;
    private String OtherInvoiceNo;
    /**
     * These flag fields are Strings rather than booleans, so they hold whatever text is set, and
     * an unset flag is null rather than false.
     */
    private String DeliveryFlag;
    private String OriFactGoodsMount;
    private String InstallationFlag;
    private String ExistPromotionFlag;
    /**
     * This and the later date fields are Strings whose format this class never checks.
     */
    private String EstimateDeliveryDate;
    private String Discount;

    private String DecorationProcessName;
    private String Weight;
    private String EstimateInstallationDate;
    private String DeliveryAreaName;
    private String FloorsName;
    private String StepNo;
    private String ReviewerName;
    private String AuditReason;
    private String DocumentaryOrderNo;
    private String ReversedOrderNo;
    private String AccountDate;
    private String DocumentationClerk;
    /**
     * A String rather than an int, so the count arrives as text and must be parsed before any
     * arithmetic.
     */
    private String AttachmentCount;
    private String CreateUser;
    private String CreateTime;
    private String Remarks;
    private String UpdateUser;
    private String UpdateTime;
    /**
     * The selection state of the row checkbox, separate from CheckFlag. It starts false, so a
     * newly built list shows every row unselected.
     */
    private boolean isCheck;
    private int CheckNum;
    /**
     * PriceDecimal is an int while WeightDecimal below is a String, so the two need different
     * handling.
     */
    private int PriceDecimal;
    private String WeightDecimal;
    /**
     * Stored separately from AccountCategoryName; setting one does not change the other.
     */
    private String AccountCategory;
    public String getAccountCategory() {
        return AccountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        // The assignment reaches the field only because the parameter name differs in case.
        // Renaming the parameter to AccountCategory would turn this into a self-assignment and
        // leave the field null. The setters written with this. do not depend on that difference.
        AccountCategory = accountCategory;
    }

    /**
     * Read by AuditingAdapter.getView to choose the row's status label.
     */
    public boolean isCheckFlag() {
        return CheckFlag;
    }

    /**
     * Changes only the stored value; a list's status label updates when the adapter binds the row
     * again.
     */
    public void setCheckFlag(boolean checkFlag) {
        CheckFlag = checkFlag;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        this.OrderID = orderID;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    /**
     * Shown by AuditingAdapter as the goods total, formatted through string concatenation.
     */
    public double getGoodsAmount() {
        return GoodsAmount;
    }

    public void setGoodsAmount(double goodsAmount) {
        this.GoodsAmount = goodsAmount;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public double getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.DiscountAmount = discountAmount;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        this.CustomerName = customerName;
    }

    /**
     * Returns the stored sum; nothing here adds up EarnestAmount or TotalEarnestAmount to produce
     * it.
     */
    public double getOrderEarnestSum() {
        return OrderEarnestSum;
    }

    public void setOrderEarnestSum(double orderEarnestSum) {
        OrderEarnestSum = orderEarnestSum;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getGiveMarkedPriceAmount() {
        return GiveMarkedPriceAmount;
    }

    public void setGiveMarkedPriceAmount(double giveMarkedPriceAmount) {
        GiveMarkedPriceAmount = giveMarkedPriceAmount;
    }

    /**
     * A stored rate with no range check, so any double, including a negative one, is kept as
     * given.
     */
    public double getTotalEarnestRate() {
        return TotalEarnestRate;
    }

    public void setTotalEarnestRate(double totalEarnestRate) {
        TotalEarnestRate = totalEarnestRate;
    }

    public String getContacts() {
        return Contacts;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public double getTotalEarnestAmount() {
        return TotalEarnestAmount;
    }

    public void setTotalEarnestAmount(double totalEarnestAmount) {
        TotalEarnestAmount = totalEarnestAmount;
    }

    /**
     * Returns only the value last set; it is not recomputed from GoodsAmount, FeeAmount or
     * DiscountAmount.
     */
    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getInvoiceStatusName() {
        return InvoiceStatusName;
    }

    public void setInvoiceStatusName(String invoiceStatusName) {
        InvoiceStatusName = invoiceStatusName;
    }

    public double getEarnestRate() {
        return EarnestRate;
    }

    public void setEarnestRate(double earnestRate) {
        EarnestRate = earnestRate;
    }

    public double getMarkedPriceAmount() {
        return MarkedPriceAmount;
    }

    public void setMarkedPriceAmount(double markedPriceAmount) {
        MarkedPriceAmount = markedPriceAmount;
    }

    public double getEarnestAmount() {
        return EarnestAmount;
    }

    public void setEarnestAmount(double earnestAmount) {
        EarnestAmount = earnestAmount;
    }

    /**
     * Shown by AuditingAdapter as the fee total.
     */
    public double getFeeAmount() {
        return FeeAmount;
    }

    public void setFeeAmount(double feeAmount) {
        this.FeeAmount = feeAmount;
    }

    public String getOrderTypeName() {
        return OrderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.OrderTypeName = orderTypeName;
    }

    public String getOtherContact() {
        return OtherContact;
    }

    public void setOtherContact(String otherContact) {
        OtherContact = otherContact;
    }

    public String getCustomerTypeName() {
        return CustomerTypeName;
    }

    public void setCustomerTypeName(String customerTypeName) {
        CustomerTypeName = customerTypeName;
    }

    /**
     * The adapter writes this value into its tv_BusinessFunctionName view, so the field name and
     * the view id differ.
     */
    public String getOrganizationName() {
        return OrganizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.OrganizationName = organizationName;
    }

    public String getStaffName() {
        return StaffName;
    }

    public void setStaffName(String staffName) {
        this.StaffName = staffName;
    }

    public String getSubSalesMan() {
        return SubSalesMan;
    }

    public void setSubSalesMan(String subSalesMan) {
        SubSalesMan = subSalesMan;
    }

    public String getAccountCategoryName() {
        return AccountCategoryName;
    }

    public void setAccountCategoryName(String accountCategoryName) {
        AccountCategoryName = accountCategoryName;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getContractNumber() {
        return ContractNumber;
    }

    public void setContractNumber(String contractNumber) {
        ContractNumber = contractNumber;
    }

    public String getOtherInvoiceNo() {
        return OtherInvoiceNo;
    }

    public void setOtherInvoiceNo(String otherInvoiceNo) {
        OtherInvoiceNo = otherInvoiceNo;
    }

    public String getDeliveryFlag() {
        return DeliveryFlag;
    }

    public void setDeliveryFlag(String deliveryFlag) {
        DeliveryFlag = deliveryFlag;
    }

    public String getOriFactGoodsMount() {
        return OriFactGoodsMount;
    }

    public void setOriFactGoodsMount(String oriFactGoodsMount) {
        OriFactGoodsMount = oriFactGoodsMount;
    }

    public String getInstallationFlag() {
        return InstallationFlag;
    }

    public void setInstallationFlag(String installationFlag) {
        InstallationFlag = installationFlag;
    }

    public String getExistPromotionFlag() {
        return ExistPromotionFlag;
    }

    public void setExistPromotionFlag(String existPromotionFlag) {
        ExistPromotionFlag = existPromotionFlag;
    }

    public String getEstimateDeliveryDate() {
        return EstimateDeliveryDate;
    }

    public void setEstimateDeliveryDate(String estimateDeliveryDate) {
        EstimateDeliveryDate = estimateDeliveryDate;
    }

    /**
     * Discount is a String while DiscountAmount is a double, and the two are not linked.
     */
    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        this.Discount = discount;
    }

    public String getDecorationProcessName() {
        return DecorationProcessName;
    }

    public void setDecorationProcessName(String decorationProcessName) {
        DecorationProcessName = decorationProcessName;
    }

    /**
     * Weight is text; combining it with WeightDecimal is left to the caller.
     */
    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        this.Weight = weight;
    }

    public String getEstimateInstallationDate() {
        return EstimateInstallationDate;
    }

    public void setEstimateInstallationDate(String estimateInstallationDate) {
        EstimateInstallationDate = estimateInstallationDate;
    }

    public String getDeliveryAreaName() {
        return DeliveryAreaName;
    }

    public void setDeliveryAreaName(String deliveryAreaName) {
        DeliveryAreaName = deliveryAreaName;
    }

    public String getFloorsName() {
        return FloorsName;
    }

    public void setFloorsName(String floorsName) {
        FloorsName = floorsName;
    }

    public String getStepNo() {
        return StepNo;
    }

    public void setStepNo(String stepNo) {
        StepNo = stepNo;
    }

    public String getReviewerName() {
        return ReviewerName;
    }

    public void setReviewerName(String reviewerName) {
        ReviewerName = reviewerName;
    }

    public String getAuditReason() {
        return AuditReason;
    }

    public void setAuditReason(String auditReason) {
        AuditReason = auditReason;
    }

    public String getDocumentaryOrderNo() {
        return DocumentaryOrderNo;
    }

    public void setDocumentaryOrderNo(String documentaryOrderNo) {
        DocumentaryOrderNo = documentaryOrderNo;
    }

    public String getReversedOrderNo() {
        return ReversedOrderNo;
    }

    public void setReversedOrderNo(String reversedOrderNo) {
        ReversedOrderNo = reversedOrderNo;
    }

    public String getAccountDate() {
        return AccountDate;
    }

    public void setAccountDate(String accountDate) {
        AccountDate = accountDate;
    }

    public String getDocumentationClerk() {
        return DocumentationClerk;
    }

    public void setDocumentationClerk(String documentationClerk) {
        DocumentationClerk = documentationClerk;
    }

    /**
     * Returns the raw text; a null result means the value was never set, not that the count is
     * zero.
     */
    public String getAttachmentCount() {
        return AttachmentCount;
    }

    public void setAttachmentCount(String attachmentCount) {
        AttachmentCount = attachmentCount;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getTotalVolume() {
        return TotalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.TotalVolume = totalVolume;
    }

    public String getUpdateUser() {
        return UpdateUser;
    }

    public void setUpdateUser(String updateUser) {
        UpdateUser = updateUser;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    /**
     * AuditingAdapter reads this both to restore the row checkbox and to decide whether every row
     * is selected.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Called from the adapter's checkbox listener with the new checked state. A caller that
     * changes many rows must redraw the list to show the change.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * An int count that defaults to 0; nothing here keeps it in step with how many rows have
     * isCheck set.
     */
    public int getCheckNum() {
        return CheckNum;
    }

    public void setCheckNum(int checkNum) {
        CheckNum = checkNum;
    }

    /**
     * Returned as stored; this class does not round any amount to this many places.
     */
    public int getPriceDecimal() {
        return PriceDecimal;
    }

    public void setPriceDecimal(int priceDecimal) {
        PriceDecimal = priceDecimal;
    }

    /**
     * The String counterpart to PriceDecimal, null until set.
     */
    public String getWeightDecimal() {
        return WeightDecimal;
    }

    public void setWeightDecimal(String weightDecimal) {
        WeightDecimal = weightDecimal;
    }
}
