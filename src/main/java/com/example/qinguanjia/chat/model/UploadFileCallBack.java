/*
 * Reports an upload's outcome: failure, server code and message, or uploaded images.
 */
package com.example.qinguanjia.chat.model;

import java.util.List;

public interface UploadFileCallBack {
    /**
     * 请求错误
     */
    void onFileFail();

    void onFileMessage(int code, String message);

    void onFileSuccess(List<ImgBean> data);

}
