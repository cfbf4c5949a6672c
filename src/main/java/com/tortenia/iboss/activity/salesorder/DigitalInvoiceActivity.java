/*
 * Shows the document images of one sales invoice or order as pages in a ViewPager, and lets the
 * user tick pages and share them as images. findViewById relies on salesNo and invoiceStyleId set
 * by initContentView to look for image files already on local storage; if there are any, they are
 * shown from disk, with the unnumbered page first and the rest in numeric order. Otherwise
 * loadData asks the server for the page paths, shows the remote images, and queues background
 * copies of each download into files named by the same pattern, so a later visit can load them
 * locally. Each page's selection lives in its ImagePath check flag, which the check-all controls
 * write and the share button reads.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.signature.StringSignature;
import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.MyPagerAdapter;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售开单，电子单据
 */
public class DigitalInvoiceActivity extends IBossBaseActivity{

	private ViewPager viewPager;
	/**
	 * One inflated page view per entry of photoList, at the same index; both lists are passed to
	 * MyPagerAdapter together.
	 */
	private List<View> mList;//视图集合
	public CheckBox btnCheckall;
	public TextView btnCheckallText;
	private TextView tvRight;
	private ImageView iv_left;
	private TextView titleTxt;
	/**
	 * Pages shown in the pager; it is read by the share and check-all handlers, so it stays null
	 * until a local scan or a server response fills it.
	 */
	private List<ImagePath> photoList;
	private MyPagerAdapter mAdapter;
	private String invoiceFlag;
	private String salesId;
	/**
	 * Parsed from the "invoiceStyleId" string extra, so a non-numeric extra makes Integer.parseInt
	 * throw in initContentView.
	 */
	private int invoiceStyleId;
	private String salesNo; 
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_digital_document);
		Bundle bundle = getIntent().getExtras();
		salesId=bundle.getString("salesId");
		// The extras must hold salesId, invoiceStyleId, invoiceFlag and salesNo; salesNo and
		// invoiceStyleId form the file name prefix used in both the local scan and the download
		// naming.
		invoiceStyleId=Integer.parseInt(bundle.getString("invoiceStyleId"));
		invoiceFlag=bundle.getString("invoiceFlag");
		salesNo = bundle.getString("salesNo");
	}private Handler mHandler;
    /**
     * Worker thread and its handler, created anew on each successful server response, to run
     * ImagePathRunnable copies off the UI thread.
     */
    private HandlerThread thread;
	@Override
	protected void findViewById() {
		
		viewPager=(ViewPager) findViewById(R.id.photoVp);
		btnCheckall=(CheckBox) findViewById(R.id.btnCheckall);
		btnCheckallText=(TextView) findViewById(R.id.btnCheckalltext);
		
		titleTxt=(TextView) findViewById(R.id.tv_center);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("电子单据");
		
		iv_left=(ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		
		tvRight=(TextView) findViewById(R.id.tv_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText("分享");
		String rootPath = CommonUtil.getRootFilePath();
		String fileDir = rootPath + "/iboss/";
		File file = new File(fileDir);
		fileHashMap = new HashMap<String, String>();
		// Fills fileHashMap with entries whose keys are compared below as file names and whose
		// values are used as paths; the last argument is the salesNo_invoiceStyleId prefix.
		CommonUtil.getFileList(file, fileHashMap,salesNo+"_"+invoiceStyleId);
		if (null != fileHashMap && fileHashMap.size() > 0) {

			photoList = new ArrayList<>();
			Set<String> setList = fileHashMap.keySet();
			Iterator<String> iterator = setList.iterator();
			boolean isFirstKey = false;
			String firstKey = null;
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = fileHashMap.get(key);
				// The file without a page index, for example S100_3.jpg for salesNo S100 and style
				// 3, is page 0; it is taken out before sorting because its last underscore part is
				// the style ID, not a page index.
				if (key.equals(salesNo+"_"+invoiceStyleId+".jpg")) {
					ImagePath path = new ImagePath();
					path.setFlag("local");
					path.setLocalPath(value);
					path.setCheckFlag(true);
					photoList.add(path);
					firstKey = key;
					isFirstKey = true;
					break;
				}
			}
			if (isFirstKey) {
				fileHashMap.remove(firstKey);
			}

			List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(
					fileHashMap.entrySet());
			// Sorts by the number between the last underscore and the four-character ".jpg"
			// suffix, so S100_3_10.jpg ("10") comes after S100_3_2.jpg ("2"), unlike a string
			// sort; a key whose part there is not an integer makes parseInt throw.
			Collections.sort(list,
					new Comparator<Map.Entry<String, String>>() {
						@Override
						public int compare(Map.Entry<String, String> o1,
								Map.Entry<String, String> o2) {
							String key1 = o1.getKey();
							String fileIndex1 = key1.substring(
									key1.lastIndexOf("_") + 1,
									key1.length() - 4);
							String key2 = o2.getKey();
							String fileIndex2 = key2.substring(
									key2.lastIndexOf("_") + 1,
									key2.length() - 4);
							Integer index1 = Integer.parseInt(fileIndex1);
							Integer index2 = Integer.parseInt(fileIndex2);
							return index1.compareTo(index2);
						}
					});

			for (Map.Entry<String, String> entry : list) {
				ImagePath path = new ImagePath();
				path.setFlag("local");
				path.setCheckFlag(true);
				path.setLocalPath(entry.getValue());
				photoList.add(path);
			}
			mList=new ArrayList<View>();
			for (int i = 0; i < photoList.size(); i++) {
				ImagePath item=photoList.get(i);
				View view=LayoutInflater.from(this).inflate(R.layout.view_pager_img_item, null);
				ImageView imageView=(ImageView) view.findViewById(R.id.viewpager_img);
				// The disk cache is bypassed for local files, so each load reads the file as it
				// currently is on storage.
				Glide.with(this)
						.load(item.getLocalPath())
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(imageView);
				mList.add(view);
			}
			if(photoList.size()==mList.size()){
				mAdapter=new MyPagerAdapter(mList,photoList,this);
				viewPager.setAdapter(mAdapter);
				viewPager.setCurrentItem(0);
			}
		}
		else {
			// No matching local files, so the pages come from the server instead.
			loadData();
		}
		
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Collects the local paths of ticked pages; for pages from the server these are
				// the target files of the background copies.
				List<String> checkedPhotoList = new ArrayList<String>();
				if(photoList!=null&&photoList.size()>0){
					for (int i = 0; i < photoList.size(); i++) {
						ImagePath path=photoList.get(i);
						if(path.isCheckFlag()){
							checkedPhotoList.add(path.getLocalPath());
						}
					}
					if(checkedPhotoList.size()==0){
						ToastUtil.showShortToast(getApplicationContext(), "请选择打印的单据");
						return;
					}
					if (checkedPhotoList!=null&&checkedPhotoList.size()>0) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("image/*");
					
						ArrayList<Uri> imageUris = new ArrayList<Uri>();
						for(int i=0;i<checkedPhotoList.size();i++){
							String path=checkedPhotoList.get(i);
							File file = new File(path);
							Uri uri = Uri.fromFile(file);
							imageUris.add(uri);
						}
						// One image is sent with ACTION_SEND and a single Uri; two or more switch
						// the action to ACTION_SEND_MULTIPLE with the whole Uri list as the stream
						// extra.
						if(imageUris.size()==1){
							intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
							startActivity(intent);
						}else if(imageUris.size()>1){
							intent.setAction(Intent.ACTION_SEND_MULTIPLE);
							intent.putExtra(Intent.EXTRA_STREAM, imageUris);
							startActivity(intent);
						}
					}
				}
			}
		});
	 btnCheckall.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The checkbox has already toggled when the click arrives, so every page takes its new
			// state.
			boolean checkflag=btnCheckall.isChecked();
			if(photoList!=null&&photoList.size()>0){
				for (int i = 0; i < photoList.size(); i++) {
					ImagePath item = photoList.get(i);
					item.setCheckFlag(checkflag);
				}
				mAdapter.notifyDataSetChanged();
			}
		}
	 });
	    btnCheckallText.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(photoList!=null){
				// Clicking the label leaves the checkbox unchanged and sets every page to the
				// opposite of the checkbox's current state.
				boolean checkflag=btnCheckall.isChecked();
				//先判断，适配器是否为空，其实是判断，列表数据请求回来了没有，若请求回来，则重新刷新
				if(mAdapter!=null&&photoList!=null&&photoList.size()>0){
					//重新刷新前，先更改adapter中list的选中状态，然后再刷新。
					for(int i=0;i<photoList.size();i++){
						ImagePath item=photoList.get(i);
						item.setCheckFlag(!checkflag);
					}
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	});
	}
	
	@Override
	protected void setTitleBar() {
		
	}

	//网络加载图片
	private void loadData(){
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "PrintInvoice");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// invoiceFlag must be non-null here; "saleSlip" requests the sales business type and any
		// other value the order type.
		if (invoiceFlag.equals("saleSlip")) {
			params.put("BusinessType", "SAL001");
		} else {
			params.put("BusinessType", "ORD001");
		}
		params.put("invoiceID", salesId);// 单据ID
		params.put("layoutID", String.valueOf(invoiceStyleId));// 布局ID
		// Posts to the DKSMD.aspx endpoint on the configured server address and port; the progress
		// dialog shown above is closed on every path of both callbacks.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
			new AsyncHttpResponseHandler(this) {
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject jsonObject = new JSONObject(content);
						// Status 0 means success with a Result array of image paths relative to
						// the WebService folder.
						if (jsonObject.getInt("Status") == 0) {
							JSONArray jsonArray = jsonObject.optJSONArray("Result");
							if (null != jsonArray && jsonArray.length() > 0) {
									photoList=new ArrayList<>();
									for (int i = 0; i < jsonArray.length(); i++) {
										String path = (String) jsonArray.opt(i);
										ImagePath imagePath=new ImagePath();
										imagePath.setCheckFlag(true);
										String serverPath=String.format("http://%s:%s/WebService/%s", mServerAddressIp, mServerAddressPort, path);
										imagePath.setServerPath(serverPath);
										
										//把网络图片缓存到本地指定的路径
										String rootPath = CommonUtil.getRootFilePath();
										String fileDir = rootPath + "/iboss/";
										File file = new File(fileDir);
										if (!file.exists())
											file.mkdir();
										fileDir = fileDir + "digitalInvoice/";
										File digitalDir = new File(fileDir);
										if (!digitalDir.exists()) {
											digitalDir.mkdir();
										}
										String baseName;
										// Names follow the pattern the local scan expects: page 0
										// is salesNo_styleId.jpg and page i is
										// salesNo_styleId_i.jpg, e.g. S100_3.jpg, S100_3_1.jpg,
										// S100_3_2.jpg.
										if (i == 0) {
											baseName = salesNo + "_" + invoiceStyleId;
										} else {
											baseName = salesNo + "_"
													+ invoiceStyleId + "_" + i;
										}
										String imgName = baseName + ".jpg";
										File imgfile = new File(digitalDir.getAbsolutePath(), imgName);
										// An empty file is created at once so the path exists;
										// ImagePathRunnable later fills it from the download or
										// deletes it.
										if (!imgfile.exists()) {
											try {
												imgfile.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										imagePath.setLocalPath(imgfile.getAbsolutePath());
										imagePath.setFlag("remote");
										photoList.add(imagePath);
										
									}
								}
							
							// An empty or missing Result leaves photoList null in this path; an
							// empty list still lets the dialog close and an empty adapter be set
							// below.
							if (photoList == null) {
								photoList = new ArrayList<>();
							}
							mList=new ArrayList<View>();
							thread = new HandlerThread("saveThread", 5);
							thread.start();
							mHandler = new Handler(thread.getLooper());
							for (int i = 0; i < photoList.size(); i++) {
								//但当网络获取到这里的时候，会非常慢，找到缓存数据，把数据转移到指定的路径下
								ImagePath item=photoList.get(i);
								View view=LayoutInflater.from(DigitalInvoiceActivity.this).inflate(R.layout.view_pager_img_item, null);
								ImageView imageView=(ImageView) view.findViewById(R.id.viewpager_img);
								Glide.with(DigitalInvoiceActivity.this)
										 .load(item.getServerPath())
								         .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
										 .diskCacheStrategy(DiskCacheStrategy.ALL)
										 .into(imageView);
								mList.add(view);
								// Copies are queued in page order on the worker thread, so they
								// run one at a time without blocking the UI.
								ImagePathRunnable pathRunnable=new ImagePathRunnable(item.getServerPath(),item.getLocalPath());
								mHandler.post(pathRunnable);
							}
							final HandlerThread saveThread = thread;
							// Posted after all copy tasks, so the looper runs it last and the
							// thread quits only once every copy has been attempted.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									saveThread.quit();
								}
							});
							if(photoList.size()==mList.size()){
								ProcessDialogUtils.closeProgressDilog();
								mAdapter=new MyPagerAdapter(mList,photoList,DigitalInvoiceActivity.this);
								viewPager.setAdapter(mAdapter);
								viewPager.setCurrentItem(0);
							}
						} else {
							ProcessDialogUtils.closeProgressDilog();
							// These status codes signal a login or session problem and open the
							// re-login dialog with the server message; other non-zero codes only
							// show the message.
							if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status") == -990) {// 异常登录
								AlertAnimateUtil.showReLoginDialog(DigitalInvoiceActivity.this, "异常登录",
										jsonObject.getString("Message"));
							} 
							else {
								ToastUtil.showShortToast(
										DigitalInvoiceActivity.this,
										jsonObject.getString("Message"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(DigitalInvoiceActivity.this,
								"数据解析异常");
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// A non-empty response body is shown as the message; otherwise a generic
					// network error toast is shown.
					if (null != content && content.length() > 0) {
						ToastUtil.showShortToast(DigitalInvoiceActivity.this,
								content);
					} else {
						ToastUtil.showShortToast(DigitalInvoiceActivity.this,
								"网络异常");
					}
					ProcessDialogUtils.closeProgressDilog();
				}
			});
	}
	
	
	//根据网络图片获取它的缓存路径
		private String getImagePath(String imgUrl){
			String path=null;
			// downloadOnly with Integer.MIN_VALUE sizes fetches the source file without resizing,
			// and future.get() blocks until it is ready, so this must run off the UI thread.
			FutureTarget<File> future = Glide.with(this)
		            .load(imgUrl)
		            .downloadOnly(Integer.MIN_VALUE,Integer.MIN_VALUE);
		try {
		    File cacheFile = future.get();
		    path = cacheFile.getAbsolutePath();
		} catch (Exception e) {
		    e.printStackTrace();
		    }
			return path;
		}
		
		//byte 流操作
		public void copyFile(String oldPath, String newPath) { 
		      try { 
		         int byteread = 0; 
		         File oldfile = new File(oldPath ); 
		         // A missing source file copies nothing and leaves the target as it was.
		         if (oldfile.exists()) { //文件存在时 
		             InputStream inStream = new FileInputStream(oldPath); //读入原文件 
		             try {
		            FileOutputStream fs = new FileOutputStream(newPath ); 
		             // The nested finally blocks close the output stream, then the input stream,
		             // even when a read or write throws; any exception is printed and not
		             // rethrown.
		             try {
		             byte[] buffer = new byte[ 1444]; 
		             while ( (byteread = inStream.read(buffer ))!= -1) { 
		                 fs.write(buffer, 0 , byteread); 
		             } 
		             } finally {
		                 fs.close();
		             }
		             } finally {
		                 inStream.close();
		             }
		         } 
		         } catch (Exception e) { 
		         e.printStackTrace(); 
		      } 
		     }  
				
		/**
		 * Task run on the worker thread that turns one downloaded image into its local file,
		 * pairing the URL with its target path.
		 */
		private class ImagePathRunnable  implements Runnable {

			String serverPath;
			String localPath;
			
			public ImagePathRunnable(String serverPath,String localPath){
				this.serverPath=serverPath;
				this.localPath=localPath;
			}
			
			@Override
			public void run() {
				String glidePath=getImagePath(serverPath);
				// Without a downloaded file, the empty placeholder created in loadData is deleted
				// so a later local scan does not find a blank page.
				if (glidePath == null) {
					new File(localPath).delete();
					return;
				}
				copyFile(glidePath,localPath);
			}
		}

		/**
		 * Local file names mapped to paths, from the scan in findViewById; the page 0 entry is
		 * removed before the rest are sorted.
		 */
		private HashMap<String, String> fileHashMap;

}
