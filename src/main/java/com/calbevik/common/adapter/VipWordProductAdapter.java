/*
 * Binds VipData word-count packs into purchase cards. The product name picks a bonus caption and a
 * corner badge, and the checked state switches the card and caption between two drawable and
 * colour sets. The adapter keeps no state of its own, so everything shown comes from the bound
 * item.
 */
package com.calbevik.common.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.R;
import com.calbevik.common.model.vip.VipData;

import java.util.List;
import java.util.Objects;

public class VipWordProductAdapter extends BaseQuickAdapter<VipData, BaseViewHolder> {
    public VipWordProductAdapter(List<VipData> data) {
        super(R.layout.layout_word_product_item, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, VipData item) {
        TextView tvRewardNumber = holder.getView(R.id.tv_reward_number);
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        TextView tvNewPrice = holder.getView(R.id.tv_new_price);
        TextView tvMoreText = holder.getView(R.id.tv_more_text);
        LinearLayout llWordItem = holder.getView(R.id.ll_word_item);
        TextView ivPic = holder.getView(R.id.iv_pic);

        LinearLayout llCorner = holder.getView(R.id.ll_corner);

        // Only these four exact names set the bonus caption and corner. Any other name leaves
        // those views as the recycled holder last showed them. The first two names also set badge
        // text and show the corner. The last two hide the corner with INVISIBLE, which keeps its
        // space in the layout, and they leave the badge text unchanged.
        if (Objects.equals(item.getProductName(), "2000字")) {
            tvMoreText.setText("会员多送500字");
            ivPic.setText("限时特惠");
            llCorner.setVisibility(View.VISIBLE);
        } else if (Objects.equals(item.getProductName(), "4000字")) {
            tvMoreText.setText("会员多送800字");
            ivPic.setText("新人福利");
            llCorner.setVisibility(View.VISIBLE);
        }else if (Objects.equals(item.getProductName(), "6000字")) {
            tvMoreText.setText("会员多送1000字");
            llCorner.setVisibility(View.INVISIBLE);
        }else if (Objects.equals(item.getProductName(), "8000字")) {
            tvMoreText.setText("会员多送1500字");
            llCorner.setVisibility(View.INVISIBLE);
        }

        tvRewardNumber.setText(item.getProductName());
        tvOldPrice.setText("原价："+item.getProductVrPrice());
        // Appending to an empty string turns the numeric price into a String for setText, with no
        // currency prefix, unlike the old price above.
        tvNewPrice.setText(item.getProductPrice()+"");

        if (item.isCheck()){
            llWordItem.setBackgroundResource(R.drawable.item_word_check_bg);
            tvMoreText.setTextColor(Color.WHITE);
            tvMoreText.setBackgroundResource(R.drawable.word_buy_text_bg);
        }else {
            llWordItem.setBackgroundResource(R.drawable.item_word_normal_bg);
            // An opaque dark grey (alpha 0xff), so unchecked captions stay readable on the uncheck
            // background while checked ones switch to white.
            tvMoreText.setTextColor(0xff333333);
            tvMoreText.setBackgroundResource(R.drawable.word_buy_text_uncheck_bg);
        }

    }

}
