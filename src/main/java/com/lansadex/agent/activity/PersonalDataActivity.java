/*
 * Shows and edits the signed-in user's avatar, nickname and phone number. On creation it fetches
 * the profile with the stored token and caches the first returned record in mPicture, mNickname
 * and mPhoneNumber. Tapping the avatar row offers camera or gallery. Either path hands an image
 * file path to ImageCropActivity, and the cropped result comes back as an EventBus message that
 * starts a multipart upload. Every edit ends in modifyPersonalData, which always resends all three
 * fields. The cached values must therefore hold the current profile, or untouched fields would be
 * overwritten on the server.
 */
package com.lansadex.agent.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.bean.PersonalDataBean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.tool.RetrofitTool;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.io.File;
import java.util.List;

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

public class PersonalDataActivity extends BaseTitleActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private final String TAG = getClass().getSimpleName();

    /**
     * Request codes for startActivityForResult. The bottom sheet also subtracts 1 from each to get
     * its item index, so the sheet order (camera first, gallery second) must match these values.
     */
    private final int TAKE_PICTURE_FROM_CAMERA = 1;
    private final int TAKE_PICTURE_FROM_LIBRARY = 2;
    /**
     * Request code for the EasyPermissions camera request, kept apart from the activity-result
     * codes above.
     */
    private final int REQUEST_CODE = 25;

    private QMUIRadiusImageView mQrivPicture;
    private TextView mTvNickname;
    private TextView mTvPhoneNumber;
    /**
     * Public Pictures directory, resolved and created on the first bottom-sheet tap. openCamera
     * builds its output file inside it, so it must be set before the camera is opened.
     */
    private File mOutDir;
    /**
     * File the camera app writes into. onActivityResult reads its path back, so it must stay set
     * until the camera returns; the saved instance state keeps it if the screen is recreated.
     */
    private File mOutFile;

    /**
     * Last known profile values, from the fetch or from a successful update. When only one field
     * is edited, these are sent as the unchanged fields.
     */
    private String mPicture;
    private String mNickname;
    private String mPhoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) mOutFile = (File) savedInstanceState.getSerializable("out_file");
        // The request is asynchronous, and the views are filled only from its callback.
        getPersonalData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("out_file", mOutFile);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("个人资料");

        mQrivPicture = findViewById(R.id.qriv_picture);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvPhoneNumber = findViewById(R.id.tv_phone_number);

        findViewById(R.id.rl_picture).setOnClickListener(this);
        findViewById(R.id.rl_nickname).setOnClickListener(this);
        findViewById(R.id.rl_phone_number).setOnClickListener(this);
    }

    /**
     * Fetches the profile and fills the cache fields and views. A response counts as success only
     * when the HTTP status is 200, the body and its data are non-null, the body code is 1 and the
     * datas list is non-empty. Code -2 posts TOKEN_FAILURE instead of showing an error, and any
     * other code shows the server's message.
     */
    private void getPersonalData() {
        Call<PersonalDataBean> call = mRetrofitService.getPersonalData(mToken);
        // Handed to addCallToCancelList before it is enqueued, so the call is tracked from the
        // start.
        addCallToCancelList(call);
        call.enqueue(new Callback<PersonalDataBean>() {
            @Override
            public void onResponse(@NonNull Call<PersonalDataBean> call,
                                   @NonNull Response<PersonalDataBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }

                PersonalDataBean personalDataBean = response.body();
                if (personalDataBean == null) {
                    showNetErrorModal();
                    return;
                }

                if (personalDataBean.getCode() != 1) {
                    if (personalDataBean.getCode() == -2) {
                        EventBus.getDefault().post(
                                new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(personalDataBean.getMsg());
                    }
                    return;
                }

                PersonalDataBean.DataBean data = personalDataBean.getData();
                if (data == null) {
                    showNetErrorModal();
                    return;
                }

                List<PersonalDataBean.DataBean.DatasBean> datasBeans = data.getDatas();
                if (datasBeans == null || datasBeans.isEmpty()) {
                    showNetErrorModal();
                    return;
                }

                // Only the first record is used, and any further entries are ignored.
                PersonalDataBean.DataBean.DatasBean datasBean = datasBeans.get(0);
                mPicture = datasBean.getHead_img();
                mNickname = datasBean.getName();
                mPhoneNumber = datasBean.getPhone();

                // head_img is appended to the server address, so the stored value is expected to
                // be the path part only.
                Glide.with(PersonalDataActivity.this)
                        .load(RetrofitTool.getHost() + datasBean.getHead_img())
                        .into(mQrivPicture);
                mTvNickname.setText(datasBean.getName());
                mTvPhoneNumber.setText(datasBean.getPhone());
            }

            @Override
            public void onFailure(@NonNull Call<PersonalDataBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getPersonalData: ", t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void onClick(View v) {
        // The phone-number row is registered as a click target but falls through to default, so
        // tapping it does nothing.
        switch (v.getId()) {
            case R.id.rl_picture:
                showPictureBottomSheet();
                break;
            case R.id.rl_nickname:
                showNicknameDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Lists camera at index 0 and gallery at index 1. The third addItem argument is an empty tag,
     * so the listener goes by position, not by tag.
     */
    private void showPictureBottomSheet() {
        final QMUIBottomSheet.BottomListSheetBuilder builder =
                new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.addItem(R.drawable.ic_photo_camera_24dp, "拍照", "");
        builder.addItem(R.drawable.ic_photo_library_24dp, "从相册选择", "");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView,
                                int position, String tag) {
                // Resolved only once; later taps reuse the same directory object.
                if (mOutDir == null) {
                    mOutDir =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                    // Abort only if the directory is missing and cannot be created
                    if (!mOutDir.exists()) {
                        if (!mOutDir.mkdirs()) {
                            // Returning here also skips dismiss below, so the sheet stays open and
                            // neither action starts.
                            return;
                        }
                    }
                }

                // Positions are zero-based. TAKE_PICTURE_FROM_CAMERA - 1 = 0 matches the first
                // item, and TAKE_PICTURE_FROM_LIBRARY - 1 = 1 matches the second.
                switch (position) {
                    case TAKE_PICTURE_FROM_CAMERA - 1:
                        judgePermission();
                        break;
                    case TAKE_PICTURE_FROM_LIBRARY - 1:
                        openPhotoLibrary();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.build().show();
    }

    /**
     * Opens the camera at once when CAMERA is already held. Otherwise it asks for the permission
     * with REQUEST_CODE, and the answer arrives through onPermissionsGranted or
     * onPermissionsDenied.
     */
    private void judgePermission() {
        if (EasyPermissions.hasPermissions(this, getNeedPermissions())) {
            openCamera();
        } else {
            EasyPermissions.requestPermissions(this, "用于打开相机拍照", REQUEST_CODE,
                    getNeedPermissions());
        }
    }

    private String[] getNeedPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // requestCode is not checked because CAMERA is the only permission this screen requests.
        openCamera();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A plain denial does nothing. The settings dialog is shown only when the user has chosen
        // never to be asked again, because a new request would no longer show the system prompt.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle("必须的权限")
                    .setRationale("如果没有相机权限，拍照功能可能无法正常使用。请打开app设置界面修改app权限。")
                    .build()
                    .show();
        }
    }

    /**
     * Names the output file after the current time in milliseconds, e.g. 1234567890123.jpeg. It is
     * exposed through FileProvider with authority com.lansadex.agent, so that provider must cover the
     * Pictures directory.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mOutFile = new File(mOutDir, System.currentTimeMillis() + ".jpeg");

        Uri outUri = FileProvider.getUriForFile(this, "com.lansadex.agent",
                mOutFile);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // The camera's result intent is not read. The photo is taken from mOutFile once RESULT_OK
        // arrives.
        startActivityForResult(intent, TAKE_PICTURE_FROM_CAMERA);
    }

    private void openPhotoLibrary() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, TAKE_PICTURE_FROM_LIBRARY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + resultCode);
        Log.d(TAG, "onActivityResult: " + (data != null));
        // Cancelled or failed picks fall through and do nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == TAKE_PICTURE_FROM_CAMERA) {
                openImageCrop(mOutFile.getPath());
            } else if (requestCode == TAKE_PICTURE_FROM_LIBRARY) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // A gallery pick returns a content Uri. The DATA column is queried to turn
                        // it into a file path, because the crop screen takes a path string.
                        final String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(uri, filePathColumn,
                                null, null, null);
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex =
                                        cursor.getColumnIndex(filePathColumn[0]);
                                String picturePath = cursor.getString(columnIndex);
                                cursor.close();
                                // If the cursor has no first row, no crop screen is opened.
                                openImageCrop(picturePath);
                            } else {
                                cursor.close();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the crop screen without waiting for a result. It passes USER_PICTURE_CROPPED as
     * crop_result_flag, the same flag onMessageEvent listens for, and an aspect of 1 for a square
     * crop.
     */
    private void openImageCrop(String imagePath) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("crop_result_flag", EventConstants.USER_PICTURE_CROPPED);
        intent.putExtra("image_crop_aspect", (float) 1);
        startActivity(intent);
    }

    private void showNicknameDialog() {
        final QMUIDialog.EditTextDialogBuilder
                builder = new QMUIDialog.EditTextDialogBuilder(this);
        final QMUIDialog dialog = builder.setTitle("昵称")
                .setPlaceholder("请输入昵称")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .setDefaultText(mNickname)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Input is trimmed, so a name of only spaces counts as empty. It is
                        // rejected and the dialog stays open.
                        String nickname = builder.getEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(nickname)) {
                            showModal(ICON_INFO, "请输入昵称");
                            return;
                        }

                        // An unchanged name skips the request and only closes the dialog. The
                        // current avatar and phone are passed, so only the nickname changes.
                        if (!TextUtils.equals(mNickname, nickname)) {
                            modifyPersonalData(mPicture, nickname, mPhoneNumber);
                        }
                        dialog.dismiss();
                    }
                }).create();

        final EditText etNickname = dialog.findViewById(R.id.qmui_dialog_edit_input);
        // Places the cursor after the prefilled nickname.
        etNickname.setSelection(etNickname.getText().length());

        dialog.show();
    }

    /**
     * Sends the full profile, with the three trailing arguments left empty. On success, the cache
     * and views take the sent values rather than anything read back from the server, and
     * PERSONAL_DATA_CHANGED is posted for other listeners. Responses go through the same status,
     * body and code checks as getPersonalData.
     */
    private void modifyPersonalData(final String picture, final String nickname,
                                    final String phone) {
        showLoading("修改中…");

        final Call<BaseBean> call = mRetrofitService
                .updatePersonalData(mToken, picture, nickname, phone, "", "", "");
        addCallToCancelList(call);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }

                BaseBean baseBean = response.body();
                if (baseBean == null) {
                    showNetErrorModal();
                    return;
                }

                if (baseBean.getCode() != 1) {
                    if (baseBean.getCode() == -2) {
                        EventBus.getDefault().post(
                                new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(baseBean.getMsg());
                    }
                    return;
                }

                hideLoading();

                // The cache is updated together with the views, so a later edit resends these new
                // values.
                mPicture = picture;
                Glide.with(PersonalDataActivity.this).load(RetrofitTool.getHost() + picture)
                        .into(mQrivPicture);

                mNickname = nickname;
                mTvNickname.setText(nickname);

                mPhoneNumber = phone;
                mTvPhoneNumber.setText(phone);

                EventBus.getDefault().post(new MessageEvent(EventConstants.PERSONAL_DATA_CHANGED));
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "modifyPersonalData: ", t);
            }
        });
    }

    /**
     * Builds the file from the Uri's path, so the Uri is expected to be a file Uri. It is sent as
     * a single form part named imgfile, carrying the file's own name.
     */
    private void uploadImage(Uri uri) {
        showLoading("上传中…");

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        File file = new File(uri.getPath());
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgfile", file.getName(), requestBody);

        // Only the built parts are passed on, one list entry per form field.
        List<MultipartBody.Part> parts = builder.build().parts();

        Call<UploadFileBean> call = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(call);
        call.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call,
                                   @NonNull Response<UploadFileBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }

                UploadFileBean uploadFileBean = response.body();

                if (uploadFileBean == null) {
                    showNetErrorModal();
                    return;
                }

                if (uploadFileBean.getCode() != 1) {
                    // On token failure, this call also shows the server message as a toast.
                    if (uploadFileBean.getCode() == -2) {
                        EventBus.getDefault().post(
                                new MessageEvent(EventConstants.TOKEN_FAILURE));

                        Toast.makeText(PersonalDataActivity.this,
                                uploadFileBean.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        showNetErrorModal(uploadFileBean.getMsg());
                    }
                    return;
                }

                hideLoading();
                Log.d(TAG, "onResponse: " + uploadFileBean.getData().getDatas());
                // The first returned path becomes the new avatar, and the cached nickname and
                // phone are resent unchanged.
                modifyPersonalData(uploadFileBean.getData().getDatas().get(0), mNickname,
                        mPhoneNumber);
            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "uploadImage: ", t);
                showNetErrorModal();
            }
        });
    }

    /**
     * Receives events on the main thread. Only USER_PICTURE_CROPPED is handled, and its payload is
     * cast to Uri, so any other payload type throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFlag() == EventConstants.USER_PICTURE_CROPPED) {
            uploadImage((Uri) event.getObject());
        }
    }
}
