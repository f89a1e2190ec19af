/*
 * Renders a chat conversation as list rows, each laid out either on the left or on the right.
 * getView inflates message_itm only when there is no recycled row to reuse, and it caches the
 * child views in a ViewHolder stored as the row's tag. is_oneself picks the side. The left side
 * takes its name and avatar from the constructor arguments, and the right side reads SERVICE_NAME
 * and SERVICE_AVATAR from SharedPreferences. message_type selects the text, image or goods bubble.
 * state and time decide whether a time header, a failure icon or a spinner appears. Clicks are
 * passed to MsgItmOnclickListeners by position, or they open PhotoViewerActivity.
 */
package com.example.qinguanjia.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.chat.bubble.BubbleLayout;
import com.example.qinguanjia.chat.greendao.bean.Message;
import com.example.qinguanjia.chat.view.TimeFormatting;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.lib.utils.SharedPreferencesUtils;
import com.example.qinguanjia.lib.view.PhotoViewerActivity;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty list with the caller's list reference, so the adapter
     * reads whatever that list holds at bind time.
     */
    private List<Message> list = new ArrayList<>();
    private Context mContext;
    private ArrayList<String> showImg = new ArrayList<>();
    private String userName, userAvatar;
    /**
     * This field and the three after it are scratch slots that setSimpleDraweeView_loading
     * overwrites on every call. No row keeps its own copy.
     */
    RoundingParams roundingParams;
    private MsgItmOnclickListeners msgItmOnclickListeners;

    private GenericDraweeHierarchyBuilder hierarchyBuilder;
    private AnimationDrawable animationDrawable;
    private Drawable drawable;

    public MessageAdapter(Context mContext, List<Message> list, String userName,
                          String userAvatar, MsgItmOnclickListeners msgItmOnclickListeners) {
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.mContext = mContext;
        this.list = list;
        this.msgItmOnclickListeners = msgItmOnclickListeners;
    }

    /**
     * Rows bound earlier keep the old picture. The left avatar click handler reads this field when
     * tapped, so it opens the new address at once.
     */
    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when messages are inserted or
        // removed.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up only once for this row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_itm, null);
            holder.left_itm = (RelativeLayout) convertView.findViewById(R.id.left_itm);
            holder.left_img = (SimpleDraweeView) convertView.findViewById(R.id.left_img);
            holder.left_name = (TextView) convertView.findViewById(R.id.left_name);
            holder.left_text = (TextView) convertView.findViewById(R.id.left_text);
            holder.right_itm = (RelativeLayout) convertView.findViewById(R.id.right_itm);
            holder.right_img = (SimpleDraweeView) convertView.findViewById(R.id.right_img);
            holder.right_name = (TextView) convertView.findViewById(R.id.right_name);
            holder.right_text = (TextView) convertView.findViewById(R.id.right_text);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.mesg_fall = (ImageView) convertView.findViewById(R.id.mesg_fall);
            holder.msg_progressbar = (ProgressBar) convertView.findViewById(R.id.msg_progressbar);
            //图片
            holder.left_msg_img = (SimpleDraweeView) convertView.findViewById(R.id.left_msg_img);
            holder.right_msg_img = (SimpleDraweeView) convertView.findViewById(R.id.right_msg_img);
            holder.left_msgLongOnclick = (BubbleLayout) convertView.findViewById(R.id.left_msgLongOnclick);
            holder.left_imgLongOnclick = (BubbleLayout) convertView.findViewById(R.id.left_imgLongOnclick);
            holder.right_msgLongOnclick = (BubbleLayout) convertView.findViewById(R.id.right_msgLongOnclick);
            holder.right_imgLongOnclick = (BubbleLayout) convertView.findViewById(R.id.right_imgLongOnclick);
            // 左侧商品
            holder.left_gooodsLongOnclick = (BubbleLayout) convertView.findViewById(R.id.left_gooodsLongOnclick);
            holder.left_goods_img = (SimpleDraweeView) convertView.findViewById(R.id.left_goods_img);
            holder.left_goods_name = (TextView) convertView.findViewById(R.id.left_goods_name);
            holder.left_goods_price = (TextView) convertView.findViewById(R.id.left_goods_price);
            // 右侧商品
            holder.right_goodsLongOnclick = (BubbleLayout) convertView.findViewById(R.id.right_goodsLongOnclick);
            holder.right_goods_img = (SimpleDraweeView) convertView.findViewById(R.id.right_goods_img);
            holder.right_goods_name = (TextView) convertView.findViewById(R.id.right_goods_name);
            holder.right_goods_price = (TextView) convertView.findViewById(R.id.right_goods_price);
            // Links inside text bubbles are detected only when AppUtils.isPos reports false. The
            // mask is set once per inflated row.
            if (!AppUtils.isPos(mContext)) {
                holder.left_text.setAutoLinkMask(Linkify.ALL);// 设置自动链接
                holder.right_text.setAutoLinkMask(Linkify.ALL);
            }
            // The holder is stored as the tag, so the else branch below can reuse it without
            // calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // 判断是否显示时间
        if (list.get(position).getState() == 0 || TextUtils.isEmpty(list.get(position).getTime())) {
            // A state of 0, or an empty time, always hides the header.
            holder.time.setVisibility(View.GONE);
        } else {
            // After the first row, a header appears only when this message and the previous one
            // are more than 180000 ms (3 minutes) apart. For example, gaps of 179000 ms hide it
            // and 181000 ms show it.
            if (position != 0) {
                if (!TextUtils.isEmpty(list.get(position - 1).getTime()) &&
                        Math.abs(
                                Long.parseLong(list.get(position).getTime()) - Long.parseLong(list.get(position - 1).getTime())
                        ) > 1000 * 60 * 3) {
                    // If formatting the time throws, the header is hidden instead of showing stale
                    // text from a recycled row.
                    try {
                        holder.time.setVisibility(View.VISIBLE);
                        holder.time.setText(TimeFormatting.getNewChatTimeMessagerActivity(Long.parseLong(list.get(position).getTime())));
                    } catch (Exception e) {
                        holder.time.setVisibility(View.GONE);
                    }
                } else {
                    holder.time.setVisibility(View.GONE);
                }
            } else {
                // The first row shows its time whenever it has one and its state is not 0.
                try {
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(TimeFormatting.getNewChatTimeMessagerActivity(Long.parseLong(list.get(position).getTime())));
                } catch (Exception e) {
                    holder.time.setVisibility(View.GONE);
                }
            }
        }

        if (!list.get(position).is_oneself()) {
            // If message_type is empty or not text, img or goods, none of the branches below run.
            // The bubble visibility then stays as the recycled row left it.
            holder.left_itm.setVisibility(View.VISIBLE);
            holder.right_itm.setVisibility(View.GONE);
            holder.left_name.setText(userName);
            FrecsoUtils.loadImage(userAvatar, holder.left_img);

            // 判断消息类型
            if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("text")) {
                //如果是文字类型
                holder.left_msgLongOnclick.setVisibility(View.VISIBLE);
                holder.left_imgLongOnclick.setVisibility(View.GONE);
                holder.left_gooodsLongOnclick.setVisibility(View.GONE);
                // Text content goes through AppUtils.getBase64 before it is displayed.
                holder.left_text.setText(AppUtils.getBase64(list.get(position).getContext()));
            } else if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("img")) {
                //如果是图片类型
                holder.left_msgLongOnclick.setVisibility(View.GONE);
                holder.left_imgLongOnclick.setVisibility(View.VISIBLE);
                holder.left_gooodsLongOnclick.setVisibility(View.GONE);
                // The placeholder hierarchy is installed before loadImage, so the loading
                // animation shows while the thumbnail arrives.
                setSimpleDraweeView_loading(mContext, holder.left_msg_img);
                FrecsoUtils.loadImage(list.get(position).getImg_min(), holder.left_msg_img);
                // The view is sized from the stored image dimensions, capped by
                // setSimpleDraweeView_wh.
                setSimpleDraweeView_wh(holder.left_msg_img, list.get(position).getImg_width(), list.get(position).getImg_height());
            } else if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("goods")) {
                // 如果是商品类型
                holder.left_msgLongOnclick.setVisibility(View.GONE);
                holder.left_imgLongOnclick.setVisibility(View.GONE);
                holder.left_gooodsLongOnclick.setVisibility(View.VISIBLE);
                // emptyIfNull lets missing goods fields render as blank instead of failing
                // setText.
                holder.left_goods_name.setText(AppUtils.emptyIfNull(list.get(position).getGoods_name()));
                holder.left_goods_price.setText(AppUtils.emptyIfNull(list.get(position).getGoods_price()));
                FrecsoUtils.loadImage(list.get(position).getGoods_img(), holder.left_goods_img);
            }


        } else {
            holder.left_itm.setVisibility(View.GONE);
            holder.right_itm.setVisibility(View.VISIBLE);
            // The right side's avatar and name come from SharedPreferences, not from the
            // constructor arguments.
            FrecsoUtils.loadImage(SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_AVATAR", ""), holder.right_img);
            holder.right_name.setText(SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_NAME", ""));

            // 判断消息类型
            if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("text")) {

                holder.right_msgLongOnclick.setVisibility(View.VISIBLE);
                holder.right_imgLongOnclick.setVisibility(View.GONE);
                holder.right_goodsLongOnclick.setVisibility(View.GONE);

                holder.right_text.setText(AppUtils.getBase64(list.get(position).getContext()));
            } else if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("img")) {
                //如果是图片类型
                holder.right_msgLongOnclick.setVisibility(View.GONE);
                holder.right_imgLongOnclick.setVisibility(View.VISIBLE);
                holder.right_goodsLongOnclick.setVisibility(View.GONE);
                setSimpleDraweeView_loading(mContext, holder.right_msg_img);
                // For state -1 the thumbnail address is not used when loading the image.
                if (list.get(position).getState() == -1) {
                    FrecsoUtils.loadImage("", holder.right_msg_img);
                } else {
                    FrecsoUtils.loadImage(list.get(position).getImg_min(), holder.right_msg_img);
                }
                setSimpleDraweeView_wh(holder.right_msg_img, list.get(position).getImg_width(), list.get(position).getImg_height());
            } else if (!TextUtils.isEmpty(list.get(position).getMessage_type()) && list.get(position).getMessage_type().equals("goods")) {
                // 如果是商品类型
                holder.right_msgLongOnclick.setVisibility(View.GONE);
                holder.right_imgLongOnclick.setVisibility(View.GONE);
                holder.right_goodsLongOnclick.setVisibility(View.VISIBLE);
                holder.right_goods_name.setText(AppUtils.emptyIfNull(list.get(position).getGoods_name()));
                holder.right_goods_price.setText(AppUtils.emptyIfNull(list.get(position).getGoods_price()));
                FrecsoUtils.loadImage(list.get(position).getGoods_img(), holder.right_goods_img);
            }

            // 判断是不是发送失败的
            if (list.get(position).getState() == 2 || (list.get(position).getState() == 0 && sendFall(list.get(position).getTime()))) {
                //发送失败
                holder.mesg_fall.setVisibility(View.VISIBLE);
                // The failure icon shows for state 2, or for state 0 once sendFall reports more
                // than ten minutes. For example, a state-0 message sent 11 minutes ago shows the
                // icon, and one sent 5 minutes ago falls through to the spinner branch.
                holder.msg_progressbar.setVisibility(View.GONE);
            } else if (list.get(position).getState() == 3) {
                // State 3, like any state not matched above, hides both the icon and the spinner.
                holder.mesg_fall.setVisibility(View.GONE);
                holder.msg_progressbar.setVisibility(View.GONE);
            } else if (list.get(position).getState() == 0) {
                //在发送中
                holder.mesg_fall.setVisibility(View.GONE);
                // Only a state-0 message that is still within ten minutes of its time shows the
                // spinner.
                holder.msg_progressbar.setVisibility(View.VISIBLE);
            } else {
                holder.mesg_fall.setVisibility(View.GONE);
                holder.msg_progressbar.setVisibility(View.GONE);
            }

            // 发送失败图标的点击事件
            holder.mesg_fall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msgItmOnclickListeners != null) {
                        // position is captured as final. The listener is set again on every bind,
                        // so a recycled row reports its current position.
                        msgItmOnclickListeners.fallOnclick(position);
                    }
                }
            });

        }

        // This listener is attached on every row, even when the right bubble is hidden. Returning
        // false reports the long press as not consumed.
        holder.right_msgLongOnclick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (msgItmOnclickListeners != null) {
                    msgItmOnclickListeners.msgLongOnclick(position);
                }
                return false;
            }
        });
        //头像的点击事件
        holder.left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar is opened only when userAvatar is non-empty, read at the moment of
                // the tap.
                if (!TextUtils.isEmpty(userAvatar)) {
                    PhotoViewerActivity.startActivity(mContext, userAvatar);
                }
            }
        });
        holder.left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read at click time, so a changed service avatar opens without
                // rebinding.
                String serviceAvatar = SharedPreferencesUtils.getString(AppUtils.getContext(), "SERVICE_AVATAR", "");
                if (!TextUtils.isEmpty(serviceAvatar)) {
                    PhotoViewerActivity.startActivity(mContext, serviceAvatar);
                }
            }
        });
        holder.right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.left_msg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-size image opens only when img_original is non-empty.
                if (!TextUtils.isEmpty(list.get(position).getImg_original())) {
                    PhotoViewerActivity.startActivity(mContext, list.get(position).getImg_original());
                }

            }
        });

        holder.right_msg_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the original image address before opening the viewer with it.
                AppUtils.Log("图片地址：" + list.get(position).getImg_original());
                PhotoViewerActivity.startActivity(mContext, list.get(position).getImg_original());

            }
        });

        // 左侧商品的点击事件
        holder.left_gooodsLongOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    if (!TextUtils.isEmpty(list.get(position).getGooods_url())) {
                    }
                }
            }
        });
        // 右侧商品的点击事件
        holder.right_goodsLongOnclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null) {
                    if (!TextUtils.isEmpty(list.get(position).getGooods_url())) {
                    }
                }
            }
        });

        // The recycled or new row is returned, with every visibility and listener set for this
        // position.
        return convertView;
    }

    /**
     * 静态类
     */
    final static class ViewHolder {
        // 左侧
        SimpleDraweeView left_img;
        /**
         * There is one holder per inflated row, covering both sides. Whichever side is unused is
         * hidden rather than removed.
         */
        TextView left_name, left_text;
        RelativeLayout left_itm;
        // 右侧
        RelativeLayout right_itm;
        SimpleDraweeView right_img;
        TextView right_name, right_text;
        // 时间
        TextView time;
        // 是否发送失败
        ImageView mesg_fall;
        ProgressBar msg_progressbar;
        // 图片信息
        SimpleDraweeView left_msg_img, right_msg_img;
        /**
         * There are three bubbles per side, for text, image and goods. getView makes exactly one
         * of them visible for known message types.
         */
        BubbleLayout left_msgLongOnclick, left_imgLongOnclick, right_msgLongOnclick, right_imgLongOnclick, left_gooodsLongOnclick, right_goodsLongOnclick;
        // 商品信息
        SimpleDraweeView left_goods_img, right_goods_img;
        TextView left_goods_name, left_goods_price, right_goods_name, right_goods_price;
    }


    /**
     * Returns true when the distance between now and the parsed millisecond time exceeds 600000
     * ms. For example, a timestamp 601000 ms old gives true and one 599000 ms old gives false.
     */
    private boolean sendFall(String time) {
        try {
            long lon_time = Long.parseLong(time);
            long lon = Math.abs(new Date().getTime() - lon_time);
            if (lon > 1000 * 60 * 10) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // An unparsable or null time falls through to false, so such a message is not marked
            // as failed by age.
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置图片显示的宽高
     *
     * @param simpleDraweeView
     * @param width
     * @param height
     */
    private void setSimpleDraweeView_wh(SimpleDraweeView simpleDraweeView, long width, long height) {
        // 如果超过指定的宽度，则按比例进行缩小
        int wid = (int) width;
        int hed = (int) height;
        //获取设置的最大的宽度
        int with_max = (int) mContext.getResources().getDimension(R.dimen.x300);
        // A width above the x300 dimension is capped there, and the height is scaled by the same
        // ratio using integer division. For example, with a 300 px cap, 600×400 becomes 300×200.
        // Narrower images keep their stored size, and a stored width of 0 gives a zero-size view.
        if (width > with_max) {
            //以宽度为准，进行比例压缩
            hed = (int) (hed * with_max / width);
            wid = with_max;
        }
        AppUtils.Log("宽度：" + wid);
        AppUtils.Log("高度：" + hed);
        //设置图片的宽度和高度
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.width = wid;
        layoutParams.height = hed;
        simpleDraweeView.setLayoutParams(layoutParams);
    }

    /**
     * 图片预加载
     */
    private void setSimpleDraweeView_loading(Context context, SimpleDraweeView simpleDraweeView) {
        //  综合占位图
        roundingParams = RoundingParams.fromCornersRadius(context.getResources().getDimension(R.dimen.x6));
        animationDrawable = new AnimationDrawable();
        // 加载中图片
        drawable = context.getResources().getDrawable(R.drawable.loading);
        // The frame is added only if the drawable loaded. It runs as a 200 ms single-frame loop
        // that never stops on its own.
        if (drawable != null) {
            animationDrawable.addFrame(drawable, 200);
            animationDrawable.setOneShot(false);
        }
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        hierarchyBuilder.setProgressBarImage(animationDrawable)// 加载中的图标
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)// 设置为居中裁剪模式
                .setRoundingParams(roundingParams)//设置圆角
                .setFailureImage(context.getResources().getDrawable(R.drawable.loading));// 加载失败图
        // Setting the hierarchy replaces any earlier one on a recycled view, which resets its
        // placeholder, failure image, crop mode and rounding.
        simpleDraweeView.setHierarchy(hierarchyBuilder.build());
    }

}
