/*
 * Signs in, opens the about entry from tab index 4, and checks that the about screen shows the
 * content and title held in the server's about object.
 */
package com.lansadex.agent.me;

import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AboutUsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 关于富知富 (about us), opened from tab 我的. */
public class AboutUsTest extends MeTestCase {

    @Test
    public void showsTheStandInsText() throws Exception {
        signIn();
        tapModule(tab(4), "关于富知富");
        AboutUsActivity screen = next(AboutUsActivity.class);
        JsonObject about = server.state().getAsJsonObject("about");
        idleUntil(() -> text(screen, R.id.tv_content).equals(about.get("content").getAsString()));
        assertEquals(about.get("title").getAsString(), text(screen, R.id.tv_name));
        // An empty dialog text means loading the page raised no prompt or error dialog.
        assertEquals("", dialogText());
    }
}
