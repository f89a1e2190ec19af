/*
 * A swipe-back base activity that builds every screen from one shared base layout. onCreate
 * inflates the root and fills its title, content and exception stubs, taking the content layout
 * from initViews. It then sets the root as the content view, binds ButterKnife, and calls
 * initVariables and loadData, in that order. The activity registers with MyActivityManager on
 * create and is removed in onDestroy. initState pads a view to the status bar height.
 */
package com.example.qinguanjia.lib.view;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.MyActivityManager;

import java.lang.reflect.Field;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class SwipeBack_BaseActivity_base extends SwipeBackActivity {
    //本类的Activity使用的是SwipeBack类来实现侧滑返回
    protected View mRootView; //根布局
    protected View mTitleView; //标题栏
    public ViewStub contentStub; //要显示的内容
    protected View mContentView; //内容view
    protected View mExceptionView; //异常情况view
    /**
     * Released in onDestroy.
     */
    Unbinder bind;


    //内容布局id
    protected abstract int initViews();

    //初始化变量
    protected abstract void initVariables();

    //请求数据
    protected abstract void loadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getAppManager().addActivity(this);
        // Inflated without a parent, so the root's own layout params are not applied until
        // setContentView.
        mRootView = LayoutInflater.from(this).inflate(R.layout.layout_base, null);
        ViewStub title_stub = (ViewStub) mRootView.findViewById(R.id.title_stub);
        if (title_stub != null) {
            title_stub.setLayoutResource(R.layout.layout_title);
            mTitleView = title_stub.inflate();
        }
        contentStub = (ViewStub) mRootView.findViewById(R.id.content_stub);
        if (contentStub != null) {
            // initViews runs before any view exists, so subclasses must only return a layout id
            // there.
            contentStub.setLayoutResource(initViews());
            mContentView = contentStub.inflate();
        }

        ViewStub exception_stub = (ViewStub) mRootView.findViewById(R.id.exception_stub);
        if (exception_stub != null) {
            exception_stub.setLayoutResource(R.layout.layout_exception);
            mExceptionView = exception_stub.inflate();
        }


        setContentView(mRootView);

        // Binding and initVariables come after setContentView so that findViewById can resolve the
        // inflated views.
        bind = ButterKnife.bind(SwipeBack_BaseActivity_base.this);
        initVariables();
        loadData();
    }

    public void showContentPage() {
        // Assumes both stubs were found in onCreate; once inflated, the stub forwards visibility
        // to its inflated view.
        mExceptionView.setVisibility(View.GONE);
        contentStub.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls unbind after super.onDestroy.
        bind.unbind();
        mRootView = null;
        mExceptionView = null;
        mContentView = null;
        mRootView = null;
        mTitleView = null;
        MyActivityManager.getAppManager().finishActivity(this);
    }

    /**
     * 初始化状态栏
     *
     */
    public void initState(final LinearLayout istate) {
        /*当低于android版本 4.4时 忽略此继承*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar, content draws under it, so istate is sized to fill
            // that space.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            istate.setVisibility(View.VISIBLE);
            int statusBarHeight = getStatusBarHeight();
            ViewGroup.LayoutParams layoutParams = istate.getLayoutParams();
            layoutParams.height = statusBarHeight;
            istate.setLayoutParams(layoutParams);

        }

    }

    public int getStatusBarHeight() {
        try {
            // Reads the platform's internal status_bar_height dimension id by reflection.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any reflection failure returns 0, leaving istate visible but zero pixels tall.
        return 0;
    }

}
