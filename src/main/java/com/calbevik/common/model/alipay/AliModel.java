/*
 * Wraps AliData in the backend's code, message and data answer.
 */
package com.calbevik.common.model.alipay;

import com.calbevik.common.model.BaseModel;

public class AliModel extends BaseModel<AliData> {
}
