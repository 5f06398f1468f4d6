/*
 * Crops an image given by path, compresses the result and reports it back over EventBus. onCreate
 * checks storage permissions first, because the cropped file is written to the public Pictures
 * directory; setupCropView runs only once they are held. It runs either directly or through the
 * EasyPermissions callbacks. The "done" button starts cropImage, whose saved JPEG goes to
 * compression. Compression posts a MessageEvent carrying the caller's flag and the compressed
 * file's URI, then finishes.
 */
package com.lansadex.agent.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片裁剪
 */
public class ImageCropActivity extends BaseTitleActivity implements
        EasyPermissions.PermissionCallbacks {

    private final String TAG = ImageCropActivity.class.getSimpleName();
    private final int REQUEST_CODE = 0x11;
    private GestureCropImageView mCropImageView;
    private String mPath;
    private EventConstants mFlag;
    private float mCropAspect;
    private String mDir;
    private UCropView mUcvCrop;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setupCropView reads mPath and mUcvCrop, so initData and initView must already have run
        // by the time super.onCreate returns.
        judgePermission();
    }

    @Override
    public void initData() {
        super.initData();

        mPath = getIntent().getStringExtra("image_path");
        // mFlag is not interpreted here; it is passed back unchanged as the event type of the
        // result MessageEvent.
        mFlag = (EventConstants) getIntent().getSerializableExtra("crop_result_flag");
        // The default of 0 means no aspect was given, and setupCropView then leaves the crop ratio
        // unconstrained.
        mCropAspect = getIntent().getFloatExtra("image_crop_aspect", 0);

    }

    @Override
    public void initView() {
        super.initView();
        setTitle("裁剪图片");

        mUcvCrop = findViewById(R.id.ucv_crop);
    }

    private void setupCropView() {
        mCropImageView = mUcvCrop.getCropImageView();
        Uri source = Uri.fromFile(new File(mPath));
        File dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dirs.exists()) dirs.mkdirs();
        // The directory is kept so that compression writes its output next to the cropped file.
        mDir = dirs.toString();
        // A millisecond timestamp name gives each crop a separate destination file.
        Uri dest = Uri.fromFile(new File(dirs, System.currentTimeMillis() + ".jpeg"));

        // A failure to load the image is only printed; setup continues and the "done" button is
        // still added.
        try {
            mCropImageView.setImageUri(source, dest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mCropImageView.setMaxBitmapSize(1024);

        mCropImageView.setRotateEnabled(false);
        if (mCropAspect != 0)
            mCropImageView.setTargetAspectRatio(mCropAspect);

        // The "done" button is added only here, so cropping cannot start before the permissions
        // are held.
        setRight("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
    }

    private void judgePermission() {
        if (EasyPermissions.hasPermissions(this, getNeedPermissions())) {
            setupCropView();
        } else { // 没有权限 申请权限
            // The result arrives in onRequestPermissionsResult, which forwards it to
            // EasyPermissions. EasyPermissions then calls onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this,
                    "用于保存裁剪的图片", REQUEST_CODE, getNeedPermissions());
        }
    }

    private String[] getNeedPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what makes EasyPermissions invoke the two callbacks below; without it
        // the crop view would never be set up after a request.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        setupCropView();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // If the user only declined, nothing happens and the screen stays without a crop view. If
        // a permission is permanently denied, the app's settings dialog is offered.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    private void cropImage() {
        showLoading();
        // Saving at JPEG quality 100 keeps full quality; the size reduction is left to the
        // compression step.
        mCropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                hideLoading();
                compression(resultUri);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                Log.e(TAG, "onCropFailure: " + t.getMessage());
                hideLoading();
                showModal(ICON_FAIL, "图片裁剪失败", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        });
    }

    private void compression(Uri resultUri) {
        Log.d(TAG, "compression: " + resultUri.toString());
        showLoading("图片压缩中…");
        // ignoreBy(100) makes Luban leave files under 100 KB uncompressed. The filter excludes
        // empty paths and GIFs. The extension check is case-insensitive, so "a.GIF" becomes
        // "a.gif" and is skipped.
        Luban.with(this).load(resultUri).ignoreBy(100).setTargetDir(mDir).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // 判断是否需要压缩
                return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                hideLoading();
                // The flag read from the intent tells the subscriber which request this URI
                // answers.
                EventBus.getDefault().post(new MessageEvent(mFlag, Uri.fromFile(file)));
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // On a compression error the activity stays open, and no result event is posted.
                hideLoading();
                showModal(ICON_FAIL, "图片压缩出错");
                e.printStackTrace();
            }
        }).launch();

    }

    @Override
    public int initLayout() {
        return R.layout.activity_image_crop;
    }
}
