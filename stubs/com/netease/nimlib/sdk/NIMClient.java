// Stand-in for NetEase IM's client: its one called service, kept in memory.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.msg.MsgService;

public class NIMClient {
    private static final MsgService msgService = new MsgService();

    public static <T> T getService(Class<T> service) { return service.cast(msgService); }
}
