// Stand-in for the WeiPOS SDK: the normal (text) printer interface.
package cn.weipass.pos.sdk;

public interface Printer extends IPrint {
    enum FontFamily { SONG }

    enum FontSize { MEDIUM, LARGE }

    enum FontStyle { NORMAL }

    void printText(String text, FontFamily family, FontSize size, FontStyle style, Gravity gravity);
}
