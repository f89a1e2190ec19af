package com.example.qinguanjia.base.utils;

import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.shangmi.ShangMi_Printer_Manager;

/**
 * 打印排版
 */
public class PrintUtils {

    /**
     * Spaces that push the amount to the end of the line; the argument is label + amount.
     */
    public static String showSpace(String lineTextWithAmount) {
        return ShangMi_Printer_Manager.showSpace(AppUtils.getContext(), lineTextWithAmount);
    }
}
