/*
 * Dispatches JSON events sent from Flutter to native actions: IM login and logout, opening chat
 * screens or the message center, launching another app, sending or deleting IM messages and
 * sessions, and reading location, version and unread-count data. parseEvent reads the integer
 * eventType, matches it against the ChannelMsgType codes and calls the matching private helper.
 * The activity given at construction is used to start screens and resolve packages, and the reply
 * handle answers the Flutter side. Location, unread count and version info are answered at once as
 * Gson JSON, the chat list is answered later from an IM callback, and the other events get no
 * reply.
 */
package com.melrovio.apu.flutter.eventChannel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.melrovio.apu.MyApplication;
import com.melrovio.apu.bean.AppVersionMsgBean;
import com.melrovio.apu.bean.ImChatMsgBean;
import com.melrovio.apu.bean.ImUnreadCountMsgBean;
import com.melrovio.apu.bean.LocationMsgBean;
import com.melrovio.apu.im.session.extension.HouseAttachment;
import com.melrovio.apu.module.msg.MsgCenterActivity;
import com.melrovio.apu.utils.GDMapUtils;
import com.melrovio.apu.utils.GsonUtils;
import com.melrovio.apu.utils.PrintUtils;
import com.baidu.location.BDLocation;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flutter EventChannel事件管理器
 * Description:处理Flutter传过来的事件（具备反馈的事件，可选择性的使用此方法）
 **/

public class FlutterEventManager {
    /**
     * Used to start activities and to look up another package's launch intent, so every screen
     * opened by this manager runs on top of this activity.
     */
    private Activity mActivity;
    /**
     * Answered either at the end of parseEvent or later from the recent-contacts callback; the
     * code below sends at most one reply per event.
     */
    private BasicMessageChannel.Reply mBmcReply;

    public FlutterEventManager(Activity activity,
                               BasicMessageChannel.Reply bmcReply) {
        this.mActivity = activity;
        this.mBmcReply = bmcReply;
    }

    /**
     * Malformed JSON is logged and the event is dropped with no reply. A missing or non-numeric
     * eventType reads as optInt's 0, which matches no case, so nothing runs and nothing is
     * replied. Only the cases that set replyBean reply here.
     */
    public void parseEvent(String message) throws Exception {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }

        Object replyBean = null;

        //解析Flutter发送过来的事件
        int eventType = jsonObject.optInt("eventType");
        switch (eventType) {
            case ChannelMsgType.IM_LOGIN://登录IM
                String account = jsonObject.optString("account");
                String token = jsonObject.optString("token");
                String appKey = jsonObject.optString("appKey");
                loginIM(account, token, appKey);
                break;
            case ChannelMsgType.LOCATION://获取定位信息
                replyBean = doLocation();
                break;
            case ChannelMsgType.IM_SINGLE_CHAT://单聊
                String id = jsonObject.optString("id");
                startP2PChat(id);
                break;
            case ChannelMsgType.IM_GROUP_CHAT://群聊
                String teamId = jsonObject.optString("id");
                startTeamChat(teamId);
                break;
            case ChannelMsgType.TO_MSG_CENTER://去消息中心
                toMsgCenter();
                break;
            case ChannelMsgType.IM_LOGOUT://退出IM登录
                logoutIM();
                break;
            case ChannelMsgType.START_XL://打开新邻app
                startXlApp();
                break;
            case ChannelMsgType.IM_MSG_UNREAD_COUNT://获取IM未读消息数量
                int unReadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                replyBean = new ImUnreadCountMsgBean(unReadCount);
                break;
            case ChannelMsgType.APP_VERSION://获取App版本信息
                replyBean = getAppVersionInfo();
                break;
            // The chat list is answered asynchronously inside getIMChatList, so replyBean stays
            // null here and no second reply is sent.
            case ChannelMsgType.CHAT_MSG:
                getIMChatList();
                break;
            case ChannelMsgType.CHAT_DELETE:
                // A missing sessionType reads as 0, which the helpers treat as a one-to-one
                // session.
                String sessionId = jsonObject.optString("sessionId");
                int sessionType = jsonObject.optInt("sessionType");
                delIMSession(sessionId, sessionType);
                break;
            case ChannelMsgType.IM_SEND_TEXT_MSG:
                String textAccount = jsonObject.optString("account");
                String text = jsonObject.optString("text");
                int textSessionType = jsonObject.optInt("sessionType");
                sendIMTextMessage(textAccount, text, textSessionType);
                break;
            case ChannelMsgType.IM_SEND_HOUSE_MSG:
                // The whole message object, not just selected fields, is handed over and becomes
                // the attachment payload.
                sendIMHouseMessage(jsonObject);
                break;
            case ChannelMsgType.IM_REMOVE_UNREAD:
                NIMClient.getService(MsgService.class).clearAllUnreadCount();
                break;
        }

        //返回结果
        if (replyBean != null) {
            // Serialized with GsonUtils and logged before it is sent back to Flutter.
            String replyMsg = GsonUtils.toJson(replyBean);
            PrintUtils.log("replyMsg:" + replyMsg);
            mBmcReply.reply(replyMsg);
        }
    }


    /**
     * 获取经纬度
     */
    private Object doLocation() {
        // Reads the location kept by the application object. A bean is returned even when no
        // usable location exists, so LOCATION always gets an answer; in that case success is never
        // set to true and the fields stay unset.
        BDLocation location = MyApplication.getInstance().getBDLocation();
        LocationMsgBean locationMsgBean = new LocationMsgBean();
        // A location without a city name is treated the same as no location.
        if (location != null && !TextUtils.isEmpty(location.getCity())) {
            locationMsgBean.success = true;
            // Coordinates are sent as decimal strings; the gd pair is the same point passed
            // through GDMapUtils.bd2gd.
            locationMsgBean.bdLat = location.getLatitude() + "";
            locationMsgBean.bdLont = location.getLongitude() + "";
            LatLng latLng = GDMapUtils.bd2gd(location.getLatitude(), location.getLongitude());
            locationMsgBean.gdLat = latLng.latitude + "";
            locationMsgBean.gdLont = latLng.longitude + "";
            locationMsgBean.province = location.getProvince();
            locationMsgBean.city = location.getCity();
            locationMsgBean.cityCode = location.getAdCode();
            locationMsgBean.district = location.getDistrict();
            locationMsgBean.street = location.getStreet();
            locationMsgBean.address = location.getAddrStr();
        }
        return locationMsgBean;
    }

    /**
     * 去消息中心
     */
    private void toMsgCenter() {
        mActivity.startActivity(new Intent(mActivity, MsgCenterActivity.class));
    }

    /**
     * 打开单聊
     */
    private void startP2PChat(String account) {
        NimUIKit.startP2PSession(mActivity, account);
    }

    /**
     * 打开群聊
     */
    private void startTeamChat(String tId) {
        NimUIKit.startTeamSession(mActivity, tId);
    }

    /**
     * 登录IM
     */
    private void loginIM(String account, String token, final String appKey) {
        PrintUtils.log("loginIM,account=" + account + ",appKey=" + appKey);
        // Login runs asynchronously and its outcome is only logged, so Flutter gets no reply for
        // IM_LOGIN. On success the account returned by the SDK is stored in DemoCache.
        NimUIKit.login(new LoginInfo(account, token, appKey), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DemoCache.setAccount(param.getAccount());
                PrintUtils.log("IM登录成功");
            }

            @Override
            public void onFailed(int code) {
                PrintUtils.log("IM登录失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                PrintUtils.log("IM登录错误：" + exception.toString());
            }
        });
    }

    /**
     * 退出IM
     */
    private void logoutIM() {
        PrintUtils.log("logoutIM");
        NimUIKit.logout();
    }


    /**
     * 打开新邻app
     */
    private boolean startXlApp() {
        // Returns false when the package has no launchable activity, for example when it is not
        // installed; parseEvent ignores the result, so Flutter is not told either way.
        String packageName = "com.melrovio.neighbour";
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            mActivity.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取app版本信息
     */
    private Object getAppVersionInfo() {
        AppVersionMsgBean version = new AppVersionMsgBean();
        // Any failure here leaves code and name unset but the bean is still returned, so
        // APP_VERSION always replies.
        try {
            PackageManager pm = MyApplication.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            int versionCode = pi.versionCode;//版本号
            String versionName = pi.versionName;//版本名
            version.setCode(versionCode);
            version.setName(versionName);
        } catch (Exception e) {

        }
        // Builds "brand model" with one space between, e.g. brand A and model B give "A B"; a null
        // model leaves a trailing space and a null brand gives just the model.
        String phoneType = "";
        String phoneBrand = Build.BRAND;
        if (phoneBrand != null) {
            phoneType += phoneBrand + " ";
        }

        String phoneModel = Build.MODEL;
        if (phoneModel != null) {
            phoneType += phoneModel;
        }
        version.setPhoneType(phoneType);
        return version;
    }

    /**
     * 获取IM会话列表
     */
    private void getIMChatList() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {

                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // recents参数即为最近联系人列表（最近会话列表）
                        List<Object> imChatList = new ArrayList<>();
                        // Only a code of 200 with at least one contact builds the wrapped list;
                        // errors and empty results both reply with a bare empty JSON array instead
                        // of a chatArray object.
                        if (code == 200 && recents != null && recents.size() != 0) {
                            for (RecentContact r : recents) {
                                ImChatMsgBean imChatBean = new ImChatMsgBean();
                                imChatBean.setId(r.getContactId());
                                imChatBean.setName(UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType()));
                                imChatBean.setContent(r.getContent());
                                // House attachments show a fixed label in place of the raw
                                // content.
                                if (r.getAttachment() instanceof HouseAttachment) {
                                    imChatBean.setContent("[房源]");//房源消息内容特殊处理
                                }
                                imChatBean.setTime(TimeUtil.getTimeShowString(r.getTime(), true));
                                imChatBean.setUnreadCount(r.getUnreadCount());
                                // Session type is encoded 0 for one-to-one and 1 for team, the
                                // same 1-means-team code the send and delete helpers read; any
                                // other session type keeps the bean's default and gets no image.
                                if (r.getSessionType() == SessionTypeEnum.P2P) {
                                    imChatBean.setSessionType(0);
                                    try {
                                        // A missing user record or avatar throws and is swallowed,
                                        // leaving the image unset rather than dropping the entry.
                                        imChatBean.setUserImage(NimUIKit.getUserInfoProvider().getUserInfo(r.getContactId()).getAvatar());
                                    } catch (Exception e1) {
                                    }
                                } else if (r.getSessionType() == SessionTypeEnum.Team) {
                                    imChatBean.setSessionType(1);
                                    try {
                                        // Same as above for teams: a missing team leaves the icon
                                        // unset.
                                        imChatBean.setUserImage(NimUIKit.getTeamProvider().getTeamById(r.getContactId()).getIcon());
                                    } catch (Exception e2) {
                                    }
                                }
                                imChatList.add(imChatBean);
                            }
                            String replyJson = GsonUtils.toJson(imChatList);
                            PrintUtils.log("IMChatList：" + replyJson);
                            // Wrapped by hand as {"chatArray": [...]} around the Gson array, so
                            // Flutter must read the list from that key.
                            mBmcReply.reply("{\"chatArray\":" + replyJson + "}");
                        } else {
                            mBmcReply.reply(GsonUtils.toJson(imChatList));
                        }
                    }
                });
    }


    /**
     * 发送IM文本消息
     */
    private void sendIMTextMessage(String account, String text, int sessionType) {
        // Any sessionType other than 1, including a missing one, sends a one-to-one message.
        IMMessage textMessage = MessageBuilder.createTextMessage(
                account, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                sessionType == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P, // 聊天类型，单聊或群组
                text // 文本内容
        );
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
    }

    /**
     * 删除会话
     */
    private void delIMSession(String sessionId, int sessionType) {
        // An empty id stops before any SDK call, so nothing is deleted.
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        // Uses the same mapping as sending: 1 is a team session, every other value one-to-one.
        SessionTypeEnum type = sessionType == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        //删除最近联系人列表
        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, type);
        //清空聊天记录
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, type);
    }

    /**
     * Sends a custom house message; the attachment is built from the full incoming JSON string, so
     * eventType, account and sessionType travel inside the payload together with the house fields.
     */
    private void sendIMHouseMessage(JSONObject jsonObject) {
        SessionTypeEnum sessionTypeEnum = jsonObject.optInt("sessionType") == 1 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        String account = jsonObject.optString("account");
        // 以houseAttachment作为自定义消息体进行发送
        IMMessage houseMessage = MessageBuilder.createCustomMessage(account, sessionTypeEnum, null, new HouseAttachment(jsonObject.toString()));
        NIMClient.getService(MsgService.class).sendMessage(houseMessage, false);
    }


}
