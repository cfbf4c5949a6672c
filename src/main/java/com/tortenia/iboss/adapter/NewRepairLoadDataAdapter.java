/*
 * Shows one row per entry of the hosting NewRepairReceiptActivity's newRepairListDataInfos list
 * and lets the user enter a small count, box count, loose count and remark for each row. getView
 * builds or reuses a row, and each EditText gets a TextWatcher when it gains focus: onTextChanged
 * tidies the typed number, and afterTextChanged clamps it against the remaining quantity
 * (reapirnumber minus FinishQuantity) and then calls one of the cache methods. Those methods
 * derive the other counts and the area from the row's mpackage and acreage and write them into the
 * list's bean, after which the watcher redraws the sibling fields from that bean. The numeric
 * watchers share bl_lock so that the setText calls they make do not re-enter the cache logic.
 * bl_CirculateType, set in getView and by the small-count watcher, picks integer or decimal
 * arithmetic.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.NewRepairReceiptActivity;
import com.tortenia.iboss.model.NewRepairListDataInfo;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.DecimalFormat;

/**
 * Suppresses the lint warning raised by the new Integer and new Double constructors, which box
 * bean values before they are formatted.
 */
@SuppressLint("UseValueOf")
public class NewRepairLoadDataAdapter extends BaseAdapter {
	/**
	 * Used both to inflate rows and, cast to NewRepairReceiptActivity, as the owner of
	 * newRepairListDataInfos.
	 */
	private Context mContext;
	/**
	 * Re-entry guard shared by the numeric watchers of every row. afterTextChanged sets it before
	 * calling setText on sibling fields, so the watchers fired by those calls see it set and skip
	 * their cache work. It is cleared once all fields are written.
	 */
	private boolean bl_lock = false;
	/**
	 * True when the row most recently bound in getView, or the row whose small count was last
	 * edited, has CirculateType 1. The watchers and cache methods read it at the moment the user
	 * types.
	 */
	private boolean bl_CirculateType = false;
	//盘点方式 1 箱是否 2 小是否 3 箱小是否
	private int CirculateType;
	/**
	 * Copied from the bean in getView; when true, the row displays the bean's second set of values
	 * instead of the primary ones.
	 */
	private boolean finish;
	/**
	 * Copied from the bean in getView and checked only when finish is false; when true, the row is
	 * zeroed and locked.
	 */
	private boolean finishtwo;
	/**
	 * Reassigned by each cache method to the row it updates, so after a call it points at the last
	 * edited row; getView uses its own local instead.
	 */
	public NewRepairListDataInfo bean;
	
	/**
	 * The context must be a NewRepairReceiptActivity, since every count and item lookup casts it.
	 */
	public NewRepairLoadDataAdapter(Context pContext) {
		this.mContext = pContext;
	}

	/**
	 * Per-row view cache stored as the row view's tag; each EditText also carries its current list
	 * position as its own tag.
	 */
	public class ViewHold {
		private TextView repaironlycode;
		private TextView goodsnumber;
		private TextView brand;
		private TextView mpackage;
		private TextView reapirnumber;
		private EditText repairreceiptnum;
		private EditText repairreceiptbox;
		private EditText repairnum;
		private TextView FinishQuantity;
		private EditText repairremark;
		private TextView mTwoQuantity;
		private TextView AcreageQuantity;
		/**
		 * Set the first time the small-count field gains focus, so its watcher is attached only
		 * once per holder; the other fields have no such flag.
		 */
		private boolean numWatched;
	}
	
	private boolean isLastFlg = false;

	public boolean isLastFlg() {
		return isLastFlg;
	}

	public void setLastFlg(boolean isLastFlg) {
		this.isLastFlg = isLastFlg;
	}

	/**
	 * Reads the activity's list on each call, so the adapter keeps no copy of its own and always
	 * reports the list's current size.
	 */
	public int getCount() {
		return ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.size();
	}

	public Object getItem(int position) {
		return ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(position);
	}

	/**
	 * Uses the position itself as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Ties a watcher to the holder of the row that created it, so the subclass can read the
	 * position tags of that holder's fields when text changes; only afterTextChanged is routed to
	 * the two-argument form.
	 */
	private abstract class CustTextWatch implements TextWatcher 
	{  
        private ViewHold mViewHolder;  
         
        public CustTextWatch(ViewHold holder)  
        {  
            mViewHolder = holder;  
        }  
    
        /**
         * Implemented by each field's watcher; it receives the same holder that was passed to the
         * constructor.
         */
        public abstract void afterTextChanged(Editable s ,ViewHold mViewHolder);  

  
        /**
         * Forwards the framework callback to the abstract form, passing the stored holder.
         */
        public void afterTextChanged(Editable s)  
        {  
                afterTextChanged(s , mViewHolder);  
        }  
      
        /**
         * Left empty; subclasses override onTextChanged and call this base version first.
         */
        public void beforeTextChanged(CharSequence s, int start, int count,  int after)  
        {  
           
        } 
        public void onTextChanged(CharSequence s, int start, int before, int count)  
        {  
           
        }
    } 
	
	//判断是否是数字
	public boolean Formate(String mValue) {
		// Returns true only for non-null, non-empty text that Double.parseDouble accepts. For
		// example, "12.5" gives true, "" gives false silently, and "1a" gives false and shows a
		// toast.
		boolean isNumeric = false;
		try {
			if (mValue != null) {
				if (mValue.length() != 0) {
					Double.parseDouble(mValue);
					isNumeric = true;
				}
			}
		} catch (Exception e) {
			// The toast appears only when parsing throws, not for null or empty text.
			ToastUtil.showShortToast(mContext, "数字格式错误，请重新输入");
		}
		return isNumeric;
	}

	/**
	 * For a new view, looks up the child views and attaches focus listeners that later install
	 * text watchers; for a reused view, only refreshes the position tags. In both cases it then
	 * fills the fields from the bean and applies the counting mode and finish flags.
	 */
	public View getView(final int position, View view, final ViewGroup parent) {
		// Local variable shadowing the bean field, so binding a row does not change which row the
		// cache methods last touched.
		NewRepairListDataInfo bean;

		final ViewHold hold;
		// Listeners are created only in this branch. The final position they capture is the
		// position the view was first inflated for, while the tags are updated on each reuse.
		if (view == null) {
			hold = new ViewHold();
			view = LayoutInflater.from(mContext).inflate(R.layout.new_repair_load_data_item, null);
			hold.repaironlycode = (TextView) view.findViewById(R.id.onlycode);
			hold.goodsnumber = (TextView) view.findViewById(R.id.goodscode);
			hold.brand = (TextView) view.findViewById(R.id.repairbrand);
			hold.mpackage = (TextView) view.findViewById(R.id.repairpackage);
			hold.reapirnumber = (TextView) view.findViewById(R.id.reapirnumber);
			hold.repairreceiptnum = (EditText) view.findViewById(R.id.repairreceiptnum);
			hold.repairreceiptbox = (EditText) view.findViewById(R.id.repairreceiptbox);
			hold.repairnum = (EditText) view.findViewById(R.id.repairnum);
			hold.FinishQuantity = (TextView) view.findViewById(R.id.FinishQuantity);
			hold.repairremark = (EditText) view.findViewById(R.id.repairremark);
			hold.mTwoQuantity=(TextView) view.findViewById(R.id.MtwoQuantity);
			hold.AcreageQuantity=(TextView)view.findViewById(R.id.AcreageQuantity);
			
			//小盘数键盘重构
			hold.repairreceiptnum.setTag(position);  //1
			//获取显示焦点
			hold.repairreceiptnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
			    @Override  
			  //重新设置键盘
			    public void onFocusChange(View v, boolean hasFocus) {  
			        // The watcher is installed on the first focus gain and never removed, so it
			        // stays with this view through reuse and reads its row from the tag.
			        if(hasFocus && !hold.numWatched){  
			        	hold.numWatched = true;
			        	hold.repairreceiptnum.addTextChangedListener(new CustTextWatch(hold) {
							public void afterTextChanged(
									Editable s,ViewHold mViewHolder) {
								
								// Recomputed from the tag's row at each edit, so the integer or
								// decimal branch matches the row being edited rather than the last
								// row bound.
								bl_CirculateType = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get((Integer)mViewHolder.repairreceiptnum.getTag()).getCirculateType() == 1;
		 						// Integer mode applies when the package size is above one and the
		 						// row counts by type 1; Integer.valueOf needs mpackage to be
		 						// whole-number text.
		 						if(Integer.valueOf
		 								(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get((Integer)mViewHolder.repairreceiptnum.getTag()).getMpackage()) > 1 &&
										bl_CirculateType==true){
		 							// Restricts further input on this field to digits once integer
		 							// mode is detected.
		 							hold.repairreceiptnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		 							// Skips all work while another watcher is writing fields,
		 							// which also stops the setText calls below from recursing into
		 							// this watcher.
		 							if (bl_lock == false) 
		 							{
		 								bl_lock = true;
	 									int p = (Integer)mViewHolder.repairreceiptnum.getTag();  //1
										// A lone dot has no value in integer mode, so the field is
										// cleared; the resulting empty-text event is ignored
										// because the lock is still held.
										if (s.toString().trim().substring(0).equals(".")) 
										{
											String	str ="";
											hold.repairreceiptnum.setText(str);
										}else
										if (s.toString() != ""&& !s.toString().equals("")&&Double.valueOf(s.toString())>
												(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))) 
										{
											// Clamps to the remaining quantity. For example,
											// reapirnumber "10" and FinishQuantity "3" give "7.0",
											// and with mpackage 4 the loose field first shows 7.0
											// % 4 = 3.0 before it is redrawn from the bean.
											String str = String.valueOf(Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()));
											hold.repairnum.setText(String.valueOf(Double.valueOf(str)%Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())));
											hold.repairreceiptnum.setText(str);
											// With "7.0" and mpackage 4, cacheSmallCount stores
											// box "1", loose "3" and small "7.0".
											cacheSmallCount(str, p);
										} else 
										{
											// Empty text reaches cacheSmallCount as "" and zeroes box,
											// loose, small and area.
											cacheSmallCount(s.toString(), p);
										}

										// Default-locale DecimalFormat, which may add grouping
										// separators and rounds to at most three decimals.
										DecimalFormat df = new DecimalFormat();
										Integer obj_receiptbox = new Integer(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairreceiptbox());

										Integer obj_repairnum = new Integer(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairnum());

										// The area text is the bean's small count times its
										// acreage; for example, 7.0 × 0.5 gives "3.5".
										hold.mTwoQuantity.setText(String.valueOf(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum())*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage())));	
										// Box and loose are redrawn from the bean cacheSmallCount just
										// updated. Integer parsing here requires whole-number
										// text.
										hold.repairreceiptbox.setText(df
												.format(obj_receiptbox));
										hold.repairnum
												.setText(df.format(obj_repairnum));
										// Releases the lock only after every sibling field has
										// been written.
										bl_lock = false;
									    }

		 							
								}else
			 					{
				 						// Decimal mode, used when the package size is one or less
				 						// or the row does not count by type 1.
				 						if (bl_lock == false) {
										bl_lock = true;
										int p = (Integer)mViewHolder.repairreceiptnum.getTag();  //1
										if (s.toString().trim().substring(0).equals(".")) 
										{
											// A lone dot becomes "0." and is cached at once;
											// Double parses "0." as zero.
											String	str="0"+s;
											hold.repairreceiptnum.setText(str);
											hold.repairreceiptnum.setSelection(str.length()); 
											cacheSmallCount(str, p);
										}else
										if (s.toString() != ""&& !s.toString().equals("")&&Double.valueOf(s.toString())>
												(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))) 
										{
											// Same clamp as in integer mode but kept as a decimal,
											// for example 10 - 3 = "7.0"; the loose text set next
											// is overwritten below by the bean value.
											String str = String.valueOf(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()));
											hold.repairreceiptnum.setText(str);
											hold.repairnum.setText(String.valueOf(Double.valueOf(str)%Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())));
											// When bl_CirculateType is false, cacheSmallCount
											// divides exactly, so "7.0" with mpackage 4 stores box
											// "1.75" and loose "0.0".
											cacheSmallCount(str, p);
										} else 
										{
											cacheSmallCount(s.toString(), p);
										}
										DecimalFormat df = new DecimalFormat();
										Double obj_receiptbox = new Double(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairreceiptbox());
										Double obj_repairnum = new Double(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairnum());
										// In this mode the area shown is the bean's square as
										// computed by cacheSmallCount.
										Double obj_m2numbers = new Double(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p).getSquare());
										hold.mTwoQuantity.setText(df
												.format(obj_m2numbers));
										// Box and loose are redrawn from the bean so their text
										// matches what cacheSmallCount stored.
										hold.repairreceiptbox.setText(df
												.format(obj_receiptbox));
										hold.repairnum
												.setText(df.format(obj_repairnum));
										bl_lock = false;
										}
			 					}
							}
							//操作过程 避免输入异常
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {  
		 				        super.onTextChanged(s, start, before, count); 
		 				        // Cleans the text as it is typed. Empty text is left alone and
		 				        // text Formate rejects is cleared. More than six decimals are cut,
		 				        // so "1.1234567" becomes "1.123456". A lone dot becomes "0.", and
		 				        // a leading zero before a digit collapses to "0", so "05" becomes
		 				        // "0". Each setText here fires this watcher again with the new
		 				        // text.
		 				        if(hold.repairreceiptnum.getText().toString().equals(""))
		 				        {
		 				        	
		 				        }else{
		 				        	if( !Formate(s.toString()))
		 					        {
		 					        	hold.repairreceiptnum.setText("");  
		 					        }
		 					         else 
		 					         {  
		 						        	  // Counts the characters after the dot; "1.1234567"
		 						        	  // has seven, so the text is cut to the dot's index
		 						        	  // plus seven characters.
		 						        	  if(s.toString().contains(".") && (s.length()-1-s.toString().indexOf(".")) > 6)  
		 				                      {  
		 					        		    s = s.toString().subSequence(0,  
		 	 				                      s.toString().indexOf(".") + 7);  
		 					        		    hold.repairreceiptnum.setText(s);  
		 					        		    hold.repairreceiptnum.setSelection(s.length());  
		 				                      }  
		 					        	    if(s.toString().trim().substring(0).equals("."))	 
		 					        	    {				  
		 					        	    	s = "0" + s;  
		 					        	    	hold.repairreceiptnum.setText(s);  
		 					        	    	hold.repairreceiptnum.setSelection(2);  
		 					        	    }  
		 				                       
		 					        	  // Runs on the text as rewritten by the earlier fixes;
		 					        	  // "0.5" passes because its second character is a dot.
		 					        	  if(s.toString().startsWith("0")  
		 					                          && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals("."))  
		 					                      {  
		 					        		  hold.repairreceiptnum.setText(s.subSequence(0, 1));  
		 					        		  hold.repairreceiptnum.setSelection(1);   
		 					                       // Stops here, since the text was replaced and the
		 					                       // new change event handles it.
		 					                       return;  
		 					                      } 
		 					         }
		 				        }
		 						 
		 				    }  
							});  
			        	}
			    } 
			});
			
			//箱数键盘重构
			hold.repairreceiptbox.setTag(position); //2
			// Unlike the small-count listener, this one adds a new watcher on each focus gain.
			hold.repairreceiptbox.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
			    @Override  
			    public void onFocusChange(View v, boolean hasFocus) {  
			        if(hasFocus){  
			        	hold.repairreceiptbox.addTextChangedListener(new CustTextWatch(hold) {
							public void afterTextChanged(
									Editable s,ViewHold mViewHolder) {
								
		 						// The package size is read for the position captured when the view
		 						// was made, not for the tag. bl_CirculateType is used as last set
		 						// by getView or by the small-count watcher.
		 						if(Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(position).getMpackage()) > 1 &&
										bl_CirculateType==true){
		 							hold.repairreceiptbox.setInputType(InputType.TYPE_CLASS_NUMBER);
		 							if (bl_lock == false) 
		 							{
		 								bl_lock = true;
	 									int p = (Integer)mViewHolder.repairreceiptbox.getTag();  //2
										// A lone dot is cleared in integer mode, as for the small
										// count.
										if (s.toString().trim().substring(0).equals(".")) 
										{
											String	str ="";
											hold.repairreceiptbox.setText(str);
										}else
										if (s.toString() != ""&& !s.toString().equals("")&&Double.valueOf(s.toString())*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())>
												(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))) 
										{
											// When box × mpackage exceeds the remaining quantity,
											// str becomes remaining / mpackage. For example,
											// remaining 7 and mpackage 4 give str "1.75" and spum
											// 7; the box field then shows ceil(7 / 4.0) = "2.0",
											// small shows "7" and loose shows "0".
											String str = String.valueOf((Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))/Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()));
											int spum = (int) (Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()));
											hold.repairreceiptbox.setText(String.valueOf(Math.ceil(spum/Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()))));//盘点箱盘的值
											hold.repairreceiptnum.setText(String.valueOf(spum));//盘点小盘的值
											hold.repairnum.setText("0");
											// cacheBoxCount with "1.75" and mpackage 4 stores
											// small "7", loose "0" and box "1.75". The box field
											// keeps showing "2.0" because it is not redrawn
											// afterwards.
											cacheBoxCount(str, p);
										} else 
										{
											cacheBoxCount(s.toString(), p);
										}

										DecimalFormat df = new DecimalFormat();
										// Integer parsing here needs whole-number text in the
										// bean; in integer mode, cacheBoxCount stores small and
										// loose through intValue.
										Integer obj_receiptnum = new Integer(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairreceiptnum());

										Integer obj_repairnum = new Integer(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairnum());
										hold.repairreceiptnum.setText(df
												.format(obj_receiptnum));
										hold.repairnum
												.setText(df.format(obj_repairnum));
										bl_lock = false;
									    }

		 							
								}else
			 					{
			 						// Decimal mode for the box field.
			 						if (bl_lock == false) {
										bl_lock = true;
										int p = (Integer)mViewHolder.repairreceiptbox.getTag();  //2
										if (s.toString().trim().substring(0).equals(".")) 
										{
											// A lone dot becomes "0." and is cached as a box count
											// of zero.
											String	str ="0"+s;
											hold.repairreceiptbox.setText(str);
											hold.repairreceiptbox.setSelection(str.length()); 
											cacheBoxCount(str, p);
										}else
										if (s.toString() != ""&& !s.toString().equals("")&&Double.valueOf(s.toString())*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())>(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))) 
										{
											// Clamp in decimal form. For example, remaining 7.0
											// and mpackage 4 give str "1.75", the box field "2.0",
											// and small text "7.0" before small is redrawn from
											// the bean.
											String str = String.valueOf((Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))/Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()));
											String spum = String.valueOf(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())-Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()));
											String xnum = String.valueOf(spum);
											hold.repairreceiptbox.setText(String.valueOf(Math.ceil(Double.valueOf(spum)/Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()))));
											hold.repairreceiptnum.setText(String.valueOf(spum));//盘点小盘的值
											hold.repairnum.setText("0");
											// This area text is replaced below by the value
											// recomputed from the bean.
											hold.mTwoQuantity.setText(String.valueOf(Double.valueOf(xnum)*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage())));
											cacheBoxCount(str, p);
										} else 
										{
											cacheBoxCount(s.toString(), p);
										}

										DecimalFormat df = new DecimalFormat();
										Double obj_receiptnum = new Double(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairreceiptnum());

										Double obj_repairnum = new Double(
												((NewRepairReceiptActivity) mContext).newRepairListDataInfos
														.get(p)
														.getRepairnum());
										// The area is the small count stored by cacheBoxCount
										// times acreage; for example, 7.0 × 0.5 = 3.5.
										Double obj_m2 = new Double(
												
												(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum())*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage())));
										hold.mTwoQuantity.setText(df
												.format(obj_m2));

										hold.repairreceiptnum.setText(df
												.format(obj_receiptnum));
										hold.repairnum
												.setText(df.format(obj_repairnum));
										bl_lock = false;
									}
			 					}
							}
							// Same cleanup while typing as the small-count field.
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {  
		 				        super.onTextChanged(s, start, before, count); 
		 				        if(hold.repairreceiptbox.getText().toString().equals(""))
		 				        {
		 				        	
		 				        }else{
		 				        	if( !Formate(s.toString()))
		 					        {
		 					        	hold.repairreceiptbox.setText("");  
		 					        }
		 					         else 
		 					         {  
		 					        	
		 						        	  if(s.toString().contains(".") && (s.length()-1-s.toString().indexOf(".")) > 6)  
		 				                      {  
		 					        		    s = s.toString().subSequence(0,  
		 	 				                      s.toString().indexOf(".") + 7);  
		 					        		    hold.repairreceiptbox.setText(s);  
		 					        		    hold.repairreceiptbox.setSelection(s.length());  
		 				                      }  
		 					        	    if(s.toString().trim().substring(0).equals("."))	 
		 					        	    {				  
		 					        	    	s = "0" + s;  
		 					        	    	hold.repairreceiptbox.setText(s);  
		 					        	    	hold.repairreceiptbox.setSelection(2);  
		 					        	    }  
		 				                       
		 					        	  if(s.toString().startsWith("0")  
		 					                          && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals("."))  
		 					                      {  
		 					        		  hold.repairreceiptbox.setText(s.subSequence(0, 1));  
		 					        		  hold.repairreceiptbox.setSelection(1);  
		 					                      }  
		 					        	  else
		 					        	  {
		 					        		  Double.valueOf(hold.repairreceiptbox.getText().toString());
		 					        	  }
		 					        }
		 				        }
		 						 
		 				    }  
							});  
			        	}
			    }  
			}); 
			//小数键盘重构
			hold.repairnum.setTag(position);//3
			// As with the box field, each focus gain adds another watcher.
			hold.repairnum.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
			    @Override  
			    public void onFocusChange(View v, boolean hasFocus) {  
			        if(hasFocus){  
			        	hold.repairnum.addTextChangedListener(new CustTextWatch(hold) {
							public void afterTextChanged(
									Editable s,ViewHold mViewHolder) {
								
		 						// The integer-mode test reads mpackage for the captured position,
		 						// as the box watcher does.
		 						if(Integer.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(position).getMpackage()) > 1
		 							&& bl_CirculateType==true){
		 							hold.repairnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		 							if (bl_lock == false) 
		 							{
		 								bl_lock = true;
	 									int p = (Integer)mViewHolder.repairnum.getTag();  //3
										if (s.toString().trim().substring(0).equals(".")) 
										{
											String	str ="";
											hold.repairnum.setText(str);
										}else
										if (s.toString() != ""&& !s.toString().equals("")&&Double.valueOf(s.toString())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()))
										{
											// When the typed loose count exceeds mpackage, the
											// field text is rewritten but cacheLooseCount is not
											// called, so the bean keeps its previous loose value.
											hold.repairnum.setText("0");
											 if(Double.valueOf(s.toString())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber())&& Double.valueOf(s.toString())<Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()))
											 {
												 hold.repairnum.setText(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber());
											 }else
											 {
												 hold.repairnum.setText(s);
												 
											 }
										}else
										{
											// Values not above mpackage, and empty text, are
											// cached; cacheLooseCount adds them to the stored
											// small count.
											cacheLooseCount(s.toString(), p);
										}
										DecimalFormat df = new DecimalFormat();
										String  obj_receiptnum = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum();
										// new Double accepts decimal text such as "7.0", unlike
										// the new Integer calls in the other watchers.
										Double df_obj_receiptnum=new Double(obj_receiptnum);
										//箱数
										String  obj_receiptbox = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptbox();
										Double df_obj_receiptbox=new Double(obj_receiptbox);
										hold.repairreceiptnum.setText(df.format(df_obj_receiptnum));
										hold.repairreceiptbox.setText(df.format(df_obj_receiptbox));
										// The area shown is the small count times acreage, after
										// the loose count was added.
										hold.mTwoQuantity.setText(String.valueOf(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum())*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage())));
										bl_lock = false;

									    }

		 							
								}else
			 					{
			 						// Decimal mode for the loose field.
			 						if (bl_lock == false) {
										bl_lock = true;
										int p = (Integer)mViewHolder.repairnum.getTag();  //3
										if (s.toString().trim().substring(0).equals(".")) 
										{
											String	str ="0"+s;
											hold.repairnum.setText(str);
											hold.repairnum.setSelection(str.length()); 
											// A lone dot is cached as "0.", which parses to zero.
											cacheLooseCount(str, p);
										}else
										if(Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber()) -Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity())) 
										{
											// When one package is larger than what remains, the
											// remaining quantity is the cap. For example, mpackage
											// 6, reapirnumber 10 and FinishQuantity 6 leave 4
											// remaining, so typing 5 resets the field to "0" and
											// typing 3 caches 3.
											if (Double.valueOf(s.toString())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber()) -Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity())) {
												// Set while the lock is held, so the new "0" is not
												// cached and the bean keeps its earlier loose value.
												hold.repairnum.setText("0");
											} else
											{
												String str = s.toString();
												cacheLooseCount(str, p);
											}

										}else if (s.toString() != "" && !s.equals("")&&s !=null&&!(Double.valueOf(s.toString())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getReapirnumber()) -Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getFinishQuantity()))) 
										{
											// Otherwise the package size is the cap. For example,
											// with mpackage 4 and 7 remaining, typing 5 resets the
											// field to "0" and typing 3 caches 3.
											if (Double.valueOf(s.toString())>Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())) {
												hold.repairnum.setText("0");
											} else
											{
												String str;
												if(s==null)
												{
													str="0";
												}
												else
												{
													str= s.toString();
												}
												cacheLooseCount(str, p);
											}

										}
										else{
												// Reached when the loose value exceeds the remaining
												// quantity but the package size does not; the value
												// is cached as typed.
												cacheLooseCount(s.toString(), p);
											}


										DecimalFormat df = new DecimalFormat();
										String  obj_receiptnum = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum();
										Double df_obj_receiptnum=new Double(obj_receiptnum);
										String  obj_receiptbox = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptbox();
										Double df_obj_receiptbox=new Double(obj_receiptbox);
										
										double rec_number=Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum());
										// The area is acreage × small count after cacheLooseCount
										// added the loose value; for example, 0.5 × 11 = 5.5.
										double acrenum=Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage())*rec_number;
										Double df_obj_m2=new Double(acrenum);
								
										hold.repairreceiptnum.setText(df.format(df_obj_receiptnum));
										hold.repairreceiptbox.setText(df.format(df_obj_receiptbox));
										hold.mTwoQuantity.setText(df.format(df_obj_m2));
										bl_lock = false;
									}
			 					}
							}
							// Same cleanup while typing as the other numeric fields.
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {  
		 				        super.onTextChanged(s, start, before, count); 
		 				        if(hold.repairnum.getText().toString().equals(""))
		 				        {
		 				        	
		 				        }else{
		 				        	if( !Formate(s.toString()))
		 					        {
		 					        	hold.repairnum.setText("");  
		 					        }
		 					         else 
		 					         {  
		 						        	  if(s.toString().contains(".") && (s.length()-1-s.toString().indexOf(".")) > 6)  
		 				                      {  
		 					        		    s = s.toString().subSequence(0,  
		 	 				                      s.toString().indexOf(".") + 7);  
		 					        		    hold.repairnum.setText(s);  
		 					        		    hold.repairnum.setSelection(s.length());  
		 				                      }  
		 					        	    if(s.toString().trim().substring(0).equals("."))	 
		 					        	    {				  
		 					        	    	s = "0" + s;  
		 					        	    	hold.repairnum.setText(s);  
		 					        	    	hold.repairnum.setSelection(2);  
		 					        	    }  
		 				                       
		 					        	  if(s.toString().startsWith("0")  
		 					                          && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals("."))  
		 					                      {  
		 					        		  hold.repairnum.setText(s.subSequence(0, 1));  
		 					        		  hold.repairnum.setSelection(1);  
		 					                      }  
		 					         }
		 				        }
		 						 
		 				    }  
							});  
			        	}
			    }  
			}); 
			
			
			hold.repairremark.setTag(position);//4
			hold.repairremark.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
			    @Override  
			    public void onFocusChange(View v, boolean hasFocus) {  
			        // Each focus gain adds another remark watcher.
			        if(hasFocus){  
			        	hold.repairremark.addTextChangedListener(new CustTextWatch(hold) {
							public void afterTextChanged(
									Editable s,ViewHold mViewHolder) {
								
			 					
								// The position comes from the tag, so after reuse the remark lands
								// in the row now shown.
								int p = (Integer)mViewHolder.repairremark.getTag();  //4
								// There is no lock check here; the remark is stored verbatim on
								// each change, including changes made by getView's setText.
								cacheRemark(s.toString(), p);

							}
							public void onTextChanged(CharSequence s, int start,
									int before, int count) {  
		 				        super.onTextChanged(s, start, before, count); 
		 						 
		 				    }  
							});  
			        	}
			    }  
			}); 

			// Stores the holder so a reused view skips the lookups and listener setup.
			view.setTag(hold);
		}
		else {
			hold = (ViewHold) view.getTag();
			// The tags must be updated before the setText calls below, because those calls fire
			// any attached watchers, which then cache into the row at the tag's position.
			hold.repairreceiptnum.setTag(position);//1
			hold.repairreceiptbox.setTag(position); //2
			hold.repairnum.setTag(position);//3
			hold.repairremark.setTag(position);//4
		}
		// The bean shown is always the one at this position in the activity's list.
		bean = ((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(position);
		 finish = bean.isFinish();
		 finishtwo=bean.isFinishTwo();
		hold.repaironlycode.setText(bean.getRepaironlycode());
		hold.goodsnumber.setText(bean.getGoodcode());
		hold.brand.setText(bean.getBrand());//品牌
		hold.mpackage.setText(bean.getMpackage());//盘点单位
		hold.reapirnumber.setText(bean.getReapirnumber());//应盘
		hold.FinishQuantity.setText(bean.getFinishQuantity());//已盘。
		hold.repairremark.setText(bean.getRepairremark());//备注
		hold.AcreageQuantity.setText(bean.getAcreage());
		
		hold.repairreceiptnum.setEnabled(true);//小盘灰黑
		
		// If this view already has watchers, these setText calls fire them with the lock free, so
		// the cache methods may recompute this row's values from the text being set.
		hold.repairnum.setText(bean.getRepairnum());//零散
		hold.repairreceiptnum.setText(bean.getRepairreceiptnum());//小盘
		hold.repairreceiptbox.setText(bean.getRepairreceiptbox()); //箱盘
		hold.mTwoQuantity.setText(bean.getSquare());//面积 
		//盘点方式 1 箱是否 2 小是否 3 箱小是否
		CirculateType = bean.getCirculateType();
		// Type 1 selects integer mode and types 2 and 3 select decimal mode; type 3 also disables
		// box and loose. Any other value leaves bl_CirculateType as the previous row left it.
		switch (CirculateType) {
		case 1:
			bl_CirculateType = true;
			break;
		case 2:
			bl_CirculateType = false;
			break;
		case 3:
			bl_CirculateType = false;
			hold.repairreceiptbox.setEnabled(false);//整盘
			hold.repairnum.setEnabled(false);//条盘
		break;
		}
		// Box and loose are disabled for every row regardless of type; only the small-count field
		// is enabled again below, except for finishtwo rows.
		hold.repairreceiptbox.setEnabled(false);//整盘
		hold.repairnum.setEnabled(false);//条盘
		// A finished row shows the bean's second set of values and copies them back into the
		// primary fields through the field text, so the primary fields hold them as well.
		if (finish) {
			hold.repairreceiptnum.setEnabled(true);
			hold.repairnum.setText(bean.getRepairnumTwo());
			hold.repairreceiptnum.setText(bean.getRepairreceiptnumTwo());
			hold.repairreceiptbox.setText(bean.getRepairreceiptboxTwo());
			hold.mTwoQuantity.setText(bean.getSquareTwo());//面积 
			
			
			//进行一次完成的数据的缓存
			bean.setRepairreceiptnum(hold.repairreceiptnum.getText().toString());		
			bean.setRepairreceiptbox(hold.repairreceiptbox.getText().toString());
			bean.setRepairnum(hold.repairnum.getText().toString());	
			bean.setRepairremark(hold.repairremark.getText().toString());
			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(position, bean);
			
		} else if(finishtwo)
		{
			// A row marked finishtwo is zeroed in both the fields and the bean and fully disabled;
			// the remark text is kept.
			hold.repairreceiptnum.setEnabled(false);
			hold.repairreceiptbox.setEnabled(false);//整盘
			hold.repairnum.setEnabled(false);//条盘
			hold.repairreceiptnum.setText("0");//小盘
			hold.repairreceiptbox.setText("0");//箱盘
			hold.repairnum.setText("0");//散数
			hold.mTwoQuantity.setText("0");//面积
			
			bean.setRepairreceiptnum("0");		
			bean.setRepairreceiptbox("0");
			bean.setSquare("0");
			bean.setRepairnum("0");	
			// Keeps the remark from the field, which at this point holds the bean's own remark set
			// above.
			bean.setRepairremark(hold.repairremark.getText().toString());
			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(position, bean);
		}else
		{
			// An unfinished row is shown from the primary bean values, with only the small count
			// editable.
			hold.repairreceiptnum.setEnabled(true);//小盘灰黑
			
			hold.repairnum.setText(bean.getRepairnum());//零散
			hold.repairreceiptnum.setText(bean.getRepairreceiptnum());//小盘
			hold.repairreceiptbox.setText(bean.getRepairreceiptbox()); //箱盘
			hold.mTwoQuantity.setText(bean.getSquare());//面积
		}
		
		return view;

	}
	/*
	 * 缓存小盘数据
	 */
	void cacheSmallCount( String str, int p) {
		// Splits a small count into box and loose by mpackage, sets the area to small × acreage,
		// and writes all four into the row's bean. str must parse as a double, mpackage as an int,
		// and p must index an existing row.
		if (p <= ((NewRepairReceiptActivity) mContext).newRepairListDataInfos
				.size()) {
			String obj_receiptnum = null;
			String obj_receiptbox = null;
			String obj_repairnum = null;
			String obj_m2numbers = null;
			double dobj_m2 = 0;

			 bean = (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
					.get(p));
			// Empty text zeroes box, loose, small and area together.
			if (str.equals(null) || str.equals("")) {
				obj_receiptbox = "0";
				obj_repairnum = "0";
				obj_receiptnum = "0";
				obj_m2numbers = "0";
				bean.setRepairreceiptbox(obj_receiptbox);
				bean.setRepairnum(obj_repairnum);
				bean.setRepairreceiptnum(obj_receiptnum);
				bean.setSquare(obj_m2numbers);
			} else {
				if (bl_CirculateType == true) {
					// Integer mode: with str "10" and mpackage 4, rec_num is 2.5 and rep_num is 10
					// % 4 = 2.0, stored as box "2" and loose "2" after intValue truncation.
					Double rec_num = Double
							.valueOf(str)
							/ Integer
									.valueOf(
									 (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
													.get(p).getMpackage()))
									.intValue();
					Double rep_num = Double
							.valueOf(str)
							% Integer
									.valueOf(
									 (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
													.get(p).getMpackage()))
									.intValue();
					// A quotient that is neither above 1 nor zero becomes 1; for example, "3" with
					// mpackage 4 gives 0.75 and so a box count of 1.
					if (rec_num > 1 || rec_num == 0) {
					} else {
						rec_num = 1.00;
					}
					obj_receiptnum = str;
					dobj_m2 = Double.valueOf(str)* Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage());
					obj_m2numbers = String.valueOf(dobj_m2);
					bean.setSquare(obj_m2numbers);  //面积
					bean.setRepairreceiptnum(obj_receiptnum);//小盘
					bean.setRepairreceiptbox(String.valueOf(rec_num.intValue()));//箱盘
					bean.setRepairnum(String.valueOf(rep_num.intValue()));// 散数
					// Clears finish so that getView shows the primary values for this row after an
					// edit.
					bean.setFinish(false);
				} else {
					// Decimal mode divides exactly; for example, "10" with mpackage 4 gives box
					// 2.5 and loose 10 − 4 × 2.5 = 0.0.
					Double rec_num = Double
							.valueOf(str)
							/ Integer
									.valueOf(
									 (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
													.get(p).getMpackage()))
									.intValue();
					// Loose is computed before the quotient is raised to 1, so "3" with mpackage 4
					// stores box "1.0" and loose "0.0".
					Double rep_num = Double.valueOf(str) - Integer
									.valueOf(
									 (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
													.get(p).getMpackage()))
									.intValue() * rec_num;
					if (rec_num > 1 || rec_num == 0) {
					} else {
						rec_num = 1.00;
					}
					obj_receiptnum = str;
					dobj_m2 = Double.valueOf(str)* Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage());
					obj_m2numbers = String.valueOf(dobj_m2);
					bean.setSquare(obj_m2numbers);
					bean.setRepairreceiptnum(obj_receiptnum);
					bean.setRepairreceiptbox(String.valueOf(rec_num));
					bean.setRepairnum(String.valueOf(rep_num));
					bean.setFinish(false);
					// Only this branch also clears finishTwo.
					bean.setFinishTwo(false);
				}

			}

			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(p,
					bean);
		}

	}
	/*
	 * 缓存箱盘数据
	 */
	void cacheBoxCount( String str, int p) {
		// Multiplies a box count by mpackage to get the small count, stores the box text, sets
		// loose and area, and writes them into the row's bean; str must parse as a double and
		// mpackage as an int.
		if (p <= ((NewRepairReceiptActivity) mContext).newRepairListDataInfos
				.size()) {
			String obj_receiptnum = null;
			String obj_receiptbox = null;
			String obj_repairnum = null;
			String obj_m2numbers = null;
			double dobj_m2 = 0;
			 bean = (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
					.get(p));
			// Empty text zeroes only the box; small, loose and area keep their earlier values.
			if (str.equals(null) || str.equals("")) 
			{
				obj_receiptbox = "0";
				bean.setRepairreceiptbox(obj_receiptbox);//箱盘
			} 
			
			else {
				if (bl_CirculateType == true)
				{
					Double rec_num = Double.valueOf(str)*Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue();
					// Both products are the same, so the loose count works out to zero for finite
					// input.
					Double rep_num = Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue()*Double.valueOf(str)-Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue()*Double.valueOf(str);
					// A box count between 0 and 1 is stored as "1", while small stays box ×
					// mpackage; for example, "0.5" with mpackage 4 gives box "1" and small "2".
					if (Double.valueOf(str) > 1 || Double.valueOf(str) == 0) {
						obj_receiptbox = str;
					} else {
						obj_receiptbox = "1";
					}
					// intValue truncates; for example, box "1.75" with mpackage 4 gives small "7".
					obj_receiptnum = String.valueOf(rec_num.intValue());
					obj_repairnum = String.valueOf(rep_num.intValue());//散数
					dobj_m2 = Double.valueOf(rec_num)* Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage());
					obj_m2numbers = String.valueOf(dobj_m2);
					bean.setSquare(obj_m2numbers);//面积
					bean.setRepairreceiptbox(obj_receiptbox);//箱盘
					bean.setRepairreceiptnum(obj_receiptnum);//小盘
					bean.setRepairnum(obj_repairnum);//散数
				} 
				
				else {
					Double rec_num = Double.valueOf(str)*Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue();
					Double rep_num = Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue()*Double.valueOf(str)-Integer.valueOf((((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())).intValue()*Double.valueOf(str);
					// Decimal mode keeps fractions; for example, "0.5" with mpackage 4 gives box
					// "1.0" and small "2.0".
					if (Double.valueOf(str) > 1 || Double.valueOf(str) == 0) {
						obj_receiptbox = str;
					} else {
						obj_receiptbox = "1.0";
					}
					obj_receiptnum = String.valueOf(rec_num);
					obj_repairnum = String.valueOf(rep_num);
					
					dobj_m2 = Double.valueOf(rec_num)* Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage());
					obj_m2numbers = String.valueOf(dobj_m2);
					bean.setSquare(obj_m2numbers);
					bean.setRepairreceiptbox(obj_receiptbox);
					bean.setRepairreceiptnum(obj_receiptnum);
					bean.setRepairnum(obj_repairnum);

				}

			}

			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(
					p, bean);
		}

	}
	/*
	 * 缓存条盘数据
	 */
	void cacheLooseCount( String str, int p) {
		// Adds a loose count to the bean's current small count, sets the area from the new small
		// count, and stores the loose text. Each call adds to whatever small count the bean
		// already holds.
		if (p <= ((NewRepairReceiptActivity) mContext).newRepairListDataInfos
				.size()) {
			String obj_receiptnum = null;
			String obj_repairnum = null;
			String obj_m2numbers = null;
			 bean = (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
					.get(p));
			// Empty text sets only loose to "0", leaving small and area as they were.
			if (str.equals(null) || str.equals("")) 
			{
				obj_repairnum = "0";
				bean.setRepairnum(obj_repairnum);//条盘
			} else {
				if (bl_CirculateType == true) {
					Double rec_number = 0.00;
					// A loose count above mpackage is replaced by "0", and the small count and
					// area become zero because rec_number stays 0.
					if (Double.valueOf(str) > Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage())) 
					{
						str="0";
					} else {
						// For example, small "8" and loose "3" give 11, stored as small "11" with
						// area 11 × acreage.
						rec_number=Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum())+Double.valueOf(str);
					}
					obj_m2numbers=String.valueOf(rec_number*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage()));
					obj_receiptnum=String.valueOf(rec_number.intValue());//小盘
					obj_repairnum=str;
					bean.setSquare(obj_m2numbers);//面积
					bean.setRepairreceiptnum(obj_receiptnum);//小盘
					bean.setRepairnum(obj_repairnum);
				} 
				
				else {
					Double rec_number = 0.00;
					// In decimal mode, only a loose count exactly equal to mpackage is rejected;
					// it becomes "0", and the small count and area become 0.0.
					if (Double.valueOf(str).doubleValue() == Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getMpackage()).doubleValue()) 
					{
						str="0";
						bean.setRepairnum(str);
					} else 
					{
						// Otherwise the loose count is added; for example, small "8.0" plus loose
						// "1.5" gives small "9.5".
						rec_number=Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getRepairreceiptnum())+Double.valueOf(str);
					}
					obj_m2numbers=String.valueOf(rec_number*Double.valueOf(((NewRepairReceiptActivity) mContext).newRepairListDataInfos.get(p).getAcreage()));
					obj_receiptnum=String.valueOf(rec_number);
					obj_repairnum=str;

					bean.setSquare(obj_m2numbers);

					bean.setRepairreceiptnum(obj_receiptnum);//小盘
					bean.setRepairnum(obj_repairnum);//条盘
				}

			}

			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(
					p, bean);
		}

	}
	
	/*
	 * 缓存备注数据
	 */
	void cacheRemark( String str, int p) {
		// Stores the remark text unchanged in the row's bean and writes the bean back to the list.
		if (p <= ((NewRepairReceiptActivity) mContext).newRepairListDataInfos
				.size()) {
			String obj_repairremark = null;
			 bean = (((NewRepairReceiptActivity) mContext).newRepairListDataInfos
			.get(p));
			
			obj_repairremark= str;
			bean.setRepairremark(obj_repairremark);

			((NewRepairReceiptActivity) mContext).newRepairListDataInfos.set(
					p, bean);
		}

	}

}
