/*
 * Settings screen: it wires five rows and a back arrow to popups for changing user, logging out,
 * checking the version, changing the password and clearing the local cache. Account fields, server
 * address, preferences and the HTTP client are inherited from the base activity. Each server call
 * posts an Action with the stored credentials and session key to the same web service URL. The
 * update path runs isUpdate, then ShowDownloadDialog starts UpdateThread, which streams the
 * package to external storage and reports progress through mHandler on the main thread; mHandler
 * then calls installApk, which checks package name and signatures before launching the installer.
 */
package com.tortenia.iboss.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.common.SysApplication;
import com.tortenia.iboss.activity.login.LoginActivity;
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
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class NewSettingActivity extends IBossBaseActivity
		implements OnClickListener {
	private ImageView iv_Left;
	private TextView tvTitle;
	private LinearLayout changeUserLin, logoutLin, versionLin,
			modifyPasswordLin, linClearData;
	private TextView tvSize, tvUser, tvRight;

	/**
	 * Created in isUpdate only when the server reports a newer version; mHandler and UpdateThread
	 * dismiss it, so the download path relies on it having been set first.
	 */
	private UpgradeDialog dialog = null;// 版本更新对话框
	/**
	 * Created and shown by ShowDownloadDialog before UpdateThread starts, because both the thread
	 * and mHandler read its mProgress bar.
	 */
	private CommonProgressDialog mDialog = null;// 下载进度条
	/**
	 * Filled by isUpdate from the server's Result string: version is the text before the first
	 * comma, path the text after it; path is later appended to the web service base to form the
	 * download URL.
	 */
	private String version = null;
	private String path = null;
	private boolean check = false;
	/**
	 * Content length reported by the download connection, used as the progress bar maximum.
	 */
	private int length;
	/**
	 * The download loop keeps reading only while this stays false; it is checked after each chunk
	 * is written.
	 */
	private boolean cancelUpdate = false; // 是否取消更新
	private final static int DOWNLOAD = 1;
	private final static int DOWNLOAD_FINISH = 2; // 下载安装
	/**
	 * File name shared by UpdateThread, which writes it, and installApk, which looks it up in
	 * mSavePath.
	 */
	private static final String Downfile = "样例iboss.apk";
	/**
	 * Set by UpdateThread just before writing, so it is null until a download has started;
	 * installApk reads it.
	 */
	private String mSavePath;
	/**
	 * Kept as a field rather than a local so ModifyPassword's success callback can dismiss the
	 * password popup.
	 */
	private IBossBasePopupWindow iBossBasePopupWindowPw;
	public Button cancelBtn;
	public LinearLayout saveLay;

	/**
	 * Built in a field initializer while the activity is constructed on the main thread, so it
	 * binds to the main looper; UpdateThread sends messages here so that all dialog updates run on
	 * the UI thread.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// Cumulative byte count sent by UpdateThread, measured against the maximum set
				// from length.
				int process = msg.getData().getInt("process"); // 显示的进度量
				// 设置显示的进度量
				mDialog.mProgress.setProgress(process);
				mDialog.setProgressNumber();
				mDialog.setProgressPercent();
				break;
			case DOWNLOAD_FINISH:
				// Installs before closing the upgrade dialog; installApk itself returns quietly if
				// the file is absent.
				installApk();
				dialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override protected void initContentView() {
		setContentView(R.layout.activity_new_setting);
	}

	/**
	 * Must run before setOnclick and setTitleBar, which use the views bound here.
	 */
	@Override protected void findViewById() {
		iv_Left = (ImageView) findViewById(R.id.iv_left);
		iv_Left.setVisibility(View.VISIBLE);

		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);

		changeUserLin = (LinearLayout) findViewById(R.id.lin_changeuser);
		logoutLin = (LinearLayout) findViewById(R.id.lin_logout);
		versionLin = (LinearLayout) findViewById(R.id.lin_version);
		modifyPasswordLin = (LinearLayout) findViewById(R.id.lin_modifyPassword);
		linClearData = (LinearLayout) findViewById(R.id.lin_clear_data);
		tvSize = (TextView) findViewById(R.id.tv_size);
	}

	@Override protected void setOnclick() {
		changeUserLin.setOnClickListener(this);
		logoutLin.setOnClickListener(this);
		versionLin.setOnClickListener(this);
		modifyPasswordLin.setOnClickListener(this);
		linClearData.setOnClickListener(this);
		iv_Left.setOnClickListener(this);
	}

	/**
	 * Needs findViewById to have run, since it uses tvTitle and tvSize; also computes the cache
	 * size shown when the screen opens.
	 */
	@Override protected void setTitleBar() {
		tvTitle.setText("iBOSS");
		updateCacheSize();
	}

	/**
	 * Dispatches on view id; each popup case builds a fresh IBossBasePopupWindow whose callback
	 * receives the inflated view and fills its text and buttons.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			// 返回主页面
			finish();
			break;
		case R.id.lin_changeuser:
			// 切换用户
			final IBossBasePopupWindow iBossBasePopupWindowChangeUser =
					new IBossBasePopupWindow(this,
							R.layout.popup_window_exit);
			iBossBasePopupWindowChangeUser.setPopUpWindowCallBack(
					new IBossBasePopupWindow.IPopUpWindowCallBack() {
						@Override public void popUpWindowCallBack(View view) {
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
								@Override public void onClick(View v) {
									iBossBasePopupWindowChangeUser.dismiss();
								}
							});

							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									// logout only starts an asynchronous request, or just shows a
									// toast when there is no network, so the lines below run
									// straight away whatever its outcome.
									logout();

									// Blanks the saved account, user and password keys and turns
									// selfmotionlogin off; commit writes synchronously, so the
									// values are stored before LoginActivity starts.
									SharedPreferences.Editor editor =
											mPreferences.edit();
									editor.putString(
											"AccountCode", "");
									editor.putString("UserCode",
											"");
									editor.putString(
											"UserPassword", "");
									editor.putString(
											"AccountCode", "");
									editor.putString(
											"UserCode", "");
									editor.putString(
											"UserPassword", "");
									editor.putString(
											"NoUserPassword",
											"");
									editor.putBoolean(
											"selfmotionlogin",
											false);
									editor.commit();

									Intent intent1 = new Intent(
											NewSettingActivity
													.this,
											LoginActivity.class);
									startActivity(intent1);
									SysApplication.getInstance().exit();
									iBossBasePopupWindowChangeUser.dismiss();
								}
							});
						}
					});
			iBossBasePopupWindowChangeUser.show(false, v, 0, 0);
			break;
		case R.id.lin_modifyPassword:
			// 修改密码

			iBossBasePopupWindowPw = new IBossBasePopupWindow(this,
					R.layout.popup_window_update_pw);
			iBossBasePopupWindowPw.setPopUpWindowCallBack(
					new IBossBasePopupWindow.IPopUpWindowCallBack() {
						@Override public void popUpWindowCallBack(View view) {
							TextView tvPopupWindowTitle = (TextView) view
									.findViewById(R.id.tv_popup_window_title);
							final EditText etPopupWindowOldPw = (EditText) view
									.findViewById(R.id.et_popup_window_oldpw);
							// Created inside the popup callback on the main thread; the 500 ms
							// delay lets the popup appear before the soft keyboard is toggled.
							openKeyboard(new Handler(), 500);
							final EditText etPopupWindowNewPw = (EditText) view
									.findViewById(R.id.et_popup_window_newpw);
							final EditText etPopupWindowokPw = (EditText) view
									.findViewById(R.id.et_popup_window_okpw);

							tvPopupWindowTitle.setText("密码修改");
							RelativeLayout llCancel = (RelativeLayout) view
									.findViewById(R.id.ll_cancel);
							llCancel.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									iBossBasePopupWindowPw.dismiss();
								}
							});

							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									// Checks run in order old, new, confirm, then match; the first
									// failure shows its toast and stops. For example old "a", new
									// "b", confirm "c" passes the empty checks and stops at the
									// mismatch, so ModifyPassword runs only when all four pass.
									String oldPassword =
											etPopupWindowOldPw.getText()
													.toString();
									if (TextUtils.isEmpty(oldPassword)) {
										ToastUtil.showShortToast(
												NewSettingActivity.this,
												"原密码不能为空");
									} else {
										final String newPass =
												etPopupWindowNewPw.getText()
														.toString();
										if (TextUtils.isEmpty(newPass)) {
											ToastUtil.showShortToast(
													NewSettingActivity.this,
													"新密码不能为空");
										} else {
											String confirmPass =
													etPopupWindowokPw.getText()
															.toString();
											if (TextUtils.isEmpty(
													confirmPass)) {
												ToastUtil.showShortToast(
														NewSettingActivity.this,
														"确认密码不能为空");
											} else if (!newPass
													.equals(confirmPass)) {
												ToastUtil.showShortToast(
														NewSettingActivity.this,
														"新密码与确认密码不一致");
											} else {
												ModifyPassword(oldPassword,
														newPass);

											}
										}
									}
								}
							});
						}
					});
			// Unlike the other popups, this one is anchored on the title view and passes true as
			// the first argument.
			iBossBasePopupWindowPw.show(true, tvTitle, 0, 0);
			break;
		case R.id.lin_clear_data:
			// 清除缓存
			try {
				// Reuses the version popup layout, relabelling its OK button.
				final IBossBasePopupWindow iBossBasePopupWindow =
						new IBossBasePopupWindow(this,
								R.layout.popup_window_version);
				iBossBasePopupWindow.setPopUpWindowCallBack(
						new IBossBasePopupWindow.IPopUpWindowCallBack() {
							@Override public void popUpWindowCallBack(View view) {
								TextView tvPopupWindowMessage =
										(TextView) view.findViewById(
												R.id.tv_popup_window_message);
								TextView tvPopupWindowTitle = (TextView) view
										.findViewById(R.id.tv_popup_window_title);
								tvPopupWindowTitle.setText("清除缓存");
								try {
									tvPopupWindowMessage
											.setText("确定要清除所有缓存吗？");
								} catch (Exception e) {
									e.printStackTrace();
								}

								RelativeLayout llCancel =
										(RelativeLayout) view
												.findViewById(
														R.id.ll_cancel);
								TextView tvPopupWindowOk =
										(TextView) view.findViewById(
												R.id.tv_popup_window_ok);
								tvPopupWindowOk.setText("确定");
								llCancel.setOnClickListener(new OnClickListener() {
									@Override public void onClick(View v) {
										iBossBasePopupWindow.dismiss();
									}
								});

								RelativeLayout llOK = (RelativeLayout) view
										.findViewById(R.id.ll_ok);
								llOK.setOnClickListener(
										new OnClickListener() {
											@Override public void onClick(View v) {
												// Deletes everything under the app folder on
												// external storage, refreshes the size label, then
												// recreates the record, cache and crash subfolders
												// so they exist again afterwards.
												FileUtil.delAllFile(
														Environment.getExternalStorageDirectory()
																+ "/iboss");
												updateCacheSize();
												iBossBasePopupWindow.dismiss();
												FileUtil.createFolder(
														Environment.getExternalStorageDirectory()
																+ "/iboss/record");
												FileUtil.createFolder(
														Environment.getExternalStorageDirectory()
																+ "/iboss/cache");
												FileUtil.createFolder(
														Environment.getExternalStorageDirectory()
																+ "/iboss/crash/");
											}
										});
							}
						});
				iBossBasePopupWindow.show(false, v, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lin_version:
			// 检查更新
			try {
				final IBossBasePopupWindow iBossBasePopupWindow =
						new IBossBasePopupWindow(this,
								R.layout.popup_window_version);
				iBossBasePopupWindow.setPopUpWindowCallBack(
						new IBossBasePopupWindow.IPopUpWindowCallBack(

						) {
							@Override public void popUpWindowCallBack(View view) {
								TextView tvPopupWindowMessage =
										(TextView) view.findViewById(
												R.id.tv_popup_window_message);
								TextView tvPopupWindowTitle = (TextView) view
										.findViewById(R.id.tv_popup_window_title);
								tvPopupWindowTitle.setText("版本信息");
								try {
									// getVersionName can throw; catching here still lets the popup
									// show, just without the version text.
									tvPopupWindowMessage
											.setText(
													"当前的版本号: " + getVersionName());
								} catch (Exception e) {
									e.printStackTrace();
								}

								RelativeLayout llCancel =
										(RelativeLayout) view
												.findViewById(
														R.id.ll_cancel);
								llCancel.setOnClickListener(new OnClickListener() {
									@Override public void onClick(View v) {
										iBossBasePopupWindow.dismiss();
									}
								});

								RelativeLayout llOK = (RelativeLayout) view
										.findViewById(R.id.ll_ok);
								llOK.setOnClickListener(
										new OnClickListener() {
											@Override public void onClick(View v) {
												// 版本升级更新
												isUpdate();
												iBossBasePopupWindow.dismiss();
											}
										});
							}
						});
				iBossBasePopupWindow.show(false, v, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.lin_logout:
			final IBossBasePopupWindow iBossBasePopupWindowLogout =
					new IBossBasePopupWindow(this,
							R.layout.popup_window_exit);
			iBossBasePopupWindowLogout.setPopUpWindowCallBack(
					new IBossBasePopupWindow.IPopUpWindowCallBack() {
						@Override public void popUpWindowCallBack(View view) {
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
								@Override public void onClick(View v) {
									iBossBasePopupWindowLogout.dismiss();
								}
							});

							RelativeLayout llOK = (RelativeLayout) view
									.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new OnClickListener() {
								@Override public void onClick(View v) {
									// The app exit happens later, inside logout's response
									// callbacks.
									logout();
									iBossBasePopupWindowLogout.dismiss();
								}
							});
						}
					});
			iBossBasePopupWindowLogout.show(false, v, 0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Sizes the app folder and shows it in megabytes to two decimals, e.g. 5,242,880 bytes /
	 * 1,048,576 = 5.00, giving the label "约5.00M".
	 */
	private void updateCacheSize() {
		File file = new File(
				Environment.getExternalStorageDirectory() + "/iboss");
		long cacheBytes = FileUtil.getFolderSize(file);
		// 计算文件夹 byte 转换成 M
		double cacheMegabytes = (cacheBytes * 1.0) / (1024 * 1024);
		// Only an exact zero hides the label; the text is still set, to 0.00.
		if (cacheMegabytes == 0.0) {
			tvSize.setVisibility(View.INVISIBLE);
		} else {
			tvSize.setVisibility(View.VISIBLE);
		}
		tvSize.setText("约" + String.format("%.2f", cacheMegabytes) + "M");
	}

	/**
	 * 修改密码
	 */
	private void ModifyPassword(String oldPass, String newPass) {
		// Sends both the stored password, which the server uses with the session key, and the
		// typed old password.
		ProcessDialogUtils.showProcessDialog(NewSettingActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "SaveUserPassWord");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OldUserPassWord", oldPass);
		params.put("NewUserPassword", newPass);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params,
				new AsyncHttpResponseHandler(NewSettingActivity.this) {
					@Override public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							String message = jsonObject
									.optString("Message");
							// Status 0 means success and closes the password popup; any other
							// status shows the server's Message, which optString turns into an
							// empty string if it is missing.
							if (status == 0) {
								ToastUtil.showShortToast(
										NewSettingActivity.this, "密码修改成功");
								iBossBasePopupWindowPw.dismiss();
							} else {
								ToastUtil.showShortToast(
										NewSettingActivity.this, message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Placed after the try/catch so a response that fails to parse still
						// closes the progress dialog.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						// Shows the failure body if there is one, otherwise a generic network
						// error.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									NewSettingActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									NewSettingActivity.this, "网络异常");
						}
					}
				});
	}

	/**
	 * 获取版本号信息
	 */
	private String getVersionName() throws Exception {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager
				.getPackageInfo(getPackageName(), 0);
		// versionName is the display version from the app's manifest, which isUpdate compares with
		// the server's.
		return packInfo.versionName;
	}

	/**
	 * The request runs asynchronously, so the returned path is the value left by an earlier check,
	 * or null on the first call, not the one from this request.
	 */
	private String isUpdate() {
		ProcessDialogUtils.showProcessDialog(NewSettingActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetApkVersionAndApkPath");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params,
				new AsyncHttpResponseHandler(NewSettingActivity.this) {
					@Override public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							if (status == 0) {
								// Result is expected as "version,path"; fewer than two parts
								// throws ArrayIndexOutOfBoundsException, which the generic catch
								// below absorbs.
								String[] arr = jsonObject.getString("Result")
										.split(",");
								version = arr[0];
								path = arr[1];
								// 本地版本与服务器版本
								String localVersionNo =
										getVersionName().replace(".", "");
								String serverVersionNo = version
										.replace(".", "");
								check = CompareServerVersion(localVersionNo,
										serverVersionNo);
								// When the server is newer an upgrade dialog opens whose OK button
								// starts the download; otherwise a toast says there is nothing to
								// update.
								if (check) {
									ProcessDialogUtils
											.closeProgressDilog();
									dialog = new UpgradeDialog(
											NewSettingActivity.this,
											R.style.MyDialog);
									dialog.setDialog(R.layout.upgrade_layout);
									dialog.showDialog();
									dialog.tip.setText("发现新版本，请立刻升级?");
									dialog.ok.setOnClickListener(
											new OnClickListener() {
												@Override public void onClick(View v) {
													ShowDownloadDialog();
												}
											});
									dialog.cancel.setOnClickListener(
											new OnClickListener() {
												@Override public void onClick(View v) {
													dialog.dismiss();
												}
											});
								} else {
									ProcessDialogUtils
											.closeProgressDilog();
									ToastUtil.showShortToast(
											NewSettingActivity.this,
											"没有可更新的版本！！！");
								}
							} else {
								ToastUtil.showShortToast(
										NewSettingActivity.this,
										jsonObject.getString("Message"));
								ProcessDialogUtils.closeProgressDilog();
								// Returns early after closing the progress dialog itself, skipping
								// the shared close at the end.
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Reached after both success branches and after any caught exception.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									NewSettingActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									NewSettingActivity.this, "网络异常");
						}
					}
				});
		return path;
	}

	/*
	 * 弹出进度条到界面，开始下载文件 显示下载进度
	 */
	private void ShowDownloadDialog() {
		// Not cancelable by back or outside touch, so it stays until the download finishes or
		// fails.
		mDialog = new CommonProgressDialog(this);
		mDialog.setIndeterminate(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(false);
		mDialog.show();
		new UpdateThread().start();
	}

	private class UpdateThread extends Thread {
		@Override public void run() {
			// Gives this worker thread a Looper, which the toasts shown from its catch blocks
			// need.
			Looper.prepare();
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState()
						.equals(Environment.MEDIA_MOUNTED)) {
					// 获得存储卡的路径
					String sdpath =
							Environment.getExternalStorageDirectory() + "/";
					// Download target folder on external storage; installApk later reads the same
					// path.
					mSavePath = sdpath + "/dongke/";
					// 下载服务器的路径
					String serverUrl = String.format(
							"http://%s:%s%s%s", mServerAddressIp,
							mServerAddressPort, "/WebService/", path);
					URL url = new URL(serverUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// 获取文件大小
					length = conn.getContentLength();
					// Uses the reported content length as the bar's maximum.
					mDialog.mProgress.setMax(length);
					// 创建输入流
					InputStream is = conn.getInputStream();
					// 判断文件目录是否存在
					File file = new File(mSavePath);
					// mkdir creates only the last folder level, relying on the storage root
					// already existing.
					if (!file.exists()) {
						file.mkdir();
					}
					// 安装文件
					File apkFile =
							new File(mSavePath, Downfile);
					// Opening the stream replaces any earlier download of the same name.
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte[] buf = new byte[1024];
					// 写入到文件中
					do {
						// Reads up to 1024 bytes per pass; read returns -1 once the stream ends.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						Message m = new Message();
						Bundle b = new Bundle();
						// Sends the running total, not the chunk size, so the bar moves forward
						// toward length.
						b.putInt("process", count);
						m.setData(b);
						m.what = DOWNLOAD;
						mHandler.sendMessage(m);
						// A non-positive read marks the end: DOWNLOAD_FINISH makes mHandler call
						// installApk on the main thread.
						if (numread <= 0) {
							// 下载完成，安装apk
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							mDialog.dismiss();
							dialog.dismiss();
							break;
						}
						// Only reached for positive reads, so only real bytes are written.
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);
					fos.close();
					is.close();
				}
				Looper.loop();
			} catch (MalformedURLException e) {
				mDialog.dismiss();
				ToastUtil.showShortToast(NewSettingActivity.this, "下载失败！！！");
				e.printStackTrace();
			} catch (IOException e) {
				ToastUtil.showShortToast(NewSettingActivity.this, "下载失败！！！");
				mDialog.dismiss();
				e.printStackTrace();
			}
			// Runs after the download or a caught error, closing the upgrade dialog in either
			// case.
			dialog.dismiss();
		}
	}

	// 安装apk
	private void installApk() {
		// Expects the file UpdateThread wrote; does nothing when it is absent.
		File apkfile = new File(mSavePath, Downfile);
		if (apkfile.exists()) {
			// A package that fails the check is deleted and reported as a failed download, so it
			// is never handed to the installer.
			if (!hasSameSignature(apkfile)) {
				apkfile.delete();
				ToastUtil.showShortToast(NewSettingActivity.this, "下载失败！！！");
				return;
			}
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Opens the system installer with a file URI and the package-archive MIME type;
			// NEW_TASK lets the installer start as its own task.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	// 校验安装包的包名与签名是否与当前应用一致
	private boolean hasSameSignature(File apkFile) {
		// Reads the downloaded archive's package info with signatures and compares it with the
		// installed app's.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			// Rejects an unreadable archive, one without signatures, or one whose package name
			// differs from this app's.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the two signature arrays element by element, so count and
			// order must both match.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// The installed package not being found is treated as a mismatch.
			return false;
		}
	}

	/*
	 * 用来判断服务器的版本的高低
	 */
	private boolean CompareServerVersion(String localVersion,
										 String ServerVersion) {
		// Compares dot-free version strings as numbers, e.g. local "123" and server "130" give 130
		// > 123, so true.
		boolean b = false;
		String localVersionNo = localVersion.replace(".", "");
		String serverVersionNo = ServerVersion.replace(".", "");
		// 把这个以"0"开头的字符串字符去掉
		if (localVersionNo.startsWith("0")) {
			// Leading zeros are dropped before parsing, e.g. "09" becomes "9"; a string made only
			// of zeros becomes empty and parseLong then throws NumberFormatException, which
			// isUpdate's catch absorbs.
			localVersionNo = localVersionNo.replaceFirst("^0*", "");
		}
		if (serverVersionNo.startsWith("0")) {
			serverVersionNo = serverVersionNo.replaceFirst("^0*", "");
		}
		// 开始比较
		if (Long.parseLong(serverVersionNo) > Long.parseLong(localVersionNo)) {
			// True only when the server number is strictly greater; equal versions return false.
			b = true;
		}
		return b;
	}

	private void logout() {
		// Without a network only a toast is shown; no request is sent and the app does not exit.
		if (!NetWorkUtils.isNetworkAvailable(this)) {
			ToastUtil.showShortToast(this, "网络出错，请检查网络");
		} else {
			ProcessDialogUtils.showProcessDialog(NewSettingActivity.this);
			RequestParams params = new RequestParams();
			params.put("Action", "SMDLogout");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);

			String url = String.format(
					"http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
					mServerAddressPort);
			client.post(url, params,
					new AsyncHttpResponseHandler(NewSettingActivity.this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							// The app exits once the server answers, after which the progress
							// dialog is closed.
							SysApplication.getInstance().exit();
							ProcessDialogUtils.closeProgressDilog();
						}

						@Override
						public void onFailure(Throwable error,
											  String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							if (content != null && content.length() > 0) {
								ToastUtil.showShortToast(
										NewSettingActivity.this,
										content);
							} else {
								ToastUtil.showShortToast(
										NewSettingActivity.this,
										"网络异常");
							}
							// Exits on failure too, after showing the error, so logging out always
							// ends the app once a request was sent.
							SysApplication.getInstance().exit();
						}
					});
		}
	}

	private void openKeyboard(Handler handler, final int delayMillis) {
		// Runs the toggle after delayMillis on the given handler's thread; toggleSoftInput shows
		// the keyboard if hidden and hides it if shown.
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				InputMethodManager inputManager =
						(InputMethodManager) getSystemService(
								INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, delayMillis);
	}
}
