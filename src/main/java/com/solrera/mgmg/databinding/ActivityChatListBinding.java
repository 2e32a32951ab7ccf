/*
 * A plain holder for the chat list views: the constructor finds the navigation bar and the list.
 * The ChatListVM is only stored and returned; no observers or listeners are attached here.
 */
package com.solrera.mgmg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.next.easynavigation.view.EasyNavigationBar;
import com.solrera.mgmg.R;
import com.solrera.mgmg.vm.ChatListVM;

/**
 * Binding of layout activity_chat_list: the tab bar of the two character lists and the list.
 */
public class ActivityChatListBinding extends ViewDataBinding {
    public final EasyNavigationBar navigationBar;
    public final RecyclerView rv;
    private ChatListVM vm;

    private ActivityChatListBinding(View root) {
        super(root);
        navigationBar = root.findViewById(R.id.navigationBar);
        rv = root.findViewById(R.id.rv);
    }

    public static ActivityChatListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The attach flag is not used; the root is never attached to parent.
        View root = inflater.inflate(R.layout.activity_chat_list, parent, false);
        return new ActivityChatListBinding(root);
    }

    public void setVm(ChatListVM vm) {
        this.vm = vm;
    }

    public ChatListVM getVm() {
        return vm;
    }
}
