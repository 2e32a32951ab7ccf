/*
 * Holds a single dictValue string, which getDictValue returns as it is.
 */
package com.solrera.mgmg.model.aliyun;

public class AliyunTime {
    private String dictValue;

    public String getDictValue() {
        return dictValue;
    }
}
