package com.lansadex.agent;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.lansadex.agent.bean.LoginBean;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;

/** Runs each test against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";
    protected static final String TRADE_PASSWORD = "123456";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        System.setProperty(RetrofitTool.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        // ButterKnife takes a tap only after its re-enable post has run; the looper reset between tests drops that post
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
        }
    }

    /** Lets the replies of the calls now in flight arrive and be handled. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 400;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** Signs in as the login screen does, saving the token where the screens read it. */
    protected void signIn() throws Exception {
        LoginBean bean = RetrofitTool.getInstance().login(PHONE, PASSWORD, 4).execute().body();
        SPUtils.put(RuntimeEnvironment.getApplication(), "tokenString", bean.getData().getToken());
        // and, as the login screen does, the phone and the chat account
        SPUtils.put(RuntimeEnvironment.getApplication(), "username", PHONE);
        SPUtils.put(RuntimeEnvironment.getApplication(), "hx_username", bean.getData().getUser_info().get(0).getHx_username());
        SPUtils.put(RuntimeEnvironment.getApplication(), "hx_password", bean.getData().getUser_info().get(0).getHx_password());
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }
}
