package com.example.qinguanjia.bluetooth.management;

import com.example.qinguanjia.wangpos.utils.ToolsUtil;
import com.gprinter.command.EscCommand;

/**
 * EscCommand that lays out a receipt for the paper width set with setType: 58 (32 columns) or
 * 80 (48 columns). Subclasses build the receipt in getPrintData.
 */
public abstract class MyEscCommand extends EscCommand {
    private int type = 58;

    //type 为纸宽 80 或 58
    public abstract byte[] getPrintData(int type);

    public void setType(int type) {
        this.type = type;
    }

    private int lineLength() {
        return type == 80 ? 48 : 32;
    }

    /**
     * 分隔线
     */
    public void addLine() {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < lineLength(); i++) {
            line.append("-");
        }
        addText(line.append("\n").toString());
    }

    /**
     * 一行：左边文字，右边金额靠行尾
     */
    public void addTextBothSides(String left, String right) {
        addText(left + ToolsUtil.getBlankBySize(lineLength() - ToolsUtil.length(left + right)) + right + "\n");
    }
}
