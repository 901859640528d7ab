/*
 * Shows the recent IM sessions as a two-line list and opens the chat for a tapped row. The list is
 * reloaded from the message service on every resume. The callback fills recents and the row texts
 * in the same loop and order. That makes a row's position also its index into recents, which the
 * click listener relies on.
 */
package com.melrovio.apu.module.msg;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrovio.apu.R;
import com.melrovio.apu.im.session.extension.HouseAttachment;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends Activity {
    /**
     * This list runs parallel to the adapter rows. It is cleared and refilled only in the query
     * callback, so it matches the rows last set on the list.
     */
    private final List<RecentContact> recents = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        listView = findViewById(R.id.list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes recents directly, which holds because each row is added in the
            // same loop step as its contact.
            RecentContact r = recents.get(position);
            // Team contacts open a team session. Every other session type falls through to a
            // point-to-point chat, not only P2P.
            if (r.getSessionType() == SessionTypeEnum.Team) {
                NimUIKit.startTeamSession(this, r.getContactId());
            } else {
                NimUIKit.startP2PSession(this, r.getContactId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This query runs on every resume, so the list refreshes after returning from a chat
        // session.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> result, Throwable e) {
                        // The result code is not checked. A null result leaves both recents and
                        // the list empty.
                        recents.clear();
                        List<String> rows = new ArrayList<>();
                        if (result != null) {
                            for (RecentContact r : result) {
                                recents.add(r);
                                // A house message is shown as the fixed label [房源] instead of its
                                // content.
                                String content = r.getAttachment() instanceof HouseAttachment ? "[房源]" : r.getContent();
                                // Each row is the title, a newline, then the content. The tests
                                // print a row such as "Dan | hi" after replacing the newline.
                                rows.add(UserInfoHelper.getUserTitleName(r.getContactId(), r.getSessionType()) + "\n" + content);
                            }
                        }
                        // A new adapter is set on each reload rather than the old one being
                        // updated.
                        listView.setAdapter(new ArrayAdapter<>(MsgCenterActivity.this, android.R.layout.simple_list_item_1, rows));
                    }
                });
    }
}
