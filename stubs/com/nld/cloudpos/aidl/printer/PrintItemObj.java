// Stand-in for the Newland cloud POS SDK: one text item of a print job.
package com.nld.cloudpos.aidl.printer;

import com.nld.cloudpos.data.PrinterConstant;

public class PrintItemObj {
    public enum ALIGN { LEFT, CENTER }

    private final String text;

    public PrintItemObj(String text, PrinterConstant.FontScale scale, PrinterConstant.FontType type, ALIGN align,
                        boolean underline, int lineHeight) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
