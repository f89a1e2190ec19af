// Stand-in for the iFlytek speech SDK: parameter key of SpeechUtility.createUtility.
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String APPID = "appid";
}
