package com.example.qinguanjia.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FrecsoUtils {

    /**
     * A single worker thread is shared by all fetches, so bitmap hand-offs run one at a time in
     * submission order.
     */
    private static ExecutorService executeBackgroundTask = Executors.newSingleThreadExecutor();
    /**
     * 直接加载不可以自定义view的大小
     *
     * @param url
     * @param simpleDraweeView
     * @param controllerListener
     */
    public static void loadImage(String url, SimpleDraweeView simpleDraweeView,
                                 ControllerListener controllerListener) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(TextUtils.isEmpty(url) ? "http://" : url))
                .build();//创建图片的请求
        // Animated images start playing automatically once loaded, and the caller's listener
        // receives the controller's load events.
        PipelineDraweeControllerBuilder builder = (PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true);
        builder.setControllerListener(controllerListener);
        DraweeController draweeController = builder.build();
        simpleDraweeView.setController(draweeController);//设置显示控制器
    }
    /**
     * 加载网络图片
     *
     * @param url
     * @param simpleDraweeView
     */
    public static void loadImage(String url, SimpleDraweeView simpleDraweeView) {


        // Uses the same empty-url substitution as the other loadImage, but relies on the view's
        // default controller, so no listener can be attached.
        Uri uri = Uri.parse(TextUtils.isEmpty(url) ? "http://" : url);
        simpleDraweeView.setImageURI(uri);
    }

    /**
     * 设置本地图片
     *
     * @param resId
     * @return
     */
    public static String getFrescoLocalResUrl(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }

    /**
     * 设置文件图片
     *
     * @param file
     * @return
     */
    public static String getFrescoLocalFile(File file) {
        return "file://" + file.getPath();
    }

    public static void clear() {
        Fresco.getImagePipeline();
    }

    /**
     * 加载本地文件图片
     */
    public static void loadFileImage(String url, SimpleDraweeView simpleDraweeView) {

        Uri uri = Uri.parse("file://" + (TextUtils.isEmpty(url) ? "file://" : url));
        simpleDraweeView.setImageURI(uri);
    }

    public static void setControllerListener(final SimpleDraweeView simpleDraweeView, String url, int imageWidth) {

        // The params object is read now and changed later in the callback, so the view must
        // already have layout params at call time.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        final int finalImageWidth = imageWidth;

        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable anim) {
                // A null imageInfo leaves the view size unchanged.
                if (imageInfo == null) {
                    return;
                }
                int imageHeight = imageInfo.getHeight();
                int imageWidth = imageInfo.getWidth();
                // 根据目标宽度和图片的宽高比，求出图高
                layoutParams.width = finalImageWidth;
                // The height keeps the image's aspect ratio at the target width. For example, a
                // target of 300 with a 600x400 image gives 300*400/600 = 200. The product is
                // computed as an int, divided as a float, then truncated back to an int.
                layoutParams.height = (int) ((float) (finalImageWidth * imageHeight) / (float) imageWidth);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        // Unlike loadImage, this path parses the url as-is, so a null url makes Uri.parse throw.
        DraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        simpleDraweeView.setController(mDraweeController);

    }
    /**
     * 获取图片的Bitmap
     *
     * @param uri
     * @param callBack
     */
    public final static void loadImageBitmap(String uri, FrescoBitmapCallback<Bitmap> callBack) {
        // An empty uri returns silently, and none of the callback methods is called.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Exceptions thrown while starting the fetch are reported through onFailure instead of
        // propagating. Failures during loading arrive later through the subscriber.
        try {
            fetch(Uri.parse(uri), callBack);
        } catch (Exception e) {
            e.printStackTrace();
            callBack.onFailure(Uri.parse(uri), e);
        }
    }

    private static void fetch(final Uri uri, final FrescoBitmapCallback<Bitmap> callBack) throws Exception {

        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = ImagePipelineFactory.getInstance().getImagePipeline().fetchDecodedImage(imageRequest, null);
        // Each handler ignores a null callBack. A success result reaches the callback on the main
        // thread through the worker thread and postResult.
        DataSubscriber subscriber = new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(final Bitmap bitmap) {
                if (callBack == null) {
                    return;
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 在回调返回前复制位图，之后原图可能被释放
                    final Bitmap copyResult = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                    FrecsoUtils.handlerBackgroundTask(new Callable<Bitmap>() {
                        @Override
                        public Bitmap call() throws Exception {
                            if (copyResult != null && !copyResult.isRecycled()) {
                                postResult(copyResult, uri, callBack);
                            }
                            return copyResult;
                        }
                    });
                }
            }

            @Override
            public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
                super.onCancellation(dataSource);
                if (callBack == null) {
                    return;
                }
                callBack.onCancel(uri);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                if (callBack == null) {
                    return;
                }
                // A null dataSource gives a null error, so onFailure implementations must accept a
                // null Throwable.
                Throwable throwable = dataSource != null ? dataSource.getFailureCause() : null;
                callBack.onFailure(uri, throwable);
            }
        };
        // UiThreadImmediateExecutorService dispatches the subscriber's result, failure and
        // cancellation handlers on the UI thread.
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());

    }
    private static <T> Future<T> handlerBackgroundTask(Callable<T> s) {
        return executeBackgroundTask.submit(s);
    }


    private static <T> void postResult(final T result, final Uri uri, final FrescoBitmapCallback<T> callBack) {
        // A new Handler on the main looper is created for each result, so onSuccess runs on the
        // main thread whichever thread calls postResult.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(uri, result);
            }
        });
    }
}
