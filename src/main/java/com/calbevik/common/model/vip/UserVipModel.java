/*
 * Backend answer wrapping the user's VIP status and end time.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.model.BaseModel;

public class UserVipModel extends BaseModel<UserVipData> {
}
