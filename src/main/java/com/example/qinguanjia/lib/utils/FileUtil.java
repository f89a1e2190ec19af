/*
 * Builds app folder paths under external storage.
 */
package com.example.qinguanjia.lib.utils;

import android.os.Environment;

public class FileUtil {
    private static String absolutepath;
    static {
        // Computed once when the class loads, giving "<external storage dir>/qinguanjia".
        absolutepath = Environment.getExternalStorageDirectory() + "/qinguanjia";
    }

    /**
     * 0 gives the qinguanjiaApk folder and 1 gives the qinguanjiaImg folder; any other value
     * returns null.
     */
    public static String filePath(int typr){
        String path = null;
        switch (typr) {
            case 0:
                path = absolutepath + "/qinguanjiaApk";
                break;
            case 1:
                path = absolutepath + "/qinguanjiaImg";
        }
        return path;
    }
}
