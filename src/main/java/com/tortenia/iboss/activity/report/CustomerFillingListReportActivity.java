/*
 * Shows a paged, filterable list of customer filing records from the DKSMD web service, with a
 * side drawer that holds the filter inputs. findViewById builds the drawer and the date picker,
 * asks the server whether telephone numbers may be shown, and starts the first load. setOnclick
 * then wires every control to views that findViewById assigned, so it depends on findViewById
 * having run first. Every list load goes through getTransactionCount, which posts the filters to
 * get three totals and, on success, calls init to fetch page pageNum and append it to
 * customerFillingReportList. The filter values live in String fields shared by both requests,
 * while refresh, IsLoadMore and pageNum coordinate pull-to-refresh and load-more.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.AeroAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.CustomerFilingReportListAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.BaseInfo;
import com.tortenia.iboss.model.CustomerFillingReportListInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener, and findViewById registers this activity with the report list, so
 * the list's pull-down and pull-up gestures call onRefresh and onLoadMore.
 */
public class CustomerFillingListReportActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener{

	/**
	 * Holds the last date picked and its yyyy-MM-dd text. Both are overwritten on each pick, and
	 * only the text is copied into a date label.
	 */
	public Date mDateStart;
	public String mTransactionDate;
	/**
	 * One picker is shared by all four date labels. The four flags below tell onTimeSelect which
	 * label a pick belongs to.
	 */
	private TimePickerInfo mTimePickerInfo;
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Holds the rows of every page loaded so far, in server order. The adapter is built over this
	 * list and is told of changes through notifyDataSetChanged, so the list is cleared and
	 * appended in place.
	 */
	private List<CustomerFillingReportListInfo> customerFillingReportList;
	private CustomerFilingReportListAdapter adapter;
	private ListView select_list;
	private XListViewNew reportLstView;
	private LinearLayout llNoData;
	private EditText editTextSearch;
	private AsyncHttpClient client;
	private TextView titleTxt;
	private ImageView iv_left;
	/**
	 * A 1-based page number, sent as PageNum. It is reset to 1 by a new search or a refresh and
	 * incremented by onLoadMore.
	 */
	private int pageNum;
	/**
	 * Is true while a pull-to-refresh is running. onRefresh ignores further pulls until a response
	 * or failure sets it back to false.
	 */
	private boolean refresh = false;
	/**
	 * Becomes false once a page comes back empty, which stops onLoadMore from requesting more
	 * pages. A refresh, or a later non-empty page, sets it true again.
	 */
	private boolean IsLoadMore = true;
	/**
	 * Captured once in initDate, so every date picker opens on this moment rather than on the date
	 * already shown in the label.
	 */
	private long timeMillis;
	
	/**
	 * Filter values shared by getTransactionCount and init. The date and amount values are copied
	 * from the drawer when the confirm button passes validation, and the others are set by the
	 * picker dialogs.
	 */
	private String startDate;
	private String endDate;
	private String minAmount;
	private String maxAmount;
	private String organizationCode;
	private String salesman;
	private String transactionStatusId;
	private String areaId;
	private String validStartDate;
	private String validEndDate;
	
	/**
	 * One dialog is reused by the department, salesman, area and transaction-status pickers. Each
	 * show replaces its content view and rebinds select_list and editTextSearch to the new views.
	 */
	private AlertDialog mDialog;
	/**
	 * Each date label's click handler sets exactly one of these four flags to true before the
	 * picker opens, which names the label that receives the picked date.
	 */
	private boolean dateStartFlag;
	private boolean dateEndFlag;
	private boolean validDateStartFlag;
    private boolean validDateEndFlag;
	
	
	private EditText minAmountEdt;
	private EditText etTelephone;
	private EditText etCustomerAddress;
	private EditText maxAmountEdt;
	private TextView startDateTxt;
	private TextView endDateTxt;
	private TextView validStartDateTxt;
    private TextView validEndDateTxt;
	private TextView businessDeptTxt;
	private TextView salesmanTxt;
	private TextView customerAreaTxt;
	private TextView filingListCancelTxt;
	private TextView filingListResetTxt;
	private TextView filingListSureTxt;
	private TextView transactionStatusTxt;
	private TextView followStatusTxt;
	private TextView allTransactionCountTxt;
	private TextView transactionedCountTxt;
	private TextView noTransactionedCountTxt;
	/**
	 * Each picker has three lists: the full list (fetched, or built locally for transaction
	 * status), the list produced by the latest search text, and the list currently bound to the
	 * dialog. Item clicks index the bound list, so positions match the adapter after filtering.
	 */
	private List<AchievementInfo> businessDeptList;
	private List<AchievementInfo> salesmanList;
	private List<StateAndRankInfo> transactionStatusList;
	private List<BaseInfo> customerAreaList;
	private List<AchievementInfo> businessDeptFilterList;
	private List<AchievementInfo> salesmanFilterList;
	private List<StateAndRankInfo> transactionStatusFilterList;
	private List<BaseInfo> customerAreaFilterList;
	private List<AchievementInfo> businessDeptResultList;
	private List<AchievementInfo> salesmanResultList;
	private List<StateAndRankInfo> transactionStatusResultList;
	private LinearLayout llSearch;
	private List<BaseInfo> customerAreaResultList;
	/**
	 * Flipped at the end of every open and every close, so starting from false it tracks whether
	 * the drawer is open. onBackPressed reads it.
	 */
	private boolean mDrawerLayoutStatus = false;
	private View mDrawerLayoutView;
	/**
	 * Has three states: null until the reply to isShowTelePhone arrives, false when telephone
	 * numbers must be masked, and true when they may be shown. init masks on anything but TRUE.
	 */
	private  Boolean isShowTelePhone;

	/**
	 * The title bar is set up in findViewById instead.
	 */
	@Override
	protected void setTitleBar() {
	}
	
	/**
	 * Sets the layout and creates the row list and the HTTP client before any request can append
	 * to them. pageNum starts at 1.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_customer_filling_report_list);
		customerFillingReportList = new ArrayList<CustomerFillingReportListInfo>();
		client = AsyncHttpCilentUtil.getInstance(this);
		pageNum = 1;
	}
	
	/**
	 * Wires the back button, the drawer's buttons and pickers, the search bar and the list rows.
	 * Every view used here is assigned in findViewById.
	 */
	@Override
	protected void setOnclick() {
		
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Cancel only toggles the drawer. The values typed there stay in the views and are not
		// applied until confirm is pressed.
		filingListCancelTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		
		// Validates the drawer inputs in order: filing dates, valid-period dates, amount formats,
		// then amount order. It stops at the first failure with a toast, which leaves the drawer
		// open and the list unchanged.
		filingListSureTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startDate = startDateTxt.getText().toString();
				endDate = endDateTxt.getText().toString();
				// Date order is checked only when both ends are filled. A false result from
				// CompareDate aborts the search.
				if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
					boolean result = CommonUtil.CompareDate(startDate, endDate);
					if (!result) {
						ToastUtil.showShortToast(getApplicationContext(), "报备开始时间不能大于报备结束时间");
						return;
					}
				}
				
				validStartDate = validStartDateTxt.getText().toString();
                validEndDate = validEndDateTxt.getText().toString();
				if (!TextUtils.isEmpty(validStartDate) && !TextUtils.isEmpty(validEndDate)) {
					boolean result = CommonUtil.CompareDate(validStartDate,validEndDate);
					if (!result) {
						ToastUtil.showShortToast(getApplicationContext(), "报备有效期开始时间不能大于结束时间");
						return;
					}
				}
				minAmount = minAmountEdt.getText().toString();
				maxAmount = maxAmountEdt.getText().toString();
				// Each amount is checked with isDecimal before any parsing, so Double.parseDouble
				// below only sees strings that passed. An empty field skips its check.
				if (!TextUtils.isEmpty(minAmount)) {
					boolean minAmountFormat = CommonUtil.isDecimal(minAmount);
					if (!minAmountFormat) {
						ToastUtil.showShortToast(getApplicationContext(), "预计成交最小金额数字格式不正确");
						return;
					}
				}
				if (!TextUtils.isEmpty(maxAmount)) {
					boolean maxAmountFormat = CommonUtil.isDecimal(maxAmount);
					if (!maxAmountFormat) {
						ToastUtil.showShortToast(getApplicationContext(), "预计成交最大金额数字格式不正确");
						return;
					}
				}
				// Compares the amounts as numbers, not as text. A min of 100 and a max of 50 is
				// rejected, while a min of 9 and a max of 10 passes even though "9" sorts after
				// "10" as a string.
				if (!TextUtils.isEmpty(minAmount) && !TextUtils.isEmpty(maxAmount)) {
					if (Double.parseDouble(minAmount) > Double.parseDouble(maxAmount)) {
						ToastUtil.showShortToast(getApplicationContext(), "预计成交最小金额不能大于预计成交最大金额");
						return;
					}
				}
				// Closes the drawer, empties the list and notifies the adapter before page 1 is
				// requested, so the new search replaces the old rows instead of appending to them.
				mDrawerLayout.switchStatus();
				customerFillingReportList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				pageNum = 1;
				getTransactionCount();
			}
		});
		
		// Clears the drawer's labels and the filter fields but starts no request; the cleared
		// filters apply on the next confirm. validStartDate and validEndDate are not cleared here
		// because confirm reads them again from their labels.
		filingListResetTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startDateTxt.setText("");
				endDateTxt.setText("");
				
				 validStartDateTxt.setText("");
			     validEndDateTxt.setText("");
				
				minAmountEdt.setText("");
				maxAmountEdt.setText("");
				businessDeptTxt.setText("");
				salesmanTxt.setText("");
				customerAreaTxt.setText("");
				transactionStatusTxt.setText("");
				followStatusTxt.setText("");
				   etCustomerAddress.setText("");
	               etTelephone.setText("");
				startDate = "";
				endDate = "";
				minAmount = "";
				maxAmount = "";
				organizationCode ="";
				salesman = "";
				transactionStatusId = "";
				areaId = "";
				
				
			}
		});
		
		// The transaction-status options are local, so this picker opens without a network
		// request.
		transactionStatusTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showTransactionStatusDialog();
			}
		});
		
		// Clears the area list first because customerAreaInit appends to it. Without the clear,
		// each tap would add another copy of every district.
		customerAreaTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customerAreaList.clear();
				customerAreaInit();
			}
		});
		
		// The department and salesman lists are fetched again on every tap. Their handlers build
		// new lists, so no clear is needed for them.
		businessDeptTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				businessDeptInit();
			}
		});
		
		salesmanTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				salesmanInit();
			}
		});
		
		// Each of the four date labels sets only its own flag before opening the shared picker, so
		// onTimeSelect writes the pick to that label alone.
		startDateTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	            dateStartFlag = true;     
	            dateEndFlag = false;
	            validDateStartFlag = false;
	            validDateEndFlag = false;
				mTimePickerInfo.show(new Date(timeMillis));
			}
		});
		
		endDateTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dateStartFlag = false;     
	            dateEndFlag = true;
	            validDateStartFlag = false;
	            validDateEndFlag = false;
				mTimePickerInfo.show(new Date(timeMillis));
			}
		});
		
		 validStartDateTxt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View arg0) {
	                validDateStartFlag = true;     
	                validDateEndFlag = false;
	                dateStartFlag = false;
	                dateEndFlag = false;
	                mTimePickerInfo.show(new Date(timeMillis));
	            }
	        });
	        
	        validEndDateTxt.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View arg0) {
	            	validDateStartFlag = false;     
	            	validDateEndFlag = true;
	            	dateStartFlag = false;
	            	dateEndFlag = false;
	                mTimePickerInfo.show(new Date(timeMillis));
	            }
	        });
		
		// Ignores taps closer together than Constants.MIN_CLICK_TIME; Math.abs stops a clock that
		// moved backwards from blocking taps. Opening is enabled just before the switch, and
		// onEndClose disables it again.
		llSearch.setOnClickListener(new View.OnClickListener() {
			
			private long lastClickTime;

			@Override
			public void onClick(View v) {
				if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
					lastClickTime = System.currentTimeMillis();
					mDrawerLayout.setOpennable(true);
					mDrawerLayout.switchStatus();
				}
				
			}
		});
		
		reportLstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Position 0 is not a data row, and data rows are offset by one. For example,
				// tapped position 3 opens the entry at index 2 of customerFillingReportList.
				if (arg2 == 0) {
					return;
				} 
				// Passes only the filing id to the detail screen, under the "filingId" key.
				Intent i=new Intent();  
                Bundle b=new Bundle();
				CustomerFillingReportListInfo reportInfo = customerFillingReportList.get(arg2-1);
				String filingId = reportInfo.getFilingId();
                b.putString("filingId", filingId);  
                i.putExtras(b);  
                i.setClass(CustomerFillingListReportActivity.this, CustomerFillingDetailReportActivity.class);
                startActivity(i);
			}
		});
		
	}
	
	/**
	 * Asks the server whether telephone numbers must be hidden for this user and stores the answer
	 * in the isShowTelePhone field. The answer is handled in a callback, and rows parsed while the
	 * field is still null are masked.
	 */
	private void isShowTelePhone(){

		RequestParams params = new RequestParams();
		params.put("Action", "GetRoleMoneyHideItemTelByCode");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// The Code value is sent with single quotes inside the string.
		params.put("Code", "'CTM0011001'");

		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort
				+ "/WebService/SMD/DKSMD.aspx", params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject contentObj = new JSONObject(content);
							int status = contentObj.optInt("Status");
							String message = contentObj.optString("Message");
							
							// A non-empty Result means numbers are masked. An empty Result lets
							// them show.
							if (status == 0) {
								JSONArray jarray = contentObj
										.optJSONArray("Result");
								if (jarray != null && jarray.length() > 0) {
									isShowTelePhone = false;
								} else {
									isShowTelePhone = true;
								}
							}else {
								// For these four statuses the field is left unchanged (null on the
								// first call), so masking stays in effect while the re-login
								// dialog is shown. Any other error status, a parse error or a
								// network failure falls back to showing numbers.
								if (status == -4 || status == -990 || status == -3 || status == -2) {
									ProcessDialogUtils.closeProgressDilog();
									AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", message);
								}else {
									isShowTelePhone = true;
									ProcessDialogUtils.closeProgressDilog();
								}
							}
						} catch (JSONException e) {
							isShowTelePhone = true;
							ProcessDialogUtils.closeProgressDilog();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						isShowTelePhone = true;
						ToastUtil.showShortToast(getApplicationContext(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	
	}
	
	/**
	 * Fetches page pageNum with the current filters and appends its rows to
	 * customerFillingReportList. Its only caller is the success path of getTransactionCount. The
	 * address and telephone filters are read straight from their fields when the request is built,
	 * not from stored values.
	 */
	private void init() {
		RequestParams params = new RequestParams();
		
		params.put("Action", "GetCustomersFilingSearchReport");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CreateTimeFrom", startDate);
		params.put("CreateTimeTo", endDate);
		params.put("StopTimeFrom", validStartDate);
		params.put("StopTimeTo", validEndDate);
		params.put("Address", etCustomerAddress.getText().toString());
		params.put("Telephone", etTelephone.getText().toString());
		params.put("EstimateTransactionAmountFrom", minAmount);
		params.put("EstimateTransactionAmountTo", maxAmount);
		params.put("OrganizationCode", organizationCode);
		params.put("SalesManName", salesman);
		params.put("TurnoverStatus", transactionStatusId);
		params.put("DeliveryArea", areaId);		
		params.put("PageSize", String.valueOf(Constants.PAGE_SIZE));
		params.put("PageNum", String.valueOf(pageNum));
		

		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", params, new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject contentObj = new JSONObject(content);
							// optInt yields 0 when Status is missing or not a number, which takes
							// the success branch below.
							int status = contentObj.optInt("Status");
							String message = contentObj.optString("Message");
							if (status == 0) {
								refresh = false;
								JSONArray jarray = contentObj.optJSONArray("Result");
								if (jarray != null && jarray.length() > 0) {
									for (int i = 0; i < jarray.length(); i++) {
										JSONObject obj = jarray.optJSONObject(i);
										CustomerFillingReportListInfo info = new CustomerFillingReportListInfo();
										
										String customerName = obj.optString("CustomerName");
										info.setCustomerName(customerName);
										
										// optInt gives 0 for a missing FilingID, which is then
										// stored as the string "0".
										int filingId = obj.optInt("FilingID");
										info.setFilingId(String.valueOf(filingId));
										
										String telephone = obj.optString("Telephone");
										// Masks unless the flag is exactly TRUE, so a null flag
										// also masks, and an empty telephone is stored unchanged.
										// For example, an 8-character number becomes 8 asterisks.
										if (!Boolean.TRUE.equals(isShowTelePhone) && null!=telephone&&telephone.length()>0) {
											info.setTelephone(maskWithAsterisks(telephone));
										}else {
											info.setTelephone(telephone);
										}
										
										String address = obj.optString("Address");
										info.setCustomerAddress(address);
										
										String customerType = obj.optString("ChannelName");
										info.setCustomerType(customerType);
										
										String customerSource = obj.optString("CustomerTypeName");
										info.setCustomerSource(customerSource);
										
										String contacts = obj.optString("Contacts");
										info.setContacts(contacts);
										
	                                    // The district name is set only when the key is present;
	                                    // otherwise the setter is skipped.
	                                    if (obj.has("DistrictName")) {
	                                        String districtName = obj.optString("DistrictName");
	                                        info.setDistrictName(districtName);
	                                    }
										
										
										String organizationName = obj.optString("OrganizationName");
										info.setOrganizationName(organizationName);
										
										String staffName = obj.optString("StaffName");
										info.setStaffName(staffName);
										
										// optDouble yields NaN when the amount is missing or not
										// numeric, and that value is passed to
										// NumberUtil.DoubleToString as is.
										double estimateTansactionAmount = obj.optDouble("EstimateTransactionAmount");
										info.setEstimateTransactionAmount(NumberUtil.DoubleToString(estimateTansactionAmount));
										
										double turnoverAmount = obj.optDouble("TurnoverAmount");
										info.setTurnoverAmount(NumberUtil.DoubleToString(turnoverAmount));
										
										String followFlag = obj.optString("StatusName");
										info.setFollowFlag(followFlag);
										
										String followMethod = obj.optString("FollowWayName");
										info.setFollowMethod(followMethod);
										
										String turnoverStatus = obj.optString("TurnoverStatus");
										info.setTurnoverStatus(turnoverStatus);
										
										String filingDate = obj.optString("CreateTime");
										filingDate = CommonUtil.commonDateConverter(filingDate);
										info.setFilingDate(filingDate);
										
										String filingValidDate = CommonUtil.commonDateConverter(obj.optString("FilingPeriodDate"));
										info.setFilingValidDate(filingValidDate);
										
										customerFillingReportList.add(info);
										
									}
									// The first non-empty page creates the adapter and attaches
									// it, and later pages only notify it. After onRefresh sets the
									// adapter to null, this branch attaches a fresh one.
									IsLoadMore = true;
									if (adapter == null) {
										adapter = new CustomerFilingReportListAdapter(CustomerFillingListReportActivity.this, customerFillingReportList);
										reportLstView.setAdapter(adapter);
									}else {
										adapter.notifyDataSetChanged();
									}
									reportLstView.setPullLoadEnable(true);
								}else {
									IsLoadMore = false;
									reportLstView.setPullLoadEnable(false);
									if (customerFillingReportList != null && customerFillingReportList.size() == 0) {
										 AlertAnimateUtil.alertShow(CustomerFillingListReportActivity.this, "提示", "未找到匹配结果");
									}
								}
								ProcessDialogUtils.closeProgressDilog();
							} else if (status == -4 || status == -990  || status == -3 || status == -2) {
								ProcessDialogUtils.closeProgressDilog();
								AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", message);
							} else {
								ProcessDialogUtils.closeProgressDilog();
								ToastUtil.showShortToast(getApplicationContext(), message);
							}
						} catch (JSONException e) {
							ProcessDialogUtils.closeProgressDilog();
							e.printStackTrace();
						}
						// Runs after every outcome of the success callback, including parse
						// errors, so the list's refresh and load-more indicators always stop.
						refresh = false;
						onLoad();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(getApplicationContext(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
						refresh = false;
						onLoad();
					}
				});
	}
	
	/**
	 * Returns one asterisk per character of the input, which hides every character but keeps the
	 * length. For example, "555-0100" gives "********", and an empty string gives an empty string.
	 */
	private String maskWithAsterisks(String mobile) {
		String str = "";
		for (int i = 0; i < mobile.length(); i++) {
			str += "*";
		}
		return str;
	}
	
	/**
	 * The entry point for every load. It shows the progress dialog, posts the same filters as init
	 * (without paging) to get the totals, and on Status 0 chains into init for page pageNum. It
	 * runs again on each load-more, so the three counts are refreshed with every page.
	 */
	public void getTransactionCount() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		
		params.put("Action","GetCustomersFilingSearchReportCount");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CreateTimeFrom", startDate);
        params.put("Address", etCustomerAddress.getText().toString());
	    params.put("Telephone", etTelephone.getText().toString());
        params.put("CreateTimeTo", endDate);
        params.put("StopTimeFrom", validStartDate);
        params.put("StopTimeTo", validEndDate);
        params.put("EstimateTransactionAmountFrom", minAmount);
        params.put("EstimateTransactionAmountTo", maxAmount);
        params.put("OrganizationCode", organizationCode);
        params.put("SalesManName", salesman);
        params.put("TurnoverStatus", transactionStatusId);
        params.put("DeliveryArea", areaId);	
        
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
        	
        	@Override
        	public void onSuccess(int statusCode, String content) {
        		super.onSuccess(statusCode, content);
        		try {
        			JSONObject jsonObject = new JSONObject(content);
        			
        			// getInt throws JSONException if Status is absent. The catch below then stops
        			// the indicators and closes the progress dialog.
        			if (jsonObject.getInt("Status") == 0) {
        				JSONArray jarray = jsonObject.optJSONArray("Result");
        				// Only the first Result object is read. Its Total, IsTurnoverStatus and
        				// NoTurnoverStatus fill the three count labels in the form "(n)", for
        				// example "(42)".
        				if (jarray != null && jarray.length() > 0) {
        					JSONObject jobj = jarray.optJSONObject(0);
        					int total = jobj.optInt("Total");
        					int transactioned = jobj.optInt("IsTurnoverStatus");
        					int noTransactioned = jobj.optInt("NoTurnoverStatus");
        					
        					allTransactionCountTxt.setText("(" + total + ")");
        					transactionedCountTxt.setText("(" + transactioned + ")");
        					noTransactionedCountTxt.setText("(" + noTransactioned + ")");
        					
        					reportLstView.setVisibility(View.VISIBLE);
        					llNoData.setVisibility(View.GONE);
        				}else {
        					llNoData.setVisibility(View.VISIBLE);
        					reportLstView.setVisibility(View.GONE);
        					allTransactionCountTxt.setText("(" + 0 + ")");
        					transactionedCountTxt.setText("(" + 0 + ")");
        					noTransactionedCountTxt.setText("(" + 0 + ")");
        					
        					ProcessDialogUtils.closeProgressDilog();
        				}
        				
        				// Runs whether or not totals came back, so a successful count is always
        				// followed by the page request. In the non-empty case the progress dialog
        				// stays up until init's handler closes it.
        				init();
        			}else {
                        if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990  || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                            ProcessDialogUtils.closeProgressDilog();
                            AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", jsonObject.getString("Message"));
                        }else {
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(CustomerFillingListReportActivity.this, jsonObject.getString("Message"));
                        }
                        // On an error status the page request is skipped, so refresh must be
                        // cleared and the indicators stopped here.
                        refresh = false;
                        onLoad();
                    }
        		} catch (JSONException e) {
        			e.printStackTrace();
        			 refresh = false;
                     ProcessDialogUtils.closeProgressDilog();
                     onLoad();
        		}
        	}
        	
        	@Override
        	public void onFailure(Throwable error, String content) {
        		super.onFailure(error, content);
        		ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(CustomerFillingListReportActivity.this, "网络异常");
				refresh = false;
				onLoad();
        	}
        });
        
    }
	
	/**
	 * Stops both the pull-down and pull-up indicators and stamps the list header with the current
	 * time from CommonUtil.getCurrentDateTime. It is called at the end of every request path that
	 * loads the list.
	 */
	private void onLoad() {
		reportLstView.stopRefresh();
		reportLstView.stopLoadMore();
		
		String currentDate = CommonUtil.getCurrentDateTime();
		reportLstView.setRefreshTime(currentDate);
		
	}
	
	/**
	 * Restarts from page 1. It clears the rows, notifies the adapter and then drops it so init
	 * attaches a new one, and disables pull-up until the first page arrives. The refresh flag
	 * makes repeated pulls do nothing until a response clears it.
	 */
	@Override
	public void onRefresh() {
		if (!refresh) {
			IsLoadMore = true;
			reportLstView.setPullLoadEnable(false);
			pageNum = 1;
			customerFillingReportList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			adapter = null;
			refresh = true;
			
			getTransactionCount();
			
		}
	}
	
	/**
	 * Requests the next page only while IsLoadMore is true. The counts are requested again first,
	 * because getTransactionCount is what calls init. It also clears refresh, so a later pull-down
	 * is not ignored.
	 */
	@Override
	public void onLoadMore() {
		refresh = false;
		if (IsLoadMore) {
			pageNum ++;
			getTransactionCount();
		}
	}
	/**
	 * Converts dp to pixels by screen density, adding 0.5 so the truncating cast rounds to the
	 * nearest pixel. For example, 500 dp at density 2.0 gives 1000.5, which becomes 1000 px.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	
	/**
	 * Binds the main screen's views, inflates the filter drawer's layout separately and binds its
	 * controls from that inflated view, and builds the fixed transaction-status options. It then
	 * sets up the drawer and the date picker before starting the telephone-visibility query and
	 * the first count request.
	 */
	@Override
	protected void findViewById() {
		
		titleTxt = (TextView) findViewById(R.id.tv_center);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("客户报备明细列表");
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		reportLstView = (XListViewNew) findViewById(R.id.report_listview);
		reportLstView.setXListViewListener(this);
		allTransactionCountTxt = (TextView) findViewById(R.id.tv_all_transaction);
		transactionedCountTxt = (TextView) findViewById(R.id.tv_transactioned);
		noTransactionedCountTxt = (TextView) findViewById(R.id.tv_no_transactioned);
		
		// 筛选条件
		mDrawerLayoutView = View.inflate(this, R.layout.customerfillingsearchreport,null);
		
		startDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Start_Date);
		endDateTxt =  (TextView) mDrawerLayoutView.findViewById(R.id.tv_End_Date);
		validStartDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Valid_Start_Date);
		validEndDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Valid_End_Date);
		etTelephone = (EditText) mDrawerLayoutView.findViewById(R.id.et_telephone);
		minAmountEdt = (EditText) mDrawerLayoutView.findViewById(R.id.edt_min_amount);
		etCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_address);
		maxAmountEdt = (EditText) mDrawerLayoutView.findViewById(R.id.edt_max_amount);
		businessDeptTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_organization);
		salesmanTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_staff);
		customerAreaTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_customer_area);
		transactionStatusTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_transaction_status);
		followStatusTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_follow_status);
		filingListCancelTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_cancel);
		filingListResetTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_reset);
		filingListSureTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure);
		
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		// The transaction-status choices are built locally with ids 0 and 1 rather than fetched.
		// The chosen id is sent as TurnoverStatus.
		transactionStatusList = new ArrayList<>();
		StateAndRankInfo statusInfo = new StateAndRankInfo();
		statusInfo.setStateId(0);
		statusInfo.setStateName("未成交");
		transactionStatusList.add(statusInfo);
		
		StateAndRankInfo statusInfo1 = new StateAndRankInfo();
		statusInfo1.setStateId(1);
		statusInfo1.setStateName("成交");
		transactionStatusList.add(statusInfo1);
		
		// Created once here and appended to by customerAreaInit. The area click handler clears it
		// before each fetch.
		customerAreaList = new ArrayList<BaseInfo>();
		client = AsyncHttpCilentUtil.getInstance(this);
		
		// The drawer and picker are configured before any request starts. The listeners in
		// setOnclick call switchStatus and show on them.
		initDrawerLayout();
		initDate();
		 isShowTelePhone();
		getTransactionCount();
		
	}
	
	/**
	 * 初始化滑窗
	 */
	private void initDrawerLayout() {
		// The inflated filter view becomes the drawer's content. Opening starts disabled, and only
		// the search bar's click handler enables it.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Touch sizes are in pixels: 500 dp while open and 0 while closed.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// Converts 50 dp to pixels with the same round-to-nearest step as dip2px. At density 3.0
		// that is 150.5, which is cast to 150.
		float emptySize = getResources().getDisplayMetrics().density * 50 + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			
			@Override
			public void onTranslating(int gravity, float translation, float fraction) {
				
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
			
			// Both end callbacks flip the flag, so it alternates with each completed open or
			// close.
			@Override
			public void onEndOpen() {
				mDrawerLayoutStatus = !mDrawerLayoutStatus;
			}
			
			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = !mDrawerLayoutStatus;
				// Disables opening again after every close, so the next open has to come from the
				// search bar.
				mDrawerLayout.setOpennable(false);
				
			}
		});
	}
	
	/**
	 * 初始化时间控件
	 */
	private void initDate() {
		// Fixes the picker's starting date to the moment of setup, with year, month and day
		// columns.
		timeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			
			@Override
			public void onTimeSelect(Date date) {
				// Formats the pick as yyyy-MM-dd, which is the text placed in the labels and later
				// sent as the date filters.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				mDateStart = date;
				mTransactionDate = dateFormater.format(mDateStart);
				
				// Each flag is cleared after use, so a later pick made without tapping a label
				// first writes nothing.
				if (dateStartFlag && !dateEndFlag) {
					dateStartFlag = false;
					startDateTxt.setText(mTransactionDate);
				}
				
				if (dateEndFlag && !dateStartFlag) {
					dateEndFlag = false;
					endDateTxt.setText(mTransactionDate);
				}
				
				if (validDateStartFlag && !validDateEndFlag) {
	                validDateStartFlag = false;
	                validStartDateTxt.setText(mTransactionDate);
	            }
	            
	            if (validDateEndFlag && !validDateStartFlag) {
	                validDateEndFlag = false;
	                validEndDateTxt.setText(mTransactionDate);
	            }
			}
		});
	}
	
	/**
	 * Shows the shared dialog as a full-screen searchable list of departments from
	 * businessDeptList. businessDeptInit calls it only after that list is filled.
	 */
	private void showltDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		// setContentView is called after show so the inflated layout replaces the AlertDialog's
		// default content.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search field bring up the soft keyboard inside
		// the AlertDialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		select_list = (ListView) view.findViewById(R.id.select_list);
		editTextSearch = (EditText) view.findViewById(R.id.et_search);
		
		businessDeptResultList = businessDeptList;
		AchievementAdapter adapter = new AchievementAdapter(this, businessDeptResultList);
		select_list.setAdapter(adapter);
		
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				// Rebuilds the filter from the full list on each edit, keeping items whose
				// organization code contains the typed text; empty text keeps everything. Matching
				// uses the code, whatever text AchievementAdapter displays.
				businessDeptFilterList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < businessDeptList.size(); i++) {
					if (businessDeptList.get(i).getOrganizationCode().indexOf(arg0.toString()) >= 0) {
						businessDeptFilterList.add(businessDeptList.get(i));
					} 
				}
				
				businessDeptResultList = businessDeptFilterList;
				AchievementAdapter adapter = new AchievementAdapter(CustomerFillingListReportActivity.this, businessDeptResultList);
				select_list.setAdapter(adapter);
			}
		});
		
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Indexes the list bound last, so tapping row 0 after filtering selects the first
				// filtered item. The code becomes the OrganizationCode filter, and the name is
				// shown in the label.
				AchievementInfo deptInfo = businessDeptResultList.get(arg2);
				organizationCode = deptInfo.getOrganizationCode();
				businessDeptTxt.setText(deptInfo.getOrganizationName().toString());
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Fetches all organizations, sending an empty code and name, and opens the picker only on
	 * Status 0. The progress dialog is closed after every outcome of the success callback.
	 */
	private void businessDeptInit() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetOrganizationDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrganizationCode", "");
		params.put("OrganizationName", "");

		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", params, new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							if (status == 0) {
								// A new list is built on each success, so repeated taps never
								// accumulate duplicates. getString and getJSONObject throw on a
								// missing field, which abandons the whole list without showing the
								// dialog.
								businessDeptList = new ArrayList<AchievementInfo>();
								JSONArray array = jsonObject.getJSONArray("Result");
								for (int i = 0; i < array.length(); i++) {
									JSONObject object1 = array.getJSONObject(i);
									AchievementInfo info = new AchievementInfo();
									info.setOrganizationCode(object1.getString("OrganizationCode"));
									info.setOrganizationFullName(object1.getString("OrganizationFullName"));
									info.setOrganizationID(Integer.parseInt(object1.getString("OrganizationID")));
									info.setOrganizationName(object1.getString("OrganizationName"));
									businessDeptList.add(info);
								}
								showltDialog();
							} else {
								if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990  || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(getApplicationContext(), "网络异常");
					}
				});
	}
	
	/**
	 * The same full-screen picker as showltDialog, over salesmanList and filtered on staff name.
	 * The chosen name itself becomes the SalesManName filter.
	 */
	private void showSalesmanDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		select_list = (ListView) view.findViewById(R.id.select_list);
		editTextSearch = (EditText) view.findViewById(R.id.et_search);
		salesmanResultList = salesmanList;
		CounterManAdapter adapter = new CounterManAdapter(this, salesmanResultList);
		select_list.setAdapter(adapter);
		
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				salesmanFilterList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < salesmanList.size(); i++) {
					if (salesmanList.get(i).getStaffName().indexOf(arg0.toString()) >= 0) {
						salesmanFilterList.add(salesmanList.get(i));
					} 
				}
				
				salesmanResultList = salesmanFilterList;
				CounterManAdapter adapter = new CounterManAdapter(CustomerFillingListReportActivity.this, salesmanResultList);
				select_list.setAdapter(adapter);
				
			}
		});
		
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				AchievementInfo achievementInfo = salesmanResultList.get(arg2);
				salesman = achievementInfo.getStaffName();
				salesmanTxt.setText(salesman);
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Fetches all staff and opens the salesman picker on Status 0. salesmanList is replaced before
	 * parsing, so a failed parse leaves it empty.
	 */
	private void salesmanInit() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetStaffDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("StaffCode", "");
		params.put("StaffName", "");

		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						salesmanList = new ArrayList<AchievementInfo>();
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							if (status == 0) {
								// Result is read as a string and parsed again, and each element is
								// parsed again from its string form, so every element must be JSON
								// object text.
								JSONArray array = new JSONArray(jsonObject.getString("Result"));
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = new JSONObject(array.getString(i));
									AchievementInfo info = new AchievementInfo();
									info.setStaffCode(jsonObject2.getString("StaffCode"));
									info.setStaffID(jsonObject2.getInt("StaffID"));
									info.setOrganizationName(jsonObject2.getString("OrganizationName"));
									info.setOrganizationID(jsonObject2.getInt("OrganizationID"));
									info.setOrganizationCode(jsonObject2.getString("OrganizationCode"));
									info.setStaffName(jsonObject2.getString("StaffName"));
									                  
									salesmanList.add(info);

								}
								showSalesmanDialog();
							} else {
								if (status == -4 || jsonObject.getInt("Status") == -990 || status == -3 || status == -2) {
									AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(getApplicationContext(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});

	}
	
	/**
	 * The same picker over customerAreaList, filtered on area name. The chosen area's id becomes
	 * the DeliveryArea filter as a decimal string.
	 */
	private void showCustomerAreaDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.show();
		select_list = (ListView) view.findViewById(R.id.select_list);
		editTextSearch = (EditText) view.findViewById(R.id.et_search);
		customerAreaResultList = customerAreaList;
		AeroAdapter adapter = new AeroAdapter(this, customerAreaResultList);
		select_list.setAdapter(adapter);
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
				customerAreaFilterList = new ArrayList<BaseInfo>();
				for (int i = 0; i < customerAreaList.size(); i++) {
					if (customerAreaList.get(i).getAeroName().indexOf(arg0.toString()) >= 0) {
						customerAreaFilterList.add(customerAreaList.get(i));
					}
				}
				
				customerAreaResultList = customerAreaFilterList;
				AeroAdapter adapter = new AeroAdapter(CustomerFillingListReportActivity.this, customerAreaResultList);
				select_list.setAdapter(adapter);
				
			}
		});
		
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				BaseInfo baseInfo = customerAreaResultList.get(arg2);
				areaId = String.valueOf(baseInfo.getAeroId());
				customerAreaTxt.setText(baseInfo.getAeroName());
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Fetches the T_MST_District data source, appends each district to customerAreaList (which the
	 * caller has just cleared), and opens the area picker on Status 0.
	 */
	private void customerAreaInit() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		
		params.put("Action","GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode","T_MST_District");
        
		client.post("http://" + mServerAddressIp + ":"+ mServerAddressPort + "/WebService/SMD/DKSMD.aspx",params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							// Message is read with getString before the status check, so a reply
							// without Message is handled as a parse error even when Status is 0.
							String message = jsonObject.getString("Message");
							
							if (status == 0) {
								JSONArray array = new JSONArray(jsonObject.getString("Result"));
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject2 = new JSONObject(array.getString(i));
									BaseInfo info = new BaseInfo();
									// A parse error part-way leaves the districts appended so far
									// in the list, and the dialog does not open.
									info.setAeroId(jsonObject2.getInt("DistrictID"));
									info.setAeroName(jsonObject2.getString("DistrictName"));
									info.setDistrictCode(jsonObject2.getString("DistrictCode"));
									customerAreaList.add(info);

								}
								showCustomerAreaDialog();
								
							} else {
								if (status == -4 || jsonObject.getInt("Status") == -990  || status == -3 || status == -2) {
									AlertAnimateUtil.showReLoginDialog(CustomerFillingListReportActivity.this, "异常登录", message);
								} else {
									ToastUtil.showShortToast(getApplicationContext(), message);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(getApplicationContext(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	
	/**
	 * A picker over the two local status options. Search text is matched against the name followed
	 * by the id, so typing 1 keeps only the option with id 1 and typing 0 keeps only id 0.
	 */
	private void showTransactionStatusDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		select_list = (ListView) view.findViewById(R.id.select_list);
		editTextSearch = (EditText) view.findViewById(R.id.et_search);
		transactionStatusResultList = transactionStatusList;
		StateAdapter adapter = new StateAdapter(this, transactionStatusResultList);
		select_list.setAdapter(adapter);
		
		editTextSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				transactionStatusFilterList = new ArrayList<StateAndRankInfo>();
				for (int i = 0; i < transactionStatusList.size(); i++) {
					if ((transactionStatusList.get(i).getStateName() + transactionStatusList.get(i).getStateId()).indexOf(arg0.toString()) >= 0) {
						transactionStatusFilterList.add(transactionStatusList.get(i));
					}
				}
				
				transactionStatusResultList = transactionStatusFilterList;
				StateAdapter adapter = new StateAdapter(CustomerFillingListReportActivity.this, transactionStatusResultList);
				select_list.setAdapter(adapter);
			}
		});
		
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				StateAndRankInfo stateInfo = transactionStatusResultList.get(arg2);
				// The id, 0 or 1, is sent as TurnoverStatus; the name is what the label shows.
				transactionStatusId = String.valueOf(stateInfo.getStateId());
				transactionStatusTxt.setText(stateInfo.getStateName());
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * While the drawer is open, Back closes any open date picker and then the drawer, instead of
	 * leaving the screen.
	 */
	@Override
	public void onBackPressed() {
		if (mDrawerLayoutStatus) {
			if (mTimePickerInfo.isShowing()) {
				mTimePickerInfo.dismiss();
			}
			mDrawerLayout.switchStatus();
		} else {
			super.onBackPressed();
		}
	}
}
