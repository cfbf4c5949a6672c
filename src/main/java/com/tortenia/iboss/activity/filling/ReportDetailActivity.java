/*
 * Shows the detail of one customer filing, chosen by the FilingID intent extra, and lets the user
 * browse its follow-ups and images. initContentView reads the extras and the stored appName, then
 * init sends an asynchronous detail request whose JSON reply fills the text views and builds the
 * image grids. findViewById binds the views and uses flag and appName to show the edit button and
 * to show or hide the attachment and owner rows. Section headers open and close their bodies
 * through boolean fields. Opening the follow-up section runs Getinfo, which makes a blocking
 * request on a HandlerThread and passes the reply to a main-thread Handler that builds the
 * follow-up list. The edit button opens NewFillingActivity with request code 200; a 202 result
 * stores the returned bean and reloads, and onBackPressed hands that bean back to the caller.
 */
package com.tortenia.iboss.activity.filling;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DetailFollowAdapter;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.model.DfollowInfo;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportDetailActivity extends IBossBaseActivity {
	private TextView tvTitle;
	private ImageView ivBack;
	private TextView tvCustomerName;
	private TextView tvConnectPeople;
	private TextView tvTelephone;
	private TextView tvAddress;
	private TextView tvStatus;

	private LinearLayout llBaseInfo;
	private LinearLayout llAchieveInfo;
	private LinearLayout llFitmentInfo;
	private LinearLayout llPrivacyInfo;
	private LinearLayout llBaseInfoAnother;
	private LinearLayout llAchieveInfoAnother;
	private LinearLayout llFitmentInfoAnother;
	private LinearLayout llPrivacyInfoAnother;
	
	private LinearLayout llFollowInfo;
	private ListView followlist;
	
	private LinearLayout llPicInfo;
	private GridView gview;
	private LinearLayout llGridView;
	
	private TextView tvChannelName;
	private TextView tvIntCustomerName;
	private TextView tvIntCustomerStaffName;
	private TextView tvCustomersType;
	private TextView tvCustomerTypeName;
	private TextView tvOtherContact;
	private TextView tvDeliveryArea;
	private TextView tvOrganizationName;
	private TextView tvOccupation;
	private TextView tvSalesManName;
	private TextView tvEstimateDealDate;
	private TextView tvEstimateTransactionAmount;
	private TextView tvFilingAmount;
	private TextView tvDiscussionResults;
	private TextView tvAcreage;
	private TextView tvDecorationProcessName;
	private TextView tvFurnitureColor;
	private TextView tvHousehold;
	
	private TextView tvDecorationCompany;
	private TextView tvProductDisplay;
	
	private TextView tvBirthday;
	private TextView tvGender;
	private TextView tvEstimateStartDate;
	private TextView tvHobby;
	private TextView tvPhysicalCharacteristics;
	private TextView tvEducational;
	private TextView tvFocusPelple;
	private TextView tvUserName;
	private TextView likestytle;
	
	private TextView tvRemarks;
	
	private TextView tvValueFlg;
	
	private ImageView ivBase;
	private ImageView ivAchieve;
	private ImageView ivFitment;
	private ImageView ivPrivacy;
	private ImageView ivPicInfo;
	private ImageView ivFollowInfo;

	/**
	 * Open/closed state of each collapsible section, one flag per header; all start false, so the
	 * first tap on a header opens its body and swaps its arrow to arrow_up.
	 */
	private boolean baseinfob;
	private boolean achieveinfob;
	private boolean fitmentinfob;
	private boolean privacyinfob;
	private boolean picinfob;
	private boolean followinfob;
	private boolean attachmentpicinfob;
	
	/**
	 * Built again on every run of followRunnable, so each follow-up request carries the current
	 * session fields and FilingID.
	 */
	private List<NameValuePair> requestParam;
	/**
	 * Read from the FilingID extra; it is the key sent in both the detail and follow-up requests
	 * and is passed to the edit screen as fillingId.
	 */
	private int mFilingID;
	
	private String flag; // 来源标识，为filling时显示编辑按钮
	
	private TextView tvRight;
	
	/**
	 * Stays null until the edit screen returns result 202; onBackPressed uses its non-null state
	 * to decide whether to report a change to the caller.
	 */
	private ReportlistInfo reportlistInfo;
	
	/**
	 * Read from preferences with an empty default; it picks the row layout in findViewById and
	 * which JSON tables init reads images from.
	 */
	private String appName;
	
	/**
	 * When true the telephone is shown as asterisks of the same length; otherwise spaces are
	 * stripped from it. It is also forwarded to the edit screen.
	 */
	private boolean telePhoneFlag;
	private LinearLayout llDetailAddress;
	private LinearLayout llDetailAddressLine;
	private LinearLayout llBuilding;
	private LinearLayout llBuildingLine;
	private TextView tvDetailAddress;
	private TextView tvBuilding;
	
	private TextView tvDepositAmount;
	private LinearLayout llUser;
	private LinearLayout llUserDivider; 
	
	private LinearLayout llAttachmentPicInfo;
	private LinearLayout llAttachmentGridView;
	private GridView attachmentGview;
	private ImageView ivAttachmentPicInfo;
	
	/**
	 * Filled only on the empty-appName path of init, from Table2, and read by the attachment
	 * grid's click listener with the same indexes the adapter uses.
	 */
	private List<ImagePath> attachmentImagePaths;
	
	private DetailImgAdapter attachmentAdapter;
	
	private TextView tvDealStatus;
	
	private TextView tvCheckStatus;
	
	/**
	 * Created on the first Getinfo call and reused by later ones; onDestroy quits it so its looper
	 * stops.
	 */
	private HandlerThread handlerThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All real setup happens in the overridden hooks below; findViewById reads flag and
		// appName, so it depends on initContentView having run first.
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		if (handlerThread != null) {
			// quit() stops the worker looper and drops follow-up requests that are still queued
			// and have not started.
			handlerThread.quit();
		}
		super.onDestroy();
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_report_detail);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The three extras come from the screen that opened this one; a missing boolean reads as
		// false and a missing int as 0.
		telePhoneFlag=bundle.getBoolean("telePhoneFlag");
		mFilingID = bundle.getInt("FilingID");
		flag = bundle.getString("flag");
		
		// Defaults to an empty string when the preference is absent, which selects the full layout
		// and the Table3/Table2 image path in init.
		appName = mPreferences.getString("appName", "");
		
		// Starts the detail download at once; its callback writes into the views that findViewById
		// binds.
		init();
	}
	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvCustomerName = (TextView) findViewById(R.id.CustomerName);
		tvConnectPeople = (TextView) findViewById(R.id.Contacts);
		tvTelephone = (TextView) findViewById(R.id.Telephone);
		tvAddress = (TextView) findViewById(R.id.Address);
		tvDetailAddress = (TextView) findViewById(R.id.detailAddress);
		llDetailAddress = (LinearLayout) findViewById(R.id.llDetailAddress);
		llDetailAddressLine = (LinearLayout) findViewById(R.id.llDetailAddressLine);
		llBuilding = (LinearLayout) findViewById(R.id.llBuilding);
		llBuildingLine = (LinearLayout) findViewById(R.id.llBuildingLine);
		tvBuilding = (TextView) findViewById(R.id.tvBuilding);
		tvStatus = (TextView) findViewById(R.id.Status);
		tvCustomersType = (TextView) findViewById(R.id.CustomersType);
		tvDepositAmount=(TextView) findViewById(R.id.depositAmountTv);
		
		llBaseInfo = (LinearLayout) findViewById(R.id.baseinfo);
		tvCheckStatus = (TextView) findViewById(R.id.checkstatus);
		llAchieveInfo = (LinearLayout) findViewById(R.id.achievementinfo);
		llFitmentInfo = (LinearLayout) findViewById(R.id.fitmentinfo);
		llPrivacyInfo = (LinearLayout) findViewById(R.id.privacyinfo);
		
		llBaseInfoAnother = (LinearLayout) findViewById(R.id.baseinfo2);
		llAchieveInfoAnother = (LinearLayout) findViewById(R.id.achievementinfo2);
		llFitmentInfoAnother = (LinearLayout) findViewById(R.id.fitmentinfo2);
		llPrivacyInfoAnother = (LinearLayout) findViewById(R.id.privacyinfo2);
		
		tvChannelName = (TextView) findViewById(R.id.tvchannel);//渠道名称 ChannelName
		tvCustomerTypeName = (TextView) findViewById(R.id.property2);//客户属性 CustomerTypeName
		tvOtherContact = (TextView) findViewById(R.id.connect2);//其他联系方式 OtherContact
		tvDeliveryArea = (TextView) findViewById(R.id.aero2);//送货区域   DeliveryArea
		tvOrganizationName = (TextView) findViewById(R.id.achievementbm2);//业绩部门 OrganizationName
		tvSalesManName = (TextView) findViewById(R.id.counterman2);//业绩归属 SalesManName
		tvUserName = (TextView) findViewById(R.id.tv_user);//所属员工SelectUserName
		tvIntCustomerName = (TextView) findViewById(R.id.customers2);//意向客户 IntCustomerName 
		tvIntCustomerStaffName = (TextView) findViewById(R.id.customersyg2);//意向员工IntCustomerStaffName 
		tvEstimateDealDate = (TextView) findViewById(R.id.comdate2);//预计成交日期 EstimateDealDate
		tvEstimateTransactionAmount = (TextView) findViewById(R.id.summoney2);//估计成交金额 
		tvFilingAmount = (TextView) findViewById(R.id.cast2);// 立案金额
		tvDiscussionResults = (TextView) findViewById(R.id.cvresult2);// 洽谈结果
		tvAcreage = (TextView) findViewById(R.id.roomaero2);// 房间面积
		tvDecorationProcessName = (TextView) findViewById(R.id.progress2);// 装修进度
		tvFurnitureColor = (TextView) findViewById(R.id.furniturecollor2);// 色系
		tvHousehold = (TextView) findViewById(R.id.housetype2);// 户型
		
		tvDecorationCompany = (TextView) findViewById(R.id.decoratecpy2);//工程公司
		tvProductDisplay = (TextView) findViewById(R.id.showway2);//产品展示
		
		tvEstimateStartDate = (TextView) findViewById(R.id.stdate2);//拟开工日期 EstimateStartDate
		tvBirthday = (TextView) findViewById(R.id.birthday2);//生日 Birthday
		tvGender = (TextView) findViewById(R.id.sex2);//性别
		tvOccupation = (TextView) findViewById(R.id.prefession2);//职业 Occupation 
		tvHobby = (TextView) findViewById(R.id.hobby2);//爱好 Hobby 
		likestytle = (TextView) findViewById(R.id.likestytle2);//喜欢风格LoveStyle
		tvPhysicalCharacteristics = (TextView) findViewById(R.id.characteristic2);//身体特征 
		tvEducational = (TextView) findViewById(R.id.education2);//文化程度 
		tvFocusPelple = (TextView) findViewById(R.id.livecrowd2);//FocusPelple
		
		ivBase = (ImageView) findViewById(R.id.ivbaseinfo);
		ivAchieve = (ImageView) findViewById(R.id.ivachievementinfo);
		ivFitment = (ImageView) findViewById(R.id.ivfitmentinfo);
		ivPrivacy = (ImageView) findViewById(R.id.ivprivacyinfo);
		gview = (GridView) findViewById(R.id.detailview);
		llPicInfo = (LinearLayout) findViewById(R.id.picinfo);
		llAttachmentPicInfo= (LinearLayout) findViewById(R.id.attachment_picinfo);
		
		// Its LayoutParams top margin is changed below to fit whether the rows above it are shown.
		llFollow = (LinearLayout) findViewById(R.id.llFollowInfo);
		
		llAttachmentGridView = (LinearLayout) findViewById(R.id.attachmentgridview);
		attachmentGview = (GridView) findViewById(R.id.attachmentdetailview);
		
		llFollowInfo = (LinearLayout) findViewById(R.id.followinfo);
		llGridView = (LinearLayout) findViewById(R.id.dgrideview);
		ivPicInfo = (ImageView) findViewById(R.id.ivpicinfo);
		ivAttachmentPicInfo = (ImageView) findViewById(R.id.ivattachmentpicinfo);
		
		followlist = (ListView) findViewById(R.id.dlistview);
		llListInfo = (LinearLayout) findViewById(R.id.dfollowbody);
		
		ivFollowInfo = (ImageView) findViewById(R.id.ivfollowinfo);
		tvValueFlg = (TextView) findViewById(R.id.valueflag);
		
		tvRemarks = (TextView) findViewById(R.id.tvRemarks);
		
		tvRight = (TextView) findViewById(R.id.tv_right);
		
		llUser= (LinearLayout) findViewById(R.id.llUser);
		llUserDivider = (LinearLayout) findViewById(R.id.llUserDivider); 
		
		// The null check comes first because flag is absent when the caller gave no flag extra.
		if(flag!=null && flag.equals("filling")){//报备入口显示编辑按钮
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setText("编辑");
		}
		// Empty appName shows the attachment section and the owner row and gives the follow-up
		// header a 10 top margin. The one specific appName value below hides both and sets the
		// margin to 0. Any other value leaves the layout's own defaults.
		if(TextUtils.isEmpty(appName)){
			llAttachmentPicInfo.setVisibility(View.VISIBLE);
			llUser.setVisibility(View.VISIBLE);
			llUserDivider.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams  params = (LayoutParams) llFollow.getLayoutParams();
			params.topMargin = 10;
		}else{
			if(appName.equals("顺城")){
				llAttachmentPicInfo.setVisibility(View.GONE);
				llUser.setVisibility(View.GONE);
				llUserDivider.setVisibility(View.GONE); 
				LinearLayout.LayoutParams  params = (LayoutParams) llFollow.getLayoutParams();
				params.topMargin = 0;
			}
		}
		
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("客户报备明细");
		ivBack.setVisibility(View.VISIBLE);
		
		tvDealStatus = (TextView) findViewById(R.id.deal_status);
	}
	
	@Override
	protected void setOnclick() {
		// Opens the edit screen with flag "1" and the current FilingID under request code 200;
		// onActivityResult treats the pair 200/202 as a saved edit and reloads.
		tvRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putString("flag", "1");
				b.putInt("fillingId", mFilingID);
				intent.putExtras(b);
				intent.putExtra("telePhoneFlag", telePhoneFlag);
				intent.setClass(ReportDetailActivity.this, NewFillingActivity.class);
				startActivityForResult(intent,200);
			}
		});
		
 		ivBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed so the edited bean, if any, is still returned to the
				// caller.
				onBackPressed();
			}
		});
		
 		llFollowInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every time the section opens, Getinfo fetches the follow-ups again; closing only
				// hides the list and sends no request.
				followinfob = !followinfob;
				if(followinfob){
					Getinfo();
					llListInfo.setVisibility(View.VISIBLE);
 					ivFollowInfo.setImageResource(R.drawable.arrow_up);
				}else{
					ivFollowInfo.setImageResource(R.drawable.arrow_down);
					llListInfo.setVisibility(View.GONE);
				}

			}
		});
		
 		llPicInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only shows or hides the grid; its contents are set by init.
				picinfob = !picinfob;
				if(picinfob){
					llGridView.setVisibility(View.VISIBLE);
					ivPicInfo.setImageResource(R.drawable.arrow_up);
				}else{
					ivPicInfo.setImageResource(R.drawable.arrow_down);
					llGridView.setVisibility(View.GONE);
				}
			}
		});
 		
 		llAttachmentPicInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The attachment grid is filled only when appName is empty; with other values this
				// header is hidden or the grid stays empty.
				attachmentpicinfob= !attachmentpicinfob;
				if(attachmentpicinfob){
					llAttachmentGridView.setVisibility(View.VISIBLE);
					ivAttachmentPicInfo.setImageResource(R.drawable.arrow_up);
				}else{
					ivAttachmentPicInfo.setImageResource(R.drawable.arrow_down);
					llAttachmentGridView.setVisibility(View.GONE);
				}
			}
		});
 		
 		llBaseInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each of the four info headers below works the same way, each with its own flag,
				// body and arrow.
				baseinfob = !baseinfob;
				if(baseinfob){
					llBaseInfoAnother.setVisibility(View.VISIBLE);
					ivBase.setImageResource(R.drawable.arrow_up);
				}else{
					ivBase.setImageResource(R.drawable.arrow_down);
					llBaseInfoAnother.setVisibility(View.GONE);
				}
			}
		});
 		
 		llAchieveInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				achieveinfob = !achieveinfob;
				if(achieveinfob){
					ivAchieve.setImageResource(R.drawable.arrow_up);
					llAchieveInfoAnother.setVisibility(View.VISIBLE);
				}else{
					ivAchieve.setImageResource(R.drawable.arrow_down);
					llAchieveInfoAnother.setVisibility(View.GONE);
				}
			}
		});
 		
 		llFitmentInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fitmentinfob = !fitmentinfob;
				if(fitmentinfob){
					ivFitment.setImageResource(R.drawable.arrow_up);
					llFitmentInfoAnother.setVisibility(View.VISIBLE);
				}else{
					ivFitment.setImageResource(R.drawable.arrow_down);
					llFitmentInfoAnother.setVisibility(View.GONE);
				}
			}
		});
 		
 		llPrivacyInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				privacyinfob = !privacyinfob; 
				if(privacyinfob){
					ivPrivacy.setImageResource(R.drawable.arrow_up);
					llPrivacyInfoAnother.setVisibility(View.VISIBLE);
				}else{
					ivPrivacy.setImageResource(R.drawable.arrow_down);
					llPrivacyInfoAnother.setVisibility(View.GONE);
				}
			}
		});
 		
 		gview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes imagePaths directly, which works because the grid's adapter was
				// built from that same list.
				ViewUtil.imageBrower(position, imagePaths, ReportDetailActivity.this);
			}
		});
 		
 		
 		attachmentGview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				ViewUtil.imageBrower(position, attachmentImagePaths, ReportDetailActivity.this);
			}
		});
	}
	@Override
	protected void setTitleBar() {

	}
	
	/**
	 * Shows the progress dialog, starts the worker thread on first use and queues followRunnable
	 * on it. The dialog is closed by handler on a reply or by exceptionHandler on an exception, so
	 * both paths must keep calling closeProgressDilog.
	 */
	protected void Getinfo(){
		ProcessDialogUtils.showProcessDialog(this);
		if (handlerThread == null) {
			// Once the thread is started, its looper is used to build mfHandler, so followRunnable
			// runs off the main thread.
			handlerThread = new HandlerThread("followThread",Thread.NORM_PRIORITY);
			handlerThread.start();
			mfHandler = new Handler(handlerThread.getLooper());
		}
		mfHandler.post(followRunnable);
	}
	
	/**
	 * Starts bound to the main thread's looper and is replaced in Getinfo before its first post,
	 * so followRunnable never runs through this first instance.
	 */
	private Handler mfHandler = new Handler();
	
	private Runnable followRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Runs on the worker thread. client.post here returns the body synchronously, so the
			// views are never touched here; the reply travels to the main thread as a Message.
			requestParam = new ArrayList<>();
			requestParam.add(new BasicNameValuePair("Action",
					"GetCustomerFilingFollows"));
			requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
			requestParam.add(new BasicNameValuePair("UserCode",mUserCode));
			requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
			requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
			requestParam.add(new BasicNameValuePair("FilingID", String.valueOf(mFilingID)));

			String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
			String result = null;
			try {
				result = client.post(url, requestParam,ReportDetailActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				// what = 0 is the only case handler acts on; the raw body travels in the bundle
				// under "Result".
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);

			} catch (Exception e) {
				e.printStackTrace();
				// Any exception in the request becomes a what = 0 message to exceptionHandler
				// carrying the fixed network-error text under "message".
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}
	};
	
	/**
	 * The body of the follow-up section, shown and hidden by the follow header's click listener.
	 */
	private LinearLayout llListInfo;
	
	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bb = msg.getData();
				String message = bb.getString("message");
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(ReportDetailActivity.this, message);
				break;
			default:
				break;
			}
		};
	};
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				String result = b.getString("Result");
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.optString("Message");
					if (status == 0) {
						// A fresh list each time. The adapter is replaced only when Result holds
						// at least one element, so an empty or missing array leaves the list
						// showing whatever it showed before.
						dfList = new ArrayList<DfollowInfo>();
						JSONArray jarray = jo.optJSONArray("Result");
						if(jarray!=null && jarray.length()>0){
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								DfollowInfo info = new DfollowInfo();
								// The integer fields use getInt, which throws when the key is
								// missing or not numeric. That aborts the whole list into the
								// parse-error toast, while the optString fields fall back to empty
								// text.
								info.setDecorationProcess(jobj.getInt("DecorationProcess"));//装修进度
								info.setDecorationProcessName(jobj.optString("DecorationProcessName"));//装修进度名称
								info.setFollowDate(jobj.optString("FollowDate"));//跟踪日期
								info.setFilingID(jobj.getInt("FilingID"));
								info.setFollowRemarks(jobj.optString("FollowRemarks"));//跟踪备注
								info.setFollowStatusName(jobj.optString("FollowStatusName"));//跟踪状态
								info.setDecorationProcessName(jobj.optString("DecorationProcessName"));//装修进度名称
								info.setFollowStatus(jobj.getInt("FollowStatus"));
								info.setFollowID(jobj.getInt("FollowID"));
								info.setFollower(jobj.getInt("Follower"));;
								info.setFollowerName(jobj.optString("FollowerName"));//跟踪人
								info.setTelephone(jobj.optString("Telephone"));//电话
								info.setCallTime(jobj.optString("CallTime"));//通话时长
								info.setUser(jobj.optString("SelectUserName"));//所属员工
								JSONArray photoArray = jobj.optJSONArray("FilingFollowPhotos");
								
								// photoList is reassigned per record, so each follow-up gets its
								// own list; records without photos keep whatever default image
								// list DfollowInfo has.
								if(photoArray!=null && photoArray.length()>0){
									photoList = new ArrayList<ImagePath>();
									for (int i1 = 0; i1 < photoArray.length(); i1++) {
										JSONObject ja = photoArray.optJSONObject(i1);
										String sourcepath = ja.optString("SourcePath");
										ImagePath ip = new ImagePath();
										// Each photo gets a server URL under /WebService/ and a
										// local path in <root>/iboss/cache named by
										// Md5Utils.encode(sourcepath) plus ".jpg". The same
										// sourcepath always maps to the same cache file.
										String serverPath = String.format("http://%s:%s/WebService/%s",mServerAddressIp,mServerAddressPort,sourcepath);
										ip.setServerPath(serverPath);
										String pPath = CommonUtil.getRootFilePath();
										String fileDir = pPath + "/iboss/cache";
										File file = new File(fileDir);
										if(!file.exists()){
											file.mkdirs();
										}
										String s = Md5Utils.encode(sourcepath);
										String imgName = s+".jpg";
										File f = new File(file.getAbsolutePath(),imgName);
										// Only the empty file is created here; nothing in this
										// method writes image bytes to it.
										if(!f.exists()){
											try {
												f.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										String localpath = f.getAbsolutePath();
										ip.setLocalPath(localpath);
										photoList.add(ip);
									}
									// Joins the local paths with commas and drops the last comma.
									// For paths a and b it builds "a,b," and then "a,b". The
									// substring is safe because this block runs only when
									// photoArray is non-empty, so sb ends in a comma.
									StringBuilder sb = new StringBuilder();
									for (ImagePath path : photoList) {
										String localpath = path.getLocalPath();
										sb.append(localpath);
										sb.append(",");
									}
									String imgPathArray = sb.toString();
									imgPathArray = imgPathArray.substring(0, imgPathArray.length()-1);
									info.setImgPathArray(imgPathArray);
									info.setImageList(photoList);
								}
								//获取服务端音频数据
								JSONArray soundArray = jobj.optJSONArray("FilingFollowSounds");
								// As with photos, each record with sounds gets its own list of
								// SoundPath entries, each holding the path and its SoundTime
								// duration, with 0 when SoundTime is absent.
								if(soundArray!=null &&soundArray.length()>0){
									soundList = new ArrayList<SoundPath>();
									for (int j = 0; j < soundArray.length(); j++) {
										JSONObject jo1 = soundArray.optJSONObject(j);
										String soundPath = jo1.optString("SoundPath");
										int duration = jo1.optInt("SoundTime");
										SoundPath sp = new SoundPath();
										sp.setSoundPath(soundPath);
										sp.setDuration(duration);
										soundList.add(sp);
									}
									info.setSoundList(soundList);
								}
								
								info.setDfFlag(0);
								dfList.add(info);
							}
							dfadapter = new DetailFollowAdapter(ReportDetailActivity.this, dfList);
							followlist.setAdapter(dfadapter);
							
						}
					}else if(status==-4 || status==-990 || status==-3 || status==-2){
						AlertAnimateUtil.showReLoginDialog(ReportDetailActivity.this, "异常登录", message);
						
					}else {
						ToastUtil.showShortToast(ReportDetailActivity.this, message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(ReportDetailActivity.this, "数据解析异常");
				}
				break;
			}
		};
	};
		
	private List<DfollowInfo> dfList;
	private DetailFollowAdapter dfadapter;
	private List<SoundPath> soundList;
	private List<ImagePath> photoList;
	
	/**
	 * Sends GetCustomersFilingDetail with the session fields and FilingID through the asynchronous
	 * client. It is called once from initContentView and again after each saved edit.
	 */
	private void init(){
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomersFilingDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FilingID", String.valueOf(mFilingID));
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Result is itself a JSON string whose object holds the tables. Table gives
					// the text fields, and Table1, Table2 or Table3 give the images depending on
					// appName.
					if (jsonObject.getInt("Status") == 0) {
						String result = jsonObject.getString("Result");
						JSONObject j = new JSONObject(result);
						JSONArray array = j.optJSONArray("Table");
						if(array!=null && array.length()>0){
							// Each row writes the same views, so if Table has several rows the
							// last one wins for every key it contains.
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObjectDetail = array.getJSONObject(i);
								// optInt gives 0 when ValueFlag is missing, so a missing flag
								// shows the invalid text; values other than 0 and 1 leave the
								// label unchanged.
								int value = jsonObjectDetail.optInt("ValueFlag");
								if(value ==1){
									tvValueFlg.setText("有效");
								}else if(value==0){
									tvValueFlg.setText("无效");
								}
								// optBoolean is false for anything that is not true or the string
								// "true", so a present but odd value shows the negative label.
								if (jsonObjectDetail.has("TurnoverStatus")) {
									if (jsonObjectDetail.optBoolean("TurnoverStatus")) {
										tvDealStatus.setText("成交");
									}else{
										tvDealStatus.setText("未成交");
									}
								}

								if (jsonObjectDetail.has("CheckStatus")) {
									if (jsonObjectDetail.optBoolean("CheckStatus")) {
										tvCheckStatus.setText("已审核");
									}else{
										tvCheckStatus.setText("未审核");
									}
								}

								// Each key is guarded by has(), so a key the server leaves out
								// keeps the view's previous text. On a reload after editing,
								// removed fields are not cleared.
								if (jsonObjectDetail.has("CustomerName")) {
									tvCustomerName
											.setText(jsonObjectDetail.getString("CustomerName"));
								}
								if (jsonObjectDetail.has("Contacts")) {
									tvConnectPeople
											.setText(jsonObjectDetail.getString("Contacts"));
								}
								if (jsonObjectDetail.has("Telephone")) {
									// Masking keeps only the length, for example "138 0000"
									// becomes eight asterisks; unmasked numbers lose their spaces,
									// giving "1380000".
									if (telePhoneFlag) {
										tvTelephone.setText(numberString(jsonObjectDetail.getString("Telephone")));
									}else {
										tvTelephone.setText(replaceBlank(jsonObjectDetail.getString("Telephone")));
									}
								}
								
								
								if (jsonObjectDetail.has("Address")) {
									tvAddress.setText(jsonObjectDetail.getString("Address"));
								}
								// A missing IsCommunityFlag reads as 0 and shows the free-form
								// DetailAddress row. Any other value shows the building row.
								if (jsonObjectDetail.optInt("IsCommunityFlag")==0) {
									llDetailAddress.setVisibility(View.VISIBLE);
									llDetailAddressLine.setVisibility(View.VISIBLE);
									llBuilding.setVisibility(View.GONE);
									llBuildingLine.setVisibility(View.GONE);
									if (jsonObjectDetail.has("DetailAddress")) {
										tvDetailAddress.setText(jsonObjectDetail.getString("DetailAddress"));
									}
								} else {
									llDetailAddress.setVisibility(View.GONE);
									llDetailAddressLine.setVisibility(View.GONE);
									llBuilding.setVisibility(View.VISIBLE);
									llBuildingLine.setVisibility(View.VISIBLE);
									String building= jsonObjectDetail.optString("Ban");
									String unit=jsonObjectDetail.optString("Unit");
									String floor=jsonObjectDetail.optString("Floor");
									String roomNo=jsonObjectDetail.optString("HouseNumber");
									// Empty parts stay in the text, for example Ban "3", Unit "2",
									// Floor "5", HouseNumber "501" gives "3栋 2单元/梯 5楼 501号".
									tvBuilding.setText(building+"栋"+" "+unit+"单元/梯"+" "+floor+"楼"+" "+roomNo+"号");
								}
								
								
								if (jsonObjectDetail.has("Status")) {
									tvStatus.setText(jsonObjectDetail.getString("Status"));
								}
								if (jsonObjectDetail.has("CustomersType")) {
									tvCustomersType
											.setText(jsonObjectDetail.getString("CustomersType"));
								}
								if (jsonObjectDetail.has("ChannelName")) {
									tvChannelName
											.setText(jsonObjectDetail.getString("ChannelName"));
								}
								if (jsonObjectDetail.has("CustomerTypeName")) {
									tvCustomerTypeName
											.setText(jsonObjectDetail.getString("CustomerTypeName"));
								}
								if (jsonObjectDetail.has("OtherContact")) {
									tvOtherContact
											.setText(jsonObjectDetail.getString("OtherContact"));
								}
								if (jsonObjectDetail.has("DeliveryArea")) {
									tvDeliveryArea
											.setText(jsonObjectDetail.getString("DeliveryArea"));
								}
								if (jsonObjectDetail.has("OrganizationName")) {
									tvOrganizationName
											.setText(jsonObjectDetail.getString("OrganizationName"));
								}
								if (jsonObjectDetail.has("SalesManName")) {
									tvSalesManName
											.setText(jsonObjectDetail.getString("SalesManName"));
								}
								if (jsonObjectDetail.has("SelectUserName")) {
									tvUserName.setText(jsonObjectDetail.getString("SelectUserName"));
								}
								if (jsonObjectDetail.has("IntCustomerName")) {
									tvIntCustomerName
											.setText(jsonObjectDetail.getString("IntCustomerName"));
								}
								if (jsonObjectDetail.has("IntCustomerStaffName")) {
									tvIntCustomerStaffName
											.setText(jsonObjectDetail.getString("IntCustomerStaffName"));
								}
								// FormatDate cuts the value down to yyyy-MM-dd and yields empty
								// text when it cannot parse it.
								if (jsonObjectDetail.has("EstimateDealDate")) {
									tvEstimateDealDate
											.setText(FormatDate(jsonObjectDetail.getString("EstimateDealDate")));
								}
								if (jsonObjectDetail.has("EstimateTransactionAmount")) {
									// optDouble yields NaN when the value is present but not
									// numeric; NumberUtil.DoubleToString then formats whatever it
									// gets.
									Double estimateTransactionAmount = jsonObjectDetail
											.optDouble("EstimateTransactionAmount");
									tvEstimateTransactionAmount.setText(NumberUtil
											.DoubleToString(estimateTransactionAmount));
								}
								if (jsonObjectDetail.has("FilingAmount")) {
									tvFilingAmount.setText(NumberUtil
											.DoubleToString(jsonObjectDetail.optDouble("FilingAmount")));
								}
								
								if (jsonObjectDetail.has("DetailSum")) {
									tvDepositAmount.setText(NumberUtil
											.DoubleToString(jsonObjectDetail.optDouble("DetailSum")));
								}
								 
								if (jsonObjectDetail.has("DiscussionResults")) {
									tvDiscussionResults.setText(jsonObjectDetail
											.getString("DiscussionResults"));
								}
								// getDouble throws for non-numeric text, which ends the whole
								// detail parse in the parse-error toast. %.6f always prints six
								// decimals, so 120.5 becomes "120.500000" in the default locale's
								// format.
								if (jsonObjectDetail.has("Acreage")) {
									double acreage = jsonObjectDetail
											.getDouble("Acreage");
									tvAcreage.setText(String
											.format("%.6f", acreage));
								}
								if (jsonObjectDetail.has("DecorationProcessName")) {
									tvDecorationProcessName.setText(jsonObjectDetail
											.getString("DecorationProcessName"));
								}
								if (jsonObjectDetail.has("FurnitureColor")) {
									tvFurnitureColor.setText(jsonObjectDetail
											.getString("FurnitureColor"));
								}
								if (jsonObjectDetail.has("Household")) {
									tvHousehold.setText(jsonObjectDetail.getString("Household"));
								}
								
								if (jsonObjectDetail.has("DecorationCompany")) {
									tvDecorationCompany.setText(jsonObjectDetail.getString("DecorationCompany"));
								}
								if (jsonObjectDetail.has("ProductDisplay")) {
									tvProductDisplay.setText(jsonObjectDetail.getString("ProductDisplay"));
								}
								
								
								if (jsonObjectDetail.has("EstimateStartDate")) {
									tvEstimateStartDate.setText(FormatDate(jsonObjectDetail
											.getString("EstimateStartDate")));
								}
								if (jsonObjectDetail.has("Birthday")) {
									tvBirthday.setText(FormatDate(jsonObjectDetail.getString("Birthday")));
								}
								
								if (jsonObjectDetail.has("Gender")) {
									tvGender.setText(jsonObjectDetail.getString("Gender"));
								}
								
								if (jsonObjectDetail.has("Occupation")) {
									tvOccupation.setText(jsonObjectDetail.getString("Occupation"));
								}
								if (jsonObjectDetail.has("Hobby")) {
									tvHobby.setText(jsonObjectDetail.getString("Hobby"));
								}
								if (jsonObjectDetail.has("LoveStyle")) {
									likestytle.setText(jsonObjectDetail.getString("LoveStyle"));
								}
								if (jsonObjectDetail.has("PhysicalCharacteristics")) {
									tvPhysicalCharacteristics.setText(jsonObjectDetail.getString("PhysicalCharacteristics"));
								}
								if (jsonObjectDetail.has("Educational")) {
									tvEducational.setText(jsonObjectDetail.getString("Educational"));
								}
								if (jsonObjectDetail.has("FocusPelple")) {
									tvFocusPelple.setText(jsonObjectDetail.getString("FocusPelple"));
								}
								if (jsonObjectDetail.has("Remarks")) {
									tvRemarks.setText(jsonObjectDetail.getString("Remarks"));
								}
							}
						}
						// 获取相关图片信息
						if (appName.equals("")) {
							// A new list on every load. The grid's adapter is replaced only when
							// the table has rows, so a reload with no images leaves the old
							// adapter over the list cleared in onActivityResult.
							imagePaths = new ArrayList<ImagePath>();
							JSONArray arrayDetail = j.optJSONArray("Table3");
							
							JSONArray arrayAttachmentDetail = j.optJSONArray("Table2");
							if(arrayDetail!=null && arrayDetail.length()>0){
								for (int i = 0; i < arrayDetail.length(); i++) {
									JSONObject jsonData = arrayDetail.getJSONObject(i);
									String sourcepath = jsonData.getString("FilePath");
									if(!TextUtils.isEmpty(sourcepath)){
										String serverPath = String.format(
												"http://%s:%s/WebService/%s",
												mServerAddressIp,
												mServerAddressPort,sourcepath);
										ImagePath img = new ImagePath();
										img.setServerPath(serverPath);
										String pPath = CommonUtil.getRootFilePath();
										String fileDir = pPath + "/iboss/cache";
										File file = new File(fileDir);
										if(!file.exists()){
											file.mkdirs();
										}
										String s = Md5Utils.encode(sourcepath);
										String imgName = s+".jpg";
										File fileNew = new File(file.getAbsolutePath(),imgName);
										if(!fileNew.exists()){
											try {
												fileNew.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										String localpath = fileNew.getAbsolutePath();
										img.setLocalPath(localpath);
										imagePaths.add(img);
									}
								}
								adapter = new DetailImgAdapter(imagePaths, ReportDetailActivity.this);
								gview.setAdapter(adapter);
							}
							
							// Also rebuilt on each load with empty appName; the click listener
							// reads this field, so it must match the adapter set just below.
							attachmentImagePaths =new ArrayList<ImagePath>();
							if(arrayAttachmentDetail!=null && arrayAttachmentDetail.length()>0){
								for (int i = 0; i < arrayAttachmentDetail.length(); i++) {
									JSONObject jsonData = arrayAttachmentDetail.getJSONObject(i);
									String sourcepath = jsonData.getString("SourcePath");
									if(!TextUtils.isEmpty(sourcepath)){
										String serverPath = String.format(
												"http://%s:%s/WebService/%s",
												mServerAddressIp,
												mServerAddressPort,sourcepath);
										ImagePath img = new ImagePath();
										img.setServerPath(serverPath);
										String pPath = CommonUtil.getRootFilePath();
										String fileDir = pPath + "/iboss/cache";
										File file = new File(fileDir);
										if(!file.exists()){
											file.mkdirs();
										}
										String s = Md5Utils.encode(sourcepath);
										String imgName = s+".jpg";
										File fileNew = new File(file.getAbsolutePath(),imgName);
										if(!fileNew.exists()){
											try {
												fileNew.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										String localpath = fileNew.getAbsolutePath();
										img.setLocalPath(localpath);
										attachmentImagePaths.add(img);
									}
								}
								
								attachmentAdapter = new DetailImgAdapter(attachmentImagePaths, ReportDetailActivity.this);
								attachmentGview.setAdapter(attachmentAdapter);
								
							}
							
						} else { 
							imagePaths = new ArrayList<ImagePath>();
							JSONArray arrayDetail = j.optJSONArray("Table1");
							if(arrayDetail!=null && arrayDetail.length()>0){
								for (int i = 0; i < arrayDetail.length(); i++) {
									JSONObject jsonData = arrayDetail
											.getJSONObject(i);
									String sourcepath = jsonData
											.getString("SourcePath");
										if(!TextUtils.isEmpty(sourcepath)){
											String serverPath = String.format(
													"http://%s:%s/WebService/%s",
													mServerAddressIp,
													mServerAddressPort,sourcepath);
											ImagePath img = new ImagePath();
											img.setServerPath(serverPath);
											
											String pPath = CommonUtil.getRootFilePath();
											String fileDir = pPath + "/iboss/cache";
											File file = new File(fileDir);
											if(!file.exists()){
												file.mkdirs();
											}
											String s = Md5Utils.encode(sourcepath);
											String imgName = s+".jpg";
											File fileNew = new File(file.getAbsolutePath(),imgName);
											if(!fileNew.exists()){
												try {
													fileNew.createNewFile();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
											String localpath = fileNew.getAbsolutePath();
											img.setLocalPath(localpath);
											imagePaths.add(img);
										}
								}
								adapter = new DetailImgAdapter(imagePaths,
										ReportDetailActivity.this);
								gview.setAdapter(adapter);
							}
						}
					} else if(jsonObject.getInt("Status")==-4 || jsonObject.getInt("Status")==-990 || jsonObject.getInt("Status")==-3 || jsonObject.getInt("Status")==-2){
						AlertAnimateUtil.showReLoginDialog(ReportDetailActivity.this, "异常登录", jsonObject.getString("Message"));
					} else{
						ToastUtil.showShortToast(ReportDetailActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(ReportDetailActivity.this, "数据解析异常");
				}
				// Reached after success, a non-zero status or a JSON error, so the dialog opened
				// by init closes on every onSuccess path.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				if(content!=null && content.length()>0){
					ToastUtil.showShortToast(ReportDetailActivity.this, content);
				}else{
					ToastUtil.showShortToast(ReportDetailActivity.this, "网络异常");
				}
			}

		});
	}
	
	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring) {
		String returnDate = "";
		if (!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return returnDate;
			}
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}
	
	private List<ImagePath> imagePaths;
	private DetailImgAdapter adapter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 200 is the edit request code and 202 the result for a saved edit. The returned bean is
		// kept for onBackPressed, the photo grid is emptied so old images don't show while
		// reloading, and init fetches the record again.
		if(requestCode==200 && resultCode==202){
			reportlistInfo = (ReportlistInfo) data.getSerializableExtra("bean");
			//清空之前的图片集合
			if(imagePaths!=null && imagePaths.size()>0){
				imagePaths.clear();
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}
				
			}
			init();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private LinearLayout llFollow;
	
	@Override
	public void onBackPressed() {
		if(reportlistInfo!=null){
			Intent intent = new Intent();
			intent.putExtra("bean", reportlistInfo);
			setResult(202, intent);
		}
		finish();
	}
	
	/**
	 * Builds one asterisk per character of the input, so an empty number gives "" and a
	 * 11-character number gives 11 asterisks.
	 */
	private String numberString(String string) {
		String number="";
		for (int i = 0; i < string.length(); i++) {
			number+="*";
		}
		return number;
	}
	
	/**
	 * replaceAll takes a regex, and " " matches only the plain space character; tabs and other
	 * whitespace stay.
	 */
	private String replaceBlank(String string) {
		return string.replaceAll(" ", "");
	}
}
