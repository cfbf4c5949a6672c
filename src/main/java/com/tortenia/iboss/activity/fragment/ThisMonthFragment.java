/*
 * Shows the current month's sales task figures for one staff member: amount completed, target,
 * rank and a percentage ring. findViewById binds the views, splits today's date into year and
 * month and, when a staff id is set, calls LoadData. LoadData posts the session credentials and
 * period to the server's statistics action; its callback parses the result table into
 * PerformanceRankBean rows and fills the views from the row whose StaffID equals StaffIDList. A
 * progress dialog is shown at the start of LoadData and closed in both the success and failure
 * callbacks.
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThisMonthFragment extends IBossBaseFragment {

	private TextView tv_StaffComplete,tv_StaffTask,tv_rank;
	private RingView ringView;
	private String TaskAnnual="";	
	private String TaskMonth="";
	private String StaffIDList="";
	/**
	 * Granularity and ShowAllFlag are sent unchanged as "1" on every request.
	 */
	private String Granularity="1";
	private String ShowAllFlag="1";
	/**
	 * Rebuilt on each successful response; it holds every returned row, not only the selected
	 * staff member's.
	 */
	private ArrayList<PerformanceRankBean> list;
	
	public String getStaffIDList() {
		return StaffIDList;
	}

	/**
	 * Must be called before findViewById runs for the first request to use this id; a later change
	 * takes effect only when LoadData is called again.
	 */
	public void setStaffIDList(String staffIDList) {
		StaffIDList = staffIDList;
	}

	@Override
	protected int initContentView() {
		return R.layout.this_month_fragment;
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void findViewById() {
		tv_StaffComplete = (TextView) findView(R.id.tv_StaffComplete);
		tv_StaffTask = (TextView) findView(R.id.tv_StaffTask);
		tv_rank=(TextView) findView(R.id.tv_rank);
		
		// getDate yields year-month-day followed by a space, so element 0 is the four-digit year
		// and element 1 the zero-padded two-digit month; the day part with its trailing space is
		// unused.
		String[] strings=getDate().split("-");
		TaskAnnual=strings[0];
		TaskMonth=strings[1];
		
		// The ring is looked up in the host activity's view tree, while the text views go through
		// the base class's findView.
		ringView=(RingView) getActivity().findViewById(R.id.ringview);
		// StaffIDList starts as an empty string, so this holds unless the setter was given null,
		// and a request is then sent with whatever id is held.
		if(getStaffIDList()!=null){
			StaffIDList=getStaffIDList();
			LoadData();
		}
	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void initData() {

	}
	
	/**
	 * Uses the device clock and default locale; the trailing space in the pattern only reaches the
	 * unused day part.
	 */
	public String getDate() {     
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");     
		  Date curDate =new Date(System.currentTimeMillis());
		  return formatter.format(curDate);     
		 }

	public void LoadData() {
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

		// Host and port come from the base fragment's server settings; the request is sent over
		// plain HTTP.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {// 联网

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							list=new ArrayList<PerformanceRankBean>();
							
							// Status 0 means success; -4, -3, -2 and -990 open a re-login dialog;
							// any other value shows the server's Message as a toast.
							if (jsonObject.getInt("Status") == 0) {
								JSONObject resultObject = jsonObject
										.getJSONObject("Result");
								JSONArray array = resultObject
										.getJSONArray("Table");
								for (int i = 0; i < array.length(); i++) {
									// Each element is read back as a string and parsed again;
									// optString gives an empty string for a missing field instead
									// of throwing.
									JSONObject jsonObj = new JSONObject(
											array.getString(i));
									PerformanceRankBean bean=new PerformanceRankBean();
									
									bean.setStaffID(jsonObj.optString("StaffID"));
									bean.setStaffName(jsonObj.optString("StaffName"));
									bean.setTaskAnnual(jsonObj.optString("TaskAnnual"));
									bean.setTaskMonth(jsonObj.optString("TaskMonth"));
									bean.setStaffComplete(jsonObj.optString("StaffComplete"));
									bean.setStaffTask(jsonObj.optString("StaffTask"));
									bean.setStaffTax(jsonObj.optString("StaffTax"));
									
									list.add(bean);
									
								}
									
								
								// Rank is the row's 1-based position in the returned Table, so it
								// follows the server's ordering: a match at index 2 shows rank 3.
								// If no row matches, the views keep their previous text.
								for (int i = 0; i < list.size(); i++) {
									if (list.get(i).getStaffID().equals(StaffIDList)) {
										tv_StaffComplete.setText("¥"+list.get(i).getStaffComplete());
										tv_StaffTask.setText("¥"+list.get(i).getStaffTask());
										tv_rank.setText((i+1)+"");
										if(!list.get(i).getStaffTax().equals("")&&list.get(i).getStaffTax()!=null){
											// StaffTax arrives with a percent sign; "85.5%"
											// becomes 85.5 before it is passed to the ring.
											ringView.setProgress(Double.parseDouble(list.get(i)
													.getStaffTax().replace("%", "")));
										}
										
									}
									
								}
								
								
									
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status") == -990) {
								// 重新登录提示
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
										jsonObject.getString("Message"));
							}

						} catch (JSONException e) {

							// A malformed body or a missing Status, Result or Table key ends up
							// here; the dialog is still closed below.
							e.printStackTrace();
							ToastUtil.showShortToast(getActivity(), "数据异常");
						}

						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Prefers the response body as the message and falls back to a generic
						// network error when it is null or empty.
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
