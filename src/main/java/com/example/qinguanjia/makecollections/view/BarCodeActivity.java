/*
 * Runs a camera barcode scanner and sends the decoded text on according to an integer mode read
 * from the launching intent. Modes -1, -2 and -3 return the text as an activity result, -4 opens
 * coupon verification, and any other value uses the text as a payment auth code. The camera opens
 * only once a preview surface exists and camera permission is held; the zxing
 * CaptureActivityHandler then delivers results to handleDecode. A pending payment is polled
 * through a one-shot loop: the Timer runs MyTask, MyTask sends message 0 to mHandler, mHandler
 * calls getQueryRequest, and that method schedules the Timer again. The loop ends when the payment
 * reaches a final state and the activity finishes.
 */
package com.example.qinguanjia.makecollections.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.net.Constant;
import com.example.qinguanjia.base.view.BaseActivity;
import com.example.qinguanjia.certificate.view.CertificateActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.CustomDialog_Confirm_Right;
import com.example.qinguanjia.lib.ui.widget.listeners.DialogOnclickListeners;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.MoneyIntent;
import com.example.qinguanjia.makecollections.bean.ReceivablesResultBean;
import com.example.qinguanjia.zxing.camera.CameraManager;
import com.example.qinguanjia.zxing.decoding.CaptureActivityHandler;
import com.example.qinguanjia.zxing.decoding.InactivityTimer;
import com.example.qinguanjia.zxing.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import pub.devrel.easypermissions.EasyPermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Surface callbacks and permission callbacks both update hasSurface, which decides when the camera
 * is opened.
 */
public class BarCodeActivity extends BaseActivity implements SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.certificateReminder)
    EditText certificateReminder;
    // 扫码用途：-1 添加优惠，-2 会员卡号，-3 快递单号，-4 验券，其他为收款
    private int type;

    /**
     * Created lazily in initCamera and set to null in onPause, so each resume builds a fresh
     * decode handler.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True only after a surface was created with camera permission held, or after permission was
     * granted; onResume reads it to choose between opening the camera now and waiting for
     * surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * The camera is asked for again once after a refusal, so a second refusal is final.
     */
    private boolean cameraPermissionAskedAgain;
    /**
     * Reset to null on every resume and passed as is to CaptureActivityHandler, together with
     * characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed on every resume; it is false unless the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Applied to both the left and right channels of the beep player.
     */
    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Read only in payment mode; it stays null in the negative modes.
     */
    private MoneyIntent moneyIntent;
    //等待计时器
    private Timer timer;
    /**
     * Filled from an INPROCESS pay response; while it is empty, poll messages are ignored.
     */
    private String order_no;
    /**
     * Both subscribers are kept so onDestroy can unsubscribe any request still running.
     */
    private ProgressSubscriber progressSubscriber;
    private ProgressSubscriber progressSubscriberQuery;
    @BindView(R.id.scanQrCodeOnclick)
    LinearLayout scanQrCodeOnclick;

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Delegates the redraw to the viewfinder overlay.
     */
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Nothing to do here, because the camera is opened in surfaceCreated or onResume.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void initVariables() {
        // A missing extra gives 0, which falls into the payment branch below; for example, an
        // intent with no "EWMTEXT" creates the timer and reads moneyIntent.
        type = getIntent().getIntExtra("EWMTEXT", 0);
        certificateReminder.setVisibility(View.GONE);
        if (type == -1) {
            title_text.setText("添加优惠");
            scanQrCodeOnclick.setVisibility(View.GONE);
        } else if (type == -2) {
            title_text.setText("扫描会员卡号");
            scanQrCodeOnclick.setVisibility(View.GONE);
        } else if (type == -3) {
            title_text.setText("请扫描快递单号");
            scanQrCodeOnclick.setVisibility(View.GONE);
        } else if (type == -4) {
            title_text.setText("验券");
            scanQrCodeOnclick.setVisibility(View.GONE);
            // Only the coupon mode shows the manual code field; every other mode hid it above.
            certificateReminder.setVisibility(View.VISIBLE);
        } else {
            // The timer exists only in payment mode, so startTimer does nothing in the other
            // modes.
            timer = new Timer();
            moneyIntent = getIntent().getParcelableExtra("moneyIntent");
        }
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
            }
        });
        CameraManager.init(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        // Stays false until surfaceCreated confirms both a surface and camera permission.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        certificateReminder.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action with non-empty text is handled, and the text goes to
                // coupon verification the same way a scanned code does.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String contentString = certificateReminder.getText().toString();
                    if (!TextUtils.isEmpty(contentString)) {
                        Intent intent = new Intent(BarCodeActivity.this, CertificateActivity.class);
                        intent.putExtra("code", contentString);
                        startActivity(intent);
                        //隐藏键盘
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(BarCodeActivity.this.certificateReminder.getWindowToken(), 0);
                        MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                    }
                }
                // Returns false even after handling, so the default editor action still runs.
                return false;
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // A surface that survived the pause can be used at once; otherwise the callback registered
        // below opens the camera when the surface appears.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate mode no beep is played, but vibration below is still enabled.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Creates the player only the first time, because initBeepSound skips this when a player
        // already exists.
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops decoding before the camera is closed, and clears the handler so the next
        // initCamera creates a new one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int initViews() {
        return R.layout.activity_bar_code;
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: stop the inactivity timer, cancel network subscriptions, cancel the poll
        // timer, drop queued poll messages, then release the player.
        inactivityTimer.shutdown();
        super.onDestroy();
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
        if (progressSubscriberQuery != null && !progressSubscriberQuery.isUnsubscribed()) {
            progressSubscriberQuery.unsubscribe();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // A MyTask that already fired may have queued message 0; removing it stops a query from
        // starting after destroy.
        mHandler.removeMessages(0);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clears the stored "EWMTEXT" preference when the scanner goes away.
        SharedPreferencesUtils.saveString(this,"EWMTEXT","");
    }

    public void handleDecode(Result obj, Bitmap barcode) {
        // Each decode also gives sound and vibration feedback, whichever mode applies.
        inactivityTimer.onActivity();
        //扫描成功之后的振动与声音提示
        playBeepSoundAndVibrate();
        String resultString = obj.getText();
        // For example, mode -2 scanning "123" returns an intent with data "123" and result code
        // Constant.STARTUPEW, then finishes.
        if (type == -2 || type == -1 || type == -3 ) {
            Intent data = new Intent();
            data.putExtra("data", resultString);
            setResult(Constant.STARTUPEW, data);
            MyActivityManager.getAppManager().finishActivity(this);
        } else if(type == -4){
            //验证的优惠券 类型
            Intent intent = new Intent(BarCodeActivity.this, CertificateActivity.class);
            intent.putExtra("code", resultString);
            startActivity(intent);
            MyActivityManager.getAppManager().finishActivity(this);
        } else {
            // In payment mode with no moneyIntent, the feedback plays but nothing else happens.
            if (moneyIntent != null) {
                AppUtils.mediaPlayerUse(this);
                getTradePayRequest(resultString);
            }
        }
    }


    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening the camera throws either exception, the method returns before creating the
        // handler, so no decoding starts.
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is reused rather than replaced.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; the code below still runs with it.
        if (holder == null) {
            AppUtils.Log("*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        if (!hasSurface) {
            // Without permission, hasSurface stays false and a request is made; the camera is not
            // opened in this call.
            if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
                hasSurface = true;
                initCamera(holder);
            } else {
                hasSurface = false;
                EasyPermissions.requestPermissions(this, "为了您能够正常使用扫码功能，需要获得相机权限", 0x3E9, Manifest.permission.CAMERA);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        ToastUtils.showShort("权限请求成功！");
        // Only the flag is set here; the camera itself opens on the next onResume, which sees
        // hasSurface true.
        hasSurface = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The flag is never reset, so each activity instance asks a second time at most once.
        if (cameraPermissionAskedAgain) {
            return;
        }
        cameraPermissionAskedAgain = true;
        // The repeated request keeps the same request code and permissions, and its message names
        // the app through R.string.name.
        EasyPermissions.requestPermissions(this, "为了您的正常使用，需要获得相机权限，请您进去设置->应用->" + this.getResources().getString(R.string.name) + "->权限进行设置", requestCode, perms.toArray(new String[perms.size()]));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Forces the next resume to wait for a new surface instead of using this one.
        hasSurface = false;
    }

    private void initBeepSound() {
        // Builds the player only when beeping is allowed and no player exists yet.
        if (playBeep && mediaPlayer == null) {
            // While this activity is in front, the volume keys control the music stream that the
            // beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.sao);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                // The descriptor is closed once the data source is set; the player does not need
                // it open after that.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If preparation fails the player is dropped, so later scans vibrate without
                // sound.
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        // The sound needs both the flag and a prepared player; vibration does not depend on
        // either.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the sound from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /***
     * 支付
     */
    private void getTradePayRequest(final String auth_code) {
        // When offline, no request is sent: the failure screen opens with the no-network text and
        // code 11, and the activity finishes.
        if (!NetworkManage.isNetwork(this, false)) {
            ReceivablesResultActivity.startFallActivityReceivable(this, moneyIntent.getType(), getResources().getString(R.string.networkNo), 11);
            MyActivityManager.getAppManager().finishActivity(this);
            return;
        }
        // The subscriber shows a "正在付款中" progress dialog. SUCCESS opens the success screen.
        // INPROCESS with an order number begins polling. FAIL, an unknown code, INPROCESS with no
        // order number, an empty code or a null bean each open the failure screen, and every one
        // of these outcomes except polling finishes the activity.
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在付款中", true, true, new ApiCallBack<ReceivablesResultBean>() {

            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getThird_code())) {
                        String payString = bean.getThird_code();
                        if (!TextUtils.isEmpty(payString) && payString.equals("SUCCESS")) {
                            ReceivablesResultActivity.startSuccessActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), bean, 1);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        } else if (!TextUtils.isEmpty(payString) && payString.equals("INPROCESS")) {
                            //提示 已发出等待用户付款通知 继续轮询
                            if (!TextUtils.isEmpty(bean.getOrder_no())) {
                                order_no = bean.getOrder_no();
                                // Polling starts before the dialog is shown; the dialog's cancel
                                // does nothing, so polling keeps running behind it.
                                startTimer(1000);
                                CustomDialog_Confirm_Right.showCustomRightMessageTileEdit2(BarCodeActivity.this, "收款", "请等待用户付款！", "放弃等待", new DialogOnclickListeners() {
                                    @Override
                                    public void confirm() {
                                        // "放弃等待" finishes the activity, and onDestroy then cancels
                                        // the timer and any pending poll.
                                        MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            } else {
                                ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), "请求错误", 11);
                                MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                            }
                        } else if (!TextUtils.isEmpty(payString) && payString.equals("FAIL")) {
                            // The server's third_msg is shown when present; otherwise a generic
                            // user-payment-failed text is used.
                            ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), !TextUtils.isEmpty(bean.getThird_msg()) ? bean.getThird_msg() : "用户付款失败", 11);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        } else {
                            ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), !TextUtils.isEmpty(bean.getThird_msg()) ? bean.getThird_msg() : "用户付款失败", 11);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        }
                    } else {
                        ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), "请求错误", 11);
                        MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                    }
                } else {
                    ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), "请求错误", 11);
                    MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                }
            }

            @Override
            public void onFail() {
                ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), getResources().getString(R.string.requestFault), 11);
                MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
            }

            @Override
            public void onMessage(int code, String message) {
                // The auth code is added under the server message; for example, message "X" and
                // code "123" give "X:\n \t\t123".
                ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), message + ":\n \t\t" + auth_code, 11);
                MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
            }
        });
        // Type 1 posts a recharge with auth_code and account, plus activity_id and recharge_money
        // when set. Any other type posts a collection with auth_code and total_amount, plus any
        // optional fields that are non-empty.
        if (moneyIntent.getType() == 1) {
            //会员充值
            Map<String, String> map = new HashMap<>();
            map.put("auth_code", auth_code);
            map.put("account", moneyIntent.getAccount());
            if (!TextUtils.isEmpty(moneyIntent.getActivity_id())) {
                map.put("activity_id", moneyIntent.getActivity_id());
            }
            if (!TextUtils.isEmpty(moneyIntent.getRecharge_money())) {
                map.put("recharge_money", moneyIntent.getRecharge_money());
            }
            // The request runs on an IO thread, and the callbacks come back on the main thread,
            // where they update the UI.
            ApiManager.getInstance().getTradePayRequest_Recharge(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        } else {
            //收款
            Map<String, String> map = new HashMap<>();
            map.put("auth_code", auth_code);
            map.put("total_amount", moneyIntent.getTotal_amount());
            if (!TextUtils.isEmpty(moneyIntent.getUndiscount_amount())) {
                map.put("undiscount_amount", moneyIntent.getUndiscount_amount());
            }
            if (!TextUtils.isEmpty(moneyIntent.getIf_member_discount())) {
                map.put("if_member_discount", moneyIntent.getIf_member_discount());
            }
            if (moneyIntent.getDiscountBean() != null && moneyIntent.getDiscountBean().getMember_info() != null) {
                // Uses the member account when it is set and otherwise the member code; if both
                // are empty, no "code" key is sent.
                String accountString = "";
                if (TextUtils.isEmpty(moneyIntent.getDiscountBean().getMember_info().getAccount())) {
                    accountString = moneyIntent.getDiscountBean().getMember_info().getMember_code();
                } else {
                    accountString = moneyIntent.getDiscountBean().getMember_info().getAccount();
                }
                if (!TextUtils.isEmpty(accountString)) {
                    map.put("code", accountString);
                }
            }
            if (!TextUtils.isEmpty(moneyIntent.getCoupon_id_list())) {
                map.put("coupon_id_list", moneyIntent.getCoupon_id_list());
            }
            ApiManager.getInstance().getTradePayRequest(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
        }

    }

    /***
     * 查询 支付订单
     */
    private void getQueryRequest(final String order_no) {
        // When offline, a toast is shown and the query is retried after 1000 ms instead of failing
        // the payment.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            startTimer(1000);
            return;
        }
        // This subscriber shows no progress dialog, so polling stays hidden behind the wait
        // dialog. A null bean, onFail, INPROCESS and any non-token message each schedule another
        // query 1000 ms later.
        progressSubscriberQuery = ApiManager.getInstance().getRequest(BarCodeActivity.this, "", false, false, new ApiCallBack<ReceivablesResultBean>() {

            @Override
            public void onSucc(ReceivablesResultBean bean) {
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getThird_code())) {
                        String payString = bean.getThird_code();
                        if (!TextUtils.isEmpty(payString) && payString.equals("SUCCESS")) {
                            ReceivablesResultActivity.startSuccessActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), bean, 1);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        } else if (!TextUtils.isEmpty(payString) && payString.equals("INPROCESS")) {
                            //后台继续轮询
                            startTimer(1000);
                        } else if (!TextUtils.isEmpty(payString) && payString.equals("FAIL")) {
                            ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), !TextUtils.isEmpty(bean.getThird_msg()) ? bean.getThird_msg() : "用户付款失败", 11);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        } else {
                            ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), "用户付款失败", 11);
                            MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                        }
                    } else {
                        // An empty status code is treated as a failed payment, not as a reason to
                        // keep polling.
                        ReceivablesResultActivity.startFallActivityReceivable(BarCodeActivity.this, moneyIntent.getType(), "用户付款失败", 11);
                        MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);
                    }
                } else {
                    startTimer(1000);
                }

            }

            @Override
            public void onFail() {
                startTimer(1000);
            }

            @Override
            public void onMessage(int code, String message) {
                // An invalid token is handed to tokenInvalid, and no new timer is scheduled, so
                // polling stops here.
                if (code == Constant.TOKENINVALID) {
                    ApiManager.getInstance().tokenInvalid(BarCodeActivity.this, code);
                } else {
                    startTimer(1000);
                }
            }
        });
        // Queries the recharge or the collection endpoint, matching the endpoint the pay request
        // used.
        if (moneyIntent.getType() == 1) {
            //充值查询
            Map<String, String> map = new HashMap<>();
            map.put("order_no", order_no);
            ApiManager.getInstance().getTradeQueryRequest_Recharge(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriberQuery);
        } else {
            //收款查询
            Map<String, String> map = new HashMap<>();
            map.put("order_no", order_no);
            ApiManager.getInstance().getTradeQueryRequest(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriberQuery);
        }

    }

    /**
     * Runs on the main thread, so MyTask's messages from the Timer thread turn into queries made
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://0 为轮询查询消息
                    //执行任务之后继续循环执行任务（查询操作）
                    if (!TextUtils.isEmpty(order_no)) {
                        getQueryRequest(order_no);
                    }
                    break;
            }
        }
    };

    /**
     * This button is hidden in every negative mode, so it is reachable only in payment mode; it
     * forwards the same moneyIntent to the QR scanning screen.
     */
    @OnClick(R.id.scanQrCodeOnclick)
    public void onClick() {
        //切换为扫码支付
        Intent intent = new Intent(BarCodeActivity.this, ScanQRCodeActivity.class);
        intent.putExtra("moneyIntent", moneyIntent);
        startActivity(intent);
        MyActivityManager.getAppManager().finishActivity(BarCodeActivity.this);

    }

    /**
     * Runs on the Timer's background thread and only posts a message, so that all network and UI
     * work stays on the main thread.
     */
    class MyTask extends TimerTask {
        @Override
        public void run() {
            //发送一个空的消息到主线程
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Schedules one run after the given delay in milliseconds; polling continues only because each
     * result schedules the next run.
     */
    private void startTimer(int time) {
        try {
            // Timer is null in non-payment modes and after onDestroy; an exception from
            // scheduling, such as a cancelled timer's IllegalStateException, is caught and
            // ignored.
            if (timer != null) {
                timer.schedule(new MyTask(), time);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each touch-down, hides the keyboard when the touch lands outside the focused
        // EditText; the event is still dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时就不能把软键盘隐藏起来
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // For example, an EditText at left 20 and top 100, 300 wide and 50 high: a touch at
        // (50,120) is inside and returns false, while (50,200) clears focus and returns true. The
        // bounds are strict, so a touch exactly on an edge counts as outside.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                v.clearFocus();
                return true;
            }
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token is skipped; HIDE_NOT_ALWAYS keeps a keyboard that was opened explicitly.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
