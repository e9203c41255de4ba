/*
 * Hands each banner path to Picasso as a URL string, which loads the image into the given
 * ImageView.
 */
package com.welmelor.supervise.util;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播图加载：path is the image address
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast assumes every banner item is a String; any other type throws ClassCastException
        // here.
        Picasso.with(context).load((String) path).into(imageView);
    }
}
