/*
 * Runs the screen that creates or edits a sales order across four pages: the order header, the
 * goods lines, the gift lines and the external-coordination lines. Each page is a fragment whose
 * public fields and views this activity reads and writes directly. The intent's boolean "flag"
 * extra chooses edit mode, in which the existing order is fetched from the web service and the
 * lines are rebuilt. Two system settings are fetched at startup; calculate then recomputes every
 * derived amount whenever the rounding text or the promotion result changes the lines. Saving
 * validates on the UI thread, builds and posts the request on a fresh HandlerThread, and hands the
 * reply back to a main-thread Handler.
 */
package com.tortenia.iboss.activity.salesorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.model.EarnestModel;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewOrderActivity extends IBossBaseFragementActivity
{
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private ArrayList<Fragment> mListFragment;
    private Fragment fragment;
    /**
     * The four page fragments are public so other classes can reach them, and the activity itself
     * reads and writes their fields when it loads, calculates and saves.
     */
    public OrderFragment orderFragment;
    public OrderGoodsDetailFragment goodsDetailFragment;
    public OrderGiftDetailFragment giftDetailFragment;
    public ExternalCoordinateFragment externalCoordinateFragment;

    /** 顶部标题栏 **/
    private TextView tvCenter;
    private ImageView ivLeft;
    public TextView tvRight;
    public LinearLayout llBottom;

    private ViewPagerIndicator mIndicator;

    /**
     * Shows remainderReceivables formatted to four decimals; both calculate and loadData write it.
     */
    public TextView remainderReceivablesTv;// 应收款余额
    /**
     * Receivable balance, computed as total minus deposit minus transfer-to-sales amount. Only the
     * most recent computation is kept.
     */
    public double remainderReceivables;// 应收款余额（订单）
    public TextView negotiatePaySumTv;// 协商金额
    /**
     * Formatted four-decimal result of fee + goods − rounding − deposit from calculate; the save
     * runnable sends it as NegotiationpaySum.
     */
    public String negotiatePaySum;// 协商结款金额
    public EditText roundingAmountEdt;// 舍零金额输入框
    /**
     * Rounding amount as text. calculate, the text watcher, loadData and the save click all
     * overwrite it. The save runnable sends its latest value as DiscountAmount.
     */
    public String roundingAmount;// 舍零金额
    private Button btnSave;// 保存按钮
    /**
     * True when the intent's "flag" extra is true (editing an existing order). It selects the
     * title, skips the "0.0000" default, and adds the Status parameter on save. It also stops the
     * salesman, channel and area from being remembered after a successful save. calculate's String
     * parameter of the same name hides this field inside that method.
     */
    public boolean flag;
    /**
     * Set to true whenever the pager scrolls or the rounding field is touched; this class never
     * resets it.
     */
    public boolean focusFlag;// 选中焦点标志
    /**
     * Set to true while the goods page (position 1) scrolls and to false while the gift page
     * (position 2) scrolls.
     */
    public boolean adapterFocusFlag;// 商品明细选中焦点标志
    /**
     * Maximum digits allowed after the decimal point in the rounding field. This matches the
     * "0.0000" pattern used for the amounts.
     */
    private static final int DECIMAL_DIGITS = 4;// ==舍零金额小数位数==//
    /**
     * Promotion type id returned by the promotion screen; onActivityResult parses it as a double
     * to choose the branch for types 2, 3, 4 and 5.
     */
    public String promotionTypeId;// 促销类型
    /**
     * Name-value list for the save request, rebuilt from scratch every time saveRunnable runs.
     */
    private List<NameValuePair> requestParam;
    /**
     * Background thread created anew for each save; the exception path of saveRunnable quits it.
     */
    private HandlerThread handlerThread;
    /**
     * Status of a loaded order. Values 7 and 10 lock the rounding field and 10 also disables Save.
     * When editing, it is sent back unchanged as "Status"; it stays 0 for new orders.
     */
    public int mStatus;
    /**
     * Static, so a value fetched by one instance stays visible to every instance and to any class,
     * for the life of the process; GetContractPriceValues writes it.
     */
    public static String contractPriceValue = "0";// 合同价取值配置//
    /**
     * Remains "0" until GetSystemSettingValues replies. calculate adds gift marked prices to the
     * marked-price total only when this parses to exactly 1.
     */
    private String settingValue="0";//是否需要加上赠品标记金额的配置值//
    /**
     * Handler on handlerThread's looper. The main-thread handler quits that looper once the save
     * reply arrives.
     */
    private Handler mHandler;
    /**
     * False until the rounding watcher's first afterTextChanged call. That first change only sets
     * it, and every later change triggers calculate.
     */
    private boolean editFlag;
    private boolean editRoundingFlag;
    @Override
    protected void initContentView()
    {
	setContentView(R.layout.activity_new_order);
    }

    @Override
    protected void findViewById()
    {
	tvCenter = (TextView) findViewById(R.id.tv_center);
	ivLeft = (ImageView) findViewById(R.id.iv_left);
	tvRight = (TextView) findViewById(R.id.tv_right);
	// The right title item is the "促销" entry, which opens the promotion list screen (see
	// setOnClick).
	tvRight.setVisibility(View.VISIBLE);
	tvRight.setText("促销");
	llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
	mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
	roundingAmountEdt = (EditText) findViewById(R.id.etRounding);
	// Requests an unsigned decimal keyboard, so the soft keyboard offers digits and a point but no
	// minus sign for the rounding amount.
	roundingAmountEdt.setInputType(InputType.TYPE_CLASS_NUMBER
		| InputType.TYPE_NUMBER_FLAG_DECIMAL);

	remainderReceivablesTv = (TextView) findViewById(R.id.txtRemainderReceivables);
	negotiatePaySumTv = (TextView) findViewById(R.id.txtNegotiateAmount);
	btnSave = (Button) findViewById(R.id.btn_save);
	mViewPager = (ViewPager) findViewById(R.id.vp_nav);
	// With four pages, a limit of three keeps every page's fragment and views alive from any
	// position. calculate and save touch views on all the fragments, which needs this.
	mViewPager.setOffscreenPageLimit(3);
	// Tab titles must stay in the same order as the fragments added to mListFragment below,
	// because the indicator maps tab index to pager position.
	List<String> tabTitles = new ArrayList<String>();
	tabTitles.add("订单");
	tabTitles.add("订单商品明细");
	tabTitles.add("赠品");
	tabTitles.add("外协");
	mIndicator.setTabItemTitles(tabTitles);
	mListFragment = new ArrayList<Fragment>();
	// Each fragment is created only while its field is still null, so a fragment already assigned
	// to the field is reused instead of replaced.
	if (orderFragment == null)
	{
	    orderFragment = new OrderFragment();
	}
	if (goodsDetailFragment == null)
	{
	    goodsDetailFragment = new OrderGoodsDetailFragment();
	}
	if (giftDetailFragment == null)
	{
	    giftDetailFragment = new OrderGiftDetailFragment();
	}
	mListFragment.add(orderFragment);
	mListFragment.add(goodsDetailFragment);
	mListFragment.add(giftDetailFragment);
	if (externalCoordinateFragment == null)
	{
	    externalCoordinateFragment = new ExternalCoordinateFragment();
	}
	mListFragment.add(externalCoordinateFragment);
	// The adapter serves the fixed four-element list. Position 0 is the order header, 1 the goods,
	// 2 the gifts and 3 the external lines, and the page listener below depends on these
	// positions.
	mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
	{
	    @Override
	    public int getCount()
	    {
		return mListFragment.size();
	    }

	    @Override
	    public Fragment getItem(int position)
	    {
		return mListFragment.get(position);
	    }
	};
	mViewPager.setAdapter(mAdapter);
	// Binds the indicator to the pager and starts on tab 0, the order header.
	mIndicator.setViewPager(mViewPager, 0);
	mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener()
	{
	    @Override
	    public void onPageSelected(int position)
	    {
		// Remembers the fragment of the newly selected page.
		fragment = mListFragment.get(position);
		// 商品抽屉关闭//
		if (position != 1)
		{
		    // Leaving the goods page (any position other than 1) closes its drawer when it exists
		    // and is open. switchStatus toggles it, which is why isOpened is checked first.
		    if (goodsDetailFragment.mDrawerLayout != null)
		    {
			if (goodsDetailFragment.mDrawerLayout.isOpened())
			{
			    goodsDetailFragment.mDrawerLayout.switchStatus();
			}
		    }
		}

	    }

	    @Override
	    public void onPageScrolled(int position, float positionOffset,
		    int positionOffsetPixels)
	    {
		// onPageScrolled fires many times during one swipe, so these flags are set on every frame
		// of the scroll, not once per page change.
		focusFlag = true;
		if (position == 0)
		{
		    // Re-attaches the customer-code focus listener whenever the header page scrolls. The
		    // back button and a successful save detach this listener with null.
		    orderFragment.etCustomerCode.setOnFocusChangeListener(orderFragment.customerCodeFocusChangeListener);
		}
		else if (position == 1)
		{
		    adapterFocusFlag = true;
		}
		else if (position == 2)
		{
		    adapterFocusFlag = false;
		}
	    }

	    @Override
	    public void onPageScrollStateChanged(int state)
	    {
	    }
	});
	tvCenter.setVisibility(View.VISIBLE);
	// Edit mode comes only from the intent's "flag" extra; setTitleBar and the save code read the
	// same extra again on their own.
	flag = getIntent().getBooleanExtra("flag", false);
	if (flag)
	{
	    tvCenter.setText("编辑销售订单");
	}
	else
	{
	    tvCenter.setText("新建销售订单");
	    // A new order starts with a rounding amount of "0.0000", which is four decimals to match
	    // DECIMAL_DIGITS.
	    roundingAmount = "0.0000";
	    roundingAmountEdt.setText(roundingAmount);
	}
	ivLeft.setVisibility(View.VISIBLE);
	// Both setting requests are asynchronous, so calculate can run before they reply; in that case
	// settingValue and contractPriceValue still hold their default "0".
	GetSystemSettingValues();
	GetContractPriceValues();
    }

    /**
     * @Function: GetSystemSettingValues
     * @Description: 获取是否需要加上赠品标记金额的配置值
     *
     */
    private void GetSystemSettingValues()
    {
	// Fetches the system setting stored in settingValue. Each request shows the progress dialog
	// and closes it in both success and failure callbacks.
	ProcessDialogUtils.showProcessDialog(this);
	RequestParams params = new RequestParams();
	params.put("Action", "GetSystemSettingValues");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	// This setting type selects the value that decides whether gift marked prices count toward the
	// marked-price total in calculate.
	params.put("SettingType", "SS_ORD_52");
	String url = String.format(
		"http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
		mServerAddressPort);
	client.post(url, params, new AsyncHttpResponseHandler(
		NewOrderActivity.this)
	{
	    @Override
	    public void onSuccess(int statusCode, String content)
	    {
		super.onSuccess(statusCode, content);
		try
		{
		    JSONObject jsonObject = new JSONObject(content);
		    int status = jsonObject.getInt("Status");

		    // Status 0 means success. Only the first element of the Result array is read, and an
		    // absent or empty array leaves settingValue at its previous value.
		    if (status == 0)
		    {
			JSONArray resultArray = (JSONArray) jsonObject.opt("Result");
			if (resultArray != null && resultArray.length() > 0)
			{
			    JSONObject resultObj = resultArray.optJSONObject(0);
			    settingValue = resultObj.optString("SettingValues");
			}
		    }
		    else
		    {
			// A non-zero status shows the server Message. getString throws when Message is
			// missing, which the catch below absorbs.
			ToastUtil.showShortToast(NewOrderActivity.this,
				jsonObject.getString("Message"));
		    }

		}
		catch (JSONException e)
		{
		    e.printStackTrace();
		}
		// Closing the dialog after the try/catch means it is closed even when the JSON fails to
		// parse.
		ProcessDialogUtils.closeProgressDilog();
	    }

	    @Override
	    public void onFailure(Throwable error, String content)
	    {
		super.onFailure(error, content);
		ToastUtil.showShortToast(NewOrderActivity.this, "网络异常");
		ProcessDialogUtils.closeProgressDilog();
	    }
	});
    }

    /**
     * @Function: GetContractPriceValues
     * @Description: 获取系统设置-合同价取种类或货品配置值
     *
     */
    private void GetContractPriceValues()
    {
	// Same request shape as GetSystemSettingValues, with a different SettingType. The result goes
	// into the static contractPriceValue instead of an instance field.
	ProcessDialogUtils.showProcessDialog(this);
	RequestParams params = new RequestParams();
	params.put("Action", "GetSystemSettingValues");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	params.put("SettingType", "SS_ORD_01");
	String url = String.format(
		"http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
		mServerAddressPort);
	client.post(url, params, new AsyncHttpResponseHandler(
		NewOrderActivity.this)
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
			JSONArray resultArray = (JSONArray) jsonObject.opt("Result");
			if (resultArray != null && resultArray.length() > 0)
			{
			    // Only the first Result element's SettingValues is kept; an empty array leaves the
			    // previous static value in place.
			    contractPriceValue = resultArray.optJSONObject(0)
				    .optString("SettingValues");
			}
		    }
		    else
		    {
			ToastUtil.showShortToast(NewOrderActivity.this,
				jsonObject.getString("Message"));
		    }

		}
		catch (JSONException e)
		{
		    e.printStackTrace();
		}
		ProcessDialogUtils.closeProgressDilog();
	    }

	    @Override
	    public void onFailure(Throwable error, String content)
	    {
		super.onFailure(error, content);
		ToastUtil.showShortToast(NewOrderActivity.this, "网络异常");
		ProcessDialogUtils.closeProgressDilog();
	    }
	});
    }

    /**
     * @Function: calculate
     * @Description: 金额计算
     *
     * @param flag
     */
    public void calculate(String flag)
    {
	// Recomputes the header totals from the goods and gift lines and writes them into
	// orderFragment's fields and views. The figures are goods amount, total, deposit rate,
	// receivable balance, marked-price total, whole-order discount and negotiated amount. Weight,
	// volume and M2 totals are added only when the argument is "orderDetail". Every shown call
	// passes that value. The parameter hides the boolean field flag inside this method.
	double goodsAmount = 0;// 货物总额
	// 获取货品金额
	if (goodsDetailFragment.orderGoodsDetailList != null
		&& goodsDetailFragment.orderGoodsDetailList.size() > 0)
	{
	    // Sums price × quantity over the goods lines, for example 10 × 3 + 5 × 2 = 40.
	    for (OrderGoodsDetailModel detailModel : goodsDetailFragment.orderGoodsDetailList)
	    {

		String salesPriceStr = detailModel.getSalesPrice();
		String salesQuantityValue = detailModel.getSalesQuantity();
		// A line with an empty price or quantity contributes nothing; non-empty values must parse
		// as numbers or parseDouble throws.
		if (!TextUtils.isEmpty(salesPriceStr)
			&& !TextUtils.isEmpty(salesQuantityValue))
		{
		    double orderPrice = Double.parseDouble(salesPriceStr)
			    * Double.parseDouble(salesQuantityValue);
		    goodsAmount = goodsAmount + orderPrice;
		}
	    } // for结束
	}

	// 货物总额
	DecimalFormat df = new DecimalFormat("0.0000");
	// The goods amount is shown with four decimals, so 40 becomes "40.0000".
	String goodsAmountStr = df.format(goodsAmount);
	orderFragment.goodsAmountTxt.setText(goodsAmountStr);

	// 获取舍零金额
	roundingAmount = roundingAmountEdt.getText().toString().trim();
	// An empty fee is replaced by "0" and written back into orderFragment.feeAmount, so the later
	// parses in this method and the save code see a number.
	if (TextUtils.isEmpty(orderFragment.feeAmount))
	{
	    orderFragment.feeAmount = "0";
	}
	// 针对舍零金额是否为空来计算合计及预收率//
	if (TextUtils.isEmpty(roundingAmount))
	{
	    // 合计
	    orderFragment.totalAmount = String.valueOf(Double.parseDouble(orderFragment.feeAmount)
		    + goodsAmount);
	    // With no rounding amount, the total is the raw String.valueOf of fee + goods and is not
	    // four-decimal formatted. For example, fee 5 plus goods 40 gives "45.0".
	    orderFragment.totalAmountTxt.setText(orderFragment.totalAmount);
	    // 计算预收率(货物总额+运费为0)
	    if ((Double.parseDouble(orderFragment.feeAmount) + goodsAmount) == 0)
	    {
		// When fee + goods is exactly zero, the rate is fixed at 100.00 to avoid dividing by zero.
		orderFragment.paymentRate = "100.00";
		orderFragment.paymentRateTv.setText(orderFragment.paymentRate);
	    }
	    else
	    {
		if (TextUtils.isEmpty(orderFragment.paymentTxt.getText().toString()))
		{
		    // An empty deposit field gives a rate of 0.00.
		    orderFragment.paymentRate = "0.00";
		    orderFragment.paymentRateTv.setText(orderFragment.paymentRate);
		}
		else
		{
		    // Rate = deposit ÷ (fee + goods) × 100 with two decimals. For example, 9 ÷ 45 × 100 =
		    // 20.00.
		    double payment = Double.parseDouble(orderFragment.paymentTxt.getText().toString());
		    double paymentRateValue = payment
			    / (Double.parseDouble(orderFragment.feeAmount) + goodsAmount)
			    * 100;
		    DecimalFormat df1 = new DecimalFormat("0.00");
		    orderFragment.paymentRate = df1.format(paymentRateValue);
		    orderFragment.paymentRateTv.setText(orderFragment.paymentRate);
		}
	    }
	}
	else
	{
	    // With a rounding amount present, it is subtracted from fee + goods; the text must parse
	    // as a number here.
	    double roundingAmountValue = Double.parseDouble(roundingAmount);
	    String payment = orderFragment.paymentTxt.getText().toString();
	    // 计算预收率(货物总额+运费-舍零金额)>0
	    if ((Double.parseDouble(orderFragment.feeAmount) + goodsAmount - roundingAmountValue) > 0)
	    {
		// If the deposit field is empty in this branch, paymentRate and its view keep whatever
		// they showed before.
		if (!TextUtils.isEmpty(payment))
		{
		    // Rate = deposit ÷ (fee + goods − rounding) × 100. For example, 9 ÷ (5 + 40 − 5) × 100
		    // = 22.50.
		    double paymentRateValue = Double.parseDouble(payment)
			    / (Double.parseDouble(orderFragment.feeAmount) + goodsAmount - roundingAmountValue)
			    * 100;
		    DecimalFormat df1 = new DecimalFormat("0.00");
		    orderFragment.paymentRate = df1.format(paymentRateValue);
		    orderFragment.paymentRateTv.setText(orderFragment.paymentRate);
		}
	    }
	    // 小于等于零则为100//
	    else
	    {
		// A net amount of zero or less fixes the rate at 100.00. This happens, for example, when
		// goods 40 with no fee are fully rounded off by 40.
		orderFragment.paymentRate = "100.00";
		orderFragment.paymentRateTv.setText(orderFragment.paymentRate);
	    }

	    // 合计
	    DecimalFormat df2 = new DecimalFormat("0.0000");
	    // Total = fee + goods − rounding in four decimals, for example 5 + 40 − 5 = "40.0000".
	    orderFragment.totalAmount = df2.format(Double.parseDouble(orderFragment.feeAmount)
		    + goodsAmount - roundingAmountValue);
	    orderFragment.totalAmountTxt.setText(orderFragment.totalAmount);
	}
	// The deposit and transfer-to-sales amounts are taken from their views at this point, and
	// orderFragment.totalAmount was set just above. All three must parse when non-empty.
	orderFragment.paymentAmount = orderFragment.paymentTxt.getText().toString();
	orderFragment.toSalesAmount = orderFragment.toSalesAmountTxt.getText().toString();
	// 应收款余额（订单）= 合计 - 定金 - 转销售金额
	if (!TextUtils.isEmpty(orderFragment.paymentAmount))
	{
	    DecimalFormat df2 = new DecimalFormat("0.0000");
	    if (!TextUtils.isEmpty(orderFragment.toSalesAmount))
	    {
		// Balance = total − deposit − transfer amount, for example 40 − 9 − 0 = 31.0000. An empty
		// deposit or transfer amount is simply left out of the subtraction.
		remainderReceivables = Double.parseDouble(orderFragment.totalAmount)
			- Double.parseDouble(orderFragment.paymentAmount)
			- Double.parseDouble(orderFragment.toSalesAmount);

	    }
	    else
	    {
		remainderReceivables = Double.parseDouble(orderFragment.totalAmount)
			- Double.parseDouble(orderFragment.paymentAmount);
	    }

	    remainderReceivablesTv.setText(df2.format(remainderReceivables));
	}
	else
	{
	    // With no deposit, the balance is the total minus any transfer-to-sales amount, or the
	    // total alone.
	    DecimalFormat df2 = new DecimalFormat("0.0000");
	    if (!TextUtils.isEmpty(orderFragment.toSalesAmount))
	    {
		remainderReceivables = Double.parseDouble(orderFragment.totalAmount);
		remainderReceivables = remainderReceivables
			- Double.parseDouble(orderFragment.toSalesAmount);
	    }
	    else
	    {
		remainderReceivables = Double.parseDouble(orderFragment.totalAmount);
	    }
	    remainderReceivablesTv.setText(df2.format(remainderReceivables));
	}

	/**** 全单折扣 ****/
	double markedGoodsAmount = 0;
	// Marked goods amount = the sum of sales price × quantity, taken only over lines whose marked
	// price is non-empty and greater than zero. It forms the numerator of the whole-order
	// discount.
	if (goodsDetailFragment.orderGoodsDetailList != null
		&& goodsDetailFragment.orderGoodsDetailList.size() > 0)
	{

	    for (OrderGoodsDetailModel detailModel : goodsDetailFragment.orderGoodsDetailList)
	    {
		if (!TextUtils.isEmpty(detailModel.getMarkedPrice())
			&& Double.parseDouble(detailModel.getMarkedPrice()) > 0)
		{
		    String salesPriceStr = detailModel.getSalesPrice();
		    String salesQuantityValue = detailModel.getSalesQuantity();
		    if (!TextUtils.isEmpty(salesPriceStr)
			    && !TextUtils.isEmpty(salesQuantityValue))
		    {
			double orderPrice = Double.parseDouble(salesPriceStr)
				* Double.parseDouble(salesQuantityValue);
			markedGoodsAmount = markedGoodsAmount + orderPrice;
		    }
		}
	    }
	}
	// 计算全单折扣
	roundingAmount = roundingAmountEdt.getText().toString().trim();
	// The rounding amount is read again and empty becomes "0". The field roundingAmount therefore
	// holds "0" rather than an empty string after this point.
	if (TextUtils.isEmpty(roundingAmount))
	{
	    roundingAmount = "0";
	}
	// This local total covers only the marked lines minus rounding, and it leaves out the fee. It
	// is separate from orderFragment.totalAmount computed above.
	double totalAmount = markedGoodsAmount - Double.parseDouble(roundingAmount);// 总金额

	double totalMarkPrice = 0;// 获取货品标价合计
	double itemMarkPrice;// 货品标价
	if (goodsDetailFragment.orderGoodsDetailList != null
		&& goodsDetailFragment.orderGoodsDetailList.size() > 0)
	{
	    for (OrderGoodsDetailModel detailModel : goodsDetailFragment.orderGoodsDetailList)
	    {

		// Here the marked price is parsed without an emptiness check, so every goods line must
		// carry a numeric marked price by the time calculate runs.
		itemMarkPrice = Double.parseDouble(detailModel.getMarkedPrice());
		if (itemMarkPrice > 0)
		{
		    String salesQuantityValue = detailModel.getSalesQuantity();
		    if (!TextUtils.isEmpty(salesQuantityValue))
		    {
			double orderMarkPrice = itemMarkPrice * Double.parseDouble(salesQuantityValue);
			totalMarkPrice = totalMarkPrice + orderMarkPrice;
		    }
		}
	    } // for结束
	}
	// Gift lines add their marked price × quantity only when settingValue parses to 1. For
	// example, a gift marked 10 with quantity 1 adds 10.
	if (Double.parseDouble(settingValue)==1&&giftDetailFragment.orderGiftDetailList != null
		&& giftDetailFragment.orderGiftDetailList.size() > 0)
	{
	    for (OrderGoodsDetailModel detailModel : giftDetailFragment.orderGiftDetailList)
	    {
		itemMarkPrice = Double.parseDouble(detailModel.getMarkedPrice());
		if (itemMarkPrice > 0)
		{
		    String salesQuantityValue = detailModel.getSalesQuantity();
		    if (!TextUtils.isEmpty(salesQuantityValue))
		    {
			double orderMarkPrice = itemMarkPrice * Double.parseDouble(salesQuantityValue);
			totalMarkPrice = totalMarkPrice + orderMarkPrice;
		    }
		}
	    }
	}
	// 货品标价合计
	DecimalFormat df2 = new DecimalFormat("0.0000");
	// The marked-price total is stored and shown in four decimals.
	orderFragment.markPriceAmount = df2.format(totalMarkPrice);
	orderFragment.markPriceAmountTv.setText(orderFragment.markPriceAmount);

	// 计算全单折扣
	if (totalMarkPrice != 0)
	{
	    // Discount = (marked goods amount − rounding) ÷ marked total × 100 with two decimals. For
	    // example, a line marked 20 × 3 sold at 15 × 3 gives 45 ÷ 60 × 100 = 75.00. With rounding
	    // 5 it becomes 40 ÷ 60 × 100 = 66.67.
	    DecimalFormat df3 = new DecimalFormat("0.00");
	    orderFragment.fullDiscount = df3.format(totalAmount / totalMarkPrice * 100);
	}
	else
	{
	    // A zero marked total leaves nothing to compare against, so the discount is fixed at
	    // 100.00.
	    orderFragment.fullDiscount = "100.00";
	}
	orderFragment.fullDiscountTxt.setText(orderFragment.fullDiscount);

	// 协商结款费用
	if (TextUtils.isEmpty(orderFragment.paymentAmount))
	{
	    // An empty deposit becomes "0" and is written back into orderFragment.paymentAmount.
	    orderFragment.paymentAmount = "0";
	}
	// Negotiated amount = fee + goods − rounding − deposit, for example 5 + 40 − 5 − 9 = 31.0000.
	double negotiatePaySumValue = Double.parseDouble(orderFragment.feeAmount)
		+ goodsAmount - Double.parseDouble(roundingAmount)
		- Double.parseDouble(orderFragment.paymentAmount);
	negotiatePaySum = df2.format(negotiatePaySumValue);
	negotiatePaySumTv.setText(negotiatePaySum);
	// 订单商品明细计算重量体积
	if (flag.equals("orderDetail"))
	{
	    // Weight, volume and M2 totals run over both goods and gift lines. The gift lines are
	    // always included here, whatever settingValue holds.
	    double weightAll = 0;// 合计重量
	    double volumnValueAll = 0;// 合计体积
	    double M2All = 0;// M2合计
	    if (goodsDetailFragment.orderGoodsDetailList != null
		    && goodsDetailFragment.orderGoodsDetailList.size() > 0)
	    {
		for (OrderGoodsDetailModel detailModel : goodsDetailFragment.orderGoodsDetailList)
		{
		    String weight = detailModel.getWeight();
		    String volumn = detailModel.getVolumn();
		    String M2 = detailModel.getM2();
		    String salesQuantityValue = detailModel.getSalesQuantity();
		    // Lines with an empty quantity are skipped. Otherwise weight, volume and M2 must all
		    // parse, and each is multiplied by the quantity; for example, weight 2.5 × quantity 4
		    // adds 10.
		    if (!TextUtils.isEmpty(salesQuantityValue))
		    {
			double weightValue = Double.parseDouble(weight);
			double salesQuantity = Double.parseDouble(salesQuantityValue);
			double volumnValue = Double.parseDouble(volumn);
			double M2Value = Double.parseDouble(M2);

			weightAll = weightAll + weightValue * salesQuantity;
			volumnValueAll = volumnValueAll + volumnValue
				* salesQuantity;
			M2All = M2All + M2Value * salesQuantity;
		    }
		}
	    }

	    if (giftDetailFragment.orderGiftDetailList != null
		    && giftDetailFragment.orderGiftDetailList.size() > 0)
	    {

		for (OrderGoodsDetailModel detailModel : giftDetailFragment.orderGiftDetailList)
		{
		    String weight = detailModel.getWeight();
		    String volumn = detailModel.getVolumn();
		    String M2 = detailModel.getM2();

		    String salesQuantityValue = detailModel.getSalesQuantity();
		    if (!TextUtils.isEmpty(salesQuantityValue))
		    {
			double weightValue = Double.parseDouble(weight);
			double salesQuantity = Double.parseDouble(salesQuantityValue);
			double volumnValue = Double.parseDouble(volumn);
			double M2Value = Double.parseDouble(M2);

			weightAll = weightAll + weightValue * salesQuantity;
			volumnValueAll = volumnValueAll + volumnValue
				* salesQuantity;
			M2All = M2All + M2Value * salesQuantity;
		    }
		}
	    }
	    // Weight, volume and M2 are stored and shown with six decimals.
	    DecimalFormat df3 = new DecimalFormat("0.000000");
	    orderFragment.weight = df3.format(weightAll);
	    orderFragment.volumn = df3.format(volumnValueAll);
	    orderFragment.M2 = df3.format(M2All);
	    orderFragment.weightTxt.setText(orderFragment.weight);
	    orderFragment.volumnTxt.setText(orderFragment.volumn);
	    orderFragment.M2Tv.setText(orderFragment.M2);
	}
    }

    @Override
    protected void setOnClick()
    {
	ivLeft.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// The customer-code focus listener is detached before the activity finishes.
		orderFragment.etCustomerCode.setOnFocusChangeListener(null);
		finish();
	    }
	});

	// 促销
	tvRight.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {
		// The promotion screen receives the organization, the displayed goods, marked and discount
		// figures, and the current goods lines.
		String organizationCode = orderFragment.organizationCode;
		String goodsAmount = orderFragment.goodsAmountTxt.getText().toString();
		String markPriceAmount = orderFragment.markPriceAmountTv.getText().toString();
		String fullDiscount = orderFragment.fullDiscountTxt.getText().toString();
		// A department must be chosen before promotions can be opened; otherwise only a toast is
		// shown.
		if (TextUtils.isEmpty(organizationCode))
		{
		    Toast.makeText(getApplicationContext(), "请选择业务部门", Toast.LENGTH_SHORT).show();
		}
		else
		{
		    Intent intent = new Intent();
		    Bundle b = new Bundle();
		    b.putString("organizationCode", organizationCode);
		    b.putString("goodsAmount", goodsAmount);
		    b.putString("markPriceAmount", markPriceAmount);
		    b.putString("fullDiscount", fullDiscount);
		    // The cast requires the goods list's runtime class to implement Serializable, or it
		    // throws ClassCastException.
		    b.putSerializable("goodsDetailList",
			    (Serializable) goodsDetailFragment.orderGoodsDetailList);
		    intent.putExtras(b);
		    intent.setClass(NewOrderActivity.this, PromotionOrderListActivity.class);
		    // Request code 101 is the one onActivityResult checks, together with result code 103.
		    startActivityForResult(intent, 101);
		}
	    }
	});

	// 舍零金额
	roundingAmountEdt.setOnTouchListener(new View.OnTouchListener()
	{
	    @Override
	    public boolean onTouch(View arg0, MotionEvent arg1)
	    {
		// Touching the field sets focusFlag. Returning false lets the EditText still handle the
		// touch for focus and cursor placement.
		focusFlag = true;
		return false;
	    }
	});
	roundingAmountEdt.addTextChangedListener(new TextWatcher()
	{
	    @SuppressLint("DefaultLocale")
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count)
	    {
		// 判断小数点后是否大于4位
		if (s.toString().contains("."))
		{
		    // Cuts the text to four decimals. For example, "1.234567" has six digits after the
		    // point at index 1, so it is cut to subSequence(0, 6) = "1.2345".
		    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS)
		    {
			s = s.toString().subSequence(0,
				s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
			// setText here re-enters this watcher with the shortened text, and the caret is moved
			// to its end.
			roundingAmountEdt.setText(s);
			roundingAmountEdt.setSelection(s.length());
		    }
		}
		// 判断第一个字符是否为小数点
		if (s.toString().trim().substring(0).equals("."))
		{
		    // substring(0) is the whole trimmed text, so this matches only when the entire text is
		    // ".". It becomes "0." with the caret after position 2.
		    s = "0" + s;
		    roundingAmountEdt.setText(s);
		    roundingAmountEdt.setSelection(2);
		}
		// 如果第一个字符为0，则后面必须为小数点
		if (s.toString().startsWith("0")
			&& s.toString().trim().length() > 1)
		{
		    // A leading zero must be followed by a point. For example, "05" is cut back to "0"
		    // while "0.5" is kept.
		    if (!s.toString().substring(1, 2).equals("."))
		    {
			roundingAmountEdt.setText(s.subSequence(0, 1));
			roundingAmountEdt.setSelection(1);

		    }
		}

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after)
	    {

	    }

	    @Override
	    public void afterTextChanged(Editable s)
	    {
		// The first afterTextChanged this watcher receives only sets editFlag, and later changes
		// recompute the totals. Programmatic setText calls, such as the ones in onTextChanged and
		// loadData, also count as changes.
		if(editFlag)
		{
		    if ((s == null) || (s.toString().length() == 0))
			{
			    // calculate reads the rounding text from the field itself, so the value assigned
			    // here is overwritten inside it.
			    roundingAmount = "0";
			    calculate("orderDetail");
			    return;
			}
			else
			{
			    roundingAmount = s.toString();
			    calculate("orderDetail");

			}
		}
		editFlag=true;
	    }
	});
	// 保存

	btnSave.setOnClickListener(new View.OnClickListener()
	{
	    @Override
	    public void onClick(View v)
	    {

		// Save first checks the header fields in a fixed order. The first empty or invalid field
		// shows its own toast and stops the save, and each value read is stored into orderFragment
		// for the request.
		orderFragment.customerCode = orderFragment.etCustomerCode.getText().toString();
		if (TextUtils.isEmpty(orderFragment.customerCode))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "客户编码不能为空");
		    return;
		}
		orderFragment.customerName = orderFragment.etCustomerName.getText().toString();
		if (TextUtils.isEmpty(orderFragment.customerName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "客户名称不能为空");
		    return;
		}
		orderFragment.telephone = orderFragment.etTelephone.getText().toString();
		if (TextUtils.isEmpty(orderFragment.telephone))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "联系电话不能为空");
		    return;
		}
		orderFragment.organizationName = orderFragment.businessDeptTv.getText().toString();
		if (TextUtils.isEmpty(orderFragment.organizationName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "请选择业务部门");
		    return;
		}
		orderFragment.mStaffName = orderFragment.salesmanTv.getText().toString();
		if (TextUtils.isEmpty(orderFragment.mStaffName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "请选择业务员");
		    return;
		}
		orderFragment.channelName = orderFragment.channelTv.getText().toString();
		if (TextUtils.isEmpty(orderFragment.channelName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "请选择渠道");
		    return;
		}
		orderFragment.customerAreaName = orderFragment.customerAreaTv.getText().toString();
		if (TextUtils.isEmpty(orderFragment.customerAreaName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "请选择客户区域");
		    return;
		}
		orderFragment.customerTypeName = orderFragment.customerPropertyTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.customerTypeName))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "请选择客户性质");
		    return;
		}
		orderFragment.goodsAmount = orderFragment.goodsAmountTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.goodsAmount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "货物总额不能为空");
		    return;
		}
		if (!CommonUtil.isAmount(orderFragment.goodsAmount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "货物总额格式不正确");
		    return;
		}
		// Amounts and quantities are capped at 9.999999999999998E9, and the toast shows the cap in
		// the same double notation.
		if (Double.parseDouble(orderFragment.goodsAmount) > 9.999999999999998E9)
		{
		    ToastUtil.showShortToast(getApplicationContext(), "货物总额不能大于"
			    + 9.999999999999998E9);
		    return;
		}
		roundingAmount = roundingAmountEdt.getText().toString();
		if (!TextUtils.isEmpty(roundingAmount))
		{
		    if (!CommonUtil.isAmount(roundingAmount))
		    {
			ToastUtil.showShortToast(getApplicationContext(), "舍零金额格式不正确");
			return;
		    }
		    // The rounding amount may not exceed the goods amount, comparing the two parsed texts;
		    // for example, 50 against 40 is rejected.
		    if (Double.parseDouble(roundingAmount) > Double.parseDouble(orderFragment.goodsAmount))
		    {
			ToastUtil.showShortToast(getApplicationContext(), "舍零金额不能大于货物总额");
			return;
		    }

		}
		else
		{
		    // An empty rounding field is saved as "0.00".
		    roundingAmount = "0.00";
		}
		orderFragment.totalAmount = orderFragment.totalAmountTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.totalAmount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "合计金额不能为空");
		    return;
		}
		if (!CommonUtil.isAmount(orderFragment.totalAmount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "合计金额格式不正确");
		    return;
		}
		// The total read from its view must be a valid amount and not negative; rounding larger
		// than fee + goods would make it negative.
		if (Double.parseDouble(orderFragment.totalAmount) < 0)
		{
		    ToastUtil.showShortToast(getApplicationContext(), "合计金额不能小于零");
		    return;
		}
		// This checks the paymentAmount that calculate last stored; the field is read again from
		// paymentTxt a few lines below.
		if (!TextUtils.isEmpty(orderFragment.paymentAmount))
		{
		    if (!CommonUtil.isAmount(orderFragment.paymentAmount))
		    {
			ToastUtil.showShortToast(getApplicationContext(), "定金金额格式不正确");
			return;
		    }
		    if (Double.parseDouble(orderFragment.paymentAmount) > 9.999999999999998E9)
		    {
			ToastUtil.showShortToast(getApplicationContext(), "定金金额不能大于"
				+ 9.999999999999998E9);
			return;
		    }
		}
		orderFragment.fullDiscount = orderFragment.fullDiscountTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.fullDiscount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "整单折扣不能为空");
		    return;
		}
		// The whole-order discount uses CommonUtil.isCurrency instead of isAmount, and it is
		// capped at 999.99.
		if (!CommonUtil.isCurrency(orderFragment.fullDiscount))
		{
		    ToastUtil.showShortToast(getApplicationContext(), "整单折扣格式不正确");
		    return;
		}
		if (Double.valueOf(orderFragment.fullDiscount) > 999.99)
		{
		    ToastUtil.showShortToast(getApplicationContext(), "整单折扣不能大于" + 999.99);
		    return;
		}
		orderFragment.paymentAmount = orderFragment.paymentTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.paymentAmount))
		{
		    orderFragment.paymentAmount = "0.00";
		}

		// The fee is taken from its view for saving, and empty becomes "0.00".
		orderFragment.feeAmount = orderFragment.feeAmountTxt.getText().toString();
		if (TextUtils.isEmpty(orderFragment.feeAmount))
		{
		    orderFragment.feeAmount = "0.00";
		}
		// At least one goods line is required; gift and external lines alone cannot be saved.
		if (goodsDetailFragment.orderGoodsDetailList == null
			|| goodsDetailFragment.orderGoodsDetailList.size() == 0)
		{
		    ToastUtil.showShortToast(getApplicationContext(), "商品明细不能为空");
		    return;
		}
		orderFragment.contacts = orderFragment.contactEdt.getText().toString();
		orderFragment.paymentRate = orderFragment.paymentRateTv.getText().toString();
		// 送货地点
		orderFragment.customerAddress = orderFragment.addressEdt.getText().toString();

		// 合同编号
		orderFragment.contractNo = orderFragment.contractNoEdt.getText().toString();
		orderFragment.remarks = orderFragment.memoEdt.getText().toString();

		orderFragment.contactWay = orderFragment.contactWayEdt.getText().toString();

		orderFragment.markPriceAmount = orderFragment.markPriceAmountTv.getText().toString();// 标价合计
		if (goodsDetailFragment.orderGoodsDetailList != null
			&& goodsDetailFragment.orderGoodsDetailList.size() > 0)
		{
		    // Every goods line is checked. Quantity must be non-empty, non-zero and within the
		    // cap. Price must be non-empty and within the cap, and discount and marked price must
		    // be non-empty.
		    for (OrderGoodsDetailModel model : goodsDetailFragment.orderGoodsDetailList)
		    {
			String salesQuantity = model.getSalesQuantity();
			if (TextUtils.isEmpty(salesQuantity))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "订单数量不能为空");
			    return;
			}
			else
			{
			    if (Double.parseDouble(salesQuantity) == 0D)
			    {
				ToastUtil.showShortToast(getApplicationContext(), "订单数量不能为0");
				return;
			    }
			    else
			    {
				// In edit mode, lines whose flag is not "1" also may not drop below the quantity
				// already transferred to sales or the apply quantity. loadData marks loaded lines
				// "2". For example, quantity 3 with 5 already transferred is rejected.
				if (Double.parseDouble(salesQuantity) > 9.999999999999998E9)
				{
				    ToastUtil.showShortToast(getApplicationContext(), "订单数量不能大于"
					    + 9.999999999999998E9);
				    return;
				}
				else if (getIntent().getBooleanExtra("flag", false)
					&& !model.getFlag().equals("1")
					&& (model.getToSalesQuantity() != null)
					&& Double.parseDouble(salesQuantity) < Double.parseDouble(model.getToSalesQuantity()))
				{
				    ToastUtil.showShortToast(getApplicationContext(), "订单数量不能小于转销售数量");
				    return;
				}
				// 订单数量不能小于转请购数量
				else if (getIntent().getBooleanExtra("flag", false)
					&& !model.getFlag().equals("1")
					&& Double.parseDouble(salesQuantity) < model.getApplyQuantity())
				{
				    ToastUtil.showShortToast(getApplicationContext(), "订单数量不能小于转请购数量");
				    return;
				}
			    }
			}

			String salesPrice = model.getSalesPrice();
			if (TextUtils.isEmpty(salesPrice))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "订单价格不能为空");
			    return;
			}
			else
			{
			    if (Double.parseDouble(salesPrice) > 9.999999999999998E9)
			    {
				ToastUtil.showShortToast(getApplicationContext(), "订单价格不能大于"
					+ 9.999999999999998E9);
				return;
			    }
			}
			String discount = model.getDiscount();
			if (TextUtils.isEmpty(discount))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "折扣不能为空");
			    return;
			}
			String markPrice = model.getMarkedPrice();
			if (TextUtils.isEmpty(markPrice))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "订单标价不能为空");
			    return;
			}
		    }
		}
		// Gift lines get the same quantity checks as goods lines, including the edit-mode limits,
		// plus a required marked price; price and discount are not checked.
		if (giftDetailFragment.orderGiftDetailList != null
			&& giftDetailFragment.orderGiftDetailList.size() > 0)
		{
		    for (OrderGoodsDetailModel model : giftDetailFragment.orderGiftDetailList)
		    {
			String salesQuantity = model.getSalesQuantity();
			if (TextUtils.isEmpty(salesQuantity))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "赠品数量不能为空");
			    return;
			}
			else
			{
			    if (Double.parseDouble(salesQuantity) == 0D)
			    {
				ToastUtil.showShortToast(getApplicationContext(), "赠品数量不能为0");
				return;
			    }
			    else
			    {
				if (Double.parseDouble(salesQuantity) > 9.999999999999998E9)
				{
				    ToastUtil.showShortToast(getApplicationContext(), "赠品数量不能大于"
					    + 9.999999999999998E9);
				    return;
				}
				else if (getIntent().getBooleanExtra("flag", false)
					&& !model.getFlag().equals("1")
					&& (model.getToSalesQuantity() != null)
					&& Double.parseDouble(salesQuantity) < Double.parseDouble(model.getToSalesQuantity()))
				{
				    ToastUtil.showShortToast(getApplicationContext(), "赠品数量不能小于转销售数量");
				    return;
				}
				// 赠品数量不能小于转请购数量
				else if (getIntent().getBooleanExtra("flag", false)
					&& !model.getFlag().equals("1")
					&& Double.parseDouble(salesQuantity) < model.getApplyQuantity())
				{
				    ToastUtil.showShortToast(getApplicationContext(), "赠品数量不能小于转请购数量");
				    return;
				}
			    }
			}
			String markPrice = model.getMarkedPrice();
			if (TextUtils.isEmpty(markPrice))
			{
			    ToastUtil.showShortToast(getApplicationContext(), "赠品标价不能为空");
			    return;
			}
		    }
		}

		// 在后台线程执行保存//
		ProcessDialogUtils.showProcessDialog(NewOrderActivity.this);
		// A new HandlerThread is started for every save. Because saveRunnable is posted to its
		// looper, the blocking network call stays off the UI thread, while the dialog shown above
		// stays until the main handler closes it.
		handlerThread = new HandlerThread("saveThread", HandlerThread.MIN_PRIORITY);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		mHandler.post(saveRunnable);
	    }
	});
    }

    @Override
    protected void setTitleBar()
    {
	// Only edit mode loads an existing order; a new order starts from the defaults set in
	// findViewById.
	boolean flag = getIntent().getBooleanExtra("flag", false);
	if (flag)
	{
	    loadData();
	}
    }

    private void loadData()
    {
	// 显示进度条
	ProcessDialogUtils.showProcessDialog(NewOrderActivity.this);
	// Fetches the order identified by the intent's OrderID and fills every fragment from the
	// reply.
	RequestParams params = new RequestParams();
	params.put("Action", "GetSalesOrderDataAndroid");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	params.put("OrderID", getIntent().getStringExtra("OrderID"));
	try
	{
	    String url = String.format(
		    "http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
		    mServerAddressPort);

	    client.post(url, params, new AsyncHttpResponseHandler(
		    NewOrderActivity.this)
	    {
		@Override
		public void onSuccess(int statusCode, String content)
		{
		    super.onSuccess(statusCode, content);
		    try
		    {
			JSONObject jo = new JSONObject(content);
			// Status 0 means success. The Result must contain both OrderDetailDate and OrderDate,
			// because getJSONArray throws when either is missing, which ends in the "加载数据失败"
			// toast.
			if (jo.getInt("Status") == 0)
			{
			    JSONObject jb = jo.getJSONObject("Result");
			    JSONArray jaDetailArray = jb.getJSONArray("OrderDetailDate");
			    JSONArray jaArray = jb.getJSONArray("OrderDate");
			    /**** 读取二级部门/业务员 *****/
			    JSONArray orgSecondaryArray = jb.optJSONArray("OrderOrg");
			    JSONArray staffSecondaryArray = jb.optJSONArray("OrderStaff");
			    JSONArray intermediateCustomerArray = jb.optJSONArray("OrderIntermediateStaff");
			    AchievementInfo info = null;
			    JSONObject obj = null;
			    int commission;
			    // The secondary departments, salesmen and intermediate staff are optional arrays.
			    // Each non-empty one becomes a list of AchievementInfo with Commission turned into
			    // a string.
			    if (orgSecondaryArray != null && orgSecondaryArray.length() > 0)
			    {
				orderFragment.originalSecondaryBusinessList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < orgSecondaryArray.length(); i++)
				{
				    obj = (JSONObject) orgSecondaryArray.opt(i);
				    int organizationId = obj.optInt("OrganizationID");
				    commission = obj.optInt("Commission");
				    String organizationCode = obj.optString("OrganizationCode");
				    String organizationName = obj
					    .optString("OrganizationName");
				    info = new AchievementInfo();
				    info.setOrganizationID(organizationId);
				    info.setOrganizationCode(organizationCode);
				    info.setOrganizationName(organizationName);
				    info.setCommission(String.valueOf(commission));
				    orderFragment.originalSecondaryBusinessList.add(info);
				}
				// The working list and the original list become the same object, so changes made
				// through one are seen through the other.
				orderFragment.secondaryDepartmentList = orderFragment.originalSecondaryBusinessList;
			    }
			    if (staffSecondaryArray != null && staffSecondaryArray.length() > 0)
			    {
				orderFragment.originalSecondaryStaffList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < staffSecondaryArray.length(); i++)
				{
				    obj = (JSONObject) staffSecondaryArray.opt(i);
				    int staffId = obj.optInt("StaffID");
				    commission = obj.optInt("Commission");
				    String staffCode = obj.optString("StaffCode");
				    String staffName = obj.optString("StaffName");
				    info = new AchievementInfo();
				    info.setStaffID(staffId);
				    info.setStaffCode(staffCode);
				    info.setStaffName(staffName);
				    info.setCommission(String.valueOf(commission));
				    orderFragment.originalSecondaryStaffList.add(info);
				}
				orderFragment.secondarySalesmanList = orderFragment.originalSecondaryStaffList;

			    }
			    if (intermediateCustomerArray != null
				    && intermediateCustomerArray.length() > 0)
			    {
				orderFragment.originalIntermediateCustomerList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < intermediateCustomerArray.length(); i++)
				{
				    obj = (JSONObject) intermediateCustomerArray.opt(i);
				    int staffId = obj.optInt("StaffID");
				    commission = obj.optInt("Commission");
				    String staffName = obj.optString("StaffName");
				    info = new AchievementInfo();
				    info.setIntCustomerStaff(staffId);
				    info.setIntCustomerStaffName(staffName);
				    info.setCommission(String.valueOf(commission));
				    orderFragment.originalIntermediateCustomerList.add(info);
				}
				orderFragment.intermediateCustomerCheckedList = orderFragment.originalIntermediateCustomerList;
			    }

			    if (jaArray != null && jaArray.length() > 0)
			    {
				// Only the first OrderDate element is read as the order header.
				JSONObject jbItem = jaArray.getJSONObject(0);
				orderFragment.customerName = jbItem.optString("CustomerName");
				orderFragment.etCustomerName.setText(orderFragment.customerName);
				orderFragment.customerCode = jbItem.optString("CustomerCode");

				orderFragment.etCustomerCode.setText(orderFragment.customerCode);
				orderFragment.telephone = jbItem.optString("Telephone");

				orderFragment.etTelephone.setText(orderFragment.telephone);

				/** 业务部门显示 **/
				orderFragment.organizationName = jbItem.optString("OrganizationName");
				orderFragment.organizationId = jbItem.optString("OrganizationID");
				orderFragment.organizationCode = jbItem.optString("OrganizationCode");
				int orgCommission = jbItem.optInt("OrgCommission");
				orderFragment.mainDepartmentCommission = String.valueOf(orgCommission);
				orderFragment.originalMainBusinessDepartment = new AchievementInfo();
				// Integer.parseInt needs a numeric OrganizationID, and StaffID below has the same
				// rule; a non-numeric value throws into the catch and fails the whole load.
				orderFragment.originalMainBusinessDepartment.setOrganizationID(Integer.parseInt(orderFragment.organizationId));
				orderFragment.originalMainBusinessDepartment.setOrganizationCode(orderFragment.organizationCode);
				orderFragment.originalMainBusinessDepartment.setOrganizationName(orderFragment.organizationName);
				orderFragment.originalMainBusinessDepartment.setCommission(String.valueOf(orgCommission));
				orderFragment.mainBusinessDepartment = orderFragment.originalMainBusinessDepartment;

				// 追加二级部门的数据显示
				StringBuilder deptBuilder = new StringBuilder();
				// The department text is the main name followed by each secondary name, with
				// commas between; for example, "Main,Sub1,Sub2". The trailing comma is cut off,
				// and because the main name is always appended first the string is never empty
				// before the cut.
				deptBuilder.append(orderFragment.organizationName);
				deptBuilder.append(",");
				if (orderFragment.originalSecondaryBusinessList != null && orderFragment.originalSecondaryBusinessList.size() > 0)
				{
				    for (AchievementInfo orgInfo : orderFragment.originalSecondaryBusinessList)
				    {
					String orgName = orgInfo.getOrganizationName();
					deptBuilder.append(orgName);
					deptBuilder.append(",");
				    }
				}
				String deptStr = deptBuilder.toString();
				deptStr = deptStr.substring(0,
					deptStr.length() - 1);
				orderFragment.businessDeptTv.setText(deptStr);

				orderFragment.mStaffName = jbItem.optString("StaffName");
				orderFragment.mStaffId = jbItem.optString("StaffID");

				orderFragment.originalMainStaff = new AchievementInfo();
				int staffCommission = jbItem.optInt("StaffCommission");
				orderFragment.mainStaffCommission = String.valueOf(staffCommission);
				orderFragment.originalMainStaff.setStaffID(Integer.parseInt(orderFragment.mStaffId));
				orderFragment.originalMainStaff.setStaffName(orderFragment.mStaffName);
				orderFragment.originalMainStaff.setCommission(String.valueOf(staffCommission));
				orderFragment.mainSalesman = orderFragment.originalMainStaff;
				// 追加二级业务员的数据显示
				StringBuilder salesmanBuilder = new StringBuilder();
				// Builds the salesman text in the same way: the main salesman, then each secondary
				// one, with the last comma removed.
				salesmanBuilder.append(orderFragment.mStaffName);
				salesmanBuilder.append(",");
				if (orderFragment.originalSecondaryStaffList != null && orderFragment.originalSecondaryStaffList.size() > 0)
				{
				    for (AchievementInfo staffInfo : orderFragment.originalSecondaryStaffList)
				    {
					String staffName = staffInfo.getStaffName();
					salesmanBuilder.append(staffName);
					salesmanBuilder.append(",");
				    }
				}
				String salesmanStr = salesmanBuilder.toString();
				salesmanStr = salesmanStr.substring(0,
					salesmanStr.length() - 1);
				orderFragment.salesmanTv.setText(salesmanStr);

				orderFragment.channelName = jbItem.optString("ChannelName");
				orderFragment.channelTv.setText(orderFragment.channelName);

				orderFragment.customerAreaName = jbItem.optString("DeliveryAreaName");
				orderFragment.customerAreaTv.setText(orderFragment.customerAreaName);

				orderFragment.customerAddress = jbItem.optString("Address");
				orderFragment.addressEdt.setText(orderFragment.customerAddress);

				orderFragment.remarks = jbItem.optString("Remarks");
				orderFragment.memoEdt.setText(orderFragment.remarks);

				orderFragment.customerTypeName = jbItem.optString("CustomerTypeName");
				orderFragment.customerPropertyTxt.setText(orderFragment.customerTypeName);

				DecimalFormat df1 = new DecimalFormat("0.0000");
				double earnestAmountValue = jbItem.optDouble("EarnestAmount");
				orderFragment.paymentAmount = df1.format(earnestAmountValue);
				orderFragment.paymentTxt.setText(orderFragment.paymentAmount);
				StringBuilder customerBuilder = new StringBuilder();
				// The intermediate-staff text is set only when the list has entries. An empty
				// builder would make substring(0, -1) throw.
				if (orderFragment.originalIntermediateCustomerList != null && orderFragment.originalIntermediateCustomerList.size() > 0)
				{
				    for (AchievementInfo customerStaffInfo : orderFragment.originalIntermediateCustomerList)
				    {
					String customerName = customerStaffInfo.getIntCustomerStaffName();
					customerBuilder.append(customerName);
					customerBuilder.append(",");
				    }
				    String customerStr = customerBuilder.toString();
				    customerStr = customerStr.substring(0,
					    customerStr.length() - 1);
				    orderFragment.intermediateCustomerStaffTxt.setText(customerStr);
				}
				double goodsAmountValue = jbItem.optDouble("GoodsAmount");
				orderFragment.goodsAmount = df1.format(goodsAmountValue);
				orderFragment.goodsAmountTxt.setText(orderFragment.goodsAmount);

				double totalAmountValue = jbItem.optDouble("TotalAmount");
				orderFragment.totalAmount = df1.format(totalAmountValue);
				orderFragment.totalAmountTxt.setText(orderFragment.totalAmount);

				// 合同编号、联系人、其他联系方式
				orderFragment.contractNo = jbItem.optString("ContractNumber");
				orderFragment.contractNoEdt.setText(orderFragment.contractNo);

				orderFragment.contacts = jbItem.optString("Contacts");
				orderFragment.contactEdt.setText(orderFragment.contacts);

				orderFragment.contactWay = jbItem.optString("OtherContact");
				orderFragment.contactWayEdt.setText(orderFragment.contactWay);

				double discount = jbItem.optDouble("Discount");// 2位小数来获取显示//
				DecimalFormat df = new DecimalFormat("0.00");
				orderFragment.fullDiscount = df.format(discount);
				orderFragment.fullDiscountTxt.setText(orderFragment.fullDiscount);

				// An order without ToSalesAmount is treated as having transferred 0.
				double toSalesAmountValue = 0;
				if (jbItem.has("ToSalesAmount"))
				{
				    toSalesAmountValue = jbItem.optDouble("ToSalesAmount");
				}

				orderFragment.toSalesAmount = df1.format(toSalesAmountValue);
				orderFragment.toSalesAmountTxt.setText(orderFragment.toSalesAmount);

				// Each date is kept only when non-empty and is cut to its first ten characters for
				// display and saving.
				if (jbItem.optString("EstimateInstallationDate").length() > 0)
				{
				    orderFragment.installDate = jbItem.optString("EstimateInstallationDate").substring(0, 10);
				    orderFragment.installDateTxt.setText(jbItem.optString("EstimateInstallationDate").substring(0, 10));
				}
				if (jbItem.optString("EstimateDeliveryDate").length() > 0)
				{
				    orderFragment.deliveryDate = jbItem.optString("EstimateDeliveryDate").substring(0, 10);
				    orderFragment.deliveryDateTxt.setText(orderFragment.deliveryDate);

				}
				orderFragment.floorName = jbItem.optString("FloorsName");
				orderFragment.floorTxt.setText(orderFragment.floorName);

				orderFragment.progressName = jbItem.optString("DecorationProcessName");
				orderFragment.decorationProgressTxt.setText(orderFragment.progressName);

				orderFragment.weight = String.format(
					"%.6f",
					jbItem.optDouble("Weight"));// 总重量
				orderFragment.weightTxt.setText(orderFragment.weight);

				orderFragment.volumn = String.format(
					"%.6f",
					jbItem.optDouble("TotalVolume"));// 总体积
				orderFragment.volumnTxt.setText(orderFragment.volumn);

				orderFragment.paymentRate = String.format(
					"%.2f",
					jbItem.optDouble("EarnestRate"));// 定金比率
				orderFragment.paymentRateTv.setText(orderFragment.paymentRate);

				double markPriceAmountValue = jbItem.optDouble("MarkedPriceAmount");
				orderFragment.markPriceAmount = df1.format(markPriceAmountValue);
				orderFragment.markPriceAmountTv.setText(orderFragment.markPriceAmount);

				orderFragment.orderNo = jbItem.optString("OrderNo");
				orderFragment.orderNoTv.setText(orderFragment.orderNo);

				// Setting the rounding text notifies the watcher. The detail lines are only added
				// further down, and if this is the first change the watcher has seen, it just sets
				// editFlag instead of calculating.
				roundingAmount = String.format(
					"%.4f",
					jbItem.optDouble("DiscountAmount"));// 舍零
				roundingAmountEdt.setText(roundingAmount);

				orderFragment.strCustomerID = jbItem.optString("CustomerID");
				orderFragment.customerTypeId = jbItem.optString("CustomerType");
				orderFragment.channelId = jbItem.optString("ChannelID");
				orderFragment.progressId = jbItem.optString("DecorationProcess");
				orderFragment.customerAreaId = jbItem.optString("DeliveryArea");
				orderFragment.floorId = jbItem.optString("Floors");
				// 应收款余额
				remainderReceivables = Double.parseDouble(orderFragment.totalAmount)
					- Double.parseDouble(orderFragment.paymentAmount)
					- Double.parseDouble(orderFragment.toSalesAmount);
				DecimalFormat df2 = new DecimalFormat("0.0000");
				remainderReceivablesTv.setText(df2.format(remainderReceivables));

				// 审批状态
				mStatus = jbItem.optInt("Status");

			    }
			    for (int i = 0; i < jaDetailArray.length(); i++)
			    {
				JSONObject jbItem = jaDetailArray.getJSONObject(i);
				// SalesDetailType 1 rows become goods lines. Every other type becomes an
				// external-coordination CartInfoModel, and no row is added to the gift list here.
				if (jbItem.optInt("SalesDetailType") == 1)
				{// 商品
				    OrderGoodsDetailModel model = new OrderGoodsDetailModel();
				    model.setDetailID(jbItem.optString("DetailID"));
				    // Loaded lines are marked "2". The edit-mode quantity checks in save apply to
				    // lines whose flag is not "1".
				    model.setFlag("2");
				    model.setOrderID(jbItem.optString("OrderID"));
				    model.setOrderNo(jbItem.optString("OrderNo"));
				    model.setOccupyCase(jbItem.optString("OccupyCase"));
				    model.setSalesDetailTypeName(jbItem.optString("SalesDetailTypeName"));
				    model.setSalesDetailType(jbItem.optInt("SalesDetailType"));// 商品明细类型
				    model.setPositionNumber(jbItem.optString("PositionNumber"));
				    model.setUsePositionId(jbItem.optString("UsePosition"));// 使用岗位
				    model.setUsePosition(jbItem.optString("UsePositionName"));
				    model.setRemarks(jbItem.optString("Remarks"));// 货品备注
				    model.setGoodsCode(jbItem.optString("Code"));
				    model.setIOrderDetailID(jbItem.optString("IOrderDetailID"));
				    model.setCodeId(jbItem.optInt("CodeID"));// 货品ID
				    model.setInventoryId(String.valueOf(jbItem.optInt("InventoryID")));
				    model.setOnlyCode(jbItem.optString("OnlyCode"));
				    // ------仓位------//
				    model.setWarehouseAreaName(jbItem.optString("WarehouseName"));
				    model.setWarehouseAreaId(String.valueOf(jbItem.optInt("WarehouseID")));// 仓位ID
				    model.setWarehouseAreaCode(jbItem.optString("WarehouseCode"));// 仓位编码
				    // 规格
				    model.setSpecification(jbItem.optString("Specification"));
				    model.setGradeName(jbItem.optString("GradeName"));// 货品档次
				    model.setGradeId(jbItem.optInt("GradeID"));
				    model.setApplyQuantity(jbItem.optDouble("ApplyQuantity"));// 请购数量
				    model.setPackageValue(String.valueOf(jbItem.optInt("Package")));// 件装数
				    model.setColorNumber(jbItem.optString("ColorNumber"));// 色号
				    model.setUnitId(String.valueOf(jbItem.optInt("UnitID")));
				    model.setUnitName(jbItem.optString("UnitName"));
				    // --------种类/品牌-----//
				    model.setVarietyId(String.valueOf(jbItem.optInt("VarietyID")));// 种类ID
				    model.setVarietyName(jbItem.optString("VarietyName"));
				    model.setSeriesId(String.valueOf(jbItem.optInt("SeriesID")));// 品牌ID
				    model.setSeriesName(jbItem.optString("SeriesName"));
				    // 库存量
				    model.setInventoryQuantity(jbItem
					    .optString("InventoryQuantity"));
				    model.setOrginalOrderQuantity(jbItem
					    .optString("OrderQuantity"));
				    model.setCanSalesQuantity(jbItem.optString("CanSaleQuantity"));
				    model.setBrandId(jbItem.optString("BrandID"));// 品牌
				    model.setBrandName(jbItem.optString("BrandName"));
				    model.setKindId(jbItem.optString("KindID"));// 类别
				    model.setKindName(jbItem.optString("KindName"));
				    // 存储位置
				    model.setPositionNumber(jbItem.optString("PositionNumber"));
				    // 转销售数量
				    model.setToSalesQuantity(jbItem.optString("FactToSalesQuantity"));
				    // 分配数量
				    model.setFactOccupyQuantity(jbItem.optString("FactOccupyQuantity"));

				    model.setGoodsName(jbItem.optString("GoodsName"));

				    int circulateType = jbItem.optInt("CirculateType");
				    double acreage = jbItem.optDouble("Acreage");
				    int decimalPlaces = jbItem.optInt("DecimalPlaces");
				    model.setCirculateType(circulateType);
				    model.setDecimalPlaces(decimalPlaces);
				    model.setAcreage(acreage);
				    String orderQuantity = jbItem.optString("OrderQuantity");
				    // 面积货返回后的点数显示
				    orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType, String.valueOf(decimalPlaces), orderQuantity, acreage);
				    model.setSalesQuantity(orderQuantity);
				    CommonUtil.calculateBoxAndPiece(orderQuantity, model);
				    model.setWeight(String.valueOf(jbItem.optDouble("Weight")));
				    model.setVolumn(String.format(
					    "%.6f",
					    jbItem.optDouble("Volume")));// 体积
				    model.setMarkedPrice(String.valueOf(jbItem.optDouble("MarkedPrice")));// 标价
				    model.setSalesPrice(String.valueOf(jbItem.optDouble("OrderPrice")));

				    model.setDiscount(jbItem.optString("Discount"));
				    goodsDetailFragment.orderGoodsDetailList.add(model);
				}
				else
				{
				    CartInfoModel model = new CartInfoModel();
				    model.setCode(jbItem.optString("OrderNo"));
				    model.setCodeID(jbItem.optInt("OrderID"));
				    // External lines loaded from the server are marked with edit flag "2".
				    model.setEditFlag("2");
				    model.setSupplier(jbItem.optString("SupplierName"));
				    model.setSupplierID(jbItem.optString("Supplier"));
				    model.setOnlyCode(jbItem.optString("OnlyCode"));
				    model.setGoodsCode(jbItem.optString("Code"));
				    model.setBrandName(jbItem.optString("BrandName"));
				    model.setKindName(jbItem.optString("KindName"));
				    model.setOrginalOrderQuantity(jbItem
					    .optString("OrderQuantity"));
				    model.setDetailID(jbItem.optString("DetailID"));
				    model.setToSalesQuantity(jbItem.optString("FactToSalesQuantity"));
				    model.setSalesQuantity(String.valueOf(jbItem.optDouble("OrderQuantity")));// 当前数量
				    model.setSalesPrice(String.valueOf(jbItem.optDouble("OrderPrice")));// 当前订单价格
				    model.setSpecification(jbItem.optString("Specification"));
				    model.setColorNumber(jbItem.optString("ColorNumber"));

				    model.setGradeName(jbItem.optString("GradeName"));
				    model.setUnitName(jbItem.optString("UnitName"));
				    model.setPackage(jbItem.optString("Package"));
				    model.setMarkedPrice(String.valueOf(jbItem.optDouble("MarkedPrice")));
				    model.setDiscount(jbItem.optString("Discount"));// 折扣
				    model.setPositionNumberID(new StringBuilder(
					    String.valueOf(jbItem.optString("UsePosition")))
					    .toString());

				    model.setPositionNumber(jbItem.optString("UsePositionName"));
				    model.setVarietyName(jbItem.optString("VarietyName"));
				    model.setSeriesName(jbItem.optString("SeriesName"));
				    model.setRemarks(jbItem.optString("Remarks"));
				    externalCoordinateFragment.mList.add(model);
				}
			    }
			    // Status 7 or 10 makes the rounding field unfocusable, and status 10 also disables
			    // Save.
			    if (mStatus == 7 || mStatus == 10)
			    {
				roundingAmountEdt.setFocusable(false);
			    }
			    if (mStatus == 10)
			    {
				btnSave.setEnabled(false);
			    }
			    // After the lines are filled, the header is locked, its enabled state is refreshed
			    // by status, and the goods list is redrawn through the adapter the fragment class
			    // holds statically.
			    orderFragment.setTextEnabled(false);
			    orderFragment.refreshStatus();// 按审批状态刷新是否禁用
			    OrderGoodsDetailFragment.adapter.notifyDataSetChanged();

			}
			else if ((jo.getInt("Status") == -4) || (jo.getInt("Status") == -3)
				|| (jo.getInt("Status") == -990) || (jo.getInt("Status") == -2))
			{
			    // These four status codes open the re-login dialog with the server message instead
			    // of a toast.
			    AlertAnimateUtil.showReLoginDialog(NewOrderActivity.this,
				    "异常登录", jo.getString("Message"));
			}
			else
			{
			    ToastUtil.showShortToast(NewOrderActivity.this,
				    jo.getString("Message"));
			}
			// 关闭进度条
			ProcessDialogUtils.closeProgressDilog();
		    }
		    catch (Exception e)
		    {
			ToastUtil.showShortToast(NewOrderActivity.this, "加载数据失败");
			// 关闭进度条
			ProcessDialogUtils.closeProgressDilog();
		    }
		}

		@Override
		public void onFailure(Throwable error, String content)
		{
		    super.onFailure(error, content);
		    // 关闭进度条
		    ProcessDialogUtils.closeProgressDilog();
		    ToastUtil.showShortToast(NewOrderActivity.this, "加载数据失败");
		}
	    });
	}
	catch (Exception e1)
	{
	    // 关闭进度条
	    ProcessDialogUtils.closeProgressDilog();
	    ToastUtil.showShortToast(this, "加载数据失败");
	}
    }

    /**
     * @Function: onActivityResult
     * @Description: 促销
     *
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	super.onActivityResult(requestCode, resultCode, data);
	// Only the promotion screen's reply (request 101, result 103) is handled; data must then be
	// non-null.
	if (requestCode == 101 && resultCode == 103)
	{
	    Bundle b = data.getExtras();
	    List<OrderGoodsDetailModel> goodsDetailList = (List<OrderGoodsDetailModel>) b.getSerializable("goodsDetailList");
	    String promotionDetailId = b.getString("promotionDetailId");
	    this.promotionTypeId = b.getString("promotionTypeId");
	    double giftDiscount = b.getDouble("giftDiscount");
	    double giftAmount = b.getDouble("giftAmount");
	    Map<String, String> goodsDetailMap = (Map<String, String>) b.getSerializable("goodsDetailMap");
	    List<OrderGoodsDetailModel> normalGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
	    List<OrderGoodsDetailModel> giftGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
	    // 类型=2，删除同一促销方式明细
	    if (Double.parseDouble(promotionTypeId) == 2)
	    {
		DeletePromotionCombination(promotionDetailId);
	    }
	    // 删除联合组合促销明细
	    if (Double.parseDouble(promotionTypeId) == 5)
	    {
		DeleteOpCombPromotion(goodsDetailMap);
	    }
	    // Returned lines are split into normal goods and gifts, and only the normal goods have
	    // their discount recomputed.
	    for (int i = 0; i < goodsDetailList.size(); i++)
	    {
		OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
		boolean isGiftFlag = detailModel.isGiftFlag();
		String promotionDetailId1 = detailModel.getPromotionDetailId();
		if (!isGiftFlag)
		{
		    // A normal line whose promotion detail id is a key of the returned map takes the
		    // mapped value as its combined-promotion flag.
		    if (goodsDetailMap != null && goodsDetailMap.size() > 0)
		    {
			if (goodsDetailMap.containsKey(promotionDetailId1))
			{
			    detailModel.setOpCombPromotionFlag(goodsDetailMap.get(promotionDetailId1));
			}
		    }
		    int circulateType = detailModel.getCirculateType();
		    boolean acreageFlag = detailModel.getAcreageFlag();
		    if (circulateType == 1 && acreageFlag)
		    {
			// For area goods (circulate type 1 with the acreage flag), the returned sales price is
			// treated as the per-area price.
			detailModel.setAcreagePrice(detailModel.getSalesPrice());
		    }
		    CommonUtil.calculateBoxAndPiece(detailModel.getSalesQuantity(), detailModel);
		    double markedPrice = Double.parseDouble(detailModel.getMarkedPrice());
		    if (markedPrice != 0D)
		    {
			if (circulateType == 1 && acreageFlag)
			{
			    // Area goods: discount = area price × 100 ÷ marked price. For example, 40 × 100 ÷
			    // 50 = 80.00.
			    double discount = Double.parseDouble(detailModel.getAcreagePrice())
				    * 100 / markedPrice;
			    detailModel.setDiscount(String.format("%.2f", discount));
			}
			else
			{
			    double orderPrice = Double.parseDouble(detailModel.getSalesPrice());
			    // Other goods: discount = 100 × sales price ÷ marked price. For example, 100 × 45
			    // ÷ 60 = 75.00.
			    double discount = 100 * orderPrice / markedPrice;
			    detailModel.setDiscount(String.format("%.2f", discount));
			}
		    }
		    else
		    {
			// A zero marked price would divide by zero, so the discount is set to "100".
			detailModel.setDiscount("100");
		    }
		    if (circulateType == 1 && acreageFlag)
		    {
			// The unit sales price of an area line becomes area price × acreage. For example, 40 ×
			// 1.44 = 57.6.
			detailModel.setSalesPrice(String.valueOf(Double.parseDouble(detailModel.getAcreagePrice())
				* detailModel.getAcreage()));
		    }
		    normalGoodsDetailList.add(detailModel);
		}
		else
		{
		    CommonUtil.calculateBoxAndPiece(detailModel.getSalesQuantity(), detailModel);
		    giftGoodsDetailList.add(detailModel);
		}
	    }
	    if (normalGoodsDetailList != null && normalGoodsDetailList.size() > 0)
	    {
		// New lines are appended to the existing lists, and the adapters are given the same list
		// objects again and redrawn.
		goodsDetailFragment.orderGoodsDetailList.addAll(normalGoodsDetailList);
		goodsDetailFragment.adapter.setOrderGoodsDetailList(goodsDetailFragment.orderGoodsDetailList);
		goodsDetailFragment.adapter.notifyDataSetChanged();
	    }
	    if (giftGoodsDetailList != null && giftGoodsDetailList.size() > 0)
	    {
		giftDetailFragment.orderGiftDetailList.addAll(giftGoodsDetailList);
		giftDetailFragment.adapter.setOrderGiftDetailList(giftDetailFragment.orderGiftDetailList);
		giftDetailFragment.adapter.notifyDataSetChanged();
	    }
	    // 组合折扣
	    if (Double.parseDouble(promotionTypeId) == 4)
	    {
		// Type 4 with a positive gift discount scales every goods line that has a price, including
		// lines that were there before this promotion. For example, price 100 at discount 90
		// becomes 100 × 90 ÷ 100 = "90.000000". Each scaled line is tagged with type "4" and the
		// promotion detail id.
		if (giftDiscount > 0)
		{
		    for (int i = 0; i < goodsDetailFragment.orderGoodsDetailList.size(); i++)
		    {
			OrderGoodsDetailModel goodsDetailModel = goodsDetailFragment.orderGoodsDetailList.get(i);
			if (!TextUtils.isEmpty(goodsDetailModel.getSalesPrice()))
			{
			    goodsDetailModel.setPromotionTypeDetailId("4");
			    goodsDetailModel.setPromotionDetailId(promotionDetailId);
			    int circulateType = goodsDetailModel.getCirculateType();
			    boolean acreageFlag = goodsDetailModel.getAcreageFlag();
			    if (circulateType == 1 && acreageFlag)
			    {
				// Area lines scale the per-area price first and then rebuild the sales price as
				// area price × acreage, both with six decimals.
				double acreagePrice = Double.parseDouble(goodsDetailModel.getAcreagePrice())
					* giftDiscount / 100;
				goodsDetailModel.setAcreagePrice(String.format("%.6f", acreagePrice));
				double orderPrice = Double.parseDouble(goodsDetailModel.getAcreagePrice())
					* goodsDetailModel.getAcreage();
				goodsDetailModel.setSalesPrice(String.format("%.6f", orderPrice));
			    }
			    else
			    {
				double orderPrice = (Double.parseDouble(goodsDetailModel.getSalesPrice())
					* giftDiscount / 100);
				goodsDetailModel.setSalesPrice(String.format("%.6f", orderPrice));
			    }
			    CommonUtil.calculateBoxAndPiece(goodsDetailModel.getSalesQuantity(), goodsDetailModel);
			}
		    }
		}
	    }
	    // 组合优惠
	    if (Double.parseDouble(promotionTypeId) == 3)
	    {
		// Type 3 disables the gift search row. A positive gift amount is written into the first
		// earnest entry whose value flag is 99.
		giftDetailFragment.llSearch.setEnabled(false);
		if (giftAmount > 0)
		{
		    if (orderFragment.earnestList != null && orderFragment.earnestList.size() > 0)
		    {
			for (int i = 0; i < orderFragment.earnestList.size(); i++)
			{
			    EarnestModel earnestModel = orderFragment.earnestList.get(i);
			    if (earnestModel.getValueFlag() == 99)
			    {
				earnestModel.setEarnestSum(String.valueOf(giftAmount));
				break;
			    }
			}
		    }
		}
		// Rebuilds the selected earnest list from every entry with a positive sum, and the deposit
		// becomes their total in four decimals. Each earnest sum must parse as a number.
		double sum = 0;// 定金合计
		if (orderFragment.earnestList != null && orderFragment.earnestList.size() > 0)
		{
		    orderFragment.earnestSelectedList = new ArrayList<EarnestModel>();
		    for (EarnestModel model : orderFragment.earnestList)
		    {

			String earnestSum = model.getEarnestSum();
			double earnestSumValue = Double.parseDouble(earnestSum);
			if (earnestSumValue > 0)
			{
			    sum = sum + earnestSumValue;
			    orderFragment.earnestSelectedList.add(model);
			}
		    }
		}
		DecimalFormat df = new DecimalFormat("0.0000");
		orderFragment.paymentAmount = df.format(sum);
		orderFragment.paymentTxt.setText(orderFragment.paymentAmount);
		// Under type 3 every goods line is tagged with type "3" and the promotion detail id.
		for (int i = 0; i < goodsDetailFragment.orderGoodsDetailList.size(); i++)
		{
		    OrderGoodsDetailModel goodsDetailModel = goodsDetailFragment.orderGoodsDetailList.get(i);
		    goodsDetailModel.setPromotionTypeDetailId("3");
		    goodsDetailModel.setPromotionDetailId(promotionDetailId);
		}
	    }
	    if (goodsDetailFragment.orderGoodsDetailList != null
		    && goodsDetailFragment.orderGoodsDetailList.size() > 0)
	    {
		// The header fragment reloads only when goods lines exist, but the totals are always
		// recomputed.
		orderFragment.LoadData();
	    }
	    calculate("orderDetail");
	}
    }

    /**
     * @Function: DeleteOpCombPromotion
     * @Description: 删除联合组合促销明细
     *
     */
    private void DeleteOpCombPromotion(Map<String, String> opCombination)
    {
	// Walks backwards so that removing index i does not shift the lines still to be visited. A
	// line is removed when its promotion detail id is a key of the map and its combined-promotion
	// flag equals the mapped value; the map must be non-null.
	for (int i = goodsDetailFragment.orderGoodsDetailList.size() - 1; i >= 0; i--)
	{
	    OrderGoodsDetailModel goodsDetailModel = goodsDetailFragment.orderGoodsDetailList.get(i);
	    String promotionDetailId = goodsDetailModel.getPromotionDetailId();
	    String opCombPromotionFlag = goodsDetailModel.getOpCombPromotionFlag();
	    if (opCombination.containsKey(promotionDetailId))
	    {
		if (opCombination.get(promotionDetailId).equals(opCombPromotionFlag))
		{
		    goodsDetailFragment.orderGoodsDetailList.remove(i);

		}

	    }

	}
    }

    /**
     * @Function: DeletePromotionCombination
     * @Description: 删除同一促销方式明细
     *
     * @param promotionDetailId
     */
    private void DeletePromotionCombination(String promotionDetailId)
    {
	// Walks backwards for the same removal reason. Ids are compared as numbers, so "12" and "12.0"
	// match, and lines with an empty id on either side are kept.
	for (int i = goodsDetailFragment.orderGoodsDetailList.size() - 1; i >= 0; i--)
	{
	    OrderGoodsDetailModel goodsDetailModel = goodsDetailFragment.orderGoodsDetailList.get(i);
	    if (!TextUtils.isEmpty(promotionDetailId)
		    && !TextUtils.isEmpty(goodsDetailModel.getPromotionDetailId()))
	    {
		if (Double.parseDouble(promotionDetailId) == Double.parseDouble(goodsDetailModel.getPromotionDetailId()))
		{
		    goodsDetailFragment.orderGoodsDetailList.remove(i);

		}
	    }

	}
    }

    @Override
    public void onBackPressed()
    {
	// Back navigation does nothing beyond the default, unlike the title back button, which
	// detaches the customer-code listener.
	super.onBackPressed();
    }

    /**
     * Runs on the save HandlerThread. It reads the fields that the save click validated and stored
     * in orderFragment, builds the request, and blocks on the post. The reply or the error is
     * passed back through a Handler.
     */
    private Runnable saveRunnable = new Runnable()
    {

	@SuppressWarnings("deprecation")
	@Override
	public void run()
	{
	    try
	    {
		requestParam = new ArrayList<NameValuePair>();
		requestParam.add(new BasicNameValuePair("Action", "SaveOrderForAndroid"));
		requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
		requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
		requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
		requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
		requestParam.add(new BasicNameValuePair("CustomerID",
			orderFragment.strCustomerID));

		requestParam.add(new BasicNameValuePair("CustomerCode",
			orderFragment.customerCode));
		requestParam.add(new BasicNameValuePair("CustomerName",
			orderFragment.customerName));
		requestParam.add(new BasicNameValuePair("Contacts",
			orderFragment.contacts));
		requestParam.add(new BasicNameValuePair("Telephone",
			orderFragment.telephone));
		requestParam.add(new BasicNameValuePair("CustomerType",
			orderFragment.customerTypeId));
		requestParam.add(new BasicNameValuePair("Address",
			orderFragment.customerAddress));
		requestParam.add(new BasicNameValuePair("ChannelID",
			orderFragment.channelId));
		requestParam.add(new BasicNameValuePair("ContractNumber",
			orderFragment.contractNo));
		requestParam.add(new BasicNameValuePair("OtherInvoiceNo", ""));
		requestParam.add(new BasicNameValuePair("PreSaleFlag", "0"));
		requestParam.add(new BasicNameValuePair("MarketFlag", "false"));
		requestParam.add(new BasicNameValuePair("AutoCustomerFlag", "false"));

		requestParam.add(new BasicNameValuePair("GoodsAmount",
			orderFragment.goodsAmount));
		// roundingAmount here is the value the save click set, with empty turned into "0.00".
		requestParam.add(new BasicNameValuePair("DiscountAmount", roundingAmount));
		requestParam.add(new BasicNameValuePair("MarkedPriceAmount",
			orderFragment.markPriceAmount));
		requestParam.add(new BasicNameValuePair("Discount",
			orderFragment.fullDiscount));
		requestParam.add(new BasicNameValuePair("FeeAmount",
			orderFragment.feeAmount));
		requestParam.add(new BasicNameValuePair("EarnestAmount",
			orderFragment.paymentAmount));
		requestParam.add(new BasicNameValuePair("NegotiationpaySum", negotiatePaySum));
		requestParam.add(new BasicNameValuePair("AccountCategory",
			orderFragment.performanceAccoutingCategoryId));// 核算类别
		requestParam.add(new BasicNameValuePair("IDevicesType", "2"));
		requestParam.add(new BasicNameValuePair("CommissionOrganization",
			orderFragment.mainDepartmentCommission));
		requestParam.add(new BasicNameValuePair("CommissionStaff",
			orderFragment.mainStaffCommission));
		// 定金明细
		JSONArray earnestArray = new JSONArray();
		// Earnest, fee, department, salesman and intermediate-staff arrays are added only when
		// their list has entries; otherwise the key is left out of the request. Earnest remarks
		// are concatenated with an empty string, so a null remark is sent as the text null, while
		// a null fee remark becomes an empty string.
		if (orderFragment.earnestSelectedList != null
			&& orderFragment.earnestSelectedList.size() > 0)
		{
		    for (int i = 0; i < orderFragment.earnestSelectedList.size(); i++)
		    {
			EarnestModel model = orderFragment.earnestSelectedList.get(i);
			int settlementTypeId = model.getSettlementTypeId();
			String earnestSum = model.getEarnestSum();
			String remarks = model.getRemarks();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("SettlementType", settlementTypeId + "");
			jsonObject.put("EarnestSum", earnestSum + "");
			jsonObject.put("Remarks", remarks + "");
			earnestArray.put(jsonObject);
		    }
		    requestParam.add(new BasicNameValuePair("Earnest", earnestArray.toString()));

		}
		// 费用明细

		JSONArray feeAmountArray = new JSONArray();
		if (orderFragment.feeAmountSelectedList != null
			&& orderFragment.feeAmountSelectedList.size() > 0)
		{
		    for (int i = 0; i < orderFragment.feeAmountSelectedList.size(); i++)
		    {
			FeeAmountModel feeModel = orderFragment.feeAmountSelectedList.get(i);

			int feeItemId = feeModel.getFeeItemId();

			String feeSum = feeModel.getFeeItemSum();
			String remarks = feeModel.getRemarks();
			if (remarks == null)
			{
			    remarks = "";
			}
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("FeeItemID", feeItemId + "");// 费用项目ID
			jsonObject.put("FeeSum", feeSum);
			jsonObject.put("Remarks", remarks);
			feeAmountArray.put(jsonObject);
		    }
		    requestParam.add(new BasicNameValuePair("FeeItem", feeAmountArray.toString()));

		}
		// 二级部门
		JSONArray secondaryDepartmentArray = new JSONArray();
		if (orderFragment.secondaryDepartmentList != null
			&& orderFragment.secondaryDepartmentList.size() > 0)
		{
		    for (AchievementInfo info : orderFragment.secondaryDepartmentList)
		    {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("OrganizationID", String.valueOf(info.getOrganizationID()));
			jsonObject.put("Commission", info.getCommission());
			secondaryDepartmentArray.put(jsonObject);
		    }
		    requestParam.add(new BasicNameValuePair("Organization", secondaryDepartmentArray.toString()));
		}
		// 二级业务员
		JSONArray secondaryStaffArray = new JSONArray();
		if (orderFragment.secondarySalesmanList != null
			&& orderFragment.secondarySalesmanList.size() > 0)
		{
		    for (AchievementInfo info : orderFragment.secondarySalesmanList)
		    {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("StaffID", String.valueOf(info.getStaffID()));
			jsonObject.put("Commission", info.getCommission());
			secondaryStaffArray.put(jsonObject);
		    }
		    requestParam.add(new BasicNameValuePair("Staff", secondaryStaffArray.toString()));
		}
		// 中间客户业务员
		JSONArray intermediateCustomerArray = new JSONArray();
		if (orderFragment.intermediateCustomerCheckedList != null
			&& orderFragment.intermediateCustomerCheckedList.size() > 0)
		{
		    for (AchievementInfo info : orderFragment.intermediateCustomerCheckedList)
		    {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("StaffID", String.valueOf(info.getIntCustomerStaff()));
			jsonObject.put("Commission", info.getCommission());
			intermediateCustomerArray.put(jsonObject);
		    }
		    requestParam.add(new BasicNameValuePair("IntermediateStaff", intermediateCustomerArray.toString()));
		}

		requestParam.add(new BasicNameValuePair("EarnestRate",
			orderFragment.paymentRate));
		requestParam.add(new BasicNameValuePair("TotalAmount",
			orderFragment.totalAmount));
		requestParam.add(new BasicNameValuePair("DeliveryFlag", "1"));
		requestParam.add(new BasicNameValuePair("EstimateDeliveryDate",
			orderFragment.deliveryDate));
		requestParam.add(new BasicNameValuePair("DecorationProcess",
			orderFragment.progressId));
		requestParam.add(new BasicNameValuePair("Weight", orderFragment.weight));
		requestParam.add(new BasicNameValuePair("InstallationFlag", "1"));
		requestParam.add(new BasicNameValuePair("EstimateInstallationDate",
			orderFragment.installDate));
		requestParam.add(new BasicNameValuePair("DeliveryArea",
			orderFragment.customerAreaId));
		requestParam.add(new BasicNameValuePair("Floors", orderFragment.floorId));
		// 修改状态
		if (flag)
		{
		    requestParam.add(new BasicNameValuePair("Status", mStatus + ""));
		}

		requestParam.add(new BasicNameValuePair("Remarks", orderFragment.remarks));

		requestParam.add(new BasicNameValuePair("DocumentationClerk", mUserCode));// 制单员工
		requestParam.add(new BasicNameValuePair("OrganizationID", orderFragment.organizationId));
		requestParam.add(new BasicNameValuePair("OrganizationCode", orderFragment.organizationCode));
		requestParam.add(new BasicNameValuePair("StaffID", orderFragment.mStaffId));
		requestParam.add(new BasicNameValuePair("OtherContact",
			orderFragment.contactWay));
		requestParam.add(new BasicNameValuePair("InvoiceLayoutID", "0"));
		requestParam.add(new BasicNameValuePair("OrderType", "1"));
		requestParam.add(new BasicNameValuePair("ExistPromotionFlag", "0"));// 1/0
		requestParam.add(new BasicNameValuePair("PaveStyle", "0"));// 铺装方式，默认值
		requestParam.add(new BasicNameValuePair("IsNoGoodsOrder", "false"));// 无货单
		String orderId = getIntent().getStringExtra("OrderID");
		// This local reads the intent extra again and hides the field of the same name for the
		// rest of run.
		boolean flag = getIntent().getBooleanExtra("flag", false);
		if (flag)
		{
		    requestParam.add(new BasicNameValuePair("OrderID", orderId));
		}

		// One array carries the goods lines, then the external-coordination lines, then in edit
		// mode the deleted goods lines; gifts go in a separate array.
		final JSONArray jsarray = new JSONArray();

		for (OrderGoodsDetailModel item : goodsDetailFragment.orderGoodsDetailList)
		{
		    JSONObject jsonObject = new JSONObject();
		    // DetailID and OrderID get explicit defaults for null. The other values are
		    // concatenated with an empty string, which turns a null into the text null.
		    jsonObject.put("DetailID", item.getDetailID() == null ? "" : item.getDetailID());
		    jsonObject.put("InventoryID", item.getInventoryId() + "");

		    jsonObject.put("OrderID", item.getOrderID() == null ? "0" : item.getOrderID());
		    jsonObject.put("OrderNo", item.getOrderNo() + "");

		    jsonObject.put("Code", item.getGoodsCode() + "");
		    jsonObject.put("CodeID", item.getCodeId() + "");
		    jsonObject.put("OnlyCode", item.getOnlyCode() + "");
		    jsonObject.put("BrandID", item.getBrandId() + "");

		    jsonObject.put("BrandName", item.getBrandName() + "");

		    jsonObject.put("KindID", item.getKindId() + "");
		    jsonObject.put("KindName", item.getKindName() + "");

		    jsonObject.put("OrderQuantity", item.getSalesQuantity() + "");// 当前订单数量

		    jsonObject.put("UnitID", item.getUnitId() + "");
		    jsonObject.put("UnitName", item.getUnitName() + "");
		    jsonObject.put("Specification", item.getSpecification() + "");
		    jsonObject.put("WarehouseID", item.getWarehouseAreaId() + "");
		    jsonObject.put("WarehouseCode", item.getWarehouseAreaCode() + "");
		    jsonObject.put("WarehouseName", item.getWarehouseAreaName() + "");
		    jsonObject.put("PositionNumber", item.getPositionNumber() + "");
		    jsonObject.put("ApplyID", "");
		    jsonObject.put("AcreageFlag", item.getAcreageFlag());
		    jsonObject.put("GradeID", item.getGradeId() + "");
		    jsonObject.put("GradeName", item.getGradeName() + "");
		    jsonObject.put("ColorNumber", item.getColorNumber() + "");
		    jsonObject.put("Package", item.getPackageValue() + "");
		    DecimalFormat df = new DecimalFormat("0.000000");
		    jsonObject.put("Acreage", df.format(item.getAcreage()));
		    jsonObject.put("Volume", item.getVolumn() + "");// 体积
		    jsonObject.put("MarkedPrice", item.getMarkedPrice() + "");// 标价
		    jsonObject.put("Discount", item.getDiscount() + "");// 折扣
		    jsonObject.put("UsePosition", item.getUsePositionId() + "");
		    jsonObject.put("UsePositionName", item.getUsePosition() + "");
		    jsonObject.put("VarietyID", item.getVarietyId() + "");
		    jsonObject.put("VarietyName", item.getVarietyName() + "");
		    jsonObject.put("SeriesID", item.getSeriesId() + "");
		    jsonObject.put("SeriesName", item.getSeriesName() + "");
		    jsonObject.put("Remarks", item.getRemarks() + "");
		    jsonObject.put("CirculateType", item.getCirculateType() + "");
		    jsonObject.put("DecimalPlaces", String.valueOf(item.getDecimalPlaces()));
		    jsonObject.put("OrderPrice", item.getSalesPrice() + "");
		    jsonObject.put("CostPrice", "0");
		    jsonObject.put("Weight", item.getWeight() + "");
		    jsonObject.put("DeliveryFlag", "1");

		    jsonObject.put("InstallationFlag", "1");
		    jsonObject.put("BOMID", "0");
		    jsonObject.put("BomQuantity", "0");
		    jsonObject.put("BOMPrice", "0");
		    jsonObject.put("Percentage", "0");// 占比
		    jsonObject.put("BomContain", "0");// 组合包含货品
		    jsonObject.put("BOMMarkedPrice", "0");

		    jsonObject.put("OpCombPromotionFlag", item.getOpCombPromotionFlag() == null ? "" : item.getOpCombPromotionFlag());
		    jsonObject.put("PromotionGoodsID", item.getPromotionGoodsId() == null ? "" : item.getPromotionGoodsId());
		    jsonObject.put("PromotionsTypeID", item.getPromotionTypeDetailId() == null ? "" : item.getPromotionTypeDetailId());
		    jsonObject.put("PromotionDetailID", item.getPromotionDetailId() == null ? "" : item.getPromotionDetailId());

		    jsonObject.put("SpecialGoodsID", "0");
		    jsonObject.put("OrderApplyDetailID", "");
		    jsonObject.put("ThemePackDetailID", "0");
		    jsonObject.put("SpaceType", "0");
		    jsonObject.put("BOMDetailID", "0");
		    jsonObject.put("BOMGuid", "0");
		    jsonObject.put("PaveStyle", "0");// 铺装方式
		    jsonObject.put("CustomColumn1", "");// 自定义值
		    jsonObject.put("CustomColumn2", "");// 自定义值
		    jsonObject.put("OrginalOrderQuantity", item.getOrginalOrderQuantity());

		    // Only edit mode sends the line's flag, its fact occupy quantity and IOrderDetailID; a
		    // new order always sends an empty IOrderDetailID.
		    if (getIntent().getBooleanExtra("flag", false))
		    {
			jsonObject.put("flag", item.getFlag());
			if (item.getIOrderDetailID() == null)
			{
			    jsonObject.put("IOrderDetailID", "");
			}
			else
			{
			    jsonObject.put("IOrderDetailID", item.getIOrderDetailID());
			}
			jsonObject.put("FactOccupyQuantity", item.getFactOccupyQuantity());
		    }
		    else
		    {
			jsonObject.put("IOrderDetailID", "");
		    }

		    jsarray.put(jsonObject);
		}
		for (CartInfoModel item : externalCoordinateFragment.mList)
		{// 外协
		    JSONObject jsonObject = new JSONObject();
		    // External lines are the only entries that carry SalesDetailType, always "2".
		    jsonObject.put("SalesDetailType", "2");
		    jsonObject.put("DetailID", item.getDetailID() + "");
		    jsonObject.put("OrderID", item.getCodeID() + "");
		    jsonObject.put("OrderNo", item.getCode() + "");
		    jsonObject.put("Supplier", item.getSupplierID() + "");
		    jsonObject.put("SupplierName", item.getSupplier() + "");
		    jsonObject.put("OnlyCode", item.getOnlyCode() + "");
		    jsonObject.put("Code", item.getGoodsCode() + "");
		    jsonObject.put("BrandName", item.getBrandName() + "");
		    jsonObject.put("KindName", item.getKindName() + "");
		    jsonObject.put("OrderQuantity", item.getSalesQuantity() + "");
		    jsonObject.put("OrderPrice", item.getSalesPrice() + "");
		    jsonObject.put("Specification", item.getSpecification() + "");
		    jsonObject.put("ColorNumber", item.getColorNumber() + "");
		    jsonObject.put("GradeName", item.getGradeName() + "");
		    jsonObject.put("UnitName", item.getUnitName() + "");
		    jsonObject.put("Package", item.getPackage() + "");
		    jsonObject.put("MarkedPrice", item.getMarkedPrice() + "");
		    jsonObject.put("Discount", item.getDiscount() + "");
		    jsonObject.put("UsePosition", item.getPositionNumberID() + "");
		    jsonObject.put("UsePositionName", item.getPositionNumber() + "");
		    jsonObject.put("VarietyName", item.getVarietyName() + "");
		    jsonObject.put("SeriesName", item.getSeriesName() + "");
		    jsonObject.put("Remarks", item.getRemarks() + "");
		    jsarray.put(jsonObject);
		}
		JSONArray jGiftArray = new JSONArray();// 赠品

		if (giftDetailFragment.orderGiftDetailList != null
			&& giftDetailFragment.orderGiftDetailList.size() > 0)
		{
		    for (OrderGoodsDetailModel item : giftDetailFragment.orderGiftDetailList)
		    {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DetailID", item.getDetailID() == null ? "" : item
				.getDetailID());
			jsonObject.put("InventoryID", item.getInventoryId() + "");// 存货ID
			jsonObject.put("Code", item.getGoodsCode() + "");// 货品编码
			jsonObject.put("CodeID", item.getCodeId() + "");// 货品ID
			jsonObject.put("OnlyCode", item.getOnlyCode() + "");
			jsonObject.put("BrandID", item.getBrandId() + "");
			jsonObject.put("BrandName", item.getBrandName() + "");
			jsonObject.put("KindID", item.getKindId() + "");
			jsonObject.put("KindName", item.getKindName() + "");
			jsonObject.put("CirculateType", item.getCirculateType() + "");
			jsonObject.put("VarietyID", item.getVarietyId() + "");
			jsonObject.put("VarietyName", item.getVarietyName() + "");
			jsonObject.put("SeriesID", item.getSeriesId() + "");
			jsonObject.put("SeriesName", item.getSeriesName() + "");
			jsonObject.put("AcreageFlag", item.getAcreageFlag());
			jsonObject.put("UnitID", item.getUnitId() + "");
			jsonObject.put("UnitName", item.getUnitName() + "");
			jsonObject.put("Package", item.getPackageValue() + "");
			DecimalFormat df = new DecimalFormat("0.000000");
			jsonObject.put("Acreage", df.format(item.getAcreage()));
			jsonObject.put("Weight", item.getWeight() + "");
			jsonObject.put("GradeID", item.getGradeId() + "");
			jsonObject.put("GradeName", item.getGradeName() + "");
			// 体积
			jsonObject.put("Volume", item.getVolumn() + "");
			// 规格
			jsonObject.put("Specification", item.getSpecification() + "");
			// 色号
			jsonObject.put("ColorNumber", item.getColorNumber() + "");
			// 仓位
			jsonObject.put("WarehouseID", item.getWarehouseAreaId() + "");
			jsonObject.put("WarehouseCode", item.getWarehouseAreaCode() + "");
			jsonObject.put("WarehouseName", item.getWarehouseAreaName() + "");
			jsonObject.put("PositionNumber", item.getPositionNumber() + "");
			jsonObject.put("OrderQuantity", item.getSalesQuantity() + "");// 订单数量
			// 标价
			jsonObject.put("MarkedPrice", item.getMarkedPrice() + "");
			// 成本价
			jsonObject.put("CostPrice", "0");
			// 使用岗位和岗位ID
			jsonObject.put("UsePosition", item.getUsePositionId() + "");
			jsonObject.put("UsePositionName", item.getUsePosition() + "");
			jsonObject.put("DeliveryFlag", "1");
			jsonObject.put("InstallationFlag", "1");

			jsonObject.put("PromotionsTypeID", item.getPromotionTypeDetailId() == null ? ""
				: item.getPromotionTypeDetailId());
			jsonObject.put("PromotionDetailID", item.getPromotionDetailId() == null ? ""
				: item.getPromotionDetailId());

			jsonObject.put("OpCombPromotionFlag", item.getOpCombPromotionFlag() == null ? ""
				: item.getOpCombPromotionFlag());
			jsonObject.put("PromotionGoodsID", item.getPromotionGoodsId() == null ? ""
				: item.getPromotionGoodsId());
			jsonObject.put("PaveStyle",
				"0");
			jsonObject.put("Remarks",
				item.getRemarks() + "");// 赠品备注//
			jsonObject.put("OrginalOrderQuantity", item.getOrginalOrderQuantity());

			jGiftArray.put(jsonObject);
		    }
		}
		// 编辑时附带已删除的明细
		if (getIntent().getBooleanExtra("flag", false))
		{
		    // Deleted goods lines are appended to the same detail array with their flag. In edit
		    // mode orderGoodsDeleteList must be non-null, since it is iterated without a check.
		    for (OrderGoodsDetailModel item : goodsDetailFragment.orderGoodsDeleteList)
		    {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("DetailID", item.getDetailID() + "");
			jsonObject.put("InventoryID", item.getInventoryId() + "");
			jsonObject.put("OrderID", item.getOrderID() + "");
			jsonObject.put("OrderNo", item.getOrderNo() + "");
			jsonObject.put("Code", item.getGoodsCode() + "");
			jsonObject.put("IOrderDetailID", item.getIOrderDetailID());
			jsonObject.put("CodeID", item.getCodeId() + "");
			jsonObject.put("OnlyCode", item.getOnlyCode() + "");
			jsonObject.put("BrandID", item.getBrandId() + "");
			// 原始订单数量
			jsonObject.put("OrginalOrderQuantity", item.getOrginalOrderQuantity());
			jsonObject.put("BrandName", item.getBrandName() + "");

			jsonObject.put("AcreageFlag", item.getAcreageFlag());
			jsonObject.put("KindID", item.getKindId() + "");
			jsonObject.put("CirculateType", item.getCirculateType() + "");
			jsonObject.put("KindName", item.getKindName() + "");
			jsonObject.put("OrderQuantity", item.getSalesQuantity() + "");// 当前数量
			jsonObject.put("UnitID", item.getUnitId() + "");// 单位ID
			jsonObject.put("UnitName", item.getUnitName() + "");// 单位
			//
			jsonObject.put("Specification", item.getSpecification() + "");// 货品规格
			jsonObject.put("WarehouseID", item.getWarehouseAreaId() + "");// 仓位ID
			jsonObject.put("WarehouseCode", item.getWarehouseAreaCode() + "");// 仓位编码
			jsonObject.put("WarehouseName", item.getWarehouseAreaName() + "");// 仓位名称
			jsonObject.put("PositionNumber", item.getPositionNumber() + "");// 存储位置编号
			jsonObject.put("ApplyID", "");
			// 档次
			jsonObject.put("GradeID", item.getGradeId() + "");

			jsonObject.put("GradeName", item.getGradeName() + "");

			jsonObject.put("ColorNumber", item.getColorNumber() + "");// 色号

			jsonObject.put("Package", item.getPackageValue() + "");// 件装数
			DecimalFormat df = new DecimalFormat("0.000000");
			jsonObject.put("Acreage", df.format(item.getAcreage()));
			// 体积
			jsonObject.put("Volume", item.getVolumn() + "");
			// 分配数量
			jsonObject.put("FactOccupyQuantity", item.getFactOccupyQuantity());

			jsonObject.put("MarkedPrice", item.getMarkedPrice() + "");// 标价

			// 货品折扣
			jsonObject.put("Discount", item.getDiscount() + "");

			// 使用岗位ID
			jsonObject.put("UsePosition", item.getUsePositionId() + "");
			// 使用岗位
			jsonObject.put("UsePositionName", item.getUsePosition() + "");

			// 种类ID
			jsonObject.put("VarietyID", item.getVarietyId() + "");
			// 种类
			jsonObject.put("VarietyName", item.getVarietyName() + "");
			// 品牌ID
			jsonObject.put("SeriesID", item.getSeriesId() + "");
			// 品牌
			jsonObject.put("SeriesName", item.getSeriesName() + "");
			jsonObject.put("Remarks", item.getRemarks() + "");
			// 货品精度
			jsonObject.put("DecimalPlaces", String.valueOf(item.getDecimalPlaces()));
			jsonObject.put("OrderPrice", item.getSalesPrice() + "");// 当前订单价格
			jsonObject.put("CostPrice", "0");
			jsonObject.put("Weight", item.getWeight() + "");// 重量
			jsonObject.put("DeliveryFlag", "1");// 配送状态

			jsonObject.put("InstallationFlag", "1");

			jsonObject.put("BOMID", "0");
			jsonObject.put("BomQuantity", "0");
			jsonObject.put("BOMPrice", "0");
			jsonObject.put("BOMMarkedPrice", "0");
			// 设置【联合组合优惠】的标记
			jsonObject.put("OpCombPromotionFlag", item.getOpCombPromotionFlag() == null ? ""
				: item.getOpCombPromotionFlag());
			jsonObject.put("PromotionGoodsID", item.getPromotionGoodsId() == null ? ""
				: item.getPromotionGoodsId());
			// 优惠方式明细ID
			jsonObject.put("PromotionDetailID", item.getPromotionDetailId() == null ? ""
				: item.getPromotionDetailId());

			jsonObject.put("SpecialGoodsID",
				"0");
			jsonObject.put("OrderApplyDetailID",
				"");
			jsonObject.put("ThemePackDetailID", "0");
			jsonObject.put("SpaceType", "0");
			jsonObject.put("BOMDetailID", "0");
			jsonObject.put("BOMGuid", "0");

			jsonObject.put("PromotionsTypeID", item.getPromotionTypeDetailId() == null ? ""
				: item.getPromotionTypeDetailId());
			// JSONObject.put replaces an existing key. SpecialGoodsID is written again with the
			// same value, and OrderApplyDetailID ends as "0" instead of the empty string put
			// above.
			jsonObject.put("SpecialGoodsID",
				"0");
			jsonObject.put("OrderApplyDetailID",
				"0");
			jsonObject.put("Percentage", "0");
			jsonObject.put("BomContain", "0");
			// 自定义值
			jsonObject.put("CustomColumn1", "");
			jsonObject.put("CustomColumn2", "");
			jsonObject.put("PaveStyle",
				"0");
			jsonObject.put("flag", item.getFlag());
			jsarray.put(jsonObject);
		    }
		    // Deleted gift lines go into the gift array, which the request sends as
		    // OrderDetailGifts.
		    if (giftDetailFragment.orderGiftDeleteList != null
			    && giftDetailFragment.orderGiftDeleteList.size() > 0)
		    {

			for (OrderGoodsDetailModel item : giftDetailFragment.orderGiftDeleteList)
			{
			    JSONObject jsonObject = new JSONObject();
			    jsonObject.put("DetailID", item.getDetailID() == null ? "" : item
				    .getDetailID());
			    jsonObject.put("InventoryID", item.getInventoryId() + "");// 存货ID
			    jsonObject.put("Code", item.getGoodsCode() + "");// 货品编码
			    jsonObject.put("CodeID", item.getCodeId() + "");// 货品ID
			    jsonObject.put("OnlyCode", item.getOnlyCode() + "");
			    jsonObject.put("BrandID", item.getBrandId() + "");
			    jsonObject.put("BrandName", item.getBrandName() + "");
			    jsonObject.put("KindID", item.getKindId() + "");
			    jsonObject.put("KindName", item.getKindName() + "");
			    jsonObject.put("CirculateType", item.getCirculateType() + "");
			    jsonObject.put("VarietyID", item.getVarietyId() + "");
			    jsonObject.put("VarietyName", item.getVarietyName() + "");
			    jsonObject.put("SeriesID", item.getSeriesId() + "");
			    jsonObject.put("SeriesName", item.getSeriesName() + "");
			    jsonObject.put("AcreageFlag", item.getAcreageFlag());
			    jsonObject.put("UnitID", item.getUnitId() + "");
			    jsonObject.put("UnitName", item.getUnitName() + "");
			    jsonObject.put("Package", item.getPackageValue() + "");
			    DecimalFormat df = new DecimalFormat("0.000000");
			    jsonObject.put("Acreage", df.format(item.getAcreage()));
			    jsonObject.put("Weight", item.getWeight() + "");
			    jsonObject.put("GradeID", item.getGradeId() + "");
			    jsonObject.put("GradeName", item.getGradeName() + "");
			    // 体积
			    jsonObject.put("Volume", item.getVolumn() + "");
			    // 规格
			    jsonObject.put("Specification", item.getSpecification() + "");
			    // 色号
			    jsonObject.put("ColorNumber", item.getColorNumber() + "");
			    // 仓位
			    jsonObject.put("WarehouseID", item.getWarehouseAreaId() + "");
			    jsonObject.put("WarehouseCode", item.getWarehouseAreaCode() + "");
			    jsonObject.put("WarehouseName", item.getWarehouseAreaName() + "");
			    jsonObject.put("PositionNumber", item.getPositionNumber() + "");
			    jsonObject.put("OrderQuantity", item.getSalesQuantity() + "");// 订单数量
			    // 标价
			    jsonObject.put("MarkedPrice", item.getMarkedPrice() + "");
			    // 成本价
			    jsonObject.put("CostPrice", "0");
			    // 使用岗位和岗位ID
			    jsonObject.put("UsePosition", item.getUsePositionId() + "");
			    jsonObject.put("UsePositionName", item.getUsePosition() + "");
			    jsonObject.put("DeliveryFlag", "1");
			    jsonObject.put("InstallationFlag", "1");

			    jsonObject.put("PromotionsTypeID", item.getPromotionTypeDetailId() == null ? ""
				    : item.getPromotionTypeDetailId());
			    jsonObject.put("PromotionDetailID", item.getPromotionDetailId() == null ? ""
				    : item.getPromotionDetailId());

			    jsonObject.put("OpCombPromotionFlag", item.getOpCombPromotionFlag() == null ? ""
				    : item.getOpCombPromotionFlag());
			    jsonObject.put("PromotionGoodsID", item.getPromotionGoodsId() == null ? ""
				    : item.getPromotionGoodsId());
			    jsonObject.put("PaveStyle",
				    "0");
			    jsonObject.put("Remarks",
				    item.getRemarks() + "");// 赠品备注//
			    jsonObject.put("OrginalOrderQuantity", item.getOrginalOrderQuantity());
			    jsonObject.put("flag", item.getFlag());
			    jGiftArray.put(jsonObject);
			}
		    }
		}

		String orderDetailData = jsarray.toString();
		String orderGiftDetailData = jGiftArray.toString();
		requestParam.add(new BasicNameValuePair("OrderDetail", orderDetailData));
		requestParam.add(new BasicNameValuePair("OrderDetailGifts", orderGiftDetailData));
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
			mServerAddressIp, mServerAddressPort);
		// This post blocks the save thread and returns the response body as a string.
		String result = client.post(url, requestParam,
			NewOrderActivity.this);
		Bundle b = new Bundle();
		b.putString("Result", result);
		Message m = new Message();
		m.what = 0;
		m.setData(b);
		// The result is delivered with what = 0, the only case the main handler processes.
		handler.sendMessage(m);
	    }
	    catch (Exception e)
	    {
		e.printStackTrace();
		Bundle b = new Bundle();
		b.putString("message", "网络异常");
		Message m = new Message();
		m.what = 0;
		m.setData(b);
		// Failures go to exceptionHandler and the save thread is quit here; the success path quits
		// it in the main handler.
		exceptionHandler.sendMessage(m);
		if (handlerThread != null)
		{
		    handlerThread.quit();
		}
	    }
	}
    };

    /**
     * Created in a field initializer with no Looper argument, so it binds to the thread that
     * constructs the activity and runs its messages there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
	@Override
	public void handleMessage(android.os.Message msg)
	{
	    switch (msg.what)
	    {
	    case 0:
		// The dialog is closed and the save thread's looper is stopped before parsing; each save
		// creates a new thread, so every old one needs to end.
		ProcessDialogUtils.closeProgressDilog();
		String result = msg.getData().getString("Result");
		// 销毁
		if (mHandler != null)
		{
		    mHandler.removeCallbacksAndMessages(null);
		    mHandler.getLooper().quit();
		}
		try
		{
		    // Message must be present in the reply, because getString throws when it is missing
		    // and control jumps to the catch below.
		    JSONObject jo = new JSONObject(result);
		    int status = jo.optInt("Status");
		    String message = jo.getString("Message");
		    if (status == 0)
		    {
			ToastUtil.showShortToast(NewOrderActivity.this, "保存成功");
			// 编辑时不保存业务员、渠道、客户区域
			if (!flag)
			{
			    // A newly created order remembers its salesman, channel and customer area in
			    // preferences; saving an edit leaves the stored values alone.
			    SharedPreferences.Editor editor = mPreferences.edit();
			    editor.putString("staffId", orderFragment.mStaffId);// 业务员
			    editor.putString("staffName", orderFragment.mStaffName);// 业务员
			    editor.putString("channelId", orderFragment.channelId);
			    editor.putString("channelName", orderFragment.channelName);
			    editor.putString("customerAreaId", orderFragment.customerAreaId);
			    editor.putString("customerAreaName", orderFragment.customerAreaName);
			    editor.commit();
			}
			orderFragment.etCustomerCode.setOnFocusChangeListener(null);

			// Result code 321 tells the caller the order was saved, and the activity closes.
			NewOrderActivity.this.setResult(321);
			finish();
		    }
		    else if (status == -4 || status == -3 || status == -990
			    || status == -2)
		    {
			AlertAnimateUtil.showReLoginDialog(NewOrderActivity.this,
				"异常登录", message);
		    }
		    else
		    {
			ToastUtil.showShortToast(NewOrderActivity.this, message);
		    }
		}
		catch (Exception e)
		{
		    ProcessDialogUtils.closeProgressDilog();
		    e.printStackTrace();
		    // An unparseable reply or a missing Message key shows the same network-error toast.
		    ToastUtil.showShortToast(NewOrderActivity.this, "网络异常");
		}
		break;
	    }

	}
    };
}
