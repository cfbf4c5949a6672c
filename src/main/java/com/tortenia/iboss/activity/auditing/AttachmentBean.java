/*
 * Holds one attachment row of an order: two ids, a file name and a file path, all set through
 * setters; only the file name can be read back.
 */
package com.tortenia.iboss.activity.auditing;

import java.io.Serializable;

/**
 * 订单附件：审核详细的附件页经参数收到整个列表，故可序列化
 */
public class AttachmentBean implements Serializable {

	private String AttachmentID;
	private String InvoiceID;
	private String FileName;
	private String FilePath;

	public void setAttachmentID(String attachmentID) {
		AttachmentID = attachmentID;
	}

	public void setInvoiceID(String invoiceID) {
		InvoiceID = invoiceID;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}
}
