/*
 * Shows the current user's pending approval documents in a pull-to-refresh list and lets the user
 * agree to or reject each one. The list is loaded by posting the stored account credentials to the
 * server's GetAuditList action. The parsed items are kept both in mListApprove and in the static
 * Comment.approveInfos, which the row-click bounds check and resultIsEmpty read. Each row's agree
 * and reject buttons open a popup whose opinion text and the mResult flag are sent with
 * AuditInvoiceInfo, and a successful audit reloads the list. A WAIT_APPROVE broadcast, a tap on
 * the empty view or a pull-down also reloads it, and the refresh flag stops pull-downs from
 * stacking requests.
 */
package com.tortenia.iboss.activity.approve;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.ApproveInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list's listener for both pull-down refresh and load-more, but only refresh does
 * any work.
 */
public class WaitApproveFragment extends Fragment implements XListViewNew.IXListViewListener {

	private WaitApproveAdapter mListViewAdapter;
	private List<ApproveInfo> mListApprove;
	private XListViewNew mListView = null;
	private SharedPreferences mPreferences;
	private String mServerAddressIp;
	private String mServerAddressPort;
	private View mFragmentWaitApprove;
	/**
	 * Holds the most recently opened opinion popup; each agree or reject tap replaces it, and the
	 * commit, cancel and background handlers dismiss whichever popup this field points to when
	 * they run.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Opinion box of the most recently opened popup; getSuggestion reads it, so the submitted text
	 * always comes from the latest popup.
	 */
	private EditText mApproveOpinion;
	/**
	 * AuditResult sent by submitRequest: showPopupWindow sets it to "1" for agree and "0" for
	 * reject each time a popup opens.
	 */
	private String mResult = "1";
	private AsyncHttpClient mClient;
	// 无数据时界面
	private RelativeLayout mWaitApproveNotData;

	/**
	 * Created once by register and unregistered in onDestroy; the null check in register keeps a
	 * repeated onCreateView from registering a second receiver.
	 */
	private WaitApproveBroadcastReceiver receiver;
	
	/**
	 * Caches the views of one list row and is stored as the row's tag, so a recycled row skips the
	 * findViewById lookups.
	 */
	private static class ViewHolder {
		public TextView approveBillsId;
		public TextView approveCause;
		public TextView tvIntermediateCustomers;
		public TextView createPersonName;
		public Button approveConsent;
		public Button approveRepulse;
		public Button approveDetail;
		public TextView billsType;
		public TextView clientName;
		public TextView clientAddress;
		public TextView createDate;
		public LinearLayout ll_total;
		public TextView tv_total;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration comes before the view is built; register returns at once if the receiver
		// already exists.
		register();
		mFragmentWaitApprove = View.inflate(getActivity(), R.layout.fragmentwaitapprove_not_data_layout, null);
		// initView must run before initData, because initData starts requestJSON, which toggles
		// mWaitApproveNotData and mListView and needs both fields already set.
		initView();
		initData();
		mListView.setDividerHeight(0);

		return mFragmentWaitApprove;
	}

	private void initView() {
		mWaitApproveNotData = (RelativeLayout) mFragmentWaitApprove
				.findViewById(R.id.rl_WaitApprove_not_data);
		
		mListView = (XListViewNew) mFragmentWaitApprove
				.findViewById(R.id.lv_WaitApprove_not_content);
		mListView.setXListViewListener(this);
		mListView.setRefreshTime(CommonUtil.getCurrentDateTime());

		// Tapping the empty-state view retries the load from the server.
		mWaitApproveNotData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 从网络访问审批;
				requestJSON();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Positions 0 and size+1 are treated as rows that are not items, and every other
				// position p maps to list index p-1. With 3 items, taps on positions 1 to 3 open
				// items 0 to 2, and taps on 0 and 4 do nothing. The bound comes from the shared
				// Comment.approveInfos, which requestJSON sets to the same list as mListApprove.
				if (position != (Comment.approveInfos.size() + 1) && position != 0) {
					// Hands the tapped item's fields and its list index (position-1) to
					// ApproveDetailsActivity.
					Intent intent = new Intent(getActivity(), ApproveDetailsActivity.class);
					intent.putExtra("FlowCode", mListApprove.get(position - 1).getFlowCode().toString());
					intent.putExtra("InvoiceID", mListApprove.get(position - 1).getInvoiceID().toString());
					intent.putExtra("InvoiceNo", mListApprove.get(position - 1).getInvoiceNo().toString());
					intent.putExtra("AuditTypeName", mListApprove.get(position - 1).getAuditTypeName().toString());
					intent.putExtra("CreateUserName", mListApprove.get(position - 1).getCreateUserName().toString());
					intent.putExtra("position", position - 1);
					intent.putExtra("StepNo", mListApprove.get(position - 1).getStepNo());
					intent.putExtra("Status", mListApprove.get(position - 1).getStatus());
					intent.putExtra("CreateTime", mListApprove.get(
							position - 1).getCreateTime().toString());
					intent.putExtra("Remarks", mListApprove.get(
							position - 1).getRemarks().toString());
					intent.putExtra("AuditReason", mListApprove
							.get(position - 1).getAuditReason().toString());
					intent.putExtra("CustomerAddress", mListApprove
							.get(position - 1).getCustomerAddress());
					intent.putExtra("CustomerName", mListApprove
							.get(position - 1).getCustomerName());
					intent.putExtra("IntermediateCustomers", mListApprove
							.get(position - 1).getIntermediateCustomers());
					startActivity(intent);
				}
			}
		});
		// Load-more is switched off; onLoadMore has an empty body.
		mListView.setPullLoadEnable(false);
	}

	private void initData() {
		// The server address and every credential read later come from the private "user"
		// preferences. IP and port are read only here, so changes to them apply only when the view
		// is created again.
		mPreferences = getActivity().getSharedPreferences("user",
				Context.MODE_PRIVATE);
		mServerAddressIp = mPreferences.getString("ServerAddressIp", "");
		mServerAddressPort = mPreferences.getString("ServerAddressPort", "");
		// One shared HTTP client, obtained here, serves both the list request and the audit
		// request.
		mClient = AsyncHttpCilentUtil.getInstance(getActivity());
		requestJSON();

	}

	//从网络获取数据
	private void requestJSON() {
		// 请求时先显示列表
		mWaitApproveNotData.setVisibility(View.GONE);
		// The list is shown before the result arrives; the empty, error and failure paths hide it
		// again.
		mListView.setVisibility(View.VISIBLE);
		// This dialog is closed at the end of onSuccess and at the start of onFailure.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams requestParams = new RequestParams();
		// Each request sends the action name together with the stored account code, user code,
		// password and session key.
		requestParams.put("Action", "GetAuditList");
		requestParams.put("AccountCode",
				mPreferences.getString("AccountCode", ""));
		requestParams.put("UserCode", mPreferences.getString("UserCode", ""));
		requestParams.put("UserPassword",
				mPreferences.getString("UserPassword", ""));
		requestParams.put("SessionKey",
				mPreferences.getString("SessionKey", ""));

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		mClient.post(url, requestParams, new AsyncHttpResponseHandler(
				getActivity()) {

			@Override
			public void onSuccess(int responseCode, String result) {
				super.onSuccess(responseCode, result);

				try {
					// Stops the pull-down animation before parsing, so it ends even if parsing
					// throws; the catch block stops it again.
					mListView.stopRefresh();

					JSONObject jsonObject = new JSONObject(result);

					// Only Status 0 carries a usable Result array; every other Status falls to the
					// branches below.
					if (jsonObject.getInt("Status") == 0) {

						JSONArray resultJason = jsonObject
								.getJSONArray("Result");
						// A fresh list is built instead of clearing the old one, so the adapter
						// keeps showing the old list until setListViewAdapter hands it the new
						// one.
						List<ApproveInfo> newList = new ArrayList<ApproveInfo>();
						for (int i = 0; i < resultJason.length(); i++) {
							JSONObject approve = resultJason.getJSONObject(i);
							ApproveInfo approveInfo = new ApproveInfo();
							// optString returns an empty string for a missing key, so an absent
							// field becomes empty text rather than an exception.
							approveInfo.setAuditTypeName(approve.optString("AuditTypeName"));
							approveInfo.setInvoiceNo(approve.optString("InvoiceNo"));
							approveInfo.setAuditReason(approve.optString("AuditReason"));
							approveInfo.setCreateUserName(approve.optString("CreateUserName"));
							// The server's IntermediateStaff value is stored as the item's
							// intermediate customers and is shown behind the row's 中间客户 label.
							approveInfo.setIntermediateCustomers(approve.optString("IntermediateStaff"));
							approveInfo.setCreateTime(approve.optString("CreateTime"));
							approveInfo.setOrganizationName(approve.optString("OrganizationName"));
							approveInfo.setRemarks(approve.optString("Remarks"));
							approveInfo.setFlowCode(approve.optString("FlowCode"));
							approveInfo.setInvoiceID(approve.optString("InvoiceID"));
							approveInfo.setStepNo(approve.optString("StepNo"));
							approveInfo.setStatus(approve.optString("Status"));
							approveInfo.setCustomerName(approve.optString("CustomerName"));
							approveInfo.setTotalAmount(approve.optString("TotalAmount"));

							// CustomerAddress is set only when the key is present; otherwise the
							// item keeps whatever value ApproveInfo starts with.
							if (approve.has("CustomerAddress")) {
								approveInfo.setCustomerAddress(approve.optString("CustomerAddress"));
							}
							newList.add(approveInfo);
						}

						mListApprove = newList;
						// Publishes the list to the shared Comment.approveInfos, which
						// resultIsEmpty and the row-click bounds check read.
						Comment.approveInfos = mListApprove;

						// With items, the list is bound to the adapter; with none, an alert is
						// shown and the empty view replaces the list.
						if (!resultIsEmpty()) {
							setListViewAdapter(mListApprove);
						} else {
							// 界面设置为无数据;
							AlertAnimateUtil.alertShow(getActivity(), "提示",
									"未找到匹配结果");
							mWaitApproveNotData.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// These four Status values show a re-login dialog with the server's
						// message and switch to the empty view.
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));

						mWaitApproveNotData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);

					} else {

						// Any other non-zero Status shows the server's Message as a toast and
						// switches to the empty view.
						ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
						mWaitApproveNotData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);

					}

				} catch (JSONException e) {
					// A malformed body, or a missing Status, Result or Message key, lands here:
					// the refresh stops, a parse-error toast appears and the empty view replaces
					// the list.
					e.printStackTrace();
					mListView.stopRefresh();
					ToastUtil.showShortToast(getActivity(), "数据解析异常");
					mWaitApproveNotData.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}

				// Cleared on every success path, error branches included, so the next pull-down
				// can start a new request.
				refresh = false;
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ProcessDialogUtils.closeProgressDilog();

				// Shows the failure content if it has text; otherwise shows a generic
				// network-error toast.
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(getActivity(), content);
				} else {
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}

				mWaitApproveNotData.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mListView.stopRefresh();
				refresh = false;

			}
		});

	}

	/**
	 * True while a pull-down request is in flight; onRefresh ignores further pull-downs until the
	 * success or failure handler clears it.
	 */
	private boolean refresh = false;

	// 刷新界面;
	private void setListViewAdapter(List<ApproveInfo> list) {
		// The first successful load creates and attaches the adapter. Later loads swap in the new
		// list, notify the view, clear the refresh flag and stop the refresh animation.
		if (mListViewAdapter == null) {
			mListViewAdapter = new WaitApproveAdapter();
			mListViewAdapter.setmListApprove(list);
			mListView.setAdapter(mListViewAdapter);

		} else {
			mListViewAdapter.setmListApprove(list);
			mListViewAdapter.notifyDataSetChanged();
			refresh = false;
			mListView.stopRefresh();
		}
	}

	private class WaitApproveAdapter extends BaseAdapter {

		/**
		 * The adapter's own reference to the displayed list, replaced through setmListApprove; it
		 * is a separate field from the fragment's field of the same name.
		 */
		List<ApproveInfo> mListApprove;

		public List<ApproveInfo> getmListApprove() {
			return mListApprove;
		}

		public void setmListApprove(List<ApproveInfo> mListApprove) {
			this.mListApprove = mListApprove;
		}

		@Override
		public int getCount() {

			return mListApprove.size();
		}

		@Override
		public Object getItem(int position) {
			return mListApprove.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position; nothing here looks up ids from the data.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			
			// A null convertView means a new row: it is inflated and its views are cached in a
			// ViewHolder. Otherwise the cached holder is reused.
			if (convertView == null) {

				convertView = View.inflate(getActivity(), R.layout.approve_list_item_layout, null);
				viewHolder = new ViewHolder();
				
				viewHolder.ll_total=(LinearLayout) convertView.findViewById(R.id.ll_total);
				viewHolder.tv_total=(TextView) convertView.findViewById(R.id.tv_total);
				viewHolder.approveBillsId = (TextView) convertView.findViewById(R.id.tv_approve_bills_id);
				viewHolder.clientName = (TextView) convertView.findViewById(R.id.tv_approve_client_name);
				viewHolder.billsType = (TextView) convertView.findViewById(R.id.tv_approve_bills_type);
				viewHolder.clientAddress = (TextView) convertView.findViewById(R.id.tv_approve_client_address);
				viewHolder.createDate = (TextView) convertView.findViewById(R.id.tv_approve_create_date);
				viewHolder.approveCause = (TextView) convertView.findViewById(R.id.tv_approve_approve_cause);
				viewHolder.tvIntermediateCustomers = (TextView) convertView.findViewById(R.id.tv_intermediatecustomers);
				viewHolder.createPersonName = (TextView) convertView.findViewById(R.id.tv_approve_create_person_name);
				viewHolder.approveConsent = (Button) convertView.findViewById(R.id.btn_approve_consent);
				viewHolder.approveRepulse = (Button) convertView.findViewById(R.id.btn_approve_repulse);
				viewHolder.approveDetail = (Button) convertView.findViewById(R.id.btn_approve_detail);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The total row shows only for a non-empty, non-zero amount. "0" or "0.00" hides it,
			// while "12.5" shows the text that CostUtils.stringSpilt makes from it. A non-empty
			// TotalAmount has to parse as a double.
			if (!TextUtils.isEmpty(mListApprove.get(position).getTotalAmount())) {
				Double TotalAmount = Double.parseDouble(mListApprove.get(position).getTotalAmount());
				if (TotalAmount != 0) {
					viewHolder.tv_total.setText(CostUtils.stringSpilt(mListApprove.get(position).getTotalAmount())); 
					viewHolder.ll_total.setVisibility(View.VISIBLE);
				} else {
					viewHolder.ll_total.setVisibility(View.GONE);
				}
			} else {
				viewHolder.ll_total.setVisibility(View.GONE);
			}
			viewHolder.approveBillsId.setText("单据号：" + mListApprove.get(position).getInvoiceNo());
			viewHolder.clientName.setText("客户名称：" + mListApprove.get(position).getCustomerName());
			viewHolder.billsType.setText("" + mListApprove.get(position).getAuditTypeName());
			viewHolder.clientAddress.setText("客户地址：" + mListApprove.get(position).getCustomerAddress());
			String createTime = mListApprove.get(position).getCreateTime();
			// The raw CreateTime string is passed through CommonUtil.commonDateConverter before
			// display.
			createTime = CommonUtil.commonDateConverter(createTime);

			// The label is hidden when the value is empty. Its text is still set below, so a
			// reused row never keeps a previous item's value.
			if (TextUtils.isEmpty(mListApprove.get(position).getIntermediateCustomers())) {
				viewHolder.tvIntermediateCustomers.setVisibility(View.GONE);
			} else {
				viewHolder.tvIntermediateCustomers.setVisibility(View.VISIBLE);
			}
			viewHolder.tvIntermediateCustomers.setText("中间客户：" + mListApprove.get(position).getIntermediateCustomers());

			viewHolder.createDate.setText("" + createTime);
			viewHolder.approveCause.setText("审批原因：" + mListApprove.get(position).getAuditReason());
			viewHolder.createPersonName.setText("" + mListApprove.get(position).getCreateUserName());

			// 同意
			viewHolder.approveConsent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the popup in agree mode. The listener is set again on every bind, so a
					// recycled row always acts on the position it currently shows.
					showPopupWindow(true, position);
				}
			});

			// 拒绝
			viewHolder.approveRepulse.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the same popup in reject mode for this row's position.
					showPopupWindow(false, position);
				}
			});

			// 查看详细
			viewHolder.approveDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens BillApproveDetailActivity with only four fields, unlike the row tap,
					// which opens ApproveDetailsActivity with the full item.
					Intent intent = new Intent(getActivity(), BillApproveDetailActivity.class);

					intent.putExtra("FlowCode", mListApprove.get(position).getFlowCode());
					intent.putExtra("InvoiceID", mListApprove.get(position).getInvoiceID());
					intent.putExtra("InvoiceNo", mListApprove.get(position).getInvoiceNo());
					intent.putExtra("AuditTypeName", mListApprove.get(position).getAuditTypeName());
					getActivity().startActivity(intent);

				}
			});

			return convertView;
		}
	}

	//注册广播
	private void register() {
		// Stops a second registration when onCreateView runs again on the same fragment instance.
		if (receiver != null) {
			return;
		}
		receiver = new WaitApproveBroadcastReceiver();
		// Registered on the host activity; onDestroy unregisters it from that activity.
		getActivity().registerReceiver(receiver, new IntentFilter("android.intent.action.WAIT_APPROVE"));
	}

	private class WaitApproveBroadcastReceiver extends BroadcastReceiver {

		public WaitApproveBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast carrying the WAIT_APPROVE action reloads the list from the server.
			requestJSON();
		}
	}

	// 审核意见输入提示框
	private void showPopupWindow(boolean isAgree, final int position) {
		View view = View.inflate(getActivity(), R.layout.approve_opinion_popup_window, null);
		// Full screen and focusable, so the opinion box can take keyboard input; it is centred
		// over the fragment's root view.
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		mPopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

		View popupWindowBackground = view.findViewById(R.id.rl_approve_opinion_popup_window);
		mApproveOpinion = (EditText) view.findViewById(R.id.et_approve_opinion);
		RelativeLayout approveOpinionCancel = (RelativeLayout) view.findViewById(R.id.btn_approve_opinion_cancel);
		RelativeLayout approveOpinionCommit = (RelativeLayout) view.findViewById(R.id.btn_approve_opinion_confirm);

		// Agree sets mResult to "1" and prefills 同意; reject sets it to "0" and prefills 不同意. The
		// cursor is then placed at the end of that text.
		mResult = isAgree ? "1" : "0";
		mApproveOpinion.setText(isAgree ? "同意" : "不同意");
		mApproveOpinion.setSelection(mApproveOpinion.getText().length());
		// 弹框打开时的单据；填写意见时列表可能已重新加载
		final ApproveInfo approveInfo = mListApprove.get(position);

		approveOpinionCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 单击确定提交审核
				//单击确定获取网络数据;
				if (TextUtils.isEmpty(getSuggestion())) {
					ToastUtil.showShortToast(getActivity(), "请输入审批意见!");
				} else {
					submitRequest(approveInfo);
					mPopupWindow.dismiss();
				}
			}
		});

		// 单击取消, 隐藏;
		approveOpinionCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		// 单击消失;
		popupWindowBackground.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the full-screen background also closes the popup without submitting.
				mPopupWindow.dismiss();
			}
		});
	}

	// 单据审核，提交审核;
	private void submitRequest(ApproveInfo approveInfo) {
		// Sends the decision for one item. The flow code, invoice id, status and step come from
		// the item captured when the popup opened, while AuditResult and Suggestion come from
		// mResult and the opinion box, which belong to the latest popup.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams requestParams = new RequestParams();
		requestParams.put("Action", "AuditInvoiceInfo");
		requestParams.put("AccountCode", mPreferences.getString("AccountCode", ""));
		requestParams.put("UserCode", mPreferences.getString("UserCode", ""));
		requestParams.put("UserPassword", mPreferences.getString("UserPassword", ""));
		requestParams.put("SessionKey", mPreferences.getString("SessionKey", ""));
		requestParams.put("AuditResult", mResult);
		requestParams.put("Suggestion", getSuggestion());
		requestParams.put("FlowCode", approveInfo.getFlowCode());
		requestParams.put("InvoiceID", approveInfo.getInvoiceID());
		requestParams.put("Status", approveInfo.getStatus());
		requestParams.put("StepNo", approveInfo.getStepNo());
		// Unlike the list request, this request also sends the stored license code.
		requestParams.put("LicenseCode", mPreferences.getString("LicenseCode",""));

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		mClient.post(url, requestParams, new AsyncHttpResponseHandler(getActivity()) {

			@Override
			public void onSuccess(int responseCode, String result) {
				super.onSuccess(responseCode, result);

				try {
					JSONObject jsonObject = new JSONObject(result);
					// On Status 0 a success toast is shown and requestJSON reloads the list from
					// the server.
					if (jsonObject.getInt("Status") == 0) {
						ToastUtil.showShortToast(getActivity(), "审批成功");
						// 审批完成后再刷新列表，已审的单据不再列出
						requestJSON();
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					// A malformed response only logs the stack trace; the progress dialog still
					// closes below.
					e.printStackTrace();
				}

				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(getActivity(), content);
				} else {
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}
			}
		});

	}

	// 获取审核意见
	private String getSuggestion() {

		// Trimmed, so an opinion made only of spaces counts as empty in the commit check.
		return mApproveOpinion.getText().toString().trim();
	}

	// 判断列表返回结果是否为空;
	private boolean resultIsEmpty() {

		// Reads the shared Comment.approveInfos rather than mListApprove; requestJSON sets both to
		// the same list just before calling this.
		return Comment.approveInfos.size() == 0 ? true : false;
	}

	@Override
	public void onRefresh() {
		// Ignores pull-downs while a request is running. The refresh-time label is updated when
		// the request starts, not when it finishes.
		if (!refresh) {
			refresh = true;
			requestJSON();
			mListView.setRefreshTime(CommonUtil.getCurrentDateTime());
		}
	}

	@Override
	public void onLoadMore() {

	}

	// 页面销毁时候调用;
	@Override
	public void onDestroy() {
		// Unregisters the receiver that register added to the activity; this must happen before
		// super.onDestroy.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
