/*
 * Exercises ModifyPasswordActivity in its login-password and transaction-password modes. It
 * reaches the screen either from SecuritySettingsActivity or directly with an open_mode extra.
 * Local checks and server rejections each end in a tip dialog read through dialogText, and the
 * agent fields kept by the server are read back through state() to see what changed. A changed
 * login password ends the session: every open screen finishes and the login screen takes the new
 * password. With no transaction password, the form hides the current-password field and sets one.
 */
package com.lansadex.agent.account;

import android.view.View;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.ModifyPasswordActivity;
import com.lansadex.agent.activity.SecuritySettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 安全设置里修改登录密码（J5）、设置或修改交易密码（J6） */
public class PasswordTest extends AppTestCase {

    @Test
    public void changingTheLoginPasswordSignsOutToTheLoginScreenWhereTheNewOneSignsIn() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        settle(); // 首页各页的请求先答完
        SecuritySettingsActivity security = open(SecuritySettingsActivity.class);
        click(security, R.id.rl_modify_login_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        assertEquals("修改登录密码", text(modify, R.id.tv_title));
        submit(modify, PASSWORD, "xyz789", "xyz789");
        idleUntil(() -> dialogText().contains("设置成功"));
        // While the success tip is still up, the session holds and MainActivity is alive.
        assertFalse(main.isFinishing());

        letModalClose(); // 提示框关闭后才退出登录
        assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // All three screens opened in this test finish, so the sign-out reaches screens below the
        // top one too.
        assertTrue(modify.isFinishing() && security.isFinishing() && main.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        signIn(login, "xyz789");
        idleUntil(login::isFinishing);
        // The new password gets through: the login screen's next started activity is MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrUnequalLoginPasswordsAreRefusedLocallyAndAWrongCurrentOneByTheStandIn() throws Exception {
        signIn();
        ModifyPasswordActivity modify = openMode(ModifyPasswordActivity.MODE_LOGIN_PASSWORD);
        // Each row gives the current, new and repeated password, then the expected tip. Strings of
        // spaces count as empty, and the mismatch check comes only once all three fields are
        // filled. The tip dialog holds just that one text, so texts yields it with one trailing
        // bar, e.g. "两次密码不一致|".
        String[][] cases = {{"  ", "xyz789", "xyz789", "请输入当前密码"}, {PASSWORD, "", "xyz789", "请输入新密码"},
                {PASSWORD, "xyz789", " ", "请重复新密码"}, {PASSWORD, "xyz789", "xyz780", "两次密码不一致"}};
        for (String[] c : cases) {
            submit(modify, c[0], c[1], c[2]);
            assertEquals(c[3] + "|", dialogText());
            // Lets this tip close before the next submit, as a user would wait between taps.
            letModalClose();
        }

        submit(modify, "abc124", "xyz789", "xyz789");
        idleUntil(() -> dialogText().contains("当前登录密码错误"));
        assertFalse(modify.isFinishing());
        // The refused request left the server's stored login password unchanged.
        assertEquals(PASSWORD, agent("password"));
    }

    @Test
    public void withNoTransactionPasswordTheFormSetsOne() throws Exception {
        // Gives the server's agent no transaction password, so the form opens in its set-one
        // state.
        server.setTradePassword(null);
        signIn();
        SecuritySettingsActivity security = open(SecuritySettingsActivity.class);
        click(security, R.id.rl_modify_transaction_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // The test waits for ll_content to show before reading the title and field visibility.
        idleUntil(() -> modify.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("设置交易密码", text(modify, R.id.tv_title));
        assertEquals(View.GONE, modify.findViewById(R.id.et_current).getVisibility());

        // The current field is hidden here, so leaving it empty is accepted and the request goes
        // out.
        submit(modify, "", "246810", "246810");
        idleUntil(() -> dialogText().contains("设置成功"));
        assertEquals("246810", agent("trade_password"));
        letModalClose();
        assertTrue(modify.isFinishing());
    }

    @Test
    public void withATransactionPasswordTheFormAsksForTheCurrentOneAndTheStandInRefusesAWrongOne() throws Exception {
        signIn();
        ModifyPasswordActivity modify = openMode(ModifyPasswordActivity.MODE_TRANSACTION_PASSWORD);
        idleUntil(() -> modify.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals("修改交易密码", text(modify, R.id.tv_title));
        assertEquals(View.VISIBLE, modify.findViewById(R.id.et_current).getVisibility());
        assertPinField(modify, R.id.et_new);
        assertPinField(modify, R.id.et_again);

        submit(modify, "", "246810", "246810");
        // With a transaction password already set, the same empty current value is refused at
        // once, with no wait for a reply.
        assertEquals("请输入当前密码|", dialogText());
        letModalClose();
        submit(modify, "111111", "246810", "246810");
        idleUntil(() -> dialogText().contains("当前交易密码错误"));
        // After the wrong current PIN 111111, the stored trade_password is still TRADE_PASSWORD.
        assertEquals(TRADE_PASSWORD, agent("trade_password"));
        letModalClose();
        submit(modify, TRADE_PASSWORD, "246810", "246810");
        idleUntil(() -> dialogText().contains("设置成功"));
        assertEquals("246810", agent("trade_password"));
    }

    /** 打开修改密码页，open_mode 与安全设置页给的一样 */
    private ModifyPasswordActivity openMode(int mode) {
        // Passes open_mode the way the settings screen does, skipping that screen.
        return start(ModifyPasswordActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ModifyPasswordActivity.class)
                        .putExtra("open_mode", mode));
    }

    /**
     * Fills all three fields, including one that may be hidden, then taps confirm and runs what
     * the tap posted; callers wait for any reply themselves.
     */
    private static void submit(ModifyPasswordActivity modify, String current, String fresh, String again) {
        type(modify, R.id.et_current, current);
        type(modify, R.id.et_new, fresh);
        type(modify, R.id.et_again, again);
        click(modify, R.id.btn_confirm);
    }

    /**
     * Reads one field of the agent object in the server's state as a string.
     */
    private String agent(String field) {
        return server.state().getAsJsonObject("agent").get(field).getAsString();
    }
}
