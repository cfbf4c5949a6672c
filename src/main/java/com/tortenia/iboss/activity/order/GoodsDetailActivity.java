/*
 * Shows the details of one inventory item. The view-binding hook stores the text and image views,
 * reads the InventoryID extra and starts a POST request. The response handler fills the text views
 * from each object in the result. When an object carries a Base64 photo, the handler writes it to
 * a uniquely named jpg in a cache directory and decodes a bitmap from that file. Tapping that
 * image opens an image browser on imagePathList. The progress dialog shown before the request is
 * closed on every handled outcome.
 */
package com.tortenia.iboss.activity.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDetailActivity extends IBossBaseActivity {

	// 返回按钮
	private ImageView ivBack;
	private TextView tvTitle;
	
	/**
	 * Inventory id taken from the "InventoryID" intent extra. It stays null when the intent has no
	 * extras, and it is sent as a request parameter either way.
	 */
	private String mId;

	private TextView tvCode;
	private TextView tvOnlyCode;
	private TextView tvBrandName;
	private TextView tvKindName;
	private TextView tvVarietyName;
	private TextView tvSeriesName;
	private TextView tvColorNumber;
	private TextView tvGradeName;
	private TextView tvWarehouseName;
	private TextView tvPositionNumber;
	private TextView tvSpecification;
	private TextView tvWeight;
	private TextView tvAcreage;
	private TextView tvPackage;
	private TextView tvInventoryQuantity;
	private TextView tvOccupyQuantity;
	private TextView tvFreezeQuantity;
	private TextView tvNoDeliveryQuantity;
	private TextView tvNoEnterQuantity;
	private TextView tvBalanceQuantity;
	private ImageView goodsDetailImg;
	/**
	 * Built afresh for each photo that is written, holding a single entry. The image click
	 * listener reads this field when tapped, so it always points at the most recently saved photo.
	 */
	private List<ImagePath> imagePathList;
	
	@Override
	protected void initContentView() {
		// The layout must be set here, because every view lookup in findViewById depends on it.
		setContentView(R.layout.activity_goods_detail);

	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		
		tvCode = (TextView) findViewById(R.id.tvCode);
		tvOnlyCode = (TextView) findViewById(R.id.tvOnlyCode);
		tvBrandName = (TextView) findViewById(R.id.tvBrandName);
		tvKindName = (TextView) findViewById(R.id.tvKindName);
		tvVarietyName = (TextView) findViewById(R.id.tvVarietyName);
		tvSeriesName = (TextView) findViewById(R.id.tvSeriesName);
		tvColorNumber = (TextView) findViewById(R.id.tvColorNumber);
		tvGradeName = (TextView) findViewById(R.id.tvGradeName);
		tvWarehouseName = (TextView) findViewById(R.id.tvWarehouseName);
		tvPositionNumber = (TextView) findViewById(R.id.tvPositionNumber);
		tvSpecification = (TextView) findViewById(R.id.tvSpecification);
		tvWeight = (TextView) findViewById(R.id.tvWeight);
		tvAcreage = (TextView) findViewById(R.id.tvAcreage);
		tvPackage = (TextView) findViewById(R.id.tvPackage);
		tvInventoryQuantity = (TextView) findViewById(R.id.tvInventoryQuantity);
		tvOccupyQuantity = (TextView) findViewById(R.id.tvOccupyQuantity);
		tvFreezeQuantity = (TextView) findViewById(R.id.tvFreezeQuantity);
		tvNoDeliveryQuantity = (TextView) findViewById(R.id.tvNoDeliveryQuantity);
		tvNoEnterQuantity = (TextView) findViewById(R.id.tvNoEnterQuantity);
		tvBalanceQuantity = (TextView) findViewById(R.id.tvBalanceQuantity);
		goodsDetailImg = (ImageView)findViewById(R.id.goodsDetailImg);

		// The id must be read before initData runs, because the request parameters include mId.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			mId = bundle.getString("InventoryID");
		
		// The request starts as soon as the views are bound, since the response handler writes
		// straight into these fields.
		initData();
	}

	@Override
	protected void setOnclick() {
		// The back arrow just finishes the activity; there is no state to save.
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});		
	}

	@Override
	protected void setTitleBar() {
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getResources().getString(R.string.title_goods_detail_activity));
	}
	
	/**
	 * Shows a progress dialog, then posts the account, user, password, session key and inventory
	 * id to the server.
	 */
	private void initData() {
		// 显示进度条
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryDetailAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("InventoryID", mId);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 means success and that a Result array is present. Every object in
					// it overwrites the same views, so with several objects only the last one
					// stays visible.
					if (jsonObject.getInt("Status") == 0) {
						JSONArray arrayBaseData = jsonObject.getJSONArray("Result");

						for (int i = 0; i < arrayBaseData.length(); i++) {
							JSONObject jsonBaseDataDetail = arrayBaseData.getJSONObject(i);
							
							// 图片以Base64字符串返回，先写入缓存文件再显示
							String photo = jsonBaseDataDetail.optString("Photo");
							// optString returns an empty string when the key is absent, so the
							// length check skips the photo step for records without one.
							if (photo != null && photo.length() > 0) {
								
								String rootPath = CommonUtil.getRootFilePath();
								// 保存图片的路径
								String filePath = rootPath + "/iboss/cache";

								File dir = new File(filePath);
								if (!dir.exists()) {
									// mkdirs()创建多级目录
									dir.mkdirs();
								}
								
								// A random UUID gives every load a new file name, so earlier
								// cached files are never reused or overwritten. A createNewFile
								// failure is only printed, because the FileOutputStream below
								// creates the file if it is missing.
								UUID uuid = UUID.randomUUID();
								String fileName = uuid.toString() + ".jpg";
								File newfile = new File(dir.getAbsolutePath(), fileName);
								if (!newfile.exists()) {
									try {
										newfile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								
								String path = newfile.getAbsolutePath();
								
								// The local and server paths are both the cache file, and index 0
								// is passed to the browser, matching this list's only entry.
								imagePathList = new ArrayList<ImagePath>();
								ImagePath ip = new ImagePath();
								ip.setLocalPath(path);
								ip.setServerPath(path);
								imagePathList.add(ip);
								
								
								byte[] bytes = Base64.decode(photo, Base64.DEFAULT);
								
								// Stays false unless write and flush finish. A failing close also
								// resets it, so no bitmap is decoded from a file that may be
								// incomplete.
								boolean saved = false;
								FileOutputStream fos = null;
								try {
									fos = new FileOutputStream(path);
									fos.write(bytes);
									fos.flush();
									saved = true;
								} catch (FileNotFoundException e) {
									Log.v("sysout", e.getMessage());
									e.printStackTrace();
								} catch (IOException e) {
									Log.v("sysout", e.getMessage());
									e.printStackTrace();
								} finally {
									if (fos != null) {
										try {
											fos.close();
										} catch (IOException e) {
											saved = false;
											e.printStackTrace();
										}
									}
								}
								
								// The bitmap is decoded from the saved file using the options from
								// BitmapUtils.getOptions and the 512, 512 arguments. The click
								// listener is attached only after the image is shown.
								if (saved) {
								try {
									BitmapFactory.Options option = BitmapUtils.getOptions(path);
									Bitmap bitmap = BitmapUtils.getBitmapByPath(path, option, 512, 512);
									
									goodsDetailImg.setImageBitmap(bitmap);
									
									goodsDetailImg.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											ViewUtil.imageBrower(0, imagePathList, GoodsDetailActivity.this);
										}
									});
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
								}
								
							}
							
							// getString throws JSONException when a key is missing. Control then
							// jumps to the catch, which shows the data-error toast; views already
							// filled keep their values.
							tvCode.setText(jsonBaseDataDetail.getString("Code"));
							tvOnlyCode.setText(jsonBaseDataDetail.getString("OnlyCode"));
							tvBrandName.setText(jsonBaseDataDetail.getString("BrandName"));
							tvKindName.setText(jsonBaseDataDetail.getString("KindName"));
							tvVarietyName.setText(jsonBaseDataDetail.getString("VarietyName"));
							tvSeriesName.setText(jsonBaseDataDetail.getString("SeriesName"));
							tvColorNumber.setText(jsonBaseDataDetail.getString("ColorNumber"));
							tvGradeName.setText(jsonBaseDataDetail.getString("GradeName"));
							tvWarehouseName.setText(jsonBaseDataDetail.getString("WarehouseName"));
							tvPositionNumber.setText(jsonBaseDataDetail.getString("PositionNumber"));
							tvSpecification.setText(jsonBaseDataDetail.getString("Specification"));
							tvWeight.setText(jsonBaseDataDetail.getString("Weight"));
							tvAcreage.setText(jsonBaseDataDetail.getString("Acreage"));
							tvPackage.setText(jsonBaseDataDetail.getString("Package"));
							tvInventoryQuantity.setText(jsonBaseDataDetail.getString("InventoryQuantity"));
							tvOccupyQuantity.setText(jsonBaseDataDetail.getString("OccupyQuantity"));
							tvFreezeQuantity.setText(jsonBaseDataDetail.getString("FreezeQuantity"));
							tvNoDeliveryQuantity.setText(jsonBaseDataDetail.getString("NoDeliveryQuantity"));
							tvNoEnterQuantity.setText(jsonBaseDataDetail.getString("NoEnterQuantity"));
							tvBalanceQuantity.setText(jsonBaseDataDetail.getString("BalanceQuantity"));
						}
						

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// 登录状态异常，提示重新登录
						AlertAnimateUtil.showReLoginDialog(GoodsDetailActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						// Any other non-zero status shows the server's Message. The relogin branch
						// above instead falls through to the shared close at the end, while this
						// branch closes the dialog itself and returns early.
						ToastUtil.showShortToast(GoodsDetailActivity.this, jsonObject.getString("Message"));

						// 关闭进度条
						ProcessDialogUtils.closeProgressDilog();

						return;
					}
				} catch (JSONException e) {
					// Covers malformed JSON and missing keys. After the toast, execution continues
					// to the shared dialog close below.
					e.printStackTrace();
					ToastUtil.showShortToast(GoodsDetailActivity.this, "数据异常");
				}
				
				// 关闭进度条
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				
				// 关闭进度条
				ProcessDialogUtils.closeProgressDilog();
				
				// Transport failures show the response body when there is one, otherwise a generic
				// network-error message.
				if (content != null && content .length() > 0) {
					ToastUtil.showShortToast(GoodsDetailActivity.this, content);
				} else {
					ToastUtil.showShortToast(GoodsDetailActivity.this, "网络异常");
				}
				
				
				
			}
		});
	}
	
	

}
