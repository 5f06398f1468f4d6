/*
 * Covers leaving a session. The switch-account button on MainActivity's fifth tab finishes it and
 * starts LoginActivity, which shows the version. Once server.expireTokens makes the server refuse
 * the saved token, the next authenticated request, from the transaction form or the sub-branch
 * search, finishes every open screen with the 账号失效 toast and starts the login screen.
 */
package com.lansadex.agent.account;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.ModifyPasswordActivity;
import com.lansadex.agent.activity.SecuritySettingsActivity;
import com.lansadex.agent.activity.SubBankActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 切换账号（J8）与登录失效（J9） */
public class SessionTest extends AppTestCase {

    @Test
    public void switchAccountInTheMineTabGoesBackToTheLoginScreen() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        // Child 4 of rg_nav is the fifth radio button, matched by pager page 4.
        tap(((RadioGroup) main.findViewById(R.id.rg_nav)).getChildAt(4));
        assertEquals(4, ((ViewPager) main.findViewById(R.id.nsvp_content)).getCurrentItem());

        tap(main.findViewById(R.id.btn_switch_account));
        assertTrue(main.isFinishing());
        LoginActivity login = next(LoginActivity.class);
        assertEquals("当前版本：1.0.0", text(login, R.id.tv_version_name));
    }

    @Test
    public void whenTheStandInNoLongerTakesTheTokenEveryScreenGivesWayToTheLoginScreen() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        SecuritySettingsActivity security = open(SecuritySettingsActivity.class);
        settle(); // 首页各页的请求先答完
        // Tokens expire only after the home tabs are answered, so the failure comes from the
        // screen opened next, not from a home request.
        server.expireTokens();

        click(security, R.id.rl_modify_transaction_password);
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        idleUntil(main::isFinishing);
        assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing() && security.isFinishing());
        // The form's content never appears, since its request got the expiry reply.
        assertNotEquals(View.VISIBLE, modify.findViewById(R.id.ll_content).getVisibility());
        next(LoginActivity.class);
    }

    @Test
    public void anExpiredSignInAnsweredToTheSubBranchSearchReturnsToTheLoginScreen() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        settle();
        server.expireTokens();

        // SubBankActivity is started directly with bank_id and city_id extras; its request under
        // the expired token must end the whole session, MainActivity included.
        SubBankActivity subBank = start(SubBankActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SubBankActivity.class).putExtra("bank_id", "103").putExtra("city_id", "440100"));
        idleUntil(main::isFinishing);
        assertEquals("账号失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(subBank.isFinishing());
        next(LoginActivity.class);
    }
}
