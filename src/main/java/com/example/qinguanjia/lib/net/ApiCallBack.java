package com.example.qinguanjia.lib.net;

/**
 * 回调接口
 * @param <T>
 */

public interface ApiCallBack<T> {
    //会话成功回调
    void onSucc(T data);

    //返回业务代码回调
    void onMessage(int code, String message);

    //请求失败回调
    void onFail();
}
