/*
 * Shows a pickable list of business functions for one category and hands the chosen entry back to
 * the caller. The caller passes a "type" extra equal to one of AllApproveActivity's category
 * constants, plus a serializable list under the key for that category. findViewById uses the type
 * to pick both the list and its adapter. setOnclick checks the same type on a tap to read the name
 * and id of the tapped row. setOnclick and setTitleBar use views bound in findViewById, so that
 * hook must run first.
 */
package com.tortenia.iboss.activity.allapprove;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CostTypeAdapter;
import com.tortenia.iboss.adapter.InventoryTypeAdapter;
import com.tortenia.iboss.adapter.PurchaseTypeAdapter;
import com.tortenia.iboss.adapter.SalesTypeAdapter;
import com.tortenia.iboss.adapter.WorkingTypeAdapter;
import com.tortenia.iboss.model.CostTypeBean;
import com.tortenia.iboss.model.InventoryTypeBean;
import com.tortenia.iboss.model.PurchaseTypeBean;
import com.tortenia.iboss.model.SalesTypeBean;
import com.tortenia.iboss.model.WorkingTypeBean;

import java.util.ArrayList;

public class BusinessFunctionActivity extends IBossBaseActivity {

	private ImageView iv_left;
	/** 采购 */
	private ArrayList<PurchaseTypeBean> purchaseList;
	/** 销售 */
	private ArrayList<SalesTypeBean> salesList;
	/** 库存 */
	private ArrayList<InventoryTypeBean> inventoryList;
	/** 工作量 */
	private ArrayList<WorkingTypeBean> workingList;
	/** 费用 */
	private ArrayList<CostTypeBean> costList;
	private ListView listView;
	private TextView mTv_cost, titleTxt;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_business_function);
	}

	@Override
	protected void findViewById() {
		// Each list starts empty and is replaced only for the category named by the type extra, so
		// the other four stay empty.
		purchaseList = new ArrayList<PurchaseTypeBean>();
		salesList = new ArrayList<SalesTypeBean>();
		inventoryList = new ArrayList<InventoryTypeBean>();
		workingList = new ArrayList<WorkingTypeBean>();
		costList = new ArrayList<CostTypeBean>();
		titleTxt = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);

		// Requires a non-null "type" extra, because equals is called on it directly. A type
		// matching none of the five constants leaves the ListView with no adapter.
		if (getIntent().getStringExtra("type")
				.equals(AllApproveActivity.PURCHASE)) {
			// Each branch reads the extra whose key matches its category and binds the matching
			// adapter. For example, type PURCHASE reads "purchaseList" and uses
			// PurchaseTypeAdapter.
			purchaseList = (ArrayList<PurchaseTypeBean>) getIntent()
					.getExtras().getSerializable("purchaseList");
			listView.setAdapter(new PurchaseTypeAdapter(
					BusinessFunctionActivity.this, purchaseList));
		} else if (getIntent().getStringExtra("type")
				.equals(AllApproveActivity.SALES)) {
			salesList = (ArrayList<SalesTypeBean>) getIntent().getExtras()
					.getSerializable("salesList");
			listView.setAdapter(new SalesTypeAdapter(
					BusinessFunctionActivity.this, salesList));
		} else if (getIntent().getStringExtra("type")
				.equals(AllApproveActivity.INVENTORY)) {
			inventoryList = (ArrayList<InventoryTypeBean>) getIntent()
					.getExtras().getSerializable("inventoryList");
			listView.setAdapter(new InventoryTypeAdapter(
					BusinessFunctionActivity.this, inventoryList));
		} else if (getIntent().getStringExtra("type")
				.equals(AllApproveActivity.WORKING)) {
			workingList = (ArrayList<WorkingTypeBean>) getIntent().getExtras()
					.getSerializable("workingList");
			listView.setAdapter(new WorkingTypeAdapter(
					BusinessFunctionActivity.this, workingList));
		} else if (getIntent().getStringExtra("type")
				.equals(AllApproveActivity.COST)) {
			costList = (ArrayList<CostTypeBean>) getIntent().getExtras()
					.getSerializable("costList");
			listView.setAdapter(new CostTypeAdapter(
					BusinessFunctionActivity.this, costList));
		}
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BusinessFunctionActivity.this.finish();
			}
		});
		// The tapped position indexes straight into the list bound in findViewById. For example,
		// tapping the fourth row reads list.get(3) of the same category.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The type is tested again here so that the row is read from the same list the
				// adapter shows.
				if (getIntent().getStringExtra("type").equals(
						AllApproveActivity.PURCHASE)) {
					intent.putExtra("name", purchaseList.get(position)
							.getBusinessFunctionName());
					intent.putExtra("id", purchaseList.get(position)
							.getBusinessFunctionCode());
				} else if (getIntent().getStringExtra("type").equals(
						AllApproveActivity.SALES)) {
					// Sales rows are read through getSalesFunctionName and getSalesFunctionID. The
					// other four categories use getBusinessFunctionName and
					// getBusinessFunctionCode instead.
					intent.putExtra("name", salesList.get(position)
							.getSalesFunctionName());
					intent.putExtra("id", salesList.get(position)
							.getSalesFunctionID());
				} else if (getIntent().getStringExtra("type").equals(
						AllApproveActivity.INVENTORY)) {
					intent.putExtra("name", inventoryList.get(position)
							.getBusinessFunctionName());
					intent.putExtra("id", inventoryList.get(position)
							.getBusinessFunctionCode());
				} else if (getIntent().getStringExtra("type").equals(
						AllApproveActivity.WORKING)) {
					intent.putExtra("name", workingList.get(position)
							.getBusinessFunctionName());
					intent.putExtra("id", workingList.get(position)
							.getBusinessFunctionCode());
				} else if (getIntent().getStringExtra("type").equals(
						AllApproveActivity.COST)) {
					intent.putExtra("name", costList.get(position)
							.getBusinessFunctionName());
					intent.putExtra("id", costList.get(position)
							.getBusinessFunctionCode());
				}

				// Result code 201 carries the "name" and "id" extras back. If no branch matched,
				// the intent goes back with neither extra.
				setResult(201, intent);
				BusinessFunctionActivity.this.finish();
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
