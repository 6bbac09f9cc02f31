/*
 * Stand-in for the Tencent GDT (优量汇, com.qq.e) ad SDK: plain replacement so the app's code runs; not the real SDK.
 */
package com.qq.e.comm.util;

/**
 * 视频广告是否可播：VALID 已加载未播放，NONE_CACHE 没有可播的广告。
 */
public enum VideoAdValidity {
    VALID,
    NONE_CACHE
}
