/*
 * Shows filing records as rows in a list, and sends the per-row actions (delete, mark invalid,
 * follow up, view details, deposit amount) to a web service or to other activities. The
 * constructor reads the server address, credentials, rights and app name from shared preferences,
 * then starts loading the settlement types that the deposit screen needs. getView builds each row
 * from reportList and gives every button a listener that holds the row index. Network callbacks
 * change reportList and refresh the adapter. Detail, follow and deposit actions start activities
 * through a ReportListActivity context and return results to it.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.filling.DepositAmountActivity;
import com.tortenia.iboss.activity.filling.ReportDetailActivity;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.activity.fillingfollow.ReportFollowActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row data is kept in reportList, which the adapter uses directly. Removing items after delete or
 * invalidate also changes the caller's list.
 */
public class ReportlistAdapter extends BaseAdapter {

	/**
	 * The context must be a ReportListActivity, because the click listeners and the deposit dialog
	 * cast it to that type. A missing preference value becomes an empty string.
	 */
	public ReportlistAdapter(Context context, List<ReportlistInfo> reportlist, boolean phoneFlag) {
		this.context = context;
		this.phoneFlag = phoneFlag;
		reportList = reportlist;
		inflater = LayoutInflater.from(context);
		// Rights is read as one string. Later visibility checks use contains, so any rights string
		// that holds a function code as a substring turns that button on.
		preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Activity.MODE_PRIVATE);
		mServerAddressIp = preferences.getString("ServerAddressIp", "");
		mServerAddressPort = preferences.getString("ServerAddressPort", "");
		mAccountCode = preferences.getString("AccountCode", "");
		mUserCode = preferences.getString("UserCode", "");
		mPassword = preferences.getString("UserPassword", "");
		mSessionKey = preferences.getString("SessionKey", "");
		// Opens the same preferences file as preferences, under the same key and mode. mRights
		// therefore comes from the same storage as the other settings.
		mPreferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Activity.MODE_PRIVATE);
		mRights = mPreferences.getString("Rights", "");
		appName = preferences.getString("appName", "");
		// This call is asynchronous, so depositAmountList stays null until the response arrives
		// and fills it.
		DepositAmountDataSource();
	}

	@Override
	public int getCount() {
		return reportList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportList.get(position);
	}

	/**
	 * Holds the row last opened by the detail or follow listener, so the activity can read it when
	 * a result comes back.
	 */
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row view is inflated on every call, and convertView is not used. The ViewHold set
		// as the tag below is built again each time.
		View view = inflater.inflate(R.layout.reportlist_item, null);
		ReportlistAdapter.ViewHold viewhold = new ReportlistAdapter.ViewHold();
		viewhold.customer = (TextView) view.findViewById(R.id.customerkehu);
		viewhold.Address = (TextView) view.findViewById(R.id.Address);
		viewhold.Phonenumber = (TextView) view.findViewById(R.id.Telephone);
		viewhold.llUser = (LinearLayout) view.findViewById(R.id.llUser);
		viewhold.tvUser = (TextView) view.findViewById(R.id.tvUser);
		viewhold.tvDepositAmount = (TextView) view.findViewById(R.id.tvDepositAmount);
		viewhold.IsFollow = (TextView) view.findViewById(R.id.IsFollow);
		viewhold.ReportDate = (TextView) view.findViewById(R.id.reportDate);
		viewhold.reporter = (TextView) view.findViewById(R.id.reporter);
		viewhold.btnDelete = (Button) view.findViewById(R.id.btn_delete);
		viewhold.btnDepositAmount = (Button) view.findViewById(R.id.btn_deposit_amount);
		// The delete button shows only when the user's rights include the delete code. It can
		// still be hidden below for rows flagged "follow".
		if (mRights.contains(Constants.FUNCTION_DELETE_CUSTOMER_FILLING_FOLLOW_ANDROID)) {
			viewhold.btnDelete.setVisibility(View.VISIBLE);
		} else {
			viewhold.btnDelete.setVisibility(View.GONE);
		}
		// When appName equals the given value, the user line is hidden. For any other non-empty
		// appName, the layout's default visibility is kept.
		if (!TextUtils.isEmpty(appName)) {
			if (appName.equals("顺城")) {
				viewhold.llUser.setVisibility(View.GONE);
			}
		} else {
				viewhold.llUser.setVisibility(View.VISIBLE);
		}
		if (mRights.contains(Constants.FUNCTION_SAVEPRESTORE_ANDROID)) {
			viewhold.btnDepositAmount.setVisibility(View.VISIBLE);
		} else {
			viewhold.btnDepositAmount.setVisibility(View.GONE);
		}
		// The tag holds the same index as the listener, which lets BtnDeleteClickListener compare
		// them.
		viewhold.btnDelete.setTag(position);
		viewhold.btnFillingInValid = (Button) view.findViewById(R.id.btn_filling_invalid);
		viewhold.btnFillingInValid.setOnClickListener(new BtnFillingInvalidClickListener(position));
		viewhold.btnDepositAmount.setOnClickListener(new BtnDepositAmountClickListener(position));
		viewhold.btnFillingInValid.setTag(position);
		viewhold.btnDelete.setOnClickListener(new BtnDeleteClickListener(position));
		viewhold.btnFollow = (Button) view.findViewById(R.id.btn_follow);
		viewhold.btnFollow.setOnClickListener(new BtnFillingFollowClickListener(position));
		viewhold.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		viewhold.llContent.setOnClickListener(new BtnDetailClickListener(position));
		viewhold.llContent.setTag(position);
		view.setTag(viewhold);
		ReportlistInfo bean = reportList.get(position);
		// getFlag must be non-null, because equals is called on it. A "follow" row hides delete
		// and a "filling" row hides follow-up.
		if (bean.getFlag().equals("follow")) {
			viewhold.btnDelete.setVisibility(View.GONE);
		}
		if (bean.getFlag().equals("filling")) {
			viewhold.btnFollow.setVisibility(View.GONE);
		}
		viewhold.reporter.setText(bean.getReporter());
		if (bean.getCustomerName() != null) {
			viewhold.customer.setText(bean.getCustomerName().toString());
		}
		if (bean.getAddress() != null) {
			viewhold.Address.setText(bean.getAddress().toString());
		}
		// When phoneFlag is true, every character is masked. Otherwise only spaces are removed.
		// For example, "138 0000" becomes "********" or "1380000".
		if (bean.getTelephone() != null) {
			if (phoneFlag) {
				viewhold.Phonenumber.setText(numberString(bean.getTelephone().toString()));
			} else {
				viewhold.Phonenumber.setText(replaceBlank(bean.getTelephone().toString()));
			}
		}
		// Status 1 shows the followed-up text in light brown. Status 0 and any other value show
		// the not-followed text in dark gray.
		switch (bean.getIsFollow()) {
		case 0:
			viewhold.IsFollow.setText("未跟进");
			viewhold.IsFollow.setTextColor(context.getResources().getColor(R.color.darkgray));
			break;
		case 1:
			viewhold.IsFollow.setText("已跟进");
			viewhold.IsFollow.setTextColor(context.getResources().getColor(R.color.lightbrown));
			break;
		default:
			viewhold.IsFollow.setText("未跟进");
			viewhold.IsFollow.setTextColor(context.getResources().getColor(R.color.darkgray));
			break;
		}
		viewhold.ReportDate.setText(bean.getReportDate());
		viewhold.tvUser.setText(bean.getUser());
		viewhold.tvDepositAmount.setText(bean.getDepositAmount());
		return view;
	}

	/**
	 * Returns one asterisk per input character, spaces included, so "12 3" gives "****". An empty
	 * string gives an empty result.
	 */
	private String numberString(String strTelnumber) {
		String masked = "";
		String mask = "*";
		for (int i = 0; i < strTelnumber.length(); i++) {
			masked = masked + mask;
		}
		return masked;
	}

	/**
	 * Removes only plain space characters. Tabs and other whitespace are kept.
	 */
	private String replaceBlank(String str) {
		return str.replaceAll(" ", "");
	}

	/**
	 * Opens the deposit screen with request code 104. The result goes to ReportListActivity's
	 * onActivityResult.
	 */
	private void showDepositAmountDialog(final int position) {
		Intent intent = new Intent();
		intent.setClass(context, DepositAmountActivity.class);
		Bundle bundle = new Bundle();
		// If the settlement-type request has not succeeded, or returned no items,
		// depositAmountList is still null when it is put in the bundle.
		bundle.putSerializable("depositAmountList", (Serializable) depositAmountList);
		bundle.putInt("position", position);
		// The row index travels with the list, so the returned result can be matched to its row.
		intent.putExtras(bundle);
		((ReportListActivity) context).startActivityForResult(intent, 104);
	}

	/**
	 * @Description:结算方式数据源
	 */
	private void DepositAmountDataSource() {
		// The progress dialog opened here is closed in both callbacks. It also closes after a JSON
		// parse error, since the close call comes after the try.
		ProcessDialogUtils.showProcessDialog(context);
		RequestParams params = new RequestParams();
		params.put("Action", "GetSettlementType");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		mClient = AsyncHttpCilentUtil.getInstance(context);
		// All actions post to the same endpoint built from the stored IP and port. The Action
		// parameter chooses the server operation.
		mClient.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(context) {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							// Any non-zero status shows the server's Message. The list is left
							// unchanged, so it may still be null.
							if (status == 0) {
								JSONArray result = new JSONArray(jsonObject.getString("Result"));
								if (result != null && result.length() > 0) {
									// The list is created only when Result holds at least one
									// entry. An empty array leaves it null.
									depositAmountList = new ArrayList<FeeAmountModel>();
									for (int i = 0; i < result.length(); i++) {
										JSONObject jObject = result.optJSONObject(i);
										int feeItemId = jObject.optInt("SettlementType");
										String feeItemName = jObject.optString("SettlementTypeName");
										FeeAmountModel model = new FeeAmountModel();
										model.setFeeItemId(feeItemId);
										model.setFeeItemName(feeItemName);
										// Each settlement type starts with a sum of "0". The
										// deposit screen is left to fill in amounts.
										model.setFeeItemSum("0");
										depositAmountList.add(model);
									}
								}
							} else {
								ToastUtil.showShortToast(context, jsonObject.optString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(context, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(context, "网络异常");
					}
				});
	}

	/**
	 * @Description:无效
	 */
	private void fillingInvalid(int fillingID, final int position) {
		// Uses the same endpoint and progress-dialog pattern as DepositAmountDataSource, but with
		// the SetCustomersFilingValueFlag action.
		ProcessDialogUtils.showProcessDialog(context);
		RequestParams params = new RequestParams();
		params.put("Action", "SetCustomersFilingValueFlag");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		// The password and session key are read from preferences again here, unlike Delete, which
		// uses the values cached at construction. A session key saved after the adapter was
		// created is used in this call.
		params.put("UserPassword", preferences.getString("UserPassword", ""));
		params.put("SessionKey", preferences.getString("SessionKey", ""));
		params.put("FilingID", String.valueOf(fillingID));
		mClient = AsyncHttpCilentUtil.getInstance(context);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		mClient.post(url, params, new AsyncHttpResponseHandler(context) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status is read again in each comparison below. Each read parses the same
					// field of the same object.
					if (jsonObject.getInt("Status") == 0) {
						// The listener must be set before an invalidation succeeds, because it is
						// called without a null check. It receives the row's follow status before
						// the row is removed, so it is called before remove.
						notificationDataListener.notification(reportList.get(position).getIsFollow());
						reportList.remove(position);
						ReportlistAdapter.this.notifyDataSetChanged();
						ToastUtil.showShortToast(context, jsonObject.getString("Message"));
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						// These four status codes open the re-login dialog instead of a toast. The
						// progress dialog is then closed after the try block.
						ProcessDialogUtils.showReLoginDialog(context, jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(context, jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						// Closing the dialog and returning here gives the same result as falling
						// through to the close after the try.
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, after a re-login, or after a JSONException. A parse error
				// closes the dialog without showing a message.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(context, "网络异常");
			}
		});
	}

	/**
	 * @Description:删除
	 */
	private void Delete(int filingID, final int position) {
		// Works like fillingInvalid, but uses DeleteCustomersFiling with a lower-case filingID
		// parameter and the cached credentials.
		ProcessDialogUtils.showProcessDialog(context);
		RequestParams params = new RequestParams();
		params.put("Action", "DeleteCustomersFiling");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("filingID", String.valueOf(filingID));
		mClient = AsyncHttpCilentUtil.getInstance(context);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		mClient.post(url, params, new AsyncHttpResponseHandler(context) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// The row is removed and the adapter refreshed before the empty check. With a
					// single item, the size becomes 0 and the no-data view is shown.
					if (jsonObject.getInt("Status") == 0) {
						reportList.remove(position);
						ReportlistAdapter.this.notifyDataSetChanged();
						// The static views of ReportListActivity are changed directly. They must
						// already exist when the response arrives.
						if (reportList.size() == 0) {
							ReportListActivity.llNoData.setVisibility(View.VISIBLE);
							ReportListActivity.reportlistview.setVisibility(View.GONE);
						}
						ToastUtil.showShortToast(context, jsonObject.getString("Message"));
						// After a delete, the activity is asked to refresh only its filing count.
						// isOnlyNumber is set first so that getFillingCount can act on it.
						if (context instanceof ReportListActivity) {
							ReportListActivity mReportListActivity = (ReportListActivity) context;
							mReportListActivity.isOnlyNumber = true;
							mReportListActivity.getFillingCount();
						}
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						ProcessDialogUtils.showReLoginDialog(context, jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(context, jsonObject.getString("Message"));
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
				ToastUtil.showShortToast(context, "网络异常");
			}
		});
	}

	/**
	 * Asks for confirmation in the shared popup. The delete request is sent only after OK is
	 * pressed.
	 */
	private class BtnDeleteClickListener implements View.OnClickListener {

		private int position;

		public BtnDeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The tag and the listener's position were both set from the same index in getView.
			// For the row's own button, the check therefore passes.
			int deletePosition = (Integer) v.getTag();
			if (position == deletePosition) {
				final int filingId = reportList.get(position).getFilingID();
				// The popup is created lazily once, and then shared with the invalidate action.
				// Each click replaces its callback, so the last-pressed action decides what OK
				// does.
				if (iBossBasePopupWindowDelete == null) {
					iBossBasePopupWindowDelete = new IBossBasePopupWindow((ReportListActivity) context,
							R.layout.popup_window_exit);
				}
				// The callback sets the title, message and button handlers on the popup's view.
				// Cancel only closes the popup.
				iBossBasePopupWindowDelete.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
					@Override
					public void popUpWindowCallBack(View view) {
						TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
						TextView tvTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
						tvTitle.setText("提示");
						try {
							tvPopupWindowMessage.setText("是否要删除报备？ ");
						} catch (Exception e) {
							e.printStackTrace();
						}
						RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
						llCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								iBossBasePopupWindowDelete.dismiss();
							}
						});
						RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
						llOK.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								iBossBasePopupWindowDelete.dismiss();
								// The popup is dismissed before the request. The filing ID and
								// index captured at click time are used, even if the list has
								// changed since then.
								Delete(filingId, position);
							}
						});
					}
				});
				iBossBasePopupWindowDelete.show(false, v, 0, 0);
			}
		}
	}

	/**
	 * Receives a row's follow status before that row is removed as invalid. It is never called by
	 * Delete.
	 */
	private NotificationDataListener notificationDataListener;

	public void setNotificationDataListener(NotificationDataListener notificationDataListener) {
		this.notificationDataListener = notificationDataListener;
	}

	/**
	 * Opens the detail screen with request code 101. It passes the filing ID, the flag and whether
	 * phone numbers are masked.
	 */
	private class BtnDetailClickListener implements View.OnClickListener {

		private int position;

		public BtnDetailClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Taps closer together than MIN_CLICK_TIME are ignored, so repeated taps do not open
			// the screen twice. The absolute value also covers a clock that moves backward.
			if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
				return;
			}
			lastClickTime = System.currentTimeMillis();
			// Records the opened row in the adapter so getPosition can report it after the detail
			// screen returns.
			ReportlistAdapter.this.position = this.position;
			ReportlistInfo info = reportList.get(position);
			int FilingID = info.getFilingID();
			String flag = info.getFlag();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("FilingID", FilingID);
			bundle.putString("flag", flag);
			intent.putExtra("telePhoneFlag", phoneFlag);
			intent.putExtras(bundle);
			intent.setClass(context, ReportDetailActivity.class);
			((ReportListActivity) context).startActivityForResult(intent, 101);
		}
	}

	/**
	 * Opens the follow-up screen with request code 103. It carries the filing's IDs, the contact
	 * fields and the user fields from the row's ReportlistInfo.
	 */
	private class BtnFillingFollowClickListener implements View.OnClickListener {

		private int position;

		public BtnFillingFollowClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ReportlistInfo info = reportList.get(position);
			// Saved so the result handler can find which row was followed up.
			ReportlistAdapter.this.position = this.position;
			int filingId = info.getFilingID();
			String flag = info.getFlag();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("FilingID", filingId);
			bundle.putString("flag", flag);
			bundle.putString("organizationId", info.getOrganizationId());
			bundle.putString("salesMan", info.getSalesmanId());
			bundle.putString("telephone", info.getTelephone());
			bundle.putString("customerName", info.getCustomerName());
			bundle.putString("userId", info.getUserId());
			bundle.putString("userName", info.getUser());
			intent.putExtras(bundle);
			intent.setClass(context, ReportFollowActivity.class);
			((ReportListActivity) context).startActivityForResult(intent, 103);
		}
	}

	/**
	 * Asks for confirmation before marking a filing invalid, using the same popup instance as
	 * delete.
	 */
	private class BtnFillingInvalidClickListener implements View.OnClickListener {

		private int position;

		public BtnFillingInvalidClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			final int filingId = reportList.get(position).getFilingID();
			// Shares the lazily created popup with BtnDeleteClickListener, so only one
			// confirmation can be shown at a time.
			if (iBossBasePopupWindowDelete == null) {
				iBossBasePopupWindowDelete = new IBossBasePopupWindow((ReportListActivity) context,
						R.layout.popup_window_exit);
			}
			iBossBasePopupWindowDelete.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
				@Override
				public void popUpWindowCallBack(View view) {
					TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
					TextView tvTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
					tvTitle.setText("提示");
					try {
						tvPopupWindowMessage.setText("是否要报备无效？ ");
					} catch (Exception e) {
						e.printStackTrace();
					}
					RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
					llCancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							iBossBasePopupWindowDelete.dismiss();
						}
					});
					RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
					llOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Here the request starts before the popup is dismissed, the opposite
							// order from delete. The request does not depend on the popup.
							fillingInvalid(filingId, position);
							iBossBasePopupWindowDelete.dismiss();
						}
					});
				}
			});
			iBossBasePopupWindowDelete.show(false, v, 0, 0);
		}
	}

	/**
	 * Passes the row index to showDepositAmountDialog. It has no debounce or confirmation step.
	 */
	private class BtnDepositAmountClickListener implements View.OnClickListener {

		int position;

		public BtnDepositAmountClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			showDepositAmountDialog(position);
		}
	}

	private Context context;
	private LayoutInflater inflater;
	private List<ReportlistInfo> reportList;
	private AsyncHttpClient mClient;
	/**
	 * Last row opened by the detail or follow listener. It keeps its default of zero until one of
	 * them runs.
	 */
	private int position;
	private SharedPreferences preferences;
	public SharedPreferences mPreferences;
	private String mServerAddressIp;
	private String mServerAddressPort;
	private String mAccountCode;
	private String mUserCode;
	private String mPassword;
	private String mSessionKey;
	private String mRights;
	private String appName;
	/**
	 * Time of the last accepted detail tap in milliseconds. It starts at zero, so the first tap is
	 * always accepted.
	 */
	private long lastClickTime;
	private boolean phoneFlag;
	/**
	 * One popup serves both delete and invalidate. Its callback is replaced on every show.
	 */
	private IBossBasePopupWindow iBossBasePopupWindowDelete;
	public List<FeeAmountModel> depositAmountSelectedList;
	/**
	 * Settlement types loaded when the adapter was created. It is null before a successful
	 * non-empty response and is sent whole to the deposit screen.
	 */
	public List<FeeAmountModel> depositAmountList;

	/**
	 * Holds the row's views. It is only stored as the row's tag, since getView looks up the views
	 * again on every call.
	 */
	public static class ViewHold {
		public TextView customer;
		public TextView Address;
		public TextView Phonenumber;
		public TextView IsFollow;
		public TextView ReportDate;
		public Button btnFillingInValid;
		public TextView reporter;
		public Button btnFollow;
		public Button btnDelete;
		public Button btnDepositAmount;
		public LinearLayout llContent;
		public LinearLayout llUser;
		public TextView tvUser;
		public TextView tvDepositAmount;
	}

	/**
	 * Invoked from fillingInvalid with the removed row's follow status. In getView, 1 means
	 * followed up and any other value means not followed up.
	 */
	public interface NotificationDataListener {
		public void notification(int isFollow);
	}
}
