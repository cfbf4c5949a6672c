/*
 * Lists pre-sale receipt rows showing code, brand and kind, with editable specification and remark
 * fields. Edits go straight back into the list entries: each field has one text watcher, made when
 * the row view is created, and it reads the row's current position from the field's tag. getView
 * re-tags the fields before it sets their text, so the watcher that setText fires writes back into
 * the matching entry. slidelock decides whether both fields can be edited, and the delete view is
 * always hidden.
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
import com.tortenia.iboss.model.NewCustomerProductPreSaleReceiptInfo;

import java.util.List;

public class NewCustomerProductPreSaleLoadDataAdapter extends BaseAdapter{
	private List<NewCustomerProductPreSaleReceiptInfo> mlist;
	private LayoutInflater inflater = null;

	/**
	 * When true, getView enables both edit fields. When false, it disables them.
	 */
	private boolean slidelock=true;
	public NewCustomerProductPreSaleLoadDataAdapter(Context context,List<NewCustomerProductPreSaleReceiptInfo> listinfo) {
		this.mlist=listinfo;
		this.inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public boolean isSlidelock() {
		return slidelock;
	}

	public void setSlidelock(boolean slidelock) {
		this.slidelock = slidelock;
	}
	
	
	
	public List<NewCustomerProductPreSaleReceiptInfo> getMlist() {
		return mlist;
	}

	/**
	 * Replaces the list reference only, so the caller must call notifyDataSetChanged for the rows
	 * to show the new list.
	 */
	public void setMlist(List<NewCustomerProductPreSaleReceiptInfo> mlist) {
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		
		// The list must be non-null before the adapter is attached, because size is read without a
		// check.
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		if (null == convertView) {
			viewhold = new ViewHold();
			convertView = inflater.inflate(R.layout.new_costomer_product_presale_item, null);
			
			viewhold.OnlyCode=(TextView)convertView.findViewById(R.id.preOnlyCode);
			viewhold.BrandName=(TextView)convertView.findViewById(R.id.preBrandName);
			viewhold.KindName=(TextView)convertView.findViewById(R.id.preKindName);
			viewhold.delete=(TextView)convertView.findViewById(R.id.message_delete);
			viewhold.ReceiptSpecification=(EditText)convertView.findViewById(R.id.preReceiptSpecification);
			viewhold.ReceiptRemarks=(EditText)convertView.findViewById(R.id.preReceiptRemarks);
			// The tag carries the row position to the watcher below and is overwritten each time
			// this view is rebound to another row.
			viewhold.ReceiptSpecification.setTag(position);
			// The watcher is made once per view, and the holder it captures keeps pointing at this
			// view's fields. Because of that it has to take the position from the tag rather than
			// from the captured position.
			viewhold.ReceiptSpecification.addTextChangedListener(new CustTextWatch(viewhold) {

				@Override
				public void afterTextChanged(Editable s,ViewHold holder) {
					int p=(Integer)holder.ReceiptSpecification.getTag();
					cacheSpecification(s.toString(),p);
				}
			});
			viewhold.ReceiptRemarks.setTag(position);
			viewhold.ReceiptRemarks.addTextChangedListener(new CustTextWatch(viewhold) {

				@Override
				public void afterTextChanged(Editable s,ViewHold holder) {
					int p=(Integer)holder.ReceiptRemarks.getTag();
					cacheRemarks(s.toString(),p);
				}
			});

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
			// Re-tagging must happen before the setText calls below. Otherwise the watchers those
			// calls fire would write this row's text into the entry of the row the view showed
			// before.
			viewhold.ReceiptSpecification.setTag(position);
			viewhold.ReceiptRemarks.setTag(position);
		}
		viewhold.OnlyCode.setText(mlist.get(position).getOnlyCode());
		viewhold.BrandName.setText(mlist.get(position).getBrandName());
		viewhold.KindName.setText(mlist.get(position).getKindName());
		// setText fires afterTextChanged, which writes the same value back into this entry. The
		// write is harmless because the tag already matches.
		viewhold.ReceiptSpecification.setText(mlist.get(position).getReceiptSpecification());
		viewhold.ReceiptRemarks.setText(mlist.get(position).getReceiptRemarks());

		if (slidelock) {
			viewhold.ReceiptSpecification.setEnabled(true);
			viewhold.ReceiptRemarks.setEnabled(true);
		}else {
			viewhold.ReceiptSpecification.setEnabled(false);
			viewhold.ReceiptRemarks.setEnabled(false);
		}
		// The delete control is hidden for every row.
		viewhold.delete.setVisibility(View.GONE);
		return convertView;
	}
	
	public class ViewHold {

		private TextView OnlyCode;

		private TextView BrandName;

		private TextView KindName;

		private EditText ReceiptSpecification;

		private EditText ReceiptRemarks;

		private TextView delete;


	}
	
	/**
	 * Holds whichever entry the cache methods last wrote to.
	 */
	public NewCustomerProductPreSaleReceiptInfo bean;
	/**
	 * The bounds check drops a write whose tag points past the end, for example after the list was
	 * replaced with a shorter one. The entry is changed in place, and set stores the same object
	 * at the same index.
	 */
	void cacheSpecification(String str,int p){

		if (p<mlist.size()) {
			bean=mlist.get(p);
			bean.setReceiptSpecification(str);
			mlist.set(p, bean);
		}
	}
	/**
	 * Same rules as cacheSpecification, applied to the remark field.
	 */
	void cacheRemarks(String str,int p){
		if (p<mlist.size()) {
			bean=mlist.get(p);
			bean.setReceiptRemarks(str);
			mlist.set(p, bean);
		}
	}
	/**
	 * Forwards afterTextChanged together with the holder captured at creation, so the subclasses
	 * can reach the field's tag. The other two callbacks do nothing.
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
}
