/*
 * Handles the same title bar as TitleManager, but finds every view under a given root view, while
 * the activity supplies the window flag, the resources for the status-bar height, and the target
 * to finish. showTitle resets the five bar views, shows those with usable values, and routes taps
 * on the left and right containers, plus the right image, to the listener interfaces. initState
 * runs on every showTitle call, with no per-activity exception, so the translucent flag always
 * reaches the whole activity window.
 */
package com.example.qinguanjia.lib.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;

/**
 * 展示title
 */
public class TitleManagerFragment {
    /**
     * Any visibility other than 0 hides top; the spacer is still sized by initState.
     */
    public static void closTitle(Activity activity, View view, int visibility){
        showTitle(activity,view,null,null,0,null,0,null,null,null,visibility);
    }
    /**
     * Title only: there is no back image, and taps on the left or right container reach no
     * listener.
     */
    public static void showDefaultTitle(Activity activity,View view, Object title){
        showTitle(activity, view, title,null,0,null,0,null,null,null,0);
    }
    /**
     * No back icon here; a tap anywhere in the right container calls TwoOnclick, and a tap in the
     * left container calls oneOnclick.
     */
    public static void showDefaultTitle(Activity activity,View view, Object title, Object right,TitleOclickListenerTwo titleOclickListenerTwo){
        showTitle(activity,view, title,null,0,right ,0,null,titleOclickListenerTwo,null,0);
    }
    /**
     * -1 shows the back icon, whose own listener finishes the activity; oneOnclick is wired to the
     * left container, not to the image.
     */
    public static void  showDefaultTitleBack(Activity activity,View view, Object title, TitleOclickListenerOne titleOclickListenerOne){
        showTitle(activity,view, title, null, -1,null,0,null,null,titleOclickListenerOne,0);
    }
    public static void  showDefaultTitleBack(Activity activity, View view, Object title, Object right,TitleOclickListenerTwo titleOclickListenerTwo){
        showTitle(activity,view, title, null, -1,right,0,null,titleOclickListenerTwo,null,0);
    }
    /**
     * The arguments are put into showTitle's title-first order. left is text here, not an image,
     * so no back icon appears. The Three listener gets oneOnclick from the left container,
     * ThreeOnclick from the right container and TwoOnclick from the right image.
     */
    public static void showDefaultTitle(Activity activity,View view, Object left, Object title, Object right, TitleOclickListenerThree titleOclickListenerThree){
        showTitle(activity,view, title, left, 0,right ,0,titleOclickListenerThree,null,null,0);
    }
    /**
     * The value rules match TitleManager.showTitle: Integer ids count only above 0, Strings are
     * shown as given, other types stay gone, and left_img -1 means the default back icon.
     */
    public static void showTitle(Activity activity, View view,Object title,Object left,int left_img,Object right,int right_img,TitleOclickListenerThree titleOclickListenerThree,TitleOclickListenerTwo titleOclickListenerTwo,TitleOclickListenerOne titleOclickListenerOne,int visibility){

        /** 初始化状态栏占位 */
        LinearLayout tiabl = (LinearLayout)view.findViewById(R.id.tiabl);
        initState(activity,tiabl);
        LinearLayout top = (LinearLayout) view.findViewById(R.id.top);
        if(visibility ==0){
            TextView mtv1 = (TextView) view.findViewById(R.id.left_text);
            ImageView mtv2 = (ImageView) view.findViewById(R.id.black);
            TextView mtv3 = (TextView) view.findViewById(R.id.title);
            TextView mtv4 = (TextView) view.findViewById(R.id.right_text);
            ImageView mtv5 = (ImageView) view.findViewById(R.id.right_img);
            RelativeLayout  titleLeftRelativeLayout=(RelativeLayout)view.findViewById(R.id.title_left_relativeLayout);
            // Both containers must exist in the layout, because listeners are set on them without
            // a null check.
            LinearLayout  titleRightRelativeLayout=(LinearLayout)view.findViewById(R.id.title_right_relativeLayout);

            top.setVisibility(View.VISIBLE);
            mtv1.setVisibility(View.GONE);
            mtv2.setVisibility(View.GONE);
            mtv3.setVisibility(View.GONE);
            mtv4.setVisibility(View.GONE);
            mtv5.setVisibility(View.GONE);
            if(left!=null){
                if(left instanceof Integer){
                    if((int)left>0){
                        mtv1.setText((int)left);
                        mtv1.setVisibility(View.VISIBLE);
                    }
                }else if(left instanceof String){
                    mtv1.setText((String)left);
                    mtv1.setVisibility(View.VISIBLE);
                }
            }
            if(title!=null){
                if(title instanceof Integer){
                    if((int)title>0){
                        mtv3.setText((int)title);
                        mtv3.setVisibility(View.VISIBLE);
                    }
                }else if(title instanceof String){
                    mtv3.setText((String)title);
                    mtv3.setVisibility(View.VISIBLE);
                }
            }
            if(right!=null){
                if(right instanceof Integer){
                    if((int)right>0){
                        mtv4.setText((int)right);
                        mtv4.setVisibility(View.VISIBLE);
                    }
                }else if(right instanceof String){
                    mtv4.setText((String)right);
                    mtv4.setVisibility(View.VISIBLE);
                }
            }
            // Only the default back icon gets its own handler, and that handler only finishes the
            // activity; an image from a custom left_img has none.
            if(left_img==-1){
                mtv2.setVisibility(View.VISIBLE);
                mtv2.setImageResource(R.mipmap.back);
                mtv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            MyActivityManager.getAppManager().finishActivity(activity);
                    }
                });
            }else if(left_img>0){
                mtv2.setVisibility(View.VISIBLE);
                mtv2.setImageResource(left_img);
            }
            if(right_img>0){
                mtv5.setVisibility(View.VISIBLE);
                mtv5.setImageResource(right_img);
            }
            // Taps are caught on the whole left and right areas rather than on the text views.
            // Each non-null listener's oneOnclick runs in the order Two, One, Three, and none of
            // them finishes the activity.
            titleLeftRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(titleOclickListenerTwo!=null){
                        titleOclickListenerTwo.oneOnclick();
                    }
                    if(titleOclickListenerOne!=null){
                        titleOclickListenerOne.oneOnclick();
                    }
                    if(titleOclickListenerThree!=null){
                        titleOclickListenerThree.oneOnclick();
                    }
                }
            });
            // ThreeOnclick runs before TwoOnclick; the One listener has no right-side callback.
            titleRightRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(titleOclickListenerThree!=null){
                        titleOclickListenerThree.ThreeOnclick();
                    }
                    if(titleOclickListenerTwo!=null){
                        titleOclickListenerTwo.TwoOnclick();
                    }
                }
            });

            // The title has no click handler in this version, so only the right image reaches a
            // Three listener's TwoOnclick.
            mtv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleOclickListenerThree!=null){
                        titleOclickListenerThree.TwoOnclick();
                    }
                }
            });

        }else {
            top.setVisibility(View.GONE);
        }
    }

    public interface TitleOclickListenerOne{
        void oneOnclick();
    }
    public interface TitleOclickListenerTwo{
        void oneOnclick();
        void TwoOnclick();
    }
    public interface TitleOclickListenerThree{
        void oneOnclick();
        void TwoOnclick();
        void ThreeOnclick();
    }

    /**
     * 沉浸状态栏（4.4以上系统有效）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void initState(Activity activity,LinearLayout tiabl)
    {
        // From API 19 the content lies under a translucent status bar, so the spacer is shown and
        // sized to the bar's height; below that it is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            tiabl.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams layoutParams = tiabl.getLayoutParams();
            layoutParams.height= statusBarHeight;
            tiabl.setLayoutParams(layoutParams);
        }
    }

    private static int getStatusBarHeight(Activity activity)
    {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int x = 0, sbar = 0;
        try
        {
            // The status-bar height id is taken from a field of the internal dimen class and
            // resolved to pixels; any exception is printed and leaves 0, a zero-height spacer.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = activity.getResources().getDimensionPixelSize(x);
        }
        catch (Exception e1)
        {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * color is a color resource id resolved through the root view's resources. The result is a
     * colored, sized spacer, with top shown and top_background hidden.
     */
    public static void showDefaultNoTitle(Activity activity, View view, int color) {
        LinearLayout tiabl = (LinearLayout) view.findViewById(R.id.tiabl);
        tiabl.setBackgroundColor(view.getResources().getColor(color));
        initState(activity,tiabl);
        ((LinearLayout) view.findViewById(R.id.top)).setVisibility(View.VISIBLE);
        ((RelativeLayout)view.findViewById(R.id.top_background)).setVisibility(View.GONE);

    }
}
