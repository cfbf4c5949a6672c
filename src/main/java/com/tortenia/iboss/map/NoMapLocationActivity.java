/*
 * Overrides IBossBaseActivity's setup hooks to set the layout, find the back text, the address box
 * and the confirm button, and wire their clicks. The title bar hook does nothing.
 */
package com.tortenia.iboss.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.utils.ToastUtil;

/**
 * The place of a receipt, entered without a map: the address typed here goes back to the screen
 * that started this one as the extra "location".
 */
public class NoMapLocationActivity extends IBossBaseActivity {

	private TextView tvBack;
	private EditText etLocation;
	private Button btnOk;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_no_map_location);
	}

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.location_back);
		etLocation = (EditText) findViewById(R.id.et_location);
		btnOk = (Button) findViewById(R.id.location_ok);
	}

	@Override
	protected void setOnclick() {
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back returns RESULT_CANCELED with no intent data.
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed first, so an address of only spaces counts as empty and
				// shows a toast instead of finishing.
				String location = etLocation.getText().toString().trim();
				if (TextUtils.isEmpty(location)) {
					ToastUtil.showShortToast(NoMapLocationActivity.this, getString(R.string.location));
					return;
				}
				Intent intent = new Intent();
				// The caller reads the trimmed text under this key when the result is RESULT_OK.
				intent.putExtra("location", location);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}
}
