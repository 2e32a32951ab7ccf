package com.solrera.mgmg.model;

import com.calbevik.common.model.BaseModel;

import java.util.List;

/**
 * Answer of FMDataInfo/getList.
 */
public class FMModel extends BaseModel<List<FMDetailData>> {
}
