/*
 * Offers five category choices and reports the pick to the calling activity only through the
 * result code, with no intent data. The codes are 101 for the audit-summary entry, 102 sales, 103
 * inventory, 104 working and 105 cost. Each tap sets its code and finishes at once.
 */
package com.tortenia.iboss.activity.allapprove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;

public class BussionTypeActivity extends IBossBaseActivity {

	private TextView mTv_AuditSummary,mTv_sales, mTv_inventory, mTv_working, mTv_cost, titleTxt;
	private ImageView iv_left;

	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_bussion_type);
	}

	@Override
	protected void findViewById() {
		mTv_AuditSummary = (TextView) findViewById(R.id.tv_AuditSummary);
		mTv_sales = (TextView) findViewById(R.id.tv_sales);
		mTv_inventory = (TextView) findViewById(R.id.tv_inventory);
		mTv_working = (TextView) findViewById(R.id.tv_working);
		mTv_cost = (TextView) findViewById(R.id.tv_cost);
		titleTxt = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);

	}

	/**
	 * Any caller that maps these codes back to categories must keep the same 101 to 105
	 * assignment.
	 */
	@Override
	protected void setOnclick() {
		mTv_AuditSummary.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(101);
				BussionTypeActivity.this.finish();
			}
		});
		mTv_sales.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(102);
				BussionTypeActivity.this.finish();
			}
		});
		mTv_inventory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(103);
				BussionTypeActivity.this.finish();
			}
		});
		mTv_working.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(104);
				BussionTypeActivity.this.finish();
			}
		});
		mTv_cost.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(105);
				BussionTypeActivity.this.finish();
			}
		});
		// The back arrow finishes without calling setResult, so the caller gets Android's default
		// canceled result.
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BussionTypeActivity.this.finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("请选择");
		iv_left.setVisibility(View.VISIBLE);
	}

	
}
