package com.tortenia.iboss.activity.salesorder;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.ProgressAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.adapters.BusinessDepartmentAdapter;
import com.tortenia.iboss.adapters.IntermediateCustomerAdapter;
import com.tortenia.iboss.adapters.SalesmanMultiplAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment{
	private ListView lvSelect; 
	public TextView businessDeptTv,salesmanTv,intermediateCustomerStaffTxt,decorationProgressTxt,floorTxt;
	private TextView performanceAccoutingCategoryTv;
	public String customerName,mStaffName,mStaffId,progressName,progressId,floorName,floorId,performanceAccoutingCategoryName,performanceAccoutingCategoryId;
	public String organizationName,organizationId,organizationCode;
	
	/**
	 * Working list for mode "2". Adapter toggles change its entries, and the back key may replace
	 * it from staffTempList.
	 */
	private List<AchievementInfo> salesmanList;
	private List<StateAndRankInfo> performanceAccoutingCategoryTemporaryList;
	private List<StateAndRankInfo> stateTemporaryList;
	private ArrayList<ProgressInfo> progressInfos;
	public List<AchievementInfo> salesmanCheckedList;
	/**
	 * 历史记录
	 */
	public List<AchievementInfo> businessDeptTempList,staffTempList,customerTempList;
	/**
	 * 次要业务部门
	 */
	public List<AchievementInfo> secondaryDepartmentList;
	/**
	 * 主要业务部门 
	 */
	public AchievementInfo mainBusinessDepartment;
	/**
	 * Main department and secondary departments as first loaded. They are the source of
	 * carried-over commissions when the activity's flag is set.
	 */
	public AchievementInfo originalMainBusinessDepartment;
	public List<AchievementInfo> originalSecondaryBusinessList;
	
	
	/**
	 * 次要业务员
	 */
	public List<AchievementInfo> secondarySalesmanList;
	/**
	 * 主要业务员
	 */
	public AchievementInfo mainSalesman;
	/**
	 * Main salesman and secondary salesmen as first loaded, used the same way as the department
	 * originals.
	 */
	public AchievementInfo originalMainStaff;
	public List<AchievementInfo> originalSecondaryStaffList;
	
	
	//订单选中的间接客户销售员
	public List<AchievementInfo> intermediateCustomerCheckedList;
	//订单原先的间接客户销售员
	public List<AchievementInfo> originalIntermediateCustomerList;

	
	private EditText edtSearch;
	private TextView tvRight;
	private LinearLayout llBusiness;
	private AlertDialog mDialog;
	private String name;
	private List<AchievementInfo> listAchievementInfos; 
	private List<AchievementInfo> intermediateCustomerList;
	private List<AchievementInfo> departmentCheckedList;
	//订单主要业务部门下，选中的业务员所拥有的佣金
	public String mainStaffCommission;
	//订单主要业务部门下，选中的业务部门所拥有的佣金
	public String mainDepartmentCommission;
	//记录历史编辑的主业务部门的组织id
	public String  orgOrganizationId;
	//记录历史编辑的主业务部门的组织名称
	public String orgOrganizationName;
	//记录历史编辑的主业务部门的组织编码
	public String  orgOrganizationCode;

	// 显示选择对话框
		private void showltDialog(String string) {
			name = string;									
			// One dialog is reused across calls. The key listener, content view and list adapter
			// are replaced on every call.
			if (mDialog == null) {
				mDialog = new AlertDialog.Builder(getActivity()).create();
			}
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {					
					// The back key rolls the lists back to the snapshots taken when the dialog
					// opened, discarding checkbox changes made inside it. A list is restored only
					// from a non-empty snapshot. Returning true consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
						try {
							if(businessDeptTempList!=null&&businessDeptTempList.size()>0){
								listAchievementInfos=CommonUtil.deepCopy(businessDeptTempList);
							}
							if(staffTempList!=null&&staffTempList.size()>0){
								salesmanList=CommonUtil.deepCopy(staffTempList);
							}
							if(customerTempList!=null&&customerTempList.size()>0){
								intermediateCustomerList=CommonUtil.deepCopy(customerTempList);
							}
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}				
						dialog.dismiss();
						return true;
					} else {
						return false;
					}
				}
			});
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_choose, null);
			mDialog.show();
			// Content is set after show(). The AlertDialog installs its own layout when first
			// shown, which would replace a view set earlier.
			mDialog.setContentView(view);

			mDialog.getWindow().setGravity(Gravity.CENTER);
			// Sized to the full display, so the dialog covers the screen.
			mDialog.getWindow().setLayout(
					getActivity().getWindowManager().getDefaultDisplay().getWidth(),
					getActivity().getWindowManager().getDefaultDisplay().getHeight());
			// This later call is the one in force while the dialog is up, so a touch outside
			// closes it. That path does not run the back-key restore above.
			mDialog.setCanceledOnTouchOutside(true);

			lvSelect = (ListView) view.findViewById(R.id.select_list);
			llBusiness=(LinearLayout)view.findViewById(R.id.ll_bussiness);
			edtSearch = (EditText) view.findViewById(R.id.et_search);
			tvRight = (TextView) view.findViewById(R.id.tv_right);

			mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
			// Without clearing this flag the dialog window does not bring up the soft keyboard for
			// the search box.
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			
			if (name.equals("1")) {
				llBusiness.setVisibility(View.GONE);
				tvRight.setText("确定");
				try {
					// Snapshot before binding the adapter. The adapter works on
					// listAchievementInfos itself, so toggles in the dialog change those entries
					// directly.
					businessDeptTempList=CommonUtil.deepCopy(listAchievementInfos);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				final BusinessDepartmentAdapter adapter = new BusinessDepartmentAdapter(getActivity(), listAchievementInfos);
				lvSelect.setAdapter(adapter);
				
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {

						departmentCheckedList=new ArrayList<AchievementInfo>();
						
						for (AchievementInfo res : listAchievementInfos) {
							
							if(res.isCheckedStatus()){
								departmentCheckedList.add(res);
							}
						}
						
						// The list is never null here. An empty selection only shows a toast and
						// the dialog stays open.
						if(departmentCheckedList!=null&&departmentCheckedList.size()==0){
							ToastUtil.showShortToast(getActivity(), "请选择业务部门");
						}else {
							// The selection is accepted only when isMainSalesMan returns true.
							// Otherwise a toast is shown and nothing is written back.
							boolean checked=isMainSalesMan(departmentCheckedList);
							if(checked){
								mainBusinessDepartment=getMainSalesman(departmentCheckedList);
								secondaryDepartmentList=getSecondarySalesman(departmentCheckedList);
								// Commissions are carried over only when the activity's flag is
								// set. Otherwise each selected entry keeps whatever commission it
								// already holds.
								if (((NewOrderActivity) getActivity()).flag) {

									// 修改订单时,选中的主要业务部门的组织id和订单原先主要业务部门的组织id一样,佣金取原先的
									// 选中的不一样,重置为默认的100%
									if (mainBusinessDepartment.getOrganizationID() == originalMainBusinessDepartment
											.getOrganizationID()) {
										mainBusinessDepartment
												.setCommission(originalMainBusinessDepartment
														.getCommission());
									} else {
										mainBusinessDepartment.setCommission("100");
									}

									// 检查现在选中的次要业务部门是否有相同和原先编辑的一样,并且是
									//拥有相同的佣金
									for (AchievementInfo secondaryBusiness : secondaryDepartmentList) {
										if (originalSecondaryBusinessList != null
												&& originalSecondaryBusinessList.size() > 0) {
											for (AchievementInfo orginalSecondaryBusiness : originalSecondaryBusinessList) {
												if (secondaryBusiness.getOrganizationID() == orginalSecondaryBusiness
														.getOrganizationID()) {
													secondaryBusiness
															.setCommission(orginalSecondaryBusiness
																	.getCommission());
												}
											}
											boolean existsFlag = isExistsBusinessDepartment(
													secondaryBusiness,
													originalSecondaryBusinessList);
											if (!existsFlag) {
												secondaryBusiness.setCommission("100");
											}
										} else {
											secondaryBusiness.setCommission("100");
										}
									}
								}
								/**
								 * 订单的主要业务部门所拥有的佣金
								 */
								mainDepartmentCommission=mainBusinessDepartment.getCommission();
								// The names are joined with commas and the trailing comma is cut,
								// e.g. "A,B," becomes "A,B". At least one entry is checked here,
								// so the string is never empty.
								StringBuilder sbBuilder = new StringBuilder();
								for (AchievementInfo save : departmentCheckedList) {
									String organizationName = save.getOrganizationName();
									sbBuilder.append(organizationName);
									sbBuilder.append(",");
								}			
								String organizationNameStr = sbBuilder.toString();
								organizationNameStr = organizationNameStr.substring(
										0, organizationNameStr.length() - 1);
								businessDeptTv.setText(organizationNameStr);
								organizationName=mainBusinessDepartment.getOrganizationName();
								organizationId=String.valueOf(mainBusinessDepartment.getOrganizationID());
								organizationCode=mainBusinessDepartment.getOrganizationCode();

								
								// A change of main department drops every goods and gift line
								// whose promotion type detail id is non-empty. Both ids must be
								// non-empty, so the first selection (no recorded id yet) never
								// clears anything.
								if(!TextUtils.isEmpty(orgOrganizationId)&&!TextUtils.isEmpty(organizationId)){
									if(!orgOrganizationId.equals(organizationId)){//原先的主业务部门和现在选中的不一样
									
										   //清理订单买赠，促销的单据
						                  if(OrderGoodsDetailFragment.orderGoodsDetailList!=null){
                                            if(OrderGoodsDetailFragment.orderGoodsDetailList.size()>0){
                                            	// Walk backwards so that removing entry i does not
                                            	// shift the entries still to be visited. Going
                                            	// forwards would skip the item after each one
                                            	// removed.
                                            	for (int i = OrderGoodsDetailFragment.orderGoodsDetailList.size()-1; i >= 0; i--) {						            	
                                            		OrderGoodsDetailModel entity = OrderGoodsDetailFragment.orderGoodsDetailList.get(i);
													     if(!TextUtils.isEmpty(entity.getPromotionTypeDetailId())){
													    	 OrderGoodsDetailFragment.orderGoodsDetailList.remove(i);
													     }
												}
                                            	OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
                                            }
						                  }
						                  
						                  if(OrderGiftDetailFragment.orderGiftDetailList!=null){
						                	  if(OrderGiftDetailFragment.orderGiftDetailList.size()>0){
						                		   for (int i = OrderGiftDetailFragment.orderGiftDetailList.size()-1; i >= 0; i--) {						            	
						                			   OrderGoodsDetailModel entity = OrderGiftDetailFragment.orderGiftDetailList.get(i);
														     if(!TextUtils.isEmpty(entity.getPromotionTypeDetailId())){
														    	 OrderGiftDetailFragment.orderGiftDetailList.remove(i);
														     }
												  }
						                		   OrderGiftDetailFragment.adapter.notifyDataSetChanged();
						                	  }
						                  }
						                 
										
									}
								}
								
								// These lines record the current main department as the baseline
								// for the next comparison. They must run after the check above, or
								// that check would always compare an id with itself.
								orgOrganizationName=organizationName;
								//记录历史编辑的主业务部门的佣金
								mainDepartmentCommission=mainBusinessDepartment.getCommission();
								// 记录历史编辑的主业务部门的组织id
								orgOrganizationId = organizationId;
								// 记录历史编辑主业务部门的组织编码
								orgOrganizationCode = organizationCode;
								mDialog.dismiss();
							
								// 已有商品明细时重新加载数据
								if (OrderGoodsDetailFragment.orderGoodsDetailList != null) {
									if (OrderGoodsDetailFragment.orderGoodsDetailList
											.size() > 0) {
										// LoadData runs only when goods lines exist after the
										// promotion cleanup.
										LoadData();
									}
								}

							}else {
								ToastUtil.showShortToast(getActivity(), "请选择主业务部门");
							}
						}
					}
				});
			}
		
			if (name.equals("2")) {
				llBusiness.setVisibility(View.GONE);
				try {
					staffTempList=CommonUtil.deepCopy(salesmanList);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				SalesmanMultiplAdapter adapter = new SalesmanMultiplAdapter(
						getActivity(), salesmanList);
				
				lvSelect.setAdapter(adapter);
				
				tvRight.setText("确定");
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						salesmanCheckedList=new ArrayList<AchievementInfo>();				
						for (AchievementInfo res : salesmanList) {
							if(res.isCheckedStatus()){
								salesmanCheckedList.add(res);
							}
						}
						
						if(salesmanCheckedList!=null&&salesmanCheckedList.size()==0){
							ToastUtil.showShortToast(getActivity(), "请选择业务员");
						}else {
							boolean checked=isMainSalesMan(salesmanCheckedList);
							if(!checked){
								ToastUtil.showShortToast(getActivity(), "请选择主业务员");
							}
							else {
								mainSalesman=getMainSalesman(salesmanCheckedList);
								secondarySalesmanList=getSecondarySalesman(salesmanCheckedList);
								// The same carry-over is applied as for departments, keyed by
								// staff id. originalMainStaff must be non-null when the flag is
								// set.
								if (((NewOrderActivity) getActivity()).flag) {

									// 修改订单和以前一样,选中的主要业务员的staffId,订单原先主要业务员的staffId一样,业务员的佣金取原先
									// 选中的不一样,重置为默认的100%
									if (mainSalesman.getStaffID() == originalMainStaff
											.getStaffID()) {
										mainSalesman.setCommission(originalMainStaff
												.getCommission());
									} else {
										mainSalesman.setCommission("100");
									}

									// 检查现在选中的次要业务员否有相同和原先编辑的一样,并且是
									// 拥有相同的佣金
									if (secondarySalesmanList != null
											&& secondarySalesmanList.size() > 0) {
										for (AchievementInfo secondaryCustomer : secondarySalesmanList) {
											if (originalSecondaryStaffList != null
													&& originalSecondaryStaffList.size() > 0) {
												for (AchievementInfo orginalSecondaryCustomer : originalSecondaryStaffList) {
													if (secondaryCustomer.getStaffID() == orginalSecondaryCustomer
															.getStaffID()) {
														secondaryCustomer
																.setCommission(orginalSecondaryCustomer
																		.getCommission());
													}
												}
												boolean existsFlag = isExistsSalesman(
														secondaryCustomer,
														originalSecondaryStaffList);
												if (!existsFlag) {
													secondaryCustomer.setCommission("100");
												}
											} else {
												secondaryCustomer.setCommission("100");
											}
										}

									}
								}
								/**
								 * 订单的主要业务部门下，选中的业务员所拥有的佣金
								 */
								mainStaffCommission=mainSalesman.getCommission();
								// If the main salesman shares a position with any secondary one,
								// the dialog stays open and nothing is written back.
								boolean hasSameSalesman=isHasSamePosition(mainSalesman, secondarySalesmanList);
								if(!hasSameSalesman){
									StringBuilder sbBuilder = new StringBuilder();
									for (AchievementInfo save : salesmanCheckedList) {
										String staffName = save.getStaffName();
										sbBuilder.append(staffName);
										sbBuilder.append(",");
									}			
									String salesmanStr = sbBuilder.toString();
									salesmanStr = salesmanStr.substring(0,salesmanStr.length() - 1);
									salesmanTv.setText(salesmanStr);
									mStaffName=mainSalesman.getStaffName();
									mainStaffCommission=mainSalesman.getCommission();
									mStaffId=String.valueOf(mainSalesman.getStaffID());
									mDialog.dismiss();
								}
								else {
									ToastUtil.showShortToast(getActivity(), "主业务员和从业务员不能有同样的职务");
								}
								
							}
						}
					}
				});
			}
			
			
			if (name.equals("4")) {
				llBusiness.setVisibility(View.GONE);
				try {
					customerTempList=CommonUtil.deepCopy(intermediateCustomerList);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}			
				IntermediateCustomerAdapter adapter = new IntermediateCustomerAdapter(getActivity(), intermediateCustomerList);
				lvSelect.setAdapter(adapter);	
				tvRight.setText("确定");
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						
						intermediateCustomerCheckedList=new ArrayList<AchievementInfo>();
						for (AchievementInfo res : intermediateCustomerList) {
							if(res.isCheckedStatus()){
								intermediateCustomerCheckedList.add(res);
							}
						}
						
					
                       // An empty selection is accepted here. The dialog closes and the text view
                       // keeps its previous text, while the checked list is left empty.
                       if(((NewOrderActivity) getActivity()).flag){
                    	   //检查现在选中的间接客户的销售员是否有相同的和原先编辑的一样，并且拥有相同的佣金
                    	   if(intermediateCustomerCheckedList!=null&&intermediateCustomerCheckedList.size()>0){
   							for(AchievementInfo interCustomer:intermediateCustomerCheckedList){
   								if(originalIntermediateCustomerList!=null&&originalIntermediateCustomerList.size()>0){
   									for(AchievementInfo orginalInterCustomer:originalIntermediateCustomerList) {
   										// Matches on the intermediate customer staff value.
   										// Unmatched entries, or all entries when there are no
   										// originals, get "100".
   										if (interCustomer.getIntCustomerStaff()==orginalInterCustomer.getIntCustomerStaff()) {
											  interCustomer.setCommission(orginalInterCustomer.getCommission());
										}
   									}
   									boolean existsFlag=isExistsIntermediateCustomer(interCustomer, originalIntermediateCustomerList);
   									if(!existsFlag){
   										interCustomer.setCommission("100");
   									}
   								}
   								else {
								   interCustomer.setCommission("100");
							    }
   						}}
                       }
						StringBuilder sbBuilder = new StringBuilder();
                            if(intermediateCustomerCheckedList!=null&&intermediateCustomerCheckedList.size()>0){
                            	for (AchievementInfo save : intermediateCustomerCheckedList) {
    								String staffName = save.getIntCustomerStaffName();
    								sbBuilder.append(staffName);
    								sbBuilder.append(",");
								}	
                            	
                            	String address=sbBuilder.toString();
								address=address.substring(0, address.length()-1);
								intermediateCustomerStaffTxt.setText(address);
                            }
						mDialog.dismiss();
					}
				});
				
			}else {
				if (name.equals("5")) {
					// Each opening resets the shown list to the full list, so a filter typed last
					// time does not carry over.
					Comment.progressInfos=Comment.progressInfoList;
					ProgressAdapter adapter = new ProgressAdapter(getActivity(), Comment.progressInfos);
					lvSelect.setAdapter(adapter);
				}
				if (name.equals("6")) {
					Comment.stateInfos=Comment.stateInfoLists;
					StateAdapter adapter = new StateAdapter(getActivity(), Comment.stateInfos);
					lvSelect.setAdapter(adapter);	
				}
				if (name.equals("7")) {
					Comment.performanceAccoutingCategoryInfo=Comment.performanceAccoutingCategoryInfoLists;
					StateAdapter adapter = new StateAdapter(getActivity(), Comment.performanceAccoutingCategoryInfo);
					lvSelect.setAdapter(adapter);	
				}
				
				
				edtSearch.addTextChangedListener(new TextWatcher() {				
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						// The filter is a case-sensitive substring match. Empty text matches every
						// entry, since indexOf("") is 0.
						if (name.equals("5")) {
							progressInfos=new ArrayList<ProgressInfo>();	
                            for (int i = 0; i < Comment.progressInfoList.size(); i++) {
								if (Comment.progressInfoList.get(i).getDecorationProcessName().indexOf(edtSearch.getText().toString())>=0) {
									progressInfos.add(Comment.progressInfoList.get(i));
								}
							}					
							// The filtered list is stored in the shared field because the item
							// click handler looks up the position in that same field. The
							// adapter's list and this field must stay the same list.
							Comment.progressInfos=progressInfos;						
							ProgressAdapter adapter = new ProgressAdapter(
									getActivity(), Comment.progressInfos);
							lvSelect.setAdapter(adapter);
						}
						
						if (name.equals("6")) {
							stateTemporaryList=new ArrayList<StateAndRankInfo>();	
                            for (int i = 0; i < Comment.stateInfoLists.size(); i++) {
								if (Comment.stateInfoLists.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
								  stateTemporaryList.add(Comment.stateInfoLists.get(i));
								}
							}					
                            Comment.stateInfos=stateTemporaryList;						
							StateAdapter adapter = new StateAdapter(
									getActivity(),Comment.stateInfos);
							lvSelect.setAdapter(adapter);
						}
						
						if (name.equals("7")) {
							performanceAccoutingCategoryTemporaryList=new ArrayList<StateAndRankInfo>();	
                            for (int i = 0; i < Comment.performanceAccoutingCategoryInfoLists.size(); i++) {
								if (Comment.performanceAccoutingCategoryInfoLists.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
								  performanceAccoutingCategoryTemporaryList.add(Comment.performanceAccoutingCategoryInfoLists.get(i));
								}
							}					
                            Comment.performanceAccoutingCategoryInfo=performanceAccoutingCategoryTemporaryList;		
                            
							StateAdapter adapter = new StateAdapter(
									getActivity(), Comment.performanceAccoutingCategoryInfo);
							lvSelect.setAdapter(adapter);
						}
					}
				});
							
				lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {		
						// arg2 is the position in the list currently shown, which may be filtered,
						// not in the full list.
						if (name.equals("5")) {
							progressName = Comment.progressInfos.get(arg2).getDecorationProcessName();
							decorationProgressTxt.setText(progressName);
							// The id is kept as a string, like the other selected ids in this
							// class.
							progressId = String.valueOf(Comment.progressInfos
							    .get(arg2).getDecorationProcess());
							mDialog.dismiss();
						} else if (name.equals("6")) {
							floorName = Comment.stateInfos.get(arg2).getStateName();
							floorTxt.setText(floorName);
							floorId = String.valueOf(Comment.stateInfos.get(arg2).getStateId());
							mDialog.dismiss();
						} else if (name.equals("7")) {
							performanceAccoutingCategoryName = Comment.performanceAccoutingCategoryInfo.get(arg2).getStateName();
							performanceAccoutingCategoryTv.setText(performanceAccoutingCategoryName);
							performanceAccoutingCategoryId = String.valueOf(Comment.performanceAccoutingCategoryInfo.get(arg2).getStateId());
							mDialog.dismiss();
						} 
					}

				});
		}
			
	}

}
