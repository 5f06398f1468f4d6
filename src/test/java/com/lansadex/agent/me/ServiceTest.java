package com.lansadex.agent.me;

import android.support.v4.app.Fragment;

import com.lansadex.agent.R;
import com.lansadex.agent.activity.ServiceActivity;
import com.lansadex.agent.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 在线客服, opened from tab 我的 after the chat sign-in. */
public class ServiceTest extends MeTestCase {

    @Test
    public void signsInToTheChatAndOpensItWithItsTitleAndTheAgentsDetails() throws Exception {
        signIn();
        android.view.View me = tab(4);
        // the level that 我的 shows goes with the agent's details
        idleUntil(() -> text(me, R.id.tv_level_name).equals("V2金牌代理商"));
        tapModule(me, "在线客服");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ServiceActivity chat = next(ServiceActivity.class);
        Fragment page = chat.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(page instanceof ServiceFragment);
        assertTrue(texts(page.getView()).contains("云川客服|"));
        Object visitor = page.getArguments().getParcelable("extra_visitor_info");
        assertNotNull(visitor);
        assertEquals("VisitorInfo{nickName=null, phone=13800138000, name=李明, description=V2金牌代理商}", visitor.toString());

        // rebuilt, as on a rotation: the chat restored from the saved state is the only one
        ServiceActivity rotated = recreate(chat);
        assertEquals(1, rotated.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ServiceFragment).count());
    }
}
