/*
 * Shows the full details of one inventory item. findViewById reads a SearchInfo ("bean") and a
 * "settingValue" flag from the launching intent and binds the views. setTitleBar, which needs
 * those views, calls getDetail to post a request for the item's InventoryID. On status 0 the views
 * are filled from the first row of Result.Table. On statuses -4, -3, -2 and -990 a re-login dialog
 * is shown. On any other status, or on a network failure, loadData fills the views from the
 * intent's SearchInfo instead.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存商品详细
 */
public class InventoryDetailActivity extends IBossBaseActivity implements View.OnClickListener{
	private TextView tvCenter;
	private ImageView ivLeft;
	private TextView tvCommodityCode;
	private TextView tvOnlycode;
	//小票分销价格
	private LinearLayout llCostPrice;//成本价
	private TextView tvCostPrice;
	//停产标志
	private TextView tvCeaseFlag;
	//规格
	private TextView tvSpecification;
	//库房名称
	private TextView tvReservoirAreaName;
	//包装量
	private TextView tvPackage;
	//品牌
	private TextView tvBrand;
	//颜色代码
	private TextView tvColorCode;
	//箱
	private LinearLayout llBox;
	//件
	private LinearLayout llPiece;
	private TextView tvBox;
	private TextView tvPiece;
	private TextView tvUnit;
	private TextView tvSetTlement;//库存量
	private LinearLayout ll_Estimatedshortage;// 预计缺货
	private TextView tv_Estimatedshortage;// 预计缺货
	//可销售量
	private TextView tvCansaleQuantity;
	private LinearLayout llNoBookOccupyQuantity;//无帐占用数量
	private TextView tvNoBookOccupyQuantity;//无帐占用数量
	private TextView tvBidPrice;//结算价
	private TextView mNoBookOccupyQuantityTv;// 无帐占用数量
	private TextView mNoDeliveryQuantity;//无提货数量
	//货号
	 private TextView mGoodsNameEdit;
	 //货位号
	 private TextView tvPositionNumber;
	 //级别
	 private TextView tvGradeName;
	 //是否显示小票分销价格
	 private String settingValue;
	 private SearchInfo bean;
	 private LinearLayout llOccupyQuantity;
	 private TextView tvOccupyQuantity;
	 private TextView tvAvailableName;//可销售
	 private TextView tvStockName;//库存
	 private TextView tvPriceName;//结算价
	 //冻结数量
	 private TextView tvFreezerQuantity;
	 //提货数量
	 private TextView tvDeliveryQuantity;
	 //品牌系列
	 private TextView tvSeriesName;
	 //品种
	 private TextView tvVarietyName;
	 //扩展属性
	 private TextView tvExpandAttribute;
	 private TextView tvExpandAttribute2;
	 
	 /**
	  * Copied from the intent's SearchInfo in findViewById and sent as the InventoryID request
	  * parameter by getDetail.
	  */
	 private String InventoryID;
	
	 
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory);
	}
	/**
	 * 初始化控件
	 */
	@Override
	protected void findViewById() {
		
		// 库存的详细信息
		bean = (SearchInfo) getIntent().getSerializableExtra("bean");
		//是否显示小票分销价格
		settingValue = getIntent().getStringExtra("settingValue");
		// The caller must pass a SearchInfo under "bean"; if it is absent, this call throws and
		// the screen cannot start.
		InventoryID=bean.getInventoryID();
		
		tvPackage=(TextView) findViewById(R.id.tv_package);
		llNoBookOccupyQuantity =(LinearLayout) findViewById(R.id.ll_NoBookOccupyQuantity);
		tvNoBookOccupyQuantity=(TextView) findViewById(R.id.tv_NoBookOccupyQuantity);
		//占用数量
		llOccupyQuantity=(LinearLayout) findViewById(R.id.ll_OccupyQuantity);
		tvOccupyQuantity=(TextView) findViewById(R.id.tv_OccupyQuantity);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		// 左side图片按钮
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		//商品代码
		tvCommodityCode = (TextView) findViewById(R.id.tv_commodity_code);
		//唯一码
		tvOnlycode=(TextView) findViewById(R.id.tv_onlycode);
		//规格
		tvSpecification=(TextView) findViewById(R.id.tv_standard);
		//库房名称或库区名称
		tvReservoirAreaName=(TextView) findViewById(R.id.tv_reservoir_area);
		//品牌
		tvBrand=(TextView) findViewById(R.id.tv_brand);
		// 颜色代码
		tvColorCode = (TextView) findViewById(R.id.tv_color_number);
		tvGradeName=(TextView) findViewById(R.id.tv_level);
		//货位号
		tvPositionNumber=(TextView) findViewById(R.id.tv_positions);
		//可销售量--库存量--结算价--可销售量
		tvAvailableName=(TextView) findViewById(R.id.tv_available_name);
		tvStockName=(TextView) findViewById(R.id.tv_stock_name);
		tvPriceName=(TextView) findViewById(R.id.tv_price_name);
		tvSetTlement=(TextView) findViewById(R.id.tv_stock);
		tvBidPrice=(TextView) findViewById(R.id.tv_price);
        tvCansaleQuantity=(TextView) findViewById(R.id.tv_available);
        //货号
        mGoodsNameEdit = (TextView) findViewById(R.id.tv_Goods_name_edit);
        //箱--件
        llBox=(LinearLayout) findViewById(R.id.ll_box);
        llPiece=(LinearLayout) findViewById(R.id.ll_piece);
        tvBox=(TextView) findViewById(R.id.tv_box);
        tvPiece=(TextView) findViewById(R.id.tv_piece);
        tvUnit = (TextView) findViewById(R.id.tv_unit);
        ll_Estimatedshortage =(LinearLayout) findViewById(R.id.ll_Estimatedshortage);//预计缺货
		tv_Estimatedshortage =(TextView) findViewById(R.id.tv_Estimatedshortage);//预计缺货
		mNoBookOccupyQuantityTv = (TextView) findViewById(R.id.tv_no_book_occupy_quantity);
		mNoDeliveryQuantity = (TextView) findViewById(R.id.tv_no_delivery_quantity);
		
		//冻结数量
		tvFreezerQuantity=(TextView) findViewById(R.id.tv_freeze_quantity);
		//提货数量
		tvDeliveryQuantity=(TextView) findViewById(R.id.tv_delivery_quantity);
		//品牌系列
		tvSeriesName=(TextView) findViewById(R.id.tv_series);
		//品种
		tvVarietyName=(TextView) findViewById(R.id.tv_variety_name);
		tvCeaseFlag=(TextView) findViewById(R.id.tv_cease_flag);
		//扩展属性
		tvExpandAttribute=(TextView) findViewById(R.id.tv_expandAttribute);
		tvExpandAttribute2=(TextView) findViewById(R.id.tv_expandAttribute2);
		
		llCostPrice=(LinearLayout) findViewById(R.id.llCostPrice);
		tvCostPrice=(TextView) findViewById(R.id.tv_cost_price);
		// settingValue must be an integer string, or parseInt throws. "0" hides the cost price row
		// and any other number shows it; the server response never changes this.
		if (Integer.parseInt(settingValue)==0) {
			llCostPrice.setVisibility(View.GONE);
		} else {
			llCostPrice.setVisibility(View.VISIBLE);
		}	
	}
	
	
	  

	/**
	 * 点击监听
	 */
	@Override
	protected void setOnclick() {
		// side back
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	}
	
	/** 
	* <p>Title: setTitleBar</p> 
	* <p>Description: 设置标题栏并获取详细数据</p> 
	*/ 
	@Override
	protected void setTitleBar() {
		tvCenter.setText("库存商品详细");
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		// Fires the network request as soon as the title is set, so every view used by the
		// callbacks must already be bound by findViewById.
		getDetail();
	}
	
	/**
	 * 用传入的库存数据加载控件
	 */
	private void loadData() {
		// The intent fallback has no values for these two rows, so they are hidden here while the
		// server path leaves them visible.
		llNoBookOccupyQuantity.setVisibility(View.GONE);//无帐占用数量
		ll_Estimatedshortage.setVisibility(View.GONE);//预计缺货
		//加载数据,对控件进行赋值
		//占用数量
		try {
			// A null or empty occupy quantity hides its whole row rather than showing a blank
			// value.
			if (bean.getOccupyQuantity()==null||bean.getOccupyQuantity().equals("")) {
				llOccupyQuantity.setVisibility(View.GONE);
			}
			else {
				llOccupyQuantity.setVisibility(View.VISIBLE);
				tvOccupyQuantity.setText(bean.getOccupyQuantity());
			}
			
				// If any getter below returns null, toString throws and the views after it stay
				// unfilled; the exception is swallowed by the catch at the end.
				tvCommodityCode.setText(bean.getCode().toString());
				tvOnlycode.setText(bean.getOnlyCode().toString());
				tvSpecification.setText(bean.getSpecification().toString());
				tvReservoirAreaName.setText(bean.getWarehouseName().toString());
				tvBrand.setText(bean.getBrandName().toString());
				// Box and piece rows appear only when the SearchInfo says it carries a box/piece
				// split.
				if(bean.isBoxPieceFlag()){
					llBox.setVisibility(View.VISIBLE);
					llPiece.setVisibility(View.VISIBLE);
					tvBox.setText(bean.getBox());
					tvPiece.setText(bean.getPiece());
				}else{
					llBox.setVisibility(View.GONE);
					llPiece.setVisibility(View.GONE);
				}
				
				if (bean.getInventoryQuantity()!= null) {
					tvSetTlement.setText(bean.getInventoryQuantity().toString());
					
				}
				else{
					tvSetTlement.setVisibility(View.GONE);
					tvStockName.setVisibility(View.GONE);
				}
				if (bean.getKcprice()!= null) {
					tvBidPrice.setText(bean.getKcprice());
					
				}
				else {
					tvBidPrice.setVisibility(View.GONE);
					tvBidPrice.setText("0.00");
					tvPriceName.setVisibility(View.GONE);
				}
				if (bean.getCanSaleQuantity()!= null) {
					tvCansaleQuantity.setText(bean.getCanSaleQuantity().toString());
				}
				else {
					tvCansaleQuantity.setVisibility(View.GONE);
					tvAvailableName.setVisibility(View.GONE);
				}
				tvColorCode.setText(bean.getColorNumber().toString());
				mGoodsNameEdit.setText(bean.getGoodsName().toString());
				tvPositionNumber.setText(bean.getPositionNumber());
				tvGradeName.setText(bean.getGrade());
				tvPackage.setText(bean.getPackage());
		} 
		catch (Exception e) {
		}
	}
	
	  /** 
	     * 获取网络数据 
	     */ 
	    public void  getDetail() {
	    	// The progress dialog opened here is closed in both onSuccess and onFailure.
	    	ProcessDialogUtils.showProcessDialog(InventoryDetailActivity.this);
	    	RequestParams params = new RequestParams();
			  // The server selects the operation by Action; the credentials and session come from
			  // the base activity's fields.
			  params.put("Action", "GetNewInventoryDetailAndroid");
			  params.put("AccountCode", mAccountCode);
			  params.put("UserCode", mUserCode);
			  params.put("UserPassword", mPassword);
			  params.put("SessionKey", mSessionKey);
			  params.put("InventoryID", InventoryID);
			  
			  // The endpoint is built from the configured server IP and port.
			  client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
					 new AsyncHttpResponseHandler(InventoryDetailActivity.this) {  
					 
		            @Override
		            public void onSuccess(int statusCode, String content) {  
		                super.onSuccess(statusCode, content);    
		                try {
		                	JSONObject jsonObject = new JSONObject(content);
		                	// Status 0 means the Result object holds the data table.
		                	if (jsonObject.getInt("Status") == 0) {
		                		//获取Result数据
		                		JSONArray array = jsonObject.getJSONObject("Result").getJSONArray("Table");
		                		JSONObject jsonObj = null;
		                		// Only the first row is used. An empty Table makes getString(0)
		                		// throw a JSONException, caught at the outer catch, so neither
		                		// server data nor loadData fills the views.
		                		jsonObj = new JSONObject(array.getString(0));
		                		try {
		                			// optString returns an empty string for a missing key, so a
		                			// missing OccupyQuantity also hides the row.
		                			if (jsonObj.optString("OccupyQuantity").equals("")||jsonObj.optString("OccupyQuantity")==null) {
		                				llOccupyQuantity.setVisibility(View.GONE);
		                			}
		                			else {
		                				llOccupyQuantity.setVisibility(View.VISIBLE);
		                				tvOccupyQuantity.setText(jsonObj.optString("OccupyQuantity"));
		                			}
		                			tvFreezerQuantity.setText(jsonObj.optString("FreezeQuantity"));
		                			tvDeliveryQuantity.setText(jsonObj.optString("DeliveryQuantity"));
		                			
		                			tvSeriesName.setText(jsonObj.optString("SeriesName"));
		                			tvVarietyName.setText(jsonObj.optString("VarietyName"));
		                			tvCommodityCode.setText(jsonObj.optString("Code"));
		                			tvOnlycode.setText(jsonObj.optString("OnlyCode")); 
		                			// Filled regardless of settingValue; whether the user sees it
		                			// depends on the llCostPrice visibility set in findViewById.
		                			tvCostPrice.setText(NumberUtil.DoubleToString(jsonObj.optDouble("EnterPrice")));// 成本价	
                					// optBoolean yields false for a missing key, so an absent
                					// CeaseFlag shows "未停产".
                					boolean ceaseflag=jsonObj.optBoolean("CeaseFlag");
                					if (ceaseflag) {
                						tvCeaseFlag.setText("已停产");
									}else
									{
										tvCeaseFlag.setText("未停产");
									}
                					tvSpecification.setText(jsonObj.optString("Specification"));
                					tvReservoirAreaName.setText(jsonObj.optString("WarehouseName"));
                					// optInt yields 0 for a missing key, so the package field then
                					// shows "0".
                					tvPackage.setText(jsonObj.optInt("Package")+"");
                					tvBrand.setText(jsonObj.optString("BrandName"));
                					// The box/piece breakdown is shown only when the response has
                					// a CirculateType key; otherwise both rows are hidden.
                					if(jsonObj.has("CirculateType")){
                						llBox.setVisibility(View.VISIBLE);
                						llPiece.setVisibility(View.VISIBLE);
                						// This string is parsed with parseDouble below; an empty
                						// or non-numeric value throws and jumps to the catch at
                						// 444, leaving every later view unfilled.
                						String canSalesQuantity=jsonObj.optString("CanSaleQuantity");//可销售量
                						String box = "";
                						String piece = "";
                						// Without a Package key, both box and piece show "0".
                						if (jsonObj.has("Package")) {
                							double pack = jsonObj.optDouble("Package");
                						
                						double acreage = jsonObj.optDouble("Acreage");
                						int circulateType =jsonObj.optInt("CirculateType") ;
                						// Type 1 treats the saleable quantity as a piece count.
                						// Box is the quotient truncated toward zero (floor when
                						// non-negative, ceil when negative), and piece is the
                						// remainder, which keeps the quantity's sign. Example: 25
                						// with pack 12 gives box 2, piece 1; -25 gives box -2,
                						// piece -1.
                						if (circulateType == 1 )
                						{
                							if (Double.parseDouble(canSalesQuantity) >= 0)
                							{
                								box = (long)Math.floor((Double.valueOf(canSalesQuantity)/pack)) + "";
                							}
                							else {
                								box = (long)Math.ceil((Double.valueOf(canSalesQuantity)/pack)) + "";
                							}
                							
                							piece = (long)(Double.valueOf(canSalesQuantity)%pack) + "";
                						}
                						else if (pack > 0 && acreage > 0)
                						{
                							// 按面积换算成片数，再拆分为箱和件
                							long piece_ = 0;	
                							double quotient = CommonUtil.pieceQuotient(Double.parseDouble(canSalesQuantity), acreage);
                							if (Double.parseDouble(canSalesQuantity) >= 0)
                							{
                								// A non-negative quotient is rounded up, so a
                								// partial piece counts as a whole one; a negative
                								// one is rounded down, away from zero. Example:
                								// quotient 26.3 and pack 12 give piece_ 27, box
                								// floor(27/12) = 2, piece 27 % 12 = 3.
                								piece_ = (long)(Math.ceil(quotient));
                							
                								box = (int)Math.floor(piece_/pack) + "";   
                							}
                							else
                							{
                								piece_ = (long)(Math.floor(quotient));	
                								
                								box = (int)Math.ceil(piece_/pack) + "";	
                							}
                							
                							// piece_ % pack is a double remainder, truncated to
                							// int for display.
                							piece = (int)(piece_%pack) + "";	
                						}	
                						tvBox.setText(box);
										tvPiece.setText(piece);
						             }else {
						            	 tvBox.setText("0");
										 tvPiece.setText("0");
									}
                					}else {
                						llBox.setVisibility(View.GONE);
                						llPiece.setVisibility(View.GONE);
                					}
		             	   			// optString returns an empty string rather than null for a
		             	   			// missing key, so a missing InventoryQuantity shows as empty
		             	   			// text.
		             	   			if (jsonObj.optString("InventoryQuantity")!= null) {
		            					tvSetTlement.setText(jsonObj.optString("InventoryQuantity"));
		            				}
		            				else{
		            					tvSetTlement.setVisibility(View.GONE);
		            					tvStockName.setVisibility(View.GONE);
		            				}
                					
                					// The settlement price is shown only when a "jzj" key exists;
                					// otherwise its value and label are hidden.
                					if(jsonObj.has("jzj")){
                						tvBidPrice.setText(NumberUtil.DoubleToString(jsonObj.optDouble("jzj")));
        							}else {
        								tvBidPrice.setVisibility(View.GONE);
        								tvBidPrice.setText("0.00");
        								tvPriceName.setVisibility(View.GONE);
									}
        							
                					if (jsonObj.optString("CanSaleQuantity")!= null) {
        								tvCansaleQuantity.setText(jsonObj.optString("CanSaleQuantity"));
        							}
        							else {
        								tvCansaleQuantity.setVisibility(View.GONE);
        								tvAvailableName.setVisibility(View.GONE);
        							}
                				
                					tvColorCode.setText(jsonObj.optString("ColorNumber"));
                					mGoodsNameEdit.setText(jsonObj.optString("GoodsName"));
                					tvPositionNumber.setText(jsonObj.optString("PositionNumber"));
                					tvUnit.setText(jsonObj.optString("UnitName"));               					
                					tvGradeName.setText(jsonObj.optString("GradeName"));
                					//NoBookOccupyQuantity
                					if (jsonObj.optString("NoBookOccupyQuantity")!= null) {
                						tvNoBookOccupyQuantity.setText(jsonObj.optString("NoBookOccupyQuantity"));
            						}
                					else {
                						tvNoBookOccupyQuantity.setText("0");
									}
                					
                					tvExpandAttribute.setText(jsonObj.optString("ExpandAttribute"));
                					tvExpandAttribute2.setText(jsonObj.optString("ExpandAttribute2"));
                					//预计缺货=库存-占用-冻结-无帐占用-无提货数量+无入数量
                					if ((jsonObj.optString("InventoryQuantity")!= null)&& (jsonObj.optString("OccupyQuantity")!= null)
                							&& (jsonObj.optString("FreezeQuantity")!= null)&& (jsonObj.optString("NoBookOccupyQuantity")!= null)&&
                							(jsonObj.optString("NoDeliveryQuantity")!= null)&&(jsonObj.optString("NoEnterQuantity")!= null)) {
										// Example: inventory 100, occupy 10, freeze 5, no-book
										// occupy 2, no-delivery 3, no-enter 20 gives
										// 100-10-5-2-3+20 = 100. Any empty or decimal value makes
										// parseInt throw, skipping this and the views set after
										// it.
										int Estimatedshortage=Integer.parseInt(jsonObj.optString("InventoryQuantity"))-
										Integer.parseInt(jsonObj.optString("OccupyQuantity"))-
										Integer.parseInt(jsonObj.optString("FreezeQuantity"))-
										Integer.parseInt(jsonObj.optString("NoBookOccupyQuantity"))-
										Integer.parseInt(jsonObj.optString("NoDeliveryQuantity"))+
										Integer.parseInt(jsonObj.optString("NoEnterQuantity")
												);
                						tv_Estimatedshortage.setText(String.valueOf(Estimatedshortage));
									}else
									{
										tv_Estimatedshortage.setText("0");
									}
                					 if(jsonObj.optString("NoBookOccupyQuantity") != null){
                    	        		 mNoBookOccupyQuantityTv.setText(jsonObj.optString("NoBookOccupyQuantity"));
                    	        	 }else{
                    	        		 mNoBookOccupyQuantityTv.setText("");
                    	        	 }
                    	        	 
                    	        	 if(jsonObj.optString("NoDeliveryQuantity") != null){
                    	        		 mNoDeliveryQuantity.setText(jsonObj.optString("NoDeliveryQuantity"));
                    	        	 }else{
                    	        		 mNoDeliveryQuantity.setText("");               	        		 
                    	        	 }
                					
									} catch (Exception e) {
										// Catches every parse or conversion error while filling
										// fields; views already set keep their new values, and the
										// dialog still closes at 463.
										e.printStackTrace();
									}
		                           
		                	}
		                	else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status")== -990) {
								// These statuses mean the login or session is invalid; the
								// server's Message is shown and no detail data is loaded.
								AlertAnimateUtil.showReLoginDialog(
										InventoryDetailActivity.this, "异常登录",
										jsonObject.getString("Message"));
							}
							else{
							    // Any other non-zero status falls back to the data passed in by
							    // the caller.
							    loadData();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
		                ProcessDialogUtils.closeProgressDilog();
		                 
		            }  
		      
		           
		            @Override  
		            public void onFailure(Throwable error, String content) {  
		                super.onFailure(error, content);  
		               
		                	// A request failure also falls back to the caller's data, so the
		                	// screen still shows the basic fields.
		                	loadData();
		                
		                ProcessDialogUtils.closeProgressDilog();
		            }  
		        });  
	 }
	@Override
	public void onClick(View view) {
		// 本页面没有需要处理的点击事件
	}
 
}
