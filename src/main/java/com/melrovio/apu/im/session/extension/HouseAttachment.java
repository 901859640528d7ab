/*
 * Wraps the JSON string of a house message as a custom IM attachment. toJson returns it unchanged
 * whether the send flag is true or false.
 */
package com.melrovio.apu.im.session.extension;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 房源消息的自定义附件，内容为Flutter传来的JSON
 */
public class HouseAttachment implements MsgAttachment {
    private final String json;

    public HouseAttachment(String json) {
        this.json = json;
    }

    @Override
    public String toJson(boolean send) {
        return json;
    }
}
