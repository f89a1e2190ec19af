// Stand-in for the iFlytek speech SDK: synthesis error (never raised here).
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
