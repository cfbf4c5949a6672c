/*
 * Shows the images attached to one order in a swipeable pager, lets the user tick some or all of
 * them, and shares the ticked ones through the system share sheet. findViewById reads the order id
 * from the launching intent and calls loadData, whose success callback turns each returned JSON
 * row into a PhotoBean holding a server URL and a local file path, builds one page view per bean,
 * and installs the PhotoPagerAdapter. For every bean a task posted to one background HandlerThread
 * downloads the image through Glide and copies the download to the bean's local path, so sharing
 * sends local files rather than URLs. photoList, the adapter and each bean's check flag are shared
 * by the pager, the select-all controls and the share button.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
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
import com.tortenia.iboss.adapters.PhotoPagerAdapter;
import com.tortenia.iboss.model.PhotoBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoActivity extends IBossBaseActivity {


    private ViewPager viewPager;
    public CheckBox btnCheckall;
    public TextView btnCheckallText;
    private PhotoPagerAdapter mAdapter;
    private TextView titleTxt;
    private TextView tvRight;
    private ImageView iv_left;
    private int count = 0;
    /**
     * Replaced by the launching intent's "OrderID" extra and sent as a request parameter by
     * loadData.
     */
    private String OrderID = "";
    /**
     * Both stay null until the first row is handled in loadData's success callback; mHandler posts
     * to this thread's looper.
     */
    private HandlerThread thread;
    private Handler mHandler;
    /**
     * One bean per server row, in response order; the same list is handed to the adapter, so check
     * flags set here show in the pager after notifyDataSetChanged.
     */
    private List<PhotoBean> photoList;
    private List<View> mList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_photo);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void findViewById() {
        // getStringExtra returns null when the extra is absent.
        OrderID = getIntent().getStringExtra("OrderID");
        viewPager = (ViewPager) findViewById(R.id.photoVp);
        btnCheckall = (CheckBox) findViewById(R.id.btnCheckall);
        btnCheckallText = (TextView) findViewById(R.id.btnCheckalltext);

        titleTxt = (TextView) findViewById(R.id.tv_center);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("图片");

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);

        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("分享");

        loadData();

        photoList = new ArrayList<PhotoBean>();
    }

    @Override
    protected void setOnclick() {
        btnCheckall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A CheckBox has already toggled when onClick runs, so this is the new state, and
                // every bean is given it.
                boolean checkflag = btnCheckall.isChecked();
                if (photoList != null && photoList.size() > 0) {
                    for (int i = 0; i < photoList.size(); i++) {
                        PhotoBean item = photoList.get(i);
                        item.setCheckFlag(checkflag);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    return;
                }
            }
        });

        btnCheckallText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (photoList != null) {
                    // Clicking the label does not toggle the box, so the opposite of its current
                    // state is applied to every bean; for example, an unchecked box makes all
                    // beans checked, while the box itself stays unchecked.
                    boolean checkflag = btnCheckall.isChecked();
                    if (mAdapter != null && photoList != null && photoList.size() > 0) {
                        for (int i = 0; i < photoList.size(); i++) {
                            PhotoBean item = photoList.get(i);
                            item.setCheckFlag(!checkflag);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> checkedPhotoList = new ArrayList<String>();
                if (photoList != null && photoList.size() > 0) {
                    for (int i = 0; i < photoList.size(); i++) {
                        PhotoBean photo = photoList.get(i);
                        // Each ticked photo's local file goes through
                        // BitmapUtils.compressOrderImage on the click thread before its path is
                        // collected.
                        if (photo.isCheckFlag()) {
                            BitmapUtils.compressOrderImage(photo.getLocalPath());
                            checkedPhotoList.add(photo.getLocalPath());
                        }
                    }

                } else {
                    return;
                }

                // With nothing ticked a toast is shown and no share intent is started.
                if (checkedPhotoList.size() == 0) {
                    ToastUtil.showShortToast(getApplicationContext(), "请选择打印的单据");
                    return;
                }
                if (checkedPhotoList != null && checkedPhotoList.size() > 0) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/*"); // 设置分享内容的类型

                    ArrayList<Uri> imageUris = new ArrayList<Uri>();

                    for (int i = 0; i < checkedPhotoList.size(); i++) {
                        String path = checkedPhotoList.get(i);
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        imageUris.add(uri);
                    }

                    // One image uses ACTION_SEND with a single Uri; two or more switch to
                    // ACTION_SEND_MULTIPLE with the whole list, e.g. three ticked photos send one
                    // intent carrying three URIs.
                    if (imageUris.size() == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                        startActivity(intent);
                    } else if (imageUris.size() > 1) {
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                    }
                } else {
                    return;
                }

            }
        });
    }


    public void loadData() {
        // The dialog opened here is closed by onSuccess or onFailure.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderGoodsCodeImagesAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", OrderID);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
                params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int HttpStatusCode, String result) {
                super.onSuccess(HttpStatusCode, result);
                try {
                    // "Result" is read before "Status" is checked, so a response without a Result
                    // object throws and ends in the catch below.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject Result = jsonObject.getJSONObject("Result");
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray jsonArray = Result.getJSONArray("Table");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = (JSONObject) jsonArray.opt(i);
                            PhotoBean bean = new PhotoBean();

                            String serverImages = String.format("http://%s:%s/WebService/%s", mServerAddressIp, mServerAddressPort, jObject.optString("FilePath"));
                            bean.setPhoto(serverImages);
                            int codeId = jObject.optInt("CodeID");
                            String fileDir = CommonUtil.getRootFilePath() + "/iboss/";
                            File file = new File(fileDir);
                            // mkdir creates one level only, so the iboss folder is made before
                            // salesOrder; a failed mkdir is ignored.
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            fileDir = fileDir + "salesOrder/";
                            File file1 = new File(fileDir);
                            if (!file1.exists()) {
                                file1.mkdir();
                            }
                            // The file is named after CodeID, e.g. CodeID 37 gives
                            // .../iboss/salesOrder/37.jpg; optInt yields 0 when CodeID is missing,
                            // so such rows share 0.jpg.
                            String imgName = String.valueOf(codeId) + ".jpg";
                            File imgfile = new File(file1.getAbsolutePath(), imgName);

                            // An empty file is created up front so the path exists; the later copy
                            // truncates and overwrites it.
                            if (!imgfile.exists()) {
                                try {
                                    imgfile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            bean.setLocalPath(imgfile.getAbsolutePath());
                            photoList.add(bean);
                        }

                        mList = new ArrayList<>();
                        for (int i = 0; i < photoList.size(); i++) {
                            final PhotoBean item = photoList.get(i);
                            final View view = LayoutInflater.from(PhotoActivity.this).inflate(R.layout.my_viewpager, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.viewpager_img);
                            // A signature of the current time gives every load a new cache key, so
                            // the page fetches the image again instead of reusing a cached one;
                            // SOURCE keeps the original bytes on disk.
                            Glide.with(PhotoActivity.this)
                                    .load(item.getPhoto())
                                    .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .placeholder(R.drawable.default_img).into(imageView);
                            // Created once, on the first row; its tasks then run one at a time in
                            // row order.
                            if (thread == null) {
                                thread = new HandlerThread("pathThread", 5);
                                thread.start();
                                mHandler = new Handler(thread.getLooper());
                            }
                            ImagePathRunnable pathRunnable = new ImagePathRunnable(item.getPhoto(), item.getLocalPath(), item);

                            // Runs off the UI thread because getImagePath blocks until Glide
                            // finishes downloading.
                            mHandler.post(pathRunnable);

                            mList.add(view);
                        }
                        // The loop adds exactly one view per bean, so this holds once it ends and
                        // the adapter is built from both lists.
                        if (photoList.size() == mList.size()) {
                            ProcessDialogUtils.closeProgressDilog();
                            mAdapter = new PhotoPagerAdapter(mList, photoList, PhotoActivity.this);
                            viewPager.setAdapter(mAdapter);
                            viewPager.setCurrentItem(0);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 ||
                            jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(PhotoActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(PhotoActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after any status and after a parse failure; on the success path the
                // dialog was already closed above.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // Falls back to a fixed network-error text when the handler gives no message.
                if (strMsg != null && strMsg.length() > 0) {
                    ToastUtil.showShortToast(PhotoActivity.this, strMsg);
                } else {
                    ToastUtil.showShortToast(PhotoActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }


    @Override
    protected void onDestroy() {
        if (thread != null) {
            // quit stops the looper and drops posted tasks that have not started yet.
            thread.quit();
        }
        super.onDestroy();
    }

    /**
     * Integer.MIN_VALUE for both sizes is Glide's original-size value; future.get blocks until the
     * download is done, and null is returned on any failure.
     */
    private String getImagePath(String imgUrl) {
        String path = null;
        FutureTarget<File> future = Glide.with(this).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        try {
            File cacheFile = future.get();
            path = cacheFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Copies in 1444-byte chunks and does nothing when the source is missing; a null oldPath makes
     * new File throw NullPointerException, which is caught here, leaving the empty file created in
     * loadData.
     */
    public void copyFile(String oldPath, String newPath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldPath);
            if (oldfile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1444];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls BitmapUtils.decodeBitmap twice, once for the bytes and once for their length, then
     * decodes those bytes as an image; returns null on any exception.
     */
    public Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeByteArray(BitmapUtils
                            .decodeBitmap(string), 0,
                    BitmapUtils.decodeBitmap(string).length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 下载图片到Glide缓存后复制到本地路径
    private class ImagePathRunnable implements Runnable {

        String serverPath;
        String localPath;

        public ImagePathRunnable(String serverPath, String localPath, PhotoBean bean) {
            this.serverPath = serverPath;
            this.localPath = localPath;

        }

        @Override
        public void run() {
            // Blocks this worker thread until the download ends, then copies Glide's cached file
            // to the bean's local path.
            String glidePath = getImagePath(serverPath);
            copyFile(glidePath, localPath);
        }
    }

    /**
     * Encodes the bitmap as JPEG at quality 100, re-encodes while the result exceeds 100 KB, then
     * decodes the final bytes back into a new Bitmap.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Integer division means anything up to 103,423 bytes counts as 100 KB and stops the loop.
        while (baos.toByteArray().length / 1024 > 100) {   //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            // The first pass repeats quality 100, and each later pass lowers it by 10, e.g. 100,
            // 90, 80 until the output fits.
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }


}
