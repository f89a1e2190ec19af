package com.example.qinguanjia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.example.qinguanjia.app.App;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.home.view.HomeActivity;
import com.example.qinguanjia.login.view.LoginFragment;
import com.example.qinguanjia.login.view.WelcomeActivity;
import com.example.qinguanjia.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import woyou.aidlservice.jiuiv5.IWoyouService;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the replacement backend on a free loopback port, points the app's server setting at it,
 * and drives the program from WelcomeActivity the way Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The Sunmi terminal's printer service (the stand-in keeps what it printed), bound by SunmiApp. */
    protected static IWoyouService.Stub sunmiPrinter;

    /**
     * The app started on a Sunmi POS terminal: Build names the maker before App.initPos reads it, the printer
     * service is there to bind, and the L3 card app is installed.
     */
    public static class SunmiApp extends App {
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("SUNMI");
            ShadowPackageManager pm = shadowOf(getPackageManager());
            ComponentName service = new ComponentName("woyou.aidlservice.jiuiv5", "woyou.aidlservice.jiuiv5.PrinterService");
            pm.addServiceIfNotPresent(service);
            pm.addIntentFilterForService(service, new IntentFilter("woyou.aidlservice.jiuiv5.IWoyouService"));
            sunmiPrinter = new IWoyouService.Stub();
            shadowOf(this).setComponentNameAndServiceForBindService(service, sunmiPrinter);
            ComponentName l3 = new ComponentName("com.sunmi.pay", "com.sunmi.pay.L3Activity");
            pm.addActivityIfNotPresent(l3);
            IntentFilter card = new IntentFilter("sunmi.payment.L3");
            card.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(l3, card);
            super.onCreate();
        }
    }

    protected BackendServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        // A fresh event bus: an event left pending by the last test would stop main-thread delivery for good.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.saveString(app, Constant.SERVEURL, server.baseUrl());
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Robolectric's media player plays every sound (the scan beep) as a 0.2 s clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void stopServer() {
        // Runs what the last click queued, such as ButterKnife turning clicks back on for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Launches the program's start screen. */
    protected Activity start() {
        return launch(new Intent(app, WelcomeActivity.class));
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + screen(activity));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the next screen that the program starts, launches it and returns it. */
    protected <T extends Activity> T next() {
        Intent[] started = new Intent[1];
        waitUntil("a started activity", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        return launch(started[0]);
    }

    /** Activates with a code the server knows and logs in through the screens; returns the home screen. */
    protected HomeActivity activateAndLogin(String account, String password) {
        start();
        FragmentActivity host = next();
        ((EditText) host.findViewById(R.id.psw_input)).setText("10000001");
        waitUntil("the login screen", () -> current(host) instanceof LoginFragment);
        return login(host, account, password);
    }

    protected HomeActivity login(FragmentActivity host, String account, String password) {
        ((EditText) host.findViewById(R.id.wq_user)).setText(account);
        ((EditText) host.findViewById(R.id.wq_pass)).setText(password);
        host.findViewById(R.id.submitLogin).performClick();
        return next();
    }

    protected static Fragment current(FragmentActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Clicks the view showing this text, or its nearest clickable parent. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Holds the code up to the scan screen's back camera: the preview surface appears, and the camera hands
     * over preview frames that show the code as a QR code until the screen has read it (until done holds).
     */
    protected void showToCamera(Activity scanner, String code, BooleanSupplier done) {
        SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder();
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertNotNull("the scan screen opened no camera", camera);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        int side = Math.min(size.width, size.height) / 2;
        try {
            BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2;
            int top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (qr.get(x, y)) {
                        frame[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        } catch (WriterException e) {
            throw new AssertionError(e);
        }
        waitUntil("the scan screen to read " + code, () -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return done.getAsBoolean();
        });
    }

    /** Presses the view and lets the screen answer. */
    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Plays JPush: the broadcast that it delivers to the app's receiver. */
    protected void push(String action, String extra) {
        Intent intent = new Intent(action).addCategory(app.getPackageName()).setPackage(app.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(intent);
        waitUntil("the broadcast", () -> true);
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The activity, its fragments and their visible texts, as a person would see the screen. */
    protected static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f.isVisible()) {
                    out.append(" > ").append(f.getClass().getSimpleName());
                }
            }
        }
        out.append(":");
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
