/*
 * Toolbar that inflates layout_title once into itself and shows a centre title, right text, right
 * image and left icon through setters. Setters for the icons and the right text also make those
 * views visible, and separate setters attach click listeners to each of them.
 */
package com.example.qinguanjia.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.example.qinguanjia.R;

public class TitleCustomTolBar extends Toolbar {
    private View mView;
    private LayoutInflater mInflater;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView imgRight;
    private ImageView black;
    /**
     * All constructors lead to the three-argument one, which builds the layout.
     */
    public TitleCustomTolBar(Context context) {
        this(context, null);
    }

    public TitleCustomTolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleCustomTolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The mView check means repeated calls add the layout only once. mView has no field
     * initializer, so a layout built while the superclass constructor runs is not cleared when
     * this class's fields are set up.
     */
    public void initView() {
        if (mView == null) {
            mInflater = LayoutInflater.from(getContext());
            // The layout is inflated with no parent, so its root's XML layout params are dropped
            // and replaced by the ones built below.
            mView = mInflater.inflate(R.layout.layout_title, null);
            black=(ImageView)mView.findViewById(R.id.black);
            tvTitle = (TextView) mView.findViewById(R.id.title);
            tvRight = (TextView) mView.findViewById(R.id.right_text);
            imgRight = (ImageView) mView.findViewById(R.id.right_img);
            // Fills the toolbar's width; the third argument is the gravity.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1);
            addView(mView, layoutParams);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getText(resId));
    }

    /**
     * initView runs first because the superclass constructor may call setTitle before this
     * constructor reaches initView. The text goes only to tvTitle; the inherited toolbar title is
     * never set.
     */
    @Override
    public void setTitle(CharSequence title) {
        initView();
        if (tvTitle != null) {
            tvTitle.setText(title);
            showTitleView();
        }
    }

    public void hideTitleView() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void showTitleView() {
        if (tvTitle != null) {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右边图片
     */
    public void setRightButtonIcon(int resId) {
        if (imgRight != null) {
            imgRight.setImageResource(resId);
            imgRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右边文字
     */
    public void setRightText(String title) {
        // Null or empty text is ignored, so any earlier text and visibility stay as they were.
        if (!TextUtils.isEmpty(title)) {
            tvRight.setText(title);
            tvRight.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置左边图片
     */
    public void setLeftButtonIcon(int resId) {
        if (black != null) {
            black.setImageResource(resId);
            black.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 设置右边图片监听
     */
    public void setRightImgClickLinster(View.OnClickListener click) {
        imgRight.setOnClickListener(click);
    }

    /**
     * 设置右边文字监听
     */
    public void setRightTextOnClickLinster(View.OnClickListener click) {
        tvRight.setOnClickListener(click);
    }
    /**
     * 设置左上返回监听
     */
    public void setLeftBackOnClickLinster(View.OnClickListener click) {
        black.setOnClickListener(click);
    }
    /**
     * 设置中间监听
     */
    public void setTitleOnClickLinster(View.OnClickListener click) {
        tvTitle.setOnClickListener(click);
    }
}
