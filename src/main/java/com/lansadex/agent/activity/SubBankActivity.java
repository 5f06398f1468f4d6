/*
 * Shows a list of sub-branches for the bank and city passed in the Intent, loaded through Retrofit
 * and reloaded each time the search text changes. Both ids are read in initData and sent with
 * every request. Each response replaces the whole list. Tapping a row posts that row on EventBus
 * under SUB_BANK_DATA and closes the screen, so the sub-branch goes back to whichever screen
 * subscribes to that event.
 */
package com.lansadex.agent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.SubBankAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.SubBankBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubBankActivity extends BaseTitleActivity {

    private static final String TAG = SubBankActivity.class.getSimpleName();

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_sub_bank)
    RecyclerView mRvSubBank;

    private SubBankAdapter mAdapter;

    /**
     * Ids come from the "bank_id" and "city_id" extras and are sent unchanged with every query;
     * each is null if its extra is missing.
     */
    private String mBankId;
    private String mCityId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before init, because init uses mEtSearch and mRvSubBank at once.
        ButterKnife.bind(this);

        init();
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mBankId = intent.getStringExtra("bank_id");
        mCityId = intent.getStringExtra("city_id");
    }

    /**
     * 初始化
     */
    private void init() {
        // Each edit starts a new request; an answer for text that the box no longer shows is
        // dropped, so the list matches the box.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box sends an empty string, which searchBank turns into the request
                // without a name filter.
                searchBank(s.toString());
            }
        });

        initRecycleView();

        // The first load uses the empty query, so the screen opens with the list not filtered by
        // name.
        searchBank("");
    }

    /**
     * 初始化RecycleView
     */
    private void initRecycleView() {
        mRvSubBank.setLayoutManager(new LinearLayoutManager(SubBankActivity.this));
        mAdapter = new SubBankAdapter(R.layout.item_rv_sub_bank);
        // The adapter starts with an empty list until the first response calls replaceData.
        mAdapter.addData(new ArrayList<SubBankBean.DataBean.DatasBean>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubBankBean.DataBean.DatasBean subBank = mAdapter.getItem(position);
                // getItem can return null for a position outside the list, so the event is only
                // posted for a real row.
                if (subBank != null) {
                    // 发送选择的支行信息
                    EventBus.getDefault().post(new MessageEvent(EventConstants.SUB_BANK_DATA, subBank));
                    finish();
                }
            }
        });
        mRvSubBank.setAdapter(mAdapter);
    }

    /**
     * 获取支行列表
     */
    private void searchBank(String subBankName) {
        Call<SubBankBean> call;
        // TextUtils.isEmpty is true for both null and "", and both choose the three-argument
        // request with no name; any other text is sent as the fourth argument.
        if (TextUtils.isEmpty(subBankName)) {
            call = mRetrofitService.getSubBank(mToken, mBankId, mCityId);
        } else {
            call = mRetrofitService.getSubBank(mToken, mBankId, mCityId, subBankName);
        }
        // The call is added to the base class's cancel list before it is queued.
        addCallToCancelList(call);
        call.enqueue(new Callback<SubBankBean>() {
            @Override
            public void onResponse(Call<SubBankBean> call, Response<SubBankBean> response) {
                if (!TextUtils.equals(subBankName, mEtSearch.getText().toString())) return;
                // Retrofit gives a null body for non-2xx replies, so these show the network error
                // toast and log only the HTTP status code.
                if (response.body() == null) {
                    Toast.makeText(SubBankActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }

                SubBankBean subBankBean = response.body();
                // Code -2 means the token has failed: TOKEN_FAILURE is posted and the list is left
                // as it was.
                if (subBankBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                }

                // Code 1 means success; if data is null the old list stays. Any other code shows
                // the server's msg text in a toast.
                if (subBankBean.getCode() == 1) {
                    if (subBankBean.getData() != null) {
                        mAdapter.replaceData(subBankBean.getData().getDatas());
                    }
                } else {
                    Toast.makeText(SubBankActivity.this, subBankBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SubBankBean> call, Throwable t) {
                // Connection errors and cancelled calls both come here and show the same network
                // error toast.
                Toast.makeText(SubBankActivity.this, R.string.str_network_error, Toast.LENGTH_SHORT).show();
                Log.e(TAG, "获取支行列表错误：" + t.toString());
            }
        });
    }

    @Override
    public int initLayout() {
        // Gives the base class the layout that holds et_search and rv_sub_bank.
        return R.layout.activity_sub_bank;
    }

}
