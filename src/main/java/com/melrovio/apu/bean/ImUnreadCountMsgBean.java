/*
 * Wraps a single total unread count, which serializes as {"unReadCount":n}.
 */
package com.melrovio.apu.bean;

public class ImUnreadCountMsgBean {
    private int unReadCount;

    public ImUnreadCountMsgBean(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
