/*
 * Builds an uppercase MD5 request signature from a string map: sortMap orders the entries by key,
 * createSign joins them as key=value pairs with '&', appends a fixed key parameter, hashes the
 * result with MD5Util and uppercases it. A null or empty map yields an empty string.
 */
package com.example.qinguanjia.base.net.sign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class CreateSign {
    /**
     * For {b=2, a=1} the hashed text is a=1&b=2&key= followed by the fixed key; a null value is
     * concatenated as the text null.
     */
    public static String createSign(Map<String, String> maps){
        if(maps!=null){
            List<Map.Entry<String, String>> list = sortMap(maps);
            StringBuffer sb = new StringBuffer();
            if(null != list && list.size()>0){
                //拼接key和value
                sb.append(list.get(0).getKey() + "=" + list.get(0).getValue());
                if(list.size()>=1){
                    for(int i = 1;i<list.size();i++){
                        sb.append("&" + list.get(i).getKey() + "=" + list.get(i).getValue());
                    }
                }
            }else{
                // An empty map returns here before the key is appended, so it is never hashed.
                return "";
            }
            //将链接好的参数进行拼接key，并不是将key加在前面，将key加在最后
            sb.append("&key="+"YOUR_SIGN_KEY");
            // 日志中不输出密钥
            System.out.print("签名参数="+sb.substring(0, sb.lastIndexOf("&key=")));
            // 对字符串进行md5加密并返回需要的参数
            String sign = MD5Util.EncodingMD5(sb.toString()).toUpperCase();
            // print adds no line break, so this output runs on directly after the parameter line
            // printed before it.
            System.out.print("生成的签名sign="+sign);
            return sign;
        }else{
            return "";
        }
    }
    /*
     *对map进行排序的方法
     * */
    private static List<Map.Entry<String, String>> sortMap(Map<String,String> params){
        // Sorting works on a copied entry list, so the caller's map itself is not reordered.
        List<Map.Entry<String, String>> infosCombine = new ArrayList<Map.Entry<String,String>>(params.entrySet());
        Collections.sort(infosCombine, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                // String.compareTo orders by UTF-16 code unit, so uppercase keys sort before
                // lowercase ones, e.g. Z before a; a null key throws NullPointerException here.
                return o1.getKey().toString().compareTo(o2.getKey());
            }
        });
        return infosCombine;
    }
}
