/*
 * Runs a log screen whose three tabbed fragments (all, not commented, commented) sit in a
 * ViewPager, with a drawer for filtering by creator and date range. Tapping the creator row
 * fetches a user list from the server and shows it in a searchable multi-select dialog; confirming
 * stores the chosen user IDs, comma-joined, in stringID. Both dates come from one shared
 * TimePickerInfo whose listener is replaced before each use. Confirming the drawer turns these
 * filters into name-value pairs via createList and passes them to the fragment on the current tab.
 * A static reply bar is placed just above the soft keyboard and hidden on outside taps, on back,
 * or when the keyboard closes.
 */
package com.tortenia.iboss.activity.log;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.adapter.LogActivityAdapter;
import com.tortenia.iboss.adapter.TitleFragmentPagerAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.interfaces.SoftKeyBoardListener;
import com.tortenia.iboss.model.LogAddAuthorityInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: LogActivity 
* @Description: 日志界面
 */
@SuppressLint({ "InflateParams", "HandlerLeak", "InlinedApi", "ServiceCast", "ClickableViewAccessibility" })
public class LogActivity extends IBossBaseFragementActivity
{

	/** 创建人时间控件,开始时间控件,结束时间控件*/
	private RelativeLayout rlReservoir, rlFromDate, rlToDate;
	/** 创建人名称控件,重置侧拉栏按钮 ,确定侧拉栏按钮 ,开始时间控件,结束时间控件*/
	private TextView tvReservoir, btnReset, btnSure, tvFromDate, tvToDate;
	/** 侧拉栏确定按钮,侧拉栏关闭按钮 */
	private TextView tvSure, tvClose;
	/** 返回控件*/
	private ImageView ivLeft;
	/** 添加控件 ,侧拉栏关闭 */
	private ImageView ivRight;
	/** 创建人List选择界面 */
	private ListView lvChoose;
	/** 标题控件 */
	private TextView tvCenter;
	/** 可拉动下拉选择的控件*/
	private GenericDrawerLayout mDrawerlayout;
	/** 全部/未点评/已点评界面控件*/
	private PagerSlidingTabStrip mIndicator;
	/** 控制全部/未点评/已点评界面内容 */
	private ViewPager mViewPager;
	/** 点击下拉控件 */
	private LinearLayout tvDrawerlayout, llRight;
	/** 控制全部/未点评/已点评界面滑动的适配器*/
	private TitleFragmentPagerAdapter mAdapter;
	/** 储存全部,未点评,已点评界面标题名称的集合*/
	private ArrayList<String> mDatas;

	/** 储存创建人名的集合*/
	private ArrayList<LogAddAuthorityInfo> LogAddAuthorityInfoList;
	/** 创建人选择界面适配器*/
	private LogActivityAdapter logAddAuthorityAdapter;
	/** 用于储存全部,未点评,已点评界面的集合*/
	private ArrayList<Fragment> mListFragment;
	/** 用于对话框展示*/
	private Dialog mDialog;
	/** 创建人id 或者区域id*/
	private String stringID;
	/** 全部界面*/
	private LogFragment logFragment;
	/** 已点评界面*/
	private HaveCommentsFragment haveCommentsFragment;
	/** 未点评界面*/
	private NoReadFragment noReadFragment;
	/** 选择时间控件*/
	private TimePickerInfo mDatePicker;
	/** 搜索创建人控件*/
	private EditText etSearch;
	/** 日志内容评论控件*/
	public static EditText etComment;
	/** 评论回复控件*/
	public static Button sendBtn;
	/** 回复框控件*/
	public static RelativeLayout rlSendMsg;
	/**判断点击的时间是关闭还是开起侧拉栏 true:开启     false:关闭 */
	private boolean isOpen = false;
	/**开始时间,结束时间*/
	private Date mFromDate,mToDate;
	/**获取屏幕的宽度和高度 */
	private DisplayMetrics metric;
	
	// Supplies the layout whose views findViewById looks up.
	@Override
	protected void initContentView()
	{
		setContentView(R.layout.activity_fragment_log);
	}

	// Drawer children are looked up on the separately inflated view, which is attached to the
	// GenericDrawerLayout; all other views come from the activity layout.
	@Override
	protected void findViewById()
	{
		View view = LayoutInflater.from(this).inflate(
				R.layout.drawerlayout_log, null);
		tvSure = (TextView) view.findViewById(R.id.btn_sure);
		mDrawerlayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerlayout.setContentLayout(view);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		rlToDate = (RelativeLayout) view.findViewById(R.id.rl_zero_inventory);
		tvToDate = (TextView) view.findViewById(R.id.tv_zero_inventory);
		rlFromDate = (RelativeLayout) view.findViewById(R.id.rl_brand);
		tvFromDate = (TextView) view.findViewById(R.id.tv_brand);
		tvReservoir = (TextView) view.findViewById(R.id.tv_reservoir);
		rlReservoir = (RelativeLayout) view.findViewById(R.id.rl_reservoir);
		tvDrawerlayout = (LinearLayout) findViewById(R.id.ll_drawerlayout);
		llRight = (LinearLayout) findViewById(R.id.layout_right);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		mIndicator = (PagerSlidingTabStrip) findViewById(R.id.vpi_merger);
		mViewPager = (ViewPager) findViewById(R.id.vp_merger);
		// These reply views are static, so they hold the views of whichever instance last ran this
		// method.
		rlSendMsg = (RelativeLayout) findViewById(R.id.rl_reply);
		etComment = (EditText) findViewById(R.id.et_reply);
		sendBtn = (Button) findViewById(R.id.btn_reply);
		
		// Titles and fragments are paired by index in the pager adapter, and the tab positions 0,
		// 1, 2 are what the drawer confirm handler maps to a record status.
		mDatas = new ArrayList<String>();
		mDatas.add("全部");
		mDatas.add("未点评");
		mDatas.add("已点评");
		logFragment = new LogFragment();
		noReadFragment = new NoReadFragment();
		haveCommentsFragment = new HaveCommentsFragment();
		mListFragment = new ArrayList<Fragment>();
		mListFragment.add(logFragment);
		mListFragment.add(noReadFragment);
		mListFragment.add(haveCommentsFragment);
		
		//标题右侧点击监听事件(打开日志新增界面)
		ivRight.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent();
				i.setClass(LogActivity.this, LogAddActivity.class);
				// Request code 100; onActivityResult checks only the result code, not this request
				// code.
				LogActivity.this.startActivityForResult(i, 100);
			}
		});
	}

	@Override
	protected void setOnClick()
	{
		//键盘监听事件
	    SoftKeyBoardListener.setListener(LogActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			
			// Sets the bar's top margin so it sits right above the keyboard: screen height minus
			// keyboard height minus bar height minus status bar height. Example: 1920 − 800 − 120
			// − 60 gives a margin of 940 px.
			@Override
			public void keyBoardShow(int height) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)rlSendMsg.getLayoutParams();
				// metric is created in setTitleBar and must exist by the time the keyboard first
				// appears.
				params.setMargins(0, metric.heightPixels - height - rlSendMsg.getHeight()- getStatusBarHeight(), 0, 0);//获取屏幕的高度
				rlSendMsg.setLayoutParams(params);

			}
			
			@Override
			public void keyBoardHide(int height) {
				// Any unsent reply text is discarded whenever the keyboard closes.
				etComment.setText("");
				etComment.setHint("");
				rlSendMsg.setVisibility(View.GONE);
			}
		});
		//创建  区域监听事件
		rlReservoir.setOnClickListener(new OnClickListener()
		{
			// This is the only caller of baseinfo, so both the parsing and the dialog always take
			// their "authority" branch.
			@Override
			public void onClick(View v)
			{
				//获取部门列表
				baseinfo("authority");
			}
		});
		//选择结束时间的监听时间
		rlToDate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The picker is shared with the start date, so its listener must be replaced
				// before showing, or the chosen date would go to the last field set up. It opens
				// on the saved end date, or on today if none is set.
				initToDataPicker();
				if (mToDate == null) {
					mDatePicker.show(new Date());
				} else {
					mDatePicker.show(mToDate);
				}
			}
		});
		//侧拉菜单关闭监听事件
		tvClose.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDrawerlayout.switchStatus();
			}
		});
		//侧拉舍弃监听事件
		btnReset.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only clears labels and filters; nothing reloads until the drawer is confirmed,
				// which then sends empty values for all three filters.
				tvReservoir.setText("请选择创建人");
				tvFromDate.setText("请选择开始日期");
				tvToDate.setText("请选择结束日期");
				mFromDate = null;
				mToDate = null;
				stringID = "";
			}
		});

		//侧拉菜单确认监听事件
		tvSure.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Maps tab to RecordStatus: tab 0 sends 2 (all), tab 1 sends 0 (not commented),
				// tab 2 sends 1 (commented). Any other position loads nothing, but the drawer
				// still closes.
				switch (mIndicator.currentPosition)
				{
					case 0:
						logFragment.loadData(createList(2));
						break;
					case 1:
						noReadFragment.loadData(createList(0));
						break;
					case 2:
						haveCommentsFragment.loadData(createList(1));
						break;
				}
				mDrawerlayout.switchStatus();
			}
		});
		
		
		// A zero touch size when closed, together with setOpennable(false), leaves the drawer to
		// be opened through switchStatus from the filter bar rather than by dragging.
		mDrawerlayout.setTouchSizeOfOpened(dip2px(this, 500));//界面触摸尺寸打开大小
		mDrawerlayout.setTouchSizeOfClosed(dip2px(this, 0));//界面触摸尺寸关闭的大小
		mDrawerlayout.setOpaqueWhenTranslating(true);//平移时不透明度为真
		mDrawerlayout.setOpennable(false);//禁用滑动打开
		float density = getResources().getDisplayMetrics().density;
		// Converts 50 dp to rounded pixels, e.g. density 3 gives 150.5, truncated to 150.
		mDrawerlayout.setDrawerEmptySize((int) (0.5f + density * 50));//设置抽屉为空滑动距离（px）
		//侧拉栏监听
		mDrawerlayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
			@Override
			public void onStartOpen() {
			}

			@Override
			public void onEndOpen() {
				// isOpen changes only when an open or close animation finishes, so during an
				// animation it still holds the previous state; onBackPressed relies on it.
				isOpen = true;
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onEndClose() {
				isOpen = false;
			}

			@Override
			public void onPreOpen() {

			}

			@Override
			public void onTranslating(int direction, float distance, float fraction) {

			}
		});

		//选择开始时间的监听事件
		rlFromDate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				initFromDataPicker();
				if (mFromDate == null) {
					mDatePicker.show(new Date());
				} else {
					mDatePicker.show(mFromDate);
				}
			}
		});

		tvDrawerlayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDrawerlayout.switchStatus();
			}
		});
		
		//标题左侧点击监听事件(结束当前界面)
		ivLeft.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		// An offscreen limit of 5 is above the three pages, so once created every fragment is kept
		// and can be reloaded while not visible; the indicator's currentPosition, read elsewhere,
		// tracks this pager.
		mAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), mListFragment, mDatas);
		//设置保留屏幕外页面数量
		mViewPager.setOffscreenPageLimit(5);
		//设置适配器
		mViewPager.setAdapter(mAdapter);
		//设置ViewPager
		mIndicator.setViewPager(mViewPager);
	}

	//隐藏软键盘等操作
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// On a press outside the visible reply bar, the bar is cleared and hidden and the keyboard
		// dismissed. The event is still passed to super, so the touched view gets it as well.
		if (ev.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (isShouldHideInput(rlSendMsg, ev) && rlSendMsg.getVisibility() == View.VISIBLE)
			{
				etComment.setText("");
				etComment.setHint("");
				rlSendMsg.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) etComment.getContext().getSystemService(INPUT_METHOD_SERVICE);
			 	if (imm.isActive())
		 		{
			 		//隐藏软键盘
			 		imm.hideSoftInputFromWindow(etComment.getApplicationWindowToken(), 0);
		 		}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// Besides the title bar, this creates the display metrics and the date picker that the
	// listeners from setOnClick use later.
	@Override
	protected void setTitleBar()
	{
		//日志界面标题右边添加按钮
		llRight.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setBackgroundResource(R.drawable.title_add);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("日志");
		ivLeft.setVisibility(View.VISIBLE);
		
		// Full display height, used as the base for the reply bar's margin.
		metric = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(metric); 
		
		// One year-month-day picker serves both start and end dates; wheels wrap around and back
		// or outside taps cancel it.
		mDatePicker = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		//设置选择器可循环
		mDatePicker.setCyclic(true);
		mDatePicker.setCancelable(true);

	}

	//添加界面刷新时列表会刷新
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 101 from the add screen triggers a reload. The visible tab reloads
		// first, then the "all" and "not commented" tabs, since a new log is not yet commented.
		// Exceptions from the not-commented reload are ignored in cases 0 and 2, but not in case
		// 1.
		if (101 == resultCode)
		{
			switch (mIndicator.currentPosition)
			{
				case 0:
					logFragment.loadData();
					try {
						noReadFragment.loadData();
					} catch (Exception e) {}
					
					break;
				case 1:
					noReadFragment.loadData();
					logFragment.loadData();
					break;
				case 2:
					haveCommentsFragment.loadData();
					//新日志未点评:全部、未点评界面也要刷新(未点评界面未显示过时会在显示时加载)
					logFragment.loadData();
					try {
						noReadFragment.loadData();
					} catch (Exception e) {}
					break;
			}
		}
	}
	
	// Each back press removes one layer: the reply bar first, then an open date picker, then the
	// open drawer, and only then the default back action.
	@Override
	public void onBackPressed()
	{
		//点击返回时是否屏幕是否在编辑角色状态
		if(rlSendMsg.getVisibility() == View.VISIBLE )
		{
			etComment.setText("");
			etComment.setHint("");
			rlSendMsg.setVisibility(View.GONE);
			//获取Android框架服务
			InputMethodManager imm = (InputMethodManager) rlSendMsg.getContext().getSystemService(INPUT_METHOD_SERVICE);
			//判断当前软键盘是否活跃。
			if (imm.isActive()) 
			{
				//强制隐藏软键盘
				imm.hideSoftInputFromWindow(rlSendMsg.getApplicationWindowToken(), 0);
			}
		}
		//判断是否打开侧拉栏
		else if(isOpen)
		{
			//判断时间选择控件是否打开
			if (mDatePicker.isShowing()) 
			{
				mDatePicker.dismiss();
			}
			else
			{
				mDrawerlayout.switchStatus();
			}
		} 
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dpValue)
	{
		// Adds 0.5 before truncating to round to the nearest pixel, e.g. 500 dp at density 2.75
		// gives 1375.5, then 1375.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) ((dpValue * scale) + 0.5f);
	}	
		
	/**
	 * 获取创建人列表
	 * @param str
	 */
	private void baseinfo(final String str)
	{
		// The progress dialog shown here is closed in both onSuccess and onFailure. Credentials
		// and server address come from the base activity.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetDailyRecordReplyAndComment");//方法名
		params.put("AccountCode", mAccountCode);//主键
		params.put("UserCode", mUserCode);//用户编号
		params.put("UserPassword", mPassword);//用户密码
		params.put("SessionKey", mSessionKey);//交换密钥

		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(LogActivity.this)
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				// A new list is built for every response, so a non-zero status leaves it empty
				// while the shared static list keeps its earlier contents.
				LogAddAuthorityInfoList = new ArrayList<LogAddAuthorityInfo>();

				try
				{
					JSONObject jsonObject = new JSONObject(content);// 获取JSON对象
					// 获取错误状态码
					switch (jsonObject.getInt("Status"))
					{
					// 状态码为0(默认为0)
						case 0:
						// Result holds the array as a JSON string, and each element is itself
						// parsed from a string; optString yields an empty string for missing keys.
						JSONArray result = new JSONArray(jsonObject.getString("Result"));
						if (str.equals("authority"))
						{
							for (int i = 0; i < result.length(); i++)
							{
								JSONObject jsonData = new JSONObject(result.getString(i));
				
								LogAddAuthorityInfo info = new LogAddAuthorityInfo();
								info.setUserName(jsonData.optString("UserName"));
								info.setUserID(jsonData.optString("UserID"));
								info.setUserCode(jsonData.optString("UserCode"));
								info.setOrganizationID(jsonData.optString("OrganizationID"));
								info.setOrganizationCode(jsonData.optString("OrganizationCode"));
								info.setOrganizationName(jsonData.optString("OrganizationName"));
								info.setOrganizationFullName(jsonData.optString("OrganizationFullName"));
								LogAddAuthorityInfoList.add(info);
							}
							// Published in a static field because the dialog and its search filter
							// read the full list from there.
							Comment.logAddAuthorityInfos = LogAddAuthorityInfoList;
						}
						
						// The dialog opens only on status 0; every other path shows a message
						// instead.
						showltDialog(str);break;
						
					// 登录状态失效
					case -4:
					// These four statuses open the re-login dialog with the server's message; any
					// other non-zero status only shows a toast.
					case -990:
					case -3:
					case -2:
						AlertAnimateUtil.showReLoginDialog(LogActivity.this, "异常登录", jsonObject.getString("Message"));break;
					
					default:;
						ToastUtil.showShortToast(LogActivity.this, jsonObject.getString("Message"));	
					}
				} catch (JSONException e)
				{
					// A parse failure shows a toast, and the progress dialog is still closed after
					// the try block.
					e.printStackTrace();
					ToastUtil.showShortToast(LogActivity.this, "数据解析异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				
				// Shows the response body if there is one, otherwise a generic network error
				// message.
				if (content != null && content.length() > 0)
					ToastUtil.showShortToast(LogActivity.this, content);
				else
					ToastUtil.showShortToast(LogActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}
	
	/**
	 * 显示自定义的ListView对话框
	 * @param type
	 */
	private void showltDialog(final String type)
	{
		
		// One dialog instance is reused, but fresh content is inflated on each call, so listeners
		// below are bound to new views every time.
		if (mDialog == null)
		{
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
		// An AlertDialog installs its own layout when shown, so the custom view is set after
		// show() to replace it.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizing the window to the full display makes the dialog cover the screen.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		lvChoose = (ListView) view.findViewById(R.id.lv_dialog_select_list);
		etSearch = (EditText) view.findViewById(R.id.et_dialog_select_search);
		btnSure = (TextView) view.findViewById(R.id.dialog_select_right);
		
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		//允许对话框中的输入框弹出软键盘
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		if (type.equals("authority"))
		{
			// logAuthorityInfos is the list the adapter's positions index into; it starts as the
			// full fetched list with nothing checked.
			Comment.logAuthorityInfos = Comment.logAddAuthorityInfos;
			logAddAuthorityAdapter = new LogActivityAdapter(this);
			logAddAuthorityAdapter.setData(Comment.logAuthorityInfos);
			logAddAuthorityAdapter.uncheckAll();
			lvChoose.setAdapter(logAddAuthorityAdapter);
			btnSure.setVisibility(View.VISIBLE);
		}
		
		etSearch.addTextChangedListener(new TextWatcher()
		{
			private ArrayList<LogAddAuthorityInfo> mAddAuthorityInfos;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count){}
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after){}
		
			@Override
			public void afterTextChanged(Editable s)
			{
				// Matches the search text as a substring of UserName, OrganizationName and
				// UserCode joined together. Example: "Li" + "Sales" + "007" gives "LiSales007",
				// which matches "s00". Empty text matches every entry, because indexOf of "" is 0.
				if (type.equals("authority"))
				{
					mAddAuthorityInfos = new ArrayList<LogAddAuthorityInfo>();
					
					for (int i = 0; i < Comment.logAddAuthorityInfos.size(); i++)
					{
						String addAuthorityInfoType = Comment.logAddAuthorityInfos.get(i).getUserName().toString() + Comment.logAddAuthorityInfos.get(i).getOrganizationName().toString() + Comment.logAddAuthorityInfos.get(i).getUserCode().toString();

						int index = addAuthorityInfoType.indexOf(etSearch.getText().toString());

						if (index >= 0)
						{
							mAddAuthorityInfos.add(Comment.logAddAuthorityInfos.get(i));
						}

						// A new unchecked adapter is installed as entries are scanned, so typing
						// clears any earlier selection. If the full list is empty, the old adapter
						// stays in place.
						Comment.logAuthorityInfos = mAddAuthorityInfos;
						
						logAddAuthorityAdapter = new LogActivityAdapter(LogActivity.this);
						logAddAuthorityAdapter.setData(Comment.logAuthorityInfos);
						logAddAuthorityAdapter.uncheckAll();
						lvChoose.setAdapter(logAddAuthorityAdapter);
						btnSure.setVisibility(View.VISIBLE);
					}
				}
			}
		});
				
		if (type.equals("authority"))
		{
			btnSure.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Checked flags are read by position and mapped to logAuthorityInfos at the
					// same index, so the adapter and that list must stay in step.
					List<LogAddAuthorityInfo> logAddAuthorityInfoList = new ArrayList<LogAddAuthorityInfo>();
					stringID = "";
					String UserName = "";
					for (int i = 0; i < logAddAuthorityAdapter.getBooleanList().size(); i++)
					{
						if (logAddAuthorityAdapter.getBooleanList().get(i).isCheck() == true)
						{
							logAddAuthorityInfoList.add(Comment.logAuthorityInfos.get(i));
						}
					}

					if (logAddAuthorityInfoList.size() != 0)
					{
						for (int j = 0; j < logAddAuthorityInfoList.size(); j++)
						{
							//判读最后一位是否有逗号
							if (j == logAddAuthorityInfoList.size() - 1)
							{
								// The last item gets no trailing comma, e.g. IDs 12 and 7 give
								// "12,7". With nothing checked, stringID stays empty and the
								// placeholder label returns.
								stringID = stringID + logAddAuthorityInfoList.get(j).getUserID();
								UserName = UserName + logAddAuthorityInfoList.get(j).getUserName();
							} else
							{
								stringID = stringID + logAddAuthorityInfoList.get(j).getUserID() + ",";
								UserName = UserName + logAddAuthorityInfoList.get(j).getUserName() + ",";
							}
						}
						
						tvReservoir.setText(UserName);
					} 
					else
					{
						tvReservoir.setText("请选择创建人");
					}
					mDialog.dismiss();// 销毁
				}
			});
		}
		
		if (type.equals("authority"))//获取创建人列表
		{
			lvChoose.setOnItemClickListener(new OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id)
				{
					// Flips the row's check flag, then redraws the list so the checkbox reflects
					// it.
					if (logAddAuthorityAdapter.getBooleanList().get(position).isCheck() == true)
					{
						logAddAuthorityAdapter.getBooleanList().get(position).setCheck(false);
					} else
					{
						logAddAuthorityAdapter.getBooleanList().get(position).setCheck(true);
					}
					logAddAuthorityAdapter.notifyDataSetChanged();
				}
			});
		}

	}
	
	/**
	 * 选择开始时间
	 */
	private void initFromDataPicker() {
		// Must run before each show of the start date, because the shared picker keeps only one
		// listener.
		mDatePicker.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(final Date date) {
				mFromDate = date;
				tvFromDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(mFromDate));
			}
		});

	}
	
	/**
	 * 选择结束时间的控件
	 */
	private void initToDataPicker() {
		// Same as the start-date setup, but it stores mToDate and fills the end-date label.
		mDatePicker.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(final Date date) {
				mToDate = date;
				tvToDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
				}
			
		});

	}
	
	/** 
	 * 重新封装传入服务器参数 
	 * 
	 * @param RecordStatus 
	 *            (0：未点评 1：已点评  2：全部)
	 * */
	@SuppressLint("SimpleDateFormat")
	private List<NameValuePair> createList(int RecordStatus) {
		// Adds four pairs in order: start date, end date, creator IDs and record status.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {

			// Formatting a null date throws, and the catch sends an empty string, so an unset date
			// is sent as "".
			params.add(new BasicNameValuePair("CreateTimeFrom",new SimpleDateFormat("yyyy-MM-dd").format(mFromDate)));
		} catch (Exception e) {
			params.add(new BasicNameValuePair("CreateTimeFrom",""));
		}
		try {

			params.add(new BasicNameValuePair("CreateTimeTo",new SimpleDateFormat("yyyy-MM-dd").format(mToDate)));
		} catch (Exception e) {
			params.add(new BasicNameValuePair("CreateTimeTo","" ));
		}
		try {

			params.add(new BasicNameValuePair("CreateUserIDs", stringID));		
		} catch (Exception e) {
			params.add(new BasicNameValuePair("CreateUserIDs", ""));
		}
		// Status 2 ("all") is sent as an empty value, i.e. no status filter; 0 and 1 are sent as
		// "0" and "1".
		if(RecordStatus==2){
			params.add(new BasicNameValuePair("RecordStatus", ""));
		}else
		{
			params.add(new BasicNameValuePair("RecordStatus", RecordStatus + ""));
		}
		
		return params;

	}
	
	/******************************* 判断触点事件是否是软键盘以外的空间给软件盘 ******************************************/
	private boolean isShouldHideInput(View v, MotionEvent event)
	{
	    // Only a RelativeLayout is tested; any other view, or null, returns false, so nothing is
	    // hidden.
	    if (v != null && (v instanceof RelativeLayout)) 
	    {
	        int[] leftTop = { 0, 0 };
	        //获取输入框当前的location位置
	        v.getLocationInWindow(leftTop);
	        int left = leftTop[0];
	        int top = leftTop[1];
	        int bottom = top + v.getHeight();
	        // Bounds come from the view's window position. Example: a 1080×120 bar at (0, 1000)
	        // counts as touched only for 0<x<1080 and 1000<y<1120; the edges themselves count as
	        // outside.
	        int right = left + v.getWidth();
	        if (event.getX() > left && event.getX() < right
	                && event.getY() > top && event.getY() < bottom) 
	        {
	            // 点击的是输入框区域，保留点击EditText的事件
	            return false;
	        } else 
	        {
	            return true;
	        }
	    }
	    return false;
	}
	
	/******************************* 手机状态栏的高度 ******************************************/
	private int getStatusBarHeight() {
	    // Reads the platform's internal status_bar_height resource ID by reflection, then turns it
	    // into pixels through this context's resources.
	    Class<?> c = null;

	    Object obj = null;

	    java.lang.reflect.Field field = null;

	    int x = 0, sbar = 0;

	    try {

	        c = Class.forName("com.android.internal.R$dimen");

	        obj = c.newInstance();

	        field = c.getField("status_bar_height");

	        x = Integer.parseInt(field.get(obj).toString());

	        sbar = getBaseContext().getResources().getDimensionPixelSize(x);

	    } 

	catch (Exception e1)

	    {

	        // On any failure the stack trace is logged and 0 is returned, so the reply bar's
	        // margin then leaves out the status bar.
	        e1.printStackTrace();

	    }

	    return sbar;

	}
}
