/*
 * Loads last month's sales task statistics and shows one staff member's completed amount, task
 * amount, rank and completion ring. findViewById binds the views, takes the year and month from
 * getMonthAgo and, when a staff ID is present, calls LoadData. LoadData posts the session
 * credentials and query fields to the server. On success it parses the returned table into
 * PerformanceRankBean objects and fills the views from the row whose StaffID equals StaffIDList.
 * setStaffIDList has to run before the view is built for the request to target a particular staff
 * member.
 */
package com.tortenia.iboss.activity.fragment;

import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.PerformanceRankBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.RingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastMonthFragment extends IBossBaseFragment {
	private TextView tv_StaffComplete;
	private TextView tv_StaffTask;
	private TextView tv_rank;
	private RingView ringView;

	private String TaskAnnual = "";
	private String TaskMonth = "";
	/**
	 * Defaults to an empty string, so the null check in findViewById passes and a request is sent
	 * even if setStaffIDList was never called.
	 */
	private String StaffIDList = "";
	/**
	 * Granularity and ShowAllFlag are sent as "1" with every request; nothing in this class
	 * changes them.
	 */
	private String Granularity = "1";
	private String ShowAllFlag = "1";

	private ArrayList<PerformanceRankBean> list;

	public String getStaffIDList() {
		return StaffIDList;
	}

	public void setStaffIDList(String staffIDList) {
		this.StaffIDList = staffIDList;
	}

	@Override
	protected int initContentView() {
		return R.layout.last_month_fragment;
	}

	@Override
	protected void findViewById() {
		tv_StaffComplete = (TextView) findView(R.id.tv_StaffComplete_last);
		tv_StaffTask = (TextView) findView(R.id.tv_StaffTask_last);
		tv_rank = (TextView) findView(R.id.tv_rank_last);
		// getMonthAgo returns yyyy-MM-dd, so the split yields the four-digit year and a
		// zero-padded month such as "02". In January the year part is the previous year and the
		// month is "12".
		String[] strings = getMonthAgo().split("-");
		TaskAnnual = strings[0];
		TaskMonth = strings[1];

		ringView = (RingView) getActivity().findViewById(R.id.ringview_last);

		if (getStaffIDList() != null) {
			StaffIDList = getStaffIDList();
			LoadData();
		}

	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {

	}

	public String getMonthAgo() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		Calendar cal = Calendar.getInstance();
		cal.setTime(curDate);
		// 取得一个月前时间
		cal.add(Calendar.MONTH, -1);
		return sdf.format(cal.getTime());
	}

	public void LoadData() {
		// This dialog is closed at the end of both onSuccess and onFailure.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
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
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject response = new JSONObject(content);
							// Rebuilt on every response before the status check, so a non-zero
							// status leaves it empty.
							list = new ArrayList<PerformanceRankBean>();
							if (response.getInt("Status") == 0) {
								JSONArray array = response
										.getJSONObject("Result").getJSONArray(
												"Table");
								for (int i = 0; i < array.length(); i++) {
									JSONObject json = new JSONObject(array
											.getString(i));
									PerformanceRankBean model = new PerformanceRankBean();
									model.setStaffID(json.optString("StaffID"));
									model.setStaffName(json
											.optString("StaffName"));
									model.setTaskAnnual(json
											.optString("TaskAnnual"));
									model.setTaskMonth(json
											.optString("TaskMonth"));
									model.setStaffComplete(json
											.optString("StaffComplete"));
									model.setStaffTask(json
											.optString("StaffTask"));
									model.setStaffTax(json
											.optString("StaffTax"));

									list.add(model); // 加入到集合当中

								}

								// The rank shown is the matching row's index plus one, which
								// relies on the server returning rows in rank order. A staff ID
								// missing from the table leaves the views unchanged.
								for (int i = 0; i < list.size(); i++) {

									if (list.get(i).getStaffID()
											.equals(StaffIDList)) {
										tv_StaffComplete.setText("¥"
												+ list.get(i)
														.getStaffComplete());
										tv_StaffTask.setText("¥"
												+ list.get(i).getStaffTask());
										tv_rank.setText(i + 1 + "");

										if (!list.get(i).getStaffTax()
												.equals("")
												&& list.get(i).getStaffTax() != null) {
											// The percent sign is stripped before parsing, so
											// "45.5%" sets the ring progress to 45.5.
											ringView.setProgress(Double
													.parseDouble(list.get(i)
															.getStaffTax().replace("%", "")));
										}

									}
								}

							} else if (response.getInt("Status") == -4
									|| response.getInt("Status") == -3
									|| response.getInt("Status") == -2
									|| response.getInt("Status") == -990) {
								// Status -4, -3, -2 or -990 opens a re-login dialog with the
								// server's message; any other non-zero status shows the message as
								// a toast.
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										response.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
										response.getString("Message"));
							}
						} catch (JSONException e) {
							// A malformed response is only logged, and control falls through so
							// the progress dialog below still closes.
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The failure body is shown when it is non-empty; otherwise a generic
						// network-error text is shown.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(getActivity(), content);
						} else {
							ToastUtil.showShortToast(getActivity(), "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});

	}
}
