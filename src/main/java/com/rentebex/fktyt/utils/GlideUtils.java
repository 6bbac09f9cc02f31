/*
 * Loads an image URL into an ImageView through Glide, cropped to a circle, showing R.mipmap.avatar
 * while loading and on failure; the request follows the given context's lifecycle.
 */
package com.rentebex.fktyt.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rentebex.fktyt.R;

public class GlideUtils {

    /**
     * 加载圆形头像，没有头像或加载失败时显示默认头像
     */
    public static void setAvatar(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(R.mipmap.avatar).error(R.mipmap.avatar).into(imageView);
    }
}
