/*
 * Adds the common request fields and a signature to parameter maps. signActivationMap and signMap
 * put fixed app and version fields (signMap also the sign type, the stored terminal serial and,
 * when one is stored, the token) into the given map, then sign it through createSign, which sorts
 * the entries with sortMap, joins them as key=value pairs and appends a key chosen by its type
 * argument before hashing with MD5Util. getSign is a separate path that takes the key directly and
 * hashes with MessageDigest.
 */
package com.example.qinguanjia.base.net.sign;

import android.text.TextUtils;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Sign {
    /**
     * Mutates and returns the caller's map, or a new HashMap when given null; sign is put last so
     * it is not part of its own signed text, but a map signed a second time includes the earlier
     * sign value.
     */
    public static Map<String, String> signActivationMap(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("app_id", "123456789");
        paramsMap.put("version", "1.0.0");
        // Any type other than 1 takes the fixed-key branch in createSign.
        paramsMap.put("sign", createSign(-1, paramsMap));
        return paramsMap;
    }

    public static Map<String, String> signMap(Map<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("app_id", "123456789");
        paramsMap.put("sign_type", "MD5");
        paramsMap.put("version", "1.0.0");
        // terminal_sn is always added, as an empty value when nothing is stored, so the signed
        // text then contains terminal_sn= with nothing after it.
        paramsMap.put("terminal_sn", SharedPreferencesUtils.getString(App.getAppContext(), "terminal_sn", ""));
        // The token is added only when a non-empty one is stored; otherwise the field is left out
        // of the signed text, though a token already in the caller's map stays.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getString(App.getAppContext(), "token", ""))) {
            paramsMap.put("token", SharedPreferencesUtils.getString(App.getAppContext(), "token", ""));
        }
        // Type 1 appends the app_key saved in shared preferences; if none is saved the signed text
        // ends in &key= with an empty key.
        paramsMap.put("sign", createSign(1, paramsMap));
        return paramsMap;
    }

    /**
     * Unlike CreateSign.createSign, the MD5Util result is returned without uppercasing; type 1
     * selects the stored app_key, any other value the fixed key, and null or empty maps return an
     * empty string.
     */
    public static String createSign(int type, Map<String, String> maps) {
        if (maps != null) {
            List<Map.Entry<String, String>> list = sortMap(maps);
            StringBuffer sb = new StringBuffer();
            if (null != list && list.size() > 0) {
                // 拼接key和value
                sb.append(list.get(0).getKey() + "=" + list.get(0).getValue());
                if (list.size() >= 1) {
                    for (int i = 1; i < list.size(); i++) {
                        sb.append("&" + list.get(i).getKey() + "=" + list.get(i).getValue());
                    }
                }
            } else {
                return "";
            }
            // 将链接好的参数进行拼接key，并不是将key加在前面，将key加在最后
            if (type == 1) {
                // 登陆成功
                sb.append("&key=" + SharedPreferencesUtils.getString(App.getAppContext(), "app_key", ""));
            } else {
                // 激活接口
                sb.append("&key=" + "YOUR_SIGN_KEY");
            }
            // 日志中不输出密钥
            AppUtils.Log("签名参数=" + sb.substring(0, sb.lastIndexOf("&key=")));
            // 对字符串进行md5加密并返回需要的参数
            String sign = MD5Util.EncodingMD5(sb.toString());
            AppUtils.Log("sign=" + sign);
            return sign;
        } else {
            return "";
        }
    }

    /**
     * 对map进行排序的方法
     **/
    private static List<Map.Entry<String, String>> sortMap(Map<String, String> params) {
        List<Map.Entry<String, String>> infosCombine = new ArrayList<Map.Entry<String, String>>(params.entrySet());
        Collections.sort(infosCombine, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        return infosCombine;
    }

    /**
     * 签名计算
     *
     * @param key    商户密钥
     * @param params 参数列表
     * @return 签名，出错时为空串
     */
    public static String getSign(String key, Map<String, String> params) {
        // For {a=1} and key K the hashed text is a=1&key=K, the same layout as createSign, but an
        // empty map still hashes key=K; any failure, including a null params map or a null key
        // during sorting, ends in the catch and returns an empty string.
        try {
            StringBuilder sb = new StringBuilder();

            // 依次遍历商户所有参数拼接成字符串
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            for (String i : keys) {
                sb.append(i).append("=").append(params.get(i)).append("&");
            }
            sb.append("key=").append(key);
            // 日志中不输出密钥
            AppUtils.Log("MD5加密前-->" + sb.substring(0, sb.lastIndexOf("key=")));
            // 计算字符串MD5
            byte[] b = MessageDigest.getInstance("MD5").
                    digest(sb.toString().getBytes("UTF-8")
                    );
            sb = new StringBuilder();
            for (int i = 0; i < b.length; i++) {
                // Masking with 255 maps the signed byte to 0..255, e.g. -1 becomes 255 and prints
                // as ff; values under 16 get a leading zero so each byte is exactly two lowercase
                // hex digits, 32 in all.
                int temp = b[i] & 255;
                if (temp < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(temp));
            }
            AppUtils.Log("MD5加密后-->" + sb);
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
