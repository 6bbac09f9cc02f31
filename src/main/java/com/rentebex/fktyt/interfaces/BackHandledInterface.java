/*
 * Single callback that hands the host a BackHandledFragment to route back presses to.
 */
package com.rentebex.fktyt.interfaces;

import com.rentebex.fktyt.uis.fragments.BackHandledFragment;

/**
 * 此接口用于Activity向其内部的fragment传递back事件
 * 如果fragment要处理back事件，则必须实现这个接口
 * 外面的Activity必须调用setSelectedFragment(BackHandledFragment selectedFragment)
 * 来对fragment初始化
 */

public interface BackHandledInterface {
    void setSelectedFragment(BackHandledFragment selectedFragment);
}
