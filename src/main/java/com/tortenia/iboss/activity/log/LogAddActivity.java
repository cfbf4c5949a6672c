/*
 * Builds the screen for composing and saving one daily log entry: text, a date, a share range, one
 * reviewer, photos, voice clips and an address from a single location fix. Photos live in the
 * static Bimp.tempSelectBitmap list, which the album and gallery screens also use, while clips
 * live in mDataArrays, newest first. Picking a range or a reviewer calls baseinfo, which fetches
 * users from the server and opens showltDialog. The reviewer list is the confirmed range held in
 * Comment.logAddAuthorityInfoList, so a range must be chosen first. Save checks the fields, then
 * runs saveRunnable on a fresh HandlerThread that uploads each photo and clip before posting the
 * record, and hands the reply to handler or exceptionHandler on the main thread.
 */
package com.tortenia.iboss.activity.log;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.FollowVoiceAdapter;
import com.tortenia.iboss.adapter.ImageAdapter;
import com.tortenia.iboss.adapter.LogAddAuthorityAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.ChatMsgEntity;
import com.tortenia.iboss.model.LogAddAuthorityInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.Res;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.FenBianLvUtil;
import com.tortenia.iboss.utils.FileUtil;
import com.tortenia.iboss.utils.ImageGridView;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.SoundMeter;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.MyListView;
import com.tortenia.iboss.view.XWButton;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setOnclick depends on findViewById having run first, because initData and the listeners it
 * registers use the views bound there. Static lists in Bimp and Comment carry selections between
 * this screen and others, so this class clears them on back, after a successful save and in
 * onDestroy, to stop the next entry from inheriting them.
 */
public class LogAddActivity extends IBossBaseActivity {
	/**
	 * Loaded from the "user" preferences in initData; the user code is sent as UserCode with every
	 * upload and with the final save request.
	 */
	public String mUserCode, mUsername;
	private TextView mNewLogAddSelectDate;
	private EditText mNewLogAddLogContent;
	private TextView mNewLogAddSelectPermissionRange;
	private TextView mNewLogAddSelectRemarkPerson;
	private TextView mNewLogAddLongRecordingText;
	private TextView mNewLogAddPhotographText;
	private TextView mNewLogAddPhotoAlbumText;
	private View mViewNewLogAddLongRecording;
	private View mViewNewLogAddPhotograph;
	private View mViewNewLogAddPhotoAlbum;
	/**
	 * The "user" SharedPreferences. initData caches its values in fields, but baseinfo reads the
	 * credentials from it again on each request.
	 */
	private SharedPreferences mPreferences;
	/**
	 * Last date picked in the time picker. While it is null, the picker opens at the current day
	 * instead.
	 */
	private Date mDateStart;
	private TextView mTitle;
	private ImageView mBack;
	/**
	 * A single dialog reused for both the range and the reviewer choice. It is created lazily on
	 * the first showltDialog call and gets a new content view each time it is shown.
	 */
	AlertDialog mDialog;

	/**
	 * Rebuilt every time the dialog opens and again on each search edit, so listeners that use it
	 * always see the adapter for the list currently on screen.
	 */
	private LogAddAuthorityAdapter mLogAddAuthorityAdapter;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Used asynchronously in baseinfo and synchronously, through postFile and post returning the
	 * response text, inside saveRunnable on the worker thread.
	 */
	private AsyncHttpClient mClient;
	/**
	 * Filled fresh from each successful baseinfo reply; in authority mode it becomes
	 * Comment.logAddAuthorityInfos, the full list that the search filter works from.
	 */
	private List<LogAddAuthorityInfo> mList;
	private MyListView mListViewShowVoice;
	private RelativeLayout mNewLogAddLocationLayout;
	private TextView mNewLogAddLocationTextView;
	private TextView mNewLogAccountName;
	/**
	 * Server-side image paths returned by each upload, joined with commas; the trailing comma is
	 * cut off before the list is sent as ImagePath.
	 */
	private StringBuffer mImagePathBufferList;
	/**
	 * Server-side sound paths joined with commas, trimmed and sent as SoundPath.
	 */
	private StringBuffer mSoundPathBufferList;
	/**
	 * Clip durations joined with commas in the same order as the sound paths, sent as SoundTime.
	 */
	private StringBuffer mTimeBufferList;
	/**
	 * Shows Bimp.tempSelectBitmap through mImageAdapter; a tap opens the gallery and a long press
	 * toggles delete mode.
	 */
	private ImageGridView mLogAddShowImageGridView;
	private LinearLayout mLogAddShowLinearLayout;
	public LinearLayout mNewLogAddRcChatPopup;
	private EditText mSearchEditText;

	private String mAccountCode;
	private String mPassword;
	private String mSessionKey, mServerAddressIp, mServerAddressPort;
	/**
	 * Started once in initData; the listener stops it after the first result, and onDestroy stops
	 * it again.
	 */
	public LocationClient mLocationClient;
	private RelativeLayout mRlNewLogAddSave;
	/**
	 * Holds the cancel icon and the hold-to-talk button that initData adds at runtime. It is shown
	 * in place of the save bar while recording is toggled on.
	 */
	private LinearLayout mNewLogAddDownSpeak;

	/**
	 * album Activity Result
	 */
	private static final int RESULT_LOAD_IMAGE = 100;

	/**
	 * camera Activity Result
	 */
	private static final int RESULT_CAPTURE_IMAGE = 101;

	/**
	 * Map Activity Result
	 */
	private static final int MAP_REQUEST_CODE = 10;

	private ImageAdapter mImageAdapter;
	private Button mNewLogAddSave;
	/**
	 * Clip list adapter, created by the first send call and reused and refreshed by later calls.
	 */
	private FollowVoiceAdapter adapter;
	/**
	 * Names and ids of the checked range rows, rebuilt on every confirm.
	 */
	private StringBuffer BufferListName, BufferListId;
	/**
	 * matchedRangeList and matchedReviewerList hold search results; selectedRangeList is the
	 * confirmed range that becomes the reviewer source.
	 */
	private List<LogAddAuthorityInfo> matchedRangeList, matchedReviewerList, selectedRangeList;
	private CheckBox selectAllCb;
	private TextView selectAllTv;
	/**
	 * A new thread is started for each save, and handler or exceptionHandler quits its looper once
	 * the result comes back.
	 */
	private HandlerThread mHandlerThread;
	/**
	 * Bound to mHandlerThread's looper, so saveRunnable's blocking network calls run off the main
	 * thread.
	 */
	public Handler mSaveHandler;
	private ListView chooseListView;
	private TextView mSaveSelete;
	private ImageView mIntensity;
	private XWButton mBtnRcd;
	private ImageView mCancelSound;
	public LinearLayout mVoiceRcdHintRcding, mCancelLinearLayout;
	public LinearLayout mVoiceRcdHintLoading, mVoiceRcdHintTooshort;
	public int mRecordState = 0;
	/**
	 * Set together with mIsShowDownSpeak whenever the hold-to-talk bar is shown or hidden.
	 */
	public boolean mBtnVoice=false;
	/**
	 * An empty Commentsid or mAuthorityId means no reviewer or range is chosen yet; save refuses
	 * to start until both are set.
	 */
	private String mLogDate, Commentsid = "", mAuthorityId = "";
	public String mVoiceName;
	public long mStartVoiceT, mEndVoiceT;
	private String mLogContent, mLogPosition;
	public ImageView mLogAddImageView;
	public static final int RECORD_NO = 0;
	public static final int RECORD_ING = 1;
	public static final int RECORD_ED = 2;
	public int mFlag = 1;
	public boolean mIsShosrt = false;
	/**
	 * Released in onDestroy.
	 */
	public MediaPlayer mMediaPlayer = new MediaPlayer();
	/**
	 * Main-thread handler that runs the amplitude poll; onDestroy removes everything posted to it.
	 */
	public Handler mHandler = new Handler();
	private String mPicturePath;
	private List<NameValuePair> mRequestParam;
	/**
	 * Holds the new checked state of the last range row tapped, the inverse of its previous entry
	 * in the shared selection map.
	 */
	private Boolean booleanCheck = false;
	/**
	 * Recorded clips, newest at index 0 because send inserts at the front; saveRunnable uploads
	 * them in that order.
	 */
	private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
	/**
	 * polling
	 */
	private static final int POLL_INTERVAL = 300;
	private SoundMeter mSensor;
	/**
	 * Whether the image grid shows delete badges. The back key first turns this off before it
	 * leaves the screen.
	 */
	private boolean mIsShowDelete = false;
	/**
	 * Whether the hold-to-talk bar is showing instead of the save bar.
	 */
	private boolean mIsShowDownSpeak = false;

	private TextView mTitleSave;

	@Override
	protected void initContentView() {
		this.setContentView(R.layout.activity_new_log_add);
		Res.init(this);
	}

	@Override
	protected void setTitleBar() {
	    
	}

	@Override
	protected void findViewById() {
		mNewLogAccountName = (TextView) findViewById(R.id.tv_new_log_add_account_name);
		mNewLogAddSelectDate = (TextView) findViewById(R.id.tv_new_log_add_select_date);
		mNewLogAddLogContent = (EditText) findViewById(R.id.et_new_log_add_log_content);
		mNewLogAddSelectPermissionRange = (TextView) findViewById(R.id.tv_new_log_add_select_permission_range);
		mNewLogAddSelectRemarkPerson = (TextView) findViewById(R.id.tv_new_log_add_select_remark_person);
		mViewNewLogAddLongRecording = (View) findViewById(R.id.view_new_log_add_long_recording);
		mViewNewLogAddPhotograph = (View) findViewById(R.id.view_new_log_add_photograph);
		mViewNewLogAddPhotoAlbum = (View) findViewById(R.id.view_new_log_add_photo_album);
		mListViewShowVoice = (MyListView) findViewById(R.id.listview_show_voice);
		mLogAddShowLinearLayout = (LinearLayout) findViewById(R.id.ll_log_add_show_ImageGridView);
		mLogAddShowImageGridView = (ImageGridView) findViewById(R.id.igv_log_add_show_ImageGridView);
		mNewLogAddLocationLayout = (RelativeLayout) findViewById(R.id.rl_new_log_add_location_Layout);
		mNewLogAddLocationTextView = (TextView) findViewById(R.id.tv_new_log_add_location_TextView);
		mNewLogAddDownSpeak = (LinearLayout) findViewById(R.id.ll_new_log_add_down_speak);
		mNewLogAddRcChatPopup = (LinearLayout) findViewById(R.id.ll_new_log_add_rcChat_popup);
		mNewLogAddPhotographText = (TextView) findViewById(R.id.tv_new_log_add_photograph_text);
		mNewLogAddPhotoAlbumText = (TextView) findViewById(R.id.tv_new_log_add_photo_album_text);
		mNewLogAddLongRecordingText = (TextView) findViewById(R.id.tv__new_log_add_long_recording_text);
		mNewLogAddSave = (Button) findViewById(R.id.btn_new_log_add_save);
		mRlNewLogAddSave = (RelativeLayout) findViewById(R.id.rl_new_log_add_save);
		mTitle = (TextView) findViewById(R.id.tv_center);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("新增日志");
		mBack = (ImageView) findViewById(R.id.iv_left);
		mBack.setVisibility(View.VISIBLE);
		mIntensity = (ImageView) findViewById(R.id.volume);
		mCancelLinearLayout = (LinearLayout) findViewById(R.id.del_re);
		mVoiceRcdHintRcding = (LinearLayout) findViewById(R.id.voice_rcd_hint_rcding);
		mVoiceRcdHintLoading = (LinearLayout) findViewById(R.id.voice_rcd_hint_loading);
		mVoiceRcdHintTooshort = (LinearLayout) findViewById(R.id.voice_rcd_hint_tooshort);
		mLogAddImageView = (ImageView) findViewById(R.id.img1);
		mTitleSave = (TextView) findViewById(R.id.tv_right);
	}

	@Override
	protected void setOnclick() {
		initData();
		mNewLogAddSelectPermissionRange.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mNewLogAddSelectPermissionRange.getText().toString()
						.equals("")) {
					
					String mAuthorityRangeText = mNewLogAddSelectPermissionRange
							.getText().toString();
					if (mAuthorityRangeText.equals("")) {

					} else {

					}
				}
			}
		});

		mNewLogAddSelectRemarkPerson.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mNewLogAddSelectRemarkPerson.getText().toString()
						.equals("")) {

					String mUnreadNoticeViewText = mNewLogAddSelectRemarkPerson
							.getText().toString();
					if (mUnreadNoticeViewText.equals("")) {

					} else {

					}
				}
			}
		});

		// Range selection always refetches the user list from the server before the dialog opens.
		mNewLogAddSelectPermissionRange
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						baseinfo("authority");

					}
				});

		// The reviewer list is the confirmed range, so with an empty range the user is asked to
		// pick one first and no request is made.
		mNewLogAddSelectRemarkPerson.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Comment.logAddAuthorityInfoList.size() == 0) {
					ToastUtil.showShortToast(getApplicationContext(),
							"请选择分享范围");
				} else {
					baseinfo("Comments");
				}
			}
		});

		// Checks run in a fixed order, each failure showing its own toast: non-empty content,
		// non-empty date, date not after today, a chosen range, then a chosen reviewer.
		mNewLogAddSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mLogContent = mNewLogAddLogContent.getText().toString();
				if (TextUtils.isEmpty(mLogContent)) {
					ToastUtil.showShortToast(getApplicationContext(), "日志内容不能为空");
				}
				else {
					// The address text is read whatever it holds; saveRunnable only sends it as
					// RecordLocation when it is not empty.
					mLogPosition = mNewLogAddLocationTextView.getText().toString();
					SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String strDate = formatter.format(curDate);
					mLogDate = mNewLogAddSelectDate.getText().toString();
					if (TextUtils.isEmpty(mLogDate)) {
						ToastUtil.showShortToast(getApplicationContext(), "日志日期不能为空");
					}
					else {
						String selectdate = mNewLogAddSelectDate.getText().toString();
						SimpleDateFormat formatterone = new SimpleDateFormat("yyyy-MM-dd");
						Date curDateOne = new Date(System.currentTimeMillis());// 获取当前时间
						String localdata = formatterone.format(curDateOne);
						// Both strings are in yyyy-MM-dd form, so isAfterDate can compare them as
						// digit strings.
						Boolean datecheck = isAfterDate(selectdate,
								localdata);
						if (datecheck == true) {
							ToastUtil
									.showShortToast(getApplicationContext(), "选择日期不能大于当前日期！！！");
						}
						else {
							if (mAuthorityId.equals("")) {
								ToastUtil.showShortToast(getApplicationContext(), "请选择分享范围！！！");
							}
							else {

								if (Commentsid.equals("")) {
									ToastUtil.showShortToast(getApplicationContext(),
											"请选择点评人！！！");
								}
								else {
									// The picked day is combined with the current time of day. In
									// "yyyy-MM-dd HH:mm:ss", index 10 is the space, so
									// substring(10) yields " HH:mm:ss" and the result reads
									// "yyyy-MM-dd HH:mm:ss".
									mLogDate = mNewLogAddSelectDate.getText().toString()+strDate.substring(10);

									// The second argument is the thread priority, 5 here. A new
									// thread is created per save, and its looper is quit by the
									// result handlers.
									mHandlerThread = new HandlerThread(
											"uploadLogThread", 5);
									mHandlerThread.start();
									mSaveHandler = new Handler(
											mHandlerThread.getLooper());
									mSaveHandler.post(saveRunnable);
									// The progress dialog stays up until handler or
									// exceptionHandler closes it.
									ProcessDialogUtils.showProcessDialog(LogAddActivity.this);
								}
							}
						}
					}
				}
			}
		});

		// 检查输入框输入是否为空
		mNewLogAddLocationTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mNewLogAddLocationTextView.getText() != null) {
					if (mNewLogAddLocationTextView.getText().toString()
							.equals("")) {
						String mSearchContent = mNewLogAddLocationTextView
								.getText().toString();
						if (mSearchContent.equals("")) {

						} else {
						}
					}
				}
			}
		});

		// The picker offers year, month and day only, so time of day comes from the clock when the
		// log is saved.
		mTimePickerInfo = new TimePickerInfo(this,
				TimePickerInfo.Type.YEAR_MONTH_DAY);

		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo
				.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date) {
						SimpleDateFormat dateFormater = new SimpleDateFormat(
								"yyyy-MM-dd");
						mDateStart = date;
						mNewLogAddSelectDate.setText(dateFormater
								.format(mDateStart));
					}
				});

		mNewLogAddSelectDate
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hides the keyboard first so the picker is not covered by it.
						closeInputMethod();
						if (mDateStart == null) {
							mTimePickerInfo.show(new Date(System
									.currentTimeMillis()));
						} else {
							mTimePickerInfo.show(mDateStart);
						}
					}
				});

		// Opens the album for a result; delete mode is switched off so returning pictures appear
		// without badges.
		mViewNewLogAddPhotoAlbum.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogAddActivity.this,
						AlbumActivity.class);
				Bundle localBundle = new Bundle();
				intent.putExtras(localBundle);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);

			}
		});

		mNewLogAddPhotoAlbumText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LogAddActivity.this,
						AlbumActivity.class);
				Bundle localBundle = new Bundle();
				intent.putExtras(localBundle);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);
			}
		});

		mViewNewLogAddPhotograph.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the camera with RESULT_CAPTURE_IMAGE; the photo is collected in
				// onActivityResult.
				CameraImage.imageCaptureAction(LogAddActivity.this,
						RESULT_CAPTURE_IMAGE);
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);
			}
		});

		mNewLogAddPhotographText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureAction(LogAddActivity.this,
						RESULT_CAPTURE_IMAGE);
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);
			}
		});

		// Leaving through the back arrow drops all picked photos from the shared list, then
		// finishes with result code 101, the same path as the hardware back key.
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bimp.tempSelectBitmap.clear();
				Intent intent = new Intent();
				setResult(RESULT_CAPTURE_IMAGE, intent);
				finish();
			}
		});

		// Passes the tapped position as "ID" so the gallery opens on that picture.
		mLogAddShowImageGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(LogAddActivity.this,
						GalleryActivity.class);
				intent.putExtra("ID", arg2);
				startActivity(intent);
			}
		});

		// Returns true so the long press is consumed and no item click follows it.
		mLogAddShowImageGridView
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// 删除按钮
						mIsShowDelete = !mIsShowDelete;
						mImageAdapter.setIsShowDelete(mIsShowDelete);
						// 动画效果切换
						mImageAdapter.shakeAnimation(arg1);
						return true;
					}
				});

		// Hides the hold-to-talk bar and brings back the save bar.
		mCancelSound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRlNewLogAddSave.setVisibility(View.VISIBLE);
		        mNewLogAddDownSpeak.setVisibility(View.GONE);
				mIsShowDownSpeak = false;
				mBtnVoice = false;
			}
		});

		// Toggles between the save bar and the hold-to-talk bar, keeping mIsShowDownSpeak and
		// mBtnVoice in step.
		mViewNewLogAddLongRecording.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsShowDownSpeak) {
					mRlNewLogAddSave.setVisibility(View.VISIBLE);
					mNewLogAddDownSpeak.setVisibility(View.GONE);
					mIsShowDownSpeak = false;
					mBtnVoice = false;
				} else {
					mRlNewLogAddSave.setVisibility(View.GONE);
					mNewLogAddDownSpeak.setVisibility(View.VISIBLE);
					mIsShowDownSpeak = true;
					mBtnVoice = true;
				}
			}
		});

		// Same toggle as the recording icon, for its text label.
		mNewLogAddLongRecordingText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsShowDownSpeak) {
					mRlNewLogAddSave.setVisibility(View.VISIBLE);
					mNewLogAddDownSpeak.setVisibility(View.GONE);
					mIsShowDownSpeak = false;
					mBtnVoice = false;
				} else {
					mRlNewLogAddSave.setVisibility(View.GONE);
					mNewLogAddDownSpeak.setVisibility(View.VISIBLE);
					mIsShowDownSpeak = true;
					mBtnVoice = true;
				}	
			}
		});
	}

	/**
	 * Sets the date to today, starts one location request that asks for an address in
	 * high-accuracy mode, adds the cancel icon and hold-to-talk button to the speak bar, and loads
	 * the user's credentials and server address from preferences.
	 */
	public void initData() {
		mClient = AsyncHttpCilentUtil.getInstance(this);
		// 获取系统时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String strDate = formatter.format(curDate);
		mNewLogAddSelectDate.setText(strDate);
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
	     mMyLocationListener = new MyLocationListener();
	     mLocationClient.registerLocationListener(mMyLocationListener);    //注册监听函数
	     
		 LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		
		mCancelSound = new ImageView(this);
		// 32 dp converted to pixels for the square cancel icon; its margins are given in raw
		// pixels, not dp.
		int px = FenBianLvUtil.dip2px(this, 32);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px,
				px);
		params.setMargins(60, 0, 0, 0);
		params.gravity = Gravity.CENTER;
		mCancelSound.setLayoutParams(params);
		mCancelSound.setBackgroundResource(R.drawable.sv);
		mNewLogAddDownSpeak.addView(mCancelSound);

		// 按住说话按钮
		mBtnRcd = new XWButton(this);
		// The hold-to-talk button fills the width and is 32 dp tall, with pixel margins of 35 on
		// the left and 65 on the right.
		int pxone = FenBianLvUtil.dip2px(this, 32);
		LinearLayout.LayoutParams paramsOne = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, pxone);
		paramsOne.setMargins(35, 0, 65, 0);
		paramsOne.gravity = Gravity.CENTER;
		mBtnRcd.setTextSize(15);
		mBtnRcd.setText("按住 说话");
		
		
		mTitleSave.setVisibility(View.VISIBLE);
		mBtnRcd.setTextColor(getResources().getColor(R.color.black));
		mBtnRcd.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.sound_bt_bg_selector));
		mBtnRcd.setLayoutParams(paramsOne);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mNewLogAddDownSpeak.addView(mBtnRcd);

		// 读取保存的是数据
		mPreferences = getSharedPreferences("user", MODE_PRIVATE);
		mUserCode = mPreferences.getString("UserCode", "");
		mUsername = mPreferences.getString("UserName", "");
		mAccountCode = mPreferences.getString("AccountCode", "");
		mPassword = mPreferences.getString("UserPassword", "");
		mSessionKey = mPreferences.getString("SessionKey", "");
		mServerAddressIp = mPreferences.getString("ServerAddressIp", "");
		mServerAddressPort = mPreferences.getString("ServerAddressPort", "");
		mNewLogAccountName.setText(mUsername);
		mSensor = new SoundMeter();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private MyLocationListener mMyLocationListener;  
	
	/* 
     * 定位结果回调
     */  
    public class MyLocationListener implements BDLocationListener {  
      
        @Override  
        public void onReceiveLocation(BDLocation location) {  
         StringBuffer sb = new StringBuffer();  
         if (location.getLocType() == BDLocation.TypeGpsLocation){
             sb.append(location.getAddrStr());  
         } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
             sb.append(location.getAddrStr());  
         } 
         // The shown address joins province, city, district, street and street number with no
         // separators. Each null part adds nothing, so a fix with no street still shows the parts
         // it has.
         if (location.getAddress() != null) {
             mNewLogAddLocationTextView.setText(orEmpty(location.getAddress().province)+orEmpty(location.getAddress().city)+orEmpty(location.getAddress().district)+orEmpty(location.getAddress().street)+orEmpty(location.getAddress().streetNumber));
         }
         mLocationClient.stop(); 
        }  
    }  
	
	
	/**
	 * Maps null to an empty string, so concatenation never prints the word "null".
	 */
	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Takes longitude first, but LatLng expects latitude first, so the two are swapped when the
	 * point is built. A new GeoCoder is made per call, and its result goes only to the given
	 * listener.
	 */
	public void reverseGeoParse(double lon, double lat,OnGetGeoCoderResultListener listener){
		GeoCoder geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(listener);
		LatLng pt1 = new LatLng(lat, lon);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(pt1));
	}

	/**
	 * 发送正常消息
	 * 
	 * @param contString
	 * @param type
	 */
	public void send(String contString, String type, String duration) {
		// An empty path adds nothing. Only the "audio" type fills the entity; any other type adds
		// an entity with no path or time.
		if (contString.length() > 0) {
			ChatMsgEntity entity = new ChatMsgEntity();
			if ("audio".equals(type)) {
				entity.setText("");
				String extension = "aac";
				entity.setExtension(extension);
				entity.setPath(contString);
				entity.setTime(duration);
			}
			// Inserting at index 0 keeps the newest clip first, and the list is scrolled to the
			// top to show it.
			mDataArrays.add(0, entity);
			mListViewShowVoice.setSelection(0);
			if (mDataArrays.size() == 0) {
				mListViewShowVoice.setAdapter(null);
			} else if (adapter != null) {
				adapter.setColl(mDataArrays);
				adapter.notifyDataSetChanged();
				mListViewShowVoice.setSelection(0);
			} else {
				adapter = new FollowVoiceAdapter(this, mDataArrays,mListViewShowVoice);
				mListViewShowVoice.setAdapter(adapter);
			}
		}
	}

	/**
	 * 点击按钮时判断时间，选择年月日
	 * 
	 * @param selectdate
	 * @param localdata
	 * @return
	 */
	public static boolean isAfterDate(String selectdate,
			String localdata) {
		boolean b = false;
		String localdataNo = localdata.replace("-", "");
		String selectdateNo = selectdate.replace("-", "");
		if (localdataNo.startsWith("0"))
			localdataNo = localdataNo.replaceFirst("^0*", "");
		if (selectdateNo.startsWith("0"))
			selectdateNo = selectdateNo.replaceFirst("^0*", "");
		if (Long.parseLong(selectdateNo) > Long.parseLong(localdataNo)) {
			b = true;
		} else
			b = false;

		return b;

	}

	/**
	 * 录音结束（关闭动画，结束录制）
	 */
	public void stop() {
		// Stops polling before stopping the meter, so no read follows the stop, then resets the
		// icon to the lowest level.
		mHandler.removeCallbacks(mPollTask);
		mSensor.stop();
		mIntensity.setImageResource(R.drawable.amp1);
	}

	/**
	 * 录音开始（打开动画，开始录制）
	 * 
	 * @param name
	 */
	public void start(String name) {
		// The first amplitude read comes 300 ms after recording starts; mPollTask then repeats
		// itself.
		mSensor.start(name);
		mHandler.postDelayed(mPollTask, POLL_INTERVAL);
	}

	/**
	 * 重置
	 */
	public void Reset() {
		mSensor.Reset();
	}

	// 显示音量大小
	private void updateDisplay(double signalEMA) {

		// The amplitude is cut to an int, and each pair of values gets one icon. For example 5.8
		// becomes 5 and shows amp3, while 12 or more shows amp7.
		switch ((int) signalEMA) {
		case 0:
		case 1:
			mIntensity.setImageResource(R.drawable.amp1);
			break;
		case 2:
		case 3:
			mIntensity.setImageResource(R.drawable.amp2);
			break;
		case 4:
		case 5:
			mIntensity.setImageResource(R.drawable.amp3);
			break;
		case 6:
		case 7:
			mIntensity.setImageResource(R.drawable.amp4);
			break;
		case 8:
		case 9:
			mIntensity.setImageResource(R.drawable.amp5);
			break;
		case 10:
		case 11:
			mIntensity.setImageResource(R.drawable.amp6);
			break;
		default:
			mIntensity.setImageResource(R.drawable.amp7);
			break;
		}
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	protected void onRestart() {
		if (mImageAdapter != null) {
			mImageAdapter.notifyDataSetChanged();
		}
		super.onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// get Image
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			if (Bimp.tempSelectBitmap.size() != 0) {
				mLogAddShowLinearLayout.setVisibility(View.VISIBLE);
			} else {
				mLogAddShowLinearLayout.setVisibility(View.GONE);
			}
			if (mImageAdapter != null) {
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);
			}
			// get camera
		} else if (requestCode == RESULT_CAPTURE_IMAGE
				&& resultCode == RESULT_OK) {
			mLogAddShowLinearLayout.setVisibility(View.VISIBLE);
			if (mImageAdapter != null) {
				mIsShowDelete = false;
				mImageAdapter.setIsShowDelete(mIsShowDelete);
			}
			// The captured photo is only added while fewer than nine pictures are held, so the
			// list stops at nine.
			File f = CameraImage.onActivityResult(LogAddActivity.this, 4);
			if (Bimp.tempSelectBitmap.size() < 9) {
				mPicturePath = f.getAbsolutePath();
				if (!TextUtils.isEmpty(mPicturePath)) {
					ImageItem item = new ImageItem();
					item.setImagePath(mPicturePath);
					Bimp.tempSelectBitmap.add(item);
				}
				
				//控制上传的照片大小
				long sum = 0;
				for (ImageItem entity : Bimp.tempSelectBitmap) {
					String path = entity.getImagePath();
					File file = new File(path);
					long filesize = file.length();
					sum += filesize;
				}
				
				if (sum > 30 * 1024 * 1024) {
					Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
					ToastUtil.showShortToast(getApplicationContext(), "图片尺寸不能超过30Mb");
					return;
				}
				if (mImageAdapter != null) {
					mImageAdapter.notifyDataSetChanged();
				}
			} else {
				ToastUtil.showShortToast(getApplicationContext(), "最多添加9张图片！！");
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == 101) {
			// The album returns the index of the picture to drop under "position".
			int position = data.getExtras().getInt("position");
			Bimp.tempSelectBitmap.remove(position);
			if (Bimp.tempSelectBitmap.size() != 0) {
				mLogAddShowLinearLayout.setVisibility(View.VISIBLE);
			} else {
				mLogAddShowLinearLayout.setVisibility(View.GONE);
			}
			mImageAdapter.notifyDataSetChanged();
		
		} else if (requestCode == MAP_REQUEST_CODE && resultCode == RESULT_OK) {
			// The map screen's "location" extra replaces the address text and makes its row
			// visible.
			mNewLogAddLocationLayout.setVisibility(View.VISIBLE);
			Bundle bundle = data.getExtras();
			mNewLogAddLocationTextView.setText(bundle
					.getString("location"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// on resume init data
		if (Bimp.tempSelectBitmap.size() != 0) {
			mLogAddShowLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mLogAddShowLinearLayout.setVisibility(View.GONE);
		}
		if (mImageAdapter == null) {
			Bimp.tempSelectBitmap.clear();
			mImageAdapter = new ImageAdapter(LogAddActivity.this, Bimp.tempSelectBitmap);
			mLogAddShowImageGridView.setAdapter(mImageAdapter);
		} else {
			mImageAdapter.notifyDataSetChanged();
		}
		// Clears the camera path so a stale value is not carried into the next capture.
		mPicturePath = null;
	}

	public void gridViewHide() {
		mLogAddShowLinearLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsShowDelete) {
			mIsShowDelete = false;
			mImageAdapter.setIsShowDelete(mIsShowDelete);
			flag = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK && !mIsShowDelete) {
				Bimp.tempSelectBitmap.clear();
				Intent intent = new Intent();
				setResult(RESULT_CAPTURE_IMAGE, intent);
				finish();
			}
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;

	}

	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(mMyLocationListener);
			mLocationClient.stop();
		}
		mHandler.removeCallbacksAndMessages(null);
		mMediaPlayer.release();
		Bimp.tempSelectBitmap.clear();
	    Comment.logAddAuthorityInfos.clear();
		Comment.logAuthorityInfos.clear();
		Comment.logAddAuthorityInfoList.clear();
		super.onDestroy();
	}

	/**
	 * 选择分享范围
	 * 
	 * @param string
	 */
	private void baseinfo(final String string) {
		ProcessDialogUtils.showProcessDialog(LogAddActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetDailyRecordReplyAndComment");
		params.put("AccountCode",
				mPreferences.getString("AccountCode", ""));
		params.put("UserCode", mPreferences.getString("UserCode", ""));
		params.put("UserPassword",
				mPreferences.getString("UserPassword", ""));
		params.put("SessionKey",
				mPreferences.getString("SessionKey", ""));
		mClient.post("http://" + mServerAddressIp + ":"
				+ mServerAddressPort + "/WebService/SMD/DKSMD.aspx",
				params, new AsyncHttpResponseHandler(LogAddActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						mList = new ArrayList<LogAddAuthorityInfo>();
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success. Statuses -4, -990, -3 and -2 open the
							// re-login dialog with the server message, and any other status shows
							// that message as a toast.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(
										jsonObject.getString("Result"));
								if (string.equals("authority")) {
									for (int i = 0; i < array.length(); i++) {
										// Each array element is read as a string and parsed again.
										// Missing fields become empty strings through optString,
										// so the search filter's concatenation gets no null
										// values.
										JSONObject jsonData = new JSONObject(array.getString(i));
										LogAddAuthorityInfo info = new LogAddAuthorityInfo();
										info.setUserName(jsonData
												.optString("UserName"));
										info.setUserID(jsonData
												.optString("UserID"));
										info.setUserCode(jsonData
												.optString("UserCode"));
										info.setOrganizationID(jsonData
												.optString("OrganizationID"));
										info.setOrganizationCode(jsonData
												.optString("OrganizationCode"));
										info.setOrganizationName(jsonData
												.optString("OrganizationName"));
										info.setOrganizationFullName(jsonData
												.optString("OrganizationFullName"));
										mList.add(info);
									}
									Comment.logAddAuthorityInfos = mList;
								}
								showltDialog(string);
							} else {
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(LogAddActivity.this, "异常登录",
											jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(getApplicationContext(),
											jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(getApplicationContext(), "数据异常");
						}
						// Runs after the try and catch, so the progress dialog closes on success,
						// on an error status and on unreadable JSON alike.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Shows the failure body when there is one, otherwise a generic network
						// error toast.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									getApplicationContext(), content);
						} else {
							ToastUtil.showShortToast(
									getApplicationContext(), "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * 选择对话框
	 * 
	 * @param string
	 */
	private void showltDialog(final String string) {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// show() runs before setContentView because AlertDialog installs its own layout when first
		// shown, which would replace content set earlier. The window size is applied after showing
		// for the same reason.
		mDialog.show();
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.app.ActionBar.LayoutParams.MATCH_PARENT;
		lp.height = android.app.ActionBar.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.setCanceledOnTouchOutside(true);
		// Clearing this flag lets the search field in the custom view bring up the soft keyboard
		// inside the AlertDialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		View includeLayNtitle = view.findViewById(R.id.include_lay_ntitle);
		View llOriginalTitle = view.findViewById(R.id.ll_original_title);

		chooseListView = (ListView) view.findViewById(R.id.lv_dialog_select_list);
		mSearchEditText = (EditText) view.findViewById(R.id.et_dialog_select_search);

		TextView title = (TextView) view.findViewById(R.id.tv_center);
		mSaveSelete = (TextView) view.findViewById(R.id.tv_right);
		mSaveSelete.setTextSize(18);
		LinearLayout selectAllLl = (LinearLayout) view.findViewById(R.id.all_select_ll);
		selectAllCb = (CheckBox) view.findViewById(R.id.check_all_btn);
		selectAllTv = (TextView) view.findViewById(R.id.check_all_tv);
		includeLayNtitle.setVisibility(View.VISIBLE);
		llOriginalTitle.setVisibility(View.GONE);
		mSaveSelete.setVisibility(View.VISIBLE);
		mSaveSelete.setText("确定");
		title.setVisibility(View.VISIBLE);
		title.setText("请选择");
		if (string.equals("authority")) {
			// The on-screen list starts as the full fetched list; search later swaps
			// Comment.logAuthorityInfos for a filtered copy.
			Comment.logAuthorityInfos = Comment.logAddAuthorityInfos;
			mLogAddAuthorityAdapter = new LogAddAuthorityAdapter(
					LogAddActivity.this, Comment.logAuthorityInfos);
			mLogAddAuthorityAdapter
					.setListener(new LogAddAuthorityAdapter.LogAddAutherityAdapterListener() {
						@Override
						public void onCheckedChanged() {
							if (selectAllCb.isChecked()) {
								selectAllCb.setChecked(false);
							}
						}
					});
			chooseListView.setAdapter(mLogAddAuthorityAdapter);
			mLogAddAuthorityAdapter.setCheckview(false);
			mSaveSelete.setVisibility(View.VISIBLE);
			selectAllLl.setVisibility(View.VISIBLE);
		}
		if (string.equals("Comments")) {
			// Reviewers come only from the confirmed range list, not from the server reply.
			Comment.logAuthorityInfos = Comment.logAddAuthorityInfoList;
			mLogAddAuthorityAdapter = new LogAddAuthorityAdapter(LogAddActivity.this, Comment.logAuthorityInfos);
			chooseListView.setAdapter(mLogAddAuthorityAdapter);
			mSaveSelete.setVisibility(View.INVISIBLE);
			mLogAddAuthorityAdapter.setCheckview(true);
			selectAllLl.setVisibility(View.GONE);
		}
		selectAllCb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// By the time the click arrives, the checkbox has already toggled, so its new
				// state is applied to every row.
				boolean checkflag = selectAllCb.isChecked();
				if (checkflag) {
					mLogAddAuthorityAdapter.configCheckMap(true);
				} else {
					mLogAddAuthorityAdapter.configCheckMap(false);
				}

			}
		});
		selectAllTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the label does not toggle the box, so the label flips both the rows and
				// the box by hand.
				boolean checkflag = selectAllCb.isChecked();
				if (checkflag) {
					mLogAddAuthorityAdapter.configCheckMap(false);
					selectAllCb.setChecked(false);

				} else {
					mLogAddAuthorityAdapter.configCheckMap(true);
					selectAllCb.setChecked(true);
				}
			}
		});
		mSearchEditText.addTextChangedListener(new TextWatcher() {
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
				// A search edit resets select-all, since the checked rows no longer match the list
				// on screen.
				if (string.equals("authority")) {
					if (selectAllCb.isChecked()) {
						selectAllCb.setChecked(false);
					}

					matchedRangeList = new ArrayList<LogAddAuthorityInfo>();
					for (int i = 0; i < Comment.logAddAuthorityInfos.size(); i++) {
						String UserEntities = Comment.logAddAuthorityInfos.get(i).getUserName().toString()
								+ Comment.logAddAuthorityInfos.get(i).getOrganizationName().toString()
								+ Comment.logAddAuthorityInfos.get(i).getUserCode().toString();
						// A row matches when the query appears anywhere in its name, organization
						// name and user code joined together. The match is case-sensitive, and an
						// empty query matches every row.
						if (UserEntities.indexOf(mSearchEditText.getText()
								.toString()) >= 0) {
							matchedRangeList.add(Comment.logAddAuthorityInfos.get(i));
						}
						Comment.logAuthorityInfos = matchedRangeList;
						mLogAddAuthorityAdapter = new LogAddAuthorityAdapter(LogAddActivity.this, Comment.logAuthorityInfos);
						mLogAddAuthorityAdapter.setListener(new LogAddAuthorityAdapter.LogAddAutherityAdapterListener() {
							@Override
							public void onCheckedChanged() {
								if (selectAllCb.isChecked()) {
									selectAllCb.setChecked(false);
								}
							}
						});
						chooseListView.setAdapter(mLogAddAuthorityAdapter);
						mLogAddAuthorityAdapter.setCheckview(false);
						mSaveSelete.setVisibility(View.VISIBLE);
					}
				}
				// The reviewer search filters the confirmed range in the same way but keeps
				// single-pick mode with confirm hidden.
				if (string.equals("Comments")) {
					matchedReviewerList = new ArrayList<LogAddAuthorityInfo>();
					for (int i = 0; i < Comment.logAddAuthorityInfoList.size(); i++) {
						String UserEntities = Comment.logAddAuthorityInfoList.get(i).getUserName().toString()
								+ Comment.logAddAuthorityInfoList.get(i).getOrganizationName().toString()
								+ Comment.logAddAuthorityInfoList.get(i).getUserCode().toString();
						if (UserEntities.indexOf(mSearchEditText.getText().toString()) >= 0) {
							matchedReviewerList.add(Comment.logAddAuthorityInfoList.get(i));
						}
						Comment.logAuthorityInfos = matchedReviewerList;
						mLogAddAuthorityAdapter = new LogAddAuthorityAdapter(LogAddActivity.this, Comment.logAuthorityInfos);
						chooseListView.setAdapter(mLogAddAuthorityAdapter);
						mSaveSelete.setVisibility(View.INVISIBLE);
						mLogAddAuthorityAdapter.setCheckview(true);
					}
				}
			}
		});
		if (string.equals("authority")) {
			mSaveSelete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean b = false;
					BufferListName = new StringBuffer();
					BufferListId = new StringBuffer();
					// The selection map is static on the adapter and keyed by row position in the
					// list currently on screen.
					Map<Integer, Boolean> map = LogAddAuthorityAdapter.getIsSelected();
					int count = mLogAddAuthorityAdapter.getCount();
					// Any checked row invalidates the earlier reviewer, who may no longer be in
					// the range, so the reviewer list, text and id are reset before the new range
					// is stored.
					for (int j = count - 1; j >= 0; j--) {
						if (map.get(j) != null && map.get(j) == true) {
							b = true;
							Comment.logAddAuthorityInfoList.clear();
							mNewLogAddSelectRemarkPerson.setText("请选择点评人");
							Commentsid = "";
							break;
						}
					}
					if (b == true) {
						selectedRangeList = new ArrayList<LogAddAuthorityInfo>();
						// Rows are read from last to first, so names and ids are joined in
						// descending order. For example, with rows 0 and 2 checked, the ids read
						// "id2,id0". Inserting at index 0 keeps selectedRangeList in ascending
						// order.
						for (int i = count - 1; i >= 0; i--) {
							if (map.get(i) != null && map.get(i) == true) {
								int position = i
										- (count - mLogAddAuthorityAdapter
												.getCount());
								String name = Comment.logAuthorityInfos.get(position).getUserName();
								String id = Comment.logAuthorityInfos.get(position).getUserID();
								BufferListName.append(name);
								BufferListName.append(",");
								BufferListId.append(id);
								BufferListId.append(",");
								selectedRangeList.add(0, Comment.logAuthorityInfos.get(i));
							}
						}
						// This list becomes the reviewer source, and the comma-joined ids become
						// mAuthorityId, which is sent as PreviewUserIDs.
						Comment.logAddAuthorityInfoList = selectedRangeList;
						String nameList = BufferListName.toString();
						// Drops the trailing comma; at least one name is present because b was
						// set.
						nameList = nameList.substring(0, nameList.length() - 1);
						String idList = BufferListId.toString();
						idList = idList.substring(0, idList.length() - 1);
						mAuthorityId = idList;
						mNewLogAddSelectPermissionRange.setText(nameList);
						mDialog.dismiss();
					} else {
						ToastUtil.showShortToast(getApplicationContext(), "请选择分享人范围");
					}
				}
			});
		}
		if (string.equals("authority")) {
			chooseListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Flips the shared map entry for the tapped row and redraws, so the row's
					// checkbox follows; it also unchecks select-all.
					booleanCheck = !LogAddAuthorityAdapter.getIsSelected().get(
							position);
					LogAddAuthorityAdapter.getIsSelected().put(position,
							booleanCheck);
					if (selectAllCb.isChecked()) {
						selectAllCb.setChecked(false);
					}
					mLogAddAuthorityAdapter.notifyDataSetChanged();
				}
			});
		}
		if (string.equals("Comments")) {
			chooseListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// One tap picks the reviewer: the name is shown, the id is stored for
					// CommentUserID, and the dialog closes.
					mNewLogAddSelectRemarkPerson.setText(Comment.logAuthorityInfos.get(arg2).getUserName().toString()
							);
					Commentsid = Comment.logAuthorityInfos.get(arg2).getUserID();
					mDialog.dismiss();
				}
			});
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public void closeInputMethod() {
		// 2 is the value of InputMethodManager.HIDE_NOT_ALWAYS. The decor view's token hides the
		// keyboard whichever field has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(
				getWindow().getDecorView().getWindowToken(), 2); // 隐藏键盘
	}

	/**
	 * Created with the activity on the main thread, so failures posted from the save thread run
	 * here. It closes the progress dialog, quits the save looper and shows the message.
	 */
	Handler exceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if (mSaveHandler != null) {
					mSaveHandler.removeCallbacksAndMessages(null);
					mSaveHandler.getLooper().quit();
				}
				ToastUtil.showShortToast(LogAddActivity.this, message);
				break;
			}
		}
	};

	/**
	 * Receives the server reply to the final save on the main thread. It quits the save thread's
	 * looper before parsing so the thread ends whatever the outcome.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				mIsShowDelete = false;
				ProcessDialogUtils.closeProgressDilog();
				if (mSaveHandler != null) {
					mSaveHandler.removeCallbacksAndMessages(null);
					mSaveHandler.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.optString("Message");
					// On success the content, range, reviewer, clips, photos and shared range
					// lists are reset for a new entry; the date and the address are kept.
					if (status == 0) {
						ToastUtil.showShortToast(LogAddActivity.this, "保存成功");
						Comment.logAddAuthorityInfos.clear();
						Comment.logAuthorityInfos.clear();
						Comment.logAddAuthorityInfoList.clear();
						InputMethodManager im = (InputMethodManager) mTitleSave
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);
						im.hideSoftInputFromWindow(LogAddActivity.this
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						mNewLogAddLogContent.setText("");
						Commentsid = "";
						mAuthorityId = "";
						mNewLogAddSelectRemarkPerson.setText("请选择点评人");
						mNewLogAddSelectPermissionRange.setText("请选择范围权限");
						if (mDataArrays != null && mDataArrays.size() > 0) {
							mDataArrays.clear();
							adapter.notifyDataSetChanged();
						}
						if (Bimp.tempSelectBitmap != null
								&& Bimp.tempSelectBitmap.size() > 0) {
							Bimp.tempSelectBitmap.clear();
							mImageAdapter.notifyDataSetChanged();
						}
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(LogAddActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(getApplicationContext(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	/**
	 * Runs on the save thread. Photos upload first, then clips, then the record itself, each
	 * upload blocking until its reply. Any failed photo upload or failed clip status sends one
	 * message to exceptionHandler and returns without saving the record.
	 */
	private Runnable saveRunnable = new Runnable() {
		public void run() {
			try {
				mRequestParam = new ArrayList<NameValuePair>();
				mRequestParam.add(new BasicNameValuePair("Action",
						"SaveDailyRecordManager"));
				mRequestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				mRequestParam
						.add(new BasicNameValuePair("UserCode", mUserCode));
				mRequestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				mRequestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				// RecordStatus and RecordSource are sent as the fixed values "0" and "1".
				mRequestParam.add(new BasicNameValuePair("RecordStatus", "0"));
				mRequestParam.add(new BasicNameValuePair("RecordContent",
						mLogContent));
				mRequestParam.add(new BasicNameValuePair("RecordSource", "1"));
				mRequestParam.add(new BasicNameValuePair("CreateTime",
						mLogDate));
				mRequestParam.add(new BasicNameValuePair("PreviewUserIDs",
						mAuthorityId));
				mRequestParam.add(new BasicNameValuePair("CommentUserID",
						Commentsid));
				if (!TextUtils.isEmpty(mLogPosition)) {
					mRequestParam.add(new BasicNameValuePair("RecordLocation",
							mLogPosition));
				}
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					mImagePathBufferList = new StringBuffer();
					for (ImageItem entity : Bimp.tempSelectBitmap) {
						String localpath = entity.getImagePath();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Action", "SaveImg");
						map.put("AccountCode", mAccountCode);
						map.put("UserCode", mUserCode);
						map.put("UserPassword", mPassword);
						map.put("SessionKey", mSessionKey);
						// Each picture is compressed before upload and sent as a SaveImg file post
						// with the user's credentials. A null reply counts as a failure.
						String jsonstr = mClient.postFile(BitmapUtils.compressImage(localpath).getAbsolutePath(), "http://"+mServerAddressIp+":"+mServerAddressPort+"/WebService/SMD/DKSMD.aspx", LogAddActivity.this,map);
						if (jsonstr != null) {
							JSONObject jo = new JSONObject(jsonstr);
							int status = jo.optInt("Status");
							if (status == 0) {
								String imgpath = jo.optString("Result");
								if (imgpath != null) {
									// 删除压缩图片（返回imgpath时，删除存储路径）
									BitmapUtils.compressImage(localpath).delete();
									mImagePathBufferList.append(imgpath);
									mImagePathBufferList.append(",");
								}
							} else {
								Bundle b = new Bundle();
								b.putString("message", "图片上传失败");
								Message m = new Message();
								m.what = 0;
								m.setData(b);
								exceptionHandler.sendMessage(m);
								return;
							}
						} else {
							Bundle b = new Bundle();
							b.putString("message", "图片上传失败");
							Message m = new Message();
							m.what = 0;
							m.setData(b);
							exceptionHandler.sendMessage(m);
							return;
						}
					}
					String imageList = mImagePathBufferList.toString();
					imageList = imageList.substring(0, imageList.length() - 1);
					mRequestParam
							.add(new BasicNameValuePair("ImagePath", imageList));

				}

				// Each clip is posted as SaveSound. A null reply skips that clip without aborting;
				// a non-zero status aborts the whole save.
				if (mDataArrays != null && mDataArrays.size() > 0) {
					mSoundPathBufferList = new StringBuffer();
					mTimeBufferList = new StringBuffer();
					for (ChatMsgEntity entity : mDataArrays) {
						String localpath = entity.getPath();
						String time = entity.getTime();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("Action", "SaveSound");
						map.put("AccountCode", mAccountCode);
						map.put("UserCode", mUserCode);
						map.put("UserPassword", mPassword);
						map.put("SessionKey", mSessionKey);
						String jsonstr = mClient.postFile(localpath, "http://"+mServerAddressIp+":"+mServerAddressPort+"/WebService/SMD/DKSMD.aspx", LogAddActivity.this,map);
						if (jsonstr != null) {
							JSONObject jo = new JSONObject(jsonstr);
							int status = jo.optInt("Status");
							if (status == 0) {
								String soundpath = jo.optString("Result");
								if (soundpath != null) {
									mSoundPathBufferList.append(soundpath);
									mSoundPathBufferList.append(",");
								}
								// A duration is added only for clips the server accepted, which
								// keeps SoundTime aligned with SoundPath.
								mTimeBufferList.append(time);
								mTimeBufferList.append(",");
							} else {
								Bundle b = new Bundle();
								b.putString("message", "语音上传失败");
								Message m = new Message();
								m.what = 0;
								m.setData(b);
								exceptionHandler.sendMessage(m);
								return;
							}
						}
					}
					String soundpathList = mSoundPathBufferList.toString();
					soundpathList = soundpathList.substring(0,
							soundpathList.length() - 1);
					mRequestParam.add(new BasicNameValuePair("SoundPath",
							soundpathList));
					String timelist = mTimeBufferList.toString();
					timelist = timelist.substring(0, timelist.length() - 1);
					mRequestParam.add(new BasicNameValuePair("SoundTime",
							timelist));
				}

				// The final post blocks and returns the response text, which handler parses. Any
				// exception on the way, including JSON parsing, ends in the catch and a network
				// error toast.
				String result = mClient.post("http://"+mServerAddressIp+":"+mServerAddressPort+"/WebService/SMD/DKSMD.aspx", 
											 mRequestParam,
											 LogAddActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);
			} catch (Exception e) {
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
	 * Hides the recording hint, stops the meter and adds the clip with a duration of "60",
	 * whatever time has actually passed.
	 */
	public Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			mVoiceRcdHintRcding.setVisibility(View.GONE);
			stop();
			send(FileUtil.getRecordFilePath(mVoiceName), "audio", "60");
		}
	};

	/**
	 * Reads the meter, updates the icon and reposts itself, repeating every 300 ms until stop
	 * removes it.
	 */
	private Runnable mPollTask = new Runnable() {
		public void run() {
			double amp = mSensor.getAmplitude();
			updateDisplay(amp);
			mHandler.postDelayed(mPollTask, POLL_INTERVAL);
		}
	};

	/**
	 * Message 1 refreshes the image grid on the main thread.
	 */
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mImageAdapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
		
}
