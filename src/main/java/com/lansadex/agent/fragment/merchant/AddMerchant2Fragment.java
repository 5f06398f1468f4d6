/*
 * Drives the second step of a six-step merchant registration wizard, in which the user picks a
 * license type and supplies photos of the matching documents. A tap on a picture area records the
 * slot in mSelectedType and opens the OCR camera, which writes to a fresh mFilePath.
 * onActivityResult then runs recognition, Luban compression and a multipart upload, and the server
 * path that comes back is stored in one of four string fields chosen by mLicenseType and
 * mSelectedType. Recognition results and wizard navigation travel over the EventBus, and earlier
 * server data arrives the same way to prefill the page. The Next button checks the stored paths
 * for the chosen type before posting them and moving the wizard on.
 */
package com.lansadex.agent.fragment.merchant;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baoyachi.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.LicenseBean;
import com.lansadex.agent.bean.Step2Bean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.service.RecognizeService;
import com.lansadex.agent.util.FileUtil;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.HorizontalStepView;
import com.lansadex.agent.tool.RetrofitTool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Keeps selection and upload state between the tap, the camera round trip and the network
 * callback, so the fields below are read long after the call that set them.
 */
public class AddMerchant2Fragment extends BaseFragment {

    private static final String TAG = "AddMerchant2Fragment";

    /**
     * Progress indicator for the whole wizard, filled in once by initStepView.
     */
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;

    /**
     * License type chooser, shown while no type is picked and shown again by reselectLicenseType.
     */
    @BindView(R.id.rl_license)
    RelativeLayout mRlLicense;

    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @BindView(R.id.iv_upload_license)
    ImageView mIvUploadLicense;

    @BindView(R.id.iv_open_account)
    ImageView mIvOpenAccount;

    @BindView(R.id.iv_org)
    ImageView mIvOrg;

    @BindView(R.id.iv_tax_card)
    ImageView mIvTaxCard;

    /**
     * Section shared by individual merchants and three-in-one licenses, which both need the same
     * single license photo.
     */
    @BindView(R.id.ll_personal_merchant)
    LinearLayout mLlPersonalMerchant;

    @BindView(R.id.iv_personal_license)
    ImageView mIvPersonalLicense;

    /**
     * Section with the portrait side, emblem side and handheld photo slots, shown for license type
     * 3.
     */
    @BindView(R.id.ll_id_card)
    LinearLayout mLlIdCard;

    @BindView(R.id.rl_id_direct)
    RelativeLayout mRlIdDirect;

    @BindView(R.id.rl_id_obverse)
    RelativeLayout mRlIdObverse;

    @BindView(R.id.rl_id_handheld)
    RelativeLayout mRlIdHandheld;

    @BindView(R.id.iv_id_direct)
    ImageView mIvIdDirect;

    @BindView(R.id.iv_id_obverse)
    ImageView mIvIdObverse;

    @BindView(R.id.iv_id_handheld)
    ImageView mIvIdHandheld;

    @BindView(R.id.btn_pre)
    Button mBtnPre;

    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Section for the ordinary merchant, holding the license, account permit, organization code
     * and tax card slots.
     */
    @BindView(R.id.ll_normal_merchant)
    LinearLayout mLlNormalMerchant;

    /**
     * Row that returns to the chooser; it is visible whenever a type section is shown.
     */
    @BindView(R.id.ll_again)
    LinearLayout mLlAgain;

    /**
     * Absolute path the camera was told to write. It is set before each launch and read back in
     * onActivityResult, compression and setImageView. A second launch overwrites it, so only the
     * latest capture is known.
     */
    private String mFilePath;
    /**
     * Last tapped picture slot, from 0 to 7 as set in onViewClicked, and -1 before the first tap.
     * It picks the ImageView in setImageView and, together with mLicenseType, the field that an
     * upload result goes to.
     */
    private int mSelectedType = -1;
    /**
     * Result code for every general-mode capture, which is sent through business license
     * recognition.
     */
    private final static int REQUEST_CODE_BUSINESS_LICENSE = 123;
    /**
     * Shared by both ID card sides; the side is told apart by the content type the camera puts
     * back in the result intent.
     */
    private final static int REQUEST_CODE_CAMERA = 102;
    /**
     * Gallery pick codes; their results carry a content Uri rather than using mFilePath.
     */
    private final static int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private final static int REQUEST_CODE_PICK_IMAGE_BACK = 202;

    // 商户证件类型
    // -1: 未选择，0: 普通商户，1: 个体商户，2：三证合一，3：身份证
    private int mLicenseType = -1;
    /**
     * Server image paths, relative to RetrofitTool.getHost() as setData shows. An empty or null
     * value means the image is still missing as far as checkData is concerned.
     */
    private String shop_business_img;
    private String corporation_idcard_z;
    private String corporation_idcard_f;
    private String handheld_img;

    /**
     * Registers for events so that ADD_MERCHANT_INFO can reach onMessageEvent; onDestroyView
     * undoes it, which ties the subscription to this view's lifetime.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        initStepView();
        // Tip dialog shown for the duration of each upload and dismissed by either upload
        // callback.
        mDialog = QmuiUtil.getTipDialogInstance(mActivity, "上传中");

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_2;
    }

    /**
     * Builds the six wizard steps: the first is marked done, this second one is marked current,
     * and the remaining four stay undone.
     */
    private void initStepView() {
        List<StepBean> stepBeans = new ArrayList<>();
        StepBean stepBean0 = new StepBean("基础信息", StepBean.STEP_COMPLETED);
        StepBean stepBean1 = new StepBean("商户证件", StepBean.STEP_CURRENT);
        StepBean stepBean2 = new StepBean("信息补充", StepBean.STEP_UNDO);
        StepBean stepBean3 = new StepBean("收款信息", StepBean.STEP_UNDO);
        StepBean stepBean4 = new StepBean("门户图片", StepBean.STEP_UNDO);
        StepBean stepBean5 = new StepBean("完成", StepBean.STEP_UNDO);
        stepBeans.add(stepBean0);
        stepBeans.add(stepBean1);
        stepBeans.add(stepBean2);
        stepBeans.add(stepBean3);
        stepBeans.add(stepBean4);
        stepBeans.add(stepBean5);

        mStepView
                .setStepViewTexts(stepBeans)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))// StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))// StepsView 已完成文字的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsView 未完成文字的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));//StepsViewIndicator DefaultIcon
    }

    /**
     * 普通商户被选中
     */
    private void selectedNormal(){
        // All four section methods set the same five views, so either the chooser or exactly one
        // type section is visible, with the again row shown only alongside a type section.
        mRlLicense.setVisibility(View.GONE);
        mLlPersonalMerchant.setVisibility(View.GONE);
        mLlIdCard.setVisibility(View.GONE);
        mLlNormalMerchant.setVisibility(View.VISIBLE);
        mLlAgain.setVisibility(View.VISIBLE);
    }

    /**
     * 个体/三证合一被选中，因这两者选择后所显示的内容是一样所以放一起
     */
    private void selectedPersonalOrThree(){
        mRlLicense.setVisibility(View.GONE);
        mLlPersonalMerchant.setVisibility(View.VISIBLE);
        mLlIdCard.setVisibility(View.GONE);
        mLlNormalMerchant.setVisibility(View.GONE);
        mLlAgain.setVisibility(View.VISIBLE);
    }

    /**
     * 身份证被选中
     */
    private void selectedIdCard(){
        mRlLicense.setVisibility(View.GONE);
        mLlPersonalMerchant.setVisibility(View.GONE);
        mLlIdCard.setVisibility(View.VISIBLE);
        mLlNormalMerchant.setVisibility(View.GONE);
        mLlAgain.setVisibility(View.VISIBLE);
    }

    /**
     * 重新选择商户类型
     */
    private void reselectLicenseType(){
        mRlLicense.setVisibility(View.VISIBLE);
        mLlPersonalMerchant.setVisibility(View.GONE);
        mLlIdCard.setVisibility(View.GONE);
        mLlNormalMerchant.setVisibility(View.GONE);
        mLlAgain.setVisibility(View.GONE);
    }

    /**
     * 拍摄并上传营业执照
     */
    private void uploadLicense(){
        // Also serves the account permit, organization code, tax card and handheld slots. The
        // general content type asks the camera for no ID card framing, and the result comes back
        // under REQUEST_CODE_BUSINESS_LICENSE.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        // Each launch gets a fresh save path, and the result handlers rely on this field still
        // holding it when the camera returns.
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    /**
     * 拍摄并上传身份证人像面
     */
    private void uploadIdDirect(){
        // Same flow as uploadLicense, but it asks the camera for the portrait side and uses
        // REQUEST_CODE_CAMERA; onActivityResult reads the content type back to learn which side
        // was shot.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 拍摄并上传身份证国徽面
     */
    private void uploadIdBack(){
        // Emblem side counterpart of uploadIdDirect; it uses the same request code, so only the
        // returned content type distinguishes it.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，营业执照
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {

            // Recognition runs on every photo returned under this code, but its text is only
            // parsed for slots 0 and 4, the two business license slots. The photo is compressed
            // and uploaded for every slot once the service calls back.
            RecognizeService.recBusinessLicense(mActivity, mFilePath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            if (mSelectedType == 0 || mSelectedType == 4){
                                analysisData(result);
                            }
                            // 在这里调用上传方法
                            compression(mFilePath);
                        }
                    });
        }
        // 识别成功回调，正面（前）（选择）
        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            // Gallery picks only run ID card recognition; the picked file is neither compressed
            // nor uploaded on this path.
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, getRealPathFromURI(data.getData()));
        }

        // 识别成功回调，反面（后）（选择）
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, getRealPathFromURI(data.getData()));
        }

        // 识别成功回调，身份证
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK && data != null) {
            String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
            if (!TextUtils.isEmpty(contentType)) {
                if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, mFilePath);
                } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                    recIDCard(IDCardParams.ID_CARD_SIDE_BACK, mFilePath);
                }
                // Runs after either side is recognized, and for any other non-empty content type
                // as well. Recognition is asynchronous, so the upload starts whatever recognition
                // later reports.
                compression(mFilePath);
            }
        }
    }

    /**
     * 营业执照解析
     * @param result 解析结果
     */
    private void analysisData(String result) {
        // Expects a JSON object whose words_result member maps field names to objects Gson can
        // read as LicenseBean. The whole map is posted as MERCHANT_LICENSE_DATA.
        Gson gson = new Gson();
        try {
            JSONObject json = new JSONObject(result);
            String words_result = json.getJSONObject("words_result").toString();
            Map<String, LicenseBean> licenseBeanMap = gson.fromJson(words_result, new TypeToken<Map<String, LicenseBean>>(){}.getType());
            EventBus.getDefault().post(new MessageEvent(EventConstants.MERCHANT_LICENSE_DATA,licenseBeanMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("营业执照解析结果:",result);
    }

    /**
     * 获取图片的完整路径
     */
    private String getRealPathFromURI(Uri contentUri) {
        // Resolves a gallery Uri to a file path through the media store DATA column, and falls
        // back to the Uri's own path when the query returns no cursor. The query is expected to
        // return at least one row.
        Cursor cursor = mActivity.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String filePath = cursor.getString(index);
            cursor.close();
            return filePath;
        }
    }

    /**
     * 身份证识别方法（在线）
     * @param idCardSide 正面还是反面
     * @param filePath 文件路径
     */
    private void recIDCard(String idCardSide, String filePath) {
        // Online recognition of one side. The event type is chosen from the side the response
        // reports, not from idCardSide.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(20);

        OCR.getInstance(mActivity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    // Any side string other than front is treated as the back side.
                    if (result.getIdCardSide().equals("front")) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.ID_CARD_FRONT_DATA,result));
                    } else { // 反面
                        EventBus.getDefault().post(new MessageEvent(EventConstants.ID_CARD_BACK_DATA,result));
                    }
                }
            }

            @Override
            public void onError(OCRError error) {
                // Errors only show a toast; no upload or stored path depends on recognition
                // succeeding.
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 压缩图片
     */
    private void compression(String filePath){
        // Every upload in this fragment passes through here: the photo is compressed with Luban,
        // and on success it is displayed and the upload starts.
        Log.d(TAG, "compression: "+ filePath);
        Luban.with(mActivity)

                .load(filePath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIF files are kept out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.d("filePath", file.getAbsolutePath());
                        Log.d("fileSize", file.length()+"");
                        // 上传要在这执行
                        setImageView();
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现问题时调用
                        Toast.makeText(mActivity, "图片压缩出错", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }).launch();

    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {

        // Shown before the request is built and dismissed in both onResponse and onFailure.
        mDialog.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置类型
        builder.setType(MultipartBody.FORM);
        //实例化RequestBody
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //添加RequestBody,
        builder.addFormDataPart("imgfile", file.getName(), requestBody);
        List<MultipartBody.Part> parts = builder.build().parts();
        //调用接口,参数为part
        Call<UploadFileBean> call = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(call);
        call.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call, @NonNull Response<UploadFileBean> response) {
                mDialog.dismiss();
                // Retrofit gives a null body for a non-successful HTTP reply, so that case is
                // reported as a network error and the HTTP code is logged.
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }
                UploadFileBean bean = response.body();
                // Code -2 posts TOKEN_FAILURE and stops, code 1 means success, and any other code
                // shows the server's message.
                if (bean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                } else if (bean.getCode() == 1){
                    // The first returned path is kept only when the tapped slot belongs to the
                    // current type: slots 0 or 4 for types 0 to 2, and slots 5, 6 and 7 for type
                    // 3. Slots 1 to 3 store nothing, and with mLicenseType at -1 the path is
                    // dropped. For example, with type 3 and a tap on the emblem side,
                    // mSelectedType is 6 and the path lands in corporation_idcard_f.
                    switch (mLicenseType){
                        case 0:
                        case 1:
                        case 2:
                            if (mSelectedType == 0 || mSelectedType == 4){
                                shop_business_img = bean.getData().getDatas().get(0);
                            }
                            break;
                        case 3:
                            if (mSelectedType == 5){
                                corporation_idcard_z = bean.getData().getDatas().get(0);
                            }
                            if (mSelectedType == 6){
                                corporation_idcard_f = bean.getData().getDatas().get(0);
                            }
                            if (mSelectedType == 7){
                                handheld_img = bean.getData().getDatas().get(0);
                            }
                            break;
                    }
                    Log.d(TAG, "onResponse: " + bean.getData().getDatas());
                } else {
                    SingleToast.showToast(mActivity.getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                SingleToast.showToast(mActivity.getApplicationContext(),
                        getString(R.string.str_network_error));
                Log.e(TAG, "上传图片错误：" + t.toString());
                mDialog.dismiss();
            }
        });
    }

    /**
     * 根据公司类型、选择的类型来确定显示的图片
     */
    private void setImageView(){

        // Maps the slot index to its ImageView and loads the local capture into it. An index
        // outside 0 to 7, such as -1, shows nothing.
        switch (mSelectedType){
            case 0:
                // 普通商户-营业执照
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvUploadLicense);
                break;
            case 1:
                // 开户许可证
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvOpenAccount);
                break;
            case 2:
                // 组织机构代码证
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvOrg);
                break;
            case 3:
                // 税务登记证
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvTaxCard);
                break;
            case 4:
                // 个体商户-营业执照
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvPersonalLicense);
                break;

            case 5:
                // 身份证人像面
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvIdDirect);
                break;
            case 6:
                // 身份证国徽面
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvIdObverse);
                break;
            case 7:
                // 手持身份证
                Glide.with(mActivity)
                        .load(mFilePath)
                        .into(mIvIdHandheld);
                break;
        }
    }

    /**
     * Runs on the main thread because setData loads images into views. Only ADD_MERCHANT_INFO is
     * handled; all other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        switch (event.getFlag()){
            case ADD_MERCHANT_INFO:
                AddMerchantBean bean = (AddMerchantBean) event.getObject();
                List<AddMerchantBean.DataBean.DatasBean> list = bean.getData().getDatas();
                // Only the first record prefills the page; a null or empty list leaves it
                // unchanged.
                if (list != null && !list.isEmpty()){
                    setData(list.get(0));
                }
                break;
        }
    }

    /**
     * 根据上次返回信息来设置信息
     */
    private void setData(AddMerchantBean.DataBean.DatasBean dataBean){
        // Turns the server license code into the local type: 0 becomes 0, 1 becomes 2
        // (three-in-one), A becomes 3 (ID card) and B becomes 1 (individual), which is the reverse
        // of what btn_next sends. Any other code changes nothing. Only the type, the stored paths
        // and the images change here, not which section is visible.
        switch (dataBean.getLicense_type()){
            case "0":
                // 普通商户的图片
                mLicenseType = 0;
                shop_business_img = dataBean.getShop_business_img();
                // Stored paths are relative, so the host is prepended for display only; btn_next
                // sends the path without it.
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + shop_business_img)
                        .into(mIvUploadLicense);
                break;
            case "1":
                // 三证合一
                mLicenseType = 2;
                shop_business_img = dataBean.getShop_business_img();
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + shop_business_img)
                        .into(mIvPersonalLicense);
                break;
            case "A":
                // 身份证
                mLicenseType = 3;
                corporation_idcard_z = dataBean.getCorporation_idcard_z();
                corporation_idcard_f = dataBean.getCorporation_idcard_f();
                handheld_img = dataBean.getHandheld_img();
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + corporation_idcard_z)
                        .into(mIvIdDirect);
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + corporation_idcard_f)
                        .into(mIvIdObverse);
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + handheld_img)
                        .into(mIvIdHandheld);
                break;
            case "B":
                // 个体商户的图片
                mLicenseType = 1;
                shop_business_img = dataBean.getShop_business_img();
                Glide.with(mActivity)
                        .load(RetrofitTool.getHost() + shop_business_img)
                        .into(mIvPersonalLicense);
                break;
        }
    }

    /**
     *  判断填写的内容是否完整
     */
    private boolean checkData(){

        // Each license type needs its own set of paths, and the first missing one produces a toast
        // and false. With mLicenseType at -1, the user is asked to choose a type first.
        switch (mLicenseType){
            case 0:
            case 1:
            case 2:
                if (TextUtils.isEmpty(shop_business_img)){
                    Toast.makeText(mActivity, "请上传营业执照", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            case 3:
                if (TextUtils.isEmpty(corporation_idcard_z)){
                    Toast.makeText(mActivity, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(corporation_idcard_f)){
                    Toast.makeText(mActivity, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(handheld_img)){
                    Toast.makeText(mActivity, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            default:
                Toast.makeText(mActivity, "请选择要上传的证件类型", Toast.LENGTH_SHORT).show();
                return false;
        }

        return true;
    }

    @OnClick({R.id.ll_normal, R.id.ll_personal_license, R.id.ll_three_license, R.id.ll_id_license,
        R.id.rl_upload_license, R.id.rl_open_account, R.id.rl_org, R.id.rl_tax_card,
        R.id.rl_personal_license, R.id.rl_id_direct, R.id.rl_id_obverse, R.id.rl_id_handheld,
        R.id.ll_again, R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 前一步
            case R.id.btn_pre:
                // Moves the wizard back to index 0 without checking or sending anything.
                EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 0));
                break;
            // 下一步
            case R.id.btn_next:
                // Validation gates all three posts below; on failure the wizard stays on this
                // step.
                if (checkData()){

                    // Turns the local type back into the server code; for example, type 1
                    // (individual) goes out as B with shop_business_img, while type 3 sends the
                    // three ID card paths instead.
                    switch (mLicenseType){
                        case 0:
                            // 普通商户-营业执照
                            EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_2, new Step2Bean("0", shop_business_img)));
                            break;
                        case 1:
                            // 个体商户
                            EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_2, new Step2Bean("B", shop_business_img)));
                            break;
                        case 2:
                            // 三证合一
                            EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_2, new Step2Bean("1", shop_business_img)));
                            break;
                        case 3:
                            // 身份证
                            EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_2, new Step2Bean("A", corporation_idcard_z, corporation_idcard_f, handheld_img)));
                            break;
                    }

                    // 通知是否选择了身份证类型
                    if (mLicenseType == 3){
                        EventBus.getDefault().post(new MessageEvent(EventConstants.SELECTED_ID_TO_NETWORK, true));
                    } else {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.SELECTED_ID_TO_NETWORK, false));
                    }

                    // Posted last, after the step data and the ID flag, and moves the wizard to
                    // index 2.
                    EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 2));
                }
                break;

            case R.id.ll_normal:
                // Choosing a type does not clear paths saved under an earlier choice; they stay
                // until an upload overwrites them.
                mLicenseType = 0;
                selectedNormal();
                break;

            case R.id.ll_personal_license:
            case R.id.ll_three_license:
                // 个体商户-营业执照  三证合一
                mLicenseType = view.getId()==R.id.ll_three_license?2:1;
                selectedPersonalOrThree();
                break;
            case R.id.ll_id_license:
                // 个体商户-身份证
                mLicenseType = 3;
                selectedIdCard();
                break;
            case R.id.ll_again:
                // 重新选择商户类型
                mLicenseType = -1;
                reselectLicenseType();
                break;
            case R.id.rl_upload_license:
                // 普通商户-营业执照
                mSelectedType = 0;
                uploadLicense();
                break;

            case R.id.rl_open_account:
                // 开户许可证
                mSelectedType = 1;
                uploadLicense();
                break;
            case R.id.rl_org:
                // 组织机构代码证
                mSelectedType = 2;
                uploadLicense();
                break;
            case R.id.rl_tax_card:
                // 税务登记证
                mSelectedType = 3;
                uploadLicense();
                break;

            case R.id.rl_personal_license:
                // 个体商户-营业执照
                mSelectedType = 4;
                uploadLicense();
                break;

            case R.id.rl_id_direct:
                // 身份证人像面
                mSelectedType = 5;
                uploadIdDirect();
                break;
            case R.id.rl_id_obverse:
                // 身份证国徽面
                mSelectedType = 6;
                uploadIdBack();
                break;
            case R.id.rl_id_handheld:
                // 手持身份证
                mSelectedType = 7;
                // The handheld photo uses the general camera mode, so its result comes back under
                // the business license code. analysisData is skipped for slot 7, but compression
                // and upload still run.
                uploadLicense();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so events stop reaching this fragment once
        // the views used by setData and setImageView are gone.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
