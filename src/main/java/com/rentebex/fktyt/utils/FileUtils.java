/*
 * Returns a millisecond-named .jpg path in the external cache dir without creating the file; calls
 * within one millisecond get the same name.
 */
package com.rentebex.fktyt.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * 应用外部缓存目录下（供系统裁剪写入）以当前时间命名的新 jpg 文件
     */
    public static File getNewJPGFile(Context context) {
        return new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
    }
}
