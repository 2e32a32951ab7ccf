/*
 * Backend answer wrapping the promotion settings held in PromoteWebData.
 */
package com.calbevik.common.model.promote;

import com.calbevik.common.model.BaseModel;

public class PromoteModel extends BaseModel<PromoteWebData> {
}
