/*
 * Toggles voice announcements in SecuritySettingsActivity after a real sign-in. Tapping the row
 * turns the switch off and sets the agent's voice_flag to 0 on the server, and a newly opened
 * settings screen shows it off.
 */
package com.lansadex.agent.account;

import android.support.v7.widget.SwitchCompat;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.lansadex.agent.activity.SecuritySettingsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 安全设置里的语音播报开关（J7） */
public class SecurityTest extends AppTestCase {

    @Test
    public void tappingTheVoiceRowTurnsItOffAtTheStandInAndTheReopenedScreenShowsIt() {
        LoginActivity login = open(LoginActivity.class); // 登录时记下替身给的开关状态（种子里是开）
        signIn(login, PASSWORD);
        idleUntil(login::isFinishing);

        SecuritySettingsActivity security = open(SecuritySettingsActivity.class);
        SwitchCompat voice = security.findViewById(R.id.sc_voice);
        assertTrue(voice.isChecked());
        // The tap goes to the row, not to the switch itself; idleUntil then allows the change to
        // arrive with the server's reply.
        click(security, R.id.rl_voice_switch);
        idleUntil(() -> !voice.isChecked());
        assertEquals(0, server.state().getAsJsonObject("agent").get("voice_flag").getAsInt());

        SwitchCompat reopened = open(SecuritySettingsActivity.class).findViewById(R.id.sc_voice);
        assertFalse(reopened.isChecked());
    }
}
