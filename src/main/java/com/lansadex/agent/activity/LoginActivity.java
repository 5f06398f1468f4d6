/*
 * Drives the login screen: it fills the form from saved preferences, checks and submits the
 * credentials, and on a server code of 1 stores the account data and opens the main screen. At the
 * same time, onCreate starts a version check that compares the dotted remote version with the
 * installed one, part by part. If the remote version is newer, a prompt that cannot be dismissed
 * appears. Accepting it opens the progress dialog, checks the storage permission, runs a
 * FileDownloader download and, on completion, checks the install permission. The APK goes to the
 * system installer only after its package name and signatures match the running app.
 */
package com.lansadex.agent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseActivity;
import com.lansadex.agent.bean.LatestVersionBean;
import com.lansadex.agent.bean.LoginBean;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SPUtils;
import com.lansadex.agent.tool.RetrofitTool;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the EasyPermissions callbacks, so the storage request started by judgePermission ends
 * in onPermissionsGranted or onPermissionsDenied.
 */
public class LoginActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.qrl_username)
    QMUIRelativeLayout mQrlUsername;
    @BindView(R.id.qrl_password)
    QMUIRelativeLayout mQrlPassword;
    private String mUsername;
    private String mPassword;
    private String mLocalVersion;
    /**
     * Request code passed to EasyPermissions for the storage permission; the result comes back
     * through onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION = 0x11;
    /**
     * Request code for the unknown-sources settings screen; onActivityResult re-checks the install
     * permission only for this code.
     */
    private final int INSTALL_PERMISSION = 0x12;
    /**
     * Full download URL, built from the Retrofit host plus the relative path in the version
     * response; it is set only when a newer version is found.
     */
    private String mDownloadLink;
    /**
     * Progress dialog shared by the download flow. Progress updates write into its views, and the
     * success and failure dialogs dismiss it, so showDownloadDialog must create it before any of
     * those run.
     */
    private QMUIDialog mDownloadDialog;
    /**
     * Stays null until a download completes; openApk rejects a null path.
     */
    private String mFilePath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The version check starts before initData sets mLocalVersion. This works because Retrofit
        // delivers enqueue callbacks on the main thread, so the response is handled only after
        // onCreate has returned.
        getLatestVersion();
        initData();
    }

    private void initData() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#FFFFFF"));
        }
        mDialog = QmuiUtil.getTipDialogInstance(this,"正在登录...");
        // Both values were saved by loginSuccess in an earlier session; the form is pre-filled
        // only when both are non-empty.
        mUsername = (String) SPUtils.get(this, "username", "");
        mPassword = (String) SPUtils.get(this, "password", "");
        mLocalVersion = QMUIPackageHelper.getAppVersion(this);
        if (!TextUtils.isEmpty(mUsername) && !TextUtils.isEmpty(mPassword)) {
            mEtUsername.setText(mUsername);
            mEtPassword.setText(mPassword);
            // Puts the cursor after the last character of the username.
            mEtUsername.setSelection(mUsername.length());
        }
        String version = "当前版本：" + mLocalVersion;
        mTvVersionName.setText(version);
        // Corner radius of 25 dp and shadow elevation of 5 dp, converted to pixels for the current
        // screen density, with a shadow alpha of 0.3.
        mQrlUsername.setRadiusAndShadow(QMUIDisplayHelper.dp2px(this,25),QMUIDisplayHelper.dp2px(this,5),0.3f);
        mQrlPassword.setRadiusAndShadow(QMUIDisplayHelper.dp2px(this,25),QMUIDisplayHelper.dp2px(this,5),0.3f);
    }

    /**
     * Reads the fields into mUsername and mPassword, which login sends and loginSuccess later
     * saves. An empty username or password shows a tip and stops before any request is made.
     */
    private void beforeLogin() {
        mUsername = mEtUsername.getText().toString();
        mPassword = mEtPassword.getText().toString();

        if (TextUtils.isEmpty(mUsername)) {
            Toast.makeText(this, R.string.str_phone_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            Toast.makeText(this, R.string.str_psd_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        login();
    }

    private void login() {
        // Shown here and dismissed in both callbacks, so every outcome clears the loading dialog.
        mDialog.show();
        Call<LoginBean> call = mRetrofitService.login(mUsername, mPassword, 4);
        addCallToCancelList(call);
        call.enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(@NonNull Call<LoginBean> call, @NonNull Response<LoginBean> response) {
                mDialog.dismiss();
                // Any HTTP status other than 200 is treated as a network error before the body is
                // read.
                if (response.code() != 200) {
                    Toast.makeText(LoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "登录错误:" + "Code=" + response.code());
                    return;
                }
                LoginBean loginBean = response.body();
                if (loginBean == null) {
                    Log.e(TAG, "登录错误:" + "Code=" + response.code());
                    return;
                }
                // Only an application code of 1 counts as success; any other code shows the
                // server's message and keeps the form open.
                if (loginBean.getCode() == 1) {
                    loginSuccess(loginBean.getData());
                    // Finishes after loginSuccess has started MainActivity, so back navigation
                    // does not return to the login screen.
                    LoginActivity.this.finish();
                } else Toast.makeText(LoginActivity.this, loginBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull Call<LoginBean> call, @NonNull Throwable t) {
                // The failure callback may arrive after the activity has begun finishing; in that
                // case the dismiss is skipped.
                if (!LoginActivity.this.isFinishing()){
                    mDialog.dismiss();
                }
                Toast.makeText(LoginActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "登录错误:" + t.toString());
            }
        });
    }


    /**
     * Saves the credentials, the token and fields of the first user_info entry to preferences,
     * then opens MainActivity; the saved credentials pre-fill the form on the next launch.
     */
    private void loginSuccess(LoginBean.DataBean data) {
        SPUtils.put(this, "username", mUsername);
        SPUtils.put(this, "password", mPassword);
        SPUtils.put(this, "tokenString", data.getToken());
        SPUtils.put(this, "voiceFlag", data.getUser_info().get(0).getVoice_flag());
        SPUtils.put(this, "hx_username", data.getUser_info().get(0).getHx_username());
        SPUtils.put(this, "hx_password", data.getUser_info().get(0).getHx_password());
        startNewActivity(MainActivity.class);
    }

    @OnClick({R.id.tv_reset_psd, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_psd:
                startNewActivity(ResetPsdActivity.class);
                break;
            case R.id.btn_login:
                beforeLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the latest version and prompts for an update only when the remote version is
     * strictly newer.
     */
    private void getLatestVersion() {
        Call<LatestVersionBean> call = mRetrofitService.getLatestVersion(3);
        addCallToCancelList(call);
        call.enqueue(new Callback<LatestVersionBean>() {
            @Override
            public void onResponse(@NonNull Call<LatestVersionBean> call, @NonNull Response<LatestVersionBean> response) {
                // The screen may already be closing, for example after a quick successful login;
                // no dialog is shown then.
                if (LoginActivity.this.isFinishing()) {
                    return;
                }
                if (response.code() != 200) {
                    return;
                }
                LatestVersionBean latestVersion = response.body();
                if (latestVersion == null) {
                    return;
                }
                Log.e(TAG, "getLatestVersion: "+latestVersion.toString() );
                if (latestVersion.getCode() == 1) {
                    List<LatestVersionBean.DataBean.DatasBean> list =
                            latestVersion.getData().getDatas();
                    // Only the first entry of the returned list is compared.
                    LatestVersionBean.DataBean.DatasBean datasBean = list.get(0);
                    String remoteVersion = datasBean.getVersion();
                    String[] remoteVList = remoteVersion.split("\\.");
                    String[] localVList = mLocalVersion.split("\\.");
                    // Versions with a different number of dotted parts are never compared, so
                    // "1.2" against "1.2.1" never prompts.
                    if (localVList.length != remoteVList.length) {
                        return;
                    }
                    // Compares the parts numerically from left to right. Local "1.2.3" against
                    // remote "1.3.0" is equal at index 0, and at index 1, 3 > 2 opens the prompt.
                    // Remote "1.10" beats local "1.9" because 10 > 9. The first older part returns
                    // without a prompt, and fully equal versions also fall through without one.
                    for (int i = 0; i < localVList.length; i++) {
                        int newVersion = Integer.parseInt(remoteVList[i]);
                        int oldVersion = Integer.parseInt(localVList[i]);
                        if (newVersion < oldVersion) {
                            return;
                        }
                        if (newVersion > oldVersion) {
                            mDownloadLink = RetrofitTool.getHost() + datasBean.getDownload();
                            showUpdateDialog();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<LatestVersionBean> call, @NonNull Throwable t) {
                Log.e(TAG, "getLatestVersion: ", t);
            }
        });
    }

    /**
     * Back and outside taps cannot dismiss this dialog, so its single action is the only way out.
     */
    private void showUpdateDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("提示");
        builder.setMessage("有新的版本，请更新至最新版本！");
        builder.addAction("下载更新", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The progress dialog is created before judgePermission, because both the download
                // callbacks and onPermissionsDenied expect mDownloadDialog to exist.
                showDownloadDialog();
                judgePermission();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showDownloadDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("下载进度");
        builder.setLayout(R.layout.layout_download_progress);
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
    }

    /**
     * Replaces the progress dialog with a retry prompt; retry repeats the same
     * dialog-then-permission sequence as the update prompt.
     */
    private void showDownloadFailDialog() {
        mDownloadDialog.dismiss();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("提示");
        builder.setMessage("下载失败，请重试");
        builder.addAction("重试", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                showDownloadDialog();
                judgePermission();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The dialog has no dismiss action, so the install button stays available after a first
     * attempt; each tap re-runs the install permission check.
     */
    private void showDownloadSuccessDialog() {
        mDownloadDialog.dismiss();
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitle("提示");
        builder.setMessage("下载成功");
        builder.addAction("立即安装", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                checkInstallPermission();
            }
        });
        builder.create().show();
    }

    /**
     * setup initializes the library with this context before getImpl is used. The file always
     * lands at Downloads/FzfAgent/update.apk, and forced re-download fetches it again even when an
     * earlier copy exists.
     */
    private void downloadFile() {
        FileDownloader.setup(this);
        FileDownloader.getImpl().create(mDownloadLink)
                .setPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .getPath() + "/FzfAgent/update.apk")
                .setForceReDownload(true)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    
                    }
    
                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
    
                    }
    
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // No percentage can be computed until totalBytes is positive.
                        if (totalBytes <= 0) return; // size not known yet
                        // Example: 512 of 2048 bytes gives 0.25 * 100 = 25, shown as "25%".
                        int progress = (int) ((float) soFarBytes / (float) totalBytes * 100);
                        Log.d(TAG, String.valueOf(progress));
                        QMUIProgressBar progressBar = mDownloadDialog.findViewById(R.id.qpb_progress);
                        TextView tvProgress = mDownloadDialog.findViewById(R.id.tv_progress);
                        progressBar.setProgress(progress);
                        tvProgress.setText(progress + "%");
                    }
                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // mFilePath is set before checkInstallPermission reads it. The success
                        // dialog stays open so the user can start installation again later.
                        showDownloadSuccessDialog();
                        mFilePath = task.getPath();
                        checkInstallPermission();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Dismisses the progress dialog and offers a retry.
                        showDownloadFailDialog();
                        Log.d(TAG, "error: 下载失败");
                        e.printStackTrace();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }

    /**
     * Downloads at once when the storage permission is held; otherwise the result arrives through
     * onRequestPermissionsResult.
     */
    private void judgePermission() {
        if (EasyPermissions.hasPermissions(this, getNeedPermissions())) {
            downloadFile();
        } else {
            EasyPermissions.requestPermissions(this, "访问存储空间以下载Apk", REQUEST_PERMISSION, getNeedPermissions());
        }
    }

    private String[] getNeedPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        downloadFile();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // No download without storage: the progress dialog gives way to the one that offers a retry.
        showDownloadFailDialog();
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Once the user has chosen not to be asked again, only the app settings screen can
            // grant the permission.
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the unknown-sources screen re-runs the check. It goes on to openApk only
        // if canRequestPackageInstalls now returns true.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == INSTALL_PERMISSION) {
                checkInstallPermission();
            }
        }
    }

    /**
     * From Android 8.0, installing other packages needs the per-app unknown-sources allowance;
     * older versions go straight to openApk.
     */
    private void checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (getPackageManager().canRequestPackageInstalls()) {
                openApk(mFilePath);
            } else {
                openInstallPermission();
            }
        } else {
            openApk(mFilePath);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermission() {
        // A "package:" URI opens the settings page for this app alone.
        Uri packageURI = Uri.parse("package:" + getPackageName());//后面跟上包名
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISSION);
    }

    /**
     * Accepts the file only if it parses as an APK with this app's package name and a signature
     * array equal to the installed app's, element by element and in order. A null path, an
     * unreadable archive, a different package, missing signatures or a missing own package all
     * return false.
     */
    private boolean isApkSignedLikeThisApp(String filePath) {
        if (filePath == null) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openApk(String filePath) {
        // A file that fails the check is deleted, so a retry downloads it again.
        if (!isApkSignedLikeThisApp(filePath)) {
            if (filePath != null) {
                new File(filePath).delete();
            }
            Toast.makeText(this, "安装包校验失败，请重新下载", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            data = FileProvider.getUriForFile(LoginActivity.this,
                    "com.lansadex.agent", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            data = Uri.fromFile(new File(filePath));
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog is dismissed and cleared only if it was showing when the activity is destroyed.
        if (mDialog.isShowing()){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
