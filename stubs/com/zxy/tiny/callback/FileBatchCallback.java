// Stand-in for the Tiny image compression library: result of a batch compression to files.
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfiles);
}
