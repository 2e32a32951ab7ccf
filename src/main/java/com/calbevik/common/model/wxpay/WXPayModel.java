/*
 * Backend answer wrapping the WeChat payment order fields of WXPayData.
 */
package com.calbevik.common.model.wxpay;

import com.calbevik.common.model.BaseModel;

public class WXPayModel extends BaseModel<WXPayData> {
}
