/*
 * Holds one line of a pre-sale registration receipt as a serializable bean. It carries the
 * pre-sale, detail and order detail ids, the product description and code, packing figures, a
 * contact name and telephone, invoice links, two extension attributes, and the receipt result and
 * remark. Every instance field except brandID is a String, including decimalPlaces. Setters store
 * values unchecked.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class NewPreSaleRegisterReceiptInfo implements Serializable{
	/**
	 * A fixed id keeps serialized forms readable when fields are added or removed. Changing the
	 * type of brandID or any other field would stop older streams from loading.
	 */
	private static final long serialVersionUID = 1L;
	/** unique field*/
	private String onlyCode;
	private String preSaleID;
	private String detailID;
	private String orderDetailID; //OrderDetailID
	private String gradeName;
	/**
	 * brandID is the only int field and defaults to 0, so an unset brand cannot be told apart from
	 * an explicit 0.
	 */
	private int brandID;
	private String brandName;
	private String seriesName;
	private String kindName;
	private String varietyName;
	private String unitName;
	/**
	 * decimalPlaces is a String here but an int in the other receipt and requirement classes, so
	 * it must be parsed when copied across. For example, Integer.parseInt("2") gives 2, while null
	 * or an empty string throws NumberFormatException.
	 */
	private String decimalPlaces;
	private String weight;
	private String acreage;
	/**
	 * The getPackage and setPackage accessors expose this field as the bean property package, not
	 * mPackage.
	 */
	private String mPackage;

	private String receipremark;
	/**
	 * contacts and telephoneDetail hold contact data that goes along whenever the object is
	 * serialized, because neither field is transient.
	 */
	private String contacts;
	private String telephoneDetail;
	
	private String sourceFrom;
	private String invoiceID;
	private String invoiceDetailID;
    private String code;
    /**
     * expandAttribute and expandAttribute2 are free-form Strings, and this class places no rule on
     * their contents.
     */
    private String expandAttribute;
    private String expandAttribute2;
    /**
     * receipResult is a String, so it should be compared with equals. Using == compares references
     * and can be false even when the text is the same.
     */
    private String receipResult;
    private String goodsName;

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getTelephoneDetail() {
		return telephoneDetail;
	}

	public void setTelephoneDetail(String telephoneDetail) {
		this.telephoneDetail = telephoneDetail;
	}

	public int getBrandID() {
		return brandID;
	}

	public void setBrandID(int brandID) {
		this.brandID = brandID;
	}

	public String getSourceFrom() {
		return sourceFrom;
	}

	public void setSourceFrom(String sourceFrom) {
		this.sourceFrom = sourceFrom;
	}

	public String getInvoiceID() {
		return invoiceID;
	}

	public void setInvoiceID(String invoiceID) {
		this.invoiceID = invoiceID;
	}

	public String getInvoiceDetailID() {
		return invoiceDetailID;
	}

	public void setInvoiceDetailID(String invoiceDetailID) {
		this.invoiceDetailID = invoiceDetailID;
	}

	public String getDetailID() {
		return detailID;
	}
	public void setDetailID(String detailID) {
		this.detailID = detailID;
	}
	public String getPreSaleID() {
		return preSaleID;
	}
	public void setPreSaleID(String preSaleID) {
		this.preSaleID = preSaleID;
	}
	public String getOrderDetailID() {
		return orderDetailID;
	}
	public void setOrderDetailID(String orderDetailID) {
		this.orderDetailID = orderDetailID;
	}
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }
    public String getOnlyCode() {
        return onlyCode;
    }
    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }
    public String getGoodsName() {
        return goodsName;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
    public String getExpandAttribute() {
        return expandAttribute;
    }
    public void setExpandAttribute(String expandAttribute) {
        this.expandAttribute = expandAttribute;
    }
    public String getExpandAttribute2() {
        return expandAttribute2;
    }
    public void setExpandAttribute2(String expandAttribute2) {
        this.expandAttribute2 = expandAttribute2;
    }
    public String getBrandName() {
        return brandName;
    }
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }
    public String getKindName() {
        return kindName;
    }
    public void setKindName(String kindName) {
        this.kindName = kindName;
    }
    public String getVarietyName() {
        return varietyName;
    }
    public void setVarietyName(String varietyName) {
        this.varietyName = varietyName;
    }
    public String getSeriesName() {
        return seriesName;
    }
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
    public String getUnitName() {
        return unitName;
    }
    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
    public String getDecimalPlaces() {
        return decimalPlaces;
    }
    public void setDecimalPlaces(String decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }
    public String getPackage() {
        return mPackage;
    }
    public void setPackage(String mPackage) {
        this.mPackage = mPackage;
    }
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getAcreage() {
        return acreage;
    }
    public void setAcreage(String acreage) {
        this.acreage = acreage;
    }
    public String getGradeName() {
        return gradeName;
    }
    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }
	public String getReceipResult() {
		return receipResult;
	}
	public void setReceipResult(String receipResult) {
		this.receipResult = receipResult;
	}
	public String getReceipremark() {
		return receipremark;
	}
	public void setReceipremark(String receipremark) {
		this.receipremark = receipremark;
	}

}
