/*
 * Tests the personal data screen reached from tab index 4: editing the nickname through a dialog,
 * and setting the avatar from the camera or the gallery through the crop screen. The setUp signs
 * in and grants the photo permissions. It keeps the tab view in me so that a later check can see
 * the tab's avatar, and it waits until the loaded nickname shows. The agent helper reads saved
 * profile fields from the server state, so each test can compare what the screen shows with what
 * was stored.
 */
package com.lansadex.agent.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lansadex.agent.R;
import com.lansadex.agent.activity.ImageCropActivity;
import com.lansadex.agent.activity.PersonalDataActivity;
import com.lansadex.agent.util.SPUtils;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人资料, opened from tab 我的: nickname and avatar. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataTest extends MeTestCase {
    /**
     * An opaque colour for the test pictures; shows accepts a middle pixel within 8 per channel,
     * which absorbs the drift from JPEG compression.
     */
    private static final int GREEN = 0xFF2E7D32;

    private View me;
    private PersonalDataActivity screen;

    @Before
    public void openFromMe() throws Exception {
        signIn();
        allowPhotos();
        me = tab(4);
        tapModule(me, "个人资料");
        screen = next(PersonalDataActivity.class);
        // Waiting for the loaded nickname makes sure the profile request has finished before any
        // test taps a row.
        idleUntil(() -> text(screen, R.id.tv_nickname).equals("李明"));
    }

    private String agent(String key) {
        return server.state().getAsJsonObject("agent").get(key).getAsString();
    }

    @Test
    public void nicknameChangeIsSavedAndShown() {
        assertEquals("13800138000", text(screen, R.id.tv_phone_number));
        click(screen, R.id.rl_nickname);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.qmui_dialog_edit_input);
        assertEquals("李明", input.getText().toString());
        // The surrounding spaces are dropped before saving, since both the screen and the stored
        // name read without them.
        input.setText(" 李小明 ");
        clickInDialog("确定");
        idleUntil(() -> text(screen, R.id.tv_nickname).equals("李小明"));
        assertEquals("李小明", agent("name"));
        assertEquals("13800138000", agent("phone"));
        // tab 我的 loads again and keeps the name for the chat's visitor details
        idleUntil(() -> "李小明".equals(SPUtils.get(screen, "agent_name", "")));
    }

    @Test
    public void nicknameDialogRefusesAnEmptyNameAndSendsNoUnchangedOne() {
        click(screen, R.id.rl_nickname);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.qmui_dialog_edit_input);
        input.setText("  ");
        clickInDialog(dialog, "确定");
        assertEquals("请输入昵称|", dialogText());
        assertTrue(dialog.isShowing());

        // The prompt is kept so the test can later prove that no newer dialog, such as a loading
        // one, appeared after it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        input.setText("李明");
        clickInDialog(dialog, "确定");
        assertFalse(dialog.isShowing());
        // the name is the same: no save, so no loading dialog after the prompt
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals("李明", text(screen, R.id.tv_nickname));
    }

    @Test
    public void theNicknameDialogOpensEmptyWhenTheProfileDidNotLoad() {
        // With the server stopped, the profile fetch fails with a network error, so the dialog has
        // no name to prefill.
        server.stop();
        PersonalDataActivity offline = open(PersonalDataActivity.class);
        idleUntil(() -> dialogText().contains("网络错误"));
        click(offline, R.id.rl_nickname);
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.qmui_dialog_edit_input);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aPhotoTakenWhileTheScreenWasRebuiltStillGoesToTheCropScreen() {
        click(screen, R.id.rl_picture);
        clickInDialog("拍照");
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate yields a new activity instance; delivering the camera result to it checks that
        // the photo's target survives the rebuild.
        recreate(screen).onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // Only file names are compared, because the crop screen receives a file path while the
        // capture intent carried a URI.
        assertEquals(out.getLastPathSegment(), new File(crop.getStringExtra("image_path")).getName());
    }

    @Test
    public void avatarFromTheCameraIsCroppedCompressedUploadedAndShown() throws Exception {
        ImageView mine = me.findViewById(R.id.qriv_picture);
        click(screen, R.id.rl_picture);
        clickInDialog("拍照");
        takePhoto(screen, GREEN);

        ImageCropActivity crop = next(ImageCropActivity.class);
        UCropView cropView = crop.findViewById(R.id.ucv_crop);
        idleUntil(() -> cropView.getCropImageView().getDrawable() != null);
        click(crop, R.id.ll_right);
        // crop, then compression on a worker thread, then the upload and the save
        idleUntil(crop::isFinishing);
        idleUntil(() -> agent("head_img").startsWith("/uploads/"));
        idleUntil(() -> shows(screen.findViewById(R.id.qriv_picture), GREEN));
        // mine was looked up in the tab view during setUp, so this checks that tab index 4
        // refreshed its avatar too.
        idleUntil(() -> shows(mine, GREEN));
    }

    @Test
    public void avatarFromTheGalleryGoesToTheCropScreen() throws Exception {
        click(screen, R.id.rl_picture);
        clickInDialog("从相册选择");
        pickFromGallery(screen, GREEN);
        ImageCropActivity crop = next(ImageCropActivity.class);
        // The crop screen receives exactly the file path that the gallery provider returned in its
        // DATA column.
        assertEquals(Gallery.path, crop.getIntent().getStringExtra("image_path"));
    }
}
