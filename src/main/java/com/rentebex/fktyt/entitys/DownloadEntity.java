package com.rentebex.fktyt.entitys;

/**
 * 试玩下载信息（getDownloadInfo / sendDownloadComplete 的返回）
 */
public class DownloadEntity {
    private int code;
}
