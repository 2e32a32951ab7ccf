package com.solrera.mgmg.model;

import com.calbevik.common.model.BaseModel;

/**
 * Answer of pay/useWordCount: data is the voice-word balance left.
 */
public class WordCountUseModel extends BaseModel<Integer> {
}
