/*
 * Wraps ActiveData in the backend's code, message and data answer.
 */
package com.calbevik.common.ad.model.activeNew;

import com.calbevik.common.model.BaseModel;

public class ActiveModel extends BaseModel<ActiveData> {
}
