/*
 * Generic response envelope whose data stays an untyped JsonElement, so each caller converts it
 * into the shape its endpoint returns.
 */
package com.rentebex.fktyt.entitys;

import com.google.gson.JsonElement;

/**
 * 通用返回：code 为 1 表示成功，data 的内容随接口不同（token 对象、机器人列表等）
 */
public class BaseEntity {
    private int code;
    private String msg;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
