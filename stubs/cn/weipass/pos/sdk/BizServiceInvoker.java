// Stand-in for the WeiPOS SDK: the cashier service bridge. A request is accepted (result 0) and kept in lastRequest; the
// cashier app then takes the card: it reports the trade to the request's notify_url (as the cashier's server does, with
// the card number) and answers the listener on the main thread with {errCode "0", out_trade_no}.
package cn.weipass.pos.sdk;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        new Thread(() -> answer(invoke)).start();
        return result;
    }

    private void answer(RequestInvoke invoke) {
        JSONObject out = new JSONObject();
        try {
            JSONObject p = new JSONObject(new String(invoke.params, StandardCharsets.UTF_8));
            out.put("out_trade_no", p.optString("out_trade_no", p.optString("cashier_trade_no")));
            String url = p.optString("notify_url");
            if (!url.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + "card_no=6222****0001";
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.getInputStream().close();
            }
            out.put("errCode", "0").put("errMsg", "");
        } catch (Exception e) {
            try {
                out.put("errCode", "-1").put("errMsg", "交易失败: " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onResponse(invoke.sdCode, out.optString("errCode"), out.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
