/*
 * Checks the version prompt that LoginActivity shows on start by serving different versions from
 * StubServer. The download path answers the storage-permission request by hand and starts the
 * FileDownloader service the app asked for. It then waits for 下载成功 and reads the file written
 * under Downloads. Finally it grants install permission and expects the package check to fail and
 * delete the file. Refusing storage hides the progress dialog and shows a retry dialog, and an
 * equal or older version shows no dialog.
 */
package com.lansadex.agent.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.LoginActivity;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 登录页启动时的版本检查、更新包下载与安装前的校验（J2） */
public class UpdateTest extends AppTestCase {

    @Test
    public void aNewerVersionIsDownloadedFromTheStandInAndTheInstallStepChecksThePackage() throws Exception {
        // The app reports version 1.0.0, as SessionTest's login screen shows, so 1.0.10 counts as
        // newer.
        server.setVersion("1.0.10");
        Application app = RuntimeEnvironment.getApplication();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowStatFs.registerStats(downloads, 1 << 16, 1 << 15, 1 << 15); // 设备上的可用空间
        LoginActivity login = open(LoginActivity.class);
        idleUntil(() -> dialogText().contains("有新的版本，请更新至最新版本！"));

        clickInDialog("下载更新");
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE); // 用户允许
        // Robolectric does not answer permission prompts, so after granting, the result is handed
        // to the activity directly.
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // 系统的一份：启动 FileDownloader 请求的下载服务（filedownloader.properties 让它与应用同一进程）
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // Builds the service from the intent the app sent and delivers one start command with
        // flags 0 and start id 1.
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        idleUntil(() -> dialogText().contains("下载成功"));

        Dialog progress = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.tv_progress) != null).findFirst().get();
        // The progress text must be one or two digits and a percent sign, e.g. 37%, so 100% would
        // not match.
        assertTrue(((TextView) progress.findViewById(R.id.tv_progress)).getText().toString().matches("\\d{1,2}%"));
        File apk = new File(downloads, "FzfAgent/update.apk");
        // The downloaded file begins with the server's text line for version 1.0.10 rather than
        // real package bytes.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8)
                .startsWith("stand-in update package, version 1.0.10\n"));

        // 安装前先要“安装未知应用”的许可；用户在设置页允许后返回
        Intent settings = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // Coming back from settings with installs allowed moves on to the package check, which
        // rejects the file and deletes it.
        shadowOf(login).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals("安装包校验失败，请重新下载", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
    }

    @Test
    public void refusingStorageClosesTheProgressAndOffersARetry() {
        server.setVersion("1.0.10");
        LoginActivity login = open(LoginActivity.class);
        idleUntil(() -> dialogText().contains("有新的版本，请更新至最新版本！"));
        clickInDialog("下载更新");
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No progress dialog may still be showing; other dialogs may.
            assertFalse(shown.isShowing() && shown.findViewById(R.id.tv_progress) != null);
        }
        // The retry dialog's texts join as message, then button, each followed by a bar.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && texts(d.getWindow().getDecorView()).contains("下载失败，请重试|重试|")));
    }

    @Test
    public void anEqualOrOlderVersionAsksForNoUpdate() {
        // Each pass opens a new login screen against the version set: first equal to the app's
        // 1.0.0, then older.
        for (String version : new String[]{"1.0.0", "0.9.9"}) {
            server.setVersion(version);
            open(LoginActivity.class);
            settle();
            // The version is the failure message, naming the case that showed a dialog.
            assertEquals(version, "", dialogText());
        }
    }
}
