/*
 * A full-screen image viewer that shows either a list of image URIs opened at a start index, or a
 * single image string. Both starters validate their input and pass intent extras, which
 * initVariables reads. initVariables picks list mode, with an indicator and an "n/total" counter,
 * or single mode, with both hidden, then wires the pager. Each page loads its image through Fresco
 * and resizes its zoomable view once the image info arrives. Tapping a photo closes the activity.
 * The adapter overwrites the shared view and drawable fields for every page it builds.
 */
package com.example.qinguanjia.lib.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.photodrawee.MultiTouchViewPager;
import com.example.qinguanjia.lib.ui.widget.photodrawee.OnPhotoTapListener;
import com.example.qinguanjia.lib.ui.widget.photodrawee.PhotoDraweeView;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PhotoViewerActivity extends SwipeBack_BaseActivity_base {

    /**
     * Assigned in initVariables when the pager is set up.
     */
    DraweePagerAdapter adapter;
    /**
     * The URIs the pager shows; replaced by a one-element list when the "img" extra is present.
     */
    List<String> imageList;
    /**
     * This and the fields down to hierarchyBuilder, except numberCount and position, are rewritten
     * by every instantiateItem call, so they refer only to the most recently built page.
     */
    private AnimationDrawable animationDrawable;
    private PhotoDraweeView photoDraweeView;
    private Drawable drawable;
    private TextView numberCount;
    /**
     * Start index from the intent, 0 when absent; it also seeds the counter text.
     */
    private int position;
    private GenericDraweeHierarchyBuilder hierarchyBuilder;

    /**
     * Empty or null lists only show a toast and start nothing; the cast requires the list to be an
     * ArrayList.
     */
    public static void startActivity(Context context, List<String> list, int position) {
        if (list != null && list.size() > 0) {
            Intent intent = new Intent(context, PhotoViewerActivity.class);
            intent.putStringArrayListExtra("imgs", (ArrayList<String>) list);
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {
            ToastUtils.showShort("您还未选中任何照片");
        }
    }

    /**
     * Single-image entry; it sends no "position" extra, so the viewer starts at index 0.
     */
    public static void startActivity(Context context, String img) {
        if (TextUtils.isEmpty(img)) {
            ToastUtils.showShort("您还未选中任何照片");
        } else {
            Intent intent = new Intent(context, PhotoViewerActivity.class);
            intent.putExtra("img", img);
            context.startActivity(intent);
        }
    }

    @Override
    protected int initViews() {
        // Returned to the base class, which inflates it into its content stub before calling
        // initVariables.
        return R.layout.activity_photo_viewer;
    }

    @Override
    protected void initVariables() {
        TitleManager.closTitle(this, getResources().getColor(R.color.black));
        numberCount = (TextView) findViewById(R.id.number_Count);
        final String img = getIntent().getStringExtra("img");
        imageList = getIntent().getStringArrayListExtra("imgs");
        position = getIntent().getIntExtra("position", 0);
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        // List mode: a start position of 2 with 5 images shows "3/5".
        if (imageList != null && imageList.size() > 0) {
            indicator.setVisibility(View.VISIBLE);
            numberCount.setText(position + 1 + "/" + imageList.size());
        }
        // A non-empty "img" extra wins over any list and hides both the indicator and the counter.
        if (!TextUtils.isEmpty(img)) {
            imageList = new ArrayList<>();
            imageList.add(img);
            indicator.setVisibility(View.GONE);
            numberCount.setVisibility(View.GONE);
        }
        MultiTouchViewPager viewPager = (MultiTouchViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter = new DraweePagerAdapter(imageList));
        indicator.setViewPager(viewPager);
        // Jumps straight to the start page without the scroll animation.
        viewPager.setCurrentItem(position, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置当前索引数
                numberCount.setText(position + 1 + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The counter is hidden only while a finger drags. It comes back once the pager is
                // settling or idle. In single-image mode it stays hidden.
                if (!TextUtils.isEmpty(img)) {
                    return;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    //显示导航点索引
                    numberCount.setVisibility(View.VISIBLE);
                } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    //隐藏导航点索引
                    numberCount.setVisibility(View.GONE);
                } else if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    //显示导航点索引
                    numberCount.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Builds a fresh PhotoDraweeView for each page; the pager matches pages to views by identity
     * through isViewFromObject.
     */
    public class DraweePagerAdapter extends PagerAdapter {
        private List<String> mDrawables;

        private DraweePagerAdapter(List<String> drawables) {
            this.mDrawables = drawables;
        }

        @Override
        public int getCount() {
            return mDrawables.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call replaces the pager's own click listener with one that does nothing.
            container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            photoDraweeView = new PhotoDraweeView(container.getContext());

            // Looping placeholder with one 500 ms frame; if the drawable is null, the animation is
            // left with no frames.
            animationDrawable = new AnimationDrawable();
            drawable = getResources().getDrawable(R.drawable.loading);
            if (drawable != null) {
                animationDrawable.addFrame(drawable, 500);
                animationDrawable.setOneShot(false);
            }

            hierarchyBuilder = new GenericDraweeHierarchyBuilder(getResources());
            // The animation shows while loading, the image is scaled CENTER_INSIDE, and the same
            // loading drawable is shown on failure.
            hierarchyBuilder.setProgressBarImage(animationDrawable).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE).setFailureImage(getResources().getDrawable(R.drawable.loading));
            photoDraweeView.setHierarchy(hierarchyBuilder.build());
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse(mDrawables.get(position)));
            controller.setOldController(photoDraweeView.getController());
            // 图片异步加载完成时，其他页面可能已覆盖字段，故保留本页面的view
            final PhotoDraweeView draweeView = photoDraweeView;
            controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
                    // No size update is possible without image info.
                    if (imageInfo == null || draweeView == null) {
                        return;
                    }
                    // Passes the decoded width and height to the page's own view, not to the
                    // shared field.
                    draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            });

            photoDraweeView.setController(controller.build());
            try {
                // Failures are only logged; the view is still returned as the page object.
                container.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A tap anywhere on the photo closes the viewer.
            photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            return photoDraweeView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Takes a View so it can serve as a click handler; it finishes the activity the same way a
     * photo tap does.
     */
    public void backOnclick(View view) {
        finish();
    }
}
