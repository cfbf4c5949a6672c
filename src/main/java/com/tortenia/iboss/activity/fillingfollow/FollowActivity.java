/*
 * Records one follow-up visit for a customer filing and posts it, with photos and deposit amounts,
 * to the server's web-service endpoint. The screen is pre-filled from intent extras and then
 * starts several asynchronous loads: the follow statuses (the first one becomes the default), the
 * props-use options and whether they are required, the filing's remarks, and the settlement types.
 * Tapping a field fetches or reuses a list, stores it in static fields on Comment, and shows it in
 * one shared, searchable selection dialog whose kind is held in name. Saving checks the required
 * fields, then runs saveRunnable on a fresh HandlerThread: it uploads each photo, collects the
 * returned paths, posts the form synchronously, and reports back through main-thread handlers that
 * stop the worker looper. Photos live in the static Bimp.tempSelectBitmap list, which the album
 * and gallery screens also use, and onDestroy clears it.
 */
package com.tortenia.iboss.activity.fillingfollow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.filling.DepositAmountActivity;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.FollowGrideViewAdapter;
import com.tortenia.iboss.adapter.ProgressAdapter;
import com.tortenia.iboss.adapter.PropsUseAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.adapter.UserAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.Res;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ImageGridView;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides the base activity hooks initContentView, findViewById, setOnclick and setTitleBar.
 * findViewById reads telephone and userName, which initContentView sets from the intent, so it
 * depends on running after that method.
 */
public class FollowActivity extends IBossBaseActivity
{
    private TextView title;
    private TextView tv_right;
    private RelativeLayout relDepositAmount;
    private RelativeLayout relUser;
    private RelativeLayout relPropsUse;
    private RelativeLayout relDuration;
    private RelativeLayout relTelephone;
    
    private LinearLayout llDepositAmount;
    private LinearLayout llUser;
    private LinearLayout llLocalPhoto;
    private LinearLayout decorationProgressLin;
    private LinearLayout followDateLin;
    private LinearLayout followStatusLin;
    private LinearLayout picbody;// 图片区域
    private LinearLayout llTakePhoto;// 拍照
    private LinearLayout propsUseLin;
    private LinearLayout llremarks;// 备注

    
    public View frcChat_popup;
    /**
     * Follow-status list from the most recent CustomerStatus load. Because picking a status clears
     * Comment.stateInfos, each status dialog is given a deep copy of this list, and this list
     * itself is never cleared.
     */
    private List<StateAndRankInfo> stateAndRankInfos;
    private List<AchievementInfo> achievementInfos;
    private List<ProgressInfo> progressInfos;
    /**
     * Salespeople returned by GetUserByCondition, rebuilt on every tap of the user row before its
     * picker opens.
     */
    private List<AchievementInfo> listDataAchievementInfos;
    private List<String> propsUseList;
    /**
     * Settlement types, each created with a sum of "0". The list comes back from
     * DepositAmountActivity with the user's amounts and replaces this one.
     */
    public List<FeeAmountModel> depositAmountList;
    /**
     * Only the entries whose sum parsed above zero. saveRunnable sends only these, as
     * SettlementTable, and sends nothing when the list is empty.
     */
    public List<FeeAmountModel> depositAmountSelectedList;
    

    /**
     * A single dialog shared by every picker. Each show inflates a new content view into it, so no
     * listeners carry over from one picker to the next.
     */
    private AlertDialog mDialog;
    private View vRemarksLine;

    private ImageView sure;
    private ImageView imback;
    private ImageView followerIv;//跟进人
    private ImageView dialTelIv;//拨打电话

    /**
     * Rebuilt on the worker thread for each save and posted as form fields.
     */
    private List<NameValuePair> requestParam;
    
    /**
     * Server image paths joined with commas. The trailing comma is trimmed before the paths are
     * sent as ImagePath.
     */
    private StringBuffer imagePathBufferList;
    private EditText followcontent;
    private EditText editSearch;
    private EditText etRemarks;
    
    private TextView followperson;//跟进人
    private TextView followstate;//跟进状态
    private TextView followprogress;//装修进度
    private TextView followtime;//跟进时间
    private TextView tvDuration;//通话时长
    private TextView tvTelephone;//通话电话
    private TextView tvDepositAmount;

    public String mDate;
    /**
     * Sent as ToolsUse. It starts as "" so that a save without a choice sends an empty value
     * instead of null.
     */
    private String spropsuse ="";

    private TextView tvPropsUse;
    private String userId; // 销售人员
    private String organizationId;//员工所属的客户ID
    private String telephone;//电话
    private String salesmanId;//报备人ID

    private TextView tvUser;//销售人员
    private String userName;//销售人员
    private String customerName;//客户名称

    private Date mFollowDate;
    private TimePickerInfo mTimePickerInfo;
    private long timeMillis;
    private ListView lvSelect;
    /**
     * Stays 0 when the intent has no extras. It is still sent as FilingID in both the detail load
     * and the save.
     */
    private int filingId;
    
    /**
     * Defaults to the logged-in user's id in findViewById and is replaced by a follower pick.
     */
    private String sfollowpersonid;       //跟进人id
    private String sfollowstateid;        //跟进状态id
    private String sfollowprogressid;     //装修进度id
    private String sfollowtime;          //跟进时间
    private String sfollowcontent;        //跟进内容
    private String remarks;//备注
    private String callTime;

    /**
     * Which list the shared dialog shows: "CustomerStatus", "2" (followers), "3" (decoration
     * progress) or "propsUse". The dialog's filter and click listeners read it when they fire.
     */
    private String name;
    private Bundle bundle;
    public int fflag = 1;
    private Calendar calendar;
    public Handler fHandler = new Handler();
    public ImageView fimg1 ;// 图片
    public ImageView fsc_img1;//图片上的删除键叉
    public LinearLayout fdel_re; // 图片
    private ListView selectList;
    private String picturePath;  //照片路径
    /**
     * Delete mode of the photo grid. A long press toggles it. Taking a photo, opening the album,
     * returning from the album and pressing back all turn it off.
     */
    private boolean isShowDelete = false;
    /**
     * Each save replaces this with a handler on a new HandlerThread. Both result handlers clear
     * its queue and quit its looper.
     */
    public Handler mfHandler = new Handler(); 
    private HandlerThread handlerThread;
    /**
     * Receives call-duration broadcasts. It is registered in initContentView and unregistered in
     * onDestroy.
     */
    private MyReceiver receiver = null;
    private EditText edtSearch;
    
    /**
     * 适配器
     */
    private ImageGridView picgridview;  //图片列表
    private FollowGrideViewAdapter adapter;
    /**
     * Set from Table1's SettingValues. A value of 1 makes props use required, but only when
     * appName is empty; a missing value leaves 0, so the field is optional.
     */
    private int settingValues;
    private List<StateAndRankInfo> customerStatusList;
    private List<AchievementInfo> achievementList; 
    private List<ProgressInfo> progressInfoList;
    private List<AchievementInfo> achievementInfoList;
    private List<String> propsUseFilterList;
    /**
     * Read from preferences and defaults to "". It decides which rows findViewById shows and
     * whether the props-use check applies at save time.
     */
    private String appName;
        
    /**
     * Request codes for the album and camera. They are matched in onActivityResult together with
     * 104, the request code for the deposit screen.
     */
    private static final int RESULT_LOAD_IMAGE = 100;
    private static final int RESULT_CAPTURE_IMAGE = 101;

    @Override
    protected void initContentView()
    {
        this.setContentView(R.layout.activity_follow);
        Res.init(this);
        // The shared HTTP client. The asynchronous loads use its post-with-callback form;
        // saveRunnable uses its blocking forms on the worker thread.
        client = AsyncHttpCilentUtil.getInstance(FollowActivity.this);
        Intent intent = getIntent();
        // With no extras, every filing field stays null, except filingId, which stays 0.
        bundle = intent.getExtras();
        if (bundle != null)
        {
            filingId = bundle.getInt("FilingID");
            telephone = bundle.getString("telephone");
            organizationId = bundle.getString("organizationId");
            salesmanId = bundle.getString("salesMan");
            customerName = bundle.getString("customerName");
            userId = bundle.getString("userId");
            userName = bundle.getString("userName");
        }
        
        // An empty result here means the optional rows are shown and the props-use rule can apply.
        appName = mPreferences.getString("appName", "");
        
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the action named after PhoneListenerService. MyReceiver reads the call
        // length from the "time" extra of that broadcast.
        filter.addAction("com.tortenia.iboss.activity.fillingfollow.PhoneListenerService");
        registerReceiver(receiver,filter);
    }

    @Override
    protected void findViewById()
    {
        // 头 
        tv_right = (TextView) findViewById(R.id.tv_right);
        title = (TextView) findViewById(R.id.tv_center);
        imback = (ImageView) findViewById(R.id.iv_left);
 
        followperson = (TextView) findViewById(R.id.tv_follower);
        followstate = (TextView) findViewById(R.id.tv_follow_status);
        followprogress = (TextView) findViewById(R.id.tv_decoration_progress);
        followtime = (TextView) findViewById(R.id.tv_follow_date);
        followcontent = (EditText) findViewById(R.id.followcontent);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        tvTelephone = (TextView) findViewById(R.id.tv_dial_tel);
        // 底部按钮
        sure = (ImageView) findViewById(R.id.follow_sure);
        llDepositAmount = (LinearLayout)findViewById(R.id.depositAmountLin);
        tvDepositAmount = (TextView)findViewById(R.id.tv_deposit_amount);
        llUser = (LinearLayout)findViewById(R.id.userLin);
        tvUser = (TextView)findViewById(R.id.tv_user);
        
        relPropsUse = (RelativeLayout)findViewById(R.id.propsUseRel);
        relUser = (RelativeLayout)findViewById(R.id.userRel);
        relDuration = (RelativeLayout)findViewById(R.id.durationRel);
        relTelephone = (RelativeLayout)findViewById(R.id.ll_dial_tel);
        
        llTakePhoto = (LinearLayout) findViewById(R.id.ll_takephoto);
        llLocalPhoto = (LinearLayout) findViewById(R.id.ll_gallery);// 本地相册
        picgridview = (ImageGridView) findViewById(R.id.fellowimg);
        followerIv = (ImageView) findViewById(R.id.followerIv);
        followStatusLin = (LinearLayout) findViewById(R.id.followStatusLin);
        decorationProgressLin = (LinearLayout) findViewById(R.id.decorationProgressLin);
        followDateLin = (LinearLayout) findViewById(R.id.followDateLin);
        frcChat_popup = (View) findViewById(R.id.fellowrcChat_popup);
        propsUseLin = (LinearLayout) findViewById(R.id.propsUseLin);
        dialTelIv = (ImageView) findViewById(R.id.icon_tel);
        picbody = (LinearLayout) findViewById(R.id.fellowbody2);
        tvPropsUse = (TextView) findViewById(R.id.tv_props_use);
        
        fimg1 = (ImageView) findViewById(R.id.img1); // 添加好的图片
        fsc_img1 = (ImageView) findViewById(R.id.sc_img1);
        fdel_re = (LinearLayout) findViewById(R.id.del_re);
        llremarks = (LinearLayout) findViewById(R.id.llRemarks);
        vRemarksLine = findViewById(R.id.line3);
        etRemarks = (EditText) findViewById(R.id.etRemark);
        relDepositAmount = (RelativeLayout)findViewById(R.id.depositAmountRel);
        // The deposit row is shown only when the user's rights include the save-prestore function.
        // Without it the row is gone and depositAmountSelectedList normally stays null.
        if (mRights.contains(Constants.FUNCTION_SAVEPRESTORE_ANDROID))
        {
            relDepositAmount.setVisibility(View.VISIBLE);
        }
        else
        {
            relDepositAmount.setVisibility(View.GONE);
        }

        // Three cases: an empty appName shows the optional rows, the one name checked here hides
        // them, and any other non-empty name leaves them as the layout declares.
        if(!TextUtils.isEmpty(appName))
        {
            if(appName.equals("顺城"))
            {
                relPropsUse.setVisibility(View.GONE);
                relUser.setVisibility(View.GONE);
                relDuration.setVisibility(View.GONE);
                relTelephone.setVisibility(View.GONE);
                llremarks.setVisibility(View.GONE);
                vRemarksLine.setVisibility(View.GONE);
            }
        }
        else
        {
            relPropsUse.setVisibility(View.VISIBLE);
            relUser.setVisibility(View.VISIBLE);
            relDuration.setVisibility(View.VISIBLE);
            relTelephone.setVisibility(View.VISIBLE);
            llremarks.setVisibility(View.VISIBLE);
            vRemarksLine.setVisibility(View.VISIBLE);
        }
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The calendar is set to now. The date actually shown comes from
        // CommonUtil.getCurrentDate.
        calendar = Calendar.getInstance((Locale.CHINA));
        Date mydate = new Date();
        calendar.setTime(mydate);
        title.setVisibility(View.VISIBLE);
        title.setText("报备跟进");
        imback.setVisibility(View.VISIBLE);
        tv_right.setText("保存");
        String currentDate = CommonUtil.getCurrentDate();
        // The follow date defaults to today, so the date check at save time only fails if the text
        // is cleared.
        followtime.setText(currentDate);
        tvTelephone.setText(telephone);
        // The follower defaults to the logged-in user, so the follower is filled in before any
        // pick.
        sfollowpersonid = mUserId;
        followperson.setText(mUserName);
        // Loads the statuses without opening a dialog. On success the first status becomes the
        // default state text and id.
        baseinfo("CustomerStatus");//状态
        
        // These three requests, plus the status load above, run concurrently. Their callbacks can
        // finish in any order, and each one closes the shared progress dialog.
        initBasicData();
        initDetail();
        
        DepositAmountDataSource();
        
        // A salesperson name passed in the intent is shown here. Its id is already held in userId.
        if(!TextUtils.isEmpty(userName))
        {
            tvUser.setText(userName);
        }
    }

    /**
     * Fetches the settlement types that DepositAmountActivity edits. On success with a non-empty
     * array it replaces depositAmountList; an empty array leaves the previous value, which is null
     * on first load.
     */
    private void DepositAmountDataSource() {
        ProcessDialogUtils.showProcessDialog(this);

        RequestParams params = new RequestParams();
        params.put("Action", "GetSettlementType");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url = String
                .format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means Result is a JSON array serialized as a string, so it is
                    // parsed a second time.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(
                                jsonObject.getString("Result"));
                        if (array != null && array.length() > 0) {
                            depositAmountList = new ArrayList<FeeAmountModel>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jObject = array.optJSONObject(i);
                                // optInt and optString give 0 and "" for missing keys, so a
                                // malformed row still yields a model instead of aborting the loop.
                                int feeItemId = jObject.optInt("SettlementType");
                                String feeItemName = jObject
                                        .optString("SettlementTypeName");
                                FeeAmountModel model = new FeeAmountModel();
                                model.setFeeItemId(feeItemId);
                                model.setFeeItemName(feeItemName);
                                // Every sum starts at "0" so that nothing counts as selected until
                                // the deposit screen sets an amount.
                                model.setFeeItemSum("0");
                                depositAmountList.add(model);
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(FollowActivity.this, jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error shows the generic network message, and the progress dialog is
                    // still closed below.
                    ToastUtil.showShortToast(FollowActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(FollowActivity.this, "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }
	/**
	 * 调起系统拨打电话
	 */
	private void call(String action){
		// A null or blank number shows a toast and starts neither the dialer nor the service.
		if(telephone != null && telephone.trim().length()>0){
			// The action comes from the caller; the phone icon passes ACTION_CALL, which dials at
			// once and needs the call-phone permission.
			Intent intent = new Intent(action,Uri.parse("tel:"+telephone.trim()));
			startActivity(intent);
			// Started together with the call. onDestroy stops it, and the receiver registered in
			// initContentView listens for its action.
			Intent serviceIntent = new Intent(this, PhoneListenerService.class);
			startService(serviceIntent);
		}else{
			Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_LONG).show();
		}
	}

    /**
     * 获取道具使用基础数据
     */
    private void initBasicData()
    {
        // Loads the props-use options and the setting that makes them required. It closes the
        // progress dialog when done but does not open one itself.
        RequestParams params = new RequestParams();
        params.put("Action", "GetToolsUse");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this)
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                try
                {
                    JSONObject jsonObject = new JSONObject(content);
                  
                    // On success, Result is a JSON object string holding two tables: Table has the
                    // props-use values, and Table1 has the required flag.
                    if (jsonObject.getInt("Status") == 0)
                    {
                        //解析JSON数据中的“Result”
                        String result = jsonObject.getString("Result");
                        JSONObject j = new JSONObject(result);  
                        JSONArray propsArray = j.getJSONArray("Table");
                        if (propsArray != null && propsArray.length() > 0)
                        {
                            // The list is created only when Table has rows. Otherwise propsUseList
                            // stays null, and so does Comment.propsUseInfos when the picker opens.
                            propsUseList = new ArrayList<>();
                            for (int i = 0; i < propsArray.length(); i++)
                            {
                            	String propsUseValue = propsArray.optJSONObject(i).optString("DictionaryValue");
                                propsUseList.add(propsUseValue);
                            }
                        }
                        
                      //道具使用是否必选
                        JSONArray rightsArray = j.optJSONArray("Table1");
                        if (rightsArray != null && rightsArray.length() > 0)
                        {
                        	// Only the first row of Table1 is read.
                        	JSONObject rightsObj = rightsArray.optJSONObject(0);
                        	settingValues = rightsObj.optInt("SettingValues");                       	
                        }                   
                    } else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2 ) {
						AlertAnimateUtil.showReLoginDialog(
								FollowActivity.this, "异常登录", jsonObject.getString("Message"));
					}
                    else
                    {
                        ToastUtil.showShortToast(FollowActivity.this,jsonObject.getString("Message"));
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
                ProcessDialogUtils.closeProgressDilog();
                // Failure text from the client is shown as is when there is any; otherwise the
                // generic network message is shown.
                if (content!=null&& content.length() > 0)
                {
                    ToastUtil.showShortToast(FollowActivity.this,content);
                }
                else
                {
                    ToastUtil.showShortToast(FollowActivity.this, "网络异常");
                }                
            }
        });
    }

	/**
	 * Sends the settlement-type list to DepositAmountActivity as a Serializable. Result code 105
	 * under request 104 brings the edited list back in onActivityResult.
	 */
	private void showDepositAmountDialog() {
		Intent intent = new Intent();
		intent.setClass(this, DepositAmountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("depositAmountList", (Serializable)depositAmountList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 104);
	}

    @Override
    protected void setOnclick()
    {
 
        llUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Fetches salespeople from the server on every tap, then opens the user picker.
                baseUserinfo();
            }
        });
        
        llDepositAmount.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDepositAmountDialog();
			}
		});
        
        dialTelIv.setOnClickListener(new View.OnClickListener()
        {
			@Override
            public void onClick(View v) {
            	// Dials the filing's telephone straight away instead of opening the dialer screen.
            	call(Intent.ACTION_CALL);
            }
        });
        
        
        followStatusLin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the soft keyboard, for example from the content box, so the full-screen
                // picker is not covered.
                InputMethodManager im = (InputMethodManager) followstate.getContext()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                // A fresh copy is needed because selecting a status clears Comment.stateInfos.
                // Without the copy, a second opening would show an empty list.
                Comment.stateInfos = deepCopy(stateAndRankInfos);
                showDialog("CustomerStatus");
                
            }
        });
        
        propsUseLin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPropsUseDialog();
			}
		});
        
        decorationProgressLin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                InputMethodManager im =
                        (InputMethodManager) followperson.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // "3" selects decoration progress in baseinfo, which opens the picker only after
                // the list loads.
                baseinfo("3");
            }
        });
        
        
        picgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent,View view,int position,long id)
            {
                Intent intent = new Intent(FollowActivity.this, GalleryActivity.class);
                Bundle b = new Bundle();
                // The gallery screen receives the tapped index as ID and opens on that photo.
                b.putInt("position", 2);
                b.putInt("ID", position);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        picgridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0,View arg1,int arg2,long arg3)
            {
                // Each long press flips delete mode for the whole grid and shakes the pressed
                // cell.
                isShowDelete = !isShowDelete;
                adapter.setIsShowDelete(isShowDelete);
                adapter.shakeAnimation(arg1);
                
                return true;
            }
        
        });
        
        llTakePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {       
            	// The captured photo comes back under RESULT_CAPTURE_IMAGE and is added to the
            	// shared list in onActivityResult.
            	CameraImage.imageCaptureAction(FollowActivity.this, RESULT_CAPTURE_IMAGE);
                
                isShowDelete = false;
                adapter.setIsShowDelete(isShowDelete);
            }
        });
        
        followerIv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                InputMethodManager im =
                        (InputMethodManager) followperson.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("2");
            }
        });
        
        // 图库选择
        llLocalPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FollowActivity.this, AlbumActivity.class);
                Bundle b = new Bundle();
                b.putInt("position", 2);
                intent.putExtras(b);
                // The album returns under RESULT_LOAD_IMAGE. The slide transition applies to this
                // launch only.
                startActivityForResult(intent, RESULT_LOAD_IMAGE);
                overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);// 动画效果
                isShowDelete = false;
                adapter.setIsShowDelete(isShowDelete);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                // The form values are copied into fields here, on the main thread, because
                // saveRunnable reads these fields later on the worker thread.
                sfollowtime = followtime.getText().toString();
                sfollowcontent = followcontent.getText().toString();
                spropsuse = tvPropsUse.getText().toString();
                remarks = etRemarks.getText().toString();
                telephone = tvTelephone.getText().toString();
                callTime = tvDuration.getText().toString();
                
                // Checks run in order and only the first failing one shows a toast. For example,
                // with an empty state text the user sees only the status message, even if the
                // progress is also empty.
                if (followperson.getText().toString().equals(""))
                {
                	ToastUtil.showShortToast(FollowActivity.this, "请选择跟进人");
                }
                else if (followstate.getText().toString().equals(""))
                {
                	ToastUtil.showShortToast(FollowActivity.this, "请选择跟进状态");
                }
                else if(followprogress.getText().toString().equals(""))
                {
                	ToastUtil.showShortToast(FollowActivity.this, "请选择装修进度");
                }

                else if(TextUtils.isEmpty(appName) && settingValues == 1 && TextUtils.isEmpty(spropsuse))
                {
                	ToastUtil.showShortToast(FollowActivity.this, "请选择道具使用");
                }
                
                else if ((followtime.getText().toString().equals("")))
                {
                	ToastUtil.showShortToast(FollowActivity.this, "请选择跟进日期");
                }
                else
                {
                    // Reached only when every check passes. It starts the background upload and
                    // save.
                    Saveinfo();
                }
            }
        });
        imback.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        followperson.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View view) {
                InputMethodManager im = 
                		(InputMethodManager) followperson.getContext().getSystemService(
                				Context.INPUT_METHOD_SERVICE);
                    	im.hideSoftInputFromWindow(view.getWindowToken(), 
                    	InputMethodManager.HIDE_NOT_ALWAYS);
            	 // The follower name text opens the same picker as the follower icon.
            	 baseinfo("2");
              }
        });
        followprogress.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                InputMethodManager im =
                        (InputMethodManager) followperson.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    			baseinfo("3");
            }
        });
        followstate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The status text copies the list again for the same reason as the status row
                // does, then reopens the picker.
                Comment.stateInfos = deepCopy(stateAndRankInfos);
            	showDialog("CustomerStatus");
            }
        });
    }
  
    @Override
    protected void setTitleBar()
    {

    }
    
    @SuppressWarnings("unchecked")
	public static <E> List<E> deepCopy(List<E> src) {
		List<E> dest = new ArrayList<E>();
		try {
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(byteOut);
			out.writeObject(src);
			ByteArrayInputStream byteIn = new ByteArrayInputStream(
					byteOut.toByteArray());
			ObjectInputStream in = new ObjectInputStream(byteIn);
			dest = (List<E>) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}
    
    /**
     * Loads salespeople for the user picker. Each record needs UserCode, UserID, OrganizationName,
     * OrganizationID, OrganizationCode and UserName; a missing key throws, which skips the dialog.
     */
    private void baseUserinfo() {
		ProcessDialogUtils.showProcessDialog(this);
		
		RequestParams params = new RequestParams();
		params.put("Action", "GetUserByCondition");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The list is reset before parsing, so a failed parse leaves it empty instead of
				// stale.
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = new JSONArray(
								jsonObject.getString("Result"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonData = new JSONObject(
									array.getString(i));
							AchievementInfo info = new AchievementInfo();
							info.setStaffCode(jsonData.getString("UserCode"));
							info.setStaffID(jsonData.getInt("UserID"));
							info.setOrganizationName(jsonData
									.getString("OrganizationName"));
							info.setOrganizationID(jsonData
									.getInt("OrganizationID"));
							info.setOrganizationCode(jsonData
									.getString("OrganizationCode"));
							info.setStaffName(jsonData.getString("UserName"));
							listDataAchievementInfos.add(info);
						}
						// This shares Comment.achievementInfos with the follower picker, so
						// whichever list loaded last is the one both pickers filter.
						Comment.achievementInfos = listDataAchievementInfos;
						showltUserDialog();
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(
								FollowActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(FollowActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(FollowActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}
    
	private void showltUserDialog() {
		
		// The dialog is reused, and so is its window. The view inflated below replaces the
		// previous picker's content.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = (LayoutInflater.from(this)).inflate(
				R.layout.dialog_choose, null);
		// show runs before setContentView because AlertDialog installs its own content when it is
		// first created, which would replace a view set earlier.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog is sized to the full display width and height.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());

		mDialog.setCanceledOnTouchOutside(true);

		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search box inside the dialog bring up the soft keyboard.
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// The dialog opens on the full list. Clicks always index Comment.achievementInfoLists, the
		// list currently shown.
		Comment.achievementInfoLists = Comment.achievementInfos;
		UserAdapter adapter = new UserAdapter(this,
				Comment.achievementInfoLists);
		lvSelect.setAdapter(adapter);

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Each edit rebuilds the match list by substring over name, code and organization
				// joined together. Empty text matches everything, and "Wang" matches any staff
				// with Wang in any of the three.
				achievementList = new ArrayList<AchievementInfo>();				
				for (int i = 0; i < Comment.achievementInfos.size(); i++) {
					String compareStr = Comment.achievementInfos.get(i).getStaffName().toString() + 
							Comment.achievementInfos.get(i).getStaffCode() + 
							Comment.achievementInfos.get(i).getOrganizationName();
					if (compareStr.indexOf(edtSearch.getText().toString()) >= 0) {
						achievementList.add(Comment.achievementInfos.get(i));
					}
				}
				// The shown list is swapped so that click positions refer to the filtered rows,
				// not the original ones.
				Comment.achievementInfoLists = achievementList;
				UserAdapter adapter = new UserAdapter(FollowActivity.this,
						Comment.achievementInfoLists);
				lvSelect.setAdapter(adapter);
			}
		});
 
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row index refers to the filtered list, so the name and id come from the same
				// entry the user saw.
				tvUser.setText(Comment.achievementInfoLists.get(arg2)
						.getStaffName().toString());
				userName = Comment.achievementInfoLists.get(arg2)
						.getStaffName().toString();
				userId = String.valueOf(Comment.achievementInfoLists.get(arg2)
						.getStaffID());
				// This clears whichever list is shown. With no filter typed, that is the same
				// object as Comment.achievementInfos, which the next tap reloads.
				Comment.achievementInfoLists.clear();
				mDialog.dismiss();
			}
		});
	}
    
	/**
	 * Loads the filing's detail only to pre-fill the remarks. The other fields of the first row
	 * are ignored.
	 */
	private void initDetail() {
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomersFilingDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FilingID", String.valueOf(filingId));
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						String result = jsonObject.getString("Result");
						JSONObject json = new JSONObject(result);
						JSONArray array = json.getJSONArray( "Table");
						if (array != null && array.length() > 0) {
							JSONObject jsonObjectDetail = array
									.getJSONObject(0);
							// The remarks box is filled only when the key exists, so an absent key
							// keeps whatever the user has typed.
							if(jsonObjectDetail.has("Remarks"))
							{
								remarks = jsonObjectDetail.getString("Remarks");
								etRemarks.setText(remarks);
							}
						}
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(
								FollowActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(FollowActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				if (content!=null&& content.length() > 0) {
					ToastUtil.showShortToast(FollowActivity.this, content);
				} else {
					ToastUtil.showShortToast(FollowActivity.this, "网络异常");
				}
			}
		});
	}

    /**
     * Builds a year-month-day picker that writes yyyy-MM-dd into the follow-date text. The save
     * then reads that text as FollowDate.
     */
    public void initDate()
    {
        timeMillis = System.currentTimeMillis();
        // 时间选择器
        mTimePickerInfo = new TimePickerInfo(FollowActivity.this,TimePickerInfo.Type.YEAR_MONTH_DAY);
        // Cyclic wheels let the values wrap around.
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 设置回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {

                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                mFollowDate = date;
                mDate = dateFormater.format(mFollowDate);
                followtime.setText(mDate);
            }
        });
    }

    /**
     * Returns "" for a null argument and null for any other argument.
     */
    public String getString(String s)
    {
        String path = null;
        if (s == null)
        {
            return "";
        }
        for (int i = s.length() - 1; i > 0; i--)
        {
            s.charAt(i);
        }
        return path;
    }

    // 在后台线程中上传图片并保存跟进信息
    private void Saveinfo()
    {
        // Each save starts a new HandlerThread at thread priority 5. The handlers that receive the
        // result quit its looper.
        ProcessDialogUtils.showProcessDialog(this);
        handlerThread = new HandlerThread("uploadLogThread", 5);
        handlerThread.start();
        mfHandler = new Handler(handlerThread.getLooper());
        // The upload and save run off the main thread because the client's postFile and post calls
        // below block until the server answers.
        mfHandler.post(saveRunnable);
    }

    private Runnable saveRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            try
            {
                // A new parameter list is built for each save from the fields copied in the save
                // button's click handler.
                requestParam = new ArrayList<NameValuePair>();
                requestParam.add(new BasicNameValuePair("Action", "SaveFilingFollow"));
                requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                requestParam.add(new BasicNameValuePair("FilingID", String.valueOf(filingId)));
                requestParam.add(new BasicNameValuePair("FollowDate", sfollowtime));
                requestParam.add(new BasicNameValuePair("Follower", sfollowpersonid));
                requestParam.add(new BasicNameValuePair("DecorationProcess", sfollowprogressid));
                requestParam.add(new BasicNameValuePair("ToolsUse", spropsuse));
                // Concatenating with "" turns a null number or call time into the text "null"
                // instead of a missing value.
                requestParam.add(new BasicNameValuePair("Telephone", telephone+""));
                requestParam.add(new BasicNameValuePair("CallTime", callTime+""));
                requestParam.add(new BasicNameValuePair("FollowRemarks", sfollowcontent));
                requestParam.add(new BasicNameValuePair("Remarks", remarks));
                requestParam.add(new BasicNameValuePair("FollowStatus", sfollowstateid));
                requestParam.add(new BasicNameValuePair("SelectUserID", userId));
                requestParam.add(new BasicNameValuePair("OrganizationID", organizationId));
                requestParam.add(new BasicNameValuePair("SalesMan", salesmanId));
                requestParam.add(new BasicNameValuePair("CustomerName", customerName));
                
                JSONArray depositAmountArray = new JSONArray();
                // SettlementTable is sent only when at least one amount is positive. Each row
                // carries the type id, the sum text and the remarks.
                if(depositAmountSelectedList != null && depositAmountSelectedList.size() > 0){
                	for(int i=0; i<depositAmountSelectedList.size(); i++){
                		FeeAmountModel feeAmountModel = depositAmountSelectedList.get(i);
                		JSONObject jsonObject = new JSONObject();
                		jsonObject.put("SettlementType", feeAmountModel.getFeeItemId());
                		jsonObject.put("EarnestSum", feeAmountModel.getFeeItemSum());
                		jsonObject.put("Remarks", feeAmountModel.getRemarks());
                		depositAmountArray.put(jsonObject);
                	}
                	requestParam.add(new BasicNameValuePair("SettlementTable", depositAmountArray.toString()));
                }
                
                if (Bimp.tempSelectBitmap != null
                        && Bimp.tempSelectBitmap.size() > 0) {
                    imagePathBufferList = new StringBuffer();

                    // Photos are compressed and uploaded one at a time with Action SaveImg. Each
                    // successful Result path is appended followed by a comma.
                    for (ImageItem item : Bimp.tempSelectBitmap) {
                        String localpath = item.getImagePath();                
                        
                        HashMap<String, String> map = new HashMap<String, String>();
                    	map.put("Action", "SaveImg");
    					map.put("AccountCode", mAccountCode);
    					map.put("UserCode", mUserCode);
    					map.put("UserPassword", mPassword);
    					map.put("SessionKey", mSessionKey);
                        
                    	String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                    			mServerAddressIp, mServerAddressPort);
                        					
    					String jsonstr = client.postFile(BitmapUtils.compressImage(localpath)
    								.getAbsolutePath(), url, FollowActivity.this,
    								map);
                        
                        // A null reply skips that photo without aborting. Its path is simply
                        // missing from ImagePath.
                        if(jsonstr!= null)
                        {      
                    		JSONObject jo = new JSONObject(jsonstr);
                    		int status = jo.optInt("Status");

                    		// Any non-zero upload status stops the whole save: the error goes to
                    		// exceptionHandler and the form is never posted.
                    		if(status == 0)
                    		{
                    			String imgpath = jo.optString("Result");     

                    			if (imgpath != null) {
                    				imagePathBufferList.append(imgpath);
                    				imagePathBufferList.append(",");
                    			}
                    		}
                    		else
                    		{
                    			Bundle b = new Bundle();
                    			b.putString("message", "图片上传失败");

                    			Message m = new Message();
                    			m.what = 0;
                    			m.setData(b);

                    			exceptionHandler.sendMessage(m);
                    			return;
                    		}
                        }
                    }
                    String imageList = imagePathBufferList.toString();
                    if (imageList.length() > 0) {
                        // Drops the trailing comma, so "a.jpg,b.jpg," becomes "a.jpg,b.jpg". If
                        // every reply was null, ImagePath is sent as "".
                        imageList = imageList.substring(0, imageList.length() - 1);
                    }
                    requestParam.add(new BasicNameValuePair("ImagePath",
                            imageList));
                }

                String url = String
                        .format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                                mServerAddressIp, mServerAddressPort);
                
                // A blocking post of all form fields. Its raw reply is handed to the main thread,
                // which parses it.
                String result = client.post(url, requestParam, FollowActivity.this);
                    
                Bundle b = new Bundle();
                b.putString("Result", result);

                Message m = new Message();
                m.what = 0;
                m.setData(b);

                // The handler was created with the activity's main looper, so the reply is handled
                // where the UI can be touched.
                handler.sendMessage(m);
            }
            catch (Exception e)
            {
                // Any exception, including a JSON error in an upload reply, ends the save with the
                // generic network message.
                e.printStackTrace();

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
     * This handler is created with the activity's main looper. It closes the progress dialog,
     * stops the save thread and shows the error text.
     */
    Handler exceptionHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    String message = msg.getData().getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    
    				// Pending work is removed before the looper quits, so nothing queued on the
    				// save thread runs after an error.
    				if (mfHandler != null) {
						mfHandler.removeCallbacksAndMessages(null);
						mfHandler.getLooper().quit();
					}
                    
                    ToastUtil.showShortToast(FollowActivity.this,message);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Parses the save reply on the main thread. Status 0 sets the result, clears the shared photos
     * and finishes; other statuses show the server's message or the re-login dialog.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    String result = msg.getData().getString("Result");
                    ProcessDialogUtils.closeProgressDilog();
                    
    				if (mfHandler != null) {
						mfHandler.removeCallbacksAndMessages(null);
						mfHandler.getLooper().quit();
					}
                    
                    try
                    {
                        JSONObject jo = new JSONObject(result);
                        int status = jo.optInt("Status");
                        String message = jo.optString("Message");

                        if (status == 0)
                        {
                            Intent intent = new Intent();// 创建Intent对象
                            Bundle bun = new Bundle();
                            // The caller receives result code 1 with the flog extra set to 1.
                            bun.putInt("flog", 1);
                            intent.putExtras(bun);// 意图传值
                            setResult(1, intent);// 判断是否刷新
                            ToastUtil.showShortToast(FollowActivity.this,message);
                            
                            if (Bimp.tempSelectBitmap != null
                                    && Bimp.tempSelectBitmap.size() > 0)
                            {
                                // Shared photos are cleared only after a successful save, so a
                                // failed save keeps them for another try.
                                Bimp.tempSelectBitmap.clear();
                                adapter.notifyDataSetChanged();
                            }

                            finish();
                        }
                        else
                        {
                            if (status == -4 || status == -990 || status == -3 || status == -2)
                            {
                                AlertAnimateUtil.showReLoginDialog(FollowActivity.this,"异常登录",message);
                            }
                            else
                            {
                                ToastUtil.showShortToast(FollowActivity.this,message);
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    private void showPropsUseDialog() {
    	// No request is made here; the options come from initBasicData, which ran at startup.
    	Comment.propsUseInfos = propsUseList;
        showDialog("propsUse");
	}

    //加载基础数据（跟进状态、跟进人、装修进度）
    private void baseinfo(final String string) {

		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		if (string.equals("CustomerStatus")) {
			params.put("Action", "GetDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DataSourceCode", string);
		}
		if (string.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");
		}

		if (string.equals("3")) {
			params.put("Action", "GetDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DataSourceCode", "DecorationProcess");
		}

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The status list is reset only for a follow-status request, before the response
				// is parsed.
				if (string.equals("CustomerStatus")) {
					stateAndRankInfos = new ArrayList<StateAndRankInfo>();
				}
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// For every key, Result is a JSON array serialized as a string. Each
						// element is then parsed again from its own string form.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));

						// 跟进状态，默认选中第一项
						if (string.equals("CustomerStatus")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonData = new JSONObject(array.getString(i));
								StateAndRankInfo info = new StateAndRankInfo();
								info.setStateId(jsonData.getInt("StatusID"));
								info.setStateName(jsonData.getString("StatusName"));
								stateAndRankInfos.add(info);
							}

							// The picker copy is refreshed. An empty result leaves the current
							// default status untouched.
							Comment.stateInfos = deepCopy(stateAndRankInfos);
							if (stateAndRankInfos != null && stateAndRankInfos.size() > 0) {
								StateAndRankInfo rankInfo = stateAndRankInfos.get(0);
								sfollowstateid = String.valueOf(rankInfo.getStateId());
								followstate.setText(rankInfo.getStateName());
							}
						}

						if (string.equals("2")) {
							achievementInfos = new ArrayList<AchievementInfo>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonData = new JSONObject(array.getString(i));
								AchievementInfo info = new AchievementInfo();
								// Staff records use the StaffCode, StaffID, OrganizationName and
								// StaffName keys, unlike the UserCode keys used by the salesperson
								// lookup.
								info.setStaffCode(jsonData.getString("StaffCode"));
								info.setStaffID(jsonData.getInt("StaffID"));
								info.setOrganizationName(jsonData.getString("OrganizationName"));
								info.setStaffName(jsonData.getString("StaffName"));
								achievementInfos.add(info);
							}
							Comment.achievementInfos = achievementInfos;
							showDialog(string);
						}

						if (string.equals("3")) {
							progressInfos = new ArrayList<ProgressInfo>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonData = new JSONObject(array.getString(i));
								ProgressInfo info = new ProgressInfo();
								info.setDecorationProcess(jsonData.getInt("DecorationProcess"));
								info.setDecorationProcessName(jsonData.getString("DecorationProcessName"));
								progressInfos.add(info);
							}
							// The progress list is stored for the dialog, which copies it into
							// Comment.progressInfos and filters against it.
							Comment.progressInfoList = progressInfos;
							showDialog(string);
						}
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(FollowActivity.this,
								"异常登录", jsonObject.getString("Message"));
					} 
					else 
					{
						ToastUtil.showShortToast(FollowActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (content!=null&& content.length() > 0) {
					ToastUtil.showShortToast(FollowActivity.this, content);
				} else {
					ToastUtil.showShortToast(FollowActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});

	}
    //创建弹窗列表
    private void showDialog(String string)
    {
        // The kind is stored in a field, which the filter and click listeners read when they fire.
        name = string;
        
        if (mDialog == null)
        {
           mDialog = new AlertDialog.Builder(this).create();
        }
        
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // A new view and search box are inflated on each call. The TextWatcher added below
        // therefore attaches to a fresh EditText, and watchers never pile up.
        View view = (LayoutInflater.from(this)).inflate(R.layout.dialog_choose,null);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
                                      getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        selectList = (ListView) view.findViewById(R.id.select_list);
        editSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Each kind points its shown list at the full source list and builds the matching adapter.
        // A kind that matches none of these checks leaves the list without an adapter.
        if (name.equals("2"))
        {
            Comment.achievementInfoLists = Comment.achievementInfos;
            CounterManAdapter adapter = new CounterManAdapter(this,Comment.achievementInfoLists);
            selectList.setAdapter(adapter);
        }
        if (name.equals("CustomerStatus"))
        {
            Comment.stateAndRankInfoLists = Comment.stateInfos;
            StateAdapter adapter = new StateAdapter(this,Comment.stateAndRankInfoLists);
            selectList.setAdapter(adapter);
        }
        if (name.equals("3"))
        {
            Comment.progressInfos = Comment.progressInfoList;
            ProgressAdapter adapter = new ProgressAdapter(this,Comment.progressInfos);
            selectList.setAdapter(adapter);
        }
        
        if (name.equals("propsUse"))
        {
            Comment.propsUseInfosList = Comment.propsUseInfos;
            PropsUseAdapter adapter = new PropsUseAdapter(this,Comment.propsUseInfosList);
            selectList.setAdapter(adapter);
        }
        editSearch.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence arg0,int arg1,int arg2,int arg3)
            {

            }
            @Override
            public void beforeTextChanged(CharSequence arg0,int arg1,int arg2,int arg3)
            {

            }
            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Status filter: a substring match on the status name against the full
                // Comment.stateInfos.
                if (name.equals("CustomerStatus"))
                {
                    customerStatusList = new ArrayList<StateAndRankInfo>();
                    for (int i = 0; i < Comment.stateInfos.size(); i++)
                    {
                        if (Comment.stateInfos.get(i).getStateName().toString().indexOf(editSearch.getText().toString()) >= 0)
                        {
                            customerStatusList.add(Comment.stateInfos.get(i));
                        }
                    }
                    Comment.stateAndRankInfoLists = customerStatusList;
                    StateAdapter adapter = new StateAdapter(FollowActivity.this,Comment.stateAndRankInfoLists);
                    selectList.setAdapter(adapter);
                }
                if (name.equals("2"))
                {
                    achievementInfoList = new ArrayList<AchievementInfo>();
                    for (int i = 0; i < Comment.achievementInfos.size(); i++)
                    {
                    	
                    	// Follower filter: a substring match over name, code and organization
                    	// joined together, the same rule the user picker uses.
                    	String compareStr = Comment.achievementInfos.get(i).getStaffName().toString() + 
        						Comment.achievementInfos.get(i).getStaffCode() + 
        						Comment.achievementInfos.get(i).getOrganizationName();
                        if (compareStr.indexOf(editSearch.getText().toString()) >= 0)
                        {
                            achievementInfoList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementInfoList;
                    CounterManAdapter adapter = new CounterManAdapter(FollowActivity.this,Comment.achievementInfoLists);
                    selectList.setAdapter(adapter);
                }
                if (name.equals("3"))
                {
                    progressInfoList = new ArrayList<ProgressInfo>();
                    // Progress filter: a substring match on the progress name. The matches replace
                    // Comment.progressInfos, the list that clicks index.
                    for (int i = 0; i < Comment.progressInfoList.size(); i++)
                    {
                        if (Comment.progressInfoList.get(i).getDecorationProcessName().toString().indexOf(editSearch.getText().toString()) >= 0)
                        {
                            progressInfoList.add(Comment.progressInfoList.get(i));
                        }
                    }
                    Comment.progressInfos = progressInfoList;
                    ProgressAdapter adapter = new ProgressAdapter(FollowActivity.this,Comment.progressInfos);
                    selectList.setAdapter(adapter);
                }
                
                if (name.equals("propsUse"))
                {
                	propsUseFilterList  = new ArrayList<String>();
                    // Props filter: a substring match on the option text itself.
                    for (int i = 0; i < Comment.propsUseInfos.size(); i++)
                    {
                        if (Comment.propsUseInfos.get(i).toString().indexOf(editSearch.getText().toString()) >= 0)
                        {
                        	propsUseFilterList.add(Comment.propsUseInfos.get(i));
                        }
                    }
                    Comment.propsUseInfosList = propsUseFilterList;
                    PropsUseAdapter adapter = new PropsUseAdapter(FollowActivity.this,Comment.propsUseInfosList);
                    selectList.setAdapter(adapter);
                }
            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> arg0,View arg1,int arg2,long arg3)
            {
                // The clicked index reads the same list the adapter shows, so filtered rows map to
                // the right id.
                if (name.equals("CustomerStatus"))
                {
                    followstate.setText(Comment.stateAndRankInfoLists.get(arg2).getStateName().toString());
                    sfollowstateid = String.valueOf(Comment.stateAndRankInfoLists.get(arg2).getStateId());
                    // Clearing this is why the status dialog is always opened with a deep copy of
                    // stateAndRankInfos.
                    Comment.stateInfos.clear();
                    mDialog.dismiss();
                }
                else if (name.equals("2"))
                {
                    followperson.setText(Comment.achievementInfoLists.get(arg2).getStaffName().toString());
                    sfollowpersonid = String.valueOf(Comment.achievementInfoLists.get(arg2).getStaffID());
                    mDialog.dismiss();
                }
                else if (name.equals("3"))
                {
                    followprogress.setText(Comment.progressInfos.get(arg2).getDecorationProcessName().toString());
                    sfollowprogressid = String.valueOf(Comment.progressInfos.get(arg2).getDecorationProcess());
                    mDialog.dismiss();
                }
                else if(name.equals("propsUse"))
                {
                	// Props use stores the text itself, not an id. The same text is sent as
                	// ToolsUse.
                	tvPropsUse.setText(Comment.propsUseInfosList
							.get(arg2));
                	spropsuse = Comment.propsUseInfosList
							.get(arg2);
					Comment.progressInfos.clear();
					mDialog.dismiss();
                }
            }
        });
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        // The photo area shows whenever the shared list has items, including items added by the
        // album or gallery screen.
        if (Bimp.tempSelectBitmap.size() != 0)
        {
             picbody.setVisibility(View.VISIBLE);
        }
        else
        {
            picbody.setVisibility(View.GONE);
        }
        // The adapter is built once over the shared list, which other screens edit. Later resumes
        // only refresh it.
        if (adapter == null)
        {
            adapter = new FollowGrideViewAdapter(FollowActivity.this, Bimp.tempSelectBitmap);
            picgridview.setAdapter(adapter);
        }
        else
        {
            adapter.notifyDataSetChanged();
        }
        picturePath = null;
        
    }
    //隐藏图片区域
    public void gridViewHide() 
    {
    	picbody.setVisibility(View.GONE);
    }

    /**
     * Message 1 refreshes the photo grid. Other codes do nothing here.
     */
    Handler hand = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
            super.handleMessage(msg);
        }
    };
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	//从相册返回
        if(requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) 
        {	
        	if (Bimp.tempSelectBitmap.size() != 0) 
        	{
        		picbody.setVisibility(View.VISIBLE);
        	} 
        	else 
        	{
        		picbody.setVisibility(View.GONE);
        	}
        	if (adapter != null) {
        		isShowDelete = false;
        		adapter.setIsShowDelete(isShowDelete);
        	}
    	} 
        //从相机返回
        else if(requestCode == RESULT_CAPTURE_IMAGE && resultCode==RESULT_OK)
        {
        	// Camera result: the photo area is shown before the new file is checked.
        	picbody.setVisibility(View.VISIBLE);
        	if (adapter != null) 
        	{
        		isShowDelete = false;
        		adapter.setIsShowDelete(isShowDelete);
        	}
        		
        	File f = CameraImage.onActivityResult(this, 4);

			// The path of the file that the CameraImage helper returns for this capture.
			picturePath = f.getAbsolutePath();
		
        	// The limit is checked before adding. With 8 photos the new one becomes the 9th; with
        	// 9, a toast is shown instead.
        	if (Bimp.tempSelectBitmap.size() < 9) 
			{

				if(!TextUtils.isEmpty(picturePath))
				{
					ImageItem item = new ImageItem();
					item.setImagePath(picturePath);
					Bimp.tempSelectBitmap.add(item);
				}
				// Adds up the sizes of every photo in the shared list. File.length gives 0 for a
				// missing file.
				long sum = 0;
				for (ImageItem item:Bimp.tempSelectBitmap) 
				{
					String path = item.getImagePath();
					File f1 = new File(path);
					long filesize = f1.length();
					
					sum += filesize;
				}
	    		
				// The limit is 30 MiB, that is 31,457,280 bytes. Going over removes the last item,
				// which is the photo just added.
				if(sum > 30*1024*1024)
				{
					Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
					ToastUtil.showShortToast(FollowActivity.this, "图片尺寸不能超过30Mb");
					return;
				}
				
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
			} else {
				ToastUtil.showShortToast(FollowActivity.this, "最多添加9张图片！！");
			}       			
        }
        else if (requestCode == RESULT_LOAD_IMAGE) 
    	{
        	// Result code 103 under the album request code returns a date text, which becomes the
        	// follow date.
        	if (resultCode == 103)
        	{
        		Bundle b = data.getExtras(); //data为回传的Intent
        		String selectedDate = b.getString("selectedDate");
        		followtime.setText(selectedDate);
        	}
        }
    	else if (requestCode == RESULT_LOAD_IMAGE && resultCode == 101)
    	{
    		Bundle b = data.getExtras(); //data为回传的Intent
    		int position = b.getInt("position");
    		Bimp.tempSelectBitmap.remove(position);
			adapter.notifyDataSetChanged();
        }
        else if(requestCode == 104 && resultCode == 105 && data != null)
        {
        	Bundle bundle= data.getExtras();
        	// The edited list from DepositAmountActivity replaces the stored one, so its amounts
        	// are kept the next time the screen opens.
        	depositAmountList = (List<FeeAmountModel>)bundle.get("depositAmountList");
        	double sum = 0;
        	depositAmountSelectedList = new ArrayList<FeeAmountModel>();
        	// Blank sums are skipped. A sum that is not a number makes parseDouble throw
        	// NumberFormatException.
        	for(FeeAmountModel model : depositAmountList){
        		String feeItemSum = model.getFeeItemSum();
        		if(!TextUtils.isEmpty(feeItemSum)){
        			double feeSumValue = Double.parseDouble(feeItemSum);
        			if(feeSumValue > 0){
        				sum += feeSumValue;
        				depositAmountSelectedList.add(model);
        			}
        		}
        	}
        	
        	// For example, the sums "100", "", "25.5" and "0" give 125.5, shown as "125.5000", and
        	// two models are selected.
        	DecimalFormat  df   = new DecimalFormat("0.0000"); 
        	String depositAmount = df.format(sum); 
        	
        	tvDepositAmount.setText(depositAmount);
        	
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first leaves photo delete mode and is consumed. Only when delete mode is off does
        // back close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete)
        {
            isShowDelete = false;
            adapter.setIsShowDelete(isShowDelete);
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }

    }
    
    @Override
    protected void onDestroy()
    {
        // Shared photos are dropped so that the next screen using Bimp starts empty.
        Bimp.tempSelectBitmap.clear();
        
        Intent serviceIntent = new Intent(FollowActivity.this,
				PhoneListenerService.class);		
		FollowActivity.this.stopService(serviceIntent);
		
		// The receiver field is set to null after unregistering, so a second destroy call cannot
		// unregister it twice.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
        
        super.onDestroy();
    }
    
    public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {		
			// The call length arrives as the int extra "time", with a default of 0. CommonUtil
			// formats it for the duration row, which is later sent as CallTime.
			int time =intent.getIntExtra("time", 0);	        
			String duration = CommonUtil.calculateDuration(time);		
			tvDuration.setText(duration);
		}
       
    }
}
