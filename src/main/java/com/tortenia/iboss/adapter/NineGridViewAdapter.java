/*
 * Abstract base for image grid adapters. It holds the image path list that callers read and
 * replace through the getter and setter. It offers an empty click hook that subclasses override to
 * react to taps, and it builds center-cropped image views preset with a placeholder drawable.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.viewscroll.NineGridView;

import java.io.Serializable;
import java.util.List;

public abstract class NineGridViewAdapter implements Serializable {
    /**
     * Shared by reference: the getter returns this list itself and the setter swaps it out.
     */
    private List<ImagePath> ImagePath;
    protected Context context;

    public NineGridViewAdapter(Context context, List<ImagePath> ImagePath) {
        this.context = context;
        this.ImagePath = ImagePath;
    }

    /**
     * 图片被点击时调用此方法
     *
     * @param context
     * @param nineGridView
     * @param index        被点击图片的下标
     * @param ImagePath    图片数据集合
     */
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImagePath> ImagePath) {

    }

    /**
     * 为item生成一个imageView，只初始化，不填充数据
     *
     * @param context 上下文
     * @return 生成的图像视图
     */
    public ImageView generateImageView(Context context) {
        // Each call returns a new wrapper view instead of reusing one.
        ImageView imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_default_color);
        return imageView;
    }

    public List<ImagePath> getImagePath() {
        return ImagePath;
    }

    public void setImagePathList(List<ImagePath> ImagePath) {
        this.ImagePath = ImagePath;
    }

}
