/*
 * Glide module that makes Glide decode bitmaps as ARGB_8888 and puts its disk LRU cache in an
 * iboss/cache folder on external storage, capped at 100,000,000 bytes.
 */
package com.tortenia.iboss.utils;

import android.content.Context;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class GlideCache implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        //1 decodeFormat() 是让glide 加载bitmap 的格式
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        //2 设置缓存的路径
        File cacheLocation = Environment.getExternalStorageDirectory();
        // Concatenating the File uses its path string, and the result ends in the same
        // /iboss/cache suffix that FileManager.getSaveFilePath appends to its root.
        String downloadDirectoryPath = cacheLocation+"/iboss/cache";
        //3 缓存的大小

        int cacheSize = 100*1000*1000 ;
        //4 设置缓存的大小
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath,cacheSize));

    }

    /**
     * No custom components are registered here, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
