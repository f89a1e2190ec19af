/*
 * Binds CommodityBean goods into selectable rows of the deliver_goods_itm layout. Each row shows
 * the name, the raw price, the second property entry, the quantity, the first image, and a
 * checkmark that reflects the bean's isTrue flag. Rows are recycled through a ViewHolder stored in
 * the view tag, and every bound field is set on each pass so a reused row carries nothing over.
 * The adapter only reads the selection flag; nothing here changes it, so a mark changes only after
 * the bean is updated and the list is redrawn.
 */
package com.example.qinguanjia.merchantorder.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.FrecsoUtils;
import com.example.qinguanjia.merchantorder.bean.CommodityBean;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DeliverGoodsAdapter extends BaseAdapter {
    private List<CommodityBean> l;
    private Context mContext;
    private LayoutInflater inflater = null;
    private int inTo = 0;
    public DeliverGoodsAdapter(Context mContext, List<CommodityBean> l) {
        this.l = l;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list yields 0 rows.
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
        // The layout is inflated and searched only for a new row. Recycled rows take their cached
        // views from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.deliver_goods_itm, null);
            holder.commodityName= (TextView) convertView.findViewById(R.id.commodityName);
            holder.commodityPrice= (TextView) convertView.findViewById(R.id.commodityPrice);
            holder.commodityClassify= (TextView) convertView.findViewById(R.id.commodityClassify);
            holder.commodityNumber= (TextView) convertView.findViewById(R.id.commodityNumber);
            holder.commodityWeight= (TextView) convertView.findViewById(R.id.commodityWeight);
            holder.commodityImg= (SimpleDraweeView) convertView.findViewById(R.id.commodityImg);
            holder.line=convertView.findViewById(R.id.line);
            holder.is_select=(ImageView) convertView.findViewById(R.id.is_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.commodityName.setText(AppUtils.emptyIfNull(l.get(position).getName()));
        // The price string is shown as is, without the currency or points formatting that
        // CommodityAdapter applies.
        holder.commodityPrice.setText(AppUtils.emptyIfNull(l.get(position).getPrice()));
        // Cleared before the lookup so a recycled row never keeps another item's classification
        // when this one has fewer than two properties or the cast fails.
        holder.commodityClassify.setText("");
        try{
            // Only index 1 is shown: ["x","Blue"] shows "Blue", and a single entry leaves the text
            // empty. A non-String entry throws on the cast, and the catch handles it.
            if(l.get(position).getProperty()!=null && l.get(position).getProperty().size()>1){
                holder.commodityClassify.setText(AppUtils.emptyIfNull((String) l.get(position).getProperty().get(1)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Both branches set an image, so a recycled row never keeps the previous item's mark.
        if(l.get(position).isTrue()==true){
            holder.is_select.setImageResource(R.mipmap.img_selected_true);
        }else{
            holder.is_select.setImageResource(R.mipmap.img_selected_false);
        }
        // The quantity gets an upper-case X prefix, so num "2" shows "X2".
        holder.commodityNumber.setText("X"+AppUtils.emptyIfNull(l.get(position).getNum()));

        // Only the first image is loaded. With no images a null URI clears the picture left by a
        // reused row.
        if(l.get(position).getImg()!=null && l.get(position).getImg().size()>0){
            FrecsoUtils.loadImage((String) l.get(position).getImg().get(0),holder.commodityImg);
        }else{
            holder.commodityImg.setImageURI((Uri) null);
        }
        // The divider is hidden only under the final row and is reset both ways for recycled
        // views.
        if(position==l.size()-1){
           holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public class ViewHolder{
        TextView commodityName;
        ImageView is_select;
        TextView commodityPrice;
        TextView commodityClassify;
        TextView commodityNumber;
        TextView commodityWeight;
        SimpleDraweeView commodityImg;
        View line;
    }


}
