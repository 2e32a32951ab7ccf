package com.solrera.mgmg.model.aliyun;

import com.calbevik.common.model.BaseModel;

import java.util.List;

/**
 * Answer of cheating/getAliyunTime: the device-check interval in hours, then the VIP reminder
 * interval in seconds.
 */
public class AliyunTimeModel extends BaseModel<List<AliyunTime>> {
}
