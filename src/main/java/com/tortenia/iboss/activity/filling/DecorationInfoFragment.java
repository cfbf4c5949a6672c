/*
 * Drives a decoration-details form: room area is cleaned up as it is typed, a start date comes
 * from a picker, and a decoration progress is chosen from a list fetched from the server. Tapping
 * the progress row hides the keyboard and calls baseinfo("3"), which posts a GetDataSource
 * request, parses the reply into listData and the static Comment.progressInfoList, then opens
 * showltDialog. The dialog filters that list by search text, and a tap stores the chosen name and
 * id in public fields. initData must run before the date row is tapped, because it creates the
 * picker.
 */
package com.tortenia.iboss.activity.filling;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.ProgressAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DecorationInfoFragment extends IBossBaseFragment {
	/** 筛选后的装修进度*/
	private List<ProgressInfo> progressInfos;
	private LinearLayout llStartDate;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Date the picker opens on: the current time from initDate until a date is chosen, then that
	 * date in epoch milliseconds.
	 */
	private long timeMillis;
	public String mDate;
	private Date mDateStart;
	public TextView tvDecorationProgress, tvStartDateTitle, tvHouseTypeTitle, tvRoomAreaTitle,
					tvShowWayTitle, tvDecorationCompanyTitle, tvFurnitureColorTitle, tvStartDate, tvDecorationProgressTitle;
	public EditText edtHouseType, edtShowWay, edtDecorationCompany, edtFurnitureColor, etRoomArea;
	private LinearLayout llDecorationProgress;
	private ListView select_list;
	private EditText edtSearch;
	/**
	 * Mode passed on to showltDialog; every branch here acts only on "3", decoration progress.
	 */
	private String key;
	/**
	 * Latest parsed server list; Comment.progressInfoList points at this same object.
	 */
	private List<ProgressInfo> listData;
	/**
	 * Set from the dialog's tapped row; null until a row is picked.
	 */
	public String mProgressId;
	public String mProgressName;
	private AlertDialog mDialog;

	@Override
	protected int initContentView() {
		return R.layout.activity_fitmentinfo;
	}

	@Override
	protected void findViewById() {
		etRoomArea = (EditText) findView(R.id.et_roomarea);
		tvRoomAreaTitle = (TextView) findView(R.id.roomAreaTitle);
		tvDecorationProgress = (TextView) findView(R.id.tv_decoration_progress);
		tvDecorationProgressTitle = (TextView) findView(R.id.decorationProgressTitle);
		llDecorationProgress = (LinearLayout) findView(R.id.ll_decoration_progress);
		tvFurnitureColorTitle = (TextView) findView(R.id.furnitureColorTitle);
		edtFurnitureColor = (EditText) findView(R.id.et_furniturecolor);
		tvHouseTypeTitle = (TextView) findView(R.id.houseTypeTitle);
		edtHouseType = (EditText) findView(R.id.et_housetype);
		edtDecorationCompany = (EditText) findView(R.id.et_decorationcompany);
		tvDecorationCompanyTitle = (TextView) findView(R.id.decorationCompanyTitle);
		edtShowWay = (EditText) findView(R.id.et_show_way);
		tvShowWayTitle = (TextView) findView(R.id.showWayTitle);
		tvStartDate = (TextView) findView(R.id.tv_start_date);
		tvStartDateTitle = (TextView) findView(R.id.startDateTitle);
		llStartDate = (LinearLayout) findView(R.id.ll_start_date);
	}

	@Override
	protected void setOnClick() {
		etRoomArea.addTextChangedListener(new TextWatcher() {
			// Checks run in order: non-numbers are wiped, digits past six decimals are cut, a lone
			// dot is turned into "0.", a leading zero without a following dot is cut to "0", and
			// other values above maxvalue are capped. Each setText fires this listener again with
			// the new text.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				double maxvalue=999999.999999;
				if (!TextUtils.isEmpty(etRoomArea.getText().toString())) {
					// A lone "." skips Formate so it can become "0." below; "abc" fails Formate
					// and clears the field.
					if(!s.toString().trim().equals(".") && !Formate(s.toString())){
						etRoomArea.setText("");
						return;
					}
					if (s.toString().contains(".")) {
						// "1.1234567" gives 9 - 1 - 1 = 7 decimals, so it is cut to "1.123456"
						// with the cursor at the end.
						if (s.length() - 1 - s.toString().indexOf(".") > 6) {
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 7);
							etRoomArea.setText(s);
							etRoomArea.setSelection(s.length());
						}
					}
					// s may already be the truncated text here; "." becomes "0." with the cursor
					// after the dot.
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						etRoomArea.setText(s);
						etRoomArea.setSelection(2);
					}
					// "05" is cut back to "0"; "0.5" passes untouched.
					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							etRoomArea.setText(s.subSequence(0, 1));
							etRoomArea.setSelection(1);
							return;
						}
					}else{
						// Reached for text not starting with "0" and for a lone "0"; "1000000" is
						// replaced by "999999.999999".
						Double value=Double.valueOf(etRoomArea.getText().toString());
						if(value>maxvalue){
							etRoomArea.setText(String.valueOf(maxvalue));
							ToastUtil.showShortToast(getActivity(), "输入的最大值为999999.999999");
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		llStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mTimePickerInfo is null until initDate runs; the picker reopens on the last
				// chosen date.
				mTimePickerInfo.show(new Date(timeMillis));
			}
		});
		llDecorationProgress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				InputMethodManager im = (InputMethodManager)tvDecorationProgress.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				baseinfo("3");
			}
		});
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {
		initDate();
	}

	/**
	 * 初始化时间控件
	 */
	public void initDate() {
		timeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// timeMillis keeps the choice for reopening the picker; mDate holds it as
				// yyyy-MM-dd text.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				mDateStart = date;
				timeMillis = date.getTime();
				mDate = dateFormater.format(mDateStart);
				tvStartDate.setText(mDate);
			}
		});
	}

	/**
	 * True when Double.parseDouble accepts s; a false result always comes with a format-error
	 * toast.
	 */
	public boolean Formate(String s) {
		boolean flag;
		try {
			Double.parseDouble(s);
			flag = true;
		} catch (Exception e) {
			flag = false;
			ToastUtil.showShortToast(getActivity(), "数字格式错误，请重新输入");
		}
		return flag;
	}
	
	private void baseinfo(final String string) {

		// Closed again in onSuccess, even after a parse error, and in onFailure.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		// Only mode "3" fills the parameters, asking for the DecorationProcess data source with
		// the stored account and session values.
		if (string.equals("3")) {
			params.put("Action", "GetDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DataSourceCode", "DecorationProcess");
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity()){
			@Override
			public void onSuccess(int statusCode, String info) {
				super.onSuccess(statusCode, info);
				try {
					JSONObject jsonObject = new JSONObject(info);
					// Status 0 is success; -4, -990, -3 and -2 open the re-login dialog; any other
					// status shows the server's Message.
					if (jsonObject.getInt("Status") == 0) {
						// Result is a JSON string holding an array of JSON strings, so each
						// element is parsed again below.
						JSONArray result = new JSONArray(jsonObject.getString("Result"));
						if (string.equals("3")) {
							listData = new ArrayList<>();
							for (int i = 0; i < result.length(); i++) {
								jsonObject = new JSONObject(result.getString(i));
								ProgressInfo progressInfo = new ProgressInfo();
								progressInfo.setDecorationProcess(jsonObject.getInt("DecorationProcess"));
								progressInfo.setDecorationProcessName(jsonObject.getString("DecorationProcessName"));
								listData.add(progressInfo);
							}
							Comment.progressInfoList = listData;
							showltDialog(string);
						}
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
					}else {
						ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
					ToastUtil.showShortToast(getActivity(), "数据解析异常");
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

	private void showltDialog(String string) {
		key = string;
		// Built once and reused; each call replaces its content view and listeners.
		if (mDialog == null) mDialog = new AlertDialog.Builder(getActivity()).create();
		mDialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View view = inflater.inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		//设置窗口高宽
		Window dialogWindow = mDialog.getWindow();
		// Sizes the window to the full display; setCanceledOnTouchOutside(true) below overrides
		// the earlier false, so an outside tap dismisses it.
		dialogWindow.setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
				getActivity().getWindowManager().getDefaultDisplay().getHeight());

		//点击边际Dialog消没
		mDialog.setCanceledOnTouchOutside(true);
		dialogWindow.setWindowAnimations(R.style.bottom_up_animation); // 添加动画

		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search field raise the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		Comment.progressInfos = Comment.progressInfoList;
		select_list = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		if (key.equals("3")) {
			ProgressAdapter mAdapter = new ProgressAdapter(getActivity(), Comment.progressInfos);
			select_list.setAdapter(mAdapter);
		}
		edtSearch.addTextChangedListener(new TextWatcher() {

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
				// Rebuilt from the full list on each edit, so deleting characters widens the match
				// again.
				progressInfos = new ArrayList<ProgressInfo>();
				if (key.equals("3")) {
					// An empty search keeps every entry, since indexOf("") returns 0; matching is
					// case-sensitive.
					for (int i = 0; i < Comment.progressInfoList.size(); i++) {
						/*
						 * 利用String的indexof(String a),即可判断a在此字符串中的索引位置
						 * 如果此字符串不存在a,则返回-1
						 */
						if (Comment.progressInfoList.get(i).getDecorationProcessName()
								.toString()
								.indexOf(edtSearch.getText().toString()) >= 0) {
							progressInfos.add(Comment.progressInfoList.get(i));
						}
					}
					Comment.progressInfos = progressInfos;
					ProgressAdapter mAdapter = new ProgressAdapter(getActivity(), Comment.progressInfos);
					select_list.setAdapter(mAdapter);
				}
			}
		});
		select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (key.equals("3")) {
					// Comment.progressInfos is the list on screen, so the position picks the
					// tapped match, not the server entry at that index.
					tvDecorationProgress.setText(Comment.progressInfos.get(arg2).getDecorationProcessName().toString());
					mProgressName = Comment.progressInfos.get(arg2).getDecorationProcessName().toString();
					mProgressId = String.valueOf(Comment.progressInfos.get(arg2).getDecorationProcess());
					// listData, Comment.progressInfoList and, with no filter typed,
					// Comment.progressInfos are one list, so this empties all of them; the next
					// progress tap fetches it again.
					listData.clear();
					mDialog.dismiss();
				}
			}
		});
	}

	
}
