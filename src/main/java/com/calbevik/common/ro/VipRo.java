/*
 * Carries just a package name, set through its one setter.
 */
package com.calbevik.common.ro;

public class VipRo {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
