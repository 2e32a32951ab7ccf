/*
 * Promotion settings: an int switch, a list of action names and a web address; CApplication has
 * holders for the whole object, the action list and a boolean sendVipSwitch.
 */
package com.calbevik.common.model.promote;

import java.util.List;

public class PromoteWebData {
    private int sendVipSwitch;
    private List<String> promoteActionList;
    private String webUrl;

    public int getSendVipSwitch() {
        return sendVipSwitch;
    }

    public List<String> getPromoteActionList() {
        return promoteActionList;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
