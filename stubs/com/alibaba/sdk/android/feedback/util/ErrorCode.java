// Stand-in for the Aliyun feedback SDK: error kind passed to FeedbackErrorCallback (never raised here).
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
}
