/*
 * Drives the login screen through its views against StubServer. A correct phone and password
 * finish the screen, open MainActivity on its first tab, and are saved for the next visit. Empty
 * fields are refused by toast before any request. A wrong password gets the server's message, and
 * the screen stays open with nothing started.
 */
package com.lansadex.agent.account;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 登录（J1） */
public class LoginTest extends AppTestCase {

    @Test
    public void seededAgentSignsInToTheHomeOnItsRevenueTabAndIsPrefilledNextTime() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        // The screen finishing is the sign that the reply came back and was handled; next then
        // picks up the MainActivity intent it started.
        idleUntil(login::isFinishing);

        MainActivity main = next(MainActivity.class);
        RadioGroup nav = main.findViewById(R.id.rg_nav);
        assertEquals(5, nav.getChildCount());
        // The checked radio button and the pager's page 0 must both point at the revenue tab.
        assertEquals("收益", ((RadioButton) main.findViewById(nav.getCheckedRadioButtonId())).getText());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.nsvp_content)).getCurrentItem());

        // A fresh LoginActivity in the same test reads back what the successful sign-in saved.
        LoginActivity again = open(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.et_username));
        assertEquals(PASSWORD, text(again, R.id.et_password));
    }

    @Test
    public void emptyFieldsAreRefusedLocallyAndAWrongPasswordShowsTheStandInsMessage() {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_password, "abc124");
        click(login, R.id.btn_login);
        idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Nothing was started, so the refusal kept the user on this screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
