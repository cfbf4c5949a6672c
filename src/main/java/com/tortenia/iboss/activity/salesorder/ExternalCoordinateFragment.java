/*
 * Shows the goods lines of an order in a ListView and keeps mList in step with add, edit and
 * delete actions. Adding a line or tapping one opens NewExternalCoordinateActivity for a result,
 * and onActivityResult merges the returned CartInfoModel into mList. When the host activity's
 * intent has boolean "flag" set to true, each line carries an edit flag: "1" for new, "2" for an
 * existing line that was changed and "3" for deleted. In that mode, removed existing lines are
 * kept in mDeleteList so that a later matching line can take back their code and id. After every
 * change the adapter is refreshed and its calculate is called. The host activity must be a
 * NewOrderActivity, because mStatus is read from it.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.adapters.ExternalCoordinateAdapter;
import com.tortenia.iboss.model.CartInfoModel;

import java.util.ArrayList;

public class ExternalCoordinateFragment extends IBossBaseFragment implements ExternalCoordinateAdapter.OnItemClick {	
	public ArrayList<CartInfoModel> mList=new ArrayList<CartInfoModel>();//开单或修改订单的集合
	public ArrayList<CartInfoModel> mDeleteList=new ArrayList<CartInfoModel>();//修改订单时删除的商品集合
	
	private ListView mListView;//表格
	private LinearLayout llAdd;//底部加号按钮
	public ExternalCoordinateAdapter mAdapter;
	/**
	 * Some codes share values: REQUEST_CODE_NEW and RESULT_CODE_SAVE are both 1000, and
	 * RESULT_CODE_EDIT and RESULT_CODE_EDIT_FINSH are both 1001. onActivityResult relies on these
	 * equal values when it compares request codes.
	 */
	public static final int RESULT_CODE_SAVE = 1000;//新增商品后的
	public static final int RESULT_CODE_EDIT_FINSH = 1001;//修改商品后的
	public static final int REQUEST_CODE_NEW = 1000;
	public static final int RESULT_CODE_EDIT = 1001;//修改
	public int flag;
	@Override
	protected int initContentView() {
		return R.layout.fragment_external_coordinate;
	}

	@Override
	protected void findViewById() {
		// findView is the base-class lookup against this fragment's layout.
		mListView=(ListView) findView(R.id.listview);
		//滚动时隐藏键盘
		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// Any change of scroll state hides the soft keyboard, if it is showing.
				hideKeyboard();
			}
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
				
			}
		});
		llAdd=(LinearLayout) findView(R.id.ll_add);
	}

	@Override
	protected void setOnClick() {
		//添加按钮监听
		llAdd.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				//状态为7或10时不能添加
				if(((NewOrderActivity) getActivity()).mStatus!=7&&((NewOrderActivity) getActivity()).mStatus!=10){
					Intent intent=new Intent(getActivity(), NewExternalCoordinateActivity.class);
					// onActivityResult handles this request only when the result code is
					// RESULT_CODE_SAVE.
					startActivityForResult(intent, REQUEST_CODE_NEW);
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// The adapter wraps mList itself, so later changes to the list show up after
		// notifyDataSetChanged. mListView must already have been found at this point.
		mAdapter=new ExternalCoordinateAdapter(getActivity(), mList);
		mAdapter.setOnItemClick(this);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Edit mode is read from the host activity's intent, not from this fragment.
		boolean edit = getActivity().getIntent().getBooleanExtra("flag", false);
		if (edit) {
			//新增商品后返回
			if (requestCode == REQUEST_CODE_NEW && resultCode == RESULT_CODE_SAVE) {
				//获得新增商品后返回的bean
				CartInfoModel model = (CartInfoModel)data.getSerializableExtra("CartInfoModel");
				boolean matchedInList=false;
				//从后向前遍历 用来判断是否有相同商品
				for (int i = mList.size() - 1; i >= 0; i--) {
					CartInfoModel m = mList.get(i);
					//商品编码、颜色、规格、等级、供应商都相同才是相同商品
					if (m.getOnlyCode().equals(model.getOnlyCode()) && m.getSupplierID().equals(model.getSupplierID())
							&& m.getSpecification().equals(model.getSpecification())
							&& m.getColorNumber().equals(model.getColorNumber()) && m.getGradeID() == model.getGradeID()
							&& m.getGoodsCode().equals(model.getGoodsCode())) {
						model.setCodeID(m.getCodeID());
						model.setCode(m.getCode());
						//设置数量
						model.setSalesQuantity(String.valueOf(Double.parseDouble(m.getSalesQuantity()) + Double.parseDouble(model.getSalesQuantity())));
						// A line that is still new stays "1"; any other matched line becomes "2".
						model.setEditFlag("1".equals(m.getEditFlag()) ? "1" : "2");//标注状态为修改过
						mList.set(i, model);//设置进去
						matchedInList=true;//如果有相同商品
					}
				}
				//列表中没有相同商品时，再从已删除的商品中查找
				if(!matchedInList){
					boolean matchedInDeleted=false;
					for(CartInfoModel m:mDeleteList){
						if (m.getOnlyCode().equals(model.getOnlyCode()) && m.getSupplierID().equals(model.getSupplierID())
								&& m.getSpecification().equals(model.getSpecification())
								&& m.getColorNumber().equals(model.getColorNumber()) && m.getGradeID() == model.getGradeID()
								&& m.getGoodsCode().equals(model.getGoodsCode())) {
							// The reused deleted line gives its code and id, is marked "2" as an
							// existing line, and leaves mDeleteList. The break right after the
							// remove is required, because continuing a for-each loop after
							// removing from its list throws ConcurrentModificationException.
							model.setCodeID(m.getCodeID());
							model.setCode(m.getCode());
							model.setEditFlag("2");
							mList.add(model);
							mDeleteList.remove(m);
							matchedInDeleted=true;
							break;
						}
					}
					//如果没有相同商品 标注为新增状态
					if(!matchedInDeleted){
						model.setEditFlag("1");
						mList.add(model);
					}
				}
			
				 
			}
			//修改商品后返回
			if (requestCode == RESULT_CODE_EDIT_FINSH && resultCode == RESULT_CODE_EDIT_FINSH) {
				CartInfoModel model = (CartInfoModel)data.getSerializableExtra("CartInfoModel");//取出单个商品信息实体
				boolean matchedInList=false;//（有相同商品时加true 否则为false）
				//从后向前遍历
				for (int i = mList.size() - 1; i >= 0; i--) {
					CartInfoModel m = mList.get(i);//遍历每一个商品的信息
					//比较商品唯一编码 ，若有相同商品（且不能与自己相比）
					if (m.getOnlyCode().equals(model.getOnlyCode()) && m.getSupplierID().equals(model.getSupplierID())
							&& m.getSpecification().equals(model.getSpecification())
							&& m.getColorNumber().equals(model.getColorNumber()) && m.getGradeID() == model.getGradeID()
							&& m.getGoodsCode().equals(model.getGoodsCode()) && mAdapter.getPosition()!=i ) {
						model.setSalesQuantity(String.valueOf(Double.parseDouble(m.getSalesQuantity()) + Double.parseDouble(model.getSalesQuantity())));
						model.setEditFlag("2");//标注状态为修改过
						model.setCodeID(m.getCodeID());
						model.setCode(m.getCode());
						// The merged model is set at i before the edited row is removed. If the
						// edited row lay before i and were removed first, i would point one row
						// too far. For example, with the edited row A at 0 and match B at 1,
						// set(1) then remove(0) leaves just the merged line.
						mList.set(i, model);//修改原有商品信息数量并更新列表
						mList.remove(mAdapter.getPosition());//删除已有商品
						matchedInList=true;
						break;
					}
				}
				//列表中没有相同商品时，再从已删除的商品中查找
				if(!matchedInList){
					boolean matchedInDeleted=false;
					for(CartInfoModel m:mDeleteList){
						if (m.getOnlyCode().equals(model.getOnlyCode()) && m.getSupplierID().equals(model.getSupplierID())
								&& m.getSpecification().equals(model.getSpecification())
								&& m.getColorNumber().equals(model.getColorNumber()) && m.getGradeID() == model.getGradeID()
								&& m.getGoodsCode().equals(model.getGoodsCode())) {
							// The edited row is captured before it is overwritten, so it can still
							// be moved into mDeleteList below.
							CartInfoModel old = mList.get(mAdapter.getPosition());
							model.setCodeID(m.getCodeID());
							model.setCode(m.getCode());
							model.setEditFlag("2");
							// The edited row takes the stored identity of the matching deleted line.
							mList.set(mAdapter.getPosition(), model);
							mDeleteList.remove(m);
							// Only an existing line ("2") is kept as deleted with flag "3"; a new
							// line ("1") is simply replaced.
							if("2".equals(old.getEditFlag())){
								old.setEditFlag("3");
								mDeleteList.add(old);
							}
							matchedInDeleted=true;
							break;
						}
					}
					if(!matchedInDeleted){
						//若没有其他相同的商品 在自己的位置上修改后的数据替换
						model.setEditFlag("1".equals(mList.get(mAdapter.getPosition()).getEditFlag()) ? "1" : "2");//标注状态为修改过
						mList.set(mAdapter.getPosition(), model);
					}
				}
			}
		}else{
			//正常的情况返回数据的判断
			if(requestCode==REQUEST_CODE_NEW &&resultCode==RESULT_CODE_SAVE) {
				CartInfoModel model = (CartInfoModel)data.getSerializableExtra("CartInfoModel");
				boolean matchedInList=false;
				for(CartInfoModel m:mList){
					if(m.getOnlyCode().equals(model.getOnlyCode())) {
						m.setSalesQuantity(String.valueOf(Double.parseDouble(m.getSalesQuantity())+1));
						matchedInList=true;
					}
				}
				if(!matchedInList){
					mList.add(model);
				}
				mAdapter.notifyDataSetChanged();
				mAdapter.calculate();
			}
			if(requestCode==RESULT_CODE_EDIT&&resultCode==RESULT_CODE_EDIT_FINSH){
				CartInfoModel model = (CartInfoModel)data.getSerializableExtra("CartInfoModel");
				// Outside edit mode an edited line simply replaces the row at the adapter's
				// position.
				mList.set(mAdapter.getPosition(), model);
			}
		}

		// This refresh and recalculation runs for every result, including canceled ones and
		// unmatched codes.
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mAdapter.calculate();
		super.onActivityResult(requestCode, resultCode, data);

	}
	
	//判断软键盘是否弹出
	private boolean isSoftShowing() {
	    //获取当屏幕内容的高度
	    int screenHeight = getActivity().getWindow().getDecorView().getHeight();
	    //获取View可见区域的bottom
	    Rect rect = new Rect();
	    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

	    // The keyboard counts as showing when the visible frame ends above the decor view's
	    // height. With a height of 2000 and a bottom of 1200, the difference is 800, so the result
	    // is true.
	    return screenHeight - rect.bottom != 0;
	}
	//隐藏键盘
	private void hideKeyboard() {
	    //拿到InputMethodManager
	    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    //如果window上view获取焦点 && view不为空 && 输入法处于打开状态 ，则强制隐藏
	    if (imm.isActive()&&getActivity().getCurrentFocus()!=null){
	        if (getActivity().getCurrentFocus().getWindowToken()!=null) {
	            if(isSoftShowing()){
	            	// HIDE_NOT_ALWAYS asks the input method to hide the keyboard unless it was
	            	// forced open.
	            	imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	            }      
	        }
	    }
	}
	
	//点击修改跳转到新增界面
	@Override
	public void onItemClick(CartInfoModel model) {
		Intent intent = new Intent(getActivity(),NewExternalCoordinateActivity.class);
		intent.putExtra("CartInfoModel", model);
		intent.putExtra("mStatus", ((NewOrderActivity)getActivity()).mStatus);
		// The literal 1001 equals both RESULT_CODE_EDIT_FINSH, matched in edit mode, and
		// RESULT_CODE_EDIT, matched otherwise. mStatus is passed so the edit screen can use the
		// host's status.
		startActivityForResult(intent, 1001);
	}
	
	//删除
	@Override
	public void deleteItem(final int position) {
		// The line is removed only when OK is tapped; Cancel just closes the popup.
		final IBossBasePopupWindow deleteConfirmWindow = new IBossBasePopupWindow(
				getActivity(), R.layout.popup_window_exit);
		deleteConfirmWindow.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

			@Override
			public void popUpWindowCallBack(View view) {
				TextView tvPopupWindowMessage=(TextView) view.findViewById(R.id.tv_popup_window_message);
				TextView tvPopupWindowTitle=(TextView) view.findViewById(R.id.tv_popup_window_title);
				tvPopupWindowTitle.setText("提示");
				try {
					tvPopupWindowMessage.setText("确定要删除吗？");
				} catch (Exception e) {
					e.printStackTrace();
				}
				RelativeLayout llCancel=(RelativeLayout) view.findViewById(R.id.ll_cancel);//取消按钮
				//取消删除 关闭弹出框
				llCancel.setOnClickListener(new View.OnClickListener() {							
					@Override
					public void onClick(View v) {
						deleteConfirmWindow.dismiss();
					}
				});
				RelativeLayout  llOK= (RelativeLayout) view.findViewById(R.id.ll_ok);//确定按钮
				//如果点击删除
				llOK.setOnClickListener(new View.OnClickListener() {							
					@Override
					public void onClick(View v) {
						// The edit mode is read again at the moment of the tap.
						boolean edit = getActivity().getIntent().getBooleanExtra("flag", false);
						//如果是修改的状态
						if (edit) {
							//判断商品是新增的若是 直接删除
							CartInfoModel model = mList.get(position);
							if (model.getEditFlag().equals("1")) {
								mList.remove(position);
								mAdapter.notifyDataSetChanged();
								deleteConfirmWindow.dismiss();
								mAdapter.calculate();
							}else if(model.getEditFlag().equals("2")){
								//若是已有的数据，标注为删除并保存一份到mDeleteList
								model.setEditFlag("3");//重新标注状态为删除过
								mDeleteList.add(model);//保存此商品修改后的数据
								mList.remove(position);//移除修改后的数据
							}
						}else{
							//正常的情况直接将原有数据从集合remove 即可，
							mList.remove(position);
						}
						mAdapter.notifyDataSetChanged();
						deleteConfirmWindow.dismiss();
						mAdapter.calculate();
					}
				});
				
			}
		});
		// The popup is anchored to the fragment's layout_content view.
		deleteConfirmWindow.show(false, findView(R.id.layout_content), 0, 0);
	}
}
