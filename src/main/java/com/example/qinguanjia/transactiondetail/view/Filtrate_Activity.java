/*
 * Builds a transaction filter screen: it loads the available options from the server and shows
 * four groups (pay type, transaction type, order type, personnel) as grids of toggleable items,
 * plus a start and end time. loadData starts getRequest, whose success callback feeds showData.
 * showData fills the four lists, re-marks the items that arrived selected in the launching Intent,
 * and attaches or refreshes each grid's adapter. Grid taps flip an item's select flag and refresh
 * that grid; reset clears every flag and restores today's full-day range. Submit converts both
 * times to a dash-separated pattern, hands the four lists and times to ScreeningResults_Activity,
 * and closes this screen.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.net.ApiManager;
import com.example.qinguanjia.base.view.SwipeBack_BaseActivity;
import com.example.qinguanjia.lib.net.ApiCallBack;
import com.example.qinguanjia.lib.net.ProgressSubscriber;
import com.example.qinguanjia.lib.ui.widget.MyGridView;
import com.example.qinguanjia.lib.ui.widget.wheelview.SelectData;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.ExceptionManagerFragment;
import com.example.qinguanjia.lib.utils.MyActivityManager;
import com.example.qinguanjia.lib.utils.NetworkManage;
import com.example.qinguanjia.lib.utils.TitleManager;
import com.example.qinguanjia.lib.utils.ToastUtils;
import com.example.qinguanjia.lib.utils.listener.ExceptionButtonOnclickListener;
import com.example.qinguanjia.transactiondetail.adapter.FiltrateAdapter;
import com.example.qinguanjia.transactiondetail.bean.ElectBean;
import com.example.qinguanjia.transactiondetail.bean.FiltrateBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Filtrate_Activity extends SwipeBack_BaseActivity {
    @BindView(R.id.str_time)
    TextView strTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.pay_type_gridview)
    MyGridView payTypeGridview;
    @BindView(R.id.transaction_type_gridview)
    MyGridView transactionTypeGridview;
    @BindView(R.id.order_type_gridview)
    MyGridView orderTypeGridview;
    @BindView(R.id.personnel_gridview)
    MyGridView personnelGridview;
    /**
     * Holds the latest date picker popup; each tap on a time row replaces it with a new one seeded
     * from that row's current text.
     */
    private SelectData selectData;
    @BindView(R.id.pay_show)
    LinearLayout payShow;//支付方式显隐
    @BindView(R.id.tra_show)
    LinearLayout traShow;//交易类型显隐
    @BindView(R.id.ord_show)
    LinearLayout ordShow;//订单类型显隐
    @BindView(R.id.per_show)
    LinearLayout perShow;//从业人员显隐
    /**
     * Each list is passed to its grid's FiltrateAdapter. The tap handlers and reset change flags
     * in these lists before asking the adapter to refresh, and submit sends the lists with every
     * item and its flag.
     */
    private List<ElectBean> payTypeList = new ArrayList<>();
    private List<ElectBean> transactionTypeList = new ArrayList<>();
    private List<ElectBean> orderTypeList = new ArrayList<>();
    private List<ElectBean> personnelList = new ArrayList<>();
    private FiltrateAdapter payAdapter;
    private FiltrateAdapter transactionAdapter;
    private FiltrateAdapter orderAdapter;
    private FiltrateAdapter personnelAdapter;
    /**
     * Kept so onDestroy can unsubscribe the pending options request.
     */
    private ProgressSubscriber progressSubscriber;
    /**
     * Wires the title bar (back closes this screen, the right-hand button calls reset) and the
     * four grid item listeners. The grids have no adapters yet here, so taps only do something
     * once showData has filled the lists.
     */
    protected void initVariables() {
        TitleManager.showDefaultTitleBack(this,"筛选","重置",new TitleManager.TitleOclickListenerTwo(){

            @Override
            public void oneOnclick() {
                MyActivityManager.getAppManager().finishActivity(Filtrate_Activity.this);
            }

            @Override
            public void TwoOnclick() {
                reset();
            }
        });
        payTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The size guard ignores taps while the list is empty. A tap flips the tapped
                // item's flag, so a second tap deselects it, and payAdapter_n redraws the grid;
                // the other three grids toggle the same way.
                if(payTypeList!=null&&payTypeList.size()>0){
                    if(payTypeList.get(position).isSelect()){
                        payTypeList.get(position).setSelect(false);
                    }else{
                        payTypeList.get(position).setSelect(true);
                    }
                    payAdapter_n();
                }
            }
        });
        transactionTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(transactionTypeList!=null&&transactionTypeList.size()>0){
                    if(transactionTypeList.get(position).isSelect()){
                        transactionTypeList.get(position).setSelect(false);
                    }else{
                        transactionTypeList.get(position).setSelect(true);
                    }
                    transactionAdapter_n();
                }
            }
        });
        orderTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(orderTypeList!=null&&orderTypeList.size()>0){
                    if(orderTypeList.get(position).isSelect()){
                        orderTypeList.get(position).setSelect(false);
                    }else{
                        orderTypeList.get(position).setSelect(true);
                    }
                    orderAdapter_n();
                }
            }
        });

        personnelGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(personnelList!=null&&personnelList.size()>0){
                    if(personnelList.get(position).isSelect()){
                        personnelList.get(position).setSelect(false);
                    }else{
                        personnelList.get(position).setSelect(true);
                    }
                    personnelAdapter_n();
                }
            }
        });
    }

    //重置
    private void reset(){
        // Groups the four lists so one loop can clear every flag; a null or empty list is skipped.
        List<List<ElectBean>> reList=new ArrayList<>();
        reList.add(payTypeList);
        reList.add(transactionTypeList);
        reList.add(orderTypeList);
        reList.add(personnelList);
        for(int i = 0 ;i <reList.size();i++){
            List<ElectBean> list=reList.get(i);
            if(list!=null&&list.size()>0){
                for( ElectBean bean:list){
                    bean.setSelect(false);
                }
            }
        }
        // Restores the default range of today from 00:00 to 23:59, in the display pattern the
        // pickers and timeFormatting parse, with two spaces before the time.
        SimpleDateFormat sim= new SimpleDateFormat("yyyy年MM月dd日");
        String st=sim.format(new Date())+"  00:00";
        String et=sim.format(new Date())+"  23:59";
        strTime.setText(st);
        endTime.setText(et);
        // All four are refreshed because flags changed in every list; for a grid with no adapter
        // yet, this creates and attaches one instead.
        payAdapter_n();
        orderAdapter_n();
        transactionAdapter_n();
        personnelAdapter_n();
    }

    @Override
    protected void loadData() {
     getRequest();
    }

    //显示数据
    private void showData(FiltrateBean bean){
        // The launching Intent may carry earlier times under "strTime" and "endTrme" in the dash
        // pattern. A missing one falls back to today's 00:00 or 23:59, and a present one is turned
        // into the display pattern by timeFormatting1.
        String strT=getIntent().getStringExtra("strTime");
        String endT=getIntent().getStringExtra("endTrme");
        SimpleDateFormat sim= new SimpleDateFormat("yyyy年MM月dd日");
        String st=TextUtils.isEmpty(strT)
                ?sim.format(new Date())+"  00:00"
                :timeFormatting1(strT);
        String et=TextUtils.isEmpty(endT)
                ?sim.format(new Date())+"  23:59"
                :timeFormatting1(endT);
        strTime.setText(st);
        endTime.setText(et);
        // A group's section is shown only when the server sent items for it and is hidden
        // otherwise. Server items are appended, then judgeIsOpt marks those whose id was selected
        // in the Intent's list under the same key, so a reopened filter keeps earlier picks.
        if(bean.getPayTypeList()!=null&&bean.getPayTypeList().size()>0){
            payTypeList.addAll(bean.getPayTypeList());
            List<ElectBean> list=getIntent().getParcelableArrayListExtra("payTypeList");
            judgeIsOpt(payTypeList,list);
            payShow.setVisibility(View.VISIBLE);
        }else{
            payShow.setVisibility(View.GONE);
        }
        if(bean.getTransactionTypeList()!=null&&bean.getTransactionTypeList().size()>0){
            transactionTypeList.addAll(bean.getTransactionTypeList());
            List<ElectBean> list=getIntent().getParcelableArrayListExtra("transactionTypeList");
            judgeIsOpt(transactionTypeList,list);
            traShow.setVisibility(View.VISIBLE);
        }else{
            traShow.setVisibility(View.GONE);
        }
        if(bean.getOrderTypeList()!=null&&bean.getOrderTypeList().size()>0){
            orderTypeList.addAll(bean.getOrderTypeList());
            List<ElectBean> list=getIntent().getParcelableArrayListExtra("orderTypeList");
            judgeIsOpt(orderTypeList,list);
            ordShow.setVisibility(View.VISIBLE);
        }else{
            ordShow.setVisibility(View.GONE);
        }
        if(bean.getPersonnelList()!=null&&bean.getPersonnelList().size()>0){
            personnelList.addAll(bean.getPersonnelList());
            List<ElectBean> list=getIntent().getParcelableArrayListExtra("personnelList");
            judgeIsOpt(personnelList,list);
            perShow.setVisibility(View.VISIBLE);
        }else{
            perShow.setVisibility(View.GONE);
        }
        // Adapters are attached for every group, including hidden ones with empty lists.
        payAdapter_n();
        transactionAdapter_n();
        orderAdapter_n();
        personnelAdapter_n();
        showContentPage();
    }
    //支付方式适配器
    private void payAdapter_n(){
        if(payAdapter==null){
            payAdapter = new FiltrateAdapter(Filtrate_Activity.this,payTypeList);
            payTypeGridview.setAdapter(payAdapter);
        }else{
            payAdapter.notifyDataSetChanged();
        }
    }
    //交易类型适配器
    private void transactionAdapter_n(){
        if(transactionAdapter==null){
            transactionAdapter = new FiltrateAdapter(Filtrate_Activity.this,transactionTypeList);
            transactionTypeGridview.setAdapter(transactionAdapter);
        }else{
            transactionAdapter.notifyDataSetChanged();
        }
    }
    //订单类型适配器
    private void orderAdapter_n(){
        if(orderAdapter==null){
            orderAdapter = new FiltrateAdapter(Filtrate_Activity.this,orderTypeList);
            orderTypeGridview.setAdapter(orderAdapter);
        }else{
            orderAdapter.notifyDataSetChanged();
        }
    }
    //从业人员适配器
    private void personnelAdapter_n(){
        if(personnelAdapter==null){
            personnelAdapter = new FiltrateAdapter(Filtrate_Activity.this,personnelList);
            personnelGridview.setAdapter(personnelAdapter);
        }else{
            personnelAdapter.notifyDataSetChanged();
        }
    }
    //判断 那些选中
    private void judgeIsOpt(List<ElectBean> baseList,List<ElectBean> selectList){
        if(!(baseList!=null&&baseList.size()>0)||!(selectList!=null)){
            return;
        }
        for(ElectBean bean:selectList){
            if(bean.isSelect()){
                for(ElectBean be:baseList){
                    if(bean.getId().equals(be.getId())){
                        be.setSelect(true);
                    }
                }
            }
        }
    }



    @OnClick({R.id.str_time_onclick, R.id.end_time_onclick,R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            //开始时间
            case R.id.str_time_onclick:
                // showDate gives the picker null when the row text does not match the display
                // pattern.
                selectData = new SelectData(this,true,showDate(strTime.getText().toString(),"yyyy年MM月dd日  HH:mm"));
                selectData.showAtLocation(strTime, Gravity.BOTTOM, 0, 0);
                selectData.setDateClickListener(new SelectData.OnDateClickListener() {
                    @Override
                    public void onClick(String year, String month, String day, String hour, String min) {
                        strTime.setText(year+"年"+month+"月"+day+"日"+"  "+hour+":"+min);
                        long stTime=AppUtils.string_time(year+"年"+month+"月"+day+"日"+"  "+hour+":"+min,null);
                        long endTime1=AppUtils.string_time(endTime.getText().toString(),null);
                       // Picking a start later than the current end moves the end to 23:59 on the
                       // picked start day. For example, a start of 18:30 against an end of 09:00
                       // on that day makes the end 23:59 on that day.
                       if(endTime1<stTime){
                           endTime.setText(year+"年"+month+"月"+day+"日"+"  23:59");
                       }
                    }
                });
                break;
            //结束时间
            case R.id.end_time_onclick:
                selectData = new SelectData(this,true,showDate(endTime.getText().toString(),"yyyy年MM月dd日  HH:mm"));
                selectData.showAtLocation(endTime, Gravity.BOTTOM, 0, 0);
                selectData.setDateClickListener(new SelectData.OnDateClickListener() {
                    @Override
                    public void onClick(String year, String month, String day, String hour, String min) {
                        long stTime=AppUtils.string_time(strTime.getText().toString(),null);
                        long endTime1=AppUtils.string_time(year+"年"+month+"月"+day+"日"+"  "+hour+":"+min,null);
                        // The end is accepted only if it is strictly after the start. An equal or
                        // earlier pick leaves the row unchanged and shows a toast.
                        if(endTime1>stTime) {
                        endTime.setText(year+"年"+month+"月"+day+"日"+"  "+hour+":"+min);
                    }else{
                      ToastUtils.showShort("结束时间必须大于开始时间");
                    }
                    }
                });
                break;
                //提交
            case R.id.submit:
                // Both times go out in the "yyyy-MM-dd  HH:mm" pattern, which showData reads back
                // through timeFormatting1 when this screen is opened with these extras.
                String sTime=timeFormatting(strTime.getText().toString());
                String eTIme=timeFormatting(endTime.getText().toString());
                if(TextUtils.isEmpty(sTime)){
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                if(TextUtils.isEmpty(eTIme)){
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                Intent intent=new Intent(Filtrate_Activity.this, ScreeningResults_Activity.class);
                // The casts hold because all four fields are created as ArrayList instances.
                intent.putParcelableArrayListExtra("payTypeList",(ArrayList<? extends Parcelable>)payTypeList);
                intent.putParcelableArrayListExtra("transactionTypeList",(ArrayList<? extends Parcelable>)transactionTypeList);
                intent.putParcelableArrayListExtra("orderTypeList",(ArrayList<? extends Parcelable>)orderTypeList);
                intent.putParcelableArrayListExtra("personnelList",(ArrayList<? extends Parcelable>)personnelList);
                intent.putExtra("strTime",sTime);
                intent.putExtra("endTrme",eTIme);
                startActivity(intent);
                MyActivityManager.getAppManager().finishActivity(Filtrate_Activity.this);
                break;
        }
    }
    /**
     * Converts a display-pattern time to the dash pattern. Any exception from parsing or
     * formatting is caught and returns a fixed fallback string.
     */
    private String timeFormatting(String datetime){
        try {
            String time=AppUtils.time_string(AppUtils.string_time(datetime,"yyyy年MM月dd日  HH:mm"),"yyyy-MM-dd  HH:mm");
            return time;
        }catch (Exception e){
            return "s";
        }
    }
    /**
     * Does the reverse of timeFormatting, from the dash pattern to the display pattern, with the
     * same catch-all fallback.
     */
    private String timeFormatting1(String datetime){
        try {
            String time=AppUtils.time_string(AppUtils.string_time(datetime,"yyyy-MM-dd  HH:mm"),"yyyy年MM月dd日  HH:mm");
            return time;
        }catch (Exception e){
            return "s";
        }
    }



    /**
     * Shows the loading page first. If NetworkManage reports no connection, it shows the
     * no-network page and stops. Otherwise the get_Screen_List call runs on the io scheduler and
     * delivers its result on the main thread to progressSubscriber. Its callbacks show the
     * options, a no-conditions page for a null body, or an error page.
     */
    private void getRequest() {
        showExceptionPage("数据正在加载中...", 1);
        if ((!NetworkManage.isNetwork(this, false))) {
            showExceptionPage(getResources().getString(R.string.networkNo), 0);
            return;
        }
        progressSubscriber = ApiManager.getInstance().getRequest(this, "数据正在加载中", false, false,new ApiCallBack<FiltrateBean>() {
            @Override
            public void onSucc(FiltrateBean olnlineForRefundBean) {
                if(olnlineForRefundBean!=null){
                    showData(olnlineForRefundBean);
                }else{
                    showExceptionPage("暂无筛选条件", 0);
                }
            }

            @Override
            public void onFail() {
                showExceptionPage(getResources().getString(R.string.requestFault), 0);
            }

            @Override
            public void onMessage(int code, String msg) {
                // A server message first goes to tokenInvalid with its code, then its text is
                // shown on the error page.
                ApiManager.getInstance().tokenInvalid(Filtrate_Activity.this,code);
                showExceptionPage(msg, 0);
            }
        });
        ApiManager.getInstance().get_Screen_List().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(progressSubscriber);
    }
    /**
     * The retry button on any error page reruns the whole request, including the network check.
     */
    private ExceptionButtonOnclickListener mOnRetryListener = new ExceptionButtonOnclickListener() {
        @Override
        public void onclickLintener() {
            getRequest();
        }
    };

    /**
     * Code 1 means the loading page; any other code shows the error page with the retry listener.
     */
    private void showExceptionPage(String erroeMsg, int errorCode) {
        if (errorCode == 1) {
            ExceptionManagerFragment.showLoading(mRootView, erroeMsg);
        } else {
            ExceptionManagerFragment.showException(mRootView, erroeMsg, mOnRetryListener);
        }
    }

    @Override
    protected int initViews() {
        return R.layout.activity_filtrate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除绑定，取消界面对 progressSubscriber 的持有，防止内存泄漏
        if (progressSubscriber != null && !progressSubscriber.isUnsubscribed()) {
            progressSubscriber.unsubscribe();
        }
    }
    /**
     * Parses basetime with format, or with the display pattern when format is empty. Returns null
     * on any parse failure, such as text in the dash pattern.
     */
    private Date showDate(String basetime, String format){
        Date dates=null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TextUtils.isEmpty(format)?"yyyy年MM月dd日  HH:mm":format);
            dates = simpleDateFormat.parse(basetime);
            return dates;
        }catch (Exception e){
            return null;
        }

    }
}
