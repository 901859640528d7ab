// Stand-in for NetEase UIKit's UserInfoHelper: the known name, else the id.
package com.netease.nim.uikit.business.uinfo;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class UserInfoHelper {
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        NimUIKit.Profile profile = sessionType == SessionTypeEnum.Team
                ? NimUIKit.getTeamProvider().getTeamById(id) : NimUIKit.getUserInfoProvider().getUserInfo(id);
        return profile != null ? profile.getName() : id;
    }
}
