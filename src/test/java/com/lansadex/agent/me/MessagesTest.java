/*
 * Walks the message list opened from tab index 4. The first page loads, scrolling to its end pulls
 * in the rest, and tapping the second row opens its detail. The read helper looks up a message in
 * the server state by type and id, so the test can watch its read flag turn from false to true
 * once the detail has loaded.
 */
package com.lansadex.agent.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.MessageActivity;
import com.lansadex.agent.activity.MessageDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 消息通知, an entry of tab 我的: the paged list and a message's detail. */
public class MessagesTest extends MeTestCase {

    /**
     * Throws instead of returning false when nothing matches, so a wrong type or id fails the test
     * rather than passing as unread.
     */
    private boolean read(int type, int id) {
        for (JsonElement e : server.state().getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsInt() == type && m.get("m_id").getAsInt() == id) return m.get("read").getAsBoolean();
        }
        throw new AssertionError("no message " + type + "/" + id);
    }

    @Test
    public void listsPagedAndOpensADetailThatIsMarkedRead() throws Exception {
        signIn();
        tapModule(tab(4), "消息通知");
        MessageActivity screen = next(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_messages);
        // 10 messages and the load-more row, then the rest as the list scrolls to its end
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        // Scrolling to position 10, the load-more row, triggers the next page request, after which
        // the count settles at 14.
        idleUntil(() -> list.getAdapter().getItemCount() == 14);

        // newest first: today's notice, then yesterday's income notice
        assertEquals("系统公告1", text(row(list, 0), R.id.tv_title));
        View income = row(list, 1);
        assertEquals("收益到账提醒", text(income, R.id.tv_title));
        assertFalse(read(2, 1));
        income.performClick();
        MessageDetailActivity detail = next(MessageDetailActivity.class);
        // The content view turning visible marks the detail as loaded, so the field checks below
        // don't race the request.
        idleUntil(() -> detail.findViewById(R.id.sv_content).getVisibility() == View.VISIBLE);
        assertEquals("收益到账提醒", text(detail, R.id.tv_title));
        assertEquals("1.25", text(detail, R.id.tv_money));
        assertEquals("CDT2024000001", text(detail, R.id.tv_order_number));
        assertEquals("您有一笔分润收益已到账，请在收益页查看。", text(detail, R.id.tv_content));
        assertTrue(read(2, 1));
    }
}
