/*
 * Shows the FeeAmountModel entries passed in by the caller and, on the 确定 button, returns that
 * list and its position value under result code 105. The caller must supply extras: the list under
 * "depositAmountList" and optionally "position", which otherwise stays 0.
 */
package com.tortenia.iboss.activity.filling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.DepositAmountAdapter;
import com.tortenia.iboss.model.FeeAmountModel;

import java.io.Serializable;
import java.util.List;

public class DepositAmountActivity extends IBossBaseActivity {

	private List<FeeAmountModel> depositAmountList;
	public  List<FeeAmountModel> depositAmountSelectedList;
	private ListView lvSelect;
	private TextView tvRight;
	private int  position;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_fee_amount);
		// Stretches the window to fill the screen in both directions.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		Bundle bundle = getIntent().getExtras();
		depositAmountList = (List<FeeAmountModel>) bundle.get("depositAmountList");
		if (bundle.containsKey("position")) {
			position = bundle.getInt("position");
		}
	}

	@Override
	protected void findViewById() {
		lvSelect = (ListView) findViewById(R.id.select_list);
		// With a null or empty list no adapter is set and the list stays blank.
		if (depositAmountList != null && depositAmountList.size() > 0) {
			DepositAmountAdapter depositAdapter = new DepositAmountAdapter(this, depositAmountList);
			lvSelect.setAdapter(depositAdapter);
		}
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setText("确定");
	}

	@Override
	protected void setOnclick() {
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lvSelect.clearFocus();
				// With a null or empty list this tap does nothing and the activity stays open.
				if (depositAmountList != null && depositAmountList.size() > 0) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Packs the list and position under the same keys they arrived with, so the
					// caller reads them back the same way.
					bundle.putSerializable("depositAmountList", ((Serializable) depositAmountList));
					bundle.putInt("position", position);
					intent.putExtras(bundle);
					setResult(105, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {

	}
}
