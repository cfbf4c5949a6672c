package com.tortenia.iboss.activity.salesorder;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.model.EarnestModel;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment{

	/** 自定义动态布局 */
	private LinearLayout dynamicLin;
	/** 更多自定义动态布局*/
	private LinearLayout moreInfoLin;
	/** 客户性质布局*/
	public LinearLayout customerPropertyLin;
	/** 渠道布局*/
	private LinearLayout channelLin;

	/** 动态布局显示项集合*/
	public ArrayList<DragItemInfo> topData = new ArrayList<DragItemInfo>();
	public ArrayList<DragItemInfo> bottomData = new ArrayList<DragItemInfo>();
	/** 到货日期，发货日期，装修进场，主材进场进度，体积，重量，付款比例，原价金额，订单编号*/
	public TextView deliveryDateTxt,installDateTxt,floorTxt,decorationProgressTxt,volumnTxt,weightTxt,paymentRateTv,markPriceAmountTv,orderNoTv;
	/** 货款金额，合计金额，特批折扣率，到账金额，预付货款，费用金额*/
	public TextView goodsAmountTxt,totalAmountTxt,
	fullDiscountTxt,toSalesAmountTxt,paymentTxt,feeAmountTxt;
	/** 客户性质， 业务部门，业务员，客户区域，渠道*/
	public TextView customerPropertyTxt,businessDeptTv,salesmanTv,customerAreaTv,channelTv;

	/** 客户编号 */
	public EditText etCustomerCode;
	/** 客户名称 */
	public EditText etCustomerName;
	/** 收货人 */
	public EditText contactEdt;
	/** 收货人电话 */
	public EditText etTelephone;
	/** 收货人手机 */
	public EditText contactWayEdt;
	/** 收货人地址 */
	public EditText addressEdt;
	/** 备注信息*/
	public EditText memoEdt;
	/** 合同编号*/
	public EditText contractNoEdt;
	 /** 核算后的金额 */
	public String totalAmount;
	/** 客户性质编号*/
	public String customerTypeId;
	/** 客户性质名称*/
	public String customerTypeName;
	/** 渠道编号*/
	public String channelId = "";
	/** 渠道*/
	public String channelName;
	/** 客户编号*/
	public String customerCode;
	/** 客户名称*/
	public String customerName;
	public String strCustomerID = "";
	/** 客户电话*/
	public String telephone;
	/** 客户地址*/
	public String customerAddress;
	/** 备注*/
	public String remarks;
	/** 业务部门编号*/
	public String organizationId;
	/** 业务部门编号 */
	public String organizationCode;
	/** 业务部门名称*/
	public String organizationName;
	/** 业务员编号*/
	public String mStaffId;
	/** 业务员名称*/
	public String mStaffName;
	/** 特批折扣率 */
	public String fullDiscount;
	/** 到账金额 */
	public String toSalesAmount;
	/** 发货日期*/
	public String installDate;
	/** 到货日期*/
	public String deliveryDate;
	/** 装修进场*/
	public String floorId;
	public String floorName;
	/** 主材进场进度*/
	public String progressId;
	public String progressName;
	/** 单据重量 */
	public String weight;
	/** 单据体积*/
	public String volumn;
	/** 货款金额 */
	public String goodsAmount;
	/** 合同编号*/
	public String contractNo;
	/** 收货人信息*/
	public String contacts;
	/** 收货人联系信息*/
	public String contactWay;
	/** 预付货款*/
	public String paymentAmount;
	/** 费用金额*/
	public String feeAmount;
	/** 预收货款*/
	public List<EarnestModel> earnestList;
	/** 预收选中货款*/
	public List<EarnestModel> earnestSelectedList;
	/** 费用金额*/
	private List<FeeAmountModel> feeAmountList;
	/** 选中费用金额*/
	public ArrayList<FeeAmountModel> feeAmountSelectedList;
	/** 客户区域*/
	public String customerAreaId;
	public String customerAreaName;
	/** 中间人名称*/
	public TextView  intermediateCustomerStaffTxt;
	/** 销售人员数据源 */
	private List<AchievementInfo> salesmanList;

	/** 订单编号*/
	public String orderNo;

	/** 中间业务人员数据源 */
	private List<AchievementInfo> intermediateCustomerList;
	/** 中间业务人员选中数据源 */
	public List<AchievementInfo> intermediateCustomerCheckedList;
	/** 跟单人员数据源 */
	private List<AchievementInfo> listAchievementInfos;
	/** 货款付款比例 */
	public String paymentRate;
	/** 促销前原价金额*/
	public String markPriceAmount;

	private void UpdateMarkedPrice()
	{
		//标配价
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetMarkedPriceAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrganizationCode", organizationCode);
		params.put("ChannelID", channelId);

		JSONArray jarray=new JSONArray();
		if (OrderGoodsDetailFragment.orderGoodsDetailList != null &&OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0)
		{
			for (OrderGoodsDetailModel info : OrderGoodsDetailFragment.orderGoodsDetailList)
			{
				JSONObject object = new JSONObject();
					try {
						object.put("CodeID", info.getCodeId());
						object.put("GradeID", info.getGradeId());
						jarray.put(object);//添加进json数组中
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
		if (OrderGiftDetailFragment.orderGiftDetailList!=null&&OrderGiftDetailFragment.orderGiftDetailList.size() >0)
		{
			for (OrderGoodsDetailModel info : OrderGiftDetailFragment.orderGiftDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID", info.getCodeId());
					object.put("GradeID", info.getGradeId());
					jarray.put(object);//添加进json数组中
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if (jarray!=null && jarray.length()>0)
		{
			String salePriceJson = jarray.toString();
			params.put("OrderDetail",salePriceJson);
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity())
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				try
				{
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					if (status == 0)
					{
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (array != null && array.length() > 0)
						{
							for (int i = 0; i < array.length(); i++)
							{
								JSONObject jobj = (JSONObject) array.opt(i);
								int codeId = jobj.optInt("CodeID");
								int gradeId = jobj.optInt("GradeID");

								if (OrderGoodsDetailFragment.orderGoodsDetailList!=null&&OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0)
								{
									for (int j = 0; j < OrderGoodsDetailFragment.orderGoodsDetailList.size(); j++)
									{
										if (OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getCodeId() == codeId && OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getGradeId() == gradeId)
										{
											if (jobj.has("ChannelPrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("ChannelPrice")));
											}
											else if (jobj.has("BasePrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("BasePrice")));
											}
											else if (jobj.has("StandardPrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("StandardPrice")));
											}
											else{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice("0.00");
									}
									//单价为0时取标配价
									if(Double.parseDouble( OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getSalesPrice())==0)
									{
										OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setSalesPrice( OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getMarkedPrice());
									}
											OrderGoodsDetailModel orderGoodsDetailModel = OrderGoodsDetailFragment.orderGoodsDetailList.get(j);
											double markPrice = Double.parseDouble(orderGoodsDetailModel.getMarkedPrice());//标配价格
								
											if (orderGoodsDetailModel.getCirculateType() == 1 && orderGoodsDetailModel.getAcreageFlag())
											{
												//按面积计价
												if (markPrice > 0)
												{
													//两位小数点
													double discount = 100 * Double.parseDouble(orderGoodsDetailModel.getAcreagePrice()) / markPrice;
													orderGoodsDetailModel.setDiscount(String.format("%.2f", discount));
												}
												else
												{
													//如果标配价为0，默认100
													orderGoodsDetailModel.setDiscount("100");
												}
											}
											else
											{
												//普通商品计价方式
												if (markPrice > 0)
												{
													//两位小数点
													double orderPrice = Double.parseDouble(orderGoodsDetailModel.getSalesPrice());//单价
													double discount = orderPrice * 100 / markPrice;
													orderGoodsDetailModel.setDiscount(String.format("%.2f", discount));
												}
												else
												{
													orderGoodsDetailModel.setDiscount("100");
												}
											}
										}
									}
								}

								if (OrderGiftDetailFragment.orderGiftDetailList!=null&&OrderGiftDetailFragment.orderGiftDetailList.size()>0) {
									for (int j = 0; j < OrderGiftDetailFragment.orderGiftDetailList.size(); j++) {
										if (OrderGiftDetailFragment.orderGiftDetailList.get(j).getCodeId() == codeId && OrderGiftDetailFragment.orderGiftDetailList.get(j).getGradeId() == gradeId) {
											if (jobj.has("ChannelPrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("ChannelPrice")));
											} else if (jobj.has("BasePrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("BasePrice")));
											} else if (jobj.has("StandardPrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("StandardPrice")));
											} else {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice("0.00");
											}
										}
									}
								}
							}
						}


						try
						{
							((NewOrderActivity) OrderFragment.this.getActivity()).calculate("orderDetail");

						}catch (Exception e)
						{

						}
						if (OrderGoodsDetailFragment.adapter != null)
						{
							OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
						}
						if (OrderGiftDetailFragment.adapter != null)
						{
							OrderGiftDetailFragment.adapter.notifyDataSetChanged();
						}

					}
					else if (status == -4||status == -3||status == -990||status == -2)
					{
						AlertAnimateUtil.showReLoginDialog(OrderFragment.this.getActivity(), "异常登录", jsonObject.getString("Message"));
					}
					else
					{
						ToastUtil.showShortToast(OrderFragment.this.getActivity(), jsonObject.getString("Message"));
					}
				}
				catch (JSONException e)
				{
					// JSON解析异常
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				if (content != null && content.length() > 0)
				{
					ToastUtil.showShortToast(OrderFragment.this.getActivity(), content);
				}
				else
				{
					ToastUtil.showShortToast(OrderFragment.this.getActivity(), "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	public void setTextEnabled(boolean isEnable){

		channelLin.setEnabled(isEnable);
		customerPropertyLin.setEnabled(isEnable);
		etCustomerName.setEnabled(isEnable);
	}

	/**
	 * 清空数据
	 */
	public void clearAllData(){
		etCustomerCode.setText("");
		customerCode = "";
		etCustomerName.setText("");
		customerName = "";
		strCustomerID = "";
		customerAddress = "";
		telephone ="";
		etTelephone.setText("");
		addressEdt.setText("");
		customerTypeId = "";
		customerTypeName = "";
		customerPropertyTxt.setText("");
		customerAreaTv.setText("");
		customerAreaName = "";
		memoEdt.setText("");
        remarks = "";
		//清空跟单人员
		listAchievementInfos.clear();
		//清空业务人员
		salesmanList.clear();
		//清空中间业务人员
		intermediateCustomerList.clear();

		baseinfo("1");
		baseinfo("2");
		baseinfo("4");
		baseinfo("5");
		baseinfo("6");

		//业务部门
		organizationId = mPreferences.getString("OrganizationId", "");
		organizationCode = mPreferences.getString("OrganizationCode", "");
		organizationName = mPreferences.getString("OrganizationName", "");
		//默认渠道
		channelId = mPreferences.getString("channelId", "");
		channelName = mPreferences.getString("channelName", "");
		//业务员
		mStaffId = mPreferences.getString("staffId", "");
		mStaffName = mPreferences.getString("staffName", "");
		//部门，业务员
		businessDeptTv.setText(organizationName);
		salesmanTv.setText(mStaffName);
		channelTv.setText(channelName);
		//客户区域
		customerAreaId = mPreferences.getString("customerAreaId", "");
		customerAreaName = mPreferences.getString("customerAreaName", "");
		customerAreaTv.setText(customerAreaName);

		//货款为空
		paymentAmount = "";
		paymentTxt.setText("");
		earnestList.clear();
		earnestSelectedList.clear();

		//中间业务人员
		intermediateCustomerStaffTxt.setText("");
		intermediateCustomerCheckedList.clear();

		//货款金额
		goodsAmount = "";
		goodsAmountTxt.setText("");
		//合计金额
		totalAmount = "";
		totalAmountTxt.setText("");
		//合同编号
		contractNo = "";
		contractNoEdt.setText("");
		//收货人信息
		contacts = "";
		contactEdt.setText("");
		contactWay = "";
		contactWayEdt.setText("");


		//特批折扣率
		fullDiscount = "";
		fullDiscountTxt.setText("");
		//到账金额为空
		toSalesAmount = "";
		toSalesAmountTxt.setText("");
		//日期
		deliveryDate = CommonUtil.getCurrentDate();
		installDate = CommonUtil.getCurrentDate();
		installDateTxt.setText(installDate);
		deliveryDateTxt.setText("");
		floorId = "";
		floorName ="";
		floorTxt.setText("");
		progressId = "";
		progressName ="";
		decorationProgressTxt.setText("");

		weight = "";
		weightTxt.setText("");
		volumn = "" ;
		volumnTxt.setText("");
		paymentRate ="";
		paymentRateTv.setText("");
		markPriceAmount = "";
		markPriceAmountTv.setText("");
		orderNo="";
		orderNoTv.setText("");

		//清空圆整金额
		((NewOrderActivity) getActivity()).roundingAmount = "";
		((NewOrderActivity) getActivity()).roundingAmountEdt.setText("");

		//清空剩余应收
		((NewOrderActivity) getActivity()).remainderReceivables =0;
		((NewOrderActivity) getActivity()).remainderReceivablesTv.setText("");
		//清空商品列表
		if (OrderGoodsDetailFragment.orderGoodsDetailList!=null && OrderGoodsDetailFragment.orderGoodsDetailList.size()>0) {
			OrderGoodsDetailFragment.orderGoodsDetailList.clear();
			OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		/* 恢复预存动态布局 */
		if (requestCode ==100 && resultCode ==101) {
			Bundle bundle = data.getExtras();
			topData = (ArrayList<DragItemInfo>) bundle.getSerializable("topData");
			bottomData = (ArrayList<DragItemInfo>) bundle.getSerializable("bottomData");
			dynamicLin.removeAllViews();
			initDynamicLayout(topData,dynamicLin);
			moreInfoLin.removeAllViews();
			initDynamicLayout(bottomData,moreInfoLin);
		}
		/*客户搜索页面 */
		if (requestCode == 2 && resultCode == 100 && data != null)
		{
			Bundle bundle = data.getExtras();
			OrderSearchInfoModel searchInfoModel = (OrderSearchInfoModel) bundle.getSerializable("SearchInfoModel");
			showData(searchInfoModel);
           setTextEnabled(false);
		}

		if (requestCode == 102 && resultCode == 103 && data != null) {
			earnestList = (List<EarnestModel>) data.getExtras().get("paymentList");//获取预收货款列表
			/*
			 * 统计预付货款
			 */
			double earnestTotalSum = 0;
			earnestSelectedList = new ArrayList<EarnestModel>();
			for(EarnestModel model : earnestList){
				String earnestSum = model.getEarnestSum();
				double sum = Double.parseDouble(earnestSum);
				if(sum>0){
					earnestTotalSum =earnestTotalSum +  sum;
					earnestSelectedList.add(model);
				}
			}
			DecimalFormat df= new DecimalFormat("0.0000");
			paymentAmount= df.format(earnestTotalSum);
			paymentTxt.setText(paymentAmount);
			((NewOrderActivity) getActivity()).calculate("orderDetail");
		}

		if (requestCode == 104 && resultCode == 105 && data != null) {
			feeAmountList = (List<FeeAmountModel>) data.getExtras().get("feeAmountList");//获取费用列表
            /*
            * 统计费用金额
            */
			double feeAmountSum = 0;
			feeAmountSelectedList = new ArrayList<FeeAmountModel>();
			for(FeeAmountModel model : feeAmountList){
				String feeItemSum = model.getFeeItemSum();
				double sum = Double.parseDouble(feeItemSum);
				if(sum>0){
					feeAmountSum =feeAmountSum +  sum;
					feeAmountSelectedList.add(model);
				}
			}
			DecimalFormat df= new DecimalFormat("0.0000");
			feeAmount= df.format(feeAmountSum);
			feeAmountTxt.setText(feeAmount);
			((NewOrderActivity) getActivity()).calculate("orderDetail");
		}

	}
}
