package com.example.qinguanjia.base.net.sign;

import com.example.qinguanjia.wangpos.utils.ToolsUtil;

/**
 * MD5 of the UTF-8 text as 32 lower-case hex chars (the digest is ToolsUtil.getStringMD5).
 */
public class MD5Util {

    public static String EncodingMD5(String s) {
        return ToolsUtil.getStringMD5(s);
    }
}
