package com.tortenia.iboss.activity.photo;

import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;

import java.util.List;

/**
 * Picks attachment pictures as AlbumActivity picks a record's photos, into Bimp.tempAttachmentSelectBitmap.
 */
public class AttachmentAlbumActivity extends AlbumActivity {

	@Override
	protected List<ImageItem> selected() {
		return Bimp.tempAttachmentSelectBitmap;
	}
}
