/*
 * Binds each ChatMsg to an item_recent_message row: the role name, the content and a short time
 * label built by formatTime. setDataSafe replaces the whole list through setList.
 */
package com.solrera.mgmg.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrera.mgmg.R;
import com.solrera.mgmg.model.ChatMsg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Recent conversations: the character's name, its last message and when it was sent.
 */
public class RecentMessageAdapter extends BaseQuickAdapter<ChatMsg, BaseViewHolder> {

    public RecentMessageAdapter() {
        super(R.layout.item_recent_message);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChatMsg item) {
        holder.setText(R.id.tv_role_name, item.getRoleName())
                .setText(R.id.tv_last_message, item.getContent())
                .setText(R.id.tv_message_time, formatTime(item.getTime()));
    }

    /**
     * HH:mm for a message of today, MM-dd for an older one.
     */
    private static String formatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar sent = Calendar.getInstance();
        sent.setTimeInMillis(time);
        // Both the year and the day of year must match, so the same date last year is not today.
        // Both calendars come from Calendar.getInstance(), so they use the device's default time
        // zone.
        boolean today = now.get(Calendar.YEAR) == sent.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR);
        // A message sent at 09:05 today gives "09:05". One sent on 3 March of an earlier day gives
        // "03-03". A new formatter is created on each call.
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(sent.getTime());
    }

    public void setDataSafe(List<ChatMsg> list) {
        setList(list);
    }
}
