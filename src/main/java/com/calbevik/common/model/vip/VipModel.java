/*
 * Backend answer wrapping the list of products, each a VipData.
 */
package com.calbevik.common.model.vip;

import com.calbevik.common.model.BaseModel;

import java.util.List;

public class VipModel extends BaseModel<List<VipData>> {
}
