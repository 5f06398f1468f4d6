/*
 * Resets passwords through ResetPsdActivity with a code read back from the server. The login
 * password is reset from the login screen; the transaction password is reset, after a sign-in,
 * from the transaction form's forgotten link. sendCodeAndReset is the shared success path: send a
 * code, wait for the sent toast and countdown label, fill the code from server.lastCode, enter the
 * new password twice, and submit until the screen finishes. The third test walks the local checks
 * one field at a time, then sends a wrong code.
 */
package com.lansadex.agent.account;

import android.view.View;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.ModifyPasswordActivity;
import com.lansadex.agent.activity.ResetPsdActivity;
import com.lansadex.agent.activity.SecuritySettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 凭短信验证码重置登录密码（J3）与交易密码（J4） */
public class ResetPasswordTest extends AppTestCase {

    @Test
    public void theLoginPasswordIsResetBySmsCodeAndThenOnlyTheNewOneSignsIn() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.tv_reset_psd);
        ResetPsdActivity reset = next(ResetPsdActivity.class);
        assertEquals("重置登录密码", text(reset, R.id.tv_title));
        sendCodeAndReset(reset, "xyz789");
        assertEquals("登录密码重置成功", ShadowToast.getTextOfLatestToast());

        // The login screen that opened the reset is still open and is reused; the old password is
        // now refused before the new one is tried.
        signIn(login, PASSWORD);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        signIn(login, "xyz789");
        idleUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTransactionPasswordIsResetBySmsCodeFromItsForgottenLink() throws Exception {
        signIn(); // 交易密码页要 token
        SecuritySettingsActivity security = open(SecuritySettingsActivity.class);
        click(security, R.id.rl_modify_transaction_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // The forgotten link is tapped only once it shows.
        idleUntil(() -> modify.findViewById(R.id.tv_forget).getVisibility() == View.VISIBLE);
        click(modify, R.id.tv_forget);
        ResetPsdActivity reset = next(ResetPsdActivity.class);
        assertEquals("重置交易密码", text(reset, R.id.tv_title));
        assertPinField(reset, R.id.et_password);
        assertPinField(reset, R.id.et_re_password);
        sendCodeAndReset(reset, "654321");
        assertEquals("交易密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.state().getAsJsonObject("agent").get("trade_password").getAsString());
    }

    @Test
    public void aMissingOrMalformedPhoneCodeOrPasswordIsRefusedLocallyAndAWrongCodeByTheStandIn() {
        ResetPsdActivity reset = open(ResetPsdActivity.class);
        click(reset, R.id.tv_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits, one short of PHONE, fails the format check; settle then confirms that no
        // code was ever requested for that number.
        type(reset, R.id.et_phone, "1380013800");
        click(reset, R.id.tv_send_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(server.lastCode("1380013800"));

        type(reset, R.id.et_phone, PHONE);
        // Each step fills one more field and expects the tip for the next missing or wrong one.
        // For example, after the code 000000 the tip asks for the new password, so the code is
        // only checked locally for being present.
        Object[][] steps = {{R.id.et_code, "", "请输入验证码"}, {R.id.et_code, "000000", "请输入新密码"},
                {R.id.et_password, "xyz789", "请再次输入新密码"}, {R.id.et_re_password, "xyz780", "两次输入的密码不一致"}};
        for (Object[] step : steps) {
            type(reset, (Integer) step[0], (String) step[1]);
            click(reset, R.id.btn_reset);
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }

        type(reset, R.id.et_re_password, "xyz789");
        click(reset, R.id.btn_reset);
        // Every field now passes locally, so 000000 reaches the server, which rejects it.
        idleUntil(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // The rejected reset left the stored login password as it was.
        assertEquals(PASSWORD, server.state().getAsJsonObject("agent").get("password").getAsString());
    }

    /** 发送验证码，填入替身发出的验证码与两遍新密码，提交到页面关闭 */
    private void sendCodeAndReset(ResetPsdActivity reset, String password) {
        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.tv_send_code);
        idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the send button's label turns into a countdown.
        assertTrue(text(reset, R.id.tv_send_code).startsWith("重新发送("));
        // lastCode gives the code the server recorded for this phone; it was null for the
        // malformed number above.
        type(reset, R.id.et_code, server.lastCode(PHONE));
        type(reset, R.id.et_password, password);
        type(reset, R.id.et_re_password, password);
        click(reset, R.id.btn_reset);
        idleUntil(reset::isFinishing);
    }
}
