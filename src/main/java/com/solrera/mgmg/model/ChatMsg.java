package com.solrera.mgmg.model;

import org.litepal.crud.LitePalSupport;

/**
 * One chat message with a character, stored with LitePal. type is 0 for the user's message and 1
 * for the character's reply; time is the send time in epoch milliseconds.
 */
public class ChatMsg extends LitePalSupport {
    private String roleName;
    private String content;
    private int type;
    private long time;

    public ChatMsg() {
    }

    public ChatMsg(String roleName, String content, int type, long time) {
        this.roleName = roleName;
        this.content = content;
        this.type = type;
        this.time = time;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "ChatMsg{roleName='" + roleName + "', content='" + content + "', type=" + type
                + ", time=" + time + "}";
    }
}
