/*
 * Compresses a batch of image files with Tiny, uploads them as one multipart request through
 * ApiManager, and then finishes the matching chat messages. On error code 0, each returned image's
 * URLs are written into its stored Message, its state is set to 0, and a sendmsg JSON frame goes
 * over the websocket before onFileSuccess is called. A nonzero code goes to onFileMessage, and a
 * thrown exception or network failure goes to onFileFail. The static uploadImg flag is the shared
 * in-progress marker.
 */
package com.example.qinguanjia.chat.model;

import android.os.AsyncTask;

import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.greendao.management.MessageDaoManagement;
import com.example.qinguanjia.chat.management.WebsocketManagement;
import com.example.qinguanjia.lib.net.bean.BaseEntity;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadPicturesModel {

    /**
     * Set when compression starts. Reset when compression fails and in both network callbacks,
     * whatever the outcome.
     */
    public static boolean uploadImg = false;

    /**
     * Compression runs asynchronously, so this returns before anything is uploaded; only
     * compression failure is reported from here.
     */
    public static void UpLoadFiles_Photo(final String customer_uid, final List<Message> msgs, final String url, final Map<String, Object> param, String[] files, UploadFileCallBack uploadFileCallBack) {
        uploadImg = true;
        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(files).batchAsFile().withOptions(options).batchCompress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] files) {
                AppUtils.Log("压缩完成");
                if (!isSuccess) {
                    uploadImg = false;
                    uploadFileCallBack.onFileFail();
                    return;
                }
                // The callback's files parameter shadows the outer one, so the compressed paths
                // are uploaded, not the originals.
                startUpload(customer_uid, msgs, url, param, files, uploadFileCallBack);
            }
        });
    }

    /**
     * Builds the multipart body and enqueues the upload. Each file part's form field name is the
     * message id at the same index in list, so file 0 goes under list.get(0)'s id. A null files
     * array gives no file parts, and a null param gives no text fields.
     */
    private static void startUpload(String customer_uid, List<Message> list, String url, Map<String, Object> param, String[] files, UploadFileCallBack uploadFileCallBack) {
        // 1.新建一个装载上传的文件的集合
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            // Index i is used for both files and list, so list needs at least as many entries as
            // files.
            for (int i = 0; i < files.length; i++) {
                AppUtils.Log("上传的图片：" + files[i].toString());
                File file = new File(files[i].toString());

                //2.把文件包装成请求体
                RequestBody requestFile = RequestBody.create(null, file);

                //3.以对应消息的id作为表单字段名
                parts.add(MultipartBody.Part.createFormData(list.get(i).getMessage_id(), file.getName(), requestFile));
            }
        }

        /* 请求参数 */
        Map<String, RequestBody> map = new HashMap<>();
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                // Null-valued entries are dropped; the rest are sent as text parts via toString,
                // so an Integer 5 becomes the text 5.
                if (entry.getValue() != null) {
                    RequestBody addr = RequestBody.create(null, entry.getValue().toString());
                    map.put(entry.getKey(), addr);
                }
            }
        }

        /* 发送请求 */
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // enqueue makes Retrofit run the call on its own thread, so doInBackground returns
                // at once and the callbacks below arrive later.
                Call<BaseEntity<List<ImgBean>>> call = ApiManager.getInstance().uploadPhoto(url, new HashMap<String, String>(), map, parts);
                call.enqueue(new Callback<BaseEntity<List<ImgBean>>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<List<ImgBean>>> call, Response<BaseEntity<List<ImgBean>>> response) {
                        try {
                            // A null body, as Retrofit gives for a non-2xx response, notifies no
                            // callback; only uploadImg is cleared.
                            if (response.body() != null) {
                                AppUtils.Log("上传成功：" + response.body().toString());

                                if (response.body().getErrCode() == 0) {
                                    List<ImgBean> list = response.body().getData();
                                    if (list != null) {
                                        for (int i = 0; i < list.size(); i++) {
                                            AppUtils.Log("上传成功后的图片" + list.get(i).getSource());

                                            // The returned msg_id is looked up as a message id,
                                            // matching the form field names sent above.
                                            Message message = MessageDaoManagement.getMessage(list.get(i).getMsg_id());
                                            message.setImg_min(list.get(i).getSource_300_300());
                                            message.setImg_original(list.get(i).getSource());
                                            message.setState(0);
                                            MessageDaoManagement.editMessage(message);

                                            // The image fields come from the message just updated,
                                            // so img_original and img_min carry the server's URLs.
                                            String sendMessage = "{" +
                                                    "\"type\":" +
                                                    "\"sendmsg\"," +
                                                    "\"to_client_uid\":" +
                                                    "\"" + customer_uid + "\"," +
                                                    "\"message_id\":" +
                                                    "\"" + message.getMessage_id() + "\"," +
                                                    "\"context\":" +
                                                    "\"[图片]\"," +
                                                    "\"message_type\":" +
                                                    "\"" + message.getMessage_type() + "\"," +
                                                    "\"ext\":{" +
                                                    "\"img_width\":" +
                                                    "\"" + message.getImg_width() + "\"," +
                                                    "\"img_height\":" +
                                                    "\"" + message.getImg_height() + "\"," +
                                                    "\"img_original\":" +
                                                    "\"" + message.getImg_original() + "\"," +
                                                    "\"img_min\":" +
                                                    "\"" + message.getImg_min() + "\"}}";

                                            AppUtils.Log("发送图片的内容：" + sendMessage);

                                            WebsocketManagement.sendMessage(sendMessage);
                                        }
                                    }
                                    // Called once, after every returned image's message has been
                                    // saved and sent.
                                    uploadFileCallBack.onFileSuccess(response.body().getData());
                                } else {
                                    uploadFileCallBack.onFileMessage(response.body().getErrCode(), response.body().getErrMsg());
                                }

                            }
                        } catch (Exception e) {
                            // An exception from a lookup, save or websocket send also lands here;
                            // messages handled before it stay updated.
                            uploadFileCallBack.onFileFail();
                        }
                        uploadImg = false;
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<List<ImgBean>>> call, Throwable t) {
                        System.out.println(" 【服务器错误】onFailure" + t);
                        // Transport or conversion failure is reported without detail.
                        uploadFileCallBack.onFileFail();
                        uploadImg = false;
                    }
                });
                return null;
            }
        }.execute();
    }


}
