package com.solrera.mgmg.vm

import android.content.Intent
import com.google.gson.Gson
import com.solrera.mgmg.activity.ChatActivity
import com.solrera.mgmg.adapter.RoleCardAdapter
import com.solrera.mgmg.fragment.ChatListFragment
import com.solrera.mgmg.jy.base.BaseViewModel
import com.solrera.mgmg.model.ChatListData

/**
 * View model of the character list: opens the chat of a tapped character.
 */
class ChatListVM : BaseViewModel() {
    private var chatListFragment: ChatListFragment? = null
    private val roleCardAdapter = RoleCardAdapter()

    fun setChatListFragment(fragment: ChatListFragment) {
        chatListFragment = fragment
    }

    fun getMAdapter(): RoleCardAdapter = roleCardAdapter

    /**
     * Opens ChatActivity for the character; the card goes along as JSON under ChatActivity.DATA.
     */
    fun jump(data: ChatListData) {
        val activity = chatListFragment?.activity ?: return
        val intent = Intent(activity, ChatActivity::class.java)
        intent.putExtra(ChatActivity.DATA, Gson().toJson(data))
        activity.startActivity(intent)
    }

    override fun onCleared() {
        super.onCleared()
        chatListFragment = null
    }
}
