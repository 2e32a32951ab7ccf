/*
 * Backend answer whose data is the list of ad positions.
 */
package com.calbevik.common.ad.model;

import com.calbevik.common.model.BaseModel;

import java.util.List;

public class AdModel extends BaseModel<List<AdData>> {
}
