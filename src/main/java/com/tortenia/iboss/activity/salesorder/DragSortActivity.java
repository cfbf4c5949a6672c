/*
 * Lets the user reorder a set of order fields that are split into a top group and a bottom group,
 * then saves the new order and returns it to the caller. onCreate reads the two groups as JSON
 * from mPreferences, under keys built from the intent's "flag" extra. If either group is missing
 * it builds a default list instead. It then joins everything into mAllData with a flag 3 separator
 * row between the groups. initView gives that same list to a DragListAdapter on a single
 * DragListView. The confirm listener splits mAllData by each item's flag, writes both halves back
 * under the same keys and returns them with result code 101.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.DragListAdapter;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.view.DragListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 
 * @类描述：仅仅是用来编辑排序的
 * 
 */
public class DragSortActivity extends IBossBaseActivity {
	
	/**
	 * Title-bar views are found in initView, and allListeners uses tvRight and ivLeft, so
	 * allListeners must run after initView.
	 */
	private TextView tvCenter;
	private TextView tvRight;
	private ImageView ivLeft;
	
	public DragListAdapter mAdapter = null;
	/**
	 * Holds the top items (flag 1), the separator (flag 3) and the bottom items (flag 2) in
	 * display order; the adapter is given this same instance.
	 */
	public ArrayList<DragItemInfo> mAllData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drag_sort);
		// The extra chooses the preference keys: "SalesSlip", for example, reads
		// "SalesSlipTopList" and "SalesSlipBottomList". It also picks several default labels
		// below.
		String flag=getIntent().getStringExtra("flag");
		String topJson=mPreferences.getString(flag+"TopList", null);
		String bottomJson=mPreferences.getString(flag+"BottomList", null);
		// The TypeToken keeps the generic type ArrayList<DragItemInfo>, so Gson builds
		// DragItemInfo elements rather than untyped maps.
		Type listType=new TypeToken<ArrayList<DragItemInfo>>(){}.getType();
		// A missing key gives null here, and the defaults are used unless both groups are stored.
		ArrayList<DragItemInfo> topList=topJson==null?null:(ArrayList<DragItemInfo>) new Gson().fromJson(topJson, listType);
		ArrayList<DragItemInfo> bottomList=bottomJson==null?null:(ArrayList<DragItemInfo>) new Gson().fromJson(bottomJson, listType);
		mAllData = new ArrayList<>();
		//没有数据时添加默认数据，否则添加已有的数据
		if(topList==null || bottomList==null){
			//上面的list数据
			DragItemInfo topItemInfo = new DragItemInfo();
			// Default ids start at 1000 for the top items and keep rising through the bottom
			// group.
			topItemInfo.id = 1000;
			topItemInfo.flag = 1;//这个是为了区分上下两个list
			topItemInfo.obj = "客户地址";//显示的内容
			mAllData.add(topItemInfo);
			
			DragItemInfo topItemInfo1 = new DragItemInfo();
			topItemInfo1.id = 1001;
			topItemInfo1.flag = 1;
			topItemInfo1.obj = "备注";
			mAllData.add(topItemInfo1);

			//更多信息固定放在第三个
			DragItemInfo topItemInfo2 = new DragItemInfo();
			// The separator is marked only by flag 3 and gets no id.
			topItemInfo2.flag = 3;//类型用来标记更多信息
			topItemInfo2.obj = "更多信息";
			mAllData.add(topItemInfo2);

			//下面的list数据
			DragItemInfo bottomItemInfo = new DragItemInfo();
			bottomItemInfo.id = 1002;
			bottomItemInfo.flag = 2;
			bottomItemInfo.obj = "业绩核算类别";
			mAllData.add(bottomItemInfo);

			// A "SalesSlip" flag changes the defaults in four places: the label of this row,
			// whether the id 1011 row is added, the label of id 1020 and two extra rows at the
			// end.
			if(flag.equals("SalesSlip")){//开单
				DragItemInfo bottomItemInfo2 = new DragItemInfo();
				bottomItemInfo2.id = 1003;
				bottomItemInfo2.flag = 2;
				bottomItemInfo2.obj = "使用金额";
				mAllData.add(bottomItemInfo2);
			}
			else{
				DragItemInfo bottomItemInfo2 = new DragItemInfo();
				bottomItemInfo2.id = 1003;
				bottomItemInfo2.flag = 2;
				bottomItemInfo2.obj = "定金金额";
				mAllData.add(bottomItemInfo2);
			}
			
			DragItemInfo bottomItemInfo3 = new DragItemInfo();
			bottomItemInfo3.id = 1004;
			bottomItemInfo3.flag = 2;
			bottomItemInfo3.obj = "中间客户";
			mAllData.add(bottomItemInfo3);

			DragItemInfo bottomItemInfo4 = new DragItemInfo();
			bottomItemInfo4.id = 1005;
			bottomItemInfo4.flag = 2;
			bottomItemInfo4.obj = "货物总额";
			mAllData.add(bottomItemInfo4);

			DragItemInfo bottomItemInfo5 = new DragItemInfo();
			bottomItemInfo5.id = 1006;
			bottomItemInfo5.flag = 2;
			bottomItemInfo5.obj = "合计总额";
			mAllData.add(bottomItemInfo5);

			DragItemInfo bottomItemInfo7 = new DragItemInfo();
			bottomItemInfo7.id = 1007;
			bottomItemInfo7.flag = 2;
			bottomItemInfo7.obj = "合同号";
			mAllData.add(bottomItemInfo7);

			DragItemInfo bottomItemInfo9 = new DragItemInfo();
			bottomItemInfo9.id = 1008;
			bottomItemInfo9.flag = 2;
			bottomItemInfo9.obj = "联系人";
			mAllData.add(bottomItemInfo9);

			DragItemInfo bottomItemInfo10 = new DragItemInfo();
			bottomItemInfo10.id = 1009;
			bottomItemInfo10.flag = 2;
			bottomItemInfo10.obj = "联系方式";
			mAllData.add(bottomItemInfo10);

			DragItemInfo bottomItemInfo6 = new DragItemInfo();
			bottomItemInfo6.id = 1010;
			bottomItemInfo6.flag = 2;
			bottomItemInfo6.obj = "整单折扣";
			mAllData.add(bottomItemInfo6);

			if(!flag.equals("SalesSlip")){
				DragItemInfo bottomItemInfo11 = new DragItemInfo();
				bottomItemInfo11.id = 1011;
				bottomItemInfo11.flag = 2;
				bottomItemInfo11.obj = "转销售金额";
				mAllData.add(bottomItemInfo11);
			}
			
			DragItemInfo bottomItemInfo12 = new DragItemInfo();
			bottomItemInfo12.id = 1012;
			bottomItemInfo12.flag = 2;
			bottomItemInfo12.obj = "安装日期";
			mAllData.add(bottomItemInfo12);

			DragItemInfo bottomItemInfo13 = new DragItemInfo();
			bottomItemInfo13.id = 1013;
			bottomItemInfo13.flag = 2;
			bottomItemInfo13.obj = "配送日期";
			mAllData.add(bottomItemInfo13);

			DragItemInfo bottomItemInfo14 = new DragItemInfo();
			bottomItemInfo14.id = 1014;
			bottomItemInfo14.flag = 2;
			bottomItemInfo14.obj = "楼层";
			mAllData.add(bottomItemInfo14);

			DragItemInfo bottomItemInfo15 = new DragItemInfo();
			bottomItemInfo15.id = 1015;
			bottomItemInfo15.flag = 2;
			bottomItemInfo15.obj = "装修进度";
			mAllData.add(bottomItemInfo15);

			DragItemInfo bottomItemInfo16 = new DragItemInfo();
			bottomItemInfo16.id = 1016;
			bottomItemInfo16.flag = 2;
			bottomItemInfo16.obj = "重量";
			mAllData.add(bottomItemInfo16);

			DragItemInfo bottomItemInfo17 = new DragItemInfo();
			bottomItemInfo17.id = 1017;
			bottomItemInfo17.flag = 2;
			bottomItemInfo17.obj = "总体积";
			mAllData.add(bottomItemInfo17);

			DragItemInfo bottomItemInfo18 = new DragItemInfo();
			bottomItemInfo18.flag=2;
			bottomItemInfo18.id = 1018;
			bottomItemInfo18.obj = "定金比率";
			mAllData.add(bottomItemInfo18);

			DragItemInfo bottomItemInfo19 = new DragItemInfo();
			bottomItemInfo19.id = 1019;
			bottomItemInfo19.flag = 2;
			bottomItemInfo19.obj = "标价总额";
			mAllData.add(bottomItemInfo19);

			DragItemInfo bottomItemInfo21 = new DragItemInfo();
			bottomItemInfo21.flag=2;
			bottomItemInfo21.id = 1021;
			bottomItemInfo21.obj = "费用金额";
			mAllData.add(bottomItemInfo21);

			DragItemInfo bottomItemInfo22 = new DragItemInfo();
			bottomItemInfo22.flag=2;
			bottomItemInfo22.id = 1022;
			bottomItemInfo22.obj = "总平米";
			mAllData.add(bottomItemInfo22);
			//1020是单据编号，开单时另加收款金额和使用预存
			if(flag.equals("SalesSlip")){
				DragItemInfo bottomItemInfo20 = new DragItemInfo();
				bottomItemInfo20.id = 1020;
				bottomItemInfo20.flag=2;
				bottomItemInfo20.obj = "销售单号";
				mAllData.add(bottomItemInfo20);
			}
			else{
				DragItemInfo bottomItemInfo20 = new DragItemInfo();
				bottomItemInfo20.id = 1020;
				bottomItemInfo20.flag=2;
				bottomItemInfo20.obj = "订单单号";
				mAllData.add(bottomItemInfo20);
			}
			// With these two rows, a SalesSlip default has 2 top items, 1 separator and 22 bottom
			// items, 25 rows in all. Any other flag gets 24, because it has the 1011 row but not
			// these two.
			if(flag.equals("SalesSlip")){
				DragItemInfo bottomItemInfo20 = new DragItemInfo();
				bottomItemInfo20.id = 1021;
				bottomItemInfo20.flag=2;
				bottomItemInfo20.obj = "收款金额";
				mAllData.add(bottomItemInfo20);
				DragItemInfo bottomItemInfo23 = new DragItemInfo();
				bottomItemInfo23.id = 1022;
				bottomItemInfo23.flag=2;
				bottomItemInfo23.obj = "使用预存";
				mAllData.add(bottomItemInfo23);
				
			}

		}else{
			// Stored groups come back in their saved order. The separator is rebuilt here because
			// the save handler keeps only flag 1 and flag 2 items.
			mAllData.addAll(topList);
			DragItemInfo separator=new DragItemInfo();
			separator.flag=3;
			separator.obj="更多信息";
			mAllData.add(separator);
			mAllData.addAll(bottomList);
		}
		// initView must come first, since it binds the views the listeners attach to.
		initView();
		allListeners();
	}
	
	private void initView(){
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("编辑排序");
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("确定");
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		
		// One list view shows both groups and the separator row together.
		DragListView topListView = (DragListView) findViewById(R.id.top_drag_list);
		mAdapter = new DragListAdapter(this, mAllData);
		topListView.setAdapter(mAdapter);
	}
	
	private void allListeners() {
		tvRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//保存，然后返回给上个页面
				ArrayList<DragItemInfo> topData = new ArrayList<>();
				ArrayList<DragItemInfo> bottomData = new ArrayList<>();
				// Group membership comes from each item's flag, taken in the current order of
				// mAllData. The separator has flag 3 and falls into neither list, so it is never
				// saved.
				for (DragItemInfo info : mAllData) {
					if(info.flag == 1){
						//上面的数据
						topData.add(info);
					}else if(info.flag == 2){
						//下面的数据
						bottomData.add(info);
					}
				}
				//把分好组的数据转换为json 保存
				Gson gson=new Gson();
				// Reusing the same extra gives the same keys as onCreate, so the next time the
				// screen opens it restores this order.
				String flag=getIntent().getStringExtra("flag");
				String topJson=gson.toJson(topData);
				String bottomJson=gson.toJson(bottomData);
				SharedPreferences.Editor editor=mPreferences.edit();
				editor.putString(flag+"TopList", topJson);
				editor.putString(flag+"BottomList", bottomJson);
				// commit writes synchronously, so the preferences are stored before the result is
				// sent back.
				editor.commit();
				
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				bundle.putSerializable("topData", topData);
				bundle.putSerializable("bottomData", bottomData);
				intent.putExtras(bundle);
				// The caller receives result code 101 and reads "topData" and "bottomData" as
				// serializable extras.
				setResult(101, intent);
				finish();
				
			}
		});
		
		ivLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going back saves nothing and sets no result, so the stored order stays as it was
				// and the caller gets the default canceled result.
				finish();
			}
		});
	}

	/**
	 * These base-class hooks are left empty because this activity does all its setup in onCreate.
	 */
	@Override
	protected void initContentView() {
		
	}

	@Override
	protected void findViewById() {
		
	}

	@Override
	protected void setOnclick() {
		
	}

	@Override
	protected void setTitleBar() {
		
	}

}
