/*
 * Manages a shared title bar in an activity's layout: a status-bar spacer (tiabl) and a top bar
 * holding left text, a back image, a title, right text and a right image. Each convenience method
 * calls showTitle with fixed arguments. showTitle hides all five bar views, shows only those given
 * a usable value, and routes taps to up to three listener interfaces. Before that, initState makes
 * the status bar translucent and sizes the spacer from getStatusBarHeight, which reads the height
 * by reflection. Every view is looked up by id on the activity, so its layout must contain these
 * ids.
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

public class TitleManager {
    /**
     * No content is passed, so a visibility of 0 shows an empty bar and any other value hides top;
     * the spacer is set up either way.
     */
    public static void closTitle(Activity activity,int visibility){
        showTitle(activity,null,null,0,null,0,null,null,null,visibility);
    }
    /**
     * left_img 0 leaves the back image hidden, and a tap on it does nothing.
     */
    public static void showDefaultTitle(Activity activity,Object title){
        showTitle(activity,title,null,0,null,0,null,null,null,0);
    }
    /**
     * -1 selects the built-in back icon; a tap finishes the activity and then calls oneOnclick on
     * the given listener.
     */
    public static void  showDefaultTitleBack(Activity activity,Object title,TitleOclickListenerOne titleOclickListenerOne){
        showTitle(activity,title,null,-1,null,0,null,null,titleOclickListenerOne,0);
    }
    /**
     * With a Three listener, a tap on back calls oneOnclick, and a tap on the right image or the
     * title calls TwoOnclick.
     */
    public static void  showDefaultTitleBack(Activity activity,Object title,int rightImg,TitleOclickListenerThree titleOclickListenerThree){
        showTitle(activity,title,null,-1,null,rightImg,titleOclickListenerThree,null,null,0);
    }
    public static void  showDefaultTitleBack(Activity activity,Object title){
        showTitle(activity,title,null,-1,null,0,null,null,null,0);
    }
    public static void  showDefaultTitleBack(Activity activity,Object title,Object right,TitleOclickListenerTwo titleOclickListenerTwo){
        showTitle(activity,title,null,-1,right,0,null,titleOclickListenerTwo,null,0);
    }
    /**
     * Same bar as the Two variant above, but the Three listener gets ThreeOnclick for the right
     * text and TwoOnclick for a title tap.
     */
    public static void  showDefaultTitleBack1(Activity activity,Object title,Object right,TitleOclickListenerThree titleOclickListenerThree){
        showTitle(activity,title,null,-1,right,0,titleOclickListenerThree,null,null,0);
    }
    /**
     * title, left and right take an Integer string-resource id (used only above 0) or a String;
     * null, other types or non-positive ids leave that view gone. left_img is -1 for the default
     * back icon, above 0 for a drawable id, otherwise none; right_img shows only above 0.
     */
    public static void showTitle(Activity activity, Object title,Object left,int left_img,Object right,int right_img,TitleOclickListenerThree titleOclickListenerThree,TitleOclickListenerTwo titleOclickListenerTwo,TitleOclickListenerOne titleOclickListenerOne,int visibility){

        /** 初始化状态栏占位 */
        LinearLayout tiabl = (LinearLayout) activity.findViewById(R.id.tiabl);
        AppUtils.Log("传过来的名称："+activity.getComponentName().getClassName());
        // Only the activity whose class name matches exactly skips the translucent flag and spacer
        // sizing, so that screen keeps its spacer as laid out.
        if(!activity.getComponentName().getClassName().equals("com.example.qinguanjia.chat.view.MessageActivity")){
            AppUtils.Log("传过来的名称："+activity.getComponentName());
            initState(activity,tiabl);
        }
        LinearLayout top = (LinearLayout) activity.findViewById(R.id.top);
        if(visibility ==0){
            TextView mtv1 = (TextView) activity.findViewById(R.id.left_text);
            ImageView mtv2 = (ImageView) activity.findViewById(R.id.black);
            TextView mtv3 = (TextView) activity.findViewById(R.id.title);
            TextView mtv4 = (TextView) activity.findViewById(R.id.right_text);
            ImageView mtv5 = (ImageView) activity.findViewById(R.id.right_img);
            // Everything starts gone and is switched on per argument, so a second call on the same
            // activity does not keep views from the first.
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
            // Example: showDefaultTitleBack passes -1 and gets the back icon; showDefaultTitle
            // passes 0, so neither branch runs and the image stays gone.
            if(left_img==-1){
                mtv2.setVisibility(View.VISIBLE);
                mtv2.setImageResource(R.mipmap.back);
            }else if(left_img>0){
                mtv2.setVisibility(View.VISIBLE);
                mtv2.setImageResource(left_img);
            }
            if(right_img>0){
                mtv5.setVisibility(View.VISIBLE);
                mtv5.setImageResource(right_img);
            }
            mtv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finish comes first; after it, each non-null listener's oneOnclick runs
                    // in the order Two, One, Three.
                    if(left_img==-1) {
                        MyActivityManager.getAppManager().finishActivity(activity);
                    }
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
            // The One listener has no right-side callback; Three gets ThreeOnclick and Two gets
            // TwoOnclick.
            mtv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleOclickListenerThree!=null){
                        titleOclickListenerThree.ThreeOnclick();
                    }
                    if(titleOclickListenerTwo!=null){
                        titleOclickListenerTwo.TwoOnclick();
                    }
                }
            });
            // The right image and the title both reach only the Three listener's TwoOnclick.
            mtv5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(titleOclickListenerThree!=null){
                        titleOclickListenerThree.TwoOnclick();
                    }
                }
            });
            mtv3.setOnClickListener(new View.OnClickListener() {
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
        // On API 19 and up the window draws under a translucent status bar, so the spacer is shown
        // and given the bar's height to push top below it; on older versions the spacer keeps its
        // layout state.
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
            // Reads the public status_bar_height field of the platform's internal dimen class as a
            // resource id, then resolves it to pixels. Any exception is printed and 0 is returned,
            // which gives the spacer zero height.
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
     * color is a color resource id, not a color value. Unlike showTitle, initState runs here for
     * every activity. top stays visible while top_background is hidden, leaving only the colored
     * status-bar strip.
     */
    public static void showDefaultNoTitle(Activity activity,int color) {
        LinearLayout tiabl = (LinearLayout) activity.findViewById(R.id.tiabl);
        tiabl.setBackgroundColor(activity.getResources().getColor(color));
        initState(activity,tiabl);
        (((LinearLayout) activity.findViewById(R.id.top))).setVisibility(View.VISIBLE);
        ((RelativeLayout) activity.findViewById(R.id.top_background)).setVisibility(View.GONE);
    }
}
