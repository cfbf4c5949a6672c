/*
 * Builds a form screen with a memo field and two photo grids, one for photos and one for
 * attachments, and fills the grids from the camera or from album screens. Each grid's items live
 * in a static list on Bimp (tempSelectBitmap and tempAttachmentSelectBitmap), and the grid
 * adapters are refreshed against these lists in onActivityResult and onResume. Camera captures are
 * started with request code 50 or 51. onActivityResult uses that code to pick the matching list,
 * then applies a 9-item cap and a 30 MB total-size cap. A long press on a grid item toggles that
 * grid's delete mode and starts a rotating shake on the item.
 */
package com.tortenia.iboss.activity.filling;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.AttachmentAlbumActivity;
import com.tortenia.iboss.adapters.MyAttachmentGridViewAdapter;
import com.tortenia.iboss.adapters.MyGridViewAdapter;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.viewscroll.NoScrollGridView;

import java.io.File;

@SuppressLint("ShowToast")
public class ImageInfoFragment extends IBossBaseFragment {

	public NoScrollGridView mGridView;
	public MyGridViewAdapter myGridViewAdapter;
	public EditText etMemo;
	
	/**
	 * Screen density, read in findViewById, turns the dp icon size into pixels for the shake
	 * pivot.
	 */
	private float mDensity;
	
	/**
	 * Delete mode of the photo grid. A long press flips it, and the camera and album buttons reset
	 * it to false before leaving the screen.
	 */
	public boolean isShowDelete = false;
	private String picPath;
	
	public TextView tvSceneTakePhotoTitle;
	public TextView tvScenePhotoTitle;
	public TextView tvDrawingTakePhotoTitle;
	public TextView tvDrawingPhotoTitle;
	
	/**
	 * 拍照按钮
	 */
	private LinearLayout llTakePhoto;
	/**
	 * 本地图片按钮
	 */
	private LinearLayout llLocalPhoto;
	/**
	 * 现场拍照
	 */
	private LinearLayout llScenePhoto;
	

	/**
	 * Request code that tells onActivityResult a capture belongs to the photo grid.
	 * CAMERA_ATTACHMENT_WITH_DATA (51) marks the attachment grid, so the two must stay distinct.
	 */
	private static final int CAMERA_WITH_DATA = 50;
	private String appName;
	
	//附件相关
	public NoScrollGridView mAttachmentGridView;
	public MyAttachmentGridViewAdapter attachmentGridViewAdapter;
	public boolean isShowAttachmentDelete = false;
	public View llAttachmentDivider;
	/**
	 * 拍照按钮
	 */
	private LinearLayout llAttachmentTakePhoto;
	/**
	 * 本地图片按钮
	 */
	private LinearLayout llAttachmentLocalPhoto;
	
	private static final int CAMERA_ATTACHMENT_WITH_DATA = 51;

	/**
	 * Icon size in dp. Half of each value, times density, places the rotation pivot at the icon
	 * centre.
	 */
	private static final int ICON_WIDTH = 80;
	private static final int ICON_HEIGHT = 94;
	private static final int ANIMATION_DURATION = 80;
	
	/**
	 * 左右晃动时的角度
	 */
	private static final float DEGREE_0 = 1.8F;
	private static final float DEGREE_1 = -2f;
	private static final float DEGREE_2 = 2f;
	private static final float DEGREE_3 = -1.5f;
	private static final float DEGREE_4 = 1.5f;
	/**
	 * 左右晃动控制
	 */
	private boolean mNeedShake = false;
	/**
	 * Counts calls to shakeAnimation; its value modulo 5 picks one of the five DEGREE constants.
	 */
	private int mCount = 0;
	
	/**
	 * 附件拍照路径
	 */
	private String attachmentPicPath;
	
	@Override
	protected int initContentView() {
		return R.layout.activity_image_info;
	}

	@Override
	protected void findViewById() {
		etMemo = (EditText)findView(R.id.edtRemark);
		mDensity = getActivity().getResources().getDisplayMetrics().density;
		
		llTakePhoto = (LinearLayout)findView(R.id.ll_takephoto);
		llLocalPhoto = (LinearLayout)findView(R.id.ll_localphoto);
		//附件相关
		llAttachmentTakePhoto = (LinearLayout)findView(R.id.ll_takephoto_attachment);
		llAttachmentLocalPhoto = (LinearLayout)findView(R.id.ll_attachment_photo);
		llAttachmentDivider = findView(R.id.llAttachemntDivider);
		
		tvSceneTakePhotoTitle = (TextView)findView(R.id.tvSceneTakePhotoTitle);
		tvScenePhotoTitle = (TextView)findView(R.id.tvScenePhotoTitle);
		tvDrawingTakePhotoTitle = (TextView)findView(R.id.tvDrawingTakePhotoTitle);
		tvDrawingPhotoTitle = (TextView)findView(R.id.tvDrawingPhotoTitle);
		
		//摄像照片
		llScenePhoto = (LinearLayout)findView(R.id.ll_attachment_image);
		
		// An empty appName shows the scene-photo row and the divider, and the one literal checked
		// hides both. Any other non-empty value leaves the layout's own visibility unchanged.
		appName = mPreferences.getString("appName", "");
		if(!TextUtils.isEmpty(appName)){
			if(appName.equals("顺城")){
				llScenePhoto.setVisibility(View.GONE);
				
				llAttachmentDivider.setVisibility(View.GONE);
			}
		}else{
			llScenePhoto.setVisibility(View.VISIBLE);
			llAttachmentDivider.setVisibility(View.VISIBLE);
		}
		
		mGridView = (NoScrollGridView) findView(R.id.grid_photo);
		mAttachmentGridView = (NoScrollGridView) findView(R.id.grid_attachment);
		//拍照
		myGridViewAdapter = new MyGridViewAdapter(getActivity());
		mGridView.setAdapter(myGridViewAdapter);
		//附件照片
		attachmentGridViewAdapter = new MyAttachmentGridViewAdapter(getActivity());
		mAttachmentGridView.setAdapter(attachmentGridViewAdapter);
	}
	
	@Override
	protected void setOnClick() {
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each long press flips the mode, so a second long press turns delete mode off
				// again. Returning true consumes the press, so no item click follows it.
				isShowDelete = !isShowDelete;
				myGridViewAdapter.setIsShowDelete(isShowDelete);
				shakeAnimation(view);
				return true;
			}
		});
		
		mAttachmentGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				isShowAttachmentDelete = !isShowAttachmentDelete;
				attachmentGridViewAdapter.setIsShowDelete(isShowAttachmentDelete);
				shakeAnimation(view);
				return true;
			}
		});
		
		llTakePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The request code given here comes back to onActivityResult, which uses it to
				// choose the target list.
				CameraImage.imageCaptureFragmentAction(ImageInfoFragment.this, CAMERA_WITH_DATA);
				
				//拍照按钮单击事件关闭左右晃动
				isShowDelete = false;
				//更新数据
				if(myGridViewAdapter != null){
					myGridViewAdapter.setIsShowDelete(isShowDelete);
				}
			}
		});
		
		//附件拍照
		llAttachmentTakePhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureFragmentAction(ImageInfoFragment.this, CAMERA_ATTACHMENT_WITH_DATA);
				
				//拍照按钮单击事件关闭左右晃动
				isShowAttachmentDelete = false;
				//更新数据
				if(attachmentGridViewAdapter != null){
					attachmentGridViewAdapter.setIsShowDelete(isShowAttachmentDelete);
				}
			}
		});
		
		
		llLocalPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AlbumActivity.class);
				Bundle bundle = new Bundle();
				// Both album screens receive the same "position" extra of 1.
				bundle.putInt("position", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				
				//Fragment内部跳转Activity时，拍照按钮单击事件关闭左右晃动
				isShowDelete = false;
				//更新数据
				myGridViewAdapter.setIsShowDelete(isShowDelete);
			}
		});
		
		//附件获取本地照片
		llAttachmentLocalPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),AttachmentAlbumActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				
				//Fragment内部跳转Activity时，拍照按钮单击事件关闭左右晃动
				isShowAttachmentDelete = false;
				//更新数据
				attachmentGridViewAdapter.setIsShowDelete(isShowAttachmentDelete);
			}
		});
	}

	/**
	 * 照片删除左右晃动
	 * @param view
	 */
	public void shakeAnimation(View view){
		// Cycles the swing size: calls 1 to 5 use 1.8, -2, 2, -1.5 and 1.5 degrees, and the sixth
		// call starts again at 1.8.
		int index = (mCount++) % 5;
		float degree = DEGREE_0;
		if(index == 0){
			degree = DEGREE_0;
		} else if(index == 1){
			degree = DEGREE_1;
		} else if(index == 2){
			degree = DEGREE_2;
		} else if(index == 3){
			degree = DEGREE_3;
		} else {
			degree = DEGREE_4;
		}
		
		// mra swings from degree to -degree and mrb swings back. With density 2 the pivot is (80,
		// 94) px, the centre of an 80x94 dp icon.
		final RotateAnimation mra = new RotateAnimation(degree, -degree,
		        ICON_WIDTH * mDensity / 2,
		        ICON_HEIGHT * mDensity / 2);
		final RotateAnimation mrb = new RotateAnimation(-degree, degree,
		        ICON_WIDTH * mDensity / 2,
		        ICON_HEIGHT * mDensity / 2);
		mra.setDuration(ANIMATION_DURATION);
		mrb.setDuration(ANIMATION_DURATION);
		mra.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// When one animation ends it starts the other, but only while mNeedShake is true.
				// Otherwise the item stops after a single swing.
				if (mNeedShake) {
					mra.reset();
					view.startAnimation(mrb);
				}
			}
		});
		mrb.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mNeedShake) {
					mrb.reset();
					view.startAnimation(mra);
				}
			}
		});
		view.startAnimation(mra);
	}
	
	/**
	 * 拍照后返回通知照片控件刷新，调用更新图片方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == CAMERA_WITH_DATA){
			if(resultCode == getActivity().RESULT_OK){
				// The captured file is fetched before the cap check, so when the list already
				// holds 9 items the photo is still taken but not added.
				File file = CameraImage.onActivityResult(getActivity(), 4);
				picPath = file.getAbsolutePath();
				
				// The photo branch checks the cap before adding. For example, with 8 items the new
				// photo makes 9, and the next capture is refused with a toast.
				if(Bimp.tempSelectBitmap.size() >= 9){
					ToastUtil.showShortToast(getActivity(), "最多添加9张图片！！");
					return;
				}
				if(!TextUtils.isEmpty(picPath)){
					ImageItem takePhoto = new ImageItem();
					takePhoto.setFlag("local");
					takePhoto.setImagePath(picPath); 
					Bimp.tempSelectBitmap.add(takePhoto);
				}
				
				//获取文件大小 
				long fileSize = 0;
				// Sums the on-disk length of every item in the list, including items added
				// earlier. A path with no file contributes 0, since File.length returns 0 in that
				// case.
				for (ImageItem imageItem : Bimp.tempSelectBitmap) {
					String imagePath = imageItem.getImagePath();
					File localFile = new File(imagePath);
					long localFileSize = localFile.length();
					fileSize += localFileSize;
				}
				
				// 31457280 bytes is 30 × 1024 × 1024. Going over removes the last list entry,
				// which is the item added just above when picPath was non-empty, and returns
				// without refreshing the grid.
				if(fileSize > 31457280L){//限制图片大小30Mb
					Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
					ToastUtil.showShortToast(getActivity(), "图片尺寸不能超过30Mb");
					return;
				}
				
				// The grid only redraws after the new item has passed both caps.
				if(this.myGridViewAdapter != null){
					this.myGridViewAdapter.notifyDataSetChanged();
				}
			}
		}
		
		if(requestCode == CAMERA_ATTACHMENT_WITH_DATA){
			if(resultCode == getActivity().RESULT_OK){
				File file = CameraImage.onActivityResult(getActivity(), 4);
				attachmentPicPath = file.getAbsolutePath();
				// The attachment branch applies the same 9-item and 30 MB rules. Here the cap
				// toast sits in the else branch instead of an early return.
				if(Bimp.tempAttachmentSelectBitmap.size() < 9) {
					if(!TextUtils.isEmpty(attachmentPicPath)){
						ImageItem takePhoto = new ImageItem();
						takePhoto.setFlag("local");
						takePhoto.setImagePath(attachmentPicPath); 
						Bimp.tempAttachmentSelectBitmap.add(takePhoto);
					}
					//获取文件大小 
					long fileSize = 0;
					for (ImageItem imageItem : Bimp.tempAttachmentSelectBitmap) {
						String imagePath = imageItem.getImagePath();
						File localFile = new File(imagePath);
						long localFileSize = localFile.length();
						fileSize += localFileSize;
					}
					
					if(fileSize > 31457280L){//限制图片大小30Mb
						Bimp.tempAttachmentSelectBitmap.remove(Bimp.tempAttachmentSelectBitmap.size() - 1);
						ToastUtil.showShortToast(getActivity(), "图片尺寸不能超过30Mb");
						return;
					}
					
					if(this.attachmentGridViewAdapter != null){
						this.attachmentGridViewAdapter.notifyDataSetChanged();
					}	
				}else{
					ToastUtil.showShortToast(getActivity(), "最多添加9张图片！！");
				}
			}
		}
		
	}
	
	@Override
	public void onResume() {
		// Refreshes both grids each time the fragment returns to the foreground, for example after
		// an album screen started above is closed, so they show the current contents of the Bimp
		// lists.
		if(myGridViewAdapter != null){
			myGridViewAdapter.notifyDataSetChanged();
		}
		if(attachmentGridViewAdapter != null) {
			attachmentGridViewAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {

	}

}
