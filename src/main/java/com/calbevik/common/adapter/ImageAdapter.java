/*
 * Feeds a banner with one full-size ImageView per page, binding each page to an image resource id
 * from the list.
 */
package com.calbevik.common.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages, one image resource each.
 */
public class ImageAdapter extends BannerAdapter<Integer, ImageAdapter.Holder> {

    public ImageAdapter(List<Integer> imageIds) {
        // The list of resource ids is passed straight to BannerAdapter.
        super(imageIds);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // ViewPager2 requires pages that fill the pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Fills the page while keeping the image's aspect ratio, cropping the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(imageView);
    }

    @Override
    public void onBindView(Holder holder, Integer data, int position, int size) {
        // data is a resource id, so each list value must name a drawable.
        holder.imageView.setImageResource(data);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * The page view itself, kept typed so binding needs no lookup or cast.
         */
        final ImageView imageView;

        Holder(@NonNull ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
