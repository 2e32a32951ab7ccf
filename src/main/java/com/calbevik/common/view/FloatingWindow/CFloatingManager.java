/*
 * A Builder collects the layout, listener, move flag and hide-edge flag, and create wraps it in a
 * FloatingImp that holds at most one view. attach removes any earlier view, builds a fresh
 * CFloatingView, adds it to the activity's content FrameLayout and calls onEndAppear. remove
 * detaches the view and calls onRemove. Both call the listener without a null check, so
 * setListener must come before attach.
 */
package com.calbevik.common.view.FloatingWindow;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds a floating view that is laid over an activity's content, at the bottom right.
 */
public class CFloatingManager {

    public static Builder build() {
        return new Builder();
    }

    public static class Builder {
        private int layoutId;
        private CFloatingView.MagnetViewListener listener;
        private boolean isMovable;
        private boolean isHideEdge;

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setListener(CFloatingView.MagnetViewListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIsMovable(boolean isMovable) {
            this.isMovable = isMovable;
            return this;
        }

        public Builder setIsHideEdge(boolean isHideEdge) {
            this.isHideEdge = isHideEdge;
            return this;
        }

        public FloatingImp create() {
            return new FloatingImp(this);
        }
    }

    public static class FloatingImp {
        /**
         * The Builder is kept by reference, so setters called on it after create apply to the next
         * attach.
         */
        private final Builder config;
        private CFloatingView view;

        private FloatingImp(Builder config) {
            this.config = config;
        }

        public void attach(Activity activity) {
            // Removing first means a second attach, even to another activity, leaves only one view
            // and fires onRemove for the old one.
            remove();
            view = new CFloatingView(activity, config.layoutId, config.isMovable, config.isHideEdge, config.listener);
            // Margins are given in dp and scaled by density: at density 3.0 the view sits 48 px
            // from the end edge and 360 px above the bottom.
            float density = activity.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            params.setMarginEnd((int) (16 * density));
            params.bottomMargin = (int) (120 * density);
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.addView(view, params);
            config.listener.onEndAppear(view);
        }

        /** Takes the view off its activity; the listener hears onRemove only if it was attached. */
        public void remove() {
            if (view == null) {
                return;
            }
            CFloatingView removed = view;
            // view is cleared before the listener runs, so calling remove from onRemove returns at
            // once.
            view = null;
            if (removed.getParent() instanceof ViewGroup) {
                ((ViewGroup) removed.getParent()).removeView(removed);
            }
            config.listener.onRemove(removed);
        }
    }
}
