/*
 * Lets the cashier type or scan a member code, fetches that member's information from the server,
 * and passes it to the member-selection screen. The two amounts arrive as intent extras in
 * initVariables and are only carried forward. A code reaches getRequest from the keyboard's search
 * action or from the scan screen's result in onActivityResult. getRequest builds a
 * ProgressSubscriber holding the callbacks, then subscribes it to the member-info request. The
 * subscriber is kept in a field so onDestroy can cancel a request still running.
 */
package com.example.qinguanjia.makecollections.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.makecollections.bean.DiscountBean;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 会员码输入
 */
public class AssociatorCodeSeach_Activity extends SwipeBack_BaseActivity {

    @BindView(R.id.black)
    ImageView black;
    @BindView(R.id.saomiao)
    ImageView saomiao;
    @BindView(R.id.into_text)
    EditText intoText;
    @BindView(R.id.activity_associator_code_seach_)
    LinearLayout activityAssociatorCodeSeach;
    /**
     * Order amounts read from the launching intent; they are null when the caller left them out,
     * and they go unchanged to SelectMemberActivity.
     */
    private String total_amount;
    private String undiscount_amount;

    @Override
    protected int initViews() {
        return R.layout.activity_associator_code_seach;
    }

    @Override
    protected void initVariables() {
        total_amount = getIntent().getStringExtra("total_amount");
        undiscount_amount = getIntent().getStringExtra("undiscount_amount");
        TitleManager.showDefaultNoTitle(this, R.color.titleBackgroundColor);

        //对软键盘搜索键进行监听
        intoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false below leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String code = intoText.getText().toString();
                    // Empty input shows a prompt toast instead of sending a request.
                    if (!TextUtils.isEmpty(code)) {
                        getRequest(code);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.intomeag));
                    }
                }
                return false;
            }
        });


    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.black, R.id.saomiao, R.id.activity_associator_code_seach_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.black://返回
                hide();
                break;
            case R.id.saomiao://扫描二维码
                // The prompt text is stored in shared preferences under EWMTEXT before the scanner
                // starts, and onActivityResult clears it when a scan result comes back; request
                // code 0 is the one onActivityResult checks for.
                SharedPreferencesUtils.saveString(this, "EWMTEXT", "请扫描顾客的会员卡或优惠券");
                Intent intent = new Intent(this, BarCodeActivity.class);
                intent.putExtra("EWMTEXT", -1);
                startActivityForResult(intent, 0);
                break;
            case R.id.activity_associator_code_seach_:
                hide();
                break;
        }
    }

    /**
     * 获取扫描页面传回来的参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request 0 with the Constant.STARTUPEW result code counts as a scan;
        // any other result leaves the field and the preference untouched.
        if (requestCode == 0 && resultCode == Constant.STARTUPEW) {
            SharedPreferencesUtils.saveString(this, "EWMTEXT", "");
            // The scanned text is shown in the input field and then sent to getRequest, the same
            // path the keyboard search takes.
            intoText.setText("" + data.getStringExtra("data"));
            if (!TextUtils.isEmpty("" + data.getStringExtra("data"))) {
                getRequest("" + data.getStringExtra("data"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes, including on return from the scanner, focus is forced onto
        // the input and the soft keyboard is toggled.
        intoText.setFocusable(true);
        intoText.setFocusableInTouchMode(true);
        intoText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        // Puts the cursor after any existing text, so typing adds to the end instead of the start.
        Editable etext = intoText.getText();
        Selection.setSelection(etext, etext.length());
    }

    /**
     * Used both for the back icon and for taps on the root layout; closing goes through
     * MyActivityManager.
     */
    private void hide() {
        MyActivityManager.getAppManager().finishActivity(this);
    }

    /**
     * Any close that calls finish happens with a zero transition, so this screen leaves without an
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭窗体动画显示
        this.overridePendingTransition(0, 0);
    }

    /**
     * Holds the subscriber of a request so onDestroy can unsubscribe it; each call to getRequest
     * that gets past the network check overwrites it, so only the latest one is cancelled there.
     */
    private ProgressSubscriber progressSubscriber;

    /**
     * 获取会员信息
     *
     * @param code 会员码
     */
    private void getRequest(final String code) {
        // With no network the request is skipped with a toast, and progressSubscriber keeps its
        // previous value.
        if (!NetworkManage.isNetwork(this, false)) {
            ToastUtils.showShort(getResources().getString(R.string.networkNo));
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "正在获取会员信息", true, true,
                                                                 new ApiCallBack<DiscountBean>() {
                                                                     @Override
                                                                     public void onSucc(DiscountBean discountBean) {
                                                                         // A null bean does nothing: the screen stays open
                                                                         // and no message is shown.
                                                                         if (discountBean != null) {
                                                                             // On success the bean and both amounts go to
                                                                             // SelectMemberActivity, and this screen is closed
                                                                             // through MyActivityManager.
                                                                             Intent intent = new Intent(AssociatorCodeSeach_Activity.this, SelectMemberActivity.class);
                                                                             intent.putExtra("DiscountBean", discountBean);
                                                                             intent.putExtra("total_amount", total_amount);
                                                                             intent.putExtra("undiscount_amount", undiscount_amount);
                                                                             startActivity(intent);
                                                                             MyActivityManager.getAppManager().finishActivity(AssociatorCodeSeach_Activity.this);
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onFail() {
                                                                         ToastUtils.showShort(getResources().getString(R.string.requestFault));
                                                                     }

                                                                     @Override
                                                                     public void onMessage(int code, String message) {
                                                                         // An invalid-token code goes to
                                                                         // ApiManager.tokenInvalid; any other server message
                                                                         // is shown as it is in a toast.
                                                                         if (code == Constant.TOKENINVALID) {
                                                                             ApiManager.getInstance().tokenInvalid(AssociatorCodeSeach_Activity.this, code);
                                                                         } else {
                                                                             ToastUtils.showShort(message);
                                                                         }
                                                                     }
                                                                 });
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("code", code);

        // The request runs on an IO thread, and results are delivered on the main thread, where
        // the callbacks above start activities and show toasts.
        ApiManager.getInstance().get_Member_Info(paramsMap).subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing a request that is still pending keeps its callbacks from reaching the
        // destroyed activity.
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }
}
