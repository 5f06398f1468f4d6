/*
 * Checks the team, fans and me tabs of the home screen, at indices 2, 3 and 4, against what the
 * test server returns. The team test reads the level counts and the first agent of each level,
 * then the full agent lists in a dialog. The fans tests page the wx list and switch to the ali
 * card, including a switch made before the first answer arrives.
 */
package com.lansadex.agent.me;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lansadex.agent.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tabs 团队, 粉丝 and 我的 of the home screen, against the stand-in's team, fans and level. */
public class TabsTest extends MeTestCase {

    @Test
    public void teamShowsCountsFirstAgentAndTheFullLists() throws Exception {
        signIn();
        View team = tab(2);
        // The total is the sum of the three levels, 4 + 3 + 2 = 9, and waiting on it means the
        // team request has answered.
        idleUntil(() -> text(team, R.id.tv_people).equals("9"));
        assertEquals("4", text(team, R.id.tv_level_one_people));
        assertEquals("3", text(team, R.id.tv_level_two_people));
        assertEquals("2", text(team, R.id.tv_level_more_people));
        assertEquals("总报单：12", text(team, R.id.tv_level_one_pos));
        assertEquals("王强", text(team, R.id.tv_name));
        assertEquals("今日报单：2", text(team, R.id.tv_today_pos_num));
        assertEquals("历史报单：6", text(team, R.id.tv_total_pos_num));

        ((TabLayout) team.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the second tab switches the agent card to the first agent of the second level.
        assertEquals("孙丽", text(team, R.id.tv_name));
        assertEquals("TEL：13700002221", text(team, R.id.tv_phone));
        assertEquals("历史报单：3", text(team, R.id.tv_total_pos_num));

        team.findViewById(R.id.iv_expend).performClick();
        Dialog agents = ShadowDialog.getLatestDialog();
        assertTrue(agents.isShowing());
        RecyclerView list = agents.findViewById(R.id.rv_agents);
        // the agents and the footer
        assertEquals(4 + 1, list.getAdapter().getItemCount());
        ((TabLayout) agents.findViewById(R.id.tab_layout_dialog)).getTabAt(1).select();
        // The dialog's second tab lists the second level: 3 agents plus the footer, matching the
        // count shown on the tab.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void fansShowBothCountsAndPageAsTheListScrolls() throws Exception {
        signIn();
        View fans = tab(3);
        RecyclerView list = fans.findViewById(R.id.rv_fans);
        idleUntil(() -> text(fans, R.id.tv_wx_num).equals("13"));
        // 10 fans and the load-more row
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("ID：WX001001", text(row(list, 0), R.id.tv_id));
        list.scrollToPosition(10);
        idleUntil(() -> list.getAdapter().getItemCount() == 14);

        fans.findViewById(R.id.qll_ali).performClick();
        idleUntil(() -> text(fans, R.id.tv_ali_num).equals("12"));
        assertEquals("13", text(fans, R.id.tv_wx_num));
        // Switching cards resets the list to the ali fans' first page, 10 rows plus load-more,
        // while the wx count is left as it was.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("ID：ZFB002001", text(row(list, 0), R.id.tv_id));
    }

    @Test
    public void tappingTheOtherCardWhileFansLoadShowsOnlyItsFans() throws Exception {
        signIn();
        View fans;
        // Holding the server's lock while both taps run keeps the wx answer from coming back
        // before the ali tap is made.
        synchronized (server) { // the stand-in answers once both requests are out
            fans = tab(3);
            fans.findViewById(R.id.qll_ali).performClick();
        }
        RecyclerView list = fans.findViewById(R.id.rv_fans);
        idleUntil(() -> text(fans, R.id.tv_ali_num).equals("12"));
        // After all pending work has run, the wx answer must not have replaced the ali count or
        // rows.
        settle();
        assertEquals("12", text(fans, R.id.tv_ali_num));
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("ID：ZFB002001", text(row(list, 0), R.id.tv_id));
    }

    @Test
    public void meShowsLevelAndProgressToTheNextLevel() throws Exception {
        signIn();
        View me = tab(4);
        idleUntil(() -> text(me, R.id.tv_level_name).equals("V2金牌代理商"));
        // 37 machines sold, the next level at 80
        assertEquals("距离下一个等级\n还需要购买43台", text(me, R.id.tv_explain));
        // Progress is 37 of 80 as a percentage: 3700 / 80 = 46.25, shown as 46, and the 43 in the
        // text is 80 - 37.
        assertEquals(46, ((QMUIProgressBar) me.findViewById(R.id.qrl_progress)).getProgress());
        // the stand-in's picture, loaded from its address
        ImageView avatar = me.findViewById(R.id.qriv_picture);
        idleUntil(() -> avatar.getDrawable() != null);
    }
}
