package com.tortenia.iboss.activity.salesorder;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.AeroAdapter;
import com.tortenia.iboss.adapter.BbaseAdapter;
import com.tortenia.iboss.adapter.PropertyAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.BaseInfo;
import com.tortenia.iboss.model.EarnestModel;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment {
	private ListView lvSelect;
	public String customerTypeName;
	public String customerTypeId;
	public String customerAreaName;
	public String customerAreaId;
	public TextView customerAreaTv;
	private EditText edtSearch;
	private List<BaseInfo> baseInfosList;
	//渠道
	public TextView channelTv;
	public String channelName;
	public String channelId="";

	public TextView customerPropertyTxt;
	
	private AlertDialog mDialog;
	private String name;
	public List<EarnestModel> earnestList;
	private List<FeeAmountModel> feeAmountList;
	private List<FeeAmountModel> feeAmountTempList;

	private void FeeAmountDataSource() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		final RequestParams params = new RequestParams();
		params.put("Action", "GetFeeItemInfo");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(jsonObject
										.getString("Result"));
								if (array != null && array.length() > 0) {
									feeAmountList = new ArrayList<FeeAmountModel>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject = array
												.optJSONObject(i);
										int feeItemId = jObject
												.optInt("FeeItemID");
										String feeItemName = jObject
												.optString("FeeItemName");
										FeeAmountModel model = new FeeAmountModel();
										model.setFeeItemId(feeItemId);
										model.setFeeItemName(feeItemName);
										model.setFeeItemSum("0");
										feeAmountList.add(model);
									}
									feeAmountTempList = feeAmountList;
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(getActivity(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	// 获取渠道/区域/客户类型 数据源
	private void DataSource(final String dataSourceCode) {
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", dataSourceCode);
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(jsonObject
										.getString("Result"));
								if (dataSourceCode.equals("T_MST_Channel")) {
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										BaseInfo info = new BaseInfo();
										info.setChannelId(jsonData.getInt("ChannelID"));
										info.setChannelName(jsonData.getString("ChannelName"));
										baseInfosList.add(info);
									}
									Comment.baseInfos = baseInfosList;

									showBaseInfoDialog(dataSourceCode);
								}
							    if (dataSourceCode.equals("T_MST_District")) {
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										BaseInfo info = new BaseInfo();
										info.setAeroId(jsonData.getInt("DistrictID"));
										info.setAeroName(jsonData.getString("DistrictName"));
										info.setDistrictCode(jsonData.getString("DistrictCode"));
										baseInfosList.add(info);
									}
									Comment.baseInfos = baseInfosList;
									showBaseInfoDialog(dataSourceCode);
							    }
								if(dataSourceCode.equals("CustomerType")){
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObjectCustomerType=new JSONObject(array.getString(i));
										BaseInfo info=new BaseInfo();
										info.setPropertyId(jsonObjectCustomerType.getInt("CustomerType"));
										info.setPropertyName(jsonObjectCustomerType.getString("CustomerTypeName"));
										baseInfosList.add(info);
									}
									Comment.baseInfos=baseInfosList;
								
									showBaseInfoDialog(dataSourceCode);
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(getActivity(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	
	private void showEarnestDialog() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("paymentList", (Serializable) earnestList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 102);
	}
	private void showFeeAmountDialog() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FeeAmountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("feeAmountList", (Serializable) feeAmountList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 104);
	}
	private void showBaseInfoDialog(String dataSourceCode) {
		name = dataSourceCode;
		if (mDialog == null){
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout((int) getActivity().getWindowManager().getDefaultDisplay().getWidth(), (int) getActivity().getWindowManager().getDefaultDisplay().getHeight());

		// 设置点击外围解散
		mDialog.setCanceledOnTouchOutside(true);
		// 清除该标志，使对话框中的输入框可以弹出软键盘
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		
		Comment.baseInfoLists = Comment.baseInfos;
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);

		if (name.equals("T_MST_Channel")) {
			BbaseAdapter adapter = new BbaseAdapter(getActivity(), Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("T_MST_District")) {
			AeroAdapter adapter = new AeroAdapter(getActivity(), Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("CustomerType")) {
			PropertyAdapter adapter = new PropertyAdapter(getActivity(),	Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				baseInfosList = new ArrayList<BaseInfo>();
				for (int i = 0; i < Comment.baseInfos.size(); i++) {
					if (name.equals("T_MST_District")) {
						String aeroName = Comment.baseInfos.get(i).getAeroName().toString();
						String  districtCode = Comment.baseInfos.get(i).getDistrictCode().toString();
						if((aeroName+districtCode).indexOf(edtSearch.getText().toString()) >= 0){
							baseInfosList.add(Comment.baseInfos.get(i));
						}		
						Comment.baseInfoLists = baseInfosList;
						AeroAdapter adapter = new AeroAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
					if (name.equals("CustomerType")) {
						String propertyName = Comment.baseInfos.get(i).getPropertyName().toString();
						if (propertyName.indexOf(edtSearch.getText().toString()) >= 0) {
							baseInfosList.add(Comment.baseInfos.get(i));
						}
						Comment.baseInfoLists = baseInfosList;
						PropertyAdapter adapter = new PropertyAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
					if (name.equals("T_MST_Channel")) {
						String channelName = Comment.baseInfos.get(i).getChannelName().toString();
						if (channelName.indexOf(edtSearch.getText().toString()) >= 0) {
							baseInfosList.add(Comment.baseInfos.get(i));
						}
						Comment.baseInfoLists = baseInfosList;
						BbaseAdapter adapter = new BbaseAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
				}
			}
		});
			
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if (name.equals("T_MST_Channel")) {
						channelName = Comment.baseInfoLists.get(position).getChannelName();
						channelTv.setText(channelName);
						channelId = String.valueOf(Comment.baseInfoLists.get(position).getChannelId());
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}else if (name.equals("CustomerType")) {
						customerPropertyTxt.setText(Comment.baseInfoLists.get(position).getPropertyName().toString());
						customerTypeName = Comment.baseInfoLists.get(position).getPropertyName().toString();
						customerTypeId = String.valueOf(Comment.baseInfoLists.get(position).getPropertyId());
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}else if (name.equals("T_MST_District")) {
						customerAreaName = Comment.baseInfoLists.get(position).getAeroName();
						customerAreaTv.setText(customerAreaName);
						customerAreaId = String.valueOf(Comment.baseInfoLists.get(position).getAeroId());
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}
				}
			});

	}
}
