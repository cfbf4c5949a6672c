/*
 * Shows the follow-up records of one filing, identified by the extras read at creation. init posts
 * a request to the web service and either fills the list from the JSON reply or reveals the
 * no-data layout. Tapping a row opens its detail. The add button forwards the same extras to the
 * follow entry screen, and a result code of 1 from that screen reloads the list. Going back
 * returns result code 104 with an isFollow flag that tells whether the list held records.
 */
package com.tortenia.iboss.activity.fillingfollow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.ReportFollowAdapter;
import com.tortenia.iboss.model.ReportFollowInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 报备跟进界面
 */
public class ReportFollowActivity extends IBossBaseActivity {

	private ImageView ivAdd; // 加号
	private ListView followlistview;
	/**
	 * Read as an int from the extras and sent to the server as a string. It is 0 when the extras
	 * lack it.
	 */
	private int filingId;
	private String telephone;
	private String organizationId;
	private String salesmanId;
	private String customerName;
	private String userId;
	private String userName;

	private ReportFollowAdapter adapter;
	private List<ReportFollowInfo> list;
	/**
	 * Static so that setView can reach it without an instance. onDestroy clears it, and onSuccess
	 * treats null as a screen that has been destroyed.
	 */
	private static LinearLayout llnodata;
	private TextView title;
	private ImageView imback;
	private Bundle bundle;

	private static final int REQUEST_FOLLOW = 1;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_reportfollowlist);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		if (bundle != null) {
			filingId = bundle.getInt("FilingID");
			telephone = bundle.getString("telephone");
			organizationId = bundle.getString("organizationId");
			salesmanId = bundle.getString("salesMan");
			customerName = bundle.getString("customerName");

			userId = bundle.getString("userId");
			userName = bundle.getString("userName");
		}
	}

	@Override
	protected void findViewById() {
		title = (TextView) findViewById(R.id.tv_center);
		imback = (ImageView) findViewById(R.id.iv_left);
		followlistview = (ListView) findViewById(R.id.report_fellowlistview);
		llnodata = (LinearLayout) findViewById(R.id.ll_no_data);
		ivAdd = (ImageView) findViewById(R.id.iv_right);
		ivAdd.setVisibility(View.VISIBLE);
		title.setVisibility(View.VISIBLE);
		title.setText("报备跟进一览");
		imback.setVisibility(View.VISIBLE);
		// init sends filingId, so the extras must already have been read into fields. The progress
		// dialog shown here is closed by both response callbacks.
		ProcessDialogUtils.showProcessDialog(this);
		init();
	}

	@Override
	protected void setOnclick() {
		followlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent();
				Bundle b = new Bundle();
				// The detail screen receives the filing and follow IDs as strings under these
				// keys, unlike the int FilingID passed to the add screen.
				b.putString(
						"fillingID",
						String.valueOf(
								list.get(position).getFilingID()));
				b.putString("followID",String.valueOf(list.get(position).getFollowID()));
				i.putExtras(b);
				i.setClass(ReportFollowActivity.this,
						ReportFollowDetailActivity.class);
				startActivity(i);
			}
		});

		ivAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ReportFollowActivity.this,
						FollowActivity.class);
				Bundle b = new Bundle();
				// Passes on the extras this screen was opened with, unchanged, so the new
				// follow-up belongs to the same filing and customer.
				b.putInt("FilingID", filingId);
				b.putString("telephone", telephone);
				b.putString("organizationId", organizationId);
				b.putString("salesMan", salesmanId);
				b.putString("customerName", customerName);
				b.putString("userId", userId);
				b.putString("userName", userName);
				intent.putExtras(b);
				// Started for a result so that a saved follow-up can trigger a reload in
				// onActivityResult.
				startActivityForResult(intent, REQUEST_FOLLOW);
			}
		});
		imback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// onBackPressed sets a new result right after this one and adds the isFollow
				// extra.
				setResult(104, intent);
				onBackPressed();
			}
		});

	}

	@Override
	protected void setTitleBar() {

	}

	/***
	 * 跟进报备列表
	 */
	private void init() {
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomerFilingFollow");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FilingID", String.valueOf(filingId));
		// Server host and port come from fields of the base activity, as do the credentials and
		// session key above.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort);
		client.post(
				url,
				params,
				new AsyncHttpResponseHandler(ReportFollowActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A null llnodata means onDestroy has run, so the reply is dropped and
						// only the dialog is closed.
						if (llnodata == null) {
							ProcessDialogUtils.closeProgressDilog();
							return;
						}
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							// Status 0 means success. Statuses -4, -990, -3 and -2 open a re-login
							// dialog, and any other status shows the server's Message as a toast.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject
										.getJSONArray("Result");
								// The list is replaced on every successful reply, even an empty
								// one, and onBackPressed then reports an empty list as isFollow 0.
								list = new ArrayList<ReportFollowInfo>();
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										jsonObject = array.getJSONObject(i);
										ReportFollowInfo info = new ReportFollowInfo();
										// getInt and getString throw when a key is missing, which
										// sends the whole parse to the catch below. The optString
										// fields fall back to an empty string instead.
										info.setFollowpersonid(jsonObject
												.getInt("Follower"));
										info.setFollowperson(jsonObject
												.getString("FollowerName"));
										info.setFollowprogress(jsonObject
												.getString("DecorationProcessName"));
										info.setFollowprogressid(jsonObject
												.getInt("DecorationProcess"));
										info.setPropsUse(jsonObject.optString("ToolsUse"));// 道具使用
										info.setFollowtime(FormatDate(jsonObject
												.getString("FollowDate")));
										info.setFollowstate(jsonObject
												.getString("FollowStatusName"));
										info.setFollowstateid(jsonObject
												.getInt("FollowStatus"));
										info.setFollowcontent(jsonObject
												.getString("FollowRemarks")); // 跟进内容
										info.setFilingID(
												jsonObject.getInt("FilingID"));
										info.setFollowID(jsonObject.getInt("FollowID"));
										info.setTelephone(jsonObject.optString("Telephone"));
										info.setCallTime(jsonObject.optString("CallTime"));
										list.add(info);
									}
									adapter = null;
									adapter = new ReportFollowAdapter(ReportFollowActivity.this,
											list);
									followlistview.setAdapter(adapter);
									llnodata.setVisibility(View.GONE);
								} else {
									llnodata.setVisibility(View.VISIBLE);
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -990 || jsonObject
									.getInt("Status") == -3 || jsonObject
									.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(ReportFollowActivity.this,
										"异常登录",
										jsonObject.getString("Message"));
								llnodata.setVisibility(View.VISIBLE);
							} else {
								ToastUtil.showShortToast(
										ReportFollowActivity.this,
										jsonObject.getString("Message"));
								llnodata.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							// A malformed reply is only logged. The dialog is still closed after
							// the try block.
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						// Uses the response body as the message if there is one, and otherwise
						// shows a generic network error.
						if (content!=null && content.length()>0){
							ToastUtil.showShortToast(ReportFollowActivity.this, content);
						}else {
							ToastUtil.showShortToast(ReportFollowActivity.this, "网络异常");
						}
					}

				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the follow screen returned code 1 with a data intent. Any other result
		// leaves the list as it was.
		if (requestCode == REQUEST_FOLLOW && resultCode == 1 && data != null) {
			ProcessDialogUtils.showProcessDialog(this);
			init();
		}
	}

	@Override
	public void onBackPressed() {
		// A non-empty list returns isFollow 1 and an empty or unloaded one returns 0, both under
		// result code 104.
		if (list != null && list.size() != 0) {
			if (list != null && list.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("isFollow", "1");
				setResult(104, intent);
				finish();
			} else {
				super.finish();
			}
		} else {
			Intent intent = new Intent();
			intent.putExtra("isFollow", "0");
			setResult(104, intent);
			this.finish();
		}
	}

	// 日期样式转换
	private String FormatDate(String datestring) {
		String returnDate = "";
		// An empty string gives an empty result, and text that fails to parse is returned
		// unchanged.
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// parse reads from the start of the text and ignores anything after it, so a value
				// that has a time after the day comes back as the day alone.
				parsedDate = dateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}
			returnDate = dateFormat.format(parsedDate);
		}
		return returnDate;
	}

	@Override
	public void onDestroy() {
		// Clears the static only if it still holds this screen's own layout, so a newer instance
		// keeps its reference.
		if (llnodata == findViewById(R.id.ll_no_data)) {
			llnodata = null;
		}
		super.onDestroy();
	}

	/**
	 * Lets other code show the no-data layout of the current screen. It does nothing once the
	 * layout has been cleared.
	 */
	public static void setView(){
		/***
		 * 显示无数据布局
		 */
		if (llnodata != null) {
			llnodata.setVisibility(View.VISIBLE);
		}
	}
}
