package com.lansadex.agent;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs each test against the backend stand-in, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "abc123";
    protected static final String TRADE_PASSWORD = "123456";

    protected StubServer server;
    private final List<ActivityController<?>> started = new ArrayList<>();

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

    /** Destroys the screens started (so that none stays on the EventBus for the next test), then stops the stand-in. */
    @After
    public void stopServer() {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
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

    /** Signs in on the login screen as a user does: the phone, this password, then 登录. */
    protected static void signIn(Activity login, String password) {
        type(login, R.id.et_username, PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
    }

    /** Starts a screen with this intent (null: the plain one for its class); it is destroyed after the test. */
    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T open(Class<T> cls) {
        return start(cls, null);
    }

    /** The screen rebuilt as after a configuration change or the process's death, its saved state handed on. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> c : started) if (c.get() == activity) return (T) c.recreate().get();
        throw new AssertionError("not started by this test");
    }

    /** A field for a six-digit PIN: a number keypad and its text masked. */
    protected static void assertPinField(Activity activity, int id) {
        TextView field = activity.findViewById(id);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /** Starts the screen that was last asked to start, with its intent; it must be of this class. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Destroys and rebuilds a fragment's view on the same instance, as on a return from the back stack. */
    protected static void rebuildView(android.support.v4.app.Fragment fragment) {
        fragment.getFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /** The item view at an adapter position, after a layout of the list in its own size. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        int w = rv.getWidth() > 0 ? rv.getWidth() : 720, h = rv.getHeight() > 0 ? rv.getHeight() : 1000;
        rv.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + w, rv.getTop() + h);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** A tap, then what it posted runs (as before a user's next tap). */
    protected static void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void tap(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 1.5 s after which a screen's tip box closes itself, as a user waits for it before the next tap. */
    protected static void letModalClose() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** The views of a tree that are of this type, in tree order. */
    protected static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(v)) found.add(type.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        }
        return found;
    }

    /** Every text of a view tree, joined by "|". */
    protected static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        for (TextView t : views(v, TextView.class)) sb.append(t.getText()).append('|');
        return sb.toString();
    }

    /** The first view of a tree that shows this text, null if none. */
    private static View withText(View v, String text) {
        for (TextView t : views(v, TextView.class)) {
            if (text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    /** The texts of the dialog shown last, "" if none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Taps the view that shows this text in the dialog shown last. */
    protected static void clickInDialog(String label) {
        clickInDialog(ShadowDialog.getLatestDialog(), label);
    }

    protected static void clickInDialog(Dialog dialog, String label) {
        View found = withText(dialog.getWindow().getDecorView(), label);
        assertNotNull("no " + label + " in " + texts(dialog.getWindow().getDecorView()), found);
        // the row or button that holds the text takes the tap
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) found = (View) found.getParent();
        tap(found);
    }
}
