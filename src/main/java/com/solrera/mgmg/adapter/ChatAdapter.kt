/*
 * Keeps the messages, the intro text and the one message marked as playing, and maps adapter
 * positions to them with an offset of one for the intro row. The view type comes from
 * ChatMsg.type: TYPE_AI rows get the reply layout and a speaker, and every other type gets the
 * user layout. Playing is compared by identity, so only the exact object passed to setPlaying
 * animates; a copy with equal content does not.
 */
package com.solrera.mgmg.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solrera.mgmg.R
import com.solrera.mgmg.model.ChatMsg

/**
 * The chat list: row 0 is the character's introduction, then the messages in the order given.
 * The character's replies carry a speaker; the reply being spoken shows the playing animation.
 */
class ChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val messages = ArrayList<ChatMsg>()
    private var intro = ""
    private var playing: ChatMsg? = null
    private var onSpeakClick: ((ChatMsg) -> Unit)? = null

    /** Sets the text of the introduction row. */
    fun setSecondDefaultData(text: String) {
        intro = text
        notifyItemChanged(0)
    }

    fun setList(list: List<ChatMsg>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun addData(msg: ChatMsg) {
        messages.add(msg)
        // The new row's position equals the new size because of the intro row: adding a third
        // message gives size 3 and adapter position 3.
        notifyItemInserted(messages.size)
    }

    fun clear() {
        messages.clear()
        // clear also drops the playing mark; setList does not, so a message stays marked only if
        // the same object is in the new list.
        playing = null
        notifyDataSetChanged()
    }

    /** Marks the reply being spoken, or none with null. */
    fun setPlaying(msg: ChatMsg?) {
        playing = msg
        // Every row is rebound, so the previous reply's speaker returns to the still icon and the
        // new one animates.
        notifyDataSetChanged()
    }

    fun isPlaying(msg: ChatMsg) = msg === playing

    fun setOnSpeakClickListener(listener: (ChatMsg) -> Unit) {
        onSpeakClick = listener
    }

    /**
     * One more than the message count for the intro row, so an empty list still shows the intro.
     */
    override fun getItemCount() = messages.size + 1

    override fun getItemViewType(position: Int) = when {
        position == 0 -> VIEW_INTRO
        messages[position - 1].type == TYPE_AI -> VIEW_AI
        else -> VIEW_USER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            VIEW_INTRO -> R.layout.item_chat_intro
            VIEW_AI -> R.layout.item_chat_ai
            else -> R.layout.item_chat_user
        }
        // The holder is a bare anonymous subclass, so views are looked up again on each bind.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        if (position == 0) {
            view.findViewById<TextView>(R.id.tv_intro).text = intro
            return
        }
        // Position 1 maps to messages[0].
        val msg = messages[position - 1]
        view.findViewById<TextView>(R.id.tv_content).text = msg.content
        // User rows have no speaker to bind.
        if (msg.type == TYPE_AI) {
            bindSpeaker(view.findViewById(R.id.iv_voice_speak), msg)
        }
    }

    private fun bindSpeaker(speaker: ImageView, msg: ChatMsg) {
        if (msg === playing) {
            // The animation has to be started once it is set; a drawable that is not an
            // AnimationDrawable is shown without starting.
            speaker.setImageResource(R.drawable.anim_voice_play)
            (speaker.drawable as? AnimationDrawable)?.start()
        } else {
            speaker.setImageResource(R.mipmap.chat_icon_speaker)
        }
        // The listener is read at click time, so one set after binding still takes effect; with
        // none set, a click does nothing.
        speaker.setOnClickListener { onSpeakClick?.invoke(msg) }
    }

    companion object {
        /** ChatMsg.type of the user's own messages. */
        const val TYPE_USER = 0

        /** ChatMsg.type of the character's replies. */
        const val TYPE_AI = 1
        /**
         * View types are separate from the ChatMsg.type values: TYPE_AI is 1, while VIEW_AI is 2.
         */
        private const val VIEW_INTRO = 0
        private const val VIEW_USER = 1
        private const val VIEW_AI = 2
    }
}
