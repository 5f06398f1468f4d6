/*
 * Collects the merchant contact's name, phone and email as step one of a six-step merchant form.
 * On view creation it registers with the default EventBus and builds the step indicator with this
 * step marked current. An ADD_MERCHANT_INFO event fills the three fields from the first returned
 * record and locks the phone field. Tapping next reads the fields again through checkInfo, and
 * only if they pass does it post the step data and then a step-advance event. The bus registration
 * ends in onDestroyView, so events reach this fragment only between those two callbacks.
 */
package com.lansadex.agent.fragment.merchant;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyachi.stepview.bean.StepBean;
import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.Step1Bean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.util.RegExpUtils;
import com.lansadex.agent.weight.HorizontalStepView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加或修改商户 基础信息（商户联系人）
 */

public class AddMerchant1Fragment extends BaseFragment {

    @BindView(R.id.step_view)
    HorizontalStepView mStepView;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.et_contact_name)
    EditText mEtName;
    @BindView(R.id.et_contact_phone)
    EditText mEtPhone;
    @BindView(R.id.et_contact_email)
    EditText mEtEmail;

    /**
     * These hold the values last loaded from an event or last read by checkInfo, and onClickNext
     * posts whatever checkInfo has just stored in them.
     */
    private String mName;//商户联系人姓名
    private String mPhone;//商户联系人电话
    private String mEmail;//商户联系人邮箱


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus rejects a second registration of the same subscriber, so this relies on
        // onDestroyView having removed the registration made for any earlier view.
        EventBus.getDefault().register(this);
        initStepView();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_1;
    }

    //初始化步骤控件
    private void initStepView() {
        List<StepBean> stepList = new ArrayList<>();
        // Only the first of the six entries is STEP_CURRENT and all the others are STEP_UNDO, so
        // the indicator shows this fragment as step 1 of 6.
        StepBean stepBean0 = new StepBean("基础信息", StepBean.STEP_CURRENT);
        StepBean stepBean1 = new StepBean("商户证件", StepBean.STEP_UNDO);
        StepBean stepBean2 = new StepBean("信息补充", StepBean.STEP_UNDO);
        StepBean stepBean3 = new StepBean("收款信息", StepBean.STEP_UNDO);
        StepBean stepBean4 = new StepBean("门户图片", StepBean.STEP_UNDO);
        StepBean stepBean5 = new StepBean("完成", StepBean.STEP_UNDO);

        stepList.add(stepBean0);
        stepList.add(stepBean1);
        stepList.add(stepBean2);
        stepList.add(stepBean3);
        stepList.add(stepBean4);
        stepList.add(stepBean5);

        // Each setter returns the view, so the calls chain. The attention icon is the same
        // drawable as the complete icon, so the current step is drawn like a finished one.
        mStepView.setStepViewTexts(stepList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))// StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))//StepsView text完成字体的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsView text未完成字体的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));//设置StepsViewIndicator DefaultIcon
    }
    //保存或填充步骤1表单基础信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only ADD_MERCHANT_INFO is handled, and events with any other flag are ignored.
        switch (event.getFlag()) {
            case ADD_MERCHANT_INFO:
                // The cast assumes that every event with this flag carries an AddMerchantBean. Any
                // other object type throws ClassCastException.
                AddMerchantBean bean = (AddMerchantBean) event.getObject();
                List<AddMerchantBean.DataBean.DatasBean> datas = bean.getData().getDatas();
                // A null or empty list leaves the form as it is, and when several records arrive
                // only the first is used.
                if (datas != null && !datas.isEmpty()) {
                    mName = datas.get(0).getContact_person();
                    mPhone = datas.get(0).getShop_tel();
                    mEmail = datas.get(0).getContact_email();
                    mEtName.setText(mName);
                    mEtPhone.setText(mPhone);
                    mEtEmail.setText(mEmail);
                    // Turning off enabled and both focus modes makes the loaded phone read-only,
                    // but checkInfo still reads it and onClickNext still posts it.
                    mEtPhone.setEnabled(false);
                    mEtPhone.setFocusable(false);
                    mEtPhone.setFocusableInTouchMode(false);
                }
                break;
        }
    }

    //校验表单信息
    private boolean checkInfo() {
        // Reading the fields again on every call means the posted values are what is on screen,
        // and any values loaded from an event are replaced.
        mName = mEtName.getText().toString();
        mPhone = mEtPhone.getText().toString();
        mEmail = mEtEmail.getText().toString();

        // The checks run in order and stop at the first failure, so only one toast appears. For
        // example, an empty name with a bad email shows only the name message.
        if (TextUtils.isEmpty(mName)) {
            Toast.makeText(mActivity, "请输入商户联系人姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mPhone)) {
            Toast.makeText(mActivity, "请输入商户联系人电话", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mEmail)) {
            Toast.makeText(mActivity, "请输入商户联系人邮箱", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mPhone.trim().length() != 11) {
            Toast.makeText(mActivity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!RegExpUtils.isEmailAddress(mEmail)) {
            Toast.makeText(mActivity, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        if (checkInfo()) {
            // The data event is posted before the step event, so a subscriber that handles both in
            // posting order has the step-1 values before it moves on.
            EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_1, new Step1Bean(mName, mPhone, mEmail)));
            EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 1));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
