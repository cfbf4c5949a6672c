/*
 * Collects app-wide values in static fields: address templates for the web service and its images,
 * status codes, numeric ceilings, storage paths, category and page-size numbers, one shared lock,
 * and a long table of function permission codes held as digit strings. The address templates,
 * paths and numeric values are final. The preference keys, the lock field, HITESETTING, SDCARD and
 * every permission code are plain public static fields that any code can reassign. The permission
 * codes nest by prefix, so a longer code mostly extends the code of its group. Being Strings, the
 * codes must be compared with equals, since == tests only reference identity.
 */
package com.tortenia.iboss.constant;

import android.os.Environment;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 常量
 */
public class Constants{
	/**
	 * Format template with two %s slots, which by URL syntax take the host and then the port;
	 * String.format with fewer arguments throws MissingFormatArgumentException.
	 */
	public static final String URL="http://%s:%s/WebService/SMD/DKSMD.aspx";
	/**
	 * Three slots: host, port, and then the image path that follows the WebService segment.
	 */
	public static final String URL_IMG="http://%s:%s/WebService/%s";	// 拼接图片访问地址字符变量。
	/**
	 * Non-final, so a reassignment changes this key for every later reader of the field.
	 */
	public static String STR_SHARED_PRE_KEYS="user";// 键值对存储时的局域号。
	public static String STR_SHARED_AUTO_PRE_KEYS="userAuto";
	/**
	 * The status codes here are all zero or negative: -990, 0, -2, -3 and -4.
	 */
	public static final int ACTION_INVALID_STATUS=-990;	// 错误。
	public static final int zero=0;
	public static final int NegativeTwo=-2;
	public static final int NegativeThree=-3;
	public static final int ACTION_RESULT_STATUS=-4;	// 查询对象出现异常。
	
	/**
	 * STRING_MAXIMUM spells the same literal as the three doubles. Its fraction .999999 is not a
	 * finite binary fraction, so each double stores the nearest representable value, and
	 * Double.parseDouble on the string yields that same value.
	 */
	public static final String STRING_MAXIMUM="9999999999.999999";
	public static final double MAXIMUM=9999999999.999999;
	public static final double MAXIMUM_QUANTITY=9999999999.999999;
	public static final double MAXIMUM_PRICE=9999999999.999999;
	public static final String DATA_CACHE_PATH="/iboss/";
	public static final String DATA_REAL_PATH="/edu/path/";
	public static final int MIN_CLICK_TIME=1000;
    /**
     * Each category code from 0 to 12 is used exactly once across these thirteen constants, though
     * they are listed out of order (10 sits after 4, and 12 before 11), so a new code must avoid
     * all of these values to stay distinct.
     */
    public static final int CUSTOMER_STATUS=0;// 客户状态。
    public static final int CUSTOMER_LEVEL=1;// 客户级别。
    public static final int CUSTOMER_CHANNEL=2;// 客户渠道。
    public static final int CUSTOMER_TYPE=3;// 客户类型。
    public static final int CUSTOMER_DECORATIONPROGRESS=4;// 装修进度。
    public static final int CUSTOMER_FOLLOW_STATUS=10;// 跟进状态。
	public static final int CUSTOMER_GENDAR=5;// 性别。
	public static final int CUSTOMER_EDUCATIONAL=6;// 学历。
	public static final int CUSTOMER_AERO=7;
	public static final int CUSTOMER_ACHIEVEMENT=8;// 业绩。
	public static final int CUSTOMER_ACHIEVEMENT_WORKER=9;
	public static final int CUSTOMER_ACHIEVEMENT_MAN=12;
	public static final int CUSTOMER_ORG=11;// 组织机构。
	/**
	 * Three row counts: 5 for permission pages, 20 per normal page, and a refresh ceiling of 40,
	 * which is two PAGE_SIZE pages.
	 */
	public static final int LOG_PAGE_SIZE=5;// 设置权限每次加载的数据行数。
	public static final int PAGE_SIZE=20;//动态加载每页加载数据行数
	public static final int MAX_REFRESH_PAGE_SIZE=40;
	/**
	 * One ReentrantLock shared by the whole process. Each lock() must be matched by an unlock()
	 * from the same thread, usually in a finally block; otherwise other threads waiting on it
	 * block forever.
	 */
	public static ReentrantLock threadlock=new ReentrantLock();
	public static String HITESETTING="***********";
	/**
	 * Computed once, when the class is first initialized, by appending a relative directory to the
	 * string form of the external storage root; a later change of that root is not picked up
	 * unless the field is reassigned.
	 */
	public static  String SDCARD= Environment.getExternalStorageDirectory()+"/Android/data/com/cizhanhui/cache/";
/**********ipad权限编号************/
	public static String FUNCTION_INTELLIGENT_IPAD="130101";
	/**
	 * Pad codes: iPad children start with the six-digit group 130101 and add two digits, as in
	 * 13010101 for ordering, while Android pad children do the same under group 130102.
	 */
	public static String FUNCTION_INTELLIGENT_IPAD_ORDER="13010101";
	public static String FUNCTION_INTELLIGENT_IPAD_IVTSEARCH="13010102";
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD="130102";
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD_ORDER="13010201";
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD_IVTSEARCH="13010202";
	//pad 工作日报
	public static String FUNCTION_INTELLIGENT_IPAD_DAILYREPORT="13010103";
	/**
	 * On both pads the daily report keeps the suffix 03 and differs only in the group prefix;
	 * filing uses 04 and filing follow-up uses 05 in the same way.
	 */
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD_DAILYREPORT="13010203";
	//pad 客户备案
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD_CUSTOMERSFILING="13010204";
	public static String FUNCTION_INTELLIGENT_IPAD_CUSTOMERSFILING="13010104";
	//pad 备案跟踪
	public static String FUNCTION_INTELLIGENT_ANDROIDPAD_FILINGFOLLOW="13010205";
	public static String FUNCTION_INTELLIGENT_IPAD_FILINGFOLLOW="13010105";
/**********phone权限编号************/
	public static String FUNCTION_INTELLIGENT_IPHONE="130201";
	/**
	 * Phone codes use the same scheme under groups 130201 for iPhone and 130202 for Android. In
	 * each iPhone/Android pair below, the two codes differ only in the sixth digit, 1 versus 2, as
	 * in 13020133 and 13020233.
	 */
	public static String FUNCTION_INTELLIGENT_IPHONE_AUDIT="13020101";
	public static String FUNCTION_INTELLIGENT_IPHONE_DAILYREPORT="13020102";
	public static String FUNCTION_INTELLIGENT_IPHONE_IVTSEARCH="13020103";
	public static String FUNCTION_INTELLIGENT_ANDROIDPHONE="130202";
	public static String FUNCTION_INTELLIGENT_ANDROIDPHONE_AUDIT="13020201";
	public static String FUNCTION_INTELLIGENT_ANDROIDPHONE_DAILYREPORT="13020202";
	public static String FUNCTION_INTELLIGENT_ANDROIDPHONE_IVTSEARCH="13020203";
	//客户跟踪 备案跟踪
	public static String FUNCTION_CUSTOMER_FILINGFOLLOW_ANDROID="13020205";
	public static String FUNCTION_CUSTOMER_FILINGFOLLOW_IPHONE="13020105";
	//客户跟踪 客户备案
	public static String FUNCTION_CUSTOMER_CUSTOMERSFILING_ANDROID="13020204";
	public static String FUNCTION_CUSTOMER_CUSTOMERSFILING_IPHONE="13020104";
/*************分销***************/
    // 分销收货
	public static String FUNCTION_DISTRIBUTION_RECEIP_IPHONE="13020106";
	/**
	 * Some Android codes have no iPhone twin, such as the receipt-operation code 13020248 just
	 * below.
	 */
	public static String FUNCTION_DISTRIBUTION_RECEIP_ANDROID="13020206";
    // 分销收货操作
    public static String FUNCTION_DISTRIBUTION_RECEIP_OPERATION_ANDROID="13020248";
    //上门安装
	public static String FUNCTION_CUSTOMER_SERVICE_INSTALLATIONMANAGE_IPHONE="13020107";
	//上门安装
	public static String FUNCTION_CUSTOMER_SERVICE_INSTALLATIONMANAGE_ANDROID="13020207";
	//返修处理
	public static String FUNCTION_CUSTOMER_SERVICE_REPAIR_IPHONE="13020108";
	//返修处理
	public static String FUNCTION_CUSTOMER_SERVICE_REPAIR_ANDROID="13020208";
	//售前服务
	public static String FUNCTION_CUSTOMER_SERVICE_PRESALE_IPHONE="13020109";
	//售前服务
	public static String FUNCTION_CUSTOMER_SERVICE_PRESALE_ANDROID="13020209";
    //售后报表
	public static String FUNCTION_CUSTOMER_SERVICE_FIXEDMANAGE_IPHONE="13020110";
	//售后报表
	public static String FUNCTION_CUSTOMER_SERVICE_FIXEDMANAGE_ANDROID="13020210";
	//客户备案(报表)
	public static String FUNCTION_CUSTOMER_FILLING_REPORT_IPHONE="13020111";
	//客户备案
	public static String FUNCTION_CUSTOMER_FILLING_REPORT_ANDROID="13020211";
	//客户备案审核
	public static String FUNCTION_CUSTOMERS_FILING_CHECK_ANDROID="13020216";
	//订单审批
	public static String ORDER_AUDITING_ANDROID="13020243";
	//配送要求
	public static String FUNCTION_DELIVERY_REQUIREMENT_ANDROID="13020215";
	//订单跟踪
	public static String FUNCTION_ORDER_TRACKING_REPORT_IPHONE="13020112";
	//订单跟踪
	public static String FUNCTION_ORDER_TRACKINGG_REPORT_ANDROID="13020212";
	//盘点(报表)
	public static String FUNCTION_STOCKING_IPHONE="13020113";
	//盘点
	public static String FUNCTION_STOCKING_ANDROID="13020213";
	//销售订单(报表)
	public static String FUNCTION_ORDER_IPHONE="13020114";
	//销售订单跟踪
	public static String FUNCTION_ORDER_ANDROID="13020214";
	//订单售后报表
	public static String FUNCTION_ORDER_SALE_REPORT_IPHONE="13020120";
	//订单售后报表
	public static String FUNCTION_ORDER_SALE_REPORT_ANDROID="13020220";
	//采购报表
	public static String FUNCTION_PURCHASE_REPORT_IPHONE="13020121";
	//采购报表
	public static String FUNCTION_PURCHASE_REPORT_ANDROID="13020221";
	//客户账款
	public static String FUNCTION_CUSTOMER_ACCOUNT_REPORT_IPHONE="13020122";
	//客户账款
	public static String FUNCTION_CUSTOMER_ACCOUNT_REPORT_ANDROID="13020222";
	//客户余额
	public static String FUNCTION_CUSTOMER_BALANCE_REPORT_IPHONE="13020123";
	//客户余额
	public static String FUNCTION_CUSTOMER_BALANCE_REPORT_ANDROID="13020223";
	//单品利润
	public static String FUNCTION_SINGLE_PROFIT_REPORT_IPHONE="13020124";
	//单品利润
	public static String FUNCTION_SINGLE_PROFIT_REPORT_ANDROID="13020224";
	//费用明细
	public static String FUNCTION_EXPENSE_DETAIL_REPORT_IPHONE="13020125";
	//费用明细
	public static String FUNCTION_EXPENSE_DETAIL_REPORT_ANDROID="13020225";
	//销售金额分析
	public static String FUNCTION_SALES_ANALYSIS_BYMONTH_REPORT_IPHONE="13020130";
	//销售金额分析
	public static String FUNCTION_SALES_ANALYSIS_BYMONTH_REPORT_ANDROID="13020230";
	//商品畅销分析
	public static String FUNCTION_BEST_SELLERS_ANALYSIS_REPORT_IPHONE="13020131";
	//商品畅销分析
	public static String FUNCTION_BEST_SELLERS_ANALYSIS_REPORT_ANDROID="13020231";
	//库存库龄分析
	public static String FUNCTION_INVENTORY_AGE_REPORT_IPHONE="13020132";
	//库存库龄分析
	public static String FUNCTION_INVENTORY_AGE_REPORT_ANDROID="13020232";
	//销售回款排行
	public static String FUNCTION_SALES_BACKAMOUNT_RANKING_REPORT_IPHONE="13020133";
	/**
	 * Android suffixes run from 01 to 59 with gaps and do not follow declaration order, so a new
	 * code needs a suffix checked against every constant here.
	 */
	public static String FUNCTION_SALES_BACKAMOUNT_RANKING_REPORT_ANDROID="13020233";
	//销售业绩排行
	public static String FUNCTION_SALES_PERFORMANCE_RANKING_REPORT_IPHONE="13020134";
	/**
	 * Not every code fits the group scheme: FUNCTION_SALESCOLLECT below is 13020567, whose
	 * six-digit prefix 130205 matches none of the group codes declared here.
	 */
	public static String FUNCTION_SALES_PERFORMANCE_RANKING_REPORT_ANDROID="13020234";
	//订单销售监控报表
	public static String FUNCTION_ORDER_SALE_MONITOR_REPORT_ANDROID="13020235";
	//库存统计
	public static String FUNCTION_INVENTORY_STATISTICS_ANDROID="13020236";
	//审批汇总
	public static String FUNCTION_AUDIT_SUMMARY_ANDROID="13020237";
	//阿米巴分析
	public static String FUNCTION_AMIBA_ANALYSIS_ANDROID="13020238";
	//销售汇总数据
	public static String FUNCTION_SALES_SUMMARYS_DATA_ANDROID="13020239";
	//销售毛利
	public static String FUNCTION_SALES_PROFIT_ANDROID="13020240";
	//绩效数据
	public static String FUNCTION_PERFORMANCE_DATA_ANDROID="13020241";
	//采购申请
	public static String FUNCTION_PROCUREMENT_APPLY_REPORT_ANDROID="13020242";
	//客户跟踪
	public static String FUNCTION_CUSTOMER_TRACE_REPORT_ANDROID="13020245";
	//利润分析
	public static String FUNCTION_PROFIT_ANALYSIS_REPORT_ANDROID="13020246";
	//订单审核记录
	public static String FUNCTION_ORDER_AUDIT_REPORT_ANDROID="13020247";
    //销售汇总
    public static String FUNCTION_SALESCOLLECT="13020567";

	//删除 备案跟踪
	public static String FUNCTION_DELETE_CUSTOMER_FILLING_FOLLOW_ANDROID="13020249";
	//预进和预退审核
	public static String FUNCTION_PRE_STORAGE_AUDIT_IPHONE="13020151";
	//预进和预退审核
	public static String FUNCTION_PRE_STORAGE_AUDIT_ANDROID="13020251";
  //占有
	public static String FUNCTION_ORDER_OCCUPY_IPHONE="13020152";
	//占有
	public static String FUNCTION_ORDER_OCCUPY_ANDROID="13020252";
	//库存冻结
	public static String FUNCTION_INVENTORY_FREEZE_IPHONE="13020153";
	//库存冻结
	public static String FUNCTION_INVENTORY_FREEZE_ANDROID="13020253";
	//库存解冻
	public static String FUNCTION_INVENTORY_UNFREEZE_IPHONE="13020154";
	//库存解冻
	public static String FUNCTION_INVENTORY_UNFREEZE_ANDROID="13020254";
	//销售订单
	public static String FUNCTION_SALES_ORDER_IPHONE="13020155";
	//销售订单
	public static String FUNCTION_SALES_ORDER_ANDROID="13020255";
	//销售出货
	public static String FUNCTION_SALES_SALE_IPHONE="13020156";
	//销售出货
	public static String FUNCTION_SALES_SALE_ANDROID="13020256";
	//业务员回款分析
	public static String FUNCTION_SALEMAN_BACKAMOUT_IPHONE="13020157";
	//业务员回款分析
	public static String FUNCTION_SALEMAN_BACKAMOUT_ANDROID="13020257";
	//库存成本分析
	public static String FUNCTION_INVENTORY_COST_IPHONE="13020158";
	//库存成本分析
	public static String FUNCTION_INVENTORY_COST_ANDROID="13020258";
	//资金管理
	public static String FUNCTION_SAVEPRESTORE_IPHONE="13020159";
	//资金管理
	public static String FUNCTION_SAVEPRESTORE_ANDROID="13020259";
	/**
	 * At only four digits this is the shortest code here; every other permission code begins with
	 * 1301 or 1302.
	 */
	public static String FUNCTION_INTELLIGENT_BIYING="1303";
}
