/*
 * Shows the details of one withdrawal. The id arrives as an intent extra, one request fetches the
 * record, and the response fills the time, amount and account fields and sets a two-step progress
 * display to success or failure. initData must store mWithdrawId before onCreate sends the
 * request, because the request reads that field. The content container appears only after a fully
 * valid response. Every error path shows an error modal or posts a token-failure event instead,
 * and the complete button just closes the screen.
 */
package com.lansadex.agent.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansadex.agent.R;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.WithdrawDetailBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawDetailActivity extends BaseTitleActivity {

    /**
     * Withdrawal id read from the "withdraw_id" extra. It is 0 when the extra is absent, and 0 is
     * then what the request sends.
     */
    private int mWithdrawId;
    private TextView mTvInitiateTime;
    private TextView mTvWithdrawMoney;
    private TextView mTvWithdrawAccount;
    private View mViewLineTwo;
    private ImageView mIvAudit;
    private ImageView mIvResult;
    private TextView mTvResult;
    private TextView mTvResultContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This runs after super.onCreate. It relies on initView having bound the views and on
        // initData having set mWithdrawId by then, since the request reads the id and the callback
        // writes into those views.
        getWithdrawDetail();
    }

    @Override
    protected void initData() {
        super.initData();

        mWithdrawId = getIntent().getIntExtra("withdraw_id",0);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("余额提现");

        mTvInitiateTime = findViewById(R.id.tv_initiate_time);
        mTvWithdrawMoney = findViewById(R.id.tv_withdraw_money);
        mTvWithdrawAccount = findViewById(R.id.tv_withdraw_account);

        mViewLineTwo = findViewById(R.id.view_line_two);
        mIvAudit = findViewById(R.id.iv_audit);
        mIvResult = findViewById(R.id.iv_result);
        mTvResult = findViewById(R.id.tv_result);
        mTvResultContent = findViewById(R.id.tv_result_content);

        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getWithdrawDetail() {
        showLoading();

        Call<WithdrawDetailBean> call = mRetrofitService.getWithdrawDetail(mToken,mWithdrawId);
        addCallToCancelList(call);
        call.enqueue(new Callback<WithdrawDetailBean>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawDetailBean> call, @NonNull Response<WithdrawDetailBean> response) {
                // The checks run in order: HTTP status, then a non-null body, then the body's own
                // code. Only a code of 1 counts as success, and -2 is reported as a TOKEN_FAILURE
                // event rather than as a message.
                if (response.code() != 200){
                    showNetErrorModal();
                    return;
                }

                WithdrawDetailBean detailBean = response.body();
                if (detailBean == null) {
                    showNetErrorModal();
                    return;
                }

                if (detailBean.getCode() != 1) {
                    if (detailBean.getCode() == -2){
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    }else{
                        showNetErrorModal(detailBean.getMsg());
                    }
                    return;
                }

                // The loading indicator is hidden here, after all checks pass; the error paths
                // show a modal instead.
                hideLoading();
                WithdrawDetailBean.DataBean.DatasBean detailContent = detailBean.getData().getDatas();
                mTvInitiateTime.setText(detailContent.getAdd_time());
                // For example, a money of "50.00" shows as "¥50.00". The account line is tx_name
                // followed by card_no in parentheses, e.g. "A(1234)".
                mTvWithdrawMoney.setText("¥" + detailContent.getMoney());
                mTvWithdrawAccount.setText(detailContent.getTx_name() + "(" + detailContent.getCard_no() + ")");

                // Statuses 2 and 3 both mean the audit step is finished, so both light the
                // connector line, the audit icon and the result text colour. Any other status
                // leaves the layout's default look.
                int status = detailContent.getStatus();
                if (status == 2 || status == 3) {
                    mViewLineTwo.setBackgroundColor(ContextCompat.getColor(WithdrawDetailActivity.this, R.color.color_primary));
                    mIvAudit.setImageResource(R.mipmap.ic_withdraw_success);
                    mTvResult.setTextColor(ContextCompat.getColor(WithdrawDetailActivity.this, R.color.color_gray_47));
                }
                switch (status) {
                    case 2:
                        mIvResult.setImageResource(R.mipmap.ic_withdraw_success);

                        mTvResult.setText("提现成功");
                        break;
                    case 3:
                        mIvResult.setImageResource(R.mipmap.ic_withdraw_failed);

                        mTvResult.setText("提现失败");
                        // Only the failure case fills the result detail text, using tx_text.
                        mTvResultContent.setText(detailContent.getTx_text());
                        break;
                }
                // The container stays hidden until it is populated, so a failed load never shows
                // empty or partial fields.
                findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawDetailBean> call, @NonNull Throwable t) {
                showNetErrorModal();

                Log.e(TAG, "getWithdrawDetail: ",t);
            }
        });
    }

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw_detail;
    }
}
