// Stand-in for the Newland cloud POS SDK: printer constants.
package com.nld.cloudpos.data;

public class PrinterConstant {
    public enum Align { ALIGN_CENTER }

    public enum FontScale { FONTSCALE_W_H, FONTSCALE_DW_DH }

    public enum FontType { FONTTYPE_N, FONTTYPE_S }
}
