/*
 * Carries the channel, app id, mjName, package name and oaid for a login request; each field is
 * written only through its setter, and the class has no getters.
 */
package com.calbevik.common.ro;

public class QQLoginRo {
    private String channel;
    private String appId;
    private String mjName;
    private String packageName;
    private String oaid;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMjName(String mjName) {
        this.mjName = mjName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
