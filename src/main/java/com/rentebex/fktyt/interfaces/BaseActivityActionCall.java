/*
 * Callback pair reporting a permission result by request code and a chosen picture's file path.
 */
package com.rentebex.fktyt.interfaces;

public interface BaseActivityActionCall {
    void hadGetPermission(boolean granted, int requestCode);

    void hadChoiceSystemPic(String filePath);
}
