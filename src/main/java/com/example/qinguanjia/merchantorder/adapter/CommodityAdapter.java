/*
 * Binds a list of CommodityBean goods into rows of the commodity_itm layout for an AdapterView.
 * getView reuses rows through a ViewHolder kept in the view tag, then fills the name, a price that
 * switches to a points-plus-yuan form when a nonzero bonus is set, the second property entry, the
 * quantity, the first image, and a divider that is hidden on the last row. The inTo value given at
 * construction decides whether the refund badge is updated per row. OrderListAdapter builds this
 * adapter with -1 for its nested goods lists.
 */
package com.example.qinguanjia.merchantorder.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.merchantorder.bean.CommodityBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {
    private List<CommodityBean> l;
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * Stays 0 when the two-argument constructor is used. Only -1 switches off the refund badge
     * handling in getView.
     */
    private int inTo = 0;
    public CommodityAdapter(Context mContext, List<CommodityBean> l) {
        this.l = l;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }
    public CommodityAdapter(Context mContext, List<CommodityBean> l,int inTo) {
        this.inTo=inTo;
        this.l = l;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows, so getView is never asked for a position.
        if(l!=null && l.size()>0){
            return l.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return l.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and cached in the tag. Recycled rows skip
        // findViewById and only rebind data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.commodity_itm, null);
            holder.commodityName= (TextView) convertView.findViewById(R.id.commodityName);
            holder.commodityPrice= (TextView) convertView.findViewById(R.id.commodityPrice);
            holder.commodityClassify= (TextView) convertView.findViewById(R.id.commodityClassify);
            holder.commodityNumber= (TextView) convertView.findViewById(R.id.commodityNumber);
            holder.commodityWeight= (TextView) convertView.findViewById(R.id.commodityWeight);
            holder.commodityImg= (SimpleDraweeView) convertView.findViewById(R.id.commodityImg);
            holder.refundType= (TextView) convertView.findViewById(R.id.refundType);
            holder.line=convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.commodityName.setText(AppUtils.emptyIfNull(l.get(position).getName()));

       String  bonus= AppUtils.emptyIfNull(l.get(position).getBonus());

        String price="";

        // For example, bonus "100" with price "9.9" gives "100积分9.9元". A bonus of "0", "0.0" or
        // empty gives "￥9.9".
        if(!TextUtils.isEmpty(bonus) && Double.parseDouble(bonus)!=0){
            price=l.get(position).getBonus()+"积分"+AppUtils.emptyIfNull(l.get(position).getPrice())+"元";
        }else{
            price="￥"+AppUtils.emptyIfNull(l.get(position).getPrice());
        }
        holder.commodityPrice.setText(price);

        // With inTo -1 the badge visibility is never touched, so it keeps what the layout or the
        // recycled row last had. Otherwise the badge shows for status 2, 3, 4, 5, 6 or 9, and
        // hides for any other value or an empty status.
        if(inTo!=-1){
            if(!TextUtils.isEmpty(AppUtils.emptyIfNull(l.get(position).getStatus()))){
                if(l.get(position).getStatus().equals("2") ||l.get(position).getStatus().equals("3")||
                        l.get(position).getStatus().equals("4") ||l.get(position).getStatus().equals("5") ||
                        l.get(position).getStatus().equals("6") ||l.get(position).getStatus().equals("9")){

                    holder.refundType.setVisibility(View.VISIBLE);
                }else{
                    holder.refundType.setVisibility(View.GONE);
                }
            }else{
                holder.refundType.setVisibility(View.GONE);
            }
        }

        // Cleared first so a recycled row does not show the previous item's classification when
        // this item has fewer than two property entries or the cast fails.
        holder.commodityClassify.setText("");
        try{
            // Only index 1 of the property list is shown: ["x","Red"] shows "Red", and a
            // one-element list shows nothing. A non-String entry throws on the cast, and the catch
            // below handles it.
            if(l.get(position).getProperty()!=null && l.get(position).getProperty().size()>1){
                holder.commodityClassify.setText(AppUtils.emptyIfNull((String) l.get(position).getProperty().get(1)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.commodityNumber.setText("x"+AppUtils.emptyIfNull(l.get(position).getNum()));

        // Only the first image URL is loaded. With no images the drawee gets a null URI, so a
        // reused row drops its old picture.
        if(l.get(position).getImg()!=null && l.get(position).getImg().size()>0){
            FrecsoUtils.loadImage((String) l.get(position).getImg().get(0),holder.commodityImg);
        }else{
            holder.commodityImg.setImageURI((Uri) null);
        }
        // The separator is hidden under the last row only. It is set both ways because rows are
        // recycled.
        if(position==l.size()-1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder{
        TextView commodityName;
        TextView commodityPrice;
        TextView commodityClassify;
        TextView commodityNumber;
        TextView commodityWeight;
        SimpleDraweeView commodityImg;
        TextView refundType;
        View line;
    }


}
