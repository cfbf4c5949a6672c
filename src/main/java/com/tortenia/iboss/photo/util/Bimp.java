package com.tortenia.iboss.photo.util;

import java.util.ArrayList;

/**
 * The pictures picked so far, shared by the screen that shows them and the album, gallery and
 * camera that add to them: tempSelectBitmap for a record's photos, tempAttachmentSelectBitmap for
 * its attachments. max counts the photos a screen has already shown.
 */
public class Bimp {

	public static int max = 0;

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	public static ArrayList<ImageItem> tempAttachmentSelectBitmap = new ArrayList<ImageItem>();
}
