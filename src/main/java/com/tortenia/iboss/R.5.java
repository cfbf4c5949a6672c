package com.tortenia.iboss;

// Generated resource class R. It holds the nested resource classes for layouts,
// menus and strings, with their constant identifiers.
public final class R {
	public static final class menu {
		public static final int auditing=2131623939;
		public static final int auditing_detail=2131623940;
		public static final int bill_approve_detail=2131623941;
		public static final int business_function=2131623942;
		public static final int bussion_type=2131623943;
		public static final int channel=2131623944;
		public static final int check_stauas=2131623945;
		public static final int collect_type=2131623946;
		public static final int cost_detail=2131623947;
		public static final int customer_current_account_report=2131623948;
		public static final int fee_amount=2131623949;
		public static final int fees_detail_report=2131623950;
		public static final int goods_sales_well_unsalable_analysis_report=2131623951;
		public static final int inventory_cost_list=2131623952;
		public static final int inventory_detail=2131623953;
		public static final int inventory_frozen=2131623954;
		public static final int inventory_frozen_goods_detail=2131623955;
		public static final int inventory_frozen_goods_list=2131623956;
		public static final int invoices_type=2131623957;
		public static final int monthly_sales_amount_analysis_report=2131623958;
		public static final int new_setting=2131623959;
		public static final int notice=2131623960;
		public static final int option_combination_promotion_detail_home=2131623961;
		public static final int order_goods_single_promotion_detail=2131623962;
		public static final int order_occupy=2131623963;
		public static final int per_item_profit_report=2131623964;
		public static final int per_item_profit_report_detail=2131623965;
		public static final int performance_rankings=2131623966;
		public static final int performance_type=2131623967;
		public static final int promotion_order_list=2131623968;
		public static final int purchase=2131623969;
		public static final int purchase_detail=2131623970;
		public static final int purchase_detail_list=2131623971;
		public static final int purchase_detaile=2131623972;
		public static final int purchase_info=2131623973;
		public static final int sale_list=2131623975;
		public static final int sales_collect=2131623976;
		public static final int sales_collect_detail=2131623977;
		public static final int sales_order_detail=2131623978;
		public static final int sales_order_operation_list=2131623979;
		public static final int sales_profig_detail=2131623980;
		public static final int sales_profit=2131623981;
		public static final int sort_type=2131623982;
		public static final int staff_achievement=2131623983;
		public static final int staff_achievement_detail=2131623984;
		public static final int type=2131623986;
		public static final int warehouse_age_analysis=2131623987;
		public static final int working_detail=2131623988;
		public static final int amoeba=2131623937;
		public static final int amoeba_detail=2131623938;
		public static final int all_approve=2131623936;
		public static final int template=2131623985;
		public static final int reviewandreview=2131623974;
	}
	public static final class layout {
		public static final int new_delivery_receipt_item=2130903468;
		public static final int new_delivery_requirement_receipt_item=2130903469;
		public static final int new_install_receipt_item=2130903470;
		public static final int new_presale_register_receipt_item=2130903471;
		public static final int new_repair_load_data_item=2130903472;
		public static final int new_setting_fragment=2130903473;
		public static final int newreport_fragment=2130903474;
		public static final int norepair_list_item=2130903475;
		public static final int order_adapter_item=2130903476;
		public static final int order_detail_list_item=2130903477;
		public static final int order_goods_detail_list_item=2130903478;
		public static final int order_goods_list_item=2130903479;
		public static final int order_list_drawerlayout=2130903480;
		public static final int order_list_item=2130903481;
		public static final int order_report_item=2130903482;
		public static final int password_modify_item=2130903483;
		public static final int pay_type_item=2130903484;
		public static final int photo=2130903485;
		public static final int pickerview_time=2130903486;
		public static final int plugin_camera_album=2130903487;
		public static final int plugin_camera_gallery=2130903488;
		public static final int plugin_camera_image_file=2130903489;
		public static final int plugin_camera_no_image_file=2130903490;
		public static final int plugin_camera_select_folder=2130903491;
		public static final int plugin_camera_select_imageview=2130903492;
		public static final int plugin_camera_show_all_photo=2130903493;
		public static final int poplistview=2130903494;
		public static final int popup_window_exit=2130903495;
		public static final int popup_window_update_pw=2130903496;
		public static final int popup_window_version=2130903497;
		public static final int pre_sale_noreceipt_list=2130903498;
		public static final int presale_register_receipt_detail_item=2130903499;
		public static final int prestorage_auditing_drawerlayout=2130903500;
		public static final int progress_item=2130903501;
		public static final int property_item=2130903502;
		public static final int read_receipt_result_item=2130903503;
		public static final int read_state_item=2130903504;
		public static final int repair_no_receipt_list_item=2130903505;
		public static final int repair_receipt_detail_item=2130903506;
		public static final int repair_receipt_list_item=2130903507;
		public static final int repairreceiptactivity=2130903508;
		public static final int report_follow_detail_item=2130903509;
		public static final int report_follow_item=2130903510;
		public static final int reportlist_item=2130903511;
		public static final int reson_item=2130903512;
		public static final int responsible_person_item=2130903513;
		public static final int reviewandreview_draw=2130903514;
		public static final int round_process_dialog=2130903515;
		public static final int sale_adapter_item=2130903516;
		public static final int sale_list_drawerlayout=2130903517;
		public static final int sales_profit_drawerlayout=2130903518;
		public static final int salesman_multiple_item=2130903519;
		public static final int salespaymentrank_adapter_item=2130903520;
		public static final int salesperformance_adapter_item=2130903521;
		public static final int service_notification_fragment=2130903522;
		public static final int sex_item=2130903523;
		public static final int show_signature=2130903524;
		public static final int signature=2130903525;
		public static final int soundlistview_gridview_item=2130903526;
		public static final int staff_achievement_drawerlayout=2130903527;
		public static final int state_rank_spitem=2130903528;
		public static final int sub_order_channel_item=2130903529;
		public static final int sub_order_channel_type_item=2130903530;
		public static final int sub_order_customer_item=2130903531;
		public static final int sub_order_organization_item=2130903532;
		public static final int sub_order_staff_item=2130903533;
		public static final int submit_order_list_item=2130903534;
		public static final int submit_order_search_head=2130903535;
		public static final int summary_report_fragment=2130903536;
		public static final int this_month_fragment=2130903537;
		public static final int this_year_fragment=2130903538;
		public static final int upgrade_layout=2130903539;
		public static final int user_item=2130903540;
		public static final int value_flag_item=2130903541;
		public static final int view_pager_img_item=2130903542;
		public static final int voice_rcd_hint_window=2130903543;
		public static final int warehouse_age_analysis_search=2130903544;
		public static final int xlistview_footer=2130903545;
		public static final int xlistview_header=2130903546;
		public static final int zbar_capture=2130903547;
	}
	public static final class string {
		/**
		 * 客户名称
		 */
		public static final int CustomerName=2131492908;
		/**
		 * 单号
		 */
		public static final int DeliveryNo=2131492910;
		/**
		 * 拆零数量
		 */
		public static final int OutQuantity=2131492912;
		/**
		 * 送货数量
		 */
		public static final int DeliveryQuantity=2131492911;
		/**
		 * 来源
		 */
		public static final int SourceFromName=2131492909;
		/**
		 * 单据类型
		 */
		public static final int DeliveryReceiptType=2131492913;
		/**
		 * 细分单据类型
		 */
		public static final int DetailReceiptTypeName=2131492914;
		public static final int ReceiptQuantity=2131492915;
		public static final int ReceiptDate=2131492916;
		public static final int ReceiptRemarks=2131492917;
		/**
		 * 业务人员
		 */
		public static final int Contacts=2131492918;
		public static final int Telephone=2131492919;
		public static final int DeliveryDate=2131492920;
		/**
		 * 送货地址
		 */
		public static final int DeliveryAddress=2131492921;
		/**
		 * 经销商编码
		 */
		public static final int Code=2131492922;
		/**
		 * 商品编码
		 */
		public static final int OnlyCode=2131492923;
		/**
		 * 商品名称
		 */
		public static final int GoodsName=2131492924;
		public static final int ExpandAttribute=2131492925;
		public static final int ExpandAttribute2=2131492926;
		/**
		 * 品牌
		 */
		public static final int BrandName=2131492927;
		/**
		 * 种类
		 */
		public static final int KindName=2131492928;
		/**
		 * 系列
		 */
		public static final int SeriesName=2131492930;
		/**
		 * 品种
		 */
		public static final int VarietyName=2131492929;
		/**
		 * 单位
		 */
		public static final int UnitName=2131492931;
		/**
		 * 小数位数
		 */
		public static final int DecimalPlaces=2131492932;
		/**
		 * 包装比例
		 */
		public static final int Package=2131492933;
		/**
		 * 包
		 */
		public static final int pPackage=2131492934;
		
		/**
		 * 重量
		 */
		public static final int Weight=2131492935;
		
		/**
		 * 面积
		 */
		public static final int Acreage=2131492936;
		
		/**
		 * 等级
		 */
		public static final int GradeName=2131492937;
		
		/**
		 * 规格
		 */
		public static final int Specification=2131492938;
		
		/**
		 * 色号
		 */
		public static final int ColorNumber=2131492939;
		
		/**
		 * 车位号
		 */
		public static final int PositionNumber=2131492941;
		
		/**
		 * 仓库
		 */
		public static final int WarehouseName=2131492940;
		
		/**
		 * 已回单数量
		 */
		public static final int RecoverQuantity=2131492942;
		
		/**
		 * 退货数量
		 */
		public static final int ReturnQuantity=2131492943;

		/**
		 * 备注
		 */
		public static final int Remarks=2131492944;

		/**
		 * 单据类型
		 */
		public static final int ReceiptType=2131492945;
		
		/**
		 * 单据状态
		 */
		public static final int ReceiptStatus=2131492946;

		/**
		 * 销售单类型
		 */
		public static final int SalesDetailType=2131492947;

		/**
		 * 应收总额
		 */
		public static final int Receivables=2131492948;
		
		/**
		 * 完成收款
		 */
		public static final int CompleteReceivables=2131492949;
		
		/**
		 * 收款总额
		 */
		public static final int ReceiptAmount=2131492950;
		
		/**
		 * 收款类型
		 */
		public static final int ReceivablesType=2131492951;

		/**
		 * 下次送货日期
		 */
		public static final int NextDeliveryDate=2131492952;
		
		/**
		 * 是否补回单
		 */
		public static final int RecoverFlag=2131492953;

		/**
		 * 是否回单
		 */
		public static final int ReceiptFlag=2131492954;

		/**
		 * 单号
		 */
		public static final int ReceiptNo=2131492955;
		
		/**
		 * 补回单单据类型
		 */
		public static final int recReceiptType=2131492956;
		
		
		/**
		 * 客户地址
		 */
		public static final int customerAddress=2131492957;
		
		/**
		 * 安装单号
		 */
		public static final int installNo=2131492958;
		
		/**
		 * 维修单号
		 */
		public static final int fixedNo=2131492959;
		
		/**
		 * 安排单号
		 */
		public static final int arrangementNo=2131492960;
		
		/**
		 * 安装单号
		 */
		public static final int installNoHint=2131492961;
		
		/**
		 * 备注
		 */
		public static final int remarkHint=2131492962;
		
		/**
		 * 备注
		 */
		public static final int remark=2131492963;
		
		/**
		 * 选择单据类型
		 */
		public static final int selectReceiptTypeHint=2131492964;
		
		/**
		 * 选择收款状态
		 */
		public static final int selectReceiptStatusHint=2131492965;
		
		/**
		 * 付款方式
		 */
		public static final int paymenttype=2131492966;
		
		/**
		 * 请选择付款方式
		 */
		public static final int paymentTypeHint=2131492967;
		
		/**
		 * 请输入客户订金
		 */
		public static final int receiptAmountHint=2131492968;
		
		/**
		 * 元
		 */
		public static final int yuan=2131492969;
		
		/**
		 * 下次送货日期
		 */
		public static final int nextDate=2131492970;
		
		/**
		 * 安装日期
		 */
		public static final int installDate=2131492971;
		
		/**
		 * 请选择下次送货日期
		 */
		public static final int nextDateHint=2131492972;
		
		/**
		 * 安装地址
		 */
		public static final int installAddress=2131492973;
		
		/**
		 * 安装单据类型
		 */
		public static final int installReceiptType=2131492974;
		

		/**
		 * 安装数量
		 */
		public static final int InstallQuantity=2131492975;
		
		/**
		 * 安装完成数量
		 */
		public static final int InstallOkQuantity=2131492976;
		
		/**
		 * 回单箱数
		 */
		public static final int ReceiptBox=2131492977;
		
		/**
		 * 回单件数
		 */
		public static final int ReceiptPiece=2131492978;
		
		/**
		 * 回单单位
		 */
		public static final int installUnitName=2131492979;
		
		/**
		 * 请输入回单箱数和件数不能同时为0
		 */
		public static final int ReceiptQuantityHint=2131492980;
		
		/**
		 * 回单备注
		 */
		public static final int ReceiptRemarksHint=2131492981;
		
		public static final int paveStyleHint=2131492982;
		
		/**
		 * 铺装方式
		 */
		public static final int PaveStyle=2131492983;
		
		/**
		 * 销售单号
		 */
		public static final int SalesNo=2131492984;
		
		/**
		 * box
		 */
		public static final int Box=2131492985;
		
		/**
		 * 件
		 */
		public static final int Piece=2131492986;
		
		/**
		 * m²
		 */
		public static final int M2=2131492987;
		
		/**
		 * 辅助联系方式
		 */
		public static final int OtherContact=2131492988;
		/**
		 * 预售单号
		 */
		public static final int presaleregisterNo=2131492989;
		
		/**
		 * 预售单号
		 */
		public static final int presaleregisterNoHint=2131492990;
		
		/**
		 * 预售登记单日期
		 */
		public static final int presaleregisterDate=2131492991;
		
		/**
		 * 收货地址
		 */
		public static final int presaleregisterAddress=2131492992;
		
		/**
		 * 单据类型
		 */
		public static final int presaleregisterReceiptType=2131492993;
		
		/**
		 * 数量
		 */
		public static final int presaleregisterQuantity=2131492994;
		
		/**
		 * 完成数量
		 */
		public static final int presaleregisterOkQuantity=2131492995;
		
		/**
		 * 收货结果
		 */
		public static final int ReceiptResult=2131492996;
		
		/**
		 * 请输入收货结果
		 */
		public static final int ReceiptResultHint=2131492997;
		
		/**
		 * 客户地址
		 */
		public static final int CustomerAddress=2131492998;
		
		/**
		 * 目录为空
		 */
		public static final int empty_directory=2131492999;
		/**
		 * 存储设备已移除
		 */
		public static final int storage_removed=2131493000;
		/**
		 * 通过按钮选择文件
		 */
		public static final int choose_file=2131493001;
		/**
		 * 选择文件时错误
		 */
		public static final int error_selecting_file=2131493002;
		/**
		 * 内部存储
		 */
		public static final int internal_storage=2131493003;
		/**
		 * 选择 app
		 */
		public static final int chooser_title=2131493004;
		/**
		 * 请选择附件
		 */
		public static final int attachment=2131493005;
		/**
		 * 请输入定位信息
		 */
		public static final int location=2131493006;
		/**
		 * 请输入问题答案
		 */
		public static final int answer=2131493007;
		/**
		 * 请输入备注
		 */
		public static final int comment=2131493008;
		 /** Text to be displayed on the cancel button. */
	    public static final int pickerview_cancel = 2131493009;
	    /** Text to be displayed on the submit button. */
	    public static final int pickerview_submit = 2131493010;
	    /** Text to be displayed on years wheel. */
	    public static final int pickerview_year = 2131493011;
	    /** Text to be displayed on months wheel. */
	    public static final int pickerview_month = 2131493012;
	    /** Text to be displayed on days wheel. */
	    public static final int pickerview_day = 2131493013;
	    /** Text to be displayed on hours wheel. */
	    public static final int pickerview_hours = 2131493014;
	    /** Text to be displayed on minutes wheel. */
	    public static final int pickerview_minutes = 2131493015;
	    /** Text to be displayed on seconds wheel. */
	    public static final int pickerview_seconds = 2131493016;

	    public static final int select_date = 2131493017;
	    public static final int current_date = 2131493018;
	    public static final int select_time = 2131493019;
	    public static final int current_time = 2131493020;
	    /**
	     * 订单查询
	     */
	    public static final int title_activity_order_search=2131493021;
	    /**
	     * 新增填单
	     */
	    public static final int title_activity_new_filling=2131493022;
	    
	    /**
	     * 订单详情
	     */
	    public static final int title_order_detail_activity=2131493023;
	    
	    /**
	     * 订单详情
	     */
	    public static final int xml_activity_order_detail_ordercode=2131493024;
	    
	    /**
	     * 客户名称
	     */
	    public static final int xml_activity_order_detail_customername=2131493025;
	    
	    /**
	     * 单据金额
	     */
	    public static final int xml_activity_order_detail_markedpriceamount=2131493026;
	    
	    /**
	     * 收货地址
	     */
	    public static final int xml_activity_order_detail_customeraddress=2131493027;
	    
	    /**
	     * 商品金额
	     */
	    public static final int xml_activity_order_detail_goodsamount=2131493028;
	    
	    /**
	     * 品牌名称
	     */
	    public static final int xml_activity_order_detail_organizationname=2131493029;
	    
	    /**
	     * 渠道
	     */
	    public static final int xml_activity_order_detail_channelname=2131493030;
	    
	    /**
	     * 经销商
	     */
	    public static final int xml_activity_order_detail_staffname=2131493031;
	    
	    
	    /**
	     * 订单商品列表条目
	     */
	    public static final int xml_order_goods_list_item_ordercode=2131493032;
	    
	    /**
	     * 总金额
	     */
	    public static final int xml_order_goods_list_item_markedpriceamount=2131493033;
	    
	    /**
	     * 客户名称
	     */
	    public static final int xml_order_goods_list_item_customername=2131493034;
	    
	    /**
	     * 数量
	     */
	    public static final int xml_order_goods_list_item_goodsamount=2131493035;
	    
	    /**
	     * 地址
	     */
	    public static final int xml_order_goods_list_item_customeraddress=2131493036;
	    
	    /**
	     * 品牌
	     */
	    public static final int xml_order_goods_list_item_organizationname=2131493037;
	    
	    /**
	     * 渠道
	     */
	    public static final int xml_order_goods_list_item_channelname=2131493038;
	    
	    /**
	     * 经销商
	     */
	    public static final int xml_order_goods_list_item_staffname=2131493039;
	    
	    /**
	     * 商品编码
	     */
	    public static final int xml_order_goods_list_item_only_code=2131493040;
	    
	    /**
	     * 经销商编码
	     */
	    public static final int xml_order_goods_list_item_product_code=2131493041;
	    
	    /**
	     * 规格
	     */
	    public static final int xml_order_goods_list_item_specification=2131493042;
	    
	    /**
	     * 色号
	     */
	    public static final int xml_order_goods_list_item_color_number=2131493043;
	    
	    /**
	     * 仓库
	     */
	    public static final int xml_order_goods_list_item_warehouse_area=2131493044;
	    
	    /**
	     * 品牌
	     */
	    public static final int xml_order_goods_list_item_brand_name=2131493045;
	    
	    /**
	     * 种类
	     */
	    public static final int xml_order_goods_list_item_kind_name=2131493046;
	    
	    /**
	     * 品种
	     */
	    public static final int xml_order_goods_list_item_variety_name=2131493047;
	    /**
	     * 系列
	     */
	    public static final int xml_order_goods_list_item_series_name=2131493048;
	    /**
	     * 面积
	     */
	    public static final int xml_order_goods_list_item_acreage=2131493049;
	    /**
	     * 体积
	     */
	    public static final int xml_order_goods_list_item_volume=2131493050;
	    /**
	     * 车位号
	     */
	    public static final int xml_order_goods_list_item_position_number=2131493051;
	    /**
	     * 等级
	     */
	    public static final int xml_order_goods_list_item_level=2131493052;
	    /**
	     * 单位
	     */
	    public static final int xml_order_goods_list_item_unit_name=2131493053;
	    /**
	     * 数量
	     */
	    public static final int xml_order_goods_list_item_quantity=2131493054;
	    /**
	     * 销售价格
	     */
	    public static final int xml_order_goods_list_item_salesprice=2131493055;
	    /**
	     * 标价
	     */
	    public static final int xml_order_goods_list_item_markedprice=2131493056;
	    /**
	     * 备注
	     */
	    public static final int xml_order_goods_list_item_remark=2131493057;
	    
	    
	    /**
	     * 商品明细
	     */
	    public static final int title_goods_detail_activity=2131493058;
	    
	    /**
	     * 经销商编码
	     */
	    public static final int xml_activity_goods_detail_only_code=2131493059;
	    /**
	     * 商品编码
	     */
	    public static final int xml_activity_goods_detail_product_code=2131493060;
	    /**
	     * 规格
	     */
	    public static final int xml_activity_goods_detail_specification=2131493061;
	    /**
	     * 色号
	     */
	    public static final int xml_activity_goods_detail_color_number=2131493062;
	    /**
	     * 仓库
	     */
	    public static final int xml_activity_goods_detail_warehouse_area=2131493063;
	    /**
	     * 品牌
	     */
	    public static final int xml_activity_goods_detail_brand_name=2131493064;
	    /**
	     * 种类
	     */
	    public static final int xml_activity_goods_detail_kind_name=2131493065;
	    /**
	     * 品种
	     */
	    public static final int xml_activity_goods_detail_variety_name=2131493066;
	    /**
	     * 系列
	     */
	    public static final int xml_activity_goods_detail_series_name=2131493067;
	    /**
	     * 面积
	     */
	    public static final int xml_activity_goods_detail_acreage=2131493068;
	    /**
	     * 体积
	     */
	    public static final int xml_activity_goods_detail_volume=2131493069;
	    /**
	     * 重量
	     */
	    public static final int xml_activity_goods_detail_weight=2131493070;
	    /**
	     * 包装比例
	     */
	    public static final int xml_activity_goods_detail_package=2131493071;
	    /**
	     * 车位号
	     */
	    public static final int xml_activity_goods_detail_position_number=2131493072;
	    /**
	     * 等级
	     */
	    public static final int xml_activity_goods_detail_level=2131493073;
	    /**
	     * 单位
	     */
	    public static final int xml_activity_goods_detail_unit_name=2131493074;
	    /**
	     * 数量
	     */
	    public static final int xml_activity_goods_detail_quantity=2131493075;
	    /**
	     * 销售价
	     */
	    public static final int xml_activity_goods_detail_sales_price=2131493076;
	    /**
	     * 标价
	     */
	    public static final int xml_activity_goods_detail_marked_price=2131493077;
	    /**
	     * 备注
	     */
	    public static final int xml_activity_goods_detail_remark=2131493078;
	    
	    /**
	     * 库存量
	     */
	    public static final int xml_activity_goods_detail_inventory_quantity=2131493079;
	    /**
	     * 占用量
	     */
	    public static final int xml_activity_goods_detail_occupy_quantity=2131493080;
	    /**
	     * 冻结量
	     */
	    public static final int xml_activity_goods_detail_freeze_quantity=2131493081;
	    /**
	     * 未送货数量
	     */
	    public static final int xml_activity_goods_detail_nodelivery_quantity=2131493082;
	    /**
	     * 未到货数量
	     */
	    public static final int xml_activity_goods_detail_noenter_quantity=2131493083;
	    /**
	     * 结余量
	     */
	    public static final int xml_activity_goods_detail_balance_quantity=2131493084;
	    
	    /**
	     * 客户对账情况统计
	     */
	    public static final int title_activity_customer_current_account_report=2131493085;
	    /**
	     * 单品利润表
	     */
	    public static final int title_activity_per_item_profit_report=2131493086;
	    /**
	     * 费用明细表
	     */
	    public static final int title_activity_fees_detail_report=2131493087;
	    /**
	     * 单品利润明细表
	     */
	    public static final int title_activity_per_item_profit_report_detail=2131493088;
	    /**
	     * 商品销售畅滞销分析表
	     */
	    public static final int title_activity_goods_sales_well_unsalable_analysis_report=2131493089;
	    /**
	     * 月度销售额分析表
	     */
	    public static final int title_activity_monthly_sales_amount_analysis_report=2131493090;
	    /**
	     * 仓库库龄分析
	     */
	    public static final int title_activity_warehouse_age_analysis=2131493091;
	    
	    /**
	     * 库存成本表
	     */
	    public static final int title_activity_inventory_cost_list=2131493148;
	    /**
	     * 数据分析
	     */
	    public static final int title_activity_inventory_analysis=2131493092;
	    /**
	     * 批审
	     */
	    public static final int title_activity_notice=2131493094;
	    /**
	     * 关联单据批审详情
	     */
	    public static final int title_activity_bill_approve_detail=2131493093;
	    /**
	     * 全部批审
	     */
	    public static final int title_activity_all_approve=2131493095;

	    /**
	     * 业务类型
	     */
	    public static final int title_activity_bussion_type=2131493096;
	    /**
	     * 功能选择
	     */
	    public static final int title_activity_business_function=2131493097;
	    /**
	     * 品牌入库单
	     */
	    public static final int title_activity_purchase_detaile=2131493098;
	    
	    public static final int title_activity_sales_order_detail=2131493099;
	    
	    public static final int title_activity_inventory_detail=2131493100;
	    
	    public static final int title_activity_working_detail=2131493101;
	    
	    public static final int title_activity_cost_detail=2131493102;
	    
	    /**
	     * 阿米巴
	     */
	    public static final int title_activity_amoeba=2131493103;
	    
	    /**
	     * 销售汇总表
	     */
	    public static final int title_activity_sales_collect=2131493104;
	    
	    /**
	     * 我发布的模板
	     */
	    public static final int title_activity_template=2131493105;
	    /**
	     * 单据类型
	     */
	    public static final int title_activity_invoices_type=2131493106;

	    /**
	     * 销售单明细表
	     */
	    public static final int title_activity_sales_collect_detail=2131493107;
	   

	    /**
	     * 销售利润表
	     */
	    public static final int title_activity_sales_profit=2131493108;

	    /**
	     * 收款类型
	     */
	    public static final int title_activity_collect_type=2131493109;

	    public static final int title_activity_type=2131493110;
	    /**
	     * 单品利润表
	     */
	    public static final int title_activity_sales_profig_detail=2131493111;
	    /**
	     * 业务员业绩表
	     */
	    public static final int title_activity_staff_achievement=2131493112;
	    /**
	     * 业务员业绩详情
	     */
	    public static final int title_activity_staff_achievement_detail=2131493114;
	    
	    /**
	     * 绩效类型
	     */
	    public static final int title_activity_performance_type=2131493113;
	    /**
	     * 绩效排名表
	     */
	    public static final int title_activity_performance_rankings=2131493115;
	    /**
	     * 阿米巴详情
	     */
	    public static final int title_activity_amoeba_detail=2131493116;
	    public static final int title_activity_channel=2131493117;
	    
	    /**
	     * 新的设置页
	     */
	    public static final int title_activity_new_setting=2131493118;

	    /**
	     * 点评
	     */
	    public static final int title_activity_reviewandreview=2131493119;

	    public static final int title_activity_check_stauas=2131493120;
	    /**
	     * 采购汇总表
	     */
	    public static final int title_activity_purchase=2131493121;
	    public static final int title_activity_sort_type=2131493122;
	    /**
	     * 采购调拨单
	     */
	    public static final int title_activity_purchase_detail_list=2131493123;
	    /**
	     * 采购调拨单
	     */
	    public static final int title_activity_purchase_detail=2131493124;
	    /**
	     * 采购调拨单
	     */
	    public static final int title_activity_purchase_info=2131493125;
	    public static final int title_activity_auditing=2131493126;
	    public static final int title_activity_auditing_detail=2131493127;
	    
	    /**
	     * 填单&对单
	     */
	    public static final int title_activity_sales_order_operation_list=2131493128;
	    
	    /**
	     * 单据冻结
	     */
	    public static final int title_activity_order_occupy=2131493129;
	    /**
	     * 解冻单据列表
	     */
	    public static final int title_activity_inventory_frozen=2131493130;
	    /**
	     * 单据冻结详情
	     */
	    public static final int title_activity_inventory_frozen_goods_list=2131493131;
	    /**
	     * 商品冻结详情
	     */
	    public static final int title_activity_inventory_frozen_goods_detail=2131493132;
	    /**
	     * 未解冻单据详情
	     */
	    public static final int title_activity_inventory_unfrozen_fragment=2131493133;
	    /**
	     * 未解冻单据列表
	     */
	    public static final int title_activity_inventory_unfreeze_order_list=2131493134;
	    /**
	     * App启动权限提示
	     */
	    public static final int permission=2131493135;
	    /**
	     * 没有操作权限提示
	     */
	    public static final int no_permissions=2131493136;
	    /**
	     * 新的设置页
	     */
	    public static final int settings=2131493137;
	    /**
	     * 帮助
	     */
	    public static final int help=2131493138;
	    /**
	     * 帮助文本信息
	     */
	    public static final int string_help_text=2131493139;
	    /**
	     * 退出
	     */
	    public static final int quit=2131493140;
	    /**
	     * 付款单、应收款
	     */
	    public static final int title_activity_fee_amount=2131493141;
	    
	    
	    /**
	     * 促销单列表&清除热点
	     */
	    public static final int title_activity_promotion_order_list=2131493142;
	    /**
	     * 下单商品促销
	     */
	    public static final int title_activity_order_goods_single_promotion_detail=2131493143;
	    /**
	     * 组合促销
	     */
	    public static final int title_activity_option_combination_promotion_detail_home=2131493144;
	    /**
	     * 预入库单
	     */
	    public static final int title_activity_pre_storeage_audit=2131493145;
	    /**
	     * 预入库单明细
	     */
	    public static final int title_activity_pre_storeage_audit_detail=2131493146;
	    /**
	     * 配送车销货单
	     */
	    public static final int title_activity_sale_list=2131493147;
	    
	    
	    
	    
	    /**
	     * 照片上传
	     */
	    public static final int paizhaoshangchuan = 2131492870;
	    /**
	     * 个人资料
	     */
	    public static final int shezhitouxiang = 2131492869;
	    /**
	     * 我的设置
	     */
	    public static final int title_activity_setting =2131492881;
	    /**
	     * 报表统计
	     */
	    public static final int title_activity_cha_xun =2131492873;
	    /**
	     * 订单详情
	     */
	    public static final int title_activity_dingdan_xiangqing =2131492874;
	    /**
	     * 日结对账查询结果
	     */
	    public static final int title_activity_ri_jie_dui_zhang_ming_xi =2131492883;
	    /**
	     * 对账查询结果
	     */
	    public static final int title_activity_dui_zhang_cha_xun_result =2131492882;
	    /**
	     * 日结对账
	     */
	    public static final int title_activity_ri_jie_dui_zhang =2131492880;
	    /**
	     * 附加机构
	     */
	    public static final int zhengfujigou = 2131492868;
	    /**
	     * 请选择仓库
	     */
	    public static final int title_activity_xuan_ze_ku_qu = 2131492879;
	    public static final int title_activity_shen_pi_hou = 2131492878;
	    /**
	     * 我的消息
	     */
	    public static final int title_activity_gen_jin = 2131492877;
	    public static final int title_activity_person = 2131492876;
	    /**
	     * 待审批
	     */
	    public static final int title_activity_shen_pi = 2131492875;
	    /**
	     * 日志记录
	     */
	    public static final int title_activity_log_add =2131492893;
	    public static final int title_activity_log_read =2131492894;

	    public static final int only_choose_num = 2131492899;
	    public static final int finish = 2131492900;
	    public static final int camera_cancel = 2131492906;
	    public static final int no_photo = 2131492907;
	    public static final int album = 2131492903;
	    public static final int preview = 2131492904;
	    public static final int unfinished =2131492905;

	    public static final int invalidSD =2131492901;


	    /**
			 * 扫描
			 */
	    public static final int scan_text = 2131492895;
	    /**
	     * 通过相机拍照
	     */
	    public static final int pop_take_photo_text = 2131492896;
	    /**
	     * 从相册选取
	     */
	    public static final int pop_pick_photo_text = 2131492897;
	    /**
	     * 取消
	     */
	    public static final int pop_cancel_text=2131492898;
	    public static final int photograph=2131492891;


	    /**
	     * 照片
	     */
	    public static final int picture=2131492890;

		public static final int app_name = 2131492864;
		public static final int action_settings = 2131492865;
		public static final int hello_world = 2131492866;
		public static final int viewpager_indicator= 2131492867;
		
		/**
		 * 取消
		 */
		public static final int quxiao = 2131492872;
		
		public static final int shoujixiangce = 2131492871;

		public static final int xlistview_header_hint_normal = 2131492884;
		public static final int xlistview_header_hint_ready = 2131492885;
		public static final int xlistview_header_hint_loading = 2131492886;
		public static final int xlistview_header_last_time = 2131492887;
		public static final int xlistview_footer_hint_normal = 2131492888;
		public static final int xlistview_footer_hint_ready = 2131492889;
		public static final int cancel = 2131492892;
		public static final int photo = 2131492902;
	}
}
