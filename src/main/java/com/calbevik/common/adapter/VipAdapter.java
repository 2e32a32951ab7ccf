/*
 * Binds each VipData plan into a card with price, a struck-through list price, a badge label
 * chosen by row position and a highlighted background when the plan is checked. Whenever a checked
 * row is bound, it reports that plan's price and name to the ItemPriceListener given at
 * construction.
 */
package com.calbevik.common.adapter;

import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.R;
import com.calbevik.common.model.vip.VipData;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {
    /**
     * Called from convert, so it fires on every rebind of a checked row, such as a scroll or
     * notify, not only when the selection changes.
     */
    private ItemPriceListener itemPriceListener;
    public VipAdapter(List<VipData> data,ItemPriceListener itemPriceListener) {
        super(R.layout.item_vip_layout, data);
        this.itemPriceListener = itemPriceListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipData item) {
        holder.setText(R.id.tv_price, "￥" + item.getProductPrice());
        holder.setText(R.id.tv_old_price, "￥" + item.getProductPrice());
        holder.setText(R.id.tv_vip_name, item.getProductName());

        LinearLayout llItemBg = holder.getView(R.id.ll_item_bg);
        TextView ivPic = holder.getView(R.id.iv_pic);
        TextView tvPrice = holder.getView(R.id.tv_price);
        TextView tvVipName = holder.getView(R.id.tv_vip_name);

        // The badge text depends on the row index. Positions 2 and 1 each get their own label, and
        // every other position, including 0, gets the third.
        if (getItemPosition(item) == 2 ){
            ivPic.setText("尊享会员");
        }else if (getItemPosition(item) == 1 ){
            ivPic.setText("机不可失");
        }else {
            ivPic.setText("强烈推荐");
        }

        if (item.isCheck()){
            holder.setVisible(R.id.ll_corner,true);
            llItemBg.setBackgroundResource(R.drawable.item_vip_check_bg);
            itemPriceListener.getPrice(item.getProductPrice(),item.getProductName());
        }else {
            holder.setVisible(R.id.ll_corner,false);
            llItemBg.setBackgroundResource(R.drawable.item_vip_normal_bg);
        }

        holder.setText(R.id.tv_old_price,"￥"+item.getProductVrPrice());
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        // OR-ing in the strike-through flag keeps the view's other paint flags, so the old price
        // is struck through without losing other text styling.
        tvOldPrice.setPaintFlags(tvOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }
    public interface ItemPriceListener{
        void getPrice(double price,String productName);
    }
}
