package com.tortenia.iboss.activity.salesorder;
import android.annotation.TargetApi;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(17)
public class OrderFragment extends IBossBaseFragment{
	/**
	 * 客户名称
	 */
	public String customerName;
	/**
	 * 客户编码
	 */
	public String customerCode;
	/**
	 * 电话
	 */
	public String telephone;
	/**
	 * 客户地址
	 */
	public String customerAddress;
	/**
	 * 渠道名称
	 */
	public String channelName;
	/**
	 * 渠道ID
	 */
	public String channelId = "";
	/**
	 * 客户地区ID
	 */
	public String customerAreaId;
	/**
	 * 客户地区名称
	 */
	public String customerAreaName;
	/**
	 * 组织机构名称
	 */
	public String organizationName;
	/**
	 * 组织机构编码
	 */
	public String organizationCode;
	/**
	 * 组织机构ID
	 */
	public String organizationId;
	public String orgOrganizationId;
	public String orgOrganizationCode;
	public String orgOrganizationName;
	/**
	 * 营销员
	 */
	public String mStaffName;
	/**
	 * 营销员ID
	 */
	public String mStaffId;
	public String customerTypeId;
	public String strCustomerID = "";
	public EditText etCustomerCode;
	public EditText etCustomerName;
	public EditText etTelephone;
	public EditText addressEdt;
	public TextView channelTv;
	public TextView customerAreaTv;
	public TextView businessDeptTv;
	public TextView salesmanTv;
	/**
	 * 客户性质
	 */
	public TextView customerPropertyTxt;
	/**
	 * 主营业务部门
	 */
	public AchievementInfo mainBusinessDepartment;
	/**
	 * 次要核算部门
	 */
	public List<AchievementInfo> secondaryDepartmentList;
	/**
	 * 主营业务员
	 */
	public AchievementInfo mainSalesman;
	/**
	 * 次要核算业务员
	 */
	public List<AchievementInfo> secondarySalesmanList;
	public AchievementInfo originalMainBusinessDepartment;
	public AchievementInfo originalMainStaff;
	private List<AchievementInfo> listAchievementInfos;
	private List<AchievementInfo> salesmanList;
	public String mainDepartmentCommission;
	public String mainStaffCommission;
	public ArrayList<OrderGoodsDetailModel> orderPriceList;
	public String filingId;
	/**
	 * 拖动排序 上面布局的内容的集合
	 */
	public ArrayList<DragItemInfo> topData = new ArrayList<DragItemInfo>();
	/**
	 * 拖动排序 下面布局的内容的集合
	 */
	public ArrayList<DragItemInfo> bottomData = new ArrayList<DragItemInfo>();
	/**
	 * 调用加载订货单价的接口
	 */
	public void LoadData(){
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetOrderPriceAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerID", strCustomerID);
		params.put("OrganizationID",organizationId);
		params.put("OrganizationCode",organizationCode);
		params.put("ChannelID",channelId);
		JSONArray jarray = new JSONArray();
		if(OrderGoodsDetailFragment.orderGoodsDetailList != null && 
				OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0){
			for (OrderGoodsDetailModel goodsDetailModel : OrderGoodsDetailFragment.orderGoodsDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID",goodsDetailModel.getCodeId());
					object.put("GradeID",goodsDetailModel.getGradeId()+"");
					jarray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(OrderGiftDetailFragment.orderGiftDetailList != null && 
				OrderGiftDetailFragment.orderGiftDetailList.size() > 0){
			for (OrderGoodsDetailModel goodsDetailModel : OrderGiftDetailFragment.orderGiftDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID",goodsDetailModel.getCodeId());
					object.put("GradeID",goodsDetailModel.getGradeId()+"");
					jarray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String salePriceJson = jarray.toString();
		params.put("OrderDetail",salePriceJson);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		
		client.post(url, params,new AsyncHttpResponseHandler(getActivity()) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					//Status为0表示成功
					int status = jsonObject.getInt("Status");
					if (status == 0) {
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (array != null && array.length() > 0) {
							orderPriceList = new ArrayList<OrderGoodsDetailModel>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jobj = (JSONObject) array.opt(i);
								OrderGoodsDetailModel model = new OrderGoodsDetailModel();
								int codeId = jobj.optInt("CodeID");// 物料id
								model.setCodeId(codeId);
								int gradeId = jobj.optInt("GradeID");// 等级id
								model.setGradeId(gradeId);
								double orderPrice = 0;
								if(jobj.has("OrderPrice")){
									orderPrice = jobj.optDouble("OrderPrice");// 订货价格
								}
								model.setSalesPrice(String.valueOf(orderPrice));
								orderPriceList.add(model);
							}
							for(int i = 0; i < orderPriceList.size(); i++){
								OrderGoodsDetailModel infoModel = orderPriceList.get(i);
									if (OrderGoodsDetailFragment.orderGoodsDetailList != null && 
											OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0) {
										for (OrderGoodsDetailModel goodsDetailModel : OrderGoodsDetailFragment.orderGoodsDetailList) {
											if (goodsDetailModel.getCirculateType() == 1 && 
												goodsDetailModel.getAcreageFlag()) {
												double orderPrice = Double
														.parseDouble(goodsDetailModel.getAcreagePrice())
														* goodsDetailModel.getAcreage();
												goodsDetailModel.setSalesPrice(String.format("%.6f",orderPrice));
											}else{
												if(TextUtils.isEmpty(goodsDetailModel.getPromotionDetailId())){
													if (goodsDetailModel.getCodeId() == infoModel.getCodeId() &&
															goodsDetailModel.getGradeId() == infoModel.getGradeId()) {
														goodsDetailModel.setSalesPrice(infoModel.getSalesPrice());
													}
												}
											}
										}
									}
								}
								if(OrderGoodsDetailFragment.adapter != null)
								OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
								((NewOrderActivity)getActivity()).calculate("orderDetail");
								UpdateMarkedPrice();
						}
					} else if (status == -4 || jsonObject.getInt("Status") == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getActivity(),jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if(content != null && content.length() > 0){
					ToastUtil.showShortToast(getActivity(), content);
				}else{
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}
	
	/**
	 * 判断次要业务员中是否有与主营业务员职务相同的
	 */
	private boolean isHasSamePosition(AchievementInfo mainSalesman,List<AchievementInfo> list){
		boolean isHasSameDuties = false;
		for (AchievementInfo achievementInfo : list) {
			if(mainSalesman.getDuties().equals(achievementInfo.getDuties())){
				isHasSameDuties = true;
				break;
			}
		}
		return isHasSameDuties;
	}
	
	/**
	 * 是否含有主营业务员状态
	 */
	private boolean isMainSalesMan(List<AchievementInfo> salesmanList){
		boolean mainSalesManFlag = false;
		for (AchievementInfo salesManInfo : salesmanList) {
			if(salesManInfo.isMainSalesManStatus()){
				mainSalesManFlag = true;
				break;
			}
		}
		return mainSalesManFlag;
	}
	
	/**
	 * 获得主营业务员
	 */
	private AchievementInfo getMainSalesman(List<AchievementInfo> salesmanList){
		AchievementInfo salesman = null;
		for (AchievementInfo salesManInfo : salesmanList) {
			if(salesManInfo.isMainSalesManStatus()){
				salesman = salesManInfo;
				break;
			}
		}
		return salesman;
	}
	
	/**
	 * 获得次营业务员list
	 */
	private List<AchievementInfo> getSecondarySalesman(List<AchievementInfo> salesmanList){
		List<AchievementInfo> secondarySalesmanList = new ArrayList<AchievementInfo>();
		for (AchievementInfo salesManInfo : salesmanList) {
			if(!salesManInfo.isMainSalesManStatus()){
				secondarySalesmanList.add(salesManInfo);
			}
		}
		return secondarySalesmanList;
	}
	
	@Override
	protected void initData() {
		// 初始化拖动textview的内容集合
		if(topData.size() == 0 && bottomData.size() == 0){
			topData = new ArrayList<DragItemInfo>();
			DragItemInfo info1 = new DragItemInfo();
			info1.id = 1000;
			info1.obj = "客户地址";
			topData.add(info1);
			DragItemInfo info2 = new DragItemInfo();
			info2.id = 1001;
			info2.obj = "备注";
			topData.add(info2);
			
			bottomData = new ArrayList<DragItemInfo>();
			DragItemInfo info3 = new DragItemInfo();
			info3.id = 1002;
			info3.obj = "业绩核算类别";
			bottomData.add(info3);
			DragItemInfo info4 = new DragItemInfo();
			info4.id = 1003;
			info4.obj = "定金金额";
			bottomData.add(info4);
			DragItemInfo info5 = new DragItemInfo();
			info5.id = 1004;
			info5.obj = "中间客户";
			bottomData.add(info5);
			DragItemInfo info6 = new DragItemInfo();
			info6.id = 1005;
			info6.obj = "货物总额";
			bottomData.add(info6);
			DragItemInfo info7 = new DragItemInfo();
			info7.id = 1006;
			info7.obj = "合计总额";
			bottomData.add(info7);
			DragItemInfo info8 = new DragItemInfo();
			info8.id = 1007;
			info8.obj = "合同号";
			bottomData.add(info8);
			DragItemInfo info9 = new DragItemInfo();
			info9.id = 1008;
			info9.obj = "联系人";
			bottomData.add(info9);
			DragItemInfo info10 = new DragItemInfo();
			info10.id = 1009;
			info10.obj = "联系方式";
			bottomData.add(info10);
			DragItemInfo info11 = new DragItemInfo();
			info11.id = 1010;
			info11.obj = "整单折扣";
			bottomData.add(info11);
			DragItemInfo info12 = new DragItemInfo();
			info12.id = 1011;
			info12.obj = "转销售金额";
			bottomData.add(info12);
			DragItemInfo info13 = new DragItemInfo();
			info13.id = 1012;
			info13.obj = "安装日期";
			bottomData.add(info13);
			DragItemInfo info14 = new DragItemInfo();
			info14.id = 1013;
			info14.obj = "配送日期";
			bottomData.add(info14);
			DragItemInfo info15 = new DragItemInfo();
			info15.id = 1014;
			info15.obj = "楼层";
			bottomData.add(info15);
			DragItemInfo info16 = new DragItemInfo();
			info16.id = 1015;
			info16.obj = "装修进度";
			bottomData.add(info16);
			DragItemInfo info17 = new DragItemInfo();
			info17.id = 1016;
			info17.obj = "重量";
			bottomData.add(info17);
			DragItemInfo info18 = new DragItemInfo();
			info18.id = 1017;
			info18.obj = "总体积";
			bottomData.add(info18);
			DragItemInfo info19 = new DragItemInfo();
			info19.id = 1018;
			info19.obj = "定金比率";
			bottomData.add(info19);
			DragItemInfo info20 = new DragItemInfo();
			info20.id = 1019;
			info20.obj = "标价总额";
			bottomData.add(info20);
			DragItemInfo info21 = new DragItemInfo();
			info21.id = 1020;
			info21.obj = "订单单号";
			bottomData.add(info21);
			DragItemInfo info22 = new DragItemInfo();
			info22.id = 1021;
			info22.obj = "费用金额";
			bottomData.add(info22);
			DragItemInfo info23 = new DragItemInfo();
			info23.id = 1022;
			info23.obj = "总平米";
			bottomData.add(info23);
		}
	}

	private void showData(OrderSearchInfoModel searchInfoModel) {
		String customerNameStr = "";
		channelId = "";
		channelName = "";
		channelTv.setText(channelName);
		organizationId = "";
		organizationCode = "";
		organizationName = "";
		businessDeptTv.setText("");
		mStaffId = "";
		salesmanTv.setText("");
			customerCode = searchInfoModel.getCustomerCode();
			telephone = searchInfoModel.getTelephone();
			filingId = searchInfoModel.getFilingId();
			if(TextUtils.isEmpty(customerCode)){
				  etCustomerCode.setText(telephone);
			}else{
				   etCustomerCode.setText(customerCode);
			}
			customerName = searchInfoModel.getCustomerName();
			customerNameStr = customerName;
			etCustomerName.setText(customerNameStr);
			customerTypeId = searchInfoModel.getCustomerType() + "";
			strCustomerID = searchInfoModel.getCustomerId() + "";
			customerAddress = searchInfoModel.getAddress();
			etTelephone.setText(telephone);
			addressEdt.setText(customerAddress);
			String channelName = searchInfoModel.getChannelName();
			channelId = searchInfoModel.getChannelId() + "";
			channelTv.setText(channelName);
			customerAreaId = searchInfoModel.getDistrictId();
			customerAreaName = searchInfoModel.getDistrictName();
			customerAreaTv.setText(customerAreaName);
			customerPropertyTxt.setText(searchInfoModel.getCustomerTypeName());
			
			if(TextUtils.isEmpty(((NewOrderActivity)getActivity()).promotionTypeId)){
				//业务部门
				organizationId = searchInfoModel.getOrganizationId() + "";
				organizationCode = searchInfoModel.getOrganizationCode();
				organizationName =searchInfoModel.getOrganizationName();
			}else{
				//业务部门
				organizationId = orgOrganizationId;
				organizationCode = orgOrganizationCode;
				organizationName =orgOrganizationName;
			}
			mStaffId = searchInfoModel.getStaffId() + "";
			mStaffName = searchInfoModel.getStaffName();
			
			mainBusinessDepartment = new AchievementInfo(); 
			mainBusinessDepartment.setOrganizationID(Integer.parseInt(organizationId));
			mainBusinessDepartment.setOrganizationCode(organizationCode);
			mainBusinessDepartment.setOrganizationName(organizationName);
			mainBusinessDepartment.setCommission("100");
			mainBusinessDepartment.setCheckedStatus(true);
			mainBusinessDepartment.setMainSalesManStatus(true);
			
			if(((NewOrderActivity)getActivity()).flag){
				if(mainBusinessDepartment.getOrganizationID() == originalMainBusinessDepartment.getOrganizationID()){
					mainBusinessDepartment.setCommission(originalMainBusinessDepartment.getCommission());
				}else{
					mainBusinessDepartment.setCommission("100");
				}
				for (AchievementInfo info : listAchievementInfos) {
					if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
						info.setCheckedStatus(true);//设置为选中状态
						info.setMainSalesManStatus(true);
						info.setCommission(mainBusinessDepartment.getCommission());
					} else {
						info.setMainSalesManStatus(false);
						info.setCheckedStatus(false);
					}
				}
			}else{
				for (AchievementInfo info : listAchievementInfos) {
					if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
						info.setCheckedStatus(true);//设置为选中状态
						info.setMainSalesManStatus(true);
						info.setCommission("100");
					} else {
						info.setCheckedStatus(false);
						info.setMainSalesManStatus(false);
						info.setCommission("100");
					}
				}
			}
			businessDeptTv.setText(organizationName);
			mainDepartmentCommission = mainBusinessDepartment.getCommission();
			
			mainSalesman = new AchievementInfo();
			mainSalesman.setStaffID(Integer.parseInt(mStaffId));
			mainSalesman.setStaffName(mStaffName);
			if(((NewOrderActivity)getActivity()).flag){
				if(mainSalesman.getStaffID() == originalMainStaff.getStaffID()){
					mainSalesman.setCommission(originalMainStaff.getCommission());
				}else{
					mainSalesman.setCommission("100");
				}
				for (AchievementInfo info : salesmanList) {
					if (mainSalesman.getStaffID() == info.getStaffID()) {
						info.setCommission(mainSalesman.getCommission());
						info.setMainSalesManStatus(true);
						info.setCheckedStatus(true);
					} else {
						info.setCheckedStatus(false);
						info.setMainSalesManStatus(false);
					}
				}
			}else{
				for (AchievementInfo info : salesmanList) {
					if (mainSalesman.getStaffID() == info.getStaffID()) {
						info.setCheckedStatus(true);
						info.setCommission("100");
						info.setMainSalesManStatus(true);
					} else {
						info.setCheckedStatus(false);
						info.setCommission("100");
						info.setMainSalesManStatus(false);
					}
				}
			}
			mainStaffCommission = mainSalesman.getCommission();
			salesmanTv.setText(mStaffName);
			
			if(secondaryDepartmentList != null && secondaryDepartmentList.size() > 0){
				secondaryDepartmentList.clear();
			}
			if(secondarySalesmanList != null && secondarySalesmanList.size() > 0){
				secondarySalesmanList.clear();
			}
		
			// 当商品明细不为空，才重新加载订货单价
			if (OrderGoodsDetailFragment.orderGoodsDetailList == null || 
					OrderGoodsDetailFragment.orderGoodsDetailList.size() == 0) {
			} else if(OrderGoodsDetailFragment.orderGoodsDetailList != null){
				LoadData();
				 //订货客户编码等是否可以编辑
		       setTextEnabled(false);
			}
	}
}
