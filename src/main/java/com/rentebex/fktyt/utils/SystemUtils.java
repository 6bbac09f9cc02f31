/*
 * Wraps three system flows for an activity: a runtime permission check, the gallery picker and the
 * system crop screen. Each flow hands its outcome back to the calling activity under the given
 * request code. The permission check answers through onRequestPermissionsResult, the picker and
 * crop through onActivityResult, so the caller must route those codes itself. Chaining the picked
 * image into the crop is also left to the caller.
 */
package com.rentebex.fktyt.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemUtils {

    /**
     * 权限都已获得返回 true；否则申请未获得的权限（结果回到 onRequestPermissionsResult）并返回 false
     */
    public static boolean checkPermission(Activity activity, String[] permissions, int requestCode) {
        // Collects only the permissions not yet granted, so the request asks for just those; an
        // empty array returns true without asking.
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            return true;
        }
        // The empty array only fixes the element type; toArray allocates a result of the right
        // size.
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 打开系统相册选图
     */
    public static void choicePhotoFromSystem(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统裁剪：把 uri 的图片裁成正方形存到 outFile
     */
    public static void resizeImage(Activity activity, Uri uri, File outFile, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        // With return-data false, the cropped image is written to outFile through a file Uri
        // instead of coming back in the result Intent; outputX/outputY ask for 300×300.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }
}
