/*
 * Builds a red packet from a message, a packet count, a total amount and up to nine pictures,
 * creates it on the server and pays for it. Pictures come from the camera or the gallery after a
 * runtime permission check. They live in the adapter's list, where a trailing empty string is the
 * add button. Confirm drives a strict chain: compress each picture with Luban, upload each one,
 * create the packet once every upload has returned, set its pay mode with the returned trade
 * number, then run the Alipay PayTask on a worker thread. The payment result comes back through
 * EventBus to onMessageEvent, which closes the screen on success.
 */
package com.lansadex.agent.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.ImageAddGridAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.RedPacketCreateBean;
import com.lansadex.agent.bean.RedPacketModeBean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 创建红包的界面
 */
public class RedPacketCreateActivity extends BaseTitleActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * 创建红包的信息
     */
    private EditText mEtSomething;
    private EditText mEtPacketCount;
    private EditText mEtPacketMoney;
    /**
     * 红包的图片
     */
    private RecyclerView mRvPicture;
    /**
     * Holds the picture paths shown in the grid. Its list ends with an empty string acting as the
     * add button until nine real images are present, and compression() reads the real paths from
     * it.
     */
    private ImageAddGridAdapter mAdapter;
    /**
     * 商家id
     */
    private int mMerchantId;
    /**
     * 拍照返回的相机文件
     */
    private File mCameraFile;
    /**
     * 拍照
     */
    private final int TAKE_PICTURE_FROM_CAMERA = 0x01;
    /**
     * 从相册选择
     */
    private final int TAKE_PICTURE_FROM_LIBRARY = 0x02;
    private final String TAG = getClass().getSimpleName();
    /**
     * 拍照的权限请求码
     */
    private final int REQUEST_CODE_CAMERA = 41;
    /**
     * 从相册选择的权限请求码
     */
    private final int REQUEST_CODE_LIBRARY = 48;
    /**
     * Created the first time an upload batch completes and reused for later batches.
     */
    private Gson mGson;
    /**
     * 上传完成的图片地址
     */
    private List<String> mUploadedImages;
    /**
     * 待上传的图片
     */
    private List<String> mToUpload;

    @Override
    public int initLayout() {
        return R.layout.activity_red_packet_create;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) mCameraFile = (File) savedInstanceState.getSerializable("camera_file");
        // initAdapter uses mRvPicture, which only initView assigns, so it has to run after
        // super.onCreate has set up the views.
        initAdapter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("camera_file", mCameraFile);
    }

    @Override
    protected void initData() {
        super.initData();
        // Stays -1 when the launching intent has no merchant_id, and createRedPacket sends it
        // unchecked.
        mMerchantId = getIntent().getIntExtra("merchant_id", -1);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("创建红包");
        mEtSomething = findViewById(R.id.et_something);
        mRvPicture = findViewById(R.id.rv_picture);
        mEtPacketCount = findViewById(R.id.et_packet_count);
        mEtPacketMoney = findViewById(R.id.et_packet_money);

        // Confirm only starts the chain; validation, compression, upload, creation and payment all
        // follow from compression().
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                compression();
            }
        });
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // 每行4列
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 4));
        // 禁止嵌套滚动
        mRvPicture.setNestedScrollingEnabled(false);
        // 初始化适配器
        mAdapter = new ImageAddGridAdapter(R.layout.item_image_add_grid);
        mRvPicture.setAdapter(mAdapter);
        // Only a tap on the empty placeholder opens the picture source sheet; taps on real images
        // do nothing here.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getData().get(position);
                if (TextUtils.isEmpty(item)) showPictureBottomSheet();
            }
        });

        // Every child click removes the image at that position, whichever child view raised it.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                removeImage(position);
            }
        });
        // Seeds the list with the placeholder. addImage inserts before it and removeImage restores
        // it, so both depend on this starting entry.
        mAdapter.addData("");
    }

    /**
     * 获取图片的底部弹框：拍照或从相册上传
     */
    private void showPictureBottomSheet() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.addItem(R.drawable.ic_photo_camera_24dp, "拍照", "")
                .addItem(R.drawable.ic_photo_library_24dp, "从相册选择", "");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                // Position 0 is the camera item and 1 the gallery item, in the order they were
                // added. Each passes its own request code so that code can route the later
                // permission callbacks.
                switch (position) {
                    case 0:
                        judgePermission(REQUEST_CODE_CAMERA);
                        break;
                    case 1:
                        judgePermission(REQUEST_CODE_LIBRARY);
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        }).build().show();
    }

    /**
     * 判断权限
     */
    private void judgePermission(int requestCode) {
        // The same request code picks both the permission set and the action to run when it is
        // already granted. Otherwise EasyPermissions prompts, and the answer arrives in
        // onPermissionsGranted or onPermissionsDenied with this code.
        if (EasyPermissions.hasPermissions(this, getNeedPermissions(requestCode))) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    openCamera();
                    break;
                case REQUEST_CODE_LIBRARY:
                    openPhotoLibrary();
                    break;
                default:
                    break;
            }
        } else {
            EasyPermissions.requestPermissions(this, "请授予权限以获取图片",
                    requestCode, getNeedPermissions(requestCode));
        }
    }

    /**
     * 根据不同的请求码获取需要权限
     *
     * @param requestCode 请求码
     * @return 结果权限数组
     */
    private String[] getNeedPermissions(int requestCode) {
        String[] perms;
        // Gallery access asks only for the two storage permissions; any other code, including the
        // camera one, gets CAMERA plus storage.
        if (requestCode == REQUEST_CODE_LIBRARY) {
            perms = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        } else {
            perms = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return perms;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handing the raw result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Mirrors the granted branch of judgePermission, so a request that succeeds after
        // prompting goes straight on to the camera or the gallery, once every permission that
        // the request asked for is granted.
        if (!EasyPermissions.hasPermissions(this, getNeedPermissions(requestCode))) return;
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                openCamera();
                break;
            case REQUEST_CODE_LIBRARY:
                openPhotoLibrary();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing, and the user can tap the add button to be asked again. Only
        // a permanent denial opens the app settings dialog, because the system no longer shows the
        // prompt then.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is named by the current time in milliseconds, e.g. 1500000000000.jpeg, inside
        // getPath(). It is kept in mCameraFile because onActivityResult takes the camera picture's
        // path from it, not from the result intent.
        mCameraFile = new File(getPath(), System.currentTimeMillis() + ".jpeg");
        // FileProvider.getUriForFile throws IllegalArgumentException unless a provider with this
        // authority covering this directory is declared. The camera app writes the full-size image
        // to that URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this,
                "com.lansadex.agent", mCameraFile));
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, TAKE_PICTURE_FROM_CAMERA);
    }

    private void openPhotoLibrary() {
        // The gallery returns a content URI in the result intent, which onActivityResult turns
        // back into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, TAKE_PICTURE_FROM_LIBRARY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 成功
        if (resultCode == Activity.RESULT_OK) {
            // Cancelled or failed results leave the grid unchanged for both request codes.
            switch (requestCode) {
                // 拍照的结果
                case TAKE_PICTURE_FROM_CAMERA:
                    // 设置图片路径
                    addImage(mCameraFile.getPath());
                    break;
                case TAKE_PICTURE_FROM_LIBRARY:
                    // The content URI is resolved to a filesystem path through the MediaStore DATA
                    // column, since compression and upload take file paths. If the cursor is null
                    // or empty, no image is added.
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            String[] filePathColumn = {MediaStore.Images.Media.DATA};
                            Cursor c = getContentResolver()
                                    .query(selectedImage, filePathColumn, null, null, null);
                            if (c != null && c.moveToFirst()) {
                                int columnIndex = c.getColumnIndex(filePathColumn[0]);
                                String filePath = c.getString(columnIndex);
                                c.close();
                                // 设置图片路径
                                addImage(filePath);
                            } else if (c != null) {
                                c.close();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 上传图片前，先压缩
     */
    private void compression() {
        // Validation runs before any work, so an incomplete form never starts uploads. It only
        // checks for emptiness after trimming, not whether the count or amount is numeric.
        String content = mEtSomething.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showModal(ICON_INFO, "请写些什么吧");
            return;
        }
        String packetCount = mEtPacketCount.getText().toString().trim();
        if (TextUtils.isEmpty(packetCount)) {
            showModal(ICON_INFO, "请输入红包个数");
            return;
        }
        String packetMoney = mEtPacketMoney.getText().toString().trim();
        if (TextUtils.isEmpty(packetMoney)) {
            showModal(ICON_INFO, "请输入总金额");
            return;
        }
        // Both lists are replaced on every press, so mUploadedImages counts only this submission's
        // uploads, and its size is compared with mToUpload's to detect completion.
        mToUpload = new ArrayList<>();
        mUploadedImages = new ArrayList<>();
        // Skips the placeholder. When only the placeholder is left, mToUpload is empty and the
        // modal below asks for at least one picture.
        for (String str : mAdapter.getData()) {
            if (!TextUtils.equals(str, "")) mToUpload.add(str);
        }
        if (mToUpload.isEmpty()) {
            showModal(ICON_INFO, "至少上传一张图片");
        } else {
            showLoading("图片上传中…");
            // Compressed copies go to the same Pictures folder. ignoreBy(100) leaves files under
            // Luban's 100 KB threshold uncompressed, and the filter keeps GIFs and empty paths
            // from being compressed.
            Luban.with(this).load(mToUpload).ignoreBy(100).setTargetDir(getPath().toString())
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return (!TextUtils.isEmpty(path) &&
                                    !path.toLowerCase().endsWith(".gif"));
                        }
                    }).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {

                }

                // Luban calls this once per output file, so each picture starts its own upload and
                // the uploads run concurrently.
                @Override
                public void onSuccess(File file) {
                    // 上传图片
                    uploadImage(file);
                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                    showModal(ICON_FAIL, "图片压缩出错");
                    e.printStackTrace();
                }
            }).launch();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // Builds a form with a token part and the image under imgfile. Only its parts, not the
        // whole body, are passed to uploadFile, and the token goes along as a separate argument.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", mToken);
        // 图片的key应与接口中定义的一致
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgfile", file.getName(), body);
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<UploadFileBean> call = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(call);
        call.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call,
                                   @NonNull Response<UploadFileBean> response) {
                // Failures are checked in order: a non-200 HTTP status, then a missing body, then
                // an application code other than 1. Code -2 posts TOKEN_FAILURE and shows the
                // server message as a toast.
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }
                UploadFileBean fileBean = response.body();
                if (fileBean == null) {
                    showNetErrorModal();
                    return;
                }
                if (fileBean.getCode() != 1) {
                    if (fileBean.getCode() == -2) {
                        // token失效
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        Toast.makeText(RedPacketCreateActivity.this, fileBean.getMsg(), Toast.LENGTH_SHORT).show();

                    } else showNetErrorModal(fileBean.getMsg());
                    return;
                }
                Log.d(TAG, "onResponse: " + fileBean.getData().getDatas());
                // Only the first URL in the response list is kept, so the list grows by exactly
                // one per successful upload.
                mUploadedImages.add(fileBean.getData().getDatas().get(0));
                // 上传完成的图片张数 == 总共要上传的图片的张数，就已经全部上传完毕
                if (mUploadedImages.size() == mToUpload.size()) {
                    hideLoading();
                    if (mGson == null) mGson = new Gson();
                    // Turns the URL list into a comma-separated string. Gson gives
                    // ["a.jpg","b.jpg"], removing the quotes gives [a.jpg,b.jpg], and dropping the
                    // first and last characters leaves a.jpg,b.jpg.
                    String images = mGson.toJson(mUploadedImages);
                    images = images.replace("\"", "");
                    images = images.substring(1, images.length() - 1);
                    Log.d(TAG, "onResponse: " + images);
                    createRedPacket(images);
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                showNetErrorModal();
            }
        });
    }

    /**
     * 保存红包信息
     */
    private void createRedPacket(String images) {
        // The fields are read again at this point, so edits made while uploads run are what get
        // submitted. Count or amount text that is not a number, such as a lone ".", stops here
        // with a modal before any request is built.
        String content = mEtSomething.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showModal(ICON_INFO, "请写些什么吧");
            return;
        }
        String redPacketCount = mEtPacketCount.getText().toString().trim();
        if (TextUtils.isEmpty(redPacketCount)) {
            showModal(ICON_INFO, "请输入红包个数");
            return;
        }
        String redPacketMoney = mEtPacketMoney.getText().toString().trim();
        if (TextUtils.isEmpty(redPacketMoney)) {
            showModal(ICON_INFO, "请输入总金额");
            return;
        }
        try {
            Float.parseFloat(redPacketMoney);
            Integer.parseInt(redPacketCount);
        } catch (NumberFormatException e) {
            showModal(ICON_INFO, "请输入有效的红包个数和金额");
            return;
        }
        showLoading("提交中…");
        // images is the comma-separated URL string from uploadImage, and mMerchantId may be -1
        // when no merchant was passed in.
        Call<RedPacketCreateBean> call = mRetrofitService.createRedPacket(mToken, content,
                images, Float.parseFloat(redPacketMoney), Integer.parseInt(redPacketCount),
                mMerchantId);
        addCallToCancelList(call);
        call.enqueue(new Callback<RedPacketCreateBean>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketCreateBean> call,
                                   @NonNull Response<RedPacketCreateBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }
                RedPacketCreateBean redPacketCreateBean = response.body();
                if (redPacketCreateBean == null) {
                    showNetErrorModal();
                    return;
                }
                if (redPacketCreateBean.getCode() != 1) {
                    if (redPacketCreateBean.getCode() == -2) {
                        // token失效
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        Toast.makeText(RedPacketCreateActivity.this, redPacketCreateBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else showNetErrorModal(redPacketCreateBean.getMsg());
                    return;
                }
                hideLoading();
                Log.d(TAG, "onResponse: " + redPacketCreateBean.getData().getDatas());
                // The returned datas string becomes the trade number for the pay-mode request, so
                // that request is sent only after creation succeeds.
                setRedPacketPayMode(redPacketCreateBean.getData().getDatas());
            }

            @Override
            public void onFailure(@NonNull Call<RedPacketCreateBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                showNetErrorModal();
            }
        });
    }

    /**
     * 设置红包支付方式
     */
    private void setRedPacketPayMode(String output_trade_no) {
        showLoading();
        // The pay mode is always sent as the fixed value 1 with the trade number. The response's
        // datas string is the order info handed to PayTask.
        Call<RedPacketModeBean> call = mRetrofitService.setRedPacketPayMode(mToken, 1,
                output_trade_no);
        addCallToCancelList(call);
        call.enqueue(new Callback<RedPacketModeBean>() {
            @Override
            public void onResponse(@NonNull Call<RedPacketModeBean> call,
                                   @NonNull Response<RedPacketModeBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }
                RedPacketModeBean redPacketModeBean = response.body();
                if (redPacketModeBean == null) {
                    showNetErrorModal();
                    return;
                }
                if (redPacketModeBean.getCode() != 1) {
                    if (redPacketModeBean.getCode() == -2) {
                        // token失效
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        Toast.makeText(RedPacketCreateActivity.this, redPacketModeBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else showNetErrorModal(redPacketModeBean.getMsg());
                    return;
                }
                hideLoading();
                Log.d(TAG, "onResponse: " + redPacketModeBean.getData().getDatas());
                redPacketPay(redPacketModeBean.getData().getDatas());
            }

            @Override
            public void onFailure(@NonNull Call<RedPacketModeBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                showNetErrorModal();
            }
        });
    }

    /**
     * 发红包支付
     */
    private void redPacketPay(final String orderInfo) {
        // payV2 blocks until the payment flow ends and returns a result map. That map is posted
        // through EventBus, which brings it back to the main thread in onMessageEvent.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RedPacketCreateActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                EventBus.getDefault().post(new MessageEvent(EventConstants.PAY_RED_PACKET, result));
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Other event flags are ignored. Only resultStatus 9000 counts as success.
        // PAY_RED_PACKET_SUCCESS is posted and the activity finishes only when the success modal
        // is dismissed.
        if (messageEvent.getFlag() == EventConstants.PAY_RED_PACKET) {
            Map<String, String> result = (Map) messageEvent.getObject();
            String resultStatus = result.get("resultStatus");
            if (TextUtils.equals(resultStatus, "9000")) {
                showModal(ICON_SUCCESS, "支付成功", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.PAY_RED_PACKET_SUCCESS));
                        finish();
                    }
                });
            } else {
                // Any other status, including a missing one, shows a failure modal and keeps the
                // screen open. Pressing confirm again repeats the whole chain from compression.
                showModal(ICON_FAIL, "支付失败");
            }
        }
    }

    /**
     * 获取图片保存目录，不存在时创建
     */
    private File getPath() {
        // The camera file and Luban's output both go to the shared public Pictures directory. If
        // it is missing and can't be created, a modal is shown, but the same directory is still
        // returned.
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!appDir.exists()) {
            if (!appDir.mkdirs()) {
                showModal(ICON_FAIL, "无法获取图片路径");
            }
        }
        return appDir;
    }

    /**
     * 添加图片
     */
    private void addImage(String imagePath) {
        // getData returns the adapter's own list, which is edited in place. Inserting at size - 1
        // keeps the placeholder last. With 8 images plus the placeholder, the new path goes to
        // index 8, the size becomes 10, and the trailing placeholder is dropped, capping the grid
        // at 9 images.
        List<String> images = mAdapter.getData();
        // 插入到末尾的添加按钮之前，满9张时移除添加按钮
        images.add(images.size() - 1, imagePath);
        if (images.size() == 10) images.remove(images.size() - 1);
        mAdapter.replaceData(images);
    }

    /**
     * 移除图片
     */
    private void removeImage(int position) {
        // If the grid was full (9 images, no placeholder), removing one leaves a real path last,
        // so an empty placeholder is appended to bring back the add button. When the placeholder
        // is already last, nothing is added.
        List<String> images = mAdapter.getData();
        images.remove(position);
        String path = images.get(images.size() - 1);
        // 最后一个图片的路径不为""时，添加一个""
        if (!TextUtils.isEmpty(path)) images.add("");
        mAdapter.replaceData(images);
    }
}
