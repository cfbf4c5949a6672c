/*
 * Shows the paths of the device's images, read from MediaStore newest first, in a grid with a
 * checkbox on each. A tap toggles a path in the picked set, but a new pick is refused with a toast
 * once picked plus already-selected pictures reach PublicWay.maxPictures; the OK button label
 * counts them against that limit. On OK, each picked path becomes a "local" ImageItem appended to
 * the list from selected(), which subclasses can point at another list, and the result is
 * RESULT_OK. Back returns RESULT_CANCELED and adds nothing.
 */
package com.tortenia.iboss.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.PublicWay;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks pictures from the phone's gallery (the media store), newest first. Together with those
 * picked before, no more than PublicWay.maxPictures; the picked ones are added to Bimp.tempSelectBitmap
 * and the screen that started this one is answered RESULT_OK.
 */
public class AlbumActivity extends IBossBaseActivity {

	/** Pixels of a thumbnail. */
	private static final int THUMBNAIL_PIXELS = 200 * 200;

	private TextView tvBack;
	private Button btnOk;
	private GridView gvPictures;
	private TextView tvEmpty;
	/**
	 * Holds the paths in query order; a grid position indexes this list.
	 */
	private final List<String> paths = new ArrayList<String>();
	/**
	 * LinkedHashSet keeps tap order and refuses duplicates, so OK adds the pictures in the order
	 * they were picked.
	 */
	private final Set<String> picked = new LinkedHashSet<String>();
	private AlbumAdapter adapter;

	@Override
	protected void initContentView() {
		setContentView(R.layout.plugin_camera_album);
		// Fills paths here because findViewById reads it to decide whether to show the empty text.
		loadPictures();
	}

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.album_back);
		btnOk = (Button) findViewById(R.id.album_ok);
		gvPictures = (GridView) findViewById(R.id.album_grid);
		tvEmpty = (TextView) findViewById(R.id.album_empty);
		adapter = new AlbumAdapter();
		gvPictures.setAdapter(adapter);
		tvEmpty.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
		// Runs after btnOk is looked up, because it writes that button's label.
		showPickedCount();
	}

	@Override
	protected void setOnclick() {
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (String path : picked) {
					ImageItem item = new ImageItem();
					item.setFlag("local");
					item.setImagePath(path);
					// Items are appended, so pictures selected before this screen opened stay in
					// the list.
					selected().add(item);
				}
				setResult(RESULT_OK, new Intent());
				finish();
			}
		});
		gvPictures.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = paths.get(position);
				if (picked.contains(path)) {
					picked.remove(path);
				} else if (selected().size() + picked.size() >= PublicWay.maxPictures) {
					ToastUtil.showShortToast(AlbumActivity.this, getString(R.string.only_choose_num, PublicWay.maxPictures));
					return;
				} else {
					picked.add(path);
				}
				adapter.notifyDataSetChanged();
				showPickedCount();
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}

	private void loadPictures() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty, so the grid is empty and the empty text shows.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Column 0 is DATA, the only column requested: the file path.
			paths.add(cursor.getString(0));
		}
		cursor.close();
	}

	private void showPickedCount() {
		// For example, with 2 selected, 1 picked and a limit of 9, the label is the finish text
		// followed by "(3/9)".
		btnOk.setText(getString(R.string.finish) + "(" + (selected().size() + picked.size()) + "/" + PublicWay.maxPictures + ")");
	}

	private class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.plugin_camera_select_imageview, parent, false);
			}
			ImageView ivPicture = (ImageView) convertView.findViewById(R.id.album_image);
			CheckBox cbPicked = (CheckBox) convertView.findViewById(R.id.album_check);
			String path = paths.get(position);
			// The picture is loaded anew through ViewUtil.Compress each time a cell is bound, so a
			// recycled cell never keeps an earlier image.
			ivPicture.setImageBitmap(ViewUtil.Compress(path, THUMBNAIL_PIXELS));
			// The checkbox follows picked, not the view's own state, so recycled cells show the
			// right mark.
			cbPicked.setChecked(picked.contains(path));
			return convertView;
		}
	}

	/**
	 * The list the picked pictures are added to.
	 */
	protected List<ImageItem> selected() {
		// Subclasses override this to send the picks to another list.
		return Bimp.tempSelectBitmap;
	}
}
