/*
 * Fills one ListView row for each CouponListBean and picks one of three blocks in the inflated
 * item by the entry's nativeType: -1 shows vip, -2 shows vip_itm, and any other value shows
 * itm_ka. getView inflates a row and finds its views only when no recycled row is given. It caches
 * them in a ViewHolder stored as the row's tag, and on reuse it only rebinds. The same getters
 * feed different views in each branch. For example, getCode is the phone text for -1 but an image
 * source for -2, and getEnd_time is the vip_zhe value for -2 but the end of the time range
 * otherwise.
 */
package com.example.qinguanjia.makecollections.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.ui.widget.CustomeWave;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.makecollections.bean.DiscountBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Discount_List_Adapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<DiscountBean.CouponListBean> items;
    private Context mContext;
    private LayoutInflater inflater = null;

    public Discount_List_Adapter(Context context, List<DiscountBean.CouponListBean> items) {
        this.items = items;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        final ViewHolder holder;
        // A null view means the ListView has no row to recycle, so one is inflated and all its
        // views are looked up once. Otherwise the holder stored in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.discount_list_itm, null);
            holder.vip = view.findViewById(R.id.vip);
            holder.hudu = view.findViewById(R.id.hudu);
            holder.heading = view.findViewById(R.id.heading);
            holder.name = view.findViewById(R.id.name);
            holder.phone = view.findViewById(R.id.phone);
            holder.chuzhi = view.findViewById(R.id.chuzhi);
            holder.money = view.findViewById(R.id.money);
            holder.select_true1 = view.findViewById(R.id.select_true1);
            holder.vip_itm = view.findViewById(R.id.vip_itm);
            holder.card_background = view.findViewById(R.id.card_background);
            holder.vip_img = view.findViewById(R.id.vip_img);
            holder.vip_title = view.findViewById(R.id.vip_title);
            holder.vip_name = view.findViewById(R.id.vip_name);
            holder.vip_zhe = view.findViewById(R.id.vip_zhe);
            holder.zhe = view.findViewById(R.id.zhe);
            holder.vip_code = view.findViewById(R.id.vip_code);
            holder.itm_ka = view.findViewById(R.id.itm_ka);
            holder.itm_kaleft = view.findViewById(R.id.itm_kaleft);
            holder.money_ka = view.findViewById(R.id.money_ka);
            holder.use_type = view.findViewById(R.id.use_type);
            holder.itm_karigjt = view.findViewById(R.id.itm_karigjt);
            holder.name_ka = view.findViewById(R.id.name_ka);
            holder.content = view.findViewById(R.id.content);
            holder.time = view.findViewById(R.id.time);
            holder.type = view.findViewById(R.id.type);
            holder.select_true = view.findViewById(R.id.select_true);
            holder.wave = view.findViewById(R.id.wave);
            // The tag ties the row to its holder, and that link is what lets the reuse branch skip
            // every findViewById.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each branch sets the visibility of all three blocks, because a recycled row may still
        // show the block of the entry it held before.
        if (items.get(position).getNativeType() == -1) {
            //会员卡
            holder.vip.setVisibility(View.VISIBLE);
            holder.itm_ka.setVisibility(View.GONE);
            holder.vip_itm.setVisibility(View.GONE);

            // The string form of getCoupon_id is passed to FrecsoUtils.loadImage for the heading
            // view, so a null coupon_id throws here.
            FrecsoUtils.loadImage(items.get(position).getCoupon_id().toString(), holder.heading);
            if (!TextUtils.isEmpty(items.get(position).getId())){
                holder.name.setText(items.get(position).getId());
            }
            if (!TextUtils.isEmpty(items.get(position).getCode())){
                holder.phone.setText(items.get(position).getCode());
            }
            if (!TextUtils.isEmpty(items.get(position).getStart_time())){
                holder.money.setText(items.get(position).getStart_time());
            }
        } else if (items.get(position).getNativeType() == -2) {
            //次卡
            holder.vip.setVisibility(View.GONE);
            holder.itm_ka.setVisibility(View.GONE);
            holder.vip_itm.setVisibility(View.VISIBLE);

            // The vip_itm background is rounded by the x10 dimension. It is filled with the
            // entry's colour, or with grey "#a7a8a9" when isHave_No_Choice is true. The coupon
            // branch applies the same rule to itm_kaleft.
            AppUtils.setRadius_background(mContext.getResources().getDimension(R.dimen.x10), items.get(position).isHave_No_Choice() ? "#a7a8a9" : items.get(position).getColor().toString(), holder.vip_itm);
            // A non-empty id string means there is an overlay. card_background loads it and hudu
            // gets a rounded, translucent "#20000000" layer. An empty id hides both.
            if (!TextUtils.isEmpty(items.get(position).getId().toString())) {//有无浮层
                FrecsoUtils.loadImage(items.get(position).getId().toString(), holder.card_background);
                holder.card_background.setVisibility(View.VISIBLE);
                AppUtils.setRadius_background(mContext.getResources().getDimension(R.dimen.x10), "#20000000", holder.hudu);
                holder.hudu.setVisibility(View.VISIBLE);
            } else {
                holder.card_background.setVisibility(View.GONE);
                holder.hudu.setVisibility(View.GONE);
            }
            FrecsoUtils.loadImage(items.get(position).getCode().toString(), holder.vip_img);
            holder.vip_title.setText(AppUtils.emptyIfNull(items.get(position).getSub_title()));
            holder.vip_name.setText(AppUtils.emptyIfNull(items.get(position).getStart_time()));
            try{
                                // getEnd_time is parsed as a number. "10" or "10.0" equals 10 and
                                // hides zhe, while "8.5" shows zhe with the raw string in vip_zhe.
                                // A null or non-numeric value throws, and the catch hides zhe as
                                // well.
                                if (Double.parseDouble(items.get(position).getEnd_time())  == 10){
                                    holder.zhe.setVisibility(View.GONE);
                                }else{
                                    holder.vip_zhe.setText(AppUtils.emptyIfNull(items.get(position).getEnd_time()));
                                    holder.zhe.setVisibility(View.VISIBLE);
                                }
            }catch (Exception e){
                holder.zhe.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(items.get(position).getTitle())) {
                holder.vip_code.setText(items.get(position).getTitle());
            }
            // Both cases set visibility, so a recycled row never keeps the selection mark of its
            // previous entry.
            if (items.get(position).isSelecttrue()){
                holder.select_true1.setVisibility(View.VISIBLE);
            }else{
                holder.select_true1.setVisibility(View.GONE);
            }
        } else {
            //优惠券
            holder.vip.setVisibility(View.GONE);
            holder.itm_ka.setVisibility(View.VISIBLE);
            holder.vip_itm.setVisibility(View.GONE);
            // Here the corner radius comes from AppUtils.dip2px(5) instead of a dimension
            // resource.
            AppUtils.setRadius_background(AppUtils.dip2px(5), items.get(position).isHave_No_Choice() ? "#a7a8a9" : items.get(position).getColor().toString(), holder.itm_kaleft);
            // The string form of getType picks what the value area shows. "DISCOUNT" shows
            // getDiscount and "CASH" shows getReduce_cost, each with a type label at font_sizeY60.
            // "GIFT" hides the label and shows a fixed text at the smaller font_sizeY42.
            if (!TextUtils.isEmpty(items.get(position).getType().toString()) && items.get(position).getType().toString().equals("DISCOUNT")) {
                holder.type.setText("折");
                holder.type.setVisibility(View.VISIBLE);
                holder.money_ka.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_sizeY60));
                holder.money_ka.setText(AppUtils.emptyIfNull(items.get(position).getDiscount()));
            } else if (!TextUtils.isEmpty(items.get(position).getType().toString()) && items.get(position).getType().toString().equals("CASH")) {
                holder.type.setText("元");
                holder.type.setVisibility(View.VISIBLE);
                holder.money_ka.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_sizeY60));
                holder.money_ka.setText(AppUtils.emptyIfNull(items.get(position).getReduce_cost()));
            } else if (!TextUtils.isEmpty(items.get(position).getType().toString()) && items.get(position).getType().toString().equals("GIFT")) {
                holder.type.setVisibility(View.GONE);
                holder.money_ka.setText("兑换券");
                holder.money_ka.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_sizeY42));
            } else {
                // Any other type hides every block, so the row shows no content even though the
                // texts below are still set.
                holder.type.setVisibility(View.GONE);
                holder.vip.setVisibility(View.GONE);
                holder.itm_ka.setVisibility(View.GONE);
                holder.vip_itm.setVisibility(View.GONE);
            }
            holder.use_type.setText(AppUtils.emptyIfNull(items.get(position).getLeast_cost_title()));
            holder.name_ka.setText(AppUtils.emptyIfNull(items.get(position).getTitle()));
            holder.content.setText(AppUtils.emptyIfNull(items.get(position).getSub_title()));
            // Start and end are each passed through AppUtils.emptyIfNull and joined with a hyphen,
            // so "A" and "B" give "A-B".
            holder.time.setText(AppUtils.emptyIfNull(items.get(position).getStart_time()) + "-" + AppUtils.emptyIfNull(items.get(position).getEnd_time()));
            // Setting both states keeps recycled rows from carrying over a stale select_true mark.
            if (items.get(position).isSelecttrue()) {
                holder.select_true.setVisibility(View.VISIBLE);
            } else {
                holder.select_true.setVisibility(View.GONE);
            }

        }
        return view;
    }

    public class ViewHolder {
        LinearLayout vip;//会员卡
        View hudu;
        SimpleDraweeView heading;
        TextView name;
        TextView phone;
        TextView chuzhi;
        TextView money;
        ImageView select_true1;

        LinearLayout zhe;
        RelativeLayout vip_itm;//次卡
        SimpleDraweeView card_background;
        SimpleDraweeView vip_img;
        TextView vip_title;
        TextView vip_name;
        TextView vip_zhe;
        TextView vip_code;

        RelativeLayout itm_ka;
        RelativeLayout itm_kaleft;
        TextView money_ka;
        TextView use_type;
        RelativeLayout itm_karigjt;
        TextView name_ka;
        TextView content;
        TextView time;
        TextView type;
        ImageView select_true;
        CustomeWave wave;


    }

    /**
     * 按 x400 尺寸设置宽度，高度为宽度的 11/17
     *
     * @param view
     */
    private void stepWidth_height(View view) {
        // Whichever branch runs, the width becomes the x400 size and the height is 11/17 of it.
        // For example, a 400 px dimension gives a width of 400 and a height of 4400 / 17 = 258
        // after integer division. The screen width only feeds the comparison.
        int height = (int) mContext.getResources().getDimension(R.dimen.x400);
        int width = AppUtils.getScreenWidth();
        ViewGroup.LayoutParams para = view.getLayoutParams();
        if (width > height) {
            para.width = height;
            para.height = (height * 11) / 17;
        } else {
            para.width = height;
            para.height = (height * 11) / 17;
        }
        view.setLayoutParams(para);
    }
}
