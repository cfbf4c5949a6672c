/*
 * Pairs an integer invoice layout ID with its name in a serializable bean whose accessors store
 * values unchecked; the ID reads back 0 and the name null until set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class InvoiceStyle implements Serializable{

	private static final long serialVersionUID = 1L;
	private int invoiceLayoutId;
	private String invoiceLayoutName;
	
	public int getInvoiceLayoutId() {
		return invoiceLayoutId;
	}
	public void setInvoiceLayoutId(int invoiceLayoutId) {
		this.invoiceLayoutId = invoiceLayoutId;
	}
	public String getInvoiceLayoutName() {
		return invoiceLayoutName;
	}
	public void setInvoiceLayoutName(String invoiceLayoutName) {
		this.invoiceLayoutName = invoiceLayoutName;
	}
	
	
	
}
