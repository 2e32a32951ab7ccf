/*
 * Shows a fixed list of image resource ids as rows and forwards a tap on a row to the listener set
 * by setOnItemClickListener. The listener receives the row's current adapter position.
 */
package com.solrera.mgmg.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.solrera.mgmg.R

/**
 * One row per character: its card image. A tap reports the row's position.
 */
class ChatListNewAdapter(private val imageResIds: List<Int>) :
    RecyclerView.Adapter<ChatListNewAdapter.Holder>() {

    /**
     * This stays null until setOnItemClickListener runs, so taps before then are ignored.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chat_list_new, parent, false) as ImageView
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageResource(imageResIds[position])
        holder.image.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, because
            // the row may have moved since it was bound. NO_POSITION, the value for a removed row,
            // skips the callback.
            val adapterPosition = holder.bindingAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                onItemClick?.invoke(adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = imageResIds.size
}
