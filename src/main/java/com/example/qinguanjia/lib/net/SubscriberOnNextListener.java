package com.example.qinguanjia.lib.net;

/**
 * 用于回调的接口
 *
 * @param <T>
 */

public interface SubscriberOnNextListener<T> {
    //成功回调
    void onNext(T t);

    //失败回调
    void onFail();
}
