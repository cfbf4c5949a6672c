/*
 * Lets the user edit the server IP and port and writes them into the inherited mPreferences under
 * the keys ServerAddressIp and ServerAddressPort. The fields are prefilled from the inherited
 * current values. The back icon only closes the screen, while saving first checks both inputs and
 * then stores them before closing.
 */
package com.tortenia.iboss.activity.setting;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.utils.ToastUtil;

/**
 * 服务器设置：服务器的IP和端口，保存后登录页和各页面从配置文件读取（ServerAddressIp、ServerAddressPort）
 */
public class SetActivity extends IBossBaseActivity implements View.OnClickListener {
	private EditText etIp;
	private EditText etPort;
	private Button btnSave;
	private ImageView ivLeft;
	private TextView tvTitle;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_set);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		etIp = (EditText) findViewById(R.id.et_set_ip);
		etPort = (EditText) findViewById(R.id.et_set_port);
		btnSave = (Button) findViewById(R.id.btn_set_save);
		// Prefills from the base activity's current values, so opening and saving without edits
		// keeps the same address.
		etIp.setText(mServerAddressIp);
		etPort.setText(mServerAddressPort);
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(this);
		btnSave.setOnClickListener(this);
	}

	@Override
	protected void setTitleBar() {
		// Uses ivLeft and tvTitle, so findViewById must have run first or both are still null.
		ivLeft.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("服务器设置");
	}

	@Override
	public void onClick(View v) {
		if (v == ivLeft) {
			finish();
		} else if (v == btnSave) {
			// Trimming makes input of only spaces count as empty; only emptiness is checked, and
			// any other text is stored as typed.
			String ip = etIp.getText().toString().trim();
			String port = etPort.getText().toString().trim();
			if (ip.equals("")) {
				ToastUtil.showShortToast(this, "请输入IP");
			} else if (port.equals("")) {
				ToastUtil.showShortToast(this, "请输入端口号");
			} else {
				SharedPreferences.Editor editor = mPreferences.edit();
				editor.putString("ServerAddressIp", ip);
				editor.putString("ServerAddressPort", port);
				// commit writes synchronously, so both values are stored before the screen closes.
				editor.commit();
				ToastUtil.showShortToast(this, "保存成功");
				finish();
			}
		}
	}
}
