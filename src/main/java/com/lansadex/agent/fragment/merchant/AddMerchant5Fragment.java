/*
 * Drives the fifth step of the add-merchant wizard, where the user supplies four kinds of
 * storefront photo. Tapping one of four tiles records the kind in mSelectedType and opens the
 * camera screen with a fresh output path. When the capture returns OK, it goes to
 * RecognizeService; its callback shows the local file in the matching view, then compresses it
 * with Luban and uploads it, and a successful upload stores the server path in that kind's field.
 * Earlier data arrives over EventBus and prefills the fields and views. The next button posts the
 * four paths and step 5 only once checkData finds all four non-empty.
 */
package com.lansadex.agent.fragment.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baoyachi.stepview.bean.StepBean;
import com.bumptech.glide.Glide;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.Step5Bean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.service.RecognizeService;
import com.lansadex.agent.util.FileUtil;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.HorizontalStepView;
import com.lansadex.agent.tool.RetrofitTool;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @Description:                第五步的添加商户，门户图片
 */
public class AddMerchant5Fragment extends BaseFragment {
    private static final String TAG = "AddMerchant5Fragment";

    /**
     * Request code for the camera screen, shared by all four photo kinds; onActivityResult acts
     * only on this code and tells the kinds apart through mSelectedType.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;
    @BindView(R.id.iv_shop)
    ImageView mIvShop;
    @BindView(R.id.iv_checkout)
    ImageView mIvCheckout;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.qfl_images)
    QMUIFloatLayout mQflImages;
    @BindView(R.id.iv_shop_protocol)
    ImageView mIvShopProtocol;
    @BindView(R.id.rl_shop_protocol)
    RelativeLayout mRlShopProtocol;

    /**
     * Photo kind of the current capture, where 0 is the head photo, 1 the checkout, 2 an
     * environment photo, 3 the protocol, and -1 means no tile tapped yet. setImageView and the
     * upload callback both read it when their async work ends, so it always names the tile tapped
     * most recently.
     */
    private int mSelectedType = -1;
    /**
     * Output path handed to the camera screen; each uploadHandled call sets it anew, and it is
     * read back after the result to display and compress the photo.
     */
    private String mFilePath;
    private String shop_protocol_img;  // 增值协议照片
    private String shop_head_img; // 商铺门头照文件地址,
    private String shop_face_img; // 收银台照片,
    /**
     * Environment photos are one comma-joined string of server paths, e.g. "a.jpg" becomes
     * "a.jpg,b.jpg" after a second upload; setData splits it on commas again.
     */
    private String shop_environ_img; // 环境图,

    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_5;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; ADD_MERCHANT_INFO events only reach
        // onMessageEvent while this registration holds.
        EventBus.getDefault().register(this);
        initStepView();
    }

    private void initStepView() {
        /**添加数据*/
        List<StepBean> stepsBeanList = new ArrayList<>();
        // Six labels, one per wizard step. The first four are marked completed, the fifth (this
        // screen) current and the last undone, and the step view colours them with the primary and
        // grey values set below.
        StepBean stepBean0 = new StepBean("\u57fa\u7840\u4fe1\u606f", StepBean.STEP_COMPLETED);
        StepBean stepBean1 = new StepBean("\u5546\u6237\u8bc1\u4ef6", StepBean.STEP_COMPLETED);
        StepBean stepBean2 = new StepBean("\u4fe1\u606f\u8865\u5145", StepBean.STEP_COMPLETED);
        StepBean stepBean3 = new StepBean("\u6536\u6b3e\u4fe1\u606f", StepBean.STEP_COMPLETED);
        StepBean stepBean4 = new StepBean("\u95e8\u6237\u56fe\u7247", StepBean.STEP_CURRENT);
        StepBean stepBean5 = new StepBean("\u5b8c\u6210", StepBean.STEP_UNDO);
        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);
        stepsBeanList.add(stepBean5);
        mStepView
                .setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))//设置StepsView text完成的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))//设置StepsView text未完成的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//设置StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));//设置StepsViewIndicator DefaultIcon
    }


    private void uploadHandled() {
        // Each tap asks FileUtil for a new save file and passes its path with the general content
        // type, so the camera screen writes the photo where mFilePath points.
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored, so the stored server paths stay
        // unchanged.
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // Display and compression both start from this listener's onResult, so nothing is
            // shown or uploaded until RecognizeService calls back.
            RecognizeService.recBusinessLicense(mActivity, mFilePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    setImageView();
                    compression(mFilePath);

                }
            });
        }
    }

    private void setImageView() {
        // Shows the local capture before upload. Kinds 0, 1 and 3 replace their single image,
        // while kind 2 inflates a new tile and inserts it at index 0 of the float layout, so the
        // newest environment photo comes first; -1 shows nothing.
        switch (mSelectedType) {
            case 0:
                Glide.with(mActivity).load(new File(mFilePath)).into(mIvShop);
                break;
            case 1:
                Glide.with(mActivity).load(new File(mFilePath)).into(mIvCheckout);
                break;
            case 2:
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_image, null);
                ImageView iv_environment = view.findViewById(R.id.iv_environment);
                Glide.with(mActivity).load(new File(mFilePath)).into(iv_environment);
                mQflImages.addView(view, 0);
                break;
            case 3:
                Glide.with(mActivity).load(new File(mFilePath)).into(mIvShopProtocol);
                break;

            default:
                break;

        }
    }


    /**
     * 压缩
     *
     * @param filePath
     */
    private void compression(String filePath) {
        Log.d(TAG, "compression: " + filePath);
        // The filter returns false for empty paths and for names ending in .gif in any letter
        // case, so Luban leaves those uncompressed; launch runs asynchronously and reports through
        // the listener below.
        Luban.with(mActivity)
                .load(filePath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        Log.d("filePath", file.getAbsolutePath());
                        // The upload is only started after compression succeeds. If compression
                        // fails, the user is told and nothing is uploaded.
                        uploadImage(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is only shown inside uploadImage, so a compression error
                        // leaves nothing to dismiss; just a toast and a stack trace follow.
                        Toast.makeText(mActivity, "图片压缩出错", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * 上传图片
     */
    private void uploadImage(File file) {
        // The progress dialog stays up until onResponse or onFailure dismisses it, and each does
        // so on every path.
        mDialog.show();

        //创建 MultipartBody.Builder，用于构建表单
        MultipartBody.Builder builder = new MultipartBody.Builder();
        //设置普通表单
        builder.setType(MultipartBody.FORM);
        // The file goes as a single form part named imgfile, carrying its own file name. Only the
        // parts list, not the built body, is passed to uploadFile along with mToken.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        //参数key需要参照服务器后台，或者接口文档
        builder.addFormDataPart("imgfile", file.getName(), fileBody);

        //通过builder拿到多部分表单的各部分
        List<MultipartBody.Part> parts = builder.build().parts();
        Call<UploadFileBean> call = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(call);
        call.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call, @NonNull Response<UploadFileBean> response) {
                mDialog.dismiss();
                // Retrofit leaves body() null for non-2xx responses, so such a status is reported
                // as a network error and its code is logged.
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                } else {
                    UploadFileBean uploadFileBean = response.body();
                    // Code -2 posts TOKEN_FAILURE and returns, leaving every path unchanged. Code
                    // 1 counts as success, and any other code shows the server's message.
                    if (uploadFileBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                        return;
                    }
                    if (uploadFileBean.getCode() == 1) {
                        // Takes the first entry of getDatas() as the server path for the kind
                        // tapped last. Kind 2 appends it, e.g. "p1" becomes "p1,p2", while the
                        // other kinds overwrite their field.
                        switch (mSelectedType) {
                            case 0:
                                shop_head_img = uploadFileBean.getData().getDatas().get(0);
                                break;
                            case 1:
                                shop_face_img = uploadFileBean.getData().getDatas().get(0);
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(shop_environ_img)) {
                                    shop_environ_img = shop_environ_img + ",";
                                    shop_environ_img = shop_environ_img + uploadFileBean.getData().getDatas().get(0);

                                } else {
                                    shop_environ_img = uploadFileBean.getData().getDatas().get(0);
                                }
                                break;
                            case 3:
                                shop_protocol_img = uploadFileBean.getData().getDatas().get(0);
                                break;
                        }
                        Log.d(TAG, "onResponse: " + uploadFileBean.getData().getDatas());
                    } else {
                        SingleToast.showToast(mActivity.getApplicationContext(), uploadFileBean.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A transport failure leaves the stored paths unchanged, so tapping the tile again
                // retries with a new capture.
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "\u4e0a\u4f20\u56fe\u7247\u9519\u8bef\uff1a" + t.toString());
                mDialog.dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Handles only ADD_MERCHANT_INFO, on the main thread. The event object is cast to
        // AddMerchantBean, and a null or empty datas list leaves the screen as it is.
        switch (messageEvent.getFlag()) {
            case ADD_MERCHANT_INFO://获取到添加的商户信息
                AddMerchantBean addMerchantBean = (AddMerchantBean) messageEvent.getObject();
                List<AddMerchantBean.DataBean.DatasBean> datas = addMerchantBean.getData().getDatas();
                if (datas != null && !datas.isEmpty()) {
                    setData(datas.get(0));
                }
                break;
            default:
                break;
        }
    }

    private void setData(AddMerchantBean.DataBean.DatasBean datasBean) {
        // Fills all four path fields from the first record, then builds each Glide load address by
        // joining RetrofitTool.getHost() with the stored path.
        shop_protocol_img = datasBean.getShop_protocol_img();
        shop_head_img = datasBean.getShop_head_img();
        shop_face_img = datasBean.getShop_face_img();
        shop_environ_img = datasBean.getShop_environ_img();
        Glide.with(mActivity).load(RetrofitTool.getHost() + shop_protocol_img).into(mIvShopProtocol);
        Glide.with(mActivity).load(RetrofitTool.getHost() + shop_head_img).into(mIvShop);
        Glide.with(mActivity).load(RetrofitTool.getHost() + shop_face_img).into(mIvCheckout);

        // Each comma-separated environment path gets its own inflated tile at index 0, so the
        // order reverses on screen, e.g. "a,b" shows b before a.
        if (!TextUtils.isEmpty(shop_environ_img)) {
            String[] split = shop_environ_img.split(",");
            for (int i = 0; i < split.length; i++) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.view_image, null);
                ImageView iv_environment = view.findViewById(R.id.iv_environment);
                Glide.with(mActivity).load(RetrofitTool.getHost() + split[i]).into(iv_environment);
                mQflImages.addView(view, 0);
            }
        }

    }

    private boolean checkData() {
        // Checks run in the order protocol, head, checkout, environment and stop at the first
        // empty field, so each tap shows one toast at most.
        if (TextUtils.isEmpty(shop_protocol_img)) {
            Toast.makeText(mActivity, "\u8bf7\u4e0a\u4f20\u5546\u6237\u589e\u503c\u534f\u8bae\u7167\u7247", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shop_head_img)) {
            Toast.makeText(mActivity, "\u8bf7\u4e0a\u4f20\u5546\u94fa\u95e8\u5934\u7167\u7247", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shop_face_img)) {
            Toast.makeText(mActivity, "\u8bf7\u4e0a\u4f20\u6536\u94f6\u53f0\u7167\u7247", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shop_environ_img)) {
            Toast.makeText(mActivity, "\u8bf7\u4e0a\u4f20\u73af\u5883\u7167\u7247", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick({R.id.rl_add, R.id.rl_shop_protocol,R.id.rl_shop, R.id.rl_checkout, R.id.btn_pre, R.id.btn_next})
    public void onViewClicked(View view) {
        closeKetyboard();
        switch (view.getId()) {
            // Each photo tile sets its kind before uploadHandled, because both result handlers
            // read mSelectedType when the capture comes back.
            case R.id.rl_shop_protocol:
                mSelectedType = 3;
                uploadHandled();
                break;
            case R.id.rl_shop:
                mSelectedType = 0;
                uploadHandled();
                break;
            case R.id.rl_checkout:
                mSelectedType = 1;
                uploadHandled();
                break;
            case R.id.rl_add:
                mSelectedType = 2;
                uploadHandled();
                break;
            case R.id.btn_pre:
                // Step indices follow the label list, with this screen at index 4, so back posts 3
                // and next posts 5. Back sends no paths and runs no checks.
                EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 3));
                break;
            case R.id.btn_next:
                if (checkData()) {
                    // SEND_STEP_DATA_5 is posted first, carrying a Step5Bean whose arguments are
                    // the face, head, environment and protocol paths in that order; the step
                    // change follows.
                    EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_5, new Step5Bean(shop_face_img, shop_head_img, shop_environ_img, shop_protocol_img)));
                    EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 5));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only while registered, so subscriber methods stop receiving events once the
        // view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
