/*
 * Stand-in for the XXPermissions library's callback: a small replacement written from this app's
 * calls; not the real library.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * 有权限被授予时回调；all 表示申请的权限是否全部授予
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * 有权限被拒绝时回调；never 表示其中有被永久拒绝（不再询问）的权限
     */
    void onDenied(List<String> permissions, boolean never);
}
