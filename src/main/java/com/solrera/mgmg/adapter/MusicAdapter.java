/*
 * Binds each FM item to an item_music row in BaseQuickAdapter's convert. setDataSafe replaces the
 * whole list through setList.
 */
package com.solrera.mgmg.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrera.mgmg.R;
import com.solrera.mgmg.model.FMDetailData;

import java.util.List;

/**
 * FM rows: title, length as mm:ss and a heart when the item is a favourite.
 */
public class MusicAdapter extends BaseQuickAdapter<FMDetailData, BaseViewHolder> {

    public MusicAdapter() {
        super(R.layout.item_music);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FMDetailData item) {
        // Only the exact string "1" counts as a favourite. "0", null or any other value shows the
        // empty heart.
        holder.setText(R.id.tv_music_title, item.getTitle())
                .setText(R.id.tv_music_time, item.getMp3TimeStr())
                .setText(R.id.tv_music_favourite, "1".equals(item.getIsFavourite()) ? "♥" : "♡");
    }

    public void setDataSafe(List<FMDetailData> list) {
        setList(list);
    }
}
