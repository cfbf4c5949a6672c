/*
 * A list adapter that binds each NewDeliveryRequirementListInfo row to an item with two receipt
 * categories (delivery and installation), two editable quantities and a remark. getView wires
 * listeners once per inflated view; on every bind it copies model values into the views and
 * applies each category, which may lock a quantity field and fill it from the row's maximum or
 * with "0". Text watchers write typed text back into mList as it changes, and focus-loss listeners
 * reformat a quantity to six decimals or through CommonUtil. The category picker in showltDialog
 * stores the chosen id on the row and calls notifyDataSetChanged so getView reapplies it. setDelay
 * forces zero quantities on all rows and stops the pickers from opening.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.NewDeliveryRequirementListInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NewDeliveryReceiptRequirementAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Backs getCount and getItem and is written to by every listener; setmList swaps it without
	 * calling notifyDataSetChanged.
	 */
	public List<NewDeliveryRequirementListInfo> mList;
	/**
	 * Holds whichever row cacheData or cacheDataRemark touched last.
	 */
	public NewDeliveryRequirementListInfo bean;
	/**
	 * Options for showltDialog, built in the constructor: type 1 uses this list, 2 installList, 3
	 * deliveryReceiptList, 4 deliveryList; each option's stateid is what gets stored on the row.
	 */
	private ArrayList<StateInfo> installReceiptList;// 收货类别之安装
	private ArrayList<StateInfo> installList;// 安装收货计划
	private ArrayList<StateInfo> deliveryReceiptList;// 收货类别发货
	private ArrayList<StateInfo> deliveryList;// 发货收货计划
	/**
	 * These three are reassigned on every showltDialog call, so they only ever refer to the latest
	 * dialog.
	 */
	private EditText etSearch;
	private ListView selectList;
	AlertDialog mDialog;
	/**
	 * 当前操作的edittext
	 */
	private int mCurrentIndex = -1;
	/**
	 * 延后带入的标志
	 */
	private boolean _isDelay = false;
	/** 是不是最后一条 */
	private boolean isLastFlg = false;

	public List<NewDeliveryRequirementListInfo> getmList() {
		return mList;
	}

	public void setmList(List<NewDeliveryRequirementListInfo> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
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
	 * Returns true only when s parses as a double; null or empty returns false with no message,
	 * and a parse failure also shows a toast. For example "1e3" gives true, "abc" gives a toast
	 * and false.
	 */
	public boolean Formate(String s) {
		boolean flag = false;
		String st = s;
		if (st == null) {

		} else {
			if (st.length() == 0) {

			} else {
				try {
					Double d = Double.parseDouble(st);
					flag = true;
				} catch (Exception e) {
					ToastUtil.showShortToast(mContext, "数字格式错误，请重新输入");
				}
			}

		}
		return flag;
	}

	/**
	 * 存储操作的edittext位置
	 * 
	 * @param position 当前操作edittext位置
	 */
	private class OnEditTextTouched implements View.OnTouchListener {
		/**
		 * The row index fixed when getView inflated the item this listener belongs to.
		 */
		private int position;

		public OnEditTextTouched(int position) {
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Records the row on finger-up; returning false lets the EditText still take focus and
			// place the cursor.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mCurrentIndex = position;
			}
			return false;
		}

	}

	/**
	 * 判断是不是最后一个
	 */
	public boolean isLastFlg() {
		return isLastFlg;
	}

	/**
	 * 设置是不是最后一个
	 */
	public void setLastFlg(boolean isLastFlg) {
		this.isLastFlg = isLastFlg;
	}

	/**
	 * The ids set here are what getView switches on: delivery options take index+1 (1 to 4), so
	 * getView can read deliveryReceiptList at type-1, while the installation options use 1 and 5,
	 * so type 5 maps to index 1.
	 */
	public NewDeliveryReceiptRequirementAdapter(Context pContext,
			List<NewDeliveryRequirementListInfo> pList) {
		mContext = pContext;
		mList = pList;
		String[] data = { "完成", "再安装" };
		Integer[] dataKey = { 1, 5 };
		installReceiptList = new ArrayList<StateInfo>();
		for (int i = 0; i < data.length; i++) {
			StateInfo stateInfo = new StateInfo();
			stateInfo.setState(data[i]);
			stateInfo.setStateid(dataKey[i]);
			this.installReceiptList.add(stateInfo);
		}

		String[] install = { "完成" };
		Integer[] installKey = { 1 };
		installList = new ArrayList<StateInfo>();
		for (int i = 0; i < install.length; i++) {
			StateInfo stateInfo = new StateInfo();
			stateInfo.setState(install[i]);
			stateInfo.setStateid(installKey[i]);
			this.installList.add(stateInfo);
		}

		String[] data1 = { "完成", "再送", "换货", "退货" };
		deliveryReceiptList = new ArrayList<StateInfo>();
		for (int i = 0; i < data1.length; i++) {
			StateInfo stateInfo = new StateInfo();
			stateInfo.setState(data1[i]);
			stateInfo.setStateid(i + 1);
			this.deliveryReceiptList.add(stateInfo);
		}

		String[] data2 = { "完成" };

		deliveryList = new ArrayList<StateInfo>();
		for (int i = 0; i < data2.length; i++) {
			StateInfo stateInfo = new StateInfo();
			stateInfo.setState(data2[i]);
			stateInfo.setStateid(i + 1);
			this.deliveryList.add(stateInfo);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold viewhold;
		// Only a newly inflated view gets its listeners; recycled views reuse them and only have
		// their tags and focus listeners refreshed.
		if (convertView == null) {
			viewhold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_delivery_requirement_receipt_item, null);
			viewhold.tvInstallQuantity = (TextView) convertView
					.findViewById(R.id.tv_install_quantity);// 安装数量（收货计划）
			viewhold.deliverycode = (TextView) convertView
					.findViewById(R.id.productnumber);
			viewhold.tvInstallType = (TextView) convertView
					.findViewById(R.id.tv_install_type); // 安装收货类别
			viewhold.etInstall = (EditText) convertView
					.findViewById(R.id.et_install);
			viewhold.tvCompleteDelivery = (TextView) convertView
					.findViewById(R.id.tv_complete_delivery); // 累计安装收货数量
			viewhold.tvDeliveryQuantity = (TextView) convertView
					.findViewById(R.id.goodsnumber);
			viewhold.state = (TextView) convertView
					.findViewById(R.id.receipstate);
			// Click handlers and showltDialog read the row from this tag, including the
			// install-type click.
			viewhold.state.setTag(position);
			viewhold.tvComplete = (TextView) convertView
					.findViewById(R.id.tv_complete);
			viewhold.etDeliveryReceiptQuantity = (EditText) convertView
					.findViewById(R.id.receiptnumbers);
            viewhold.etDeliveryReceiptQuantity.setText(mList.get(position).getDeliveryReceiptQuantity());
			// Puts the cursor after the existing text.
			viewhold.etDeliveryReceiptQuantity.setSelection(mList.get(position).getDeliveryReceiptQuantity().length());
			viewhold.tvRemarks = (EditText) convertView
					.findViewById(R.id.receipremark);
			viewhold.OutQuantity = (TextView) convertView
					.findViewById(R.id.OutQuantity);
			// The watchers below read this tag rather than a captured position, so after recycling
			// their writes go to whichever row is bound now.
			viewhold.etDeliveryReceiptQuantity.setTag(position);
			viewhold.etDeliveryReceiptQuantity
					.setOnTouchListener(new OnEditTextTouched(position));
			// Restores focus to the field last touched, but only when an item is inflated, since
			// recycled views skip this branch.
			if (mCurrentIndex != -1) {
				if (position == mCurrentIndex) {
					viewhold.etDeliveryReceiptQuantity.requestFocus();
					viewhold.etDeliveryReceiptQuantity
							.setSelection(viewhold.etDeliveryReceiptQuantity
									.getText().toString().length());
				}
			}

			viewhold.etDeliveryReceiptQuantity
					.setOnFocusChangeListener(new QuantityEditTextListener(
							position, viewhold.etDeliveryReceiptQuantity));

			// A final alias lets the anonymous watchers below reach the holder's views.
			final ViewHold hold = viewhold;
			viewhold.etDeliveryReceiptQuantity
					.addTextChangedListener(new CustTextWatch(viewhold) {

						@Override
						public void afterTextChanged(Editable s, ViewHold holder) {
							// Stores the raw text on each change, including the corrected text
							// that the setText calls in onTextChanged produce.
							cacheData(holder.etDeliveryReceiptQuantity.getText().toString(),
									(Integer) holder.etDeliveryReceiptQuantity.getTag());
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							super.onTextChanged(s, start, before, count);
							// Empty text is left alone and a lone "." is allowed through; any
							// other text that does not parse is cleared, and Formate shows its
							// toast.
							if (hold.etDeliveryReceiptQuantity.getText()
									.toString().equals("")) {
							} else {
								if (!s.toString().equals(".") && !Formate(s.toString())) {
									hold.etDeliveryReceiptQuantity.setText("");
								} else {
									if (s.toString().contains(".")) {
										// Keeps at most six digits after the point: "1.1234567"
										// has length 9 and its point at index 1, so 9-1-1=7
										// exceeds 6 and the text is cut to substring(0, 8),
										// "1.123456". setText calls this watcher again with the
										// shorter text.
										if (s.length() - 1
												- s.toString().indexOf(".") > 6) {
											s = s.toString()
													.subSequence(
															0,
															s.toString()
																	.indexOf(
																			".") + 6 + 1);
											hold.etDeliveryReceiptQuantity
													.setText(s);
											hold.etDeliveryReceiptQuantity
													.setSelection(s.length());
										}
									}
									// substring(0) is the whole trimmed string, so this matches
									// only a bare "."; it becomes "0." with the cursor after the
									// point.
									if (s.toString().trim().substring(0)
											.equals(".")) {
										s = "0" + s;
										hold.etDeliveryReceiptQuantity
												.setText(s);
										hold.etDeliveryReceiptQuantity
												.setSelection(2);
									}
									// A leading zero not followed by a point is cut back to "0":
									// typing "05" leaves "0". The return skips any further checks.
									if (s.toString().startsWith("0")
											&& s.toString().trim().length() > 1) {
										if (!s.toString().substring(1, 2)
												.equals(".")) {
											hold.etDeliveryReceiptQuantity
													.setText(s.subSequence(0, 1));
											hold.etDeliveryReceiptQuantity
													.setSelection(1);
											return;
										}
									}
								}
							}
						}
					});

			viewhold.etInstall.setTag(position);
			viewhold.etInstall
					.setOnFocusChangeListener(new InstallQuantityEditTextListener(
							position, viewhold.etInstall));
			// Same input rules as the delivery field, but the typed text is written straight to
			// the row's installation receipt quantity.
			viewhold.etInstall
					.addTextChangedListener(new CustTextWatch(viewhold) {

						@Override
						public void afterTextChanged(Editable s, ViewHold holder) {
							mList.get((Integer) holder.etInstall.getTag()).setInstallationReceiptQuantity(
									holder.etInstall.getText().toString());
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							super.onTextChanged(s, start, before, count);
							if (hold.etInstall.getText().toString().equals("")) {
							} else {
								if (!s.toString().equals(".") && !Formate(s.toString())) {
									hold.etInstall.setText("");
								} else {
									if (s.toString().contains(".")) {
										if (s.length() - 1
												- s.toString().indexOf(".") > 6) {
											s = s.toString()
													.subSequence(
															0,
															s.toString()
																	.indexOf(
																			".") + 6 + 1);
											hold.etInstall.setText(s);
											hold.etInstall.setSelection(s
													.length());
										}
									}
									if (s.toString().trim().substring(0)
											.equals(".")) {
										s = "0" + s;
										hold.etInstall.setText(s);
										hold.etInstall.setSelection(s.length());
									}
									if (s.toString().startsWith("0")
											&& s.toString().trim().length() > 1) {
										if (!s.toString().substring(1, 2)
												.equals(".")) {
											hold.etInstall.setText(s
													.subSequence(0, 1));
											hold.etInstall.setSelection(1);
											return;
										}
									}
								}
							}
						}
					});

			// Remarks have no input filtering; each change is cached by row tag.
			viewhold.tvRemarks.setTag(position);
			viewhold.tvRemarks.addTextChangedListener(new CustTextWatch(
					viewhold) {
				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					int p = (Integer) holder.tvRemarks.getTag();
					cacheDataRemark(s.toString(), p);
				}
			});
			// Rows whose sourceFrom is 0 or 1 get the complete/reinstall choice (type 1); any
			// other source gets complete only (type 2). The row comes from the state view's tag.
			viewhold.tvInstallType.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!_isDelay) {
						if (mList.get((Integer) hold.state.getTag()).getSourceFrom() == 1
								|| mList.get((Integer) hold.state.getTag()).getSourceFrom() == 0) {
							showltDialog(hold.state, 1);
						} else {
							showltDialog(hold.state, 2);
						}
							
					}
				}
			});

			// Only sourceFrom 1 offers all four delivery outcomes; any other source offers
			// complete only.
			viewhold.state.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!_isDelay) {
						if (mList.get((Integer) hold.state.getTag()).getSourceFrom() == 1){
							showltDialog(hold.state, 3);
						}else{
							showltDialog(hold.state, 4);
						}
					}
				}
			});
			// 将holder绑定到convertView
			convertView.setTag(viewhold);
		} else {
			// Tags are reset before the setText calls below so that the watchers fired by those
			// calls write into the newly bound row. Focus listeners are recreated because each one
			// compares against its own stored position.
			viewhold = (ViewHold) convertView.getTag();
			viewhold.etDeliveryReceiptQuantity.setTag(position);
			viewhold.tvRemarks.setTag(position);
			viewhold.state.setTag(position);
			viewhold.etInstall.setTag(position);
			viewhold.etDeliveryReceiptQuantity
					.setOnFocusChangeListener(new QuantityEditTextListener(
							position, viewhold.etDeliveryReceiptQuantity));
			viewhold.etInstall
					.setOnFocusChangeListener(new InstallQuantityEditTextListener(
							position, viewhold.etInstall));
		}
		// Read-only fields are copied from the model on every bind.
		viewhold.tvCompleteDelivery.setText(mList.get(position)
				.getCompleteReceiptQuantity());
		viewhold.deliverycode.setText(mList.get(position).getCode());
		viewhold.tvInstallQuantity.setText(mList.get(position)
				.getInstallationQuantity());
		viewhold.tvDeliveryQuantity.setText(mList.get(position)
				.getDeliveryQuantity() + "");
		viewhold.tvComplete
				.setText(mList.get(position).getFinishQuantity());
		viewhold.OutQuantity.setText(mList.get(position).getOutQuantity()
				+ "");

		/* 显示数据 */
		int type = mList.get(position).getDeliveryReceiptType();
		// A stored type of zero or less, or delay mode, falls to the else branch, which defaults
		// the row to complete (type 1) and writes that back to the model.
		if (type > 0 && !_isDelay) {
			switch (type) {
			// Complete locks the field and sets the row's quantity to its maximum before showing
			// it; the setText fires the watcher, which caches that same value again.
			case 1:
				viewhold.state.setText(deliveryReceiptList.get(type - 1)
						.getState());
				viewhold.etDeliveryReceiptQuantity.setEnabled(false);
                mList.get(position).setDeliveryReceiptQuantity(mList.get(position).getMaxDeliveryReceiptQuantity());
                viewhold.etDeliveryReceiptQuantity.setText(mList.get(position).getDeliveryReceiptQuantity());
				break;
			// Resend is the only delivery outcome that stays editable, and it shows whatever
			// quantity the row already holds.
			case 2:
				viewhold.state.setText(deliveryReceiptList.get(type - 1)
						.getState());
				viewhold.etDeliveryReceiptQuantity.setEnabled(true);
				viewhold.etDeliveryReceiptQuantity.setText(mList.get(position)
						.getDeliveryReceiptQuantity());
				viewhold.etDeliveryReceiptQuantity
						.setSelection(mList.get(position)
								.getDeliveryReceiptQuantity().length());
				break;
			// Exchange (3) and return (4) lock the field and zero the quantity both on screen and
			// in the model.
			case 3:
				viewhold.state.setText(deliveryReceiptList.get(type - 1)
						.getState());
				viewhold.etDeliveryReceiptQuantity.setEnabled(false);
				viewhold.etDeliveryReceiptQuantity.setText("0");
                mList.get(position).setDeliveryReceiptQuantity("0");
				break;
			case 4:
				viewhold.state.setText(deliveryReceiptList.get(type - 1)
						.getState());
				viewhold.etDeliveryReceiptQuantity.setEnabled(false);
				viewhold.etDeliveryReceiptQuantity.setText("0");
                mList.get(position).setDeliveryReceiptQuantity("0");
				break;
			}
		} else {
			viewhold.state.setText("完成");
			mList.get(position).setDeliveryReceiptType(1);
			// 将收货数量编辑框锁定，不允许用户手动编辑
			viewhold.etDeliveryReceiptQuantity.setEnabled(false);
            mList.get(position).setDeliveryReceiptQuantity(
                    mList.get(position).getMaxDeliveryReceiptQuantity());
            viewhold.etDeliveryReceiptQuantity.setText(mList.get(position).getDeliveryReceiptQuantity());
		}

		// Installation ids are 1 (complete, locked at the row's maximum) and 5 (reinstall,
		// editable). Type 5 only enables the field and leaves its text and the model value as they
		// were.
		int type1 = mList.get(position).getInstallationReceiptType();
		if (type1 > 0 && !_isDelay) {
			switch (type1) {
			case 1:
				viewhold.tvInstallType
						.setText(installReceiptList.get(0).getState());
				viewhold.etInstall.setEnabled(false);
				viewhold.etInstall.setText(mList.get(position)
						.getMaxInstallationReceiptQuantity());
				mList.get(position).setInstallationReceiptQuantity(
						mList.get(position).getMaxInstallationReceiptQuantity());
				break;
			case 5:
				viewhold.tvInstallType
						.setText(installReceiptList.get(1).getState());
				viewhold.etInstall.setEnabled(true);
				break;
			}
		} else {
			viewhold.tvInstallType.setText("完成");
			mList.get(position).setInstallationReceiptType(1);
			viewhold.etInstall.setEnabled(false);
			viewhold.etInstall.setText(mList.get(position)
					.getMaxInstallationReceiptQuantity());
			mList.get(position).setInstallationReceiptQuantity(
					mList.get(position).getMaxInstallationReceiptQuantity());
		}
		
		//延后，各收货数量赋值为0并禁用输入框
		if(_isDelay){
			viewhold.etDeliveryReceiptQuantity.setText("0");
			viewhold.etDeliveryReceiptQuantity.setEnabled(false);
			viewhold.etInstall.setEnabled(false);
			viewhold.etInstall.setText("0");
			mList.get(position).setDeliveryReceiptQuantity("0");
			mList.get(position).setInstallationReceiptQuantity("0");
		}
		return convertView;
	}

	/**
	 * 提示类别弹窗
	 * 
	 * @param state
	 */
	private void showltDialog(final TextView state, final int type) {
		final int position = (Integer) state.getTag();
		mDialog = new Builder(mContext).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_choose, null);
		// show() runs before setContentView and setLayout, so the dialog window exists when its
		// content and size are set. The size is the full display, which needs mContext to be an
		// Activity.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);// 设置弹窗位置
		mDialog.getWindow()
				.setLayout(
						((Activity) mContext).getWindowManager()
								.getDefaultDisplay().getWidth(),
						((Activity) mContext).getWindowManager()
								.getDefaultDisplay().getHeight());
		// This later call overrides the false set above, so a tap outside does close the dialog.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutBusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		selectList = (ListView) view.findViewById(R.id.select_list);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		// The shared dialog_choose layout also has a search box and a business row; both are
		// hidden for this simple choice list.
		etSearch.setVisibility(View.GONE);
		layoutBusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = null;
		if (type == 1) {
			adapter = new ReadStateAdapter(mContext, installReceiptList);
		} else if (type == 2) {
			adapter = new ReadStateAdapter(mContext, installList);
		} else if (type == 3) {
			adapter = new ReadStateAdapter(mContext, deliveryReceiptList);
		} else if (type == 4) {
			adapter = new ReadStateAdapter(mContext, deliveryList);
		}

		selectList.setAdapter(adapter);
		selectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked index into the same list that was handed to the
				// ReadStateAdapter for this type.
				if (type == 1) {
					mList.get(position).setInstallationReceiptType(
							installReceiptList.get(arg2).getStateid());
				} else if (type == 2) {
					mList.get(position).setInstallationReceiptType(
							installList.get(arg2).getStateid());
				} else if (type == 3) {
					mList.get(position).setDeliveryReceiptType(
							deliveryReceiptList.get(arg2).getStateid());
				} else if (type == 4) {
					mList.get(position).setDeliveryReceiptType(
							deliveryList.get(arg2).getStateid());
				}
				mDialog.dismiss();
				// The rebind lets getView apply the new type, for example locking the field and
				// filling in the maximum.
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * 刷新界面时重新绑定数据
	 * 
	 */
	public void refeshNotifyDataSetChanged() {
		notifyDataSetChanged();
	}

	/**
	 * 缓存数据
	 * 
	 * @param quantity
	 *            收货数量
	 * @param position
	 *            操作位置
	 */
	void cacheData(String quantity, int position) {

		// Positions past the end are ignored, for example when a watcher fires after the list has
		// shrunk. The row object is changed in place, and set puts the same object back.
		if (position >= mList.size()) {
			return;
		}
		bean = mList.get(position);
		bean.setDeliveryReceiptQuantity(quantity);
		mList.set(position, bean);
	}

	void cacheDataRemark(String remarks, int position) {

		if (position >= mList.size()) {
			return;
		}
		bean = mList.get(position);
		bean.setReceiptRemarks(remarks);
		mList.set(position, bean);
	}

	/**
	 * Turns TextWatcher's afterTextChanged into a call that also receives the holder it was built
	 * with; beforeTextChanged and onTextChanged do nothing unless a subclass overrides them.
	 */
	private abstract class CustTextWatch implements TextWatcher {
		private ViewHold mViewHolder;

		public CustTextWatch(ViewHold holder) {
			this.mViewHolder = holder;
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

		public abstract void afterTextChanged(Editable s, ViewHold holder);
	}

	/**
	 * Views looked up once per inflated item and kept as the convertView's tag, so rebinds skip
	 * findViewById.
	 */
	public class ViewHold {
		private TextView deliverycode;
		public TextView tvInstallQuantity; // 安装数量（收货计划）
		public TextView tvInstallType;
		public EditText etInstall;
		public TextView tvCompleteDelivery; // 累计安装收货数量
		private TextView tvDeliveryQuantity;// 发货数量（收货计划）
		private TextView state;
		public TextView tvComplete; // 累计发货收货数量
		private EditText tvRemarks;// 备注
		private EditText etDeliveryReceiptQuantity;// 收货数量（自填数字）
		private TextView OutQuantity;
	}

	/**
	 * 发货收货数量监听
	 * 
	 * @param position
	 *            当前操作对象位置
	 * @param edtQuantity
	 *            发货收货数量输入框
	 */
	private class QuantityEditTextListener implements OnFocusChangeListener {
		/**
		 * The row this listener was built for; getView builds a new listener on every bind.
		 */
		private int position;
		private EditText edtQuantity;

		public QuantityEditTextListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		/**
		 * Acts only on focus loss and only if the field's tag still matches this listener's row.
		 * Empty text becomes "0.000000". Otherwise, a nonzero circulateType has CommonUtil compute
		 * the value from the decimal places, the text and the numeric acreage, and a negative
		 * result is replaced by zero with an over-maximum toast. With circulateType 0, the text is
		 * formatted to six decimals, so "1.5" becomes "1.500000". The result is shown, which fires
		 * the watcher, and stored on the row.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Text is normalized when the field loses focus.
			if (!hasFocus) {
				int pos = (Integer) edtQuantity.getTag();
				if (pos == position) {
					String quantity = edtQuantity.getText().toString();
					NewDeliveryRequirementListInfo receiptInfo = mList.get(position);
					String receiptQuantity;// 收货数量
					if (TextUtils.isEmpty(quantity)) {
						receiptQuantity = "0.000000";
						receiptInfo.setDeliveryReceiptQuantity(receiptQuantity);
					} else {
						int circulateType = receiptInfo.getCirculateType();// 数量行程方式
						if (circulateType != 0) {
							int decimalPlaces = receiptInfo.getDecimalPlaces();
							String acreage = receiptInfo.getAcreage();
							receiptQuantity = CommonUtil
									.calculateReceiptQuantity(circulateType,
											String.valueOf(decimalPlaces),
											quantity, Double.valueOf(acreage));
							if (Double.parseDouble(receiptQuantity) < 0) {
								receiptQuantity = "0.000000";
								ToastUtil.showShortToast(mContext, "已超出最大数量");
							}
						} else {
							DecimalFormat dFormat = new DecimalFormat(
									"0.000000");
							receiptQuantity = dFormat.format(Double
									.parseDouble(quantity));
						}
						receiptInfo.setDeliveryReceiptQuantity(receiptQuantity);
					}
					edtQuantity.setText(receiptQuantity);
					edtQuantity.setSelection(receiptQuantity.length());
					mList.set(position, receiptInfo);
				}
			}
		}
	}

	/**
	 * 安装收货数量监听
	 * 
	 * @param position
	 *            当前操作对象位置
	 * @param edtQuantity
	 *            安装收货数量输入框
	 */
	private class InstallQuantityEditTextListener implements
			OnFocusChangeListener {
		/**
		 * Same focus-loss handling as QuantityEditTextListener, applied to the installation
		 * receipt quantity.
		 */
		private int position;
		private EditText edtQuantity;

		public InstallQuantityEditTextListener(int position,
				EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Empty text becomes "0.000000". A nonzero circulateType goes through
			// CommonUtil.calculateReceiptQuantity, with a negative result clamped to zero and an
			// over-maximum toast. Otherwise the text is formatted to six decimals, for example "2"
			// becomes "2.000000".
			if (!hasFocus) {
				int pos = (Integer) edtQuantity.getTag();
				if (pos == position) {
					String quantity = edtQuantity.getText().toString();
					NewDeliveryRequirementListInfo installInfo = mList.get(position);
					String installQuantity;// 安装收货数量
					if (TextUtils.isEmpty(quantity)) {
						installQuantity = "0.000000";
						installInfo.setInstallationReceiptQuantity(installQuantity);
					} else {
						int circulateType = installInfo.getCirculateType();// 数量行程方式
						if (circulateType != 0) {
							int decimalPlaces = installInfo.getDecimalPlaces();
							String acreage = installInfo.getAcreage();
							installQuantity = CommonUtil
									.calculateReceiptQuantity(circulateType,
											String.valueOf(decimalPlaces),
											quantity,
											Double.parseDouble(acreage));
							if (Double.parseDouble(installQuantity) < 0) {
								installQuantity = "0.000000";
								ToastUtil.showShortToast(mContext, "已超出最大数量");
							}
						} else {
							DecimalFormat dFormat = new DecimalFormat(
									"0.000000");
							installQuantity = dFormat.format(Double
									.parseDouble(quantity));
						}
						installInfo.setInstallationReceiptQuantity(installQuantity);
					}
					edtQuantity.setText(installQuantity);
					edtQuantity.setSelection(installQuantity.length());
					mList.set(position, installInfo);
				}
			}
		}
	}
}
