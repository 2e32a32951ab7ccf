package com.solrera.mgmg.model;

import com.calbevik.common.model.BaseModel;

/**
 * Answer of chat/send: data is the character's reply.
 */
public class ChatReplyModel extends BaseModel<String> {
}
