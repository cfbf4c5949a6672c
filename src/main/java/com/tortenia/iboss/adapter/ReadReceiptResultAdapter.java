/*
 * Lists receipt evaluation entries, each with an editable result and remark, and writes what the
 * user types back into the ReceiptResultInfo objects in mList. getView inflates a fresh row on
 * each call, fills it from the entry at that position, and tags both edit fields with the
 * position. A CustTextWatch then passes each text change, together with its holder, to cacheResult
 * or cacheRemark, which read the tag to find the entry to update. Callers read the edited values
 * from the public mList.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ReceiptResultInfo;

import java.util.List;

// 签收评价
public class ReadReceiptResultAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference and edited in place. It must not be null, since getCount reads its size
	 * directly.
	 */
	public List<ReceiptResultInfo> mList;
	private ReceiptResultInfo bean;

	public ReadReceiptResultAdapter(Context pContext, List<ReceiptResultInfo> pList) {
		mContext = pContext;
		mList = pList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.read_receipt_result_item, null);
		if (view != null) {
			ViewHold viewhold = new ViewHold();

			viewhold.name = (TextView) view.findViewById(R.id.receiptName);
			viewhold.receipresult = (EditText) view.findViewById(R.id.receipresult);
			viewhold.receipremark = (EditText) view.findViewById(R.id.receipremark);
			viewhold.name.setText(mList.get(position).getName());
			// The fields are filled before the watchers are added, so loading a row does not write
			// back into the list.
			viewhold.receipresult.setText(mList.get(position).getResult());
			viewhold.receipremark.setText(mList.get(position).getRemark());
			viewhold.receipremark.setTag(position);
			viewhold.receipresult.setTag(position);
			viewhold.receipremark.addTextChangedListener(new CustTextWatch(viewhold) {
				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					// The position is read from the tag when the text changes, not captured when
					// the watcher was built.
					int p = (Integer) holder.receipremark.getTag();
					cacheRemark(s.toString(), p);
				}

			});
			viewhold.receipresult.addTextChangedListener(new CustTextWatch(viewhold) {
				@Override
				public void afterTextChanged(Editable s, ViewHold holder) {
					int p = (Integer) holder.receipresult.getTag();
					cacheResult(s.toString(), p);
				}
			});
		} else {
			ViewHold viewhold = (ViewHold) view.getTag();
			viewhold.receipresult.setTag(position);
			viewhold.receipremark.setTag(position);
		}
		return view;
	}

	/**
	 * Sets the entry's result and stores the same object back at its index.
	 */
	void cacheResult(String text, int position) {
		if (position <= mList.size()) {
			bean = mList.get(position);
			bean.setResult(text);
			mList.set(position, bean);
		}
	}

	void cacheRemark(String text, int position) {
		if (position <= mList.size()) {
			bean = mList.get(position);
			bean.setRemark(text);
			mList.set(position, bean);
		}
	}

	public class ViewHold {
		TextView name;
		TextView id;
		EditText receipresult;
		EditText receipremark;
	}

	/**
	 * Adapts TextWatcher to a callback that also receives the row's holder; only afterTextChanged
	 * does any work.
	 */
	private abstract class CustTextWatch implements TextWatcher {
		private ViewHold mViewHolder;

		public CustTextWatch(ViewHold viewhold) {
			mViewHolder = viewhold;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			afterTextChanged(s, mViewHolder);
		}

		public abstract void afterTextChanged(Editable s, ViewHold holder);
	}
}
