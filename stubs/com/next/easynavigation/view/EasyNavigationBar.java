// Stand-in for the EasyNavigation library's EasyNavigationBar: a bottom tab bar. build() lays out
// an optional fragment area, a top line and one text tab per title; a tap asks the listener first
// and, unless it intercepts, selects the tab and shows its fragment.
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class EasyNavigationBar extends LinearLayout {
    private String[] titles = new String[0];
    private int[] normalIcons;
    private int[] selectIcons;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int lineColor = 0xFFF7F7F7;
    private int normalTextColor = 0xFF666666;
    private int selectTextColor = 0xFF333333;
    private OnTabClickListener onTabClickListener;
    private final List<TextView> tabs = new ArrayList<>();
    private int contentId = View.NO_ID;
    private int currentPosition;

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        selectIcons = icons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /**
     * Ignored in this stub, which swaps pages by hiding and showing fragments in a plain frame;
     * the library pages through them with a swipeable pager whose scrolling this flag turns on or
     * off.
     */
    public EasyNavigationBar canScroll(boolean canScroll) {
        return this;
    }

    /**
     * Also ignored here, since there is no pager to animate; in the library it sets whether a tab
     * change scrolls the pager smoothly.
     */
    public EasyNavigationBar smoothScroll(boolean smoothScroll) {
        return this;
    }

    public EasyNavigationBar lineColor(int color) {
        lineColor = color;
        return this;
    }

    /**
     * This setter and the next four, up to setMsgPointColor, drop their values in this stub, which
     * never draws the unread-message dot that the library positions, sizes and colours with them.
     */
    public EasyNavigationBar msgPointLeft(float left) {
        return this;
    }

    public EasyNavigationBar msgPointTop(float top) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(float textSize) {
        return this;
    }

    public EasyNavigationBar msgPointSize(float size) {
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int color) {
        return this;
    }

    /**
     * Ignored, so every tab is laid out as the same plain text tab; in the library the mode
     * changes how the bar is laid out.
     */
    public EasyNavigationBar mode(int mode) {
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    public EasyNavigationBar build() {
        removeAllViews();
        tabs.clear();
        currentPosition = 0;
        boolean hasPages = fragments != null && !fragments.isEmpty() && fragmentManager != null;
        if (hasPages) {
            FrameLayout content = new FrameLayout(getContext());
            contentId = View.generateViewId();
            content.setId(contentId);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        View line = new View(getContext());
        line.setBackgroundColor(lineColor);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setPadding(0, dp(6), 0, dp(6));
            tab.setCompoundDrawablePadding(dp(2));
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(v, position));
            tabs.add(tab);
            row.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        styleTabs();

        if (hasPages) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                transaction.add(contentId, fragment);
                if (i != currentPosition) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitNow();
        }
        return this;
    }

    private void onTabClick(View view, int position) {
        if (position == currentPosition) {
            if (onTabClickListener != null) {
                onTabClickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (onTabClickListener != null && onTabClickListener.onTabSelectEvent(view, position)) {
            return;
        }
        int previous = currentPosition;
        currentPosition = position;
        styleTabs();
        if (contentId != View.NO_ID && position < fragments.size()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (previous < fragments.size()) {
                transaction.hide(fragments.get(previous));
            }
            transaction.show(fragments.get(position)).commitNow();
        }
    }

    private void styleTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == currentPosition;
            TextView tab = tabs.get(i);
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectTextColor : normalTextColor);
            int[] icons = selected ? selectIcons : normalIcons;
            int icon = icons != null && i < icons.length ? icons[i] : 0;
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }
}
