/*
 * Shows a report of best- and slow-selling goods, filtered from a slide-out drawer by product
 * name, unique code, brand, a date range, a sort type and four split flags. The drawer's confirm
 * button checks the dates and copies the widget values into String fields, and initData posts
 * those fields with action BestsellersAnalysisAndroid to the server's DKSMD.aspx endpoint. Each
 * reply is parsed in full into goodsSalesList. PageModel then cuts it into pages, which are
 * appended to goodsSalesPagingList, the list the adapter shows. Pull-up appends the next page
 * locally without a new request, while pull-down and confirm clear everything and refetch from
 * page 1. Choosing a brand fetches the brand list, publishes it through static fields on Comment,
 * and opens a searchable dialog whose selection sets brandId.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapters.GoodsSalesWellUnsalableAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.GoodsSalesWellUnsalableModel;
import com.tortenia.iboss.model.PageModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the list in findViewById as its refresh and load-more listener, so onRefresh and
 * onLoadMore are driven by the list's pull gestures.
 */
public class GoodsSalesWellUnsalableAnalysisReportActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener {
	
	private TextView tvTitle, btnClose, btnSure, btnReset;
	private EditText edtProductName, edtOnlyCode;
	private TextView tvBrandName, tvStartDate, tvEndDate;
	private RadioGroup rgSortMethod;
	private RadioButton rbSalesQuantity, rbSalesAmount, rbSalesTimes;
	private CheckBox cbColorNumber, cbSpecification, cbGrade, cbChannel;
	private XListViewNew goodsSalesLstView;
	private LinearLayout llRight;
	private RelativeLayout rlNoData; // 无数据视图
	/**
	 * Read from Constants.PAGE_SIZE, the same constant initData gives PageModel, so onLoadMore's
	 * arithmetic matches the size of the slices PageModel returns.
	 */
	private int pageSize;
	private ImageView ivLeft;
	private GenericDrawerLayout mDrawerlayout;
	private boolean isOpen; // 滑动菜单是否展开
	
	/**
	 * Every row of the last successful reply, in server order; it is replaced by a new list on
	 * each non-empty reply.
	 */
	private List<GoodsSalesWellUnsalableModel> goodsSalesList;
	/**
	 * Only the pages revealed so far; the adapter is built on this list, so load-more must append
	 * to it rather than replace it.
	 */
	private List<GoodsSalesWellUnsalableModel> goodsSalesPagingList;
	private PageModel pm;
	private GoodsSalesWellUnsalableAdapter adapter;
	/**
	 * Filter values sent by initData; the four flags hold "1" or "0" from their checkboxes and
	 * sortType holds "1", "2" or "3" from the radio group.
	 */
	private String goodsName, onlyCode, startDate, endDate, brandId, kindCode, sortType, colorNumberFlag, 
	specificationFlag, gradeFlag, channelFlag;
	private TimePickerInfo mTimePickerInfo;
	private Date start;
	private Date end;
	/**
	 * Exactly one is set true by the date label last tapped, which tells onTimeSelect which label
	 * to fill.
	 */
	private boolean isStartDate, isEndDate; // 开始日期，结束日期
	private long mCurrentTimeMillis; // 当前毫秒
	
	/**
	 * Created once on the first brand pick and reused afterwards, with a fresh content view each
	 * time.
	 */
	private AlertDialog mDialog ;
	private ListView lvDialogSelect ;
	private EditText etDialogSearch ;
	
	/**
	 * Full brand list from the last fetch; the same list object is also published as
	 * Comment.brandInfos.
	 */
	private List<BrandInfo> brandInfosList ;
	/**
	 * Rebuilt on every keystroke in the dialog's search field.
	 */
	private List<BrandInfo> brandListFilters ;
	
	/**
	 * Creates the brand list here so loadData's clear() has a list to work on from the first
	 * fetch.
	 */
	public GoodsSalesWellUnsalableAnalysisReportActivity(){
		brandInfosList = new ArrayList<BrandInfo>();
	}
	
	/**
	 * One-based number of the last page appended to goodsSalesPagingList; confirm and refresh put
	 * it back to 1 before fetching.
	 */
	private int mPage = 1;

	/**
	 * Set once the appended pages reach the end of goodsSalesList, after which load-more only
	 * stops the list's spinner.
	 */
	private boolean isLastPage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initContentView() {
		// Must run before findViewById, because every activity-level lookup there resolves against
		// this layout.
		setContentView(R.layout.activity_goods_sales_well_unsalable_analysis_report);
		pageSize = Constants.PAGE_SIZE;
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("商品畅滞销分析");
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		
		mDrawerlayout = (GenericDrawerLayout)findViewById(R.id.drawerlayout);
		// The filter panel is a separate layout handed to the drawer, so its widgets are looked up
		// from this view and not from the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.goods_saleswell_unsalable_report_search, null);
		initDrawerLayout(view);
		btnClose = (TextView) view.findViewById(R.id.tv_close);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		edtProductName = (EditText) view.findViewById(R.id.et_goods_name);
		edtOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		tvBrandName = (TextView) view.findViewById(R.id.tv_brand);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		rgSortMethod = (RadioGroup) view.findViewById(R.id.rg_SortMethod);
		rbSalesQuantity = (RadioButton) view.findViewById(R.id.rbSalesQuantity);
		rbSalesAmount = (RadioButton) view.findViewById(R.id.rbSalesAmount);
		rbSalesTimes = (RadioButton) view.findViewById(R.id.rbSalesTimes);
		cbColorNumber = (CheckBox) view.findViewById(R.id.cb_colorNumber);
		cbGrade = (CheckBox) view.findViewById(R.id.cb_grade);
		cbSpecification = (CheckBox) view.findViewById(R.id.cb_specification);
		cbChannel = (CheckBox) view.findViewById(R.id.cb_channel);
		// The no-data view and the report list come from the activity layout, unlike the filter
		// widgets above.
		rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
		goodsSalesLstView = (XListViewNew) findViewById(R.id.goodsSalesLst);
		goodsSalesLstView.setXListViewListener(this);
		goodsSalesLstView.setPullLoadEnable(true); // 开启上拉加载方式
		// Default window: end is today and start is 31 days earlier, which sits on the 31-day
		// limit that confirm enforces.
		Calendar cal= Calendar.getInstance(); //当前时间
		cal.setTime(new Date());
		end = cal.getTime();
		endDate = new SimpleDateFormat("yyyy-MM-dd").format(end);
		cal.add(Calendar.DATE, -31);
		start = cal.getTime();
		startDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

		tvStartDate.setText(startDate);
		tvEndDate.setText(endDate);
		
		// Starting filter values, the same ones the reset button restores; sortType "1" matches
		// the sales-quantity radio button.
		onlyCode = "";
		brandId = "";
		kindCode = "";
		sortType = "1";
		
		gradeFlag = "0";
		colorNumberFlag = "0";
		channelFlag = "0";
		specificationFlag = "0";
		// The picker must exist before any date label is tapped, because those clicks call
		// mTimePickerInfo.show.
		initDate();
		// The progress dialog opened here is closed by the callbacks of the request that initData
		// starts.
		ProcessDialogUtils.showProcessDialog(this);
		
		initData();
	}

	@Override
	protected void setTitleBar() {
	}
	
	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		/**
		 * 开始日期
		 */
		tvStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens at the current time, not at the date already shown on
				// the label.
				isStartDate = true;
				isEndDate = false;
				mTimePickerInfo.show(new Date(System.currentTimeMillis()));
			}
		});
		/**
		 * 结束日期
		 */
		tvEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(System.currentTimeMillis()));
			}
		});
		
		/**
		 * 滑动布局按钮的显示和隐藏
		 */
		llRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the drawer; isOpen changes only when the drawer callback reports the end
				// of the animation.
				mDrawerlayout.switchStatus();
			}
		});
		/**
		 * 选择品牌
		 */
		tvBrandName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Fetches the brand list; the selection dialog opens only after a successful
				// reply.
				loadData("T_MST_Goods_Brand");
			}
		});
		/**
		 * 颜色区分标志	
		 */
		cbColorNumber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Toggling only updates the field; nothing is refetched until confirm is pressed.
				// The other three checkboxes follow the same rule.
				if(isChecked) {
					
					colorNumberFlag = "1";
				}else {
					
					colorNumberFlag = "0";
				}
			}
		});
		/**
		 * 等级区分标志
		 */
		cbGrade.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked) {
					
					gradeFlag = "1";
				}else {
					
					gradeFlag = "0";
				}
			}
		});
		/**
		 * 规格区分标志
		 */
		cbSpecification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked) {
					
					specificationFlag = "1";
				}else {
					
					specificationFlag = "0";
				}
			}
		});
		/**
		 * 渠道区分标志
		 */
		cbChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked) {
					
					channelFlag = "1";
				}else {
					
					channelFlag = "0";
				}
			}
		});
		/**
		 * 单据排序方式
		 */
		rgSortMethod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Maps the checked button to sortType 1, 2 or 3; an id matching none of the three
				// leaves sortType unchanged.
				if(rbSalesQuantity.getId() == checkedId) {
					
					sortType = "1";
				} else if(rbSalesAmount.getId() == checkedId) {
					
					sortType = "2";
				} else if(rbSalesTimes.getId() == checkedId) {
					
					sortType = "3";
				}
			}
		});
		/**
		 * 重置按钮
		 */
		btnReset.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// Clears text, brand, sort and flags in both the widgets and their fields, but
				// leaves the dates and the shown rows alone and sends no request.
				edtProductName.setText("");
				goodsName = "";
				edtOnlyCode.setText("");
				onlyCode = "";
				brandId = "";
				tvBrandName.setText("");
				rbSalesQuantity.setChecked(true);
				sortType = "1";
				cbColorNumber.setChecked(false);
				colorNumberFlag = "0";
				cbSpecification.setChecked(false);
				specificationFlag = "0";
				cbGrade.setChecked(false);
				gradeFlag = "0";
				cbChannel.setChecked(false);
				channelFlag = "0";
				
			}
		});
		/**
		 * 关闭按钮 
		 */
		btnClose.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				mDrawerlayout.switchStatus();
				
			}
			
		});
		/**
		 * 确定按钮
		 */
		btnSure.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Dates are read back from the labels, which hold yyyy-MM-dd text from either the
				// defaults or the picker.
				goodsName = edtProductName.getText().toString();
				onlyCode = edtOnlyCode.getText().toString();
				startDate = tvStartDate.getText().toString();
				endDate = tvEndDate.getText().toString();
				
				if(TextUtils.isEmpty(startDate)) {
					
					ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, "请选择开始日期");
				} else if(TextUtils.isEmpty(endDate)) {
					
					ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, "请选择结束日期");
				} else {
					
					if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
						// A false result from CompareDate is treated as a start later than the
						// end: the warning is shown and nothing is fetched.
						boolean compareResult = CommonUtil.CompareDate(startDate, endDate);

						if (!compareResult) {
							
							ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, "开始日期不能大于结束日期");
							return;
						}
					}
					// Ranges longer than 31 days are refused, and the drawer stays open so the
					// dates can be corrected.
					long intervalDays = CommonUtil.getIntervalDays(startDate, endDate);
					if(intervalDays > 31) {
						
						ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, "日期间隔天数不能大于31天");
					} else {
						
						// Both lists are emptied and the adapter notified before the request, so
						// old rows disappear while the new reply is pending.
						if(goodsSalesPagingList != null && goodsSalesPagingList.size() > 0) {
							
							goodsSalesPagingList.clear();
						}
						if(goodsSalesList != null && goodsSalesList.size() > 0) {
							
							goodsSalesList.clear();
						}
						if(adapter != null) {
							
							adapter.notifyDataSetChanged();
						}
						ProcessDialogUtils.showProcessDialog(GoodsSalesWellUnsalableAnalysisReportActivity.this);
						// Paging restarts at page 1 and the drawer closes before the fetch, so the
						// first slice of the new reply is the one shown.
						mPage = 1;
						isLastPage = false;
						mDrawerlayout.switchStatus();
						initData();
					}
				}
			}
		});
	
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Same reset as confirm, but it reuses the filter fields from the last confirm instead of
		// rereading the drawer widgets.
		if(goodsSalesPagingList != null && goodsSalesPagingList.size() > 0) {
			
			goodsSalesPagingList.clear();
		}
		if(goodsSalesList != null && goodsSalesList.size() > 0) {
			
			goodsSalesList.clear();
		}
		if(adapter != null) {
			
			adapter.notifyDataSetChanged();
		}
		ProcessDialogUtils.showProcessDialog(this);
		mPage = 1;
		// The no-data view is hidden here; initData shows it again if the new reply is empty.
		rlNoData.setVisibility(View.GONE);
		isLastPage = false;
		initData();
	}
	
	/**
	 * 上拉加载更多
	 */
	@Override
	public void onLoadMore() {
		// A result that fits within one page is already fully shown, so this only marks the last
		// page and stops the spinner.
		if (goodsSalesList == null || goodsSalesList.size() <= pageSize) {
			isLastPage = true;
			onLoad();
		} else {
			// Worked case with 45 rows and a page size of 20: the first load-more makes mPage 2,
			// and 40 < 45 leaves isLastPage false; the next makes mPage 3, and 60 >= 45 sets it,
			// with slice 3 still appended; a later call makes mPage 4 and only stops the spinner.
			mPage++;
			if (isLastPage) {
				onLoad();
			} else {
				if (mPage * pageSize >= goodsSalesList.size()) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				// The slice comes from the PageModel built in initData, so this path relies on a
				// reply having already arrived.
				List<GoodsSalesWellUnsalableModel> objects = (List<GoodsSalesWellUnsalableModel>)pm.getObjects(mPage);
				goodsSalesPagingList.addAll(objects);
				onLoad();
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 监听back键按下事件: 滑动菜单展开时先关闭菜单并消费该事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// isOpen turns true only when opening finishes, so Back pressed during the opening
		// animation goes to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && isOpen) {
			mDrawerlayout.switchStatus();
			return true;
		} else {
			
			return super.onKeyDown(keyCode, event);
		}
	};
	
	/**
	 * 侧滑布局的设置
	 */
	private void initDrawerLayout(View view) {
		
		// 设置滑动菜单的触摸范围
		mDrawerlayout.setTouchSizeOfOpened(dip2px(this, 500));
		// Sizes pass through dip2px so that they scale with screen density.
		mDrawerlayout.setTouchSizeOfClosed(dip2px(this, 0));
		// 设置Layout滑动时透明直到完全透明
		mDrawerlayout.setOpaqueWhenTranslating(true);
		mDrawerlayout.setOpennable(false);
		// 设置右方可以露出50dp
		DisplayMetrics dm = getResources().getDisplayMetrics();  
		float density = dm.density; 
		// Same dp-to-pixel rounding as dip2px: at density 3.0, 50 * 3.0 + 0.5 = 150.5, which
		// truncates to 150.
		int emptySize = (int) (density * 50 + 0.5f);  
		mDrawerlayout.setDrawerEmptySize(emptySize);
		mDrawerlayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

			/** 动画的监听*/
			@Override
			public void onTranslating(int mDrawerState, float yScrollOffset,
					float xScrollOffset) {
			}

			@Override
			public void onStartOpen() {
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onPreOpen() {
			}

			// The only place isOpen is set true; onKeyDown reads it to decide whether Back closes
			// the drawer.
			@Override
			public void onEndOpen() {
				isOpen = true;
			}

			@Override
			public void onEndClose() {
				isOpen = false;
			}
		});
		// The inflated filter panel becomes the drawer's content once its callbacks are
		// registered.
		mDrawerlayout.setContentLayout(view);
	}
	
	/**
	 * 下载品牌类别
	 */
	private void loadData(final String DataSourceCode) {
		// The progress dialog is closed at the end of both the success and the failure callbacks.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", DataSourceCode);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",new Object[]{mServerAddressIp,mServerAddressPort}),params, new AsyncHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 means success; -4, -990, -3 and -2 lead to the re-login dialog; any
					// other status shows the server's message.
					if(jsonObject.getInt("Status") == 0) {
						JSONArray jarro = new JSONArray(jsonObject.getString("Result"));
						if(DataSourceCode.equals("T_MST_Goods_Brand")) {
							// Cleared before filling so that repeated brand taps do not stack
							// duplicate entries.
							brandInfosList.clear();
							for(int i = 0; i < jarro.length();i++)  {
								JSONObject jobj = new JSONObject(jarro.getString(i));
								BrandInfo brandInfo = new BrandInfo();
								brandInfo.setBrandID(jobj.getString("BrandID"));
								brandInfo.setBrandName(jobj.getString("BrandName"));
								brandInfosList.add(brandInfo);
							}
							// The dialog and its search filter read brands from this static field,
							// not from the activity's own list.
							Comment.brandInfos = brandInfosList ;
							showDialog(DataSourceCode);
						}
					} else if(jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 
							|| jsonObject.getInt("Status") == -3|| jsonObject.getInt("Status") == -2) {

						// Session-style failures show the re-login dialog with the server's
						// message instead of a toast.
						AlertAnimateUtil.showReLoginDialog(GoodsSalesWellUnsalableAnalysisReportActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the progress dialog is still closed,
					// because the close call comes after the try block.
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Shows the failure body when there is one, otherwise a generic network-error
				// toast.
				if(content != null && content.length() > 0){
					ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, content);
				}else{
					ToastUtil.showShortToast(GoodsSalesWellUnsalableAnalysisReportActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
			
		});
	}
	
	/**
	 * 初始化时间选择器
	 */
	@SuppressLint("SimpleDateFormat")
	private void initDate() {
		
		mCurrentTimeMillis = System.currentTimeMillis();
		// Picks year, month and day only, which matches the yyyy-MM-dd text written to the labels.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 设置是否循环滚动
		mTimePickerInfo.setCyclic(true);
		// 设置是否可以点击取消
		mTimePickerInfo.setCancelable(true);

		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// Uses the same pattern as the default dates, so confirm always compares strings
				// of one format.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				// 得到日期
				String strDate = dateFormater.format(date);  
				// Because each label click sets exactly one flag, only the label that opened the
				// picker is updated.
				if (isStartDate) {

					tvStartDate.setText(strDate);
				}
				if (isEndDate) {
					
					tvEndDate.setText(strDate);
				}
			}
		});
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
	        float scale = context.getResources().getDisplayMetrics().density;
	        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 500 dp at
	        // density 2.0 gives 1000.5, then 1000.
	        return (int) (dpValue * scale + 0.5f);
	    }
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		// Sends the current field values as they are; KindCode is always sent as an empty string
		// rather than from a field.
		RequestParams params = new RequestParams();
		params.put("Action", "BestsellersAnalysisAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("GoodsName", goodsName);
		params.put("OnlyCode", onlyCode);
		params.put("BrandID", brandId);
		params.put("KindCode", "");
		params.put("OperateDateFrom", startDate);
		params.put("OperateDateTo", endDate);
		params.put("SortType", sortType);
		params.put("GradeFlag", gradeFlag);
		params.put("ColorNoFlag", colorNumberFlag);
		params.put("ChannelFlag", channelFlag);
		params.put("SpecificationFlag", specificationFlag);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				try {
					// closeProgressDilog is called again on each later path, so every outcome ends
					// with the dialog closed.
					ProcessDialogUtils.closeProgressDilog();
					JSONObject jobjAll = new JSONObject(content);
					if(jobjAll.getInt("Status") == 0) {
						JSONArray jarray = jobjAll.getJSONArray("Result"); // 得到数组

						// An empty result only shows the no-data view; the lists the caller
						// cleared stay empty, and the old adapter remains set.
						if(jarray != null && jarray.length() > 0) {

							rlNoData.setVisibility(View.GONE);
							goodsSalesList = new ArrayList<GoodsSalesWellUnsalableModel>();
							for(int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								String goodsName = jobj.optString("GoodsName"); // 商品名称
								// Rank is the position in the reply plus one, so the ranking
								// follows the order in which the server returned the rows.
								String rank = String.valueOf(i + 1); // 名次
								String onlyCode = jobj.optString("OnlyCode"); // 唯一码
								String brandName = jobj.optString("BrandName"); // 品牌
								String colorNumber = jobj.optString("ColorNumber"); // 颜色
								String specification = jobj.optString("Specification"); // 规格
								String grade = jobj.optString("GradeName"); // 等级
								String kindName = jobj.optString("KindName"); // 类别
								// With org.json, a missing SalesNumber or SalesAmount reaches
								// NumberUtil as NaN, and a missing SalesTimes becomes "0".
								String salesQuantity = NumberUtil.DoubleToString(jobj.optDouble("SalesNumber")); // 数量
								String salesAmount = NumberUtil.DoubleToString(jobj.optDouble("SalesAmount")); // 金额
								String salesTimes = String.valueOf(jobj.optInt("SalesTimes")); // 次数
								
								GoodsSalesWellUnsalableModel goodsSales = new GoodsSalesWellUnsalableModel();
								goodsSales.setGoodsName(goodsName);
								goodsSales.setRank(rank);
								goodsSales.setOnlyCode(onlyCode);
								goodsSales.setBrandName(brandName);
								goodsSales.setColorNumber(colorNumber);
								goodsSales.setSpecification(specification);
								goodsSales.setGrade(grade);
								goodsSales.setKindName(kindName);
								goodsSales.setSalesQuantity(salesQuantity);
								goodsSales.setSalesAmount(salesAmount);
								goodsSales.setSalesTimes(salesTimes);
								
								goodsSalesList.add(goodsSales);
							}
							// A new paging list and a new adapter are made for each reply, so
							// later load-more calls append to the list this adapter holds.
							goodsSalesPagingList = new ArrayList<GoodsSalesWellUnsalableModel>();
							pm = new PageModel(goodsSalesList, Constants.PAGE_SIZE);
							// mPage is 1 here on each path shown (first load, confirm, refresh),
							// so this is the first slice.
							List<GoodsSalesWellUnsalableModel> objects = (List<GoodsSalesWellUnsalableModel>) pm.getObjects(mPage);
							goodsSalesPagingList.addAll(objects);
							adapter = new GoodsSalesWellUnsalableAdapter(GoodsSalesWellUnsalableAnalysisReportActivity.this, goodsSalesPagingList);
							goodsSalesLstView.setAdapter(adapter);
						} else {
							
							rlNoData.setVisibility(View.VISIBLE);
						}
					} else {
						
						// Session-style statuses show the re-login dialog and then fall through to
						// the shared close and onLoad below.
						if(jobjAll.getInt("Status") == -4 || jobjAll.getInt("Status") == -990
				   			|| jobjAll.getInt("Status") == -3 || jobjAll.getInt("Status") == -2) {

				   			ProcessDialogUtils.closeProgressDilog();
				   			AlertAnimateUtil.showReLoginDialog(GoodsSalesWellUnsalableAnalysisReportActivity.this, "异常登录", jobjAll.getString("Message"));
				   		} else {

				   			// Any other error status shows the server's message and returns early,
				   			// after stopping the list's indicators.
				   			ToastUtil.showShortToast(getApplicationContext(), jobjAll.getString("Message"));
				   			ProcessDialogUtils.closeProgressDilog();
				   			onLoad(); // 更新XListView
				   			return;
				   		}
					}
					ProcessDialogUtils.closeProgressDilog();
					// Stops the pull indicators on the success and re-login paths.
					onLoad(); // 更新XListView
				} catch (JSONException e) {
					e.printStackTrace();
					ProcessDialogUtils.closeProgressDilog();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
				// A failed request also stops the pull indicators, so the list does not stay in
				// its refreshing state.
				onLoad();// 更新XListView
			}

		});
	}
	
	/**
	 * 选择类别品牌弹出框
	 */
	@SuppressLint("InflateParams")
	private void showDialog(final String DataSourceCode) {
		
		if (mDialog == null) {
			// Built without content; its view is supplied after show() below.
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

		mDialog.show();
		// The view is set after show() because AlertDialog installs its own layout when it is
		// first shown, which would replace a view set earlier.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the soft keyboard appear for the dialog's search field.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.setCanceledOnTouchOutside(true);

		// brandLists is reset to the full brand list, so a filter typed the last time the dialog
		// was open does not carry over.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;
		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);

		InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists,null,
				GoodsSalesWellUnsalableAnalysisReportActivity.this,DataSourceCode);
		lvDialogSelect.setAdapter(adapter);
		etDialogSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				
				// Substring match on the brand name, case-sensitive through indexOf; empty text
				// matches every brand because indexOf("") is 0.
				if(DataSourceCode.equals("T_MST_Goods_Brand")) {
					brandListFilters = new ArrayList<BrandInfo>();
					for (int i = 0; i < Comment.brandInfos.size(); i++) {
						String mString = Comment.brandInfos.get(i).getBrandName().toString();
						if (mString.indexOf(etDialogSearch.getText().toString()) >= 0) {
							brandListFilters.add(Comment.brandInfos.get(i));

						}
					}
					// The filtered list replaces Comment.brandLists, so the click handler's
					// position indexes into the same list the adapter shows.
					Comment.brandLists = brandListFilters;
					InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists,null,
							GoodsSalesWellUnsalableAnalysisReportActivity.this,DataSourceCode);
					lvDialogSelect.setAdapter(adapter);
				}
			}
		});
		lvDialogSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				if(DataSourceCode.equals("T_MST_Goods_Brand")) {
					tvBrandName.setTextColor(Color.parseColor("#000000"));
					// Sets both the shown name and brandId; brandId is sent by the next initData.
					tvBrandName.setText(Comment.brandLists.get(position).getBrandName().toString());
					brandId = Comment.brandLists.get(position).getBrandID();
				}
				// The dialog closes after any item click, even for a data source code other than
				// the brand list.
				mDialog.dismiss();
			}
		});
	
	}
	
	/**
	 * Called by initData after each server reply and on failure, and by onLoadMore, to stop both
	 * pull indicators and stamp the refresh time.
	 */
	private void onLoad() {
		
		goodsSalesLstView.stopRefresh();
		goodsSalesLstView.stopLoadMore();
		String mCurrentDate = CommonUtil.getCurrentDateTime();
		goodsSalesLstView.setRefreshTime(mCurrentDate);
	}
}
