/*
 * Runs a merchant-order search screen that switches between a saved search history and an embedded
 * order list fragment. Typing shows the history panel and reloads it from SharedPreferences;
 * submitting from the keyboard or tapping a history tag hides the panel, closes the keyboard and
 * passes the text to the fragment. History is stored as a Gson JSON array with the newest entry
 * last. The in-memory list the adapter shows holds it reversed, newest first, so every read and
 * write reverses around the conversion. Static helpers switch the status-bar icon colour, either
 * through reflection on window parameters or through the platform flag.
 */
package com.example.qinguanjia.merchantorder.view;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.merchantorder.adapter.SeacherHistoryrAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MerchantOrderSerchActivity extends SwipeBack_BaseActivity {


    @BindView(R.id.back_cancle)
    TextView backCancle;
    @BindView(R.id.into_text)
    EditText intoText;
    @BindView(R.id.top1)
    RelativeLayout top1;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    /**
     * Created once in initVariables and reused for every search; later searches call getData on it
     * instead of replacing it.
     */
    private MerchantOrderFragment merchantOrderFragment;
    @BindView(R.id.searchHistoryList)
    RecyclerView searchHistoryList;
    @BindView(R.id.searchHistoryLinearLayout)
    LinearLayout searchHistoryLinearLayout;
    @BindView(R.id.orderListFrameLayout)
    FrameLayout orderListFrameLayout;

    private SeacherHistoryrAdapter seacherHistoryrAdapter;
    /**
     * Preferences key under which the JSON history array is kept.
     */
    private String SEACHERHISTIRY = "SEACHERHISTIRY";  //搜索历史
    /**
     * Newest-first history; the adapter wraps this same list instance, so it is always changed in
     * place with clear and addAll and never reassigned.
     */
    private List<String> seacherList = new ArrayList<>();
    @Override
    protected int initViews() {
        return R.layout.activity_merchant_order_serch;
    }

    @Override
    protected void initVariables() {
        TitleManager.showDefaultNoTitle(this, R.color.white);
        StatusBarLightMode(MerchantOrderSerchActivity.this, 3);
        // Makes the keyboard show a search action; the listener below treats any editor action as
        // a submit and returns true to consume it.
        intoText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        intoText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String s = intoText.getText().toString();
                // Only non-empty text is searched and recorded; empty input shows a hint toast and
                // leaves the current panel as it is.
                if (!TextUtils.isEmpty(s)) {
                    showSeacherSu(s);
                    // Runs after the search starts, so the history list is refreshed while its
                    // panel is already hidden.
                    setSeacherHistiryList(s);
                } else {
                    ToastUtils.showShort("订单编号、拼团号、收货人姓名或手机号不能为空");
                }
                return true;
            }
        });

        intoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every edit, switching back to the history panel and rereading it from
                // preferences, so results stay hidden until the next submit.
                showSeacher();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Attached once at start-up; commit only schedules the transaction, and the null check in
        // showSeacherSu covers a missing fragment.
        merchantOrderFragment = MerchantOrderFragment.newInstance("-1");
        fm = getSupportFragmentManager();
        transaction = fm.beginTransaction();
        transaction.replace(R.id.orderListFrameLayout,merchantOrderFragment);
        transaction.commit();
    }

    @Override
    protected void loadData() {
        // The screen opens with the history panel visible.
        showSeacher();
    }

    @OnClick(R.id.back_cancle)
    public void onViewClicked() {
        finish();
    }


    private void notifyDataSetChangedSeacher() {
        // Builds the list on the first call only; later calls just refresh, because the adapter
        // already wraps seacherList.
        if (seacherHistoryrAdapter == null) {
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            // Wrapping rows let history tags flow onto as many lines as they need.
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
            searchHistoryList.setLayoutManager(flexboxLayoutManager);
            seacherHistoryrAdapter = new SeacherHistoryrAdapter(seacherList);
            searchHistoryList.setAdapter(seacherHistoryrAdapter);

            seacherHistoryrAdapter.setOnItemClickListener(new SeacherHistoryrAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemOnLongClick(View view, int position) {
                    // A long press deletes that entry and saves the shortened history.
                    deleteSeacherHistiryList(position);
                }

                @Override
                public void onItemOnClick(View view, int position) {
                    // Tapping a tag reruns that search without reordering the history or changing
                    // the search box.
                    showSeacherSu(seacherList.get(position));
                }
            });
        } else {
            seacherHistoryrAdapter.notifyDataSetChanged();
        }

    }

    private void showSeacherSu(String text) {
        searchHistoryLinearLayout.setVisibility(View.GONE);
        orderListFrameLayout.setVisibility(View.VISIBLE);
        AppUtils.closeInputMethod(this);
        if (merchantOrderFragment != null) {
            // Passes only the search text; the other two arguments are always null from this
            // screen.
            merchantOrderFragment.getData(text,null,null);
        }
    }

    private void showSeacher() {
        searchHistoryLinearLayout.setVisibility(View.VISIBLE);
        orderListFrameLayout.setVisibility(View.GONE);
        getSeacherHistiryList();
    }

    /**
     * 获取搜索历史
     */
    private void getSeacherHistiryList() {
        //取出存到SharedPreference的字符串，如果SharedPreference无记录，为NULL
        String histiry = String.valueOf(SharedPreferencesUtils.getString(MerchantOrderSerchActivity.this, SEACHERHISTIRY, null));
        // Cleared first so that a missing or empty record leaves an empty list instead of stale
        // entries.
        seacherList.clear();
        // String.valueOf turns a null preference value into the text "null", so both checks are
        // needed.
        if (!TextUtils.isEmpty(histiry) && !histiry.equals("null")) {
            AppUtils.Log("获取到的搜索历史：" + histiry);
            //Gson将json字符串还原为List<String>类型
            List<String> seacherLists = new Gson().fromJson(histiry, new TypeToken<List<String>>() {
            }.getType());
            // Gson can return null, for example for the JSON literal null, so the result is
            // checked before copying.
            if (seacherLists != null && seacherLists.size() > 0) {
                seacherList.addAll(seacherLists);
            }
            //将list反转，保持第一条记录为最近记录
            Collections.reverse(seacherList);
        }
        //更新显示
        notifyDataSetChangedSeacher();
    }

    /**
     * 添加搜索历史
     *
     * @param searchWord
     */
    private void setSeacherHistiryList(String searchWord) {
        //用于将list转换为json字符串
        Gson gson = new Gson();
        //将原来的数据反转，保持添加进去的文字为第一条记录
        Collections.reverse(seacherList);
        //把搜索框新添加的文字添加到list这个集合里面去
        seacherList.add(searchWord);
        //再反转，新添加的文字成为第一条记录
        Collections.reverse(seacherList);

        //去除重复的数据
        //建立一个空的Set容器
        Set<String> temp = new HashSet<>();
        //建立一个空的List容器
        List<String> list = new ArrayList<>();
        //遍历这个List容器，该容器中含有重复的数据
        for (String str : seacherList) {
            //将容器里面的数据一条一条的放入Set容器里面，Set容器里面不能装有相同的数据，所以重复的数据不会被放置进去
            if (temp.add(str)) {
                //如果放进去成功的话，说明该条数据没有重复，将这条数据放置在list里面
                list.add(str);
            }
        }
        //清空原来的list集合
        seacherList.clear();
        //将没有重复内容的List集合加进去
        seacherList.addAll(list);
        //将原List反转，添加过来的放在最后，反转之后就到了第一条
        Collections.reverse(seacherList);

        //存储搜索记录到SharedPreference
        //将list转换为json字符串
        String newSeacherLists = gson.toJson(seacherList);
        // Example: memory [b,a] reverses to [a,b], adding b gives [a,b,b], reversing gives
        // [b,b,a], and dedup keeps first occurrences, giving [b,a]. Then [a,b] is saved and [b,a]
        // is shown, so a repeated term moves to the front without a duplicate.
        AppUtils.Log("储存的搜索记录：" + newSeacherLists);
        // The whole array is rewritten on every search; nothing here limits its length.
        SharedPreferencesUtils.saveString(MerchantOrderSerchActivity.this, SEACHERHISTIRY, newSeacherLists);

        //反转数据，保持原来的list集合显示的顺序
        Collections.reverse(seacherList);
        //更新显示
        notifyDataSetChangedSeacher();
    }


    /**
     * 删除搜索历史
     *
     * @param position
     */
    private void deleteSeacherHistiryList(int position) {
        // Ignores calls when the history is empty.
        if (seacherList != null && seacherList.size() > 0) {
            Gson gson = new Gson();
            // The adapter position is used directly as the index, because the adapter displays
            // this same list.
            seacherList.remove(position);
            //存储时保持最近记录在最后，与添加时的顺序一致
            Collections.reverse(seacherList);
            // Serialises in stored order, newest last; the next reverse restores newest-first
            // order for display.
            String newSeacherLists = gson.toJson(seacherList);
            Collections.reverse(seacherList);
            SharedPreferencesUtils.saveString(MerchantOrderSerchActivity.this, SEACHERHISTIRY, newSeacherLists);
        }
        //更新显示
        notifyDataSetChangedSeacher();
    }

    // 修改状态栏颜色
    public static void StatusBarLightMode(Activity activity, int type) {
        // Type 1 and type 2 use the reflective helpers, type 3 uses platform flags, and any other
        // value does nothing; this activity passes 3.
        if (type == 1) {
            MIUISetStatusBarLightMode(activity, true);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 3) {
            // The light-status-bar flag gives dark icons, and layout-fullscreen lets content draw
            // under the status bar.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    // 修改状态栏颜色
    public static void StatusBarDarkMode(Activity activity, int type) {
        if (type == 1) {
            MIUISetStatusBarLightMode(activity, false);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 3) {
            // Zero clears every system UI visibility flag, not just the light-status-bar one.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 设置Flyme状态栏字体图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Stays false unless every reflective step succeeds; any exception is swallowed.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Looks up a static bit constant and an instance flags field by name; if either is
                // absent, getDeclaredField throws and the window is left unchanged.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is read from the static field, so no instance is needed.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Dark sets the bit; otherwise the bit is cleared and all other flags are
                    // kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited params take effect only when they are written back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }

    /**
     * 设置MIUI状态栏字体图标颜色
     *
     * @param activity
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                int darkModeFlag = 0;
                // forName throws if the class is absent, which returns false and skips the
                // platform step below.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags(value, mask) changes only the bits in mask, so passing the flag
                // twice sets it, and passing 0 with the flag clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                return false;
            }

            try {

                // The platform light-status-bar flag needs API 23; a failure here is swallowed and
                // does not change result.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }

            } catch (Exception e) {

            }
        }
        return result;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Overwrites the "KEYWORD" preference with null when this screen is destroyed.
        SharedPreferencesUtils.saveString(MerchantOrderSerchActivity.this, "KEYWORD", null);
    }
}
