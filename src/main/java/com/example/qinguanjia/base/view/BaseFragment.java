package com.example.qinguanjia.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.qinguanjia.R;

/**
 * Base fragment with the same frame as the activities: layout_base with title, content and
 * exception areas, each filled through a ViewStub, so TitleManagerFragment and
 * ExceptionManagerFragment find their views in mRootView.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView; //根布局
    private View mContentView; //内容view
    protected View mExceptionView; //异常情况view, null until the view is created
    private Unbinder bind;

    //内容布局id
    protected abstract int setLayoutResouceId();

    //初始化view
    protected abstract void initView();

    //请求数据
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            // A host that drops and recreates the view (pager) gets the same view back, bound
            // again; initView (EventBus registration) and initData run only once.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            bind = ButterKnife.bind(this, mRootView);
            return mRootView;
        }
        mRootView = inflater.inflate(R.layout.layout_base, container, false);
        ViewStub title_stub = (ViewStub) mRootView.findViewById(R.id.title_stub);
        title_stub.setLayoutResource(R.layout.layout_title);
        title_stub.inflate();
        ViewStub contentStub = (ViewStub) mRootView.findViewById(R.id.content_stub);
        contentStub.setLayoutResource(setLayoutResouceId());
        mContentView = contentStub.inflate();
        ViewStub exception_stub = (ViewStub) mRootView.findViewById(R.id.exception_stub);
        exception_stub.setLayoutResource(R.layout.layout_exception);
        mExceptionView = exception_stub.inflate();

        bind = ButterKnife.bind(this, mRootView);
        initView();
        initData(savedInstanceState);
        return mRootView;
    }

    /**
     * 显示内容页，隐藏异常页
     */
    public void showContentPage() {
        mExceptionView.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound views are null from here on; late callbacks check for that.
        bind.unbind();
    }
}
