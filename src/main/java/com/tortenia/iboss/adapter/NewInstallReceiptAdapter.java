/*
 * Binds a list of NewInstallReceiptInfo rows to item views for recording install receipts, and
 * writes edits back into that same list so mList always holds what the user entered. getView
 * builds each row's holder and listeners once per inflated view. Those listeners find their row
 * through view tags that are reset on every bind, so a reused view writes to the row it currently
 * shows. Choice dialogs for receipt state and pave style read option lists shared through Comment;
 * the pave style list is fetched on a HandlerThread and parsed in handlerPay. Delay mode zeroes
 * the quantities and blocks every edit and choice.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.NewInstallReceiptInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row positions serve as item ids, and every listener resolves its row from a tag rather than a
 * captured index, because list views reuse convertViews.
 */
public class NewInstallReceiptAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Mutated in place by getView and the listeners; a list passed to setmList is only shown after
	 * notifyDataSetChanged.
	 */
	public List<NewInstallReceiptInfo> mList;
	/**
	 * Holds the item last written by cacheData or cacheDataRemark.
	 */
	public NewInstallReceiptInfo bean;
	private SharedPreferences preferences;
	/**
	 * Login and server settings are read once in the constructor; they are sent with the pave
	 * style request and used to build its URL, so later preference changes are not seen by an
	 * existing adapter.
	 */
	private String strIP="",serverAddressPort="", 
			accountCode="", password="",sessionKey="";
	public String userCode="";
	private AsyncHttpClient client;
	/**
	 * Set through setDelay and read at bind time, so callers must refresh the list for a change to
	 * show; while true, state and pave style taps do nothing.
	 */
	private boolean _isDelay = false;
	/**
	 * Written only by OnEditTextTouched when a touch is released.
	 */
	private int mCurrentIndex = -1;
	private boolean isLastFlg = false;

	/**
	 * pContext must be an Activity, because showltDialog casts it to one to size the dialog.
	 */
	public NewInstallReceiptAdapter(Context pContext,
			List<NewInstallReceiptInfo> pList) {
		mContext = pContext;
		mList = pList;
		preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		strIP = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString("ServerAddressPort", "");
		client = AsyncHttpCilentUtil.getInstance(mContext);
	}

	public List<NewInstallReceiptInfo> getmList() {
		return mList;
	}

	public void setmList(List<NewInstallReceiptInfo> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// mList must be non-null; an empty list shows no rows.
		return mList.size();
	}
	
	public void setDelay(boolean isDelayFlg){
		_isDelay = isDelayFlg;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 校验数字格式
	 * @param str 输入内容
	 * @return 是否为数字
	 */
	public boolean Formate(String str) {
		boolean isNumeric = false;
		try {
			if (str != null && str.length() > 0) {
				Double.valueOf(str);
				isNumeric = true;
			}
		} catch (Exception e) {
			ToastUtil.showShortToast(mContext, "数字格式错误，请重新输入");
		}
		return isNumeric;
	}

	public boolean isLastFlg() {
		return isLastFlg;
	}

	public void setLastFlg(boolean isLastFlg) {
		this.isLastFlg = isLastFlg;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		if (null == convertView) {
			viewhold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_install_receipt_item, null);
			viewhold.OnlyCode = (TextView) convertView
					.findViewById(R.id.Onlycode);
			viewhold.productCode = (TextView) convertView
					.findViewById(R.id.ProductCode);
			viewhold.commodityName = (TextView) convertView
					.findViewById(R.id.tv_commodity_name);
			viewhold.installQuantity = (TextView) convertView
					.findViewById(R.id.InstallQuantity);// 未收货数量
			viewhold.installOkQuantity = (TextView) convertView
					.findViewById(R.id.InstallOkQuantity);
			viewhold.installUnitName = (TextView) convertView
					.findViewById(R.id.installUnitName);
			viewhold.ppackage = (TextView) convertView.findViewById(R.id.pPackage);
			viewhold.state = (TextView) convertView.findViewById(R.id.receipstate);// 收货状态
			viewhold.paveStyle = (TextView) convertView.findViewById(R.id.paveStyle);// 铺法
			viewhold.receiptQuantity = (EditText) convertView
					.findViewById(R.id.ReceiptQuantity);//计量收货数量
			viewhold.outQuantityTv = (TextView) convertView.findViewById(R.id.tv_out_quantity);// 超收
			viewhold.receipremark = (EditText) convertView
					.findViewById(R.id.receipremark);// 备注
			viewhold.receiptBox = (TextView) convertView
					.findViewById(R.id.ReceiptBox);// 箱
			viewhold.receiptPiece = (TextView) convertView
					.findViewById(R.id.ReceiptPiece);// 块
			viewhold.mm = (TextView) convertView.findViewById(R.id.tv_square);// 面积
			
			// Seeded before the watcher is attached, so this initial setText does not reach
			// cacheData.
			viewhold.receiptQuantity.setText(mList.get(position).getReceiptQuantity());
			viewhold.receiptQuantity.setSelection(mList.get(position).getReceiptQuantity().length());
			viewhold.receiptQuantity.setTag(position);
			// The focus listener re-reads the tag when focus leaves, so the position passed here
			// matters only until the view is rebound.
			viewhold.receiptQuantity.setOnFocusChangeListener(new QuantityEditTextListener(position, viewhold.receiptQuantity));

			final ViewHold hold = viewhold;
			// Sanitises each edit in place. Each setText below re-enters this watcher, which then
			// sees text that is already valid and leaves it alone.
			viewhold.receiptQuantity.addTextChangedListener(new CustTextWatch(viewhold) {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					super.onTextChanged(s, start, before, count);
					// Empty text is left untouched, so the user can clear the field.
					if (!hold.receiptQuantity.getText().toString().equals("")) {
						// A lone "." is let through here so it can become "0." below; other text
						// Formate rejects is cleared.
						if (!s.toString().equals(".") && !Formate(s.toString())) {// 校验数字格式
							hold.receiptQuantity.setText("");
						} else{
							if (s.toString().contains(".")) {
								// The length minus one minus the point index counts the digits
								// after the point. For "1.2345678" that is 9-1-1=7, which is above
								// 6, so the text is cut to indices 0..7, giving "1.234567".
								if (s.length() - 1 - s.toString().indexOf(".") > 6) {
									s = s.toString().subSequence(0, s.toString().indexOf(".") + 7);
									hold.receiptQuantity.setText(s);
									hold.receiptQuantity.setSelection(s.length());
								}
							}
							// A lone point becomes "0." so the text still parses as a number.
							if (s.toString().trim().substring(0).equals(".")) {
								s = "0" + s;
								hold.receiptQuantity.setText(s);
								hold.receiptQuantity.setSelection(s.length());
							}
							// "05" collapses to "0" with the cursor after it, while "0.5" passes
							// because its second character is the point.
							if (s.toString().startsWith("0")
									&& s.toString().trim().length() > 1) {
								if (!s.toString().substring(1, 2).equals(".")) {
									hold.receiptQuantity.setText(s.subSequence(0, 1));
									hold.receiptQuantity.setSelection(1);
								}
							}
						}
					}
				}

				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					// Writes the raw text to whatever row the field is tagged with at that moment.
					cacheData(holder.receiptQuantity.getText().toString(), (Integer) holder.receiptQuantity.getTag());
				}
			});

			// 明细备注录入监听
			viewhold.receipremark.setTag(position);
			viewhold.receipremark.addTextChangedListener(new CustTextWatch(viewhold) {
				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					// Stores the remark on the row the field is tagged with at that moment.
					int p = (Integer) holder.receipremark.getTag();
					cacheDataRemark(s.toString(), p);
				}
			});
			viewhold.state.setOnClickListener(new View.OnClickListener() {// 收货状态选择监听
				@Override
				public void onClick(View v) {
					// The row comes from the tag set on every bind, not from the position captured
					// when this listener was made.
					int position = (Integer) v.getTag();
					if (!_isDelay) {
						// Rows sourced "0" or "1" need the two options with ids 1 and 5, so the
						// static list is rebuilt when it has fewer than two entries. Other rows
						// rebuild it only when it is empty and otherwise keep whatever list
						// exists. Every row shares this one list.
						if (mList.get(position).getSourceFrom().equals("1")
								|| mList.get(position).getSourceFrom().equals(
										"0")) {
							if (Comment.readStateInfos == null
									|| Comment.readStateInfos.size() < 2) {
								String[] data = new String[] { "完成", "再安装" };
								Integer[] datakey = new Integer[] { 1, 5 };
								List<StateInfo> statelist = new ArrayList<StateInfo>();
								for (int i = 0; i < data.length; i++) {
									StateInfo info = new StateInfo();
									info.setState(data[i]);
									info.setStateid(datakey[i]);
									statelist.add(info);
								}
								Comment.readStateInfos = statelist;
							}
						} else {
							if (Comment.readStateInfos == null
									|| Comment.readStateInfos.size() == 0) {
								String[] data = new String[] { "完成" };
								Integer[] datakey = new Integer[] { 1,};
								List<StateInfo> statelist = new ArrayList<StateInfo>();
								for (int i = 0; i < data.length; i++) {
									StateInfo info = new StateInfo();
									info.setState(data[i]);
									info.setStateid(datakey[i]);
									statelist.add(info);
								}
								Comment.readStateInfos = statelist;
							}
						}
						showltDialog(position, "state");
					}
				}
			});
			
			viewhold.paveStyle.setOnClickListener(new View.OnClickListener() {// 铺法选择监听
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					if(!_isDelay){
					// With no pave styles loaded, a tap only starts the fetch; the dialog opens on
					// a later tap, once handlerPay has filled the list.
					if(Comment.listPayStyle==null||Comment.listPayStyle.size()==0){
						paveStyleInfo();
					}else{
					showltDialog(position, "paveStyle");
					}
					}
					
				}
			});
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
			// Tags are updated before setText because setText fires the quantity watcher.
			// Retagging first makes the watcher cache onto the newly bound row instead of the row
			// this view showed before.
			viewhold.receiptQuantity.setTag(position);
			viewhold.receipremark.setTag(position);
			viewhold.receiptQuantity.setText(mList.get(position).getReceiptQuantity());
		}
		viewhold.OnlyCode.setText(mList.get(position).getOnlyCode());
		viewhold.productCode.setText(mList.get(position)
				.getProductCode());
		viewhold.commodityName.setText(mList.get(position).getProductName());
		viewhold.installQuantity.setText(String.valueOf(mList.get(position)
				.getInstallQuantity()));
		viewhold.installOkQuantity.setText(String.valueOf(mList
				.get(position).getInstallOkQuantity()));
		viewhold.installUnitName.setText(mList.get(position).getUnitName());
		viewhold.ppackage.setText(mList.get(position).getPackage());
		viewhold.mm.setText(mList.get(position).getMm());
		viewhold.receiptBox.setText(mList.get(position).getReceiptBox());
		viewhold.receiptPiece.setText(mList.get(position).getReceiptPiece());
		viewhold.outQuantityTv.setText(mList.get(position).getOutQuantity());
		viewhold.state.setTag(position);
		viewhold.paveStyle.setTag(position);
		// A pave style of 0 shows as blank.
		if(mList.get(position).getPaveStyle()!=0){
			viewhold.paveStyle.setText(mList.get(position).getPaveStyleName());
		}else{
			viewhold.paveStyle.setText("");
		}
		
		
		// State 1 takes option label 0, locks the quantity and writes the item's maximum into it.
		// State 5 takes label 1 and makes the quantity editable, but only when at least two
		// options are loaded. A state of 0 or below is turned into 1 with the same lock.
		int i = mList.get(position).getReceipstate();//收货状态控制
		if (i > 0) {
			if (Comment.readStateInfos != null) {
				if (Comment.readStateInfos.size() != 0) {
					if (i == 1) {
						viewhold.state.setText(Comment.readStateInfos.get(0)
								.getState());
						viewhold.receiptQuantity.setEnabled(false);
						viewhold.receiptQuantity.setText(mList.get(position).getMaximumReceiptQuantity() + "");
						mList.get(position).setReceiptQuantity(mList.get(position).getMaximumReceiptQuantity() + "");
					} else if (i == 5 && Comment.readStateInfos.size() > 1) {
						viewhold.state.setText(Comment.readStateInfos.get(1)
								.getState());
						viewhold.receiptQuantity.setEnabled(true);
					}
				}
			}
		} else {
			viewhold.state.setText("完成");
			mList.get(position)
					.setReceipstate(1);
			viewhold.receiptQuantity.setEnabled(false);
			viewhold.receiptQuantity.setText(mList.get(position).getMaximumReceiptQuantity() + "");
			mList.get(position).setReceiptQuantity(mList.get(position).getMaximumReceiptQuantity() + "");
		}
		
		// Runs after the state rules, so delay mode overrides them, including the state-1 maximum
		// quantity.
		if (_isDelay) {// 延迟
			viewhold.receipremark.setEnabled(false);
			viewhold.receiptQuantity.setEnabled(false);
			viewhold.receiptQuantity.setText("0");
			viewhold.receiptBox.setText("0");
			viewhold.receiptPiece.setText("0");
			viewhold.mm.setText("0.000000");
			mList.get(position).setReceiptQuantity("0");
			mList.get(position).setReceiptBox("0");
			mList.get(position).setReceiptPiece("0");
			mList.get(position).setMm("0.000000");
		} else {
			viewhold.receipremark.setEnabled(true);
		}
		return convertView;
	}

	/**
	 * Formats dou with exactly num decimals and no grouping. For example num 2 and 3.14159 gives
	 * "3.14", and num 6 and 2 gives "2.000000". DecimalFormat's default half-even rounding
	 * applies, any commas are stripped, and a failed format yields an empty string.
	 */
	public String setMaximumFractionDigits(int num, double dou) {
		DecimalFormat df = new DecimalFormat();
		df.setGroupingUsed(false);
		df.setMinimumFractionDigits(num);
		df.setMaximumFractionDigits(num);
		String result = "";
		try {
			result = df.format(dou);
		} catch (Exception ex) {
		}
		return result.replace(",", "");
	}

	/**
	 * Normalises the row's quantity to its decimal places, then splits it into boxes, pieces and
	 * area according to circulateType. Each result is written to both the views and the item, and
	 * the final quantity is returned. Blank type, package or acreage fields count as 0.
	 */
	private double setBoxAndPiece(ViewHold viewhold, int position) {
		double prquantity = 0;
		long zcount = 0;
		long scount = 0;
		double acreage = 0;
		String queMM = "0.000000";
		int circulateType = 0;// 控制算法类型
		int spackage = 0;
		int decimalPlaces = mList.get(position).getDecimalPlaces();
		String quantity = mList.get(position).getReceiptQuantity();// 计量收货数量
		if (StringUtils.isEmpty(quantity)) {
			mList.get(position).setReceiptQuantity(
					setMaximumFractionDigits(decimalPlaces, 0));
		} else {
			mList.get(position).setReceiptQuantity(
					setMaximumFractionDigits(decimalPlaces,
							Double.valueOf(quantity.replace(",", ""))));
		}
		if (!StringUtils.isEmpty(mList.get(position).getReceiptQuantity()))
			prquantity = Double.valueOf(
					mList.get(position).getReceiptQuantity().replace(",", ""))
					.doubleValue();
		if (!StringUtils.isEmpty(mList.get(position).getCirculateType()))
			circulateType = Integer.parseInt(mList.get(position)
					.getCirculateType());
		if (!StringUtils.isEmpty(mList.get(position).getPackage()))
			spackage = Integer.parseInt(mList.get(position).getPackage());
		if (!StringUtils.isEmpty(mList.get(position).getAcreage()))
			acreage = Double.valueOf(mList.get(position).getAcreage()
					.replace(",", ""));

		// Type 0 and any unknown type give no boxes, one piece and an area equal to the quantity.
		switch (circulateType) {// 算法控制
		case 0:
			zcount = 0;
			scount = 1;
			queMM = setMaximumFractionDigits(6, prquantity);
			break;
		case 1:
			// Type 1 treats the quantity as pieces. For example 25 with package 10 and acreage 0.5
			// gives 2 boxes, 5 pieces and an area of "12.500000". For negative quantities ceil
			// moves the box count toward zero. With package 0, box, piece and area keep their
			// initial 0, 0 and "0.000000".
			if (spackage > 0) {
				if (prquantity >= 0) {
					zcount = Math.round(Math.floor(prquantity / spackage));
				} else {
					zcount = Math.round(Math.ceil(prquantity / spackage));
				}

				scount = Math.round(prquantity % spackage);
				queMM = setMaximumFractionDigits(6, prquantity * acreage);
			}
			break;
		case 2:
			// Type 2 treats the quantity as area and rounds it up to whole pieces. For example 7.3
			// with acreage 0.6 and package 4 gives ceil(12.17)=13 pieces. Long division by 4 gives
			// 3 boxes with 1 piece left over. The quantity becomes 13*0.6, shown as "7.800000".
			// Negative quantities round away from zero instead.
			if (spackage > 0 && acreage > 0) {
				long pzcount = 0;
				if (prquantity >= 0) {
					pzcount = Math.round(Math.ceil(prquantity / acreage));
					zcount = Math.round(Math.floor(pzcount / spackage));
				} else {
					pzcount = Math.round(Math.floor(prquantity / acreage));
					zcount = Math.round(Math.ceil(pzcount / spackage));
				}
				scount = Math.round(pzcount % spackage);
				prquantity = pzcount * acreage;
				queMM = setMaximumFractionDigits(6, prquantity);
			}
			break;
		default:
			zcount = 0;
			scount = 1;
			queMM = setMaximumFractionDigits(6, prquantity);
			break;
		}

		viewhold.receiptBox.setText(String.valueOf(zcount));
		viewhold.receiptPiece.setText(String.valueOf(scount));
		viewhold.mm.setText(queMM);

		mList.get(position).setReceiptBox(String.valueOf(zcount));
		mList.get(position).setReceiptPiece(String.valueOf(scount));
		mList.get(position).setMm(queMM);
		// The quantity is reformatted last because type 2 may have replaced it.
		String qua = setMaximumFractionDigits(decimalPlaces, prquantity);
		viewhold.receiptQuantity.setText(qua);
		viewhold.receiptQuantity.setSelection(qua.length());
		return prquantity;
	}

	/**
	 * Opens a full-screen choice list for the row: the name "paveStyle" lists Comment.listPayStyle
	 * and "state" lists Comment.readStateInfos. Picking an item stores the option's id on the
	 * item, and for pave style also its label. It then closes the dialog and refreshes, so getView
	 * re-applies the state rules.
	 */
	private void showltDialog(final int position, final String name) {
		final AlertDialog mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_choose, null);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);

		mDialog.getWindow().setLayout(
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getWidth(),
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		LinearLayout layoutBusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		ListView selectList = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.setVisibility(View.GONE);
		layoutBusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = null;
		
		if("paveStyle".equals(name)){
			adapter = new ReadStateAdapter(mContext,
					Comment.listPayStyle);
		}
		
		
		if ("state".equals(name)) {
			adapter = new ReadStateAdapter(mContext,Comment.readStateInfos);
		}

		selectList.setAdapter(adapter);
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				if("paveStyle".equals(name)){
					mList.get(position).setPaveStyle(Comment.listPayStyle.get(index).getStateid());
					mList.get(position).setPaveStyleName(String.valueOf(Comment.listPayStyle.get(index).getState()));
						
					}
				
				if ("state".equals(name)) {
					mList.get(position).setReceipstate(Comment.readStateInfos.get(index).getStateid());

				}
				mDialog.dismiss();
				notifyDataSetChanged();
			}
		});
	}
	
	public void refeshNotifyDataSetChanged(){
		notifyDataSetChanged();
	}
	
	/**
	 * Starts a new background HandlerThread on every call and shows the progress dialog.
	 * handlerPay or the runnable's error path closes the dialog, and the runnable quits this
	 * thread's looper when it finishes, ending the thread.
	 */
	private void paveStyleInfo() {
		HandlerThread htpaveStyle = new HandlerThread("paveStyleThread", Process.THREAD_PRIORITY_BACKGROUND);
		htpaveStyle.start();
		Handler mHandlerpaveStyle = new Handler(htpaveStyle.getLooper());
		ProcessDialogUtils.showProcessDialog(mContext);
		mHandlerpaveStyle.post(paveStyleRunnable);
	}
	
	/**
	 * Holds one row's views; it is created once per inflated convertView and kept as that view's
	 * tag.
	 */
	public class ViewHold {
		private TextView productCode;//商品编码
		private TextView ppackage;//箱包装
		private TextView receiptBox;//箱
		private TextView receiptPiece;//片
		private TextView outQuantityTv;// 超收
		private TextView commodityName;//商品名称
		private TextView installQuantity;//未送达
		private TextView installOkQuantity;  //送达
		private TextView installUnitName;//商品单位
		private TextView OnlyCode;
		private TextView state;// 收货状态
		private TextView paveStyle;//铺法
		private TextView mm;// 面积
		private EditText receiptQuantity;//收货数量
		private EditText receipremark;//明细备注
	}
	
	@SuppressWarnings("unused")
	private class OnEditTextTouched implements View.OnTouchListener {
		private int position;

		public OnEditTextTouched(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mCurrentIndex = position;
			}
			return false;
		}
	}
	
	/**
	 * 
	 * 失去焦点时按包装等信息规整收货数量
	 * 
	 */
	private class QuantityEditTextListener implements View.OnFocusChangeListener {

		private EditText edtQuantity;// 收货数量
		private int position;

		public QuantityEditTextListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// Re-read from the tag because the view may have been rebound to another row since
				// this listener was created.
				position = (Integer) edtQuantity.getTag();
				int pos = position;
				if (pos == position) {
					String quantity = edtQuantity.getText().toString();
					NewInstallReceiptInfo installInfo = mList.get(position);
					String installQuantity;

					// Empty input becomes "0.000000" on both the item and the field.
					if (TextUtils.isEmpty(quantity)) {
						installQuantity = "0.000000";
						installInfo.setReceiptQuantity(installQuantity);
					} else {
						String circulateType = installInfo.getCirculateType();
						// With a circulate type, CommonUtil recomputes the quantity from the type,
						// the decimal places, the text and the acreage, using 0 when acreage is
						// blank. A negative result is reset to zero with a toast.
						if (!TextUtils.isEmpty(circulateType)) {
							// 根据包装等信息计算对应的收货数量
							int decimalPlaces = installInfo.getDecimalPlaces();
							String acreage = installInfo.getAcreage();
							installQuantity = CommonUtil
									.calculateReceiptQuantity(Integer
											.parseInt(circulateType),
											String.valueOf(decimalPlaces),
											quantity,
											TextUtils.isEmpty(acreage) ? 0 : Double.parseDouble(acreage));
							if (Double.parseDouble(installQuantity) < 0) {
								installQuantity = "0.000000";
								ToastUtil.showShortToast(mContext,
										"已超出最大数量");
							}
						} else {
							// 按六位小数格式化收货数量
							DecimalFormat dFormat = new DecimalFormat("0.000000");
							// For example, "12.5" becomes "12.500000".
							installQuantity = dFormat.format(Double
									.parseDouble(quantity));
						}
						installInfo.setReceiptQuantity(installQuantity);
					}
					// Setting the text fires the quantity watcher, which caches the same value
					// again on the tagged row.
					edtQuantity.setText(installQuantity);
					edtQuantity.setSelection(installQuantity.length());
					mList.set(position, installInfo);
				}

			}

		}
	}
	
	/**
	 * Runs on the pave style HandlerThread. It posts the GetPaveStyle action with the stored
	 * credentials to the stored IP and port. The response string then goes to handlerPay as
	 * message 0, so parsing happens on handlerPay's thread. The finally block quits this thread's
	 * looper whatever the outcome.
	 */
	private Runnable paveStyleRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 获取参数
				List<NameValuePair> reqParam = new ArrayList<NameValuePair>();
				reqParam.add(new BasicNameValuePair("Action","GetPaveStyle"));
				reqParam.add(new BasicNameValuePair("AccountCode",accountCode));
				reqParam.add(new BasicNameValuePair("UserCode", userCode));
				reqParam.add(new BasicNameValuePair("UserPassword", password));
				reqParam.add(new BasicNameValuePair("SessionKey", sessionKey));

				final String result=client.post("http://"+ strIP + ":" + serverAddressPort+ "/WebService/SMD/DKSMD.aspx",reqParam,mContext);
				Bundle bundle = new Bundle();
				bundle.putString("Result", result);
				Message msg = new Message();
				msg.what = 0;
				msg.setData(bundle);
				handlerPay.sendMessage(msg);

			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtil.showShortToast(mContext, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			} finally {
				Looper.myLooper().quit();
			}
		}
	};
	/**
	 * Bound to the looper of the thread that constructs the adapter. Message 0 closes the progress
	 * dialog and reads Status. Status 0 replaces Comment.listPayStyle with the ID and NAME pairs
	 * from Result. Statuses -4, -990, -3 and -2 show the re-login dialog, and any other status
	 * toasts Message. Bad JSON or a missing Message key ends in the network error toast.
	 */
	Handler handlerPay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String strResult = msg.getData().getString("Result");
				try {
					JSONObject jo = new JSONObject(strResult);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");
						List<StateInfo> list = new ArrayList<StateInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							StateInfo info = new StateInfo();
							info.setStateid(json.getInt("ID"));
							info.setState(json.getString("NAME"));
							list.add(info);
						}
						Comment.listPayStyle = list;
					} else if (status == -4||status == -990||status == -3||status == -2) {
						// 异常登陆处理
						AlertAnimateUtil.showReLoginDialog(mContext, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(mContext, message);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					ToastUtil.showShortToast(mContext, "网络异常");
				}
				break;
			}
		};

	};
	
	
	/**
	 * Adapts TextWatcher so subclasses receive the row holder fixed at construction; the
	 * before-change and on-change hooks do nothing unless overridden.
	 */
	private abstract class CustTextWatch implements TextWatcher {

		private ViewHold mViewHolder;

		public CustTextWatch(ViewHold holder) {
			mViewHolder = holder;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, mViewHolder);
		}

		public abstract void afterTextChanged(Editable s, ViewHold mViewHolder);
	}

	/**
	 * Stores the quantity on the item at position; positions at or beyond the list size are
	 * ignored.
	 */
	void cacheData(String quantity, int position) {
		if (position < mList.size()) {
			bean = mList.get(position);
			bean.setReceiptQuantity(quantity);
			mList.set(position, bean);
		}
	}

	/**
	 * Does the same as cacheData, but for the remark.
	 */
	void cacheDataRemark(String remark, int position) {
		if (position < mList.size()) {
			bean = mList.get(position);
			bean.setReceipremark(remark);
			mList.set(position, bean);
		}
	}
}
