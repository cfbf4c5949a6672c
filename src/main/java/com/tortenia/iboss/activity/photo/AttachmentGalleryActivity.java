package com.tortenia.iboss.activity.photo;

import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;

import java.util.List;

/**
 * Looks through the attachment pictures picked so far (Bimp.tempAttachmentSelectBitmap), as GalleryActivity does a record's photos.
 */
public class AttachmentGalleryActivity extends GalleryActivity {

	@Override
	protected List<ImageItem> selected() {
		return Bimp.tempAttachmentSelectBitmap;
	}
}
