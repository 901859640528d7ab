/*
 * Describes one chat-session row sent to Dart as JSON. It holds the contact id, display name, last
 * content, time text, unread count, session type and avatar. There are only setters, so Gson reads
 * the fields directly.
 */
package com.melrovio.apu.bean;

/**
 * IM会话：sessionType 0为单聊，1为群聊
 */
public class ImChatMsgBean {
    private String id;
    private String name;
    private String content;
    private String time;
    /**
     * Unread messages of this one session, not the total across sessions.
     */
    private int unreadCount;
    private int sessionType;
    private String userImage;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
