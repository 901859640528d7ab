// Stand-in for NetEase's IM UIKit: a plain sign-in; the chat screens are the UIKit's, so a session only starts an intent naming it.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;

public class NimUIKit {
    private static String account;
    private static final UserInfoProvider users = new UserInfoProvider();
    private static final TeamProvider teams = new TeamProvider();

    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            callback.onFailed(302);
            return;
        }
        account = info.getAccount();
        callback.onSuccess(info);
    }

    public static void logout() { account = null; }
    public static String getAccount() { return account; }

    public static void startP2PSession(Context context, String account) { startSession(context, SessionTypeEnum.P2P, account); }

    public static void startTeamSession(Context context, String tid) { startSession(context, SessionTypeEnum.Team, tid); }

    private static void startSession(Context context, SessionTypeEnum type, String id) {
        context.startActivity(new Intent("com.netease.nim.uikit.session." + type).putExtra("account", id));
    }

    public static UserInfoProvider getUserInfoProvider() { return users; }
    public static TeamProvider getTeamProvider() { return teams; }

    /** The users known by account; the host side puts them in. */
    public static class UserInfoProvider extends HashMap<String, Profile> {
        public Profile getUserInfo(String account) { return get(account); }
    }

    /** The teams known by id; the host side puts them in. */
    public static class TeamProvider extends HashMap<String, Profile> {
        public Profile getTeamById(String id) { return get(id); }
    }

    /** A user's name and avatar, or a team's name and icon. */
    public static class Profile {
        private final String name, image;

        public Profile(String name, String image) { this.name = name; this.image = image; }

        public String getName() { return name; }
        public String getAvatar() { return image; }
        public String getIcon() { return image; }
    }
}
