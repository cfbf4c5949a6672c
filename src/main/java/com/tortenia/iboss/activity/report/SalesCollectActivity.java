/*
 * Shows a sales summary report in a list, filtered from a slide-out drawer. When the screen is set
 * up it loads the report templates for one fixed report code. Confirming the drawer checks that
 * the date range is at most 31 days, copies the chosen template, document type and dates into
 * fields, and posts a second request. That response carries three tables: dimension columns,
 * summary rows and detail rows. Summary rows fill the list with running totals, and detail rows
 * are kept so that a row click can filter them by a shared concatenated key and pass them to a
 * detail screen.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.SalesCollectAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.SalesCollectBean;
import com.tortenia.iboss.model.SalesCollectDetailBean;
import com.tortenia.iboss.model.TableBean;
import com.tortenia.iboss.model.TemplateBean;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 销售汇总表
 */
public class SalesCollectActivity extends IBossBaseActivity {

	
    // 公用头部
    /** 标题View */
    private TextView tv_center;

    /** 左上角按钮View */
    private ImageView iv_left;

    /** 右上角按钮 */
    private LinearLayout ll_right;
	private ListView listViewNew;
	/**
	 * Shown before the first query, because the list stays empty until the drawer is confirmed,
	 * and again whenever a query returns no summary rows.
	 */
	private RelativeLayout nodata;
	
	// DrawerLayout
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Inflated on its own and handed to the drawer in initDrawerLayout, so every filter control is
	 * looked up in this view rather than in the activity layout.
	 */
	private View mDrawerLayoutView;
	private TextView btnClose,btnSure,btnReset;
	private RelativeLayout rlStartDate,rlEndDate;
	private TextView tvStartDate,tvEndDate;
	/**
	 * Written only by the drawer callbacks: true when opening ends, false when closing ends.
	 */
	private Boolean mDrawerLayoutStatus = false;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Tells the shared picker callback which date text to overwrite; each date row sets it just
	 * before showing the picker.
	 */
	private boolean isStartDate = false;
	private String mTempStartDate = "", mTempEndDate = "";
	/**
	 * Summary rows from Table1, rebuilt by every successful getData; entry n backs list position
	 * n+1.
	 */
	private ArrayList<SalesCollectBean> salesCollectList;
	/**
	 * Detail rows from Table2, each tagged with the same concatenated dimension key as the summary
	 * row it belongs to.
	 */
	private ArrayList<SalesCollectDetailBean> salesCollectDetailList;
	private ArrayList<SalesCollectDetailBean> showList;
	/**
	 * Dimension columns from Table; their count and order decide how summary labels and all keys
	 * are built.
	 */
	private ArrayList<TableBean> tableList;
	private ArrayList<TemplateBean> templateList;
	/**
	 * Template name to template ID, filled by getTemplate. It stays null until that request
	 * succeeds, which is why the confirm handler checks it before use.
	 */
	private Map<String, String> map;
	private RelativeLayout rl_Template,rl_InvoicesType;
	private TextView tv_Template,tv_InvoicesType;
	/**
	 * The three query fields below are what getData sends. They change only on confirm, or for
	 * TemplateID also on a template pick, so edits left unconfirmed in the drawer do not affect
	 * the query.
	 */
	private String TemplateID = "";
	/**
	 * Holds "1", "2" or "3", chosen in the confirm handler from the document-type label.
	 */
	private String InvoicesType = "1";
	private String mStartDate = "", mEndDate = "";
	
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_sales_collect);
	}

	@Override
	protected void findViewById() {
		
		tv_center = (TextView) findViewById(R.id.tv_center);
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		
		listViewNew = (ListView) findViewById(R.id.listview);
		
		listViewNew.setDividerHeight(0);

	    nodata = (RelativeLayout) findViewById(R.id.framekuchun);
	    
	    nodata.setVisibility(View.VISIBLE);
		
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		
		// A null parent means the view is not attached here; the drawer attaches it through
		// setContentLayout.
		mDrawerLayoutView = View.inflate(this, R.layout.item_salescollect_drawerlayout, null);
		
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
		
		rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
		
		rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
		
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
		
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
		// The default range runs from one month ago to today, in the same yyyy-MM-dd form that
		// getStringToDate parses back.
		tvStartDate.setText(getMonthAgo());
		tvEndDate.setText(getDate());
		
		
		rl_InvoicesType = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_InvoicesType);
		rl_Template = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_Template);
		tv_Template = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Template);
		tv_InvoicesType = (TextView) mDrawerLayoutView.findViewById(R.id.tv_InvoicesType);
		// This default label maps to code "3" in the confirm handler.
		tv_InvoicesType.setText("订单+销售单");
		// Must run after mDrawerLayoutView is inflated and mDrawerLayout is found, since it hands
		// one to the other.
		initDrawerLayout();

		// Built here so that the date-row click handlers set up in setOnclick find a picker ready
		// to show.
		initTimePickerInfo();
	}

	@Override
	protected void setOnclick() {
		
		listViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 has no entry in salesCollectList, so clicks on it do nothing and
				// every other position is read at position-1.
				if(position==0){
					
				}
				else{

					// A fresh list on each click keeps an already started detail screen's list
					// from changing under it.
					showList = new ArrayList<SalesCollectDetailBean>();
					
					for(int j =0;j<salesCollectDetailList.size();j++){
						// Keys compare as plain strings, for example a summary key "A1B2" collects
						// every detail row whose key is also "A1B2".
						if(salesCollectList.get(position-1).getFalg().equals(salesCollectDetailList.get(j).getFalg())){
							showList.add(salesCollectDetailList.get(j));
						}
					}
					Intent intent = new Intent(SalesCollectActivity.this, SalesCollectDetailListActivity.class);
					Bundle bundle=new Bundle();
					// Passed as a Serializable extra, so SalesCollectDetailBean must be
					// serializable for the detail screen to get the rows.
					bundle.putSerializable("list", showList);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
        iv_left.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        ll_right.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	
            	// switchStatus toggles the drawer; the same call closes it from the close button
            	// and from confirm.
            	mDrawerLayout.switchStatus();
            }
        });
        
        btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
			}
		});
		
		rlEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isStartDate = false;
				// The picker always opens at the current date, not at the date already shown in
				// the row.
				mTimePickerInfo.show(new Date());
			}
		});
		
		rlStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});
		
		rl_InvoicesType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(SalesCollectActivity.this, InvoicesTypeActivity.class);
				// Request code 200 is matched in onActivityResult together with result code 201.
				startActivityForResult(intent, 200);
			}
		});
		
		rl_Template.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;
				intent = new Intent(SalesCollectActivity.this, TemplateActivity.class);
				Bundle bundle=new Bundle();
				// templateList is null here if getTemplate has not succeeded yet.
				bundle.putSerializable("list", templateList);
				intent.putExtras(bundle);
				// Request code 100 is matched in onActivityResult together with result code 101.
				startActivityForResult(intent, 100);
			}
		});
		
		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				
				// Reset only restores the displayed labels and dates; the query fields keep their
				// values until the next confirm.
				tv_InvoicesType.setText("订单+销售单");
				// Guards against templates not loaded yet or an empty template table.
				if (templateList != null && !templateList.isEmpty()) {
					tv_Template.setText(templateList.get(0).getTemplateName());
				}
				tvStartDate.setText(getMonthAgo());
				tvEndDate.setText(getDate());
			}
		});
		
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Each date becomes a whole-day count from its millisecond time, so the difference
				// counts days. A start with day count d and an end of d+31 passes, while d+32 is
				// refused.
				long end = getStringToDate(tvEndDate.getText().toString())/(3600 * 1000 * 24);
				
				long start = getStringToDate(tvStartDate.getText().toString())/(3600 * 1000 * 24);
				
				// An end earlier than the start gives a negative difference and passes this check.
				if(end-start>31){
					ToastUtil.showShortToast(SalesCollectActivity.this, "结束时间距开始时间不能大于31天");
				}
				else{
					if (map != null) {
						// The template ID is looked up by the displayed name, which yields null
						// for a name not in the map. When two templates share a name, the one
						// loaded last wins.
						TemplateID = map.get(tv_Template.getText().toString());
					}
					// A label matching none of the three leaves InvoicesType at its previous
					// value.
					if(tv_InvoicesType.getText().toString().equals("订单")){
						InvoicesType = "1";
					}
					else if(tv_InvoicesType.getText().toString().equals("销售单")){
						InvoicesType = "2";
					}
					else if(tv_InvoicesType.getText().toString().equals("订单+销售单")){
						InvoicesType = "3";
					}
					mStartDate = tvStartDate.getText().toString();
					mEndDate = tvEndDate.getText().toString();
					

					// The drawer is closed before the request starts, so the progress dialog shows
					// over the list.
					mDrawerLayout.switchStatus();
					
					getData();
				}
				
			}
		});
	}

	/**
	 * Parses a yyyy-MM-dd string in the default time zone and returns epoch milliseconds. If
	 * parsing fails, the date keeps its initial value, so the current time is returned.
	 */
	public static long getStringToDate(String time) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		try {
			date = sf.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	@Override
	protected void setTitleBar() {
		
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("销售汇总表");
		
		iv_left.setVisibility(View.VISIBLE);
		
		// Templates load here, once per screen setup, so the template row has a default before the
		// user opens the drawer.
		getTemplate();
		
	}
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// The gesture areas are given in dp and converted with dip2px: 500 while open, 0 while
		// closed.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		float density = getResources().getDisplayMetrics().density;
		// Rounds the same way as dip2px; at density 3.0 the 50dp empty size becomes 150.5 and is
		// cast to 150.
		float emptySize = 50 * density + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			
			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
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
			
			@Override
			public void onEndOpen() {
				mDrawerLayoutStatus = true;
			}
			
			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
				// Set back to false after every close, so the drawer returns to the state
				// configured above.
				mDrawerLayout.setOpennable(false);
			}
		});
	}
	
	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 500dp at density 2.0 gives 1000.5,
	 * which the int cast makes 1000.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * A single picker serves both date rows; isStartDate decides which text view the callback
	 * fills.
	 */
	private void initTimePickerInfo() {
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 循环滚动
		mTimePickerInfo.setCyclic(true);
		// 是否可以触碰其他地方取消
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// Uses the same pattern as getStringToDate, so picked dates always parse back on
				// confirm.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				if(isStartDate){
					mTempStartDate = dateFormater.format(date);
					tvStartDate.setText(mTempStartDate);
				}else{
					mTempEndDate = dateFormater.format(date);
					tvEndDate.setText(mTempEndDate);
				}
				
			}
		});
	}
	
	/**
	 * Returns today's date as yyyy-MM-dd in the default time zone.
	 */
	public  String getDate() {
		 SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd"); 
		 Date curDate =  new Date(System.currentTimeMillis());
		 return formatter.format(curDate);
	}
	/**
	 * Calendar.add moves back one month and clamps the day, so day 31 of a month after a 30-day
	 * month becomes day 30.
	 */
	public  String getMonthAgo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate =  new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, -1);
		Date date = calendar.getTime();
		return simpleDateFormat.format(date);
	}
	
	/**
	 * Posts the template request and, on Status 0, rebuilds templateList and map and shows the
	 * first template's name. The progress dialog is closed on every path, including JSON errors,
	 * because the close call follows the try block.
	 */
	public void getTemplate() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		
		params.put("Action", "GetCustomerReportTemplateAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// This fixed report code selects the report whose templates are listed.
		params.put("ReportCode", "H0000002");

		// The endpoint is built from the server address and port held by the base activity.
		client.post(String
				.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);

							if (jsonObject.getInt("Status") == 0) {
								templateList = new ArrayList<TemplateBean>();
								JSONObject result = jsonObject.getJSONObject("Result");
								// Table arrives as a string holding a JSON array, so it is parsed
								// a second time; each element is reparsed the same way.
								JSONArray array = new JSONArray(result.getString("Table"));
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = new JSONObject(array.getString(i));
									TemplateBean bean = new TemplateBean();

									bean.setTemplateID(jsonObj.optString("TemplateID"));
									bean.setTemplateName(jsonObj.optString("TemplateName"));

									templateList.add(bean);
								}
								
								// Built fresh on each success; with an empty table the map stays
								// empty and the label is left as it was.
								map = new HashMap<String, String>();
								if (!templateList.isEmpty()) {
									tv_Template.setText(templateList.get(0).getTemplateName());
								}
								for(int i=0;i<templateList.size();i++){
									map.put(templateList.get(i).getTemplateName(), templateList.get(i).getTemplateID());
								}
								
								
							} else if (jsonObject.getInt("Status") == -4
								|| jsonObject.getInt("Status") == -3
								|| jsonObject.getInt("Status") == -2
								|| jsonObject.getInt("Status") == -990) {
							// Status -4, -3, -2 and -990 open the re-login dialog with the
							// server's message; any other non-zero status only shows a toast.
							AlertAnimateUtil.showReLoginDialog(SalesCollectActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(SalesCollectActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
                        // The server or library text is shown when present, otherwise a generic
                        // network error.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SalesCollectActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SalesCollectActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	
	/**
	 * Sends the filter fields set by the confirm handler and fills three structures from the
	 * reply: tableList, then salesCollectList with the adapter, then salesCollectDetailList. The
	 * detail keys rely on tableList being complete first.
	 */
	public void getData() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		
		params.put("Action", "GetSalesSummarysataAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("InvoicesType", InvoicesType);
		params.put("TemplateID", TemplateID);
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateTo", mEndDate);

		client.post(String
				.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);

							if (jsonObject.getInt("Status") == 0) {
							
								JSONObject result = jsonObject.getJSONObject("Result");
								// Table holds the dimension columns, Table1 the summary rows and
								// Table2 the detail rows, each sent as a JSON array inside a
								// string.
								JSONArray array = new JSONArray(result.getString("Table"));
								JSONArray array1 = new JSONArray(result.getString("Table1"));
								JSONArray array2 = new JSONArray(result.getString("Table2"));
								
								tableList = new ArrayList<TableBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = new JSONObject(array.getString(i));
									TableBean bean = new TableBean();

									bean.setReportObjectCode(jsonObj.optString("ReportObjectCode"));
									bean.setReportObjectName(jsonObj.optString("ReportObjectName"));

									tableList.add(bean);
								}
								// Running totals for the adapter; values that fail to parse add 0.
								double Quantity = 0;
								double Amount = 0;
								salesCollectList = new ArrayList<SalesCollectBean>();
								for (int i = 0; i < array1.length(); i++) {
									JSONObject jsonObj = new JSONObject(array1.getString(i));
									SalesCollectBean bean = new SalesCollectBean();
									
									
									String ReportObjectCode = "";			
									String falg = "";
									// Only one, two or three dimensions are handled. With one
									// column whose code is "X" and name "N", a row holding
									// {"X":"A1"} gets the label "N:A1" and the key "A1". With a
									// second column "Y" holding "B2", the label has two lines and
									// the key is "A1B2".
									if (tableList.size()==1) {				
										ReportObjectCode = tableList.get(0).getReportObjectName()+":"+jsonObj.optString(tableList.get(0).getReportObjectCode());	
										falg = jsonObj.optString(tableList.get(0).getReportObjectCode());
									}
									else if(tableList.size()==2){
										ReportObjectCode = tableList.get(0).getReportObjectName()+":"+jsonObj.optString(tableList.get(0).getReportObjectCode())+"\n"+tableList.get(1).getReportObjectName()+":"+jsonObj.optString(tableList.get(1).getReportObjectCode());
										falg = jsonObj.optString(tableList.get(0).getReportObjectCode())+jsonObj.optString(tableList.get(1).getReportObjectCode());
									}
									else if(tableList.size()==3){
										ReportObjectCode = tableList.get(0).getReportObjectName()+":"+jsonObj.optString(tableList.get(0).getReportObjectCode())+"\n"+tableList.get(1).getReportObjectName()+":"+jsonObj.optString(tableList.get(1).getReportObjectCode())+"\n"+tableList.get(2).getReportObjectName()+":"+jsonObj.optString(tableList.get(2).getReportObjectCode());
										falg = jsonObj.optString(tableList.get(0).getReportObjectCode())+jsonObj.optString(tableList.get(1).getReportObjectCode())+jsonObj.optString(tableList.get(2).getReportObjectCode());
									}
	
									bean.setFalg(falg);
									bean.setReportObjectCode(ReportObjectCode);
									// The displayed amount is cut by CostUtils.stringSpilt, but
									// the total adds the raw value, so the total is not the sum of
									// the cut figures.
									bean.setAmount(CostUtils.stringSpilt(jsonObj.optString("Amount")));
									// For example, Amount values "12.5", "" and "3" add 12.5, 0
									// and 3 to give 15.5.
									Amount = Amount+parseDoubleOrZero(jsonObj.optString("Amount"));
									bean.setQuantity(jsonObj.optString("Quantity"));
									Quantity = Quantity+parseDoubleOrZero(jsonObj.optString("Quantity"));
									bean.setFactSalesAmount(CostUtils.stringSpilt(jsonObj.optString("FactSalesAmount")));
									bean.setReturnQuantity(jsonObj.optString("ReturnQuantity"));
									bean.setFactToSalesQuantity(jsonObj.optString("FactToSalesQuantity"));
									bean.setDeliveryQuantity(jsonObj.optString("DeliveryQuantity"));
									bean.setFactOccupyQuantity(jsonObj.optString("FactOccupyQuantity"));
									bean.setOutQuantity(jsonObj.optString("OutQuantity"));
									bean.setInstallationQuantity(jsonObj.optString("InstallationQuantity"));
									bean.setCostAmount(CostUtils.stringSpilt(jsonObj.optString("CostAmount")));
									salesCollectList.add(bean);
								}
								
								// Switches between the empty view and the list on each result, so
								// an empty reply after a full one hides the old rows.
								if (salesCollectList.size() == 0) {
		                            nodata.setVisibility(View.VISIBLE);
		                            listViewNew.setVisibility(View.GONE);
		                        } else {
		                            nodata.setVisibility(View.GONE);
		                            listViewNew.setVisibility(View.VISIBLE);
		                        }
								
								SalesCollectAdapter adapter = new SalesCollectAdapter(salesCollectList, SalesCollectActivity.this);
								// The totals go through String.valueOf, so a total of 15.0 arrives
								// at CostUtils.stringSpilt as "15.0".
								adapter.setData(CostUtils.stringSpilt(String.valueOf(Quantity)),CostUtils.stringSpilt(String.valueOf(Amount)));
								listViewNew.setAdapter(adapter);
								
								
								
								// Built after the adapter is set, inside the same callback, so it
								// is already filled by the time a row can be clicked.
								salesCollectDetailList = new ArrayList<SalesCollectDetailBean>();
								for (int i = 0; i < array2.length(); i++) {
									JSONObject jsonObj = new JSONObject(array2.getString(i));
									SalesCollectDetailBean bean = new SalesCollectDetailBean();
									String falg = "";
									 // Joins the values of every dimension column in Table order,
									 // the same order the summary loop uses, so keys line up for
									 // the click filter.
									 for(int j = 0;j<tableList.size();j++){
										 falg = falg + jsonObj.optString(tableList.get(j).getReportObjectCode());
									 }
									 bean.setFalg(falg);
									 bean.setDocType(jsonObj.optString("DocType"));
									 // When the base activity's setting equals "1", the address is
									 // replaced by Constants.HITESETTING; customer code below
									 // follows the same rule.
									 if (hideSettingAddress.equals("1")) {
										 bean.setCustomerAddress(Constants.HITESETTING);
									 }else{
										 bean.setCustomerAddress(jsonObj.optString("CustomerAddress"));
									 }
					                             
					                 bean.setOrganizationCode(jsonObj.optString("OrganizationCode"));
					                 bean.setOrganizationName(jsonObj.optString("OrganizationName"));
					                 bean.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
					                 bean.setStaffCode(jsonObj.optString("StaffCode"));
					                 bean.setStaffName(jsonObj.optString("StaffName"));
					                 bean.setStaffJobType(jsonObj.optString("StaffJobType"));
					                 bean.setStaffPosition(jsonObj.optString("StaffPosition"));
									 
									 if (hideSettingCode.equals("1")) {
										 bean.setCustomerCode(Constants.HITESETTING);
									 }else{
										 bean.setCustomerCode(jsonObj.optString("CustomerCode"));
									 } 
					                 bean.setCustomerName(jsonObj.optString("CustomerName"));
					                 
					                 bean.setCustomerChannel(jsonObj.optString("CustomerChannel"));
					                 bean.setCustomerType(jsonObj.optString("CustomerType"));                
					                 bean.setGoodsCode(jsonObj.optString("GoodsCode"));
					                 bean.setGoodsOnlyCode(jsonObj.optString("GoodsOnlyCode"));
					                 bean.setGoodsName(jsonObj.optString("GoodsName"));
					                 bean.setGoodsBrand(jsonObj.optString("GoodsBrand"));
					                 bean.setGoodsVariety(jsonObj.optString("GoodsVariety"));
					                 bean.setGoodsKind(jsonObj.optString("GoodsKind"));
					                 bean.setGoodsGrade(jsonObj.optString("GoodsGrade"));
					                 bean.setGoodsSeries(jsonObj.optString("GoodsSeries")); 
					                 bean.setGoodsColorNumber(jsonObj.optString("GoodsColorNumber"));
					                 bean.setGoodsSpecification(jsonObj.optString("GoodsSpecification"));            
					                 bean.setGoodsWarehouse(jsonObj.optString("GoodsWarehouse"));
					                 bean.setInvoiceStatus(jsonObj.optString("InvoiceStatus"));
					                 bean.setAccountDate(jsonObj.optString("AccountDate"));
					                 bean.setInvoiceBusinessType(jsonObj.optString("InvoiceBusinessType"));
					                 bean.setInvoiceDetailType(jsonObj.optString("InvoiceDetailType"));
					                 bean.setQuantity(jsonObj.optString("Quantity"));
					                 bean.setOutQuantity(jsonObj.optString("OutQuantity"));
					                 bean.setDeliveryQuantity(jsonObj.optString("DeliveryQuantity"));
					                 bean.setReturnQuantity(jsonObj.optString("ReturnQuantity"));
					                 bean.setInstallationQuantity(jsonObj.optString("InstallationQuantity"));
					                 bean.setPrice(jsonObj.optString("Price"));
					                 // Detail amounts are stored as the server sent them, unlike
					                 // the summary amounts, which are cut to two decimals.
					                 bean.setAmount(jsonObj.optString("Amount"));
					                 bean.setCostPrice(jsonObj.optString("CostPrice"));
					                 bean.setCostAmount(jsonObj.optString("CostAmount"));
					                 bean.setPackage(jsonObj.optString("Package"));
					                 bean.setWeight(jsonObj.optString("Weight"));
					                 bean.setAcreage(jsonObj.optString("Acreage"));
					                 bean.setVolume(jsonObj.optString("Volume"));
					                 bean.setPositionNumber(jsonObj.optString("PositionNumber"));
					                 bean.setFactOccupyQuantity(jsonObj.optString("FactOccupyQuantity"));
					                 bean.setFactToSalesQuantity(jsonObj.optString("FactToSalesQuantity"));
					                 bean.setMarkedPrice(jsonObj.optString("MarkedPrice"));
					                 bean.setDiscount(jsonObj.optString("Discount"));
					                 bean.setDictionaryValue(jsonObj.optString("DictionaryValue"));
					                 bean.setDelivery(jsonObj.optString("Delivery"));
					                 bean.setInstallation(jsonObj.optString("Installation"));
					                 bean.setDocumentationClerk(jsonObj.optString("DocumentationClerk"));
					                 bean.setRemarks(jsonObj.optString("Remarks"));
					                 bean.setDecimalPlaces(jsonObj.optString("DecimalPlaces"));
					                 bean.setInvoiceNO(jsonObj.optString("InvoiceNO"));
					                 bean.setFactSalesAmount(jsonObj.optString("FactSalesAmount"));
					                 bean.setPriceMarginSalesPrice(jsonObj.optString("PriceMarginSalesPrice"));
					                 bean.setCirculateType(jsonObj.optString("CirculateType"));
					                 bean.setBox(jsonObj.optString("Box"));
					                 bean.setPiece(jsonObj.optString("Piece"));
					                 bean.setSubOrganizationName(jsonObj.optString("SubOrganizationName"));
					                 bean.setSubSalesMan(jsonObj.optString("SubSalesMan"));
					                 
									
									salesCollectDetailList.add(bean);
								}
								
							} else if (jsonObject.getInt("Status") == -4
								|| jsonObject.getInt("Status") == -3
								|| jsonObject.getInt("Status") == -2
								|| jsonObject.getInt("Status") == -990) {
							// The status handling matches getTemplate: these four codes ask the
							// user to log in again.
							AlertAnimateUtil.showReLoginDialog(SalesCollectActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(SalesCollectActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Unlike getTemplate, a parse error here also tells the user with a
							// toast.
							ToastUtil.showShortToast(SalesCollectActivity.this, "数据解析异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SalesCollectActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SalesCollectActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	
	   @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        if ((requestCode == 100) && (resultCode == 101) && data != null) {
	        	tv_Template.setText(data.getStringExtra("name"));
	        	// The confirm handler later looks TemplateID up again from the map by this name,
	        	// so the name returned here must match a loaded template.
	        	TemplateID = data.getStringExtra("id");
	        }
	        if ((requestCode == 200) && (resultCode == 201) && data != null) {
	        	tv_InvoicesType.setText(data.getStringExtra("name"));
	        }
	    }
	
	
    /**
     * Turns a numeric string into a double and falls back to 0 when it does not parse. optString
     * gives "" for a missing key, and "" parses as nothing, so it adds 0.
     */
    private double parseDoubleOrZero(String value) {
    	try {
    		return Double.parseDouble(value);
    	} catch (NumberFormatException e) {
    		return 0;
    	}
    }

    /**
     * Splits on a literal dot and keeps at most two fraction digits without rounding: "12.3456"
     * becomes "12.34" and "12.3" is returned unchanged. The input needs a dot, because the second
     * part is always read.
     */
    public String stringSpilt(String string) {
    	String[] strings = string.split(Pattern.quote("."));
    	String bg1 = strings[1];
    	if (strings[1].length()>2) {
			String bg2 = strings[1].substring(0, 2);
			string = strings[0]+"."+bg2;
		}
    	return string;
	}
}
