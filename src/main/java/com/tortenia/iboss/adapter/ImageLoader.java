/*
 * Loads bitmaps and audio files on a five-thread pool and hands the results back on the UI thread,
 * for list rows whose views get recycled. displayImage and display first try the in-memory cache,
 * keyed by ImagePath. On a miss they queue a PhotosLoader4Listener, which reads the local file at
 * path or downloads url into it, caches the bitmap and posts a BitmapDisplayer to the view's
 * Activity. The Views map and each view's tag are checked before loading, after loading and on
 * delivery, so a recycled row drops stale results. Shared flags set by restore, lock, setLoadLimit
 * and unlock decide whether a queued task loads, skips or waits.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.AbstractFileCache;
import com.tortenia.iboss.utils.FileCache;
import com.tortenia.iboss.utils.MemoryCache;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	/**
	 * While this is false, queued image and audio tasks block on lock until unlock is called.
	 */
	private boolean mAllowLoad = true;  
    /**
     * When true, every position loads. When false, only positions from mStartLoadLimit to
     * mStopLoadLimit, both inclusive, load.
     */
    private boolean firstLoad = true;  
    private int mStartLoadLimit = 0;  
    private int mStopLoadLimit = 0;  
    private MemoryCache memoryCache = new MemoryCache();
    private AbstractFileCache fileCache; // file cache for the memory cache  
    /**
     * Maps each view to the url last requested for it. Weak keys let dropped views disappear, and
     * a missing entry makes ViewReused report the task as stale.
     */
    private Map<View, String> Views = Collections  
            .synchronizedMap(new WeakHashMap<View, String>());  
    private ExecutorService executorService; // thread pool to make use of the  
                                                // producer/consumer  
    private Bitmap defaultImage = null;  
    private Context mContext;  
    private static ImageLoader imageLoader = null;  
    private ImageLoader(Context context) {   
          
        fileCache = new FileCache(context); //创建缓冲对象  
        // Five worker threads; further tasks wait in the pool's queue in the order they were
        // submitted.
        executorService = Executors.newFixedThreadPool(5);  
        mContext = context;
    }  
      //初始化loadlimit
    public void setLoadLimit(int startLoadLimit, int stopLoadLimit) {  
        // An inverted range such as (8, 3) is ignored and the previous limits stay.
        if (startLoadLimit > stopLoadLimit) {  
            return;  
        }  
        mStartLoadLimit = startLoadLimit;  
        mStopLoadLimit = stopLoadLimit;  
    }  
    
    /*解除加载限制，图片会全部加载*/
    public void restore() {  
        mAllowLoad = true;  
        firstLoad = true;  
    }  
    
    //只加载限定范围内的位置
    public void lock() {  
        // Turning off firstLoad makes the run methods check the position against the limits. With
        // limits 3..8, a task for position 10 is skipped with no callback, while position 5 loads.
        mAllowLoad = true;  
        firstLoad = false;  
    }  
    //锁
    private static Object lock = new Object();  
    //解锁
    public void unlock() {  
        mAllowLoad = true;  
        // Wakes every task that blocked in run while mAllowLoad was false. Tasks that get past the
        // wait still recheck ViewReused before loading.
        synchronized (lock) {  
            lock.notifyAll();  
        }  
          
    }  
    //设置默认的图片来展示
    public void setDefaultImage(Bitmap defaultImage) {  
        this.defaultImage = defaultImage;  
    }  
    //单例模式
    public static ImageLoader getInstance(Context context) {  
        // The first context creates the single instance and its file cache; later calls reuse that
        // instance whatever context they pass.
        if (imageLoader == null) {  
            imageLoader = new ImageLoader(context);  
        }  
        // The static download client is fetched again on every call, so getInstance must run
        // before any queued task downloads.
        client = AsyncHttpCilentUtil.getInstance(context);  
        return imageLoader;  
    }  
    private static AsyncHttpClient client = null;  
     //展示图片 入口
    public void displayImage(int i, String action, Context context, String accountCode, String userName, String password, String sessionKey, String ImagePath, String timetemp, String url, View view, boolean isLoadOnlyFromCache, Integer position, String path, OnImageLoadListener Listener) {  
        if (url == null || url.length() == 0) {  
            return;  
        }  
        
        // The view is registered before the cache lookup, which is what lets ViewReused accept
        // this request later.
        Views.put(view, url);  
        // The memory cache is keyed by ImagePath, not url, so two urls sharing an ImagePath share
        // one bitmap.
        Bitmap bitmap = memoryCache.get(ImagePath);  
        if (bitmap != null)  {
        	// On a cache hit the image is set and the listener is called synchronously on the
        	// calling thread, so Listener must be non-null here.
        	setImage(view, bitmap);  
        	Listener.onImageLoad(i, view, position, path, bitmap);
        }
        else if(!isLoadOnlyFromCache){  
            queuePhoto(i, action, context, accountCode, userName, password, sessionKey, ImagePath, timetemp, url, view, position, path, Listener);  
        }  
    }  
     //监听器 
    public void display(String accountCode, String userName, String password, String sessionKey, String ImagePath, String timetemp, String url, View view, boolean isLoadOnlyFromCache, Integer position, String path, ImageLoadListener Listener) {  
        if (url == null || url.length() == 0) {  
            return;  
        }   
        
        Views.put(view, url);  
        Bitmap bitmap = memoryCache.get(ImagePath);  
        if (bitmap != null)  {
        	setImage(view, bitmap);  
        	Listener.ImageLoad(view, position, path, bitmap);
        }
        else if(!isLoadOnlyFromCache){  
        	queuePhotos(accountCode, userName, password, sessionKey, ImagePath, timetemp, url, view, position, path, Listener);  
        }  
    }  
     //把取得图片放到界面上
    private void setImage(View v, Bitmap bm) {  
        // A null bitmap falls back to defaultImage; with neither, the view is left unchanged.
        if (bm != null) {  
           
        } else if (defaultImage != null) {  
            bm = defaultImage;  
        } else {  
            return;  
        }  
          
        // ImageViews get the bitmap as their content; any other view gets it wrapped as a
        // background drawable built with the loader's context resources.
        if(v instanceof ImageView){  
            ImageView iv = (ImageView)v;  
            iv.setImageBitmap(bm);  
        }else  
        {  
            BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), bm);  
            v.setBackgroundDrawable(bd);  
        }  
    }  
     
    private void queuePhoto(int i, String action, Context context, String accountCode, String userName, String password, String sessionKey, String ImagePath,   
            String timetemp, String url, View view, Integer position, String path, OnImageLoadListener Listener) {  
        // timetemp is captured here and later compared with the view's tag to detect that the row
        // was recycled.
        PhotoToLoad p = new PhotoToLoad(url, view, timetemp);  
        executorService.execute(new PhotosLoader4Listener(i, action, context, accountCode, userName, password, sessionKey, ImagePath, p , position, path, Listener));  
    }  
      
    private void queuePhotos(String accountCode, String userName, String password, String sessionKey, String ImagePath,   
            String timetemp, String url, View view, Integer position, String path, ImageLoadListener Listener) {  
        PhotoToLoad p = new PhotoToLoad(url, view, timetemp);  
          
        executorService.execute(new PhotosLoader4Listener(accountCode, userName, password, sessionKey, ImagePath, p , position, path, Listener));  
    }  

    private Bitmap getImgBitmap(String url,String md5,String creater) {  
        Bitmap b = null;    
        File file = fileCache.createFile(url);  
          
        // from SD cache   
            try {  
                b =  ViewUtil.decodeFile(file);  
                if(b!=null){  
                    return b;  
                }  
            } catch (Exception ex) {  
                Log.e("", "getBitmap catch Exception...\nmessage = " + ex.getMessage());  
            }  
              
        return null;     
    }  
    
     //图片缓存文件
    private Bitmap getBitmap(String action, Context context, String accountCode, String userName, String password, String sessionKey, String ImagePath,   
    		String url, String path) {
        Bitmap b = null;
        
        try {
        	   // path is the local file for this image. A file of one byte or less counts as
        	   // absent and triggers a download of url into it.
        	   File f = new File(path);  
               if(f.exists()&&f.length()>1){  
                   b =  ViewUtil.decodeFile(f);  
                       
               }else{  
                   // The downloaded file is decoded only if the client reports success and the
                   // written file holds more than one byte.
                   boolean down = client.downloadStream(url, path, null);  
                   if(down && f.length()>1){  
                	   b = ViewUtil.decodeFile(f);
                   }  
               }
		} catch (Exception e) {
			// Any exception during download or decode yields null, which BitmapDisplayer passes on
			// to the listeners.
			return null;
		}
        return b;    
    }  
      
    /**
     * Calls clear on both the memory cache and the file cache, so later requests must load again.
     */
    public void clearCache() {  
        memoryCache.clear();  
        fileCache.clear();  
    }  
      
    //Task for the queue  
    private class PhotoToLoad {  
        public String url;  
        public View view;  
        public String timetemp;  
        public PhotoToLoad(String u, View v, String t) {  
            url = u;  
            view = v;  
            timetemp = t;
        }  
    }  

    class PhotosLoader implements Runnable {  
        PhotoToLoad photoToLoad;  
        Integer position;  
        String path;  
        PhotosLoader(PhotoToLoad photoToLoad) {  
            this.photoToLoad = photoToLoad;  
        }  
          
        PhotosLoader(PhotoToLoad photoToLoad,String path){  
            this.photoToLoad = photoToLoad;  
            this.path = path;  
        }  
        @Override  
        public void run() {  
            if ((mAllowLoad && firstLoad)  
                    || (mAllowLoad && position <= mStopLoadLimit && position >= mStartLoadLimit)) {  
            }   
        }  
    }  
      
    /**
     * Background task behind both displayImage and display; the constructor used decides which of
     * the two listener fields is set.
     */
    class PhotosLoader4Listener implements Runnable {  
        PhotoToLoad photoToLoad;  
        Integer position;  
        String path;  
        OnImageLoadListener Listener;  
        ImageLoadListener ImageListener; 
        /**
         * The ImageLoadListener constructor leaves Listener null; ImageListener is passed to
         * BitmapDisplayer instead.
         */
        String accountCode, userName, password, sessionKey, ImagePath;  
        int i;
        String action;
        Context context;
        PhotosLoader4Listener(int i, String action, Context context, String accountCode, String userName, String password, String sessionKey, String ImagePath, PhotoToLoad photoToLoad, Integer position, String path, OnImageLoadListener Listener) {  
            this.photoToLoad = photoToLoad;  
            this.position = position;  
            this.path = path;  
            this.Listener = Listener;  
            this.accountCode = accountCode;  
            this.userName = userName;  
            this.password = password;  
            this.sessionKey = sessionKey;  
            this.ImagePath = ImagePath;  
            this.i = i;
            this.action = action;
            this.context = context;
        }  
        
        PhotosLoader4Listener(String accountCode, String userName, String password, String sessionKey, String ImagePath, PhotoToLoad photoToLoad, Integer position, String path, ImageLoadListener Listener) {  
            this.photoToLoad = photoToLoad;  
            this.position = position;  
            this.path = path;  
            this.ImageListener = Listener;  
            this.accountCode = accountCode;  
            this.userName = userName;  
            this.password = password;  
            this.sessionKey = sessionKey;  
            this.ImagePath = ImagePath;  
        }  
        
        @Override  
        public void run() {  
              
            // Pause point: while loading is disallowed, the thread blocks on the shared lock until
            // unlock calls notifyAll. An interrupt is logged and the task carries on.
            if (!mAllowLoad) {  
                synchronized (lock) {  
                    try {  
                        lock.wait();  
                    } catch (InterruptedException e) {  
                        e.printStackTrace();  
                    }  
                }  
            }  
              
            // Skips the work if the row was rebound while the task sat in the queue.
            if(ViewReused(photoToLoad))  
                return;  
            // With firstLoad true, the position is not examined. Otherwise it must fall inside the
            // inclusive limits, or the task ends with no callback.
            if ((mAllowLoad && firstLoad)  
                    || (mAllowLoad && position <= mStopLoadLimit && position >= mStartLoadLimit)) { 
                Bitmap bmp = getBitmap(action, context, accountCode, userName, password, sessionKey, ImagePath, photoToLoad.url, path);
                // Only non-null bitmaps are cached, so a failed load is tried again on the next
                // display call.
                if(bmp != null)  
                    memoryCache.put(ImagePath, bmp);  
                // Checked again because the download can take long enough for the row to be
                // rebound.
                if(ViewReused(photoToLoad))  
                    return;  
                BitmapDisplayer bd = new BitmapDisplayer(i, bmp, photoToLoad, Listener, position, path);  
                // The second constructor stores only ImageListener, so it is copied here for
                // BitmapDisplayer.
                bd.ImageListener = ImageListener;  
                // The view's context must be an Activity for the result to reach the UI thread.
                Activity a =  
                        (Activity)photoToLoad.view.getContext();  
                a.runOnUiThread(bd);  
            }   
        }  
    }  
      
    /** 
     * Used to display bitmap in the UI thread 
     */  
    class BitmapDisplayer implements Runnable  
    {  
        Bitmap bitmap;  
        PhotoToLoad photoToLoad;  
        String path;  
        OnImageLoadListener Listener;  
        Integer position;  
        int i;
        ImageLoadListener ImageListener;  
        public BitmapDisplayer(Bitmap b, PhotoToLoad p){bitmap=b;photoToLoad=p;}  
        public BitmapDisplayer(int i, Bitmap b, PhotoToLoad p, OnImageLoadListener Listener, Integer position, String path)   
        {  
            bitmap = b;  
            photoToLoad = p;  
            this.path = path;  
            this.Listener = Listener;  
            this.position = position;  
            this.i = i;
        }  
        /**
         * Runs on the UI thread and drops the result if the view was rebound in the meantime. It
         * does not set the image itself, leaving that to the listeners. OnImageLoadListener
         * receives the bitmap even when it is null, while ImageListener gets ImageLoad on success
         * and Error(position) on null.
         */
        public void run()  
        {  
            if(ViewReused(photoToLoad))  
                return;  
            if(Listener!=null)  
                Listener.onImageLoad(i, photoToLoad.view, position, path, bitmap);
            if(ImageListener!=null){  
                if(bitmap!=null)  
                    ImageListener.ImageLoad(photoToLoad.view, position, path, bitmap);
                else  
                    ImageListener.Error(position);
            }  
            
        }  
    }  
      
    /** 
        * Used to report the audio download result in the UI thread 
        */  
    class AudioDisplayer implements Runnable  
    {  
        View view;  
        String path;  
        Integer position;  
        boolean flag;  
        String url;  
        OnAudioLoadListener listener;  
        String timetemp;  
        boolean b;  
        public AudioDisplayer(boolean b, String time, View v, String path, String u, Integer position, boolean flag, OnAudioLoadListener listener){  
            this.view = v;  
            this.path = path;  
            this.position = position;  
            this.flag = flag;  
            this.url = u;  
            this.listener = listener;  
            this.timetemp = time;  
            this.b = b;  
        }  
        public void run()  
        {  
            // The download outcome is delivered only if the view is still registered and its tag
            // still equals timetemp.
            if(!ViewReused(view, url, timetemp) && listener != null)  
                listener.onAudioLoad(b, view, path, position, flag);  
        }  
    }  
      
    /** 
     * 请求音频资源Runnable
     */  
    class AudioLoader4Listener implements Runnable {  
        String url; 
        String filepath; 
        String timetemp;  
        String filename;  
        View view;  
        Integer position;  
        boolean flag;  
        OnAudioLoadListener listener;  
        public AudioLoader4Listener(String timetemp, String u, View view, String filepath, String filename, Integer position, boolean flag, OnAudioLoadListener l) {  
            this.url = u;  // url   
            this.filepath = filepath;
            this.filename = filename;
            this.view = view;  
            this.position = position;  
            this.flag = flag;  
            this.listener = l;  
            this.timetemp = timetemp;  
        }  
          
        @Override  
        public void run() {  
            // Same pause on the shared lock as the image task.
            if(!mAllowLoad){  
                synchronized (lock) {  
                    try {  
                        lock.wait();  
                    } catch (InterruptedException e) {  
                        e.printStackTrace();  
                    }  
                }  
            }  
            if(ViewReused(view, url, timetemp))  
                return;  
            // b is true when the file already has content or the download succeeds.
            boolean b = false;  
            File f = new File(filepath); 
            
            // Outside the load window, no download happens and the listener is never told.
            if((mAllowLoad && firstLoad) || (mAllowLoad && position <= mStopLoadLimit && position >= mStartLoadLimit)){  
                // File.length returns 0 for a missing file, so a missing or empty file triggers
                // the download. Any existing content counts as success without being checked.
                if(f.length()<1){  
                    b = client.downloadStream(url, filepath, null);  
                }else{  
                    b = true;  
                }  
                Activity a = (Activity)view.getContext();  
                a.runOnUiThread(new AudioDisplayer(b, timetemp, view, filepath, url, position, flag, listener));  
            }  
        }  
    }  
      
    /** 
     * 展示文件路径的监听听接口
     * */  
    public interface ImageLoadListener{  
        public abstract void ImageLoad(View v, Integer position, String path, Bitmap b);
        public abstract void Error(Integer position);
    }  
    

    /** 
     * 展示bitmap的监听接口
     */  
    public interface OnImageLoadListener{  
        public abstract void onImageLoad(int i, View imgview, Integer position, String path, Bitmap bitmap);  
        public abstract void onError(Integer position);  
    }  
      
    /** 
     * boolean true 下载成功 false 下载失败
     */  
    public interface OnAudioLoadListener{  
        public abstract void onAudioLoad(boolean b, View view, String path, Integer position, boolean fag);  
        public abstract void onError(Integer position);  
    }  

    class ImgLoader implements Runnable {
        PhotoToLoad photoToLoad;  
        String md5;
        String creater;
        ImgLoader(PhotoToLoad photoToLoad, String md5, String creater) {  
            this.photoToLoad = photoToLoad;  
            this.md5 = md5;
            this.creater = creater;
        }
		@Override
		public void run() {
			  Bitmap bmp = getImgBitmap(photoToLoad.url, md5, creater);  
              memoryCache.put(photoToLoad.url, bmp);  
              BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);  
              Activity a =  
                    (Activity)photoToLoad.view.getContext();  
              a.runOnUiThread(bd);  
		}
	}
      
    boolean ViewReused(PhotoToLoad photoToLoad){  
        // tag is null when the view was never registered or its weak entry is gone; the stored url
        // itself is not compared.
        String tag= Views.get(photoToLoad.view);  
        String view_tag = "";  
        if(photoToLoad.view.getTag() != null){  
            view_tag = photoToLoad.view.getTag().toString();  
        }  
        // Suppose a task was queued with timetemp "7" and the adapter has since set the view's tag
        // to 8. The tag string "8" differs, so the task is treated as reused and its result is
        // discarded.
        if(tag == null || !view_tag.equals(photoToLoad.timetemp))  
            return true;  
        return false;  
    }  
      
    /**
     * Same test for audio tasks, which carry the view, url and timetemp directly instead of a
     * PhotoToLoad.
     */
    boolean ViewReused(View view, String url, String timetemp){  
        String tag= Views.get(view);  
        String view_tag = "";  
        if(view.getTag() != null){  
            view_tag = view.getTag().toString();  
        }  
        if(tag == null || !view_tag.equals(timetemp))  
            return true;  
        return false;  
    }  
    
    /**
     * Decodes synchronously on the caller's thread from the file cache, bypassing the memory cache
     * and the default image. Nothing changes if the file is missing or fails to decode.
     */
    public void DisplayImage(String localpath,ImageView img)
    {
        
        File f = fileCache.getFile(localpath);
        Bitmap b=null;
        if(f!=null&&f.exists())
        {
           b = ViewUtil.decodeFile(f);
           
        }
        if(b!=null)
            setImage(img, b);
    }
      
    public void downloadAudioFile(String timetemp, String url, View view,   
            String filepath, String filename, Integer position,   
            boolean flag, OnAudioLoadListener listener){  
        // The view must be registered before the task runs, since ViewReused rejects views that
        // are absent from Views.
        Views.put(view, url);
		// The pause and load-window gates apply to audio downloads as well.
		executorService.submit(new AudioLoader4Listener(timetemp, url, view, filepath, filename,   
               position, flag, listener));  
    }  
}
