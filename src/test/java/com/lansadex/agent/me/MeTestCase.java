package com.lansadex.agent.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.bean.BaseModuleItemBean;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of tabs 团队, 粉丝, 我的 and the screens of 我的 share. */
abstract class MeTestCase extends AppTestCase {
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * External storage is one folder, as on a device: its public Pictures folder lies in it (the file
     * provider's root). Each test has its own folders, so the provider forgets the roots of the last one.
     */
    @Before
    public void oneExternalStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Destroys the screens, so that none stays on the EventBus for the next test. */
    @After
    public void destroyScreens() {
        for (int i = started.size() - 1; i >= 0; i--) started.get(i).pause().stop().destroy();
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen that was last asked to start, with its intent. */
    protected <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** Opens the home screen and taps the tab at index; returns the view of that tab's page. */
    protected View tab(int index) {
        MainActivity main = start(MainActivity.class, null);
        RadioGroup nav = main.findViewById(R.id.rg_nav);
        nav.getChildAt(index).performClick();
        return main.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** Taps the entry with this label in the module list of tab 我的. */
    protected static void tapModule(View me, String label) {
        RecyclerView modules = me.findViewById(R.id.rv_modules);
        List<?> entries = ((BaseQuickAdapter<?, ?>) modules.getAdapter()).getData();
        for (int i = 0; i < entries.size(); i++) {
            if (((BaseModuleItemBean) entries.get(i)).getName().equals(label)) {
                row(modules, i).performClick();
                return;
            }
        }
        throw new AssertionError("no module " + label);
    }

    /** The item view at an adapter position, after a layout of the list. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    protected static void layout(View v) {
        int w = v.getWidth() > 0 ? v.getWidth() : 720, h = v.getHeight() > 0 ? v.getHeight() : 1000;
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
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

    /** A tap, then what it posted runs. */
    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text of a view tree, joined by "|". */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A picture of one colour, as a camera or the gallery would give it. */
    protected static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Stands in for the camera app: writes a photo where the capture intent says, then answers OK. */
    protected static void takePhoto(Activity screen, int color) throws IOException {
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream os = screen.getContentResolver().openOutputStream(out)) {
            picture(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Stands in for the gallery: the user picks a picture of this colour, the media store gives its file. */
    protected static void pickFromGallery(Activity screen, int color) throws IOException {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery-" + Integer.toHexString(color) + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            picture(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        Gallery.path = file.getPath();
        Robolectric.setupContentProvider(Gallery.class, pick.intent.getData().getAuthority());
        Uri picked = pick.intent.getData().buildUpon().appendPath("1").build();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /** The media store of the gallery: one picture, its file in the DATA column. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Whether the image view shows a loaded picture whose middle has about this colour. */
    protected static boolean shows(ImageView view, int color) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) return false;
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Math.abs(Color.red(c) - Color.red(color)) < 8 && Math.abs(Color.green(c) - Color.green(color)) < 8
                && Math.abs(Color.blue(c) - Color.blue(color)) < 8;
    }
}
