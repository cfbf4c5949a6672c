/*
 * Binds delivery receipt rows that show the codes, goods count and out quantity, a state label, an
 * editable receipt quantity and a remark. The state is chosen in a dialog from the shared list
 * Comment.readStateInfos. That list is filled lazily on the first state click, and each pick
 * re-runs getView, where the state id sets the quantity rule. Typed quantities are filtered as
 * they are entered, cached into the entry on every change, and rewritten to six decimals when the
 * field loses focus. Delay mode overrides everything, turning off editing and forcing the quantity
 * to "0".
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import com.tortenia.iboss.model.NewDeliveryReceiptInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewDeliveryReceiptAdapter extends BaseAdapter {

	public List<NewDeliveryReceiptInfo> mList;

	private Context mContext;

	/**
	 * Position of the row whose quantity field was last touched, or -1 before any touch. getView
	 * uses it to give focus back to that row when its view is created.
	 */
	private int mCurrentIndex = -1;
	AlertDialog mDialog;
	private ListView selectList;
	private EditText etSearch;
	/**
	 * 是否延迟
	 */
	private boolean _isDelay = false;

	public NewDeliveryReceiptAdapter(Context pContext,List<NewDeliveryReceiptInfo> pList) {
		mContext = pContext;
		mList = pList;
	}

	public List<NewDeliveryReceiptInfo> getmList() {
		return mList;
	}

	public void setmList(List<NewDeliveryReceiptInfo> mList) {
		this.mList = mList;
	}

	/**
	 * The list must be non-null, because size is read without a check.
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * 设置是否可延迟
	 *
	 * @param isDelayFlg
	 */
	public void setDelay(boolean isDelayFlg) {

		this._isDelay = isDelayFlg;
	}

	public class ViewHold {
		private TextView onlycode;
		private TextView deliverycode;
		private TextView goodsnumber;
		private TextView state;
		private EditText receiptnumber;
		private EditText receipremark;
		private TextView OutQuantity;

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
	 * Returns true only for non-empty text that Double.parseDouble accepts. Null or empty text
	 * returns false without a message. A parse failure also shows a toast, which the quantity
	 * filter relies on to tell the user.
	 */
	public boolean Formate(String str) {
		// 判断是否为数字
		boolean flag = false;
		String strvlue = str;
		if (strvlue != null) {
			if (strvlue.length() != 0) {
				try {
					Double.parseDouble(strvlue);
					flag = true;
				} catch (Exception e) {
					ToastUtil.showShortToast(mContext, "数字格式错误，请重新输入");
				}
			}
		}
		return flag;
	}
	private boolean isLastFlg = false;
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
					R.layout.new_delivery_receipt_item, null);
			viewhold.onlycode = (TextView) convertView.findViewById(R.id.onlycode);
			viewhold.deliverycode = (TextView) convertView
					.findViewById(R.id.productnumber);
			viewhold.goodsnumber = (TextView) convertView
					.findViewById(R.id.goodsnumber);
			viewhold.state = (TextView) convertView
					.findViewById(R.id.receipstate);
			viewhold.state.setTag(position);
			viewhold.receiptnumber = (EditText) convertView
					.findViewById(R.id.receiptnumbers);
			
			// The text is set before any watcher is attached, so this first fill is not cached
			// back. getReceiptnumber must not be null, because its length is taken for the cursor.
			viewhold.receiptnumber.setText(mList.get(position).getReceiptnumber());
			viewhold.receiptnumber.setSelection(mList.get(position).getReceiptnumber().length());
			viewhold.receipremark = (EditText) convertView
					.findViewById(R.id.receipremark);
			//移动销售出库数
			viewhold.OutQuantity = (TextView) convertView.findViewById(R.id.OutQuantity);
			
			viewhold.receiptnumber.setTag(position);
			viewhold.receiptnumber.setOnTouchListener(new OnEditTextTouched(position));
			// This applies only when a new view is created for the row last touched, moving the
			// cursor to the end of its text.
			if(mCurrentIndex != -1 && position == mCurrentIndex){
				viewhold.receiptnumber.requestFocus();
				int len = viewhold.receiptnumber.getText().toString().length();
				viewhold.receiptnumber.setSelection(len);
			}
			// The focus listener fixes the position at creation, so the reuse branch installs a
			// fresh one for each rebind.
			viewhold.receiptnumber.setOnFocusChangeListener(new QuantityEditTextListener(position, viewhold.receiptnumber));
			// The watchers and click listener capture this holder. They reach the right row
			// through the views' tags, which are reset on every rebind.
			final ViewHold hold = viewhold;
			viewhold.receiptnumber.addTextChangedListener(new CustTextWatch(viewhold) {
				
				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					int p = (Integer) holder.receiptnumber.getTag();
					cacheData(holder.receiptnumber.getText().toString(), p);
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
					// The filter runs on each change. A parse failure clears the field. More than
					// six digits after the point are cut to six, for example "1.23456789" becomes
					// "1.234567". A lone "." becomes "0.". A leading zero not followed by a point
					// is cut to "0", for example "05" becomes "0". Each setText here runs these
					// watchers again, including the caching one.
					super.onTextChanged(s, start, before, count);

					// Empty text is left alone. Text that does not parse, other than a lone
					// point, is cleared, which runs this watcher again with empty text.
					if (hold.receiptnumber.getText().toString().equals("")) {
						return;
					} else {
						boolean flg = s.toString().equals(".") || Formate(s.toString());
						if (flg == false) {
							hold.receiptnumber.setText("");
							return;
						}
					}
					if (s.toString().contains(".")) {
						if (s.length() - 1 - s.toString().indexOf(".") > 6) {
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 7);
							hold.receiptnumber.setText(s);
							hold.receiptnumber.setSelection(s.length());
						}
					}
					if (s.toString().trim().substring(0).equals(".")) {
						s = "0" + s;
						hold.receiptnumber.setText(s);
						hold.receiptnumber.setSelection(2);
					}

					if (s.toString().startsWith("0")
							&& s.toString().trim().length() > 1) {
						if (!s.toString().substring(1, 2).equals(".")) {
							hold.receiptnumber.setText(s.subSequence(0, 1));
							hold.receiptnumber.setSelection(1);
							return;
						}
					}
				
					
				}
				
			});
			viewhold.receipremark.setTag(position);
			viewhold.receipremark.addTextChangedListener(new CustTextWatch(viewhold) {

						@Override
						public void afterTextChanged(Editable s, ViewHold holder) {
							int p = (Integer) holder.receipremark.getTag();
							cacheDataRemark(s.toString(), p);
						}
					});
			viewhold.state.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// State changes are ignored in delay mode.
					if (!_isDelay) {
						// Entries whose source is 1 get four state labels with ids 1 to 4, and
						// other entries get only the first label, with id 1. Because the shared
						// list is filled only while null or empty, the first row clicked decides
						// its contents for every row after it.
						if (Integer.parseInt(mList.get((Integer) view.getTag()).getSourceFrom()) == 1) {
							if (Comment.readStateInfos == null || Comment.readStateInfos.size() == 0) {
								String[] data = new String[] { "完成", "再送", "换货", "退货" };
								List<StateInfo> statelist = new ArrayList<StateInfo>();
								for (int i = 0; i < data.length; i++) {
									StateInfo info = new StateInfo();
									info.setState(data[i]);
									info.setStateid(i + 1);
									statelist.add(info);
								}
								Comment.readStateInfos = statelist;
							}
						} else {
							if (Comment.readStateInfos == null || Comment.readStateInfos.size() == 0) {
								String[] data = new String[] { "完成" };
								List<StateInfo> statelist = new ArrayList<StateInfo>();
								for (int i = 0; i < data.length; i++) {
									StateInfo info = new StateInfo();
									info.setState(data[i]);
									info.setStateid(i + 1);
									statelist.add(info);
								}
								Comment.readStateInfos = statelist;
							}
						}

						// The dialog reads the row position from the state view's tag, which
						// getView refreshes on every bind.
						showltDialog(hold.state);


					}
				}
			});

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
			viewhold.receiptnumber.setTag(position);
			viewhold.receipremark.setTag(position);
			viewhold.state.setTag(position);
			viewhold.receiptnumber.setOnFocusChangeListener(new QuantityEditTextListener(position, viewhold.receiptnumber));
		}
		viewhold.onlycode.setText(mList.get(position).getOnlyCode());
		viewhold.deliverycode.setText(mList.get(position)
				.getProductnumber());
		viewhold.goodsnumber.setText(String.valueOf(mList.get(position)
				.getGoodsnumber()));
		viewhold.OutQuantity.setText(String.valueOf(
				mList.get(position)
						.getOutQuantity()));
			// The state id picks the entry at id minus one in the shared list. State 1 locks the
			// quantity to the maximum permitted, state 2 leaves it editable with the cached value,
			// and states 3 and 4 lock it at "0". The entry is updated before setText, so the
			// caching watcher writes back the same value.
			int i = mList.get(position).getReceipstate();
			if (i > 0 && null !=Comment.readStateInfos && Comment.readStateInfos.size() != 0) {
				switch (i) {
				case 1:
					viewhold.state.setText(Comment.readStateInfos
								.get(i - 1).getState());
					viewhold.receiptnumber.setEnabled(false);
					mList.get(position).setReceiptnumber(mList.get(position)
							.getMaximumPermitReceiptedQuantity());
					viewhold.receiptnumber
							.setText(mList.get(position).getReceiptnumber());
					break;
				case 2:
					viewhold.state.setText(Comment.readStateInfos
							.get(i - 1).getState());
					viewhold.receiptnumber.setEnabled(true);
					viewhold.receiptnumber
							.setText(mList.get(position).getReceiptnumber());
					viewhold.receiptnumber.setSelection(mList.get(position).getReceiptnumber().length());
					break;
				case 3:
					viewhold.state.setText(Comment.readStateInfos
							.get(i - 1).getState());
					viewhold.receiptnumber.setEnabled(false);
					viewhold.receiptnumber.setText("0");
					mList.get(position).setReceiptnumber("0");
					break;
				case 4:
					viewhold.state.setText(Comment.readStateInfos
							.get(i - 1).getState());
					viewhold.receiptnumber.setEnabled(false);
					viewhold.receiptnumber.setText("0");
					mList.get(position).setReceiptnumber("0");
					break;

				default:
					break;
				}

			} else {
				// When there is no state yet, or no shared list has been built, the row defaults
				// to state 1 and the maximum permitted quantity.
				viewhold.state.setText("完成");
				mList.get(position).setReceipstate(1);
				viewhold.receiptnumber.setEnabled(false);
				//没有的话，取记录集的数据
				mList.get(position).setReceiptnumber(
						mList.get(position).getMaximumPermitReceiptedQuantity());
				viewhold.receiptnumber.setText(mList.get(position)
						.getReceiptnumber());
				
			}


		// Delay mode runs after the state handling, so it wins: both fields are disabled and the
		// quantity is forced to "0" in both the view and the entry.
		if (_isDelay) {
			viewhold.receipremark.setEnabled(false);
			viewhold.receiptnumber.setEnabled(false);
			viewhold.receiptnumber.setText("0");
			mList.get(position).setReceiptnumber("0");
		} else {
			viewhold.receipremark.setEnabled(true);
		}
		return convertView;
	}

	/**
	 * Opens a dialog that fills the screen and lists the shared states. A pick stores that state's
	 * id on the row and refreshes the list, so getView applies the matching quantity rule.
	 * mContext must be an Activity, because the window size is taken from its display.
	 */
	private void showltDialog(final TextView state) {
		// Tag set when the row view is bound.
		final int position = (Integer) state.getTag();
		mDialog = new AlertDialog.Builder(mContext).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_choose, null);
		mDialog.show();
		// setContentView runs after show so the inflated layout replaces the content that
		// AlertDialog puts in its window when first shown.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getWidth(),
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getHeight());
		// This reverses the false set above, so the dialog closes on an outside touch.
		mDialog.setCanceledOnTouchOutside(true);
		// 设置窗口出现和消失的动画
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		LinearLayout ll_business = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		selectList = (ListView) view.findViewById(R.id.select_list);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.setVisibility(View.GONE);
		ll_business.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(mContext,
				Comment.readStateInfos);
		selectList.setAdapter(adapter);
		// arg2 indexes the same shared list the dialog adapter shows, so the chosen id lines up
		// with the visible label.
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				mList.get(position).setReceipstate(
						Comment.readStateInfos.get(arg2).getStateid());
				mDialog.dismiss();
				notifyDataSetChanged();

			}

		});
	}
	public void refeshNotifyDataSetChanged() {
		notifyDataSetChanged();
	}
	public NewDeliveryReceiptInfo bean;
	/**
	 * The bounds check drops writes from a stale tag past the end of the list. The entry is
	 * changed in place.
	 */
	void cacheData(String str, int p) {
		if (p < mList.size()) {
			bean = mList.get(p);
			bean.setReceiptnumber(str);
			mList.set(p, bean);
		}
	}

	/**
	 * Same rules as cacheData, applied to the remark.
	 */
	void cacheDataRemark(String str, int p) {
		if (p < mList.size()) {
			bean = mList.get(p);
			bean.setReceipremark(str);
			mList.set(p, bean);
		}
	}

	/**
	 * Forwards afterTextChanged together with the holder captured at creation. The quantity
	 * watcher overrides onTextChanged to add its input filter.
	 */
	private abstract class CustTextWatch implements TextWatcher {

		private ViewHold mViewHolder;

		public CustTextWatch(ViewHold holder) {

			this.mViewHolder = holder;

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,

								  int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,

									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			afterTextChanged(s, mViewHolder);

		}

		public abstract void afterTextChanged(Editable s, ViewHold holder);

	}
	/**
	 * EditText焦点改变 计算数量
	 *
	 */
	private class QuantityEditTextListener implements View.OnFocusChangeListener {

		private int position;
		private EditText edtQuantity;

		public QuantityEditTextListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// 指定行失去焦点
				int pos = (Integer) edtQuantity.getTag();
				if (pos == position) {
					String quantity = edtQuantity.getText().toString();
					NewDeliveryReceiptInfo receiptInfo = mList.get(position);
					String receiptQuantity = "";
					// Empty input becomes "0.000000". When the entry has a circulate type, the
					// quantity is worked out by CommonUtil from that type, the decimal places and
					// the acreage, and a negative result is reset to "0.000000" with a toast.
					// Otherwise the input is simply formatted, for example "2.5" becomes
					// "2.500000".
					if (TextUtils.isEmpty(quantity)) {
						receiptQuantity = "0.000000";
						receiptInfo.setReceiptnumber(receiptQuantity);

					} else {
						String circulateType = receiptInfo.getCirculateType();
						if (!TextUtils.isEmpty(circulateType)) {
							int decimalPlaces = receiptInfo.getDecimalPlaces();
							double acreage = receiptInfo.getAcreage();
							receiptQuantity = CommonUtil.calculateReceiptQuantity(Integer.parseInt(circulateType), String.valueOf(decimalPlaces), quantity, acreage);
							if (Double.parseDouble(receiptQuantity) < 0) {
								// 负数时归零并提示
								receiptQuantity = "0.000000";
								ToastUtil.showShortToast(mContext, "已超出最大数量");
							}
						} else {
							// 保留六位小数
							DecimalFormat dFormat = new DecimalFormat("0.000000");
							receiptQuantity = dFormat.format(Double.parseDouble(quantity));

						}
						receiptInfo.setReceiptnumber(receiptQuantity);

					}
					// This setText fires the watchers, which also cache the formatted value. Six
					// decimals pass the filter's cut unchanged.
					edtQuantity.setText(receiptQuantity);
					edtQuantity.setSelection(receiptQuantity.length());
					mList.set(position, receiptInfo);
				}
			}
		}

	}

	/**
	 * Records which row's quantity field the finger was lifted from. It returns false so the
	 * EditText still handles the touch and takes focus.
	 */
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
}
