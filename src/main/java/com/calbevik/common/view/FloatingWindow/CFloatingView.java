/*
 * Handles its own touch stream. ACTION_DOWN records the finger's screen position and the view's
 * position. ACTION_MOVE turns the finger's offset into a new position once it passes the touch
 * slop. ACTION_UP either counts as a click or ends the drag. Movement is clamped to the parent's
 * bounds, and the edge snap animates x only.
 */
package com.calbevik.common.view.FloatingWindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Floating button. A tap goes to the listener; when movable it follows the finger, and when
 * hide-edge is on it slides to the nearer side edge on release.
 */
public class CFloatingView extends FrameLayout {
    private final boolean isMovable;
    private final boolean isHideEdge;
    private final MagnetViewListener listener;
    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean isDragging;

    public CFloatingView(Context context, int layoutId, boolean isMovable, boolean isHideEdge, MagnetViewListener listener) {
        super(context);
        this.isMovable = isMovable;
        this.isHideEdge = isHideEdge;
        this.listener = listener;
        // The slop is the platform's distance, in pixels, that a finger may travel before it
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout is inflated into this frame and attached, so its root becomes a child of the
        // view.
        LayoutInflater.from(context).inflate(layoutId, this, true);
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-based, so they do not shift as the view itself moves.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // A drag starts only past the slop. With a 24 px slop, dx 15 and dy 20 give a
                // distance of 25 and start a drag, while 10 and 20 (about 22.4) do not. A
                // non-movable view never drags, so its release is always a click.
                if (!isDragging && isMovable && Math.hypot(dx, dy) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // The new position is the start position plus the total finger offset, not an
                    // accumulation of moves.
                    moveTo(downX + dx, downY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // With no drag this counts as a tap, even if the finger wandered by less than the
                // slop.
                if (!isDragging) {
                    performClick();
                } else if (isHideEdge) {
                    moveToEdge();
                }
                return true;
            default:
                // Other actions, such as ACTION_CANCEL, get FrameLayout's handling; isDragging
                // keeps its value until the next down.
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        // Calling super keeps the platform's click handling, such as the accessibility event,
        // before the listener hears the tap.
        super.performClick();
        listener.onClick(this);
        return true;
    }

    /** Keeps the view inside its parent. */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Clamping: in a 1080 px wide parent with a 200 px view, x 950 becomes 880 and x −30
        // becomes 0.
        setX(Math.max(0, Math.min(x, parent.getWidth() - getWidth())));
        setY(Math.max(0, Math.min(y, parent.getHeight() - getHeight())));
    }

    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) {
            return;
        }
        // Compares centers: a 200 px view at x 300 in a 1080 px parent has center 400, below 540,
        // so it goes to 0; at x 500 its center is 600, so it goes to 880.
        float targetX = getX() + getWidth() / 2f < parent.getWidth() / 2f ? 0 : parent.getWidth() - getWidth();
        // onEndHide runs when the 200 ms slide finishes; y stays where the drag left it.
        animate().x(targetX).setDuration(200).withEndAction(() -> listener.onEndHide(this)).start();
    }

    public interface MagnetViewListener {
        void onClick(CFloatingView magnetView);

        void onRemove(CFloatingView magnetView);

        void onEndAppear(CFloatingView magnetView);

        void onEndHide(CFloatingView magnetView);
    }
}
