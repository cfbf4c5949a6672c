/*
 * Pairs an invoice style ID and name, both held as strings, in a serializable bean with unchecked
 * accessors; either reads back null until set.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class InvoiceStyleModel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String invoiceStyleId;
	private String invoiceStyleName;
	public String getInvoiceStyleId() {
		return invoiceStyleId;
	}
	public void setInvoiceStyleId(String invoiceStyleId) {
		this.invoiceStyleId = invoiceStyleId;
	}
	public String getInvoiceStyleName() {
		return invoiceStyleName;
	}
	public void setInvoiceStyleName(String invoiceStyleName) {
		this.invoiceStyleName = invoiceStyleName;
	}
	
}
