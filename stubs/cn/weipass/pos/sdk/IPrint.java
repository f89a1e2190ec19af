// Stand-in for the WeiPOS SDK: printer alignment and event listener.
package cn.weipass.pos.sdk;

public interface IPrint {
    enum Gravity { LEFT, CENTER }

    interface OnEventListener {
        void onEvent(int what, String info);
    }
}
