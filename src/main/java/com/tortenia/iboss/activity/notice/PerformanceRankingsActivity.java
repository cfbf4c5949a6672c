/*
 * Shows this month's sales-performance ranking and, when the signed-in user is linked to exactly
 * one staff member, that member's own row and rank. findViewById splits today's date into year and
 * month. setTitleBar then starts loadData, so those fields and the views must already be set.
 * loadData posts the ranking request and fills list and the adapter from Result.Table. Only on
 * success does it chain into loadStaff, which fetches staff relations and searches list for the
 * single staff ID. Both requests send the same session fields from the base class and handle
 * nonzero statuses the same way.
 */
package com.tortenia.iboss.activity.notice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.PerformanceRankAdapter;
import com.tortenia.iboss.model.PerformanceRankBean;
import com.tortenia.iboss.model.StaffBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceRankingsActivity extends IBossBaseActivity {

	private ImageView iv_left;
	private TextView mTv_StaffTask;
	private TextView mTv_InvoiceType;
	private TextView mTv_StaffComplete;
	private TextView mTv_StaffTax;
	private MyListView mListview;
	private TextView tv_center;
	private ArrayList<PerformanceRankBean> list;
	/**
	 * Year and month sent as TaskAnnual and TaskMonth; empty until findViewById fills them from
	 * getDate.
	 */
	private String TaskAnnual = "";
	private String TaskMonth = "";
	/**
	 * These three are sent as-is on every ranking request; nothing in this class reassigns them.
	 */
	private String StaffIDList = "";
	private String Granularity = "1";
	private String ShowAllFlag = "1";
	private PerformanceRankAdapter adapter;
	private LinearLayout ll_myrank;
	/**
	 * Staff ID of the user's own row; stays empty unless loadStaff finds exactly one related staff
	 * member.
	 */
	private String MyID = "";
	private ArrayList<StaffBean> staffList;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_performance_rankings);
	}

	@Override
	protected void findViewById() {
		// Splitting "yyyy-MM-dd " on '-' gives three parts, and only the year and zero-padded
		// month are kept, so the trailing space on the day part never reaches a request.
		String[] strings = getDate().split("-");
		TaskAnnual = strings[0];
		TaskMonth = strings[1];
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		mTv_InvoiceType = (TextView) findViewById(R.id.tv_InvoiceType);
		mTv_StaffComplete = (TextView) findViewById(R.id.tv_StaffComplete);
		mTv_StaffTask = (TextView) findViewById(R.id.tv_StaffTask);
		mTv_StaffTax = (TextView) findViewById(R.id.tv_StaffTax);
		mListview = (MyListView) findViewById(R.id.listview);
		mListview.setDividerHeight(0);
		 
		ll_myrank = (LinearLayout) findViewById(R.id.ll_myrank);
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("本月业绩排行");
		iv_left.setVisibility(View.VISIBLE);
		// The ranking load starts here, so it depends on findViewById having already set the
		// views, TaskAnnual and TaskMonth.
		loadData();
	}

	/**
	 * Posts the ranking request, builds one PerformanceRankBean per row and binds a new adapter;
	 * loadStaff is called only from the success path.
	 */
	public void loadData() {
		ProcessDialogUtils.showProcessDialog(PerformanceRankingsActivity.this);
		final RequestParams params = new RequestParams();
		params.put("Action", "SalesmanTaskCompleteStatisticsAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("TaskAnnual", TaskAnnual);
		params.put("TaskMonth", TaskMonth);
		params.put("StaffIDList", StaffIDList);
		params.put("Granularity", Granularity);
		params.put("ShowAllFlag", ShowAllFlag);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(PerformanceRankingsActivity.this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);

							// list is replaced before the status check, so on a nonzero status it
							// stays empty while the list view keeps its previous adapter.
							list = new ArrayList<PerformanceRankBean>();
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject.getJSONObject(
										"Result").getJSONArray("Table");
								// Row order from the server is kept as is, because loadStaff uses
								// each row's index as its rank.
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = new JSONObject(array
											.getString(i));
									PerformanceRankBean bean = new PerformanceRankBean();
									bean.setStaffID(jsonObj.optString("StaffID"));
									bean.setStaffName(jsonObj
											.optString("StaffName"));
									bean.setTaskAnnual(jsonObj
											.optString("TaskAnnual"));
									bean.setTaskMonth(jsonObj
											.optString("TaskMonth"));
									bean.setStaffComplete(jsonObj
											.optString("StaffComplete"));
									bean.setStaffTask(jsonObj
											.optString("StaffTask"));
									bean.setStaffTax(jsonObj
											.optString("StaffTax"));
									list.add(bean);
								}
								adapter = new PerformanceRankAdapter(list,
										PerformanceRankingsActivity.this);
								mListview.setAdapter(adapter);
								// The staff lookup runs only after list is built, since loadStaff
								// reads list to find the user's row.
								loadStaff();
							} else {
								// Statuses -4, -3, -2 and -990 open the re-login dialog with the
								// server's Message; any other nonzero status shows that Message as
								// a toast.
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2
										|| jsonObject.getInt("Status") == -990) {
									AlertAnimateUtil
											.showReLoginDialog(
													PerformanceRankingsActivity.this,
													"异常登录", jsonObject
															.getString("Message"));
								} else {
									ToastUtil.showShortToast(
											PerformanceRankingsActivity.this,
											jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A response that is not valid JSON, or lacks Status, Result or Table
							// on the success path, ends here with a parse-error toast.
							ToastUtil.showShortToast(
									PerformanceRankingsActivity.this, "数据解析异常");
						}
						// Reached after success, error statuses and caught parse errors alike, so
						// the dialog shown at the start is closed in each of those cases.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Shows the response body when there is one, otherwise a generic
						// network-error toast.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									PerformanceRankingsActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									PerformanceRankingsActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

				});
	}

	/**
	 * Fetches the staff the user is responsible for, decides whether the own-rank row is shown,
	 * and copies the matching ranking row into it; it reads list, so it must follow a successful
	 * loadData.
	 */
	public void loadStaff() {
		ProcessDialogUtils.showProcessDialog(PerformanceRankingsActivity.this);
		final RequestParams params = new RequestParams();
		params.put("Action", "GetStaffRelations");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(PerformanceRankingsActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								staffList = new ArrayList<StaffBean>();
								// A missing Result key leaves staffList empty, which falls into
								// the branch that hides the own-rank row.
								if (jsonObject.has("Result")) {
									JSONArray array = jsonObject
											.getJSONArray("Result");
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObj = new JSONObject(
												array.getString(i));
										StaffBean bean = new StaffBean();
										bean.setStaffID(jsonObj
												.optString("StaffID"));
										bean.setStaffName(jsonObj
												.optString("StaffName"));
										bean.setStaffCode(jsonObj
												.optString("StaffCode"));
										staffList.add(bean);
									}
								}
								//获取负责员工列表，1单人，大于1多人
								if (staffList.size() == 1) {
									ll_myrank.setVisibility(View.VISIBLE);
									MyID = staffList.get(0).getStaffID();
								} else {
									ll_myrank.setVisibility(View.GONE);
								}

								// Position in list is the rank: a match at index 2 is shown as
								// 第3名. Every matching row rewrites the same text views, so the
								// last match wins.
								for (int i = 0; i < list.size(); i++) {

									if (list.get(i).getStaffID().equals(MyID)) {
										mTv_InvoiceType.setText("我("
												+ list.get(i).getStaffName()
												+ ")" + "(第" + (i + 1) + "名)");
										mTv_StaffComplete.setText(list.get(i)
												.getStaffComplete());
										// Only the task amount gets the currency prefix; the
										// completion and tax values are shown as the server sent
										// them.
										mTv_StaffTask.setText("¥"
												+ list.get(i).getStaffTask());
										mTv_StaffTax.setText(list.get(i)
												.getStaffTax());

									}
								}

							} else {
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2
										|| jsonObject.getInt("Status") == -990) {
									AlertAnimateUtil
											.showReLoginDialog(
													PerformanceRankingsActivity.this,
													"异常登录", jsonObject
															.getString("Message"));
								} else {
									ToastUtil.showShortToast(
											PerformanceRankingsActivity.this,
											jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							// Unlike loadData, a parse error here is only logged, with no toast.
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									PerformanceRankingsActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									PerformanceRankingsActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * Formats the current device time in the default locale and time zone; the trailing space in
	 * the pattern ends up in the day part only.
	 */
	public String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

}
