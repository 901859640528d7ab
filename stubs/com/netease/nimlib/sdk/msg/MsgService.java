// Stand-in for NetEase IM's message service and server: in memory, the sessions of each signed-in account.
package com.netease.nimlib.sdk.msg;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MsgService {
    // Keyed by account/type/session id; the last messages in the order their sessions were last active.
    private final Map<String, IMMessage> last = new LinkedHashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, List<IMMessage>> history = new HashMap<>();

    private static String key(String sessionId, SessionTypeEnum type) {
        return NimUIKit.getAccount() + "/" + type + "/" + sessionId;
    }

    private List<String> mine() {
        String prefix = NimUIKit.getAccount() + "/";
        return last.keySet().stream().filter(k -> NimUIKit.getAccount() != null && k.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * Returns nothing and ignores resend, while NetEase's sendMessage returns an InvocationFuture;
     * nothing is stored when no account is signed in.
     */
    public void sendMessage(IMMessage message, boolean resend) { record(message, 0); }

    /** Host side: a text message arrives in the signed-in account's session with sessionId. */
    public void receive(String sessionId, SessionTypeEnum type, String text) {
        record(MessageBuilder.createTextMessage(sessionId, type, text), 1);
    }

    private void record(IMMessage message, int unreadAdded) {
        if (NimUIKit.getAccount() == null) { return; }
        String key = key(message.getSessionId(), message.getSessionType());
        last.remove(key);
        last.put(key, message);
        unread.merge(key, unreadAdded, Integer::sum);
        history.computeIfAbsent(key, k -> new ArrayList<>()).add(message);
    }

    public int getTotalUnreadCount() { return mine().stream().mapToInt(unread::get).sum(); }
    public void clearAllUnreadCount() { mine().forEach(k -> unread.put(k, 0)); }

    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        // The query runs inside setCallback, so the callback fires before setCallback returns,
        // while NetEase's future reports later.
        return callback -> {
            if (NimUIKit.getAccount() == null) {
                callback.onFailed(1000);
                return;
            }
            List<RecentContact> recents = new ArrayList<>();
            for (String k : mine()) { recents.add(0, new RecentContact(last.get(k), unread.get(k))); }
            callback.onSuccess(recents);
        };
    }

    public void deleteRecentContact2(String sessionId, SessionTypeEnum type) {
        last.remove(key(sessionId, type));
        unread.remove(key(sessionId, type));
    }

    public void clearChattingHistory(String sessionId, SessionTypeEnum type) { history.remove(key(sessionId, type)); }
}
