/*
 * Drives the settings tab: a header with the signed-in user, an optional amounts row, a cache-size
 * label, and rows that open notices, rankings, switch-user, logout, password-change, cache-clear
 * and version popups. Each popup row builds an IBossBasePopupWindow whose callback wires its
 * cancel and OK buttons, and the OK actions call ModifyPassword, isUpdate or logout. Those three
 * post to one server endpoint, choosing the operation with an "Action" parameter and sending the
 * session fields inherited from the base class. For an update, isUpdate stores the server's
 * version and path in fields, ShowDownloadDialog starts UpdateThread, and the thread writes the
 * package while posting progress to mHandler, which finally calls installApk. The fields path,
 * mSavePath, mDialog and dialog are shared between the main thread and that worker.
 */
package com.tortenia.iboss.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow.IPopUpWindowCallBack;
import com.tortenia.iboss.activity.common.SysApplication;
import com.tortenia.iboss.activity.login.LoginActivity;
import com.tortenia.iboss.activity.notice.NoticeActivity;
import com.tortenia.iboss.activity.notice.PerformanceRankingsActivity;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.CommonProgressDialog;
import com.tortenia.iboss.utils.FileUtil;
import com.tortenia.iboss.utils.NetWorkUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.UpgradeDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends IBossBaseFragment implements
		OnClickListener {

	/**
	 * Message codes for mHandler: DOWNLOAD carries the running byte count under "process", and
	 * DOWNLOAD_FINISH makes the handler install the package and close the upgrade prompt.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	/**
	 * Name the package is written under inside mSavePath; installApk looks for the same name, so
	 * both sides must agree.
	 */
	private static final String Downfile = "示例iboss.apk";

	/**
	 * Upgrade prompt built in isUpdate; the handler and UpdateThread also dismiss it once the
	 * download ends.
	 */
	private UpgradeDialog dialog = null;
	/**
	 * Progress dialog created in ShowDownloadDialog; UpdateThread sets its maximum to the content
	 * length, so progress values are byte counts.
	 */
	private CommonProgressDialog mDialog = null;

	/**
	 * Filled from the "Result" string of the version reply; path is appended to the download URL
	 * by UpdateThread.
	 */
	private String version = null;
	private String path = null;

	private boolean check = false;

	private TextView tvTitle;
	private TextView tvRight;
	private TextView tvUser;// 登录用户
	private TextView tvSize;
	private ImageView iv;
	private LinearLayout changeUserLin;
	private LinearLayout logoutLin;
	private LinearLayout versionLin;
	private LinearLayout modifyPasswordLin;// 修改密码
	private LinearLayout linClearData;

	/**
	 * The download loop keeps reading only while this stays false.
	 */
	private boolean cancelUpdate = false;

	/** 安装包保存目录 */
	private String mSavePath;
	/** 下载文件的大小 */
	private int length;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
	 * messages sent from UpdateThread are handled on that thread and not on the worker.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// 正在下载
			case DOWNLOAD:
				// 设置进度条

				int progress = msg.getData().getInt("process");
				// The value is the cumulative byte count, measured against the maximum set from
				// the content length; for example 512000 received of 1024000 puts the bar at half.
				mDialog.mProgress.setProgress(progress);
				mDialog.setProgressNumber();
				mDialog.setProgressPercent();
				break;
			// 下载结束
			case DOWNLOAD_FINISH:
				// installApk runs before the prompt is dismissed; it does nothing if the file is
				// missing, and the prompt still closes.
				installApk();
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
	public LinearLayout saveLay;
	public LinearLayout linBackamount;
	public TextView tvOldStaffAmount;
	public TextView tvNewStaffAmount;
	public Button cancelBtn;
	private IBossBasePopupWindow iBossBasePopupWindowPw;

	@Override
	protected int initContentView() {
		return R.layout.fragment_setting;
	}

	/**
	 * Binds the views. On screens wider than 1080 pixels the header is resized to full width,
	 * keeping a 1080:467 ratio in integer arithmetic; for example 1440 wide gives 1440*467/1080 =
	 * 622 high.
	 */
	@Override
	protected void findViewById() {
		tvTitle = (TextView) findView(R.id.tv_center);
		tvRight = (TextView) findView(R.id.tv_right);

		tvTitle.setVisibility(View.VISIBLE);
		tvUser = (TextView) findView(R.id.tv_user);

		iv = (ImageView) findView(R.id.iv_fragement_setting_title);
		changeUserLin = (LinearLayout) findView(R.id.lin_changeuser);
		logoutLin = (LinearLayout) findView(R.id.lin_logout);

		versionLin = (LinearLayout) findView(R.id.lin_version);
		modifyPasswordLin = (LinearLayout) findView(R.id.lin_modifyPassword);
		linClearData = (LinearLayout) findView(R.id.lin_clear_data);
		tvSize = (TextView) findView(R.id.tv_size);

		iv.setBackgroundResource(R.drawable.setting_title);
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		// At 1080 pixels or narrower the sizes from the layout XML are kept.
		if (metric.widthPixels > 1080) {
			LinearLayout llImage = (LinearLayout) findView(R.id.ll_fragement_setting_title);
			llImage.setLayoutParams(new LinearLayout.LayoutParams(
					metric.widthPixels, metric.widthPixels * 467 / 1080));
			iv.setLayoutParams(new LinearLayout.LayoutParams(
					metric.widthPixels, metric.widthPixels * 467 / 1080));
		}

		linBackamount = (LinearLayout) findView(R.id.lin_backamount);
		tvOldStaffAmount = (TextView) findView(R.id.tvOldStaffAmount);
		tvNewStaffAmount = (TextView) findView(R.id.tvNewStaffAmount);
	}

	/**
	 * Every row and the right title text route to this fragment's onClick, which tells them apart
	 * by view id.
	 */
	@Override
	protected void setOnClick() {
		changeUserLin.setOnClickListener(this);
		logoutLin.setOnClickListener(this);
		versionLin.setOnClickListener(this);
		modifyPasswordLin.setOnClickListener(this);
		linClearData.setOnClickListener(this);
		tvRight.setOnClickListener(this);
		findView(R.id.lin_rank).setOnClickListener(this);
	}

	/**
	 * The user line combines the base-class name and code, e.g. name "Li" and code "007" give
	 * "用户名：Li(007)".
	 */
	@Override
	protected void setTitleBar() {
		tvTitle.setText("iBOSS");
		tvRight.setText("消息");
		tvUser.setText("用户名：" + mUserName + "(" + mUserCode + ")");

		// The amounts row is shown only when the rights string contains the function constant;
		// otherwise it is removed from layout with GONE.
		if (mRights.contains(Constants.FUNCTION_SALEMAN_BACKAMOUT_ANDROID)) {
			linBackamount.setVisibility(View.VISIBLE);
			// Concatenation with an empty string turns each stored value into text before it is
			// set.
			tvOldStaffAmount.setText(Comment.oldAmoutValue+"");
			tvNewStaffAmount.setText(Comment.newAmoutValue+"");
		} else {
			linBackamount.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		updateCacheSize();
	}

	/**
	 * Sums the bytes under the iboss folder on external storage and shows megabytes to two
	 * decimals, dividing by 1048576; for example 3670016 bytes gives "约3.50M". The text is set
	 * even when the label is hidden.
	 */
	private void updateCacheSize() {
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/iboss");
		long cacheBytes = FileUtil.getFolderSize(file);
		double cacheMegabytes = (cacheBytes * 1.0) / (1024 * 1024);

		// Only an exact zero hides the label, so any nonzero size stays visible even when it
		// rounds down; 1024 bytes is about 0.00098 MB and shows "约0.00M".
		if (cacheMegabytes == 0) {
			tvSize.setVisibility(View.INVISIBLE);
		} else {
			tvSize.setVisibility(View.VISIBLE);
		}

		tvSize.setText("约" + String.format("%.2f", cacheMegabytes) + "M");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			Intent i = new Intent(getActivity(), NoticeActivity.class);
			startActivity(i);
			break;
		case R.id.lin_changeuser:
			// Switch-user popup: on OK it logs out, blanks the stored credentials, disables
			// automatic login, opens the login screen and exits the application.
			final IBossBasePopupWindow iBossBasePopupWindowChangeUser = new IBossBasePopupWindow(
					getActivity(), R.layout.popup_window_exit);
			iBossBasePopupWindowChangeUser
					.setPopUpWindowCallBack(new IPopUpWindowCallBack() {

						@Override
						public void popUpWindowCallBack(View view) {
							TextView tvPopupWindowMessage = (TextView) view
									.findViewById(R.id.tv_popup_window_message);
							TextView tvPopupWindowTitle = (TextView) view
									.findViewById(R.id.tv_popup_window_title);
							tvPopupWindowTitle.setText("切换用户");
							try {
								tvPopupWindowMessage.setText("是否要退出当前登录？ ");
							} catch (Exception e) {

								e.printStackTrace();
							}
							RelativeLayout llCancel = (RelativeLayout) view
									.findViewById(R.id.ll_cancel);
							llCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									iBossBasePopupWindowChangeUser.dismiss();
								}
							});
							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// logout() only starts an asynchronous request, so the
									// preferences are cleared and the login screen opened without
									// waiting for the server reply, and also when logout() finds
									// no network.
									logout();
									Editor editor = mPreferences.edit();

									editor.putString("AccountCode", "");
									editor.putString("UserCode", "");
									editor.putString("UserPassword", "");

									editor.putString("AccountCode", "");
									editor.putString("UserCode", "");
									editor.putString("UserPassword", "");
									// 删除配置文件里的免登录密码
									editor.putString("NoUserPassword", "");
									editor.putBoolean("selfmotionlogin", false);
									// commit writes synchronously, so the blanked values are
									// stored before the login activity is started.
									editor.commit();// 提交修改
									Intent intent = new Intent(getActivity(),
											LoginActivity.class);
									startActivity(intent);
									SysApplication.getInstance().exit();
									iBossBasePopupWindowChangeUser.dismiss();

								}
							});

						}
					});
			iBossBasePopupWindowChangeUser.show(false, getView(), 0, 0);

			break;

		// 修改密码
		case R.id.lin_modifyPassword:
			// Kept in a field, not a local, because ModifyPassword's success callback dismisses it
			// after the server replies.
			iBossBasePopupWindowPw = new IBossBasePopupWindow(getActivity(),
					R.layout.popup_window_update_pw);
			iBossBasePopupWindowPw
					.setPopUpWindowCallBack(new IPopUpWindowCallBack() {

						@Override
						public void popUpWindowCallBack(View view) {
							TextView tvPopupWindowTitle = (TextView) view
									.findViewById(R.id.tv_popup_window_title);
							final EditText etPopupWindowOldPw = (EditText) view
									.findViewById(R.id.et_popup_window_oldpw);
							// The keyboard toggle is delayed by 500 ms from when the popup content
							// is bound.
							openKeyboard(new Handler(), 500);

							final EditText etPopupWindowNewPw = (EditText) view
									.findViewById(R.id.et_popup_window_newpw);
							final EditText etPopupWindowokPw = (EditText) view
									.findViewById(R.id.et_popup_window_okpw);
							tvPopupWindowTitle.setText("密码修改");
							RelativeLayout llCancel = (RelativeLayout) view
									.findViewById(R.id.ll_cancel);
							llCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									iBossBasePopupWindowPw.dismiss();
								}
							});
							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {

									// Checks run in order: old, new and confirm must each be
									// non-empty, then new must equal confirm; the first failure
									// shows a toast and returns with the popup still open. For
									// example new "abc" with confirm "abd" gives the mismatch
									// toast and sends no request.
									String oldPassword = etPopupWindowOldPw
											.getText().toString();
									if (TextUtils.isEmpty(oldPassword)) {
										ToastUtil.showShortToast(
												getActivity(), "原密码不能为空");
										return;
									}
									String newPass = etPopupWindowNewPw
											.getText().toString();
									if (TextUtils.isEmpty(newPass)) {
										ToastUtil.showShortToast(
												getActivity(), "新密码不能为空");
										return;
									}
									String confirmPass = etPopupWindowokPw
											.getText().toString();
									if (TextUtils.isEmpty(confirmPass)) {
										ToastUtil.showShortToast(
												getActivity(), "确认密码不能为空");
										return;
									}
									if (!newPass.equals(confirmPass)) {
										ToastUtil.showShortToast(
												getActivity(), "新密码与确认密码不一致");
										return;
									}
									ModifyPassword(oldPassword, newPass);
								}
							});
						}
					});

			iBossBasePopupWindowPw.show(true, tvTitle, 0, 0);

			break;
		// Cache-clear popup: on OK it empties the iboss folder and recreates its record, cache and
		// crash subfolders.
		case R.id.lin_clear_data:// 清空数据

			try {
				final IBossBasePopupWindow iBossBasePopupWindow = new IBossBasePopupWindow(getActivity(),
						R.layout.popup_window_version);
				iBossBasePopupWindow
						.setPopUpWindowCallBack(new IPopUpWindowCallBack() {

							@Override
							public void popUpWindowCallBack(View view) {
								TextView tvPopupWindowMessage = (TextView) view
										.findViewById(R.id.tv_popup_window_message);
								TextView tvPopupWindowTitle = (TextView) view
										.findViewById(R.id.tv_popup_window_title);
								tvPopupWindowTitle.setText("清除缓存");
								try {
									tvPopupWindowMessage.setText("确定要清除所有缓存吗？");
								} catch (Exception e) {

									e.printStackTrace();
								}
								RelativeLayout llCancel = (RelativeLayout) view
										.findViewById(R.id.ll_cancel);
								TextView tvPopupWindowOk = (TextView) view
										.findViewById(R.id.tv_popup_window_ok);
								tvPopupWindowOk.setText("确定");
								llCancel.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										iBossBasePopupWindow.dismiss();
									}
								});
								RelativeLayout llOK = (RelativeLayout) view
										.findViewById(R.id.ll_ok);
								llOK.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										FileUtil.delAllFile(Environment
												.getExternalStorageDirectory()
												+ "/iboss");
										// The size is refreshed right after deletion, before the
										// three empty folders are recreated.
										updateCacheSize();
										iBossBasePopupWindow.dismiss();

										FileUtil.createFolder(Environment
												.getExternalStorageDirectory()
												+ "/iboss/record");
										FileUtil.createFolder(Environment
												.getExternalStorageDirectory()
												+ "/iboss/cache");
										FileUtil.createFolder(Environment
												.getExternalStorageDirectory()
												+ "/iboss/crash/");

									}

								});

							}
						});
				iBossBasePopupWindow.show(false, getView(), 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Version popup: shows the installed version name, and OK starts the server check in
		// isUpdate while the popup closes at once.
		case R.id.lin_version:
			try {

				final IBossBasePopupWindow iBossBasePopupWindow = new IBossBasePopupWindow(getActivity(),
						R.layout.popup_window_version);
				iBossBasePopupWindow
						.setPopUpWindowCallBack(new IPopUpWindowCallBack() {

							@Override
							public void popUpWindowCallBack(View view) {

								TextView tvPopupWindowMessage = (TextView) view
										.findViewById(R.id.tv_popup_window_message);
								TextView tvPopupWindowTitle = (TextView) view
										.findViewById(R.id.tv_popup_window_title);
								tvPopupWindowTitle.setText("版本信息");
								try {
									tvPopupWindowMessage.setText("当前的版本号: "
											+ getVersionName());
								} catch (Exception e) {

									e.printStackTrace();
								}
								RelativeLayout llCancel = (RelativeLayout) view
										.findViewById(R.id.ll_cancel);
								llCancel.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										iBossBasePopupWindow.dismiss();
									}
								});
								RelativeLayout llOK = (RelativeLayout) view
										.findViewById(R.id.ll_ok);
								llOK.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {

										isUpdate();// 检查软件更新
										iBossBasePopupWindow.dismiss();
									}
								});

							}

						});
				iBossBasePopupWindow.show(false, getView(), 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// Same exit layout as switch-user, but OK only calls logout() and leaves the stored
		// credentials and auto-login flag untouched.
		case R.id.lin_logout:
			final IBossBasePopupWindow iBossBasePopupWindowLogout = new IBossBasePopupWindow(
					getActivity(), R.layout.popup_window_exit);
			iBossBasePopupWindowLogout
					.setPopUpWindowCallBack(new IPopUpWindowCallBack() {

						@Override
						public void popUpWindowCallBack(View view) {

							TextView tvPopupWindowMessage = (TextView) view
									.findViewById(R.id.tv_popup_window_message);
							TextView tvPopupWindowTitle = (TextView) view
									.findViewById(R.id.tv_popup_window_title);
							tvPopupWindowTitle.setText("退出程序");
							try {
								tvPopupWindowMessage.setText("是否要退出当前登录？ ");
							} catch (Exception e) {

								e.printStackTrace();
							}
							RelativeLayout llCancel = (RelativeLayout) view
									.findViewById(R.id.ll_cancel);
							llCancel.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									iBossBasePopupWindowLogout.dismiss();
								}
							});
							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									logout();// 退出登录
									iBossBasePopupWindowLogout.dismiss();
								}
							});

						}
					});
			iBossBasePopupWindowLogout.show(false, getView(), 0, 0);

			break;

		case R.id.lin_rank:
			Intent intent = new Intent(getActivity(),
					PerformanceRankingsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the toggle on the given handler after the delay. toggleSoftInput flips the current
	 * state, so a keyboard that is already showing would be hidden.
	 */
	private void openKeyboard(Handler handler, int delayMillis) {
		handler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delayMillis);
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPass
	 *            原密码
	 * @param newPass
	 *            新密码
	 */
	private void ModifyPassword(String oldPass, String newPass) {

		// Shows the progress dialog, which each response callback closes. A reply with Status 0
		// shows a success toast and closes the password popup; any other status shows the server's
		// Message and leaves the popup open for another try.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "SaveUserPassWord");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OldUserPassWord", oldPass);
		params.put("NewUserPassword", newPass);
		// Same endpoint format as isUpdate and logout, filled from the base-class server address
		// and port.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					String message = jsonObject.optString("Message");

					if (status == 0) {

						ToastUtil.showShortToast(getActivity(), "密码修改成功");

						iBossBasePopupWindowPw.dismiss();
					} else {

						ToastUtil.showShortToast(getActivity(), message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed after the try block so the progress dialog also closes when the reply is
				// not valid JSON or has no Status.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ProcessDialogUtils.closeProgressDilog();
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(getActivity(), content);
				} else {
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}
			}
		});

	}

	/**
	 * Reads versionName of this app's own package with no extra flags; a lookup failure propagates
	 * through the throws clause.
	 */
	private String getVersionName() throws Exception {

		// 获取当前应用的版本名
		PackageManager packageManager = getActivity().getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity()
				.getPackageName(), 0);
		return packInfo.versionName;
	}

	/**
	 * 检查软件更新
	 * 
	 * @return 返回下载的路径
	 */
	private String isUpdate() {
		// The returned value is the path field as it stands when the request is sent; the reply
		// fills path later in onSuccess, and the caller ignores the return.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetApkVersionAndApkPath");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// A nonzero Status shows the server's Message and stops here, without reading
					// Result.
					if (jsonObject.getInt("Status") != 0) {
						ToastUtil.showShortToast(getActivity(),
								jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();

						return;
					}
					// Result is read as "version,path"; for example "2.1.0,Apk/iboss.apk" gives
					// version "2.1.0" and path "Apk/iboss.apk". Without a comma arr[1] throws, the
					// general catch shows the check-failed toast, and no prompt appears.
					String[] arr = jsonObject.getString("Result").split(",");
					version = arr[0];
					path = arr[1];

					// True only when the server version is numerically higher than the installed
					// one; equal or lower goes to the no-update toast.
					check = CompareServerVersion(getVersionName(),
							version);
					if (check) {

						ProcessDialogUtils.closeProgressDilog();
						dialog = new UpgradeDialog(getActivity(),
								R.style.MyDialog);
						dialog.setDialog(R.layout.upgrade_layout);
						dialog.showDialog();
						dialog.tip.setText("发现新版本，请立刻升级?");
						dialog.ok.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The upgrade prompt stays open during the download and is
								// dismissed from mHandler and UpdateThread when it ends.
								ShowDownloadDialog();
							}
						});
						dialog.cancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();

							}
						});

					} else {
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(getActivity(), "没有可更新的版本！！！");

					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(getActivity(), "检查更新失败");
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(getActivity(), "检查更新失败");
				}
				// Runs on every path that reaches the end, so the progress dialog closes even
				// after a parse error.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(getActivity(), content);
				} else {
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}
			}
		});
		return path;
	}

	/**
	 * The progress dialog cannot be cancelled by back or an outside touch, so it stays until the
	 * download code dismisses it.
	 */
	private void ShowDownloadDialog() {

		mDialog = new CommonProgressDialog(getActivity());
		mDialog.setIndeterminate(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.show();
		// 开启线程下载
		new UpdateThread().start();

	}

	/**
	 * Downloads the package off the main thread into mSavePath, reporting each chunk to mHandler;
	 * nothing is written when external storage is not mounted.
	 */
	private class UpdateThread extends Thread {

		@SuppressLint("SdCardPath")
		@Override
		public void run() {

			Looper.prepare();
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath = Environment.getExternalStorageDirectory()
							+ "/";

					// sdpath already ends in "/", so the string holds a doubled slash, which
					// java.io.File collapses when the path is used.
					mSavePath = sdpath + "/sample/";

					String serverUrl = String.format("http://%s:%s%s%s",
							mServerAddressIp, mServerAddressPort,
							"/WebService/", path);

					URL url = new URL(serverUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					length = conn.getContentLength();
					// 创建输入流
					mDialog.mProgress.setMax(length);
					InputStream is = conn.getInputStream();
					FileOutputStream fos = null;
					try {
						File file = new File(mSavePath);
						// 判断文件目录是否存在
						if (!file.exists()) {
							// mkdir creates only the last directory level.
							file.mkdir();
						}
						File apkFile = new File(mSavePath, Downfile);
						fos = new FileOutputStream(apkFile);
						int count = 0;
						// 缓存
						byte buf[] = new byte[1024];
						// 写入到文件中
						do {
							// Reads at most 1024 bytes; at end of stream read returns -1, and
							// Math.max keeps that from lowering count. For a 2500-byte file the
							// counts sent are 1024, 2048, 2500 and a final 2500, after which
							// DOWNLOAD_FINISH is sent.
							int numread = is.read(buf);
							count += Math.max(numread, 0);
							// 更新进度
							Message m = new Message();
							Bundle b = new Bundle();
							b.putInt("process", count);
							m.setData(b);
							m.what = DOWNLOAD;
							mHandler.sendMessage(m);
							// The progress message for this pass is sent before the end check, so
							// the bar reaches the full count before the finish message.
							if (numread <= 0) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
								mDialog.dismiss();
								dialog.dismiss();
								break;
							}
							// 写入文件
							fos.write(buf, 0, numread);
						} while (!cancelUpdate);// 点击取消就停止下载.
					} finally {
						// Runs on normal exit and on IOException, closing the file, the input
						// stream and the connection.
						if (fos != null) {
							fos.close();
						}
						is.close();
						conn.disconnect();
					}
				}
				Looper.myLooper().quit();
				Looper.loop();
			} catch (MalformedURLException e) {
				// Either failure dismisses the progress dialog and shows the download-failed
				// toast; the upgrade prompt is dismissed after the catch blocks on every path.
				mDialog.dismiss();
				ToastUtil.showShortToast(getActivity(), "下载失败！！！");
				e.printStackTrace();
			} catch (IOException e) {
				ToastUtil.showShortToast(getActivity(), "下载失败！！！");
				mDialog.dismiss();
				e.printStackTrace();
			}
			dialog.dismiss();
		}
	}

	/**
	 * Opens the downloaded package with the system installer, returning quietly if the file does
	 * not exist.
	 */
	private void installApk() {
		File apkfile = new File(mSavePath, Downfile);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= 24) {
			i.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.tortenia.iboss.fileprovider", apkfile),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
		}
		// NEW_TASK lets the installer start as its own task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(i);
	}

	/**
	 * Compares dot-separated numeric parts from the left, counting missing parts as 0; the first
	 * differing part decides. For example local "1.2.9" against server "1.10" returns true because
	 * 10 > 2, while "1.2" against "1.2.0" returns false.
	 */
	private boolean CompareServerVersion(String localVersion,
			String ServerVersion) {

		boolean b = false;
		String[] localParts = localVersion.split("\\.");
		String[] serverParts = ServerVersion.split("\\.");
		int n = Math.max(localParts.length, serverParts.length);
		for (int i = 0; i < n; i++) {
			// A non-numeric part throws NumberFormatException here, which reaches isUpdate's
			// general catch as a check-failed toast.
			long localNo = i < localParts.length ? Long.parseLong(localParts[i]) : 0;
			long serverNo = i < serverParts.length ? Long.parseLong(serverParts[i]) : 0;
			if (serverNo != localNo) {
				b = serverNo > localNo;
				break;
			}
		}

		return b;

	}

	/**
	 * 退出登录
	 */
	private void logout() {
		// 验证网络
		if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
			ToastUtil.showShortToast(getActivity(), "网络出错，请检查网络");
		} else {
			ProcessDialogUtils.showProcessDialog(getActivity());
			RequestParams params = new RequestParams();
			params.put("Action", "SMDLogout");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			String url = String.format(
					"http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
					mServerAddressPort);
			// The application exits on both success and failure, after the progress dialog is
			// closed and, on failure, a toast is shown.
			client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					SysApplication.getInstance().exit();
					ProcessDialogUtils.closeProgressDilog();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					ProcessDialogUtils.closeProgressDilog();
					if (content != null && content.length() > 0) {
						ToastUtil.showShortToast(getActivity(), content);
					} else {
						ToastUtil.showShortToast(getActivity(), "网络异常");
					}
					SysApplication.getInstance().exit();
				}
			});
		}

	}

}
