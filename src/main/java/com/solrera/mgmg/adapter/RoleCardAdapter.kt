/*
 * Binds each ChatListData to an item_role_card row, filling the name and introduction views from
 * roleName and intro.
 */
package com.solrera.mgmg.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solrera.mgmg.R
import com.solrera.mgmg.model.ChatListData

/**
 * Rows of character cards: the name and the introduction.
 */
class RoleCardAdapter : BaseQuickAdapter<ChatListData, BaseViewHolder>(R.layout.item_role_card) {
    override fun convert(holder: BaseViewHolder, item: ChatListData) {
        holder.setText(R.id.tv_role_name, item.roleName)
            .setText(R.id.tv_role_intro, item.intro)
    }
}
