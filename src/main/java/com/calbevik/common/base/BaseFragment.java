/*
 * Inflates the layout from setLayout() into a root view that subclasses query through fvbi.
 */
package com.calbevik.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base page. The view comes from setLayout(); once it exists, initView, initData and initClick
 * run in that order.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onCreateView runs; fvbi reads it.
     */
    private View rootView;

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initClick();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here too would give the view a parent twice.
        rootView = inflater.inflate(setLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initClick();
    }

    /**
     * Only valid after onCreateView; before that rootView is null and the call throws.
     */
    protected <T extends View> T fvbi(int id) {
        return rootView.findViewById(id);
    }
}
