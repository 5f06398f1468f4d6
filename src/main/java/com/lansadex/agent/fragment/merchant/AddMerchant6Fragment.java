/*
 * Final page of a six-step merchant add/edit flow. Earlier steps post their data as step beans
 * over EventBus, and onMessageEvent copies each bean into the fields below. The step-5 event then
 * triggers addShop, which sends every field through the Retrofit service as either a new shop or
 * an update to the shop whose id came from an ADD_MERCHANT_INFO event. The server's reply switches
 * between the success and failure panels. Events posted before registration in onViewCreated are
 * not received, so step data sent earlier never reaches this page.
 */
package com.lansadex.agent.fragment.merchant;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyachi.stepview.bean.StepBean;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.bean.Step1Bean;
import com.lansadex.agent.bean.Step2Bean;
import com.lansadex.agent.bean.Step3Bean;
import com.lansadex.agent.bean.Step4Bean;
import com.lansadex.agent.bean.Step5Bean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.QmuiUtil;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.HorizontalStepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMerchant6Fragment extends BaseFragment {
    private static final String TAG = AddMerchant6Fragment.class.getSimpleName();
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;
    @BindView(R.id.rl_success)
    RelativeLayout mRlSuccess;
    @BindView(R.id.rl_failed)
    RelativeLayout mRlFailed;
    @BindView(R.id.btn_finish)
    Button mBtnFinish;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    //总数据
    private String bank_card_z;
    /**
     * Step fields start null and keep that value until the matching step event writes them;
     * addShop passes whatever they hold at send time, so data from a step that never posted goes
     * out as null.
     */
    private String open_account_img;
    private String org_code_img;
    private String tax_card_img;
    private String uncorporation_img;
    private String pri_account_idcard_z;
    private String pri_account_idcard_f;
    private String acnt_no;
    private String acnt_nm;
    private String acnt_certif_id;
    private String acnt_certif_expire_dt;
    private String iss_bank_nm;
    private String inter_bank_no;
    private String acnt_type;
    private String acnt_artif_flag;
    /**
     * No event ever assigns this field, so every request sends "0" here.
     */
    private String acnt_certif_tp = "0";
    private String license_type;
    private String license_no;
    private String license_expire_dt;

    private String mer_leader;
    private String mer_idcard;
    private String certif_id_expire_dt;
    private String corporation_idcard_z;
    private String corporation_idcard_f;
    private String shop_face_img;
    private String shop_head_img;
    private String shop_business_img;
    private String shop_environ_img;
    private String handheld_img;
    private String shop_name;
    private String shop_shortname;
    private String shop_realname;
    /**
     * Both coordinates default to 0.0 and are turned into strings in addShop by concatenation, so
     * a shop with no location sends "0.0".
     */
    private double shop_lng;
    private double shop_lat;
    private String contact_person;
    private String shop_tel;
    private String shop_address;
    private String contact_email;
    private String shop_type;
    private String business;
    private String shop_city;
    private String shop_start_time;
    private String shop_end_time;
    private String shop_custom_tel;
    private String stand_card;
    private String sound_card;
    private String pos_card;
    private String shop_province;
    private String shop_protocol_img;
    private String city_cd;
    private String county_cd;
    private String tx_set_cd;
    private String set_cd;
    private String bank_type;
    /**
     * No event ever assigns this field either, so every request sends "0".
     */
    private String tx_flag = "0";
    /**
     * Stays 0 until an ADD_MERCHANT_INFO event arrives, and only the update request sends it.
     */
    private int mShopId;          //商户Id
    /**
     * 是否新增
     */
    private boolean mIsNewAdd = true;
    /**
     * Set true just before addShop runs and cleared in both callbacks. While it is true, a
     * repeated step-5 event only refreshes the image fields and sends nothing.
     */
    private boolean mIsAdding = false;

    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_6;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before any step events are posted, so their data reaches this page.
        // It is removed only in onDestroy, so a rebuilt view finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once per view. addShop shows it and both callbacks dismiss it.
        mDialog = QmuiUtil.getTipDialogInstance(mActivity, "添加中...");
        mIsNewAdd = getArguments().getBoolean("is_new_add");
        initStepView();
    }

    /**
     * 初始化stepView
     */
    private void initStepView() {
        // The first five labels are marked completed and the last is current, so the indicator
        // shows every earlier step as done when this page opens.
        List<StepBean> stepBeans = new ArrayList<>();
        StepBean stepBean0 = new StepBean("基础信息", StepBean.STEP_COMPLETED);
        StepBean stepBean1 = new StepBean("商户证件", StepBean.STEP_COMPLETED);
        StepBean stepBean2 = new StepBean("信息补充", StepBean.STEP_COMPLETED);
        StepBean stepBean3 = new StepBean("收款信息", StepBean.STEP_COMPLETED);
        StepBean stepBean4 = new StepBean("门户图片", StepBean.STEP_COMPLETED);
        StepBean stepBean5 = new StepBean("完成", StepBean.STEP_CURRENT);
        stepBeans.add(stepBean0);
        stepBeans.add(stepBean1);
        stepBeans.add(stepBean2);
        stepBeans.add(stepBean3);
        stepBeans.add(stepBean4);
        stepBeans.add(stepBean5);
        // The attention icon uses the same drawable as the complete icon, so both states look
        // alike.
        mStepView
                .setStepViewTexts(stepBeans)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));
    }

    /**
     * 添加/更新商户
     */
    private void addShop() {
        mDialog.show();
        Call<BaseBean> call;
        if (mIsNewAdd) {
            Log.d(TAG, "addShop: 新增商户");
            // Every argument is positional, so the order must match the service method's parameter
            // list exactly. Opening hours are sent as the fixed strings "8:00" and "22:00", and
            // shop_tel fills two positions.
            call = mRetrofitService.addShop(mToken, license_type, license_no, license_expire_dt, mer_leader, mer_idcard, certif_id_expire_dt
                    , corporation_idcard_z, corporation_idcard_f, shop_face_img, shop_head_img, shop_environ_img, shop_name, shop_shortname
                    , shop_realname, shop_lng + "", shop_lat + "", "8:00", "22:00", contact_person, shop_tel, shop_address, shop_tel, contact_email
                    , shop_type, shop_city, stand_card, acnt_type, iss_bank_nm, acnt_no, acnt_artif_flag, acnt_nm, acnt_certif_tp, acnt_certif_id
                    , acnt_certif_expire_dt, tx_flag, business, shop_province, city_cd, county_cd, bank_type, set_cd, inter_bank_no, handheld_img
                    , shop_business_img, open_account_img, org_code_img, tax_card_img, pri_account_idcard_z, pri_account_idcard_f
                    , uncorporation_img, bank_card_z, shop_protocol_img, sound_card, pos_card);
        } else {
            Log.d(TAG, "updateShopInfo: 更新商户");
            // The argument list is the same as for addShop, with mShopId added at the end to name
            // the shop being updated.
            call = mRetrofitService.updateShopInfo(mToken, license_type, license_no, license_expire_dt, mer_leader, mer_idcard, certif_id_expire_dt
                    , corporation_idcard_z, corporation_idcard_f, shop_face_img, shop_head_img, shop_environ_img, shop_name, shop_shortname
                    , shop_realname, shop_lng + "", shop_lat + "", "8:00", "22:00", contact_person, shop_tel, shop_address, shop_tel, contact_email
                    , shop_type, shop_city, stand_card, acnt_type, iss_bank_nm, acnt_no, acnt_artif_flag, acnt_nm, acnt_certif_tp, acnt_certif_id
                    , acnt_certif_expire_dt, tx_flag, business, shop_province, city_cd, county_cd, bank_type, set_cd, inter_bank_no, handheld_img
                    , shop_business_img, open_account_img, org_code_img, tax_card_img, pri_account_idcard_z, pri_account_idcard_f
                    , uncorporation_img, bank_card_z, shop_protocol_img, sound_card, pos_card, mShopId);
        }

        addCallToCancelList(call);
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // Dismissing the dialog and clearing the flag come first, so every branch below,
                // including the early returns, allows a new submission.
                mDialog.dismiss();
                mIsAdding = false;
                // Retrofit gives a null body for non-2xx responses. That case shows the failure
                // panel and the bottom bar with the back and exit buttons, and hides the finish
                // button.
                if (response.body() == null) {
                    Log.e(TAG, "错误码:" + response.code());
                    mRlSuccess.setVisibility(View.GONE);
                    mRlFailed.setVisibility(View.VISIBLE);
                    mBtnFinish.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    return;
                }
                BaseBean baseBean = response.body();

                // Code -2 posts TOKEN_FAILURE for other listeners and shows the server message.
                // The panels are left unchanged.
                if (baseBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    SingleToast.showToast(mActivity.getApplicationContext(), baseBean.getMsg());
                    return;
                }
                // Code 1 shows the success panel and finish button, hides the bottom bar, and
                // posts MERCHANT_REFRESH so other screens can reload their merchant data.
                if (baseBean.getCode() == 1) {
                    mRlSuccess.setVisibility(View.VISIBLE);
                    mRlFailed.setVisibility(View.GONE);
                    mBtnFinish.setVisibility(View.VISIBLE);
                    mLlBottom.setVisibility(View.GONE);
                    EventBus.getDefault().post(new MessageEvent(EventConstants.MERCHANT_REFRESH));

                } else {
                    // Any other code, such as 0, shows the failure panel with the server's own
                    // message.
                    mRlSuccess.setVisibility(View.GONE);
                    mRlFailed.setVisibility(View.VISIBLE);
                    mBtnFinish.setVisibility(View.GONE);
                    mLlBottom.setVisibility(View.VISIBLE);
                    SingleToast.showToast(mActivity.getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // A transport failure only shows a toast. The panels stay in whatever state they
                // were in, so a retry needs a new step-5 event.
                mDialog.dismiss();
                mIsAdding = false;
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                t.printStackTrace();
            }
        });
    }

    /**
     * Delivered on the main thread, so the cases can write fields and addShop can touch views with
     * no locking. Each case overwrites its fields with the newest bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFlag()) {
            case SEND_STEP_DATA_1:
                // The object's type must match the flag. A different bean class under this flag
                // throws ClassCastException.
                Step1Bean step1Bean = (Step1Bean) event.getObject();
                contact_person = step1Bean.getName();
                shop_tel = step1Bean.getPhone();
                contact_email = step1Bean.getEmail();
                Log.d("Step1Bean=", step1Bean.toString());
                break;

            case SEND_STEP_DATA_2:
                Step2Bean step2Bean = (Step2Bean) event.getObject();
                license_type = step2Bean.getLicense_type();
                shop_business_img = step2Bean.getShop_business_img();
                // These three values may be replaced by step 3, but only when step 3 supplies a
                // non-null value.
                corporation_idcard_z = step2Bean.getCorporation_idcard_z();
                corporation_idcard_f = step2Bean.getCorporation_idcard_f();
                handheld_img = step2Bean.getHandheld_img();
                Log.d("Step2Bean=", step2Bean.toString());
                break;

            case SEND_STEP_DATA_3:
                Step3Bean step3Bean = (Step3Bean) event.getObject();
                shop_name = step3Bean.getShop_name();
                shop_shortname = step3Bean.getShop_shortname();
                shop_realname = step3Bean.getShop_realname();
                shop_address = step3Bean.getShop_address();
                stand_card = step3Bean.getStand_card();
                set_cd = step3Bean.getSet_cd();
                shop_type = step3Bean.getShop_type();
                business = step3Bean.getBusiness();
                license_no = step3Bean.getLicense_no();
                license_expire_dt = step3Bean.getLicense_expire_dt();
                mer_leader = step3Bean.getMer_leader();
                mer_idcard = step3Bean.getMer_idcard();
                certif_id_expire_dt = step3Bean.getCertif_id_expire_dt();
                shop_lng = step3Bean.getShop_lng();
                shop_lat = step3Bean.getShop_lat();
                sound_card = step3Bean.getSound_card();
                pos_card = step3Bean.getPos_card();
                shop_city = step3Bean.getShop_city();
                // For example, a step-3 bean with a front ID image but a null handheld image
                // replaces corporation_idcard_z and keeps step 2's handheld_img.
                if (step3Bean.getCorporation_idcard_z() != null) {
                    corporation_idcard_z = step3Bean.getCorporation_idcard_z();
                }
                if (step3Bean.getCorporation_idcard_f() != null) {
                    corporation_idcard_f = step3Bean.getCorporation_idcard_f();
                }
                if (step3Bean.getHandheld_img() != null) {
                    handheld_img = step3Bean.getHandheld_img();
                }
                Log.d("Step3Bean=", step3Bean.toString());
                break;

            case SEND_STEP_DATA_4:
                Step4Bean step4Bean = (Step4Bean) event.getObject();
                bank_card_z = step4Bean.getBank_card_z();
                open_account_img = step4Bean.getOpen_account_img();
                org_code_img = step4Bean.getOrg_code_img();
                tax_card_img = step4Bean.getTax_card_img();
                uncorporation_img = step4Bean.getUncorporation_img();
                pri_account_idcard_z = step4Bean.getPri_account_idcard_z();
                pri_account_idcard_f = step4Bean.getPri_account_idcard_f();
                acnt_no = step4Bean.getAcnt_no();
                acnt_nm = step4Bean.getAcnt_nm();
                acnt_certif_id = step4Bean.getAcnt_certif_id();
                acnt_certif_expire_dt = step4Bean.getAcnt_certif_expire_dt();
                iss_bank_nm = step4Bean.getIss_bank_nm();
                shop_province = step4Bean.getShop_province();
                city_cd = step4Bean.getCity_cd();
                county_cd = step4Bean.getCounty_cd();
                bank_type = step4Bean.getBank_type();
                inter_bank_no = step4Bean.getInter_bank_no();
                acnt_type = step4Bean.getAcnt_type();
                acnt_artif_flag = step4Bean.getAcnt_artif_flag();
                Log.d("Step4Bean=", step4Bean.toString());
                break;

            // Step 5 is the trigger for sending. Steps 1 to 4 and ADD_MERCHANT_INFO must have
            // posted before it, or their fields go out with earlier or default values.
            case SEND_STEP_DATA_5:
                Step5Bean step5Bean = (Step5Bean) event.getObject();
                shop_face_img = step5Bean.getShop_face_img();
                shop_head_img = step5Bean.getShop_head_img();
                shop_environ_img = step5Bean.getShop_environ_img();
                shop_protocol_img = step5Bean.getShop_protocol_img();
                //防止网络卡顿，多次新增
                if (!mIsAdding) {
                    mIsAdding = true;
                    addShop();
                }
                Log.d("Step5Bean=", step5Bean.toString());
                break;

            case ADD_MERCHANT_INFO:
                AddMerchantBean addMerchantBean = (AddMerchantBean) event.getObject();
                // Only the update request reads this id.
                mShopId = addMerchantBean.getMer_id();
                break;
        }
    }

    @OnClick({R.id.btn_finish, R.id.btn_pre, R.id.btn_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons close the whole host activity, not just this page.
            case R.id.btn_finish:
            case R.id.btn_out:
                mActivity.finish();
                break;
            case R.id.btn_pre:
                // The argument 4 is passed to the step container as the step to go back to.
                EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 4));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters what onViewCreated registered, so no events reach the fragment after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
