package com.lansadex.agent.me;

import android.Manifest;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.bean.BaseModuleItemBean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of tabs 团队, 粉丝, 我的 and the screens of 我的 share. */
abstract class MeTestCase extends AppTestCase {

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

    /** Opens the home screen and taps the tab at index; returns the view of that tab's page. */
    protected View tab(int index) {
        MainActivity main = open(MainActivity.class);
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

    /** The user allows the camera and the storage, as the photo screens ask. */
    protected static void allowPhotos() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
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
