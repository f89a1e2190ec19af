// Stand-in for the WeiPOS SDK: the cashier service bridge. A request is accepted (result 0) and kept in lastRequest; no card
// app answers, so a response only comes when someone calls listener.onResponse.
package cn.weipass.pos.sdk;

import cn.weipass.service.bizInvoke.RequestInvoke;
import cn.weipass.service.bizInvoke.RequestResult;

public class BizServiceInvoker {
    public interface OnResponseListener {
        void onResponse(String sdCode, String errCode, byte[] content);

        void onFinishSubscribeService(boolean result, String errMsg);
    }

    public OnResponseListener listener;
    public RequestInvoke lastRequest;

    public void setOnResponseListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public RequestResult request(RequestInvoke invoke) {
        lastRequest = invoke;
        RequestResult result = new RequestResult();
        result.result = 0;
        return result;
    }
}
