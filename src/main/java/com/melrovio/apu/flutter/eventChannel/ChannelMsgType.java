package com.melrovio.apu.flutter.eventChannel;

/**
 * 渠道消息类型
 */
public class ChannelMsgType {
    //获取定位信息(不管是否有权限都返回数据)
    public static final int LOCATION = 1;
    //登录IM
    public static final int IM_LOGIN = 2;
    //启动IM单聊页面
    public static final int IM_SINGLE_CHAT = 3;
    //启动IM群聊页面
    public static final int IM_GROUP_CHAT = 4;
    //启动消息中心页面
    public static final int TO_MSG_CENTER = 5;
    //退出IM登录
    public static final int IM_LOGOUT = 6;
    //启动新邻app
    public static final int START_XL = 7;
    //获取IM未读消息数量
    public static final int IM_MSG_UNREAD_COUNT = 8;
    //获取App版本信息
    public static final int APP_VERSION = 9;
    //消息中心列表
    public static final int CHAT_MSG = 10;
    //删除会话
    public static final int CHAT_DELETE = 11;
    //发送IM文本消息
    public static final int IM_SEND_TEXT_MSG = 12;
    //发送IM房源消息
    public static final int IM_SEND_HOUSE_MSG = 13;
    //标记IM全部已读
    public static final int IM_REMOVE_UNREAD = 14;

}
