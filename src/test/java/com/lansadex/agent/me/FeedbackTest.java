/*
 * Drives the feedback screen opened from tab index 4 against the test server, whose opinions array
 * records each stored submission. The setUp signs in and opens the screen, and then each test
 * checks one outcome. Text is stored trimmed and confirmed, blank text is refused before any
 * request, and an expired token sends the user back to login with nothing stored.
 */
package com.lansadex.agent.me;

import com.google.gson.JsonArray;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.FeedbackActivity;
import com.lansadex.agent.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 意见反馈, opened from tab 我的. */
public class FeedbackTest extends MeTestCase {
    private FeedbackActivity screen;

    @Before
    public void openFromMe() throws Exception {
        signIn();
        tapModule(tab(4), "意见反馈");
        screen = next(FeedbackActivity.class);
    }

    /**
     * Read afresh from the server state on each call, so the size reflects every request handled
     * so far.
     */
    private JsonArray opinions() {
        return server.state().getAsJsonArray("opinions");
    }

    @Test
    public void sentTextIsStoredAndConfirmed() {
        type(screen, R.id.et_content, "  希望增加按月导出收益  ");
        click(screen, R.id.btn_submit);
        idleUntil(() -> dialogText().contains("提交成功，感谢您的反馈！"));
        assertEquals(1, opinions().size());
        // The stored opinion has lost the two leading and two trailing spaces that were typed.
        assertEquals("希望增加按月导出收益", opinions().get(0).getAsJsonObject().get("opinion").getAsString());
        // the confirmation closes itself, and the screen with it
        letModalClose();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void blankTextShowsThePromptAndSendsNothing() {
        type(screen, R.id.et_content, "   ");
        click(screen, R.id.btn_submit);
        assertEquals("请输入需要反馈得内容|", dialogText());
        // Letting pending work run before counting shows that no request went out after the
        // prompt.
        settle();
        assertEquals(0, opinions().size());
        assertTrue(!screen.isFinishing());
    }

    @Test
    public void anExpiredSignInLeadsBackToLogin() {
        server.expireTokens();
        type(screen, R.id.et_content, "意见");
        click(screen, R.id.btn_submit);
        idleUntil(screen::isFinishing);
        assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, opinions().size());
    }
}
