package com.solrera.mgmg.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The recent-message list.
 */
public class SlideRecyclerView extends RecyclerView {

    public SlideRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
