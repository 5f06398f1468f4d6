/*
 * Runs the balance-withdrawal screen. On creation it loads the user's payout accounts and balances
 * over Retrofit, lets the user pick or delete an account in a bottom sheet, and collects an amount
 * and a six-digit PIN before it submits a withdrawal. Every request handles its reply the same
 * way: a non-200 status or an empty body shows a network error, business code -2 posts
 * TOKEN_FAILURE on the default EventBus, any other code except 1 shows the server message, and
 * only code 1 goes on. The selected account and the two balances are shared between the network
 * callbacks and the click handlers. The withdraw button leads to showPasswordDialog, and its PIN
 * keypad calls withdraw once six digits are entered.
 */
package com.lansadex.agent.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chaos.view.PinView;
import com.lansadex.agent.R;
import com.lansadex.agent.adapter.KeyboardAdapter;
import com.lansadex.agent.adapter.WithdrawAccountAdapter;
import com.lansadex.agent.base.BaseTitleActivity;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.bean.WithdrawAccountBean;
import com.lansadex.agent.bean.WithdrawBalanceBean;
import com.lansadex.agent.bean.WithdrawBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.tool.LinearDividerDecoration;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name and used by the error logs in the request
     * callbacks.
     */
    private final String TAG = getClass().getSimpleName();

    private WithdrawAccountAdapter mAdapter;
    /**
     * Bottom sheet that lists payout accounts; initAccountsDialog builds it once and the account
     * row shows it.
     */
    private Dialog mDialog;

    /**
     * Bottom sheet that holds the PinView and the on-screen keypad; its dismiss listener clears
     * the entered PIN.
     */
    private Dialog mPinDialog;
    /**
     * Created in initData; the getBalance callback formats with it, so initData must have run
     * before that reply arrives.
     */
    private DecimalFormat mDecimalFormat;
    /**
     * Both balances stay 0 until getBalance succeeds; mCanWithdraw also drives the fill-all
     * shortcut in onClick.
     */
    private float mBalance;
    private float mCanWithdraw;

    private TextView mTvAccount;
    private TextView mTvAccountType;
    private TextView mTvBalance;
    private TextView mTvCanWithdraw;
    private EditText mEtMoney;
    /**
     * Account read by setupAccountData and withdraw; it stays null until an account list loads or
     * the user picks one, and showPasswordDialog checks for that.
     */
    private WithdrawAccountBean.DataBean.DatasBean mAccountBean;
    private KeyboardAdapter mKeyAdapter;
    /**
     * Prompt shown when no account is selected; it is created on first need and reused afterwards.
     */
    private QMUIDialog mAccountHint;

    @Override
    public int initLayout() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("余额提现");
        setRight("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawActivity.this, WithdrawRecordActivity.class));
            }
        });

        mTvAccountType = findViewById(R.id.tv_account_type);
        mTvAccount = findViewById(R.id.tv_account);
        mEtMoney = findViewById(R.id.et_money);
        mTvBalance = findViewById(R.id.tv_balance);
        mTvCanWithdraw = findViewById(R.id.tv_can_withdraw);
        QMUILinearLayout qllWithdraw = findViewById(R.id.qll_withdraw);

        qllWithdraw.setRadiusAndShadow(QMUIDisplayHelper.dp2px(this, 4),
                QMUIDisplayHelper.dp2px(this, 2), 0.3f);

        findViewById(R.id.rl_account).setOnClickListener(this);
        findViewById(R.id.btn_withdraw).setOnClickListener(this);
        findViewById(R.id.tv_all_withdraw).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The pattern always keeps two decimals and at least one integer digit, with no grouping,
        // so 5 becomes "5.00", 0.5 becomes "0.50" and 1234.5 becomes "1234.50".
        mDecimalFormat = new DecimalFormat("##0.00");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built before the two requests are sent, because the account callback
        // writes into mAdapter, which initAccountsDialog creates.
        initAccountsDialog();
        initPinDialog();
        getWithdrawAccounts();
        getBalance();
    }

    private void initAccountsDialog() {
        // Sheet pinned to the bottom, as wide as the screen and half its height; if the dialog has
        // no window the method returns before the list and mAdapter are set up.
        mDialog = new Dialog(this, R.style.ActionSheetDialog);
        mDialog.setContentView(R.layout.layout_dialog_withdraw_account);
        Window window = mDialog.getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = QMUIDisplayHelper.getScreenWidth(this);
        lp.height = QMUIDisplayHelper.getScreenHeight(this) / 2;
        window.setAttributes(lp);

        mDialog.findViewById(R.id.iv_close).setOnClickListener(this);

        RecyclerView recyclerView = mDialog.findViewById(R.id.rv_accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerDecoration(this));

        mAdapter = new WithdrawAccountAdapter(R.layout.item_withdraw_account);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // A row whose getAccout_type() is -1 is the add-account entry appended after each
            // load, and it opens AddAccountActivity; any other row becomes the selected account,
            // refreshes the header and closes the sheet.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WithdrawAccountBean.DataBean.DatasBean data =
                        mAdapter.getData().get(position);
                if (data.getAccout_type() != -1) {
                    mAccountBean = data;
                    setupAccountData();
                    mDialog.dismiss();
                } else {
                    startActivity(new Intent(WithdrawActivity.this, AddAccountActivity.class));
                }
            }
        });

        final WithdrawActivity activity = this;
        // A child-view click on a row asks for confirmation; only the delete action calls
        // deleteAccount with that row's id, and the cancel action just closes the prompt.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final WithdrawAccountBean.DataBean.DatasBean data =
                    (WithdrawAccountBean.DataBean.DatasBean) adapter.getData().get(position);
            if (data == null) return;
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
            builder.setMessage("确认删除此账号？").setTitle("");
            builder.addAction("删除", new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    activity.deleteAccount(data.getId());
                    dialog.dismiss();
                }
            }).addAction("取消", (dialog, index) -> dialog.dismiss());
            builder.show();
        });
    }

    /**
     * Deletes the account on the server. On a code-1 reply it reloads the whole list through
     * getWithdrawAccounts instead of removing the row locally, so the default selection and the
     * trailing add-account entry are rebuilt as well.
     */
    final void deleteAccount(int accountID) {
        showLoading("删除中...");
        Call<BaseBean> deleteAccountCall = mRetrofitService.deleteAccount(mToken, accountID);
        addCallToCancelList(deleteAccountCall);
        deleteAccountCall.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(@NonNull Call<BaseBean> call, @NonNull Response<BaseBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    Log.e(TAG, "deleteAccount: code=" + response.code());
                    return;
                }
                BaseBean baseBean = response.body();
                if (baseBean == null) {
                    showNetErrorModal();
                    Log.e(TAG, "deleteAccount: code=" + response.code());
                    return;
                }
                if (baseBean.getCode() != 1) {
                    if (baseBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(baseBean.getMsg());
                    }
                    return;
                }
                // Loading is hidden before the reload because getWithdrawAccounts shows its own
                // loading indicator.
                hideLoading();
                getWithdrawAccounts();
            }

            @Override
            public void onFailure(@NonNull Call<BaseBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                hideLoading();
                Log.e(TAG, "deleteAccount: ", t);
            }
        });
    }

    private void initPinDialog() {
        // Uses the same bottom placement and full width as the account sheet, but leaves the
        // height to the layout.
        mPinDialog = new Dialog(this, R.style.ActionSheetDialog);
        mPinDialog.setContentView(R.layout.layout_dialog_transaction_pin);
        Window window = mPinDialog.getWindow();
        if (window == null) return;
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = QMUIDisplayHelper.getScreenWidth(this);
        window.setAttributes(lp);

        mPinDialog.findViewById(R.id.iv_keyboard_close).setOnClickListener(this);

        // The twelve labels fill the three-column grid as four rows. The empty label sits left of
        // 0 and the click handler ignores it, and the last label works as backspace.
        String[] keyStr = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        final List<String> keys = Arrays.asList(keyStr);

        final PinView pvPassword = mPinDialog.findViewById(R.id.pv_password);
        RecyclerView rvKeyboard = mPinDialog.findViewById(R.id.rv_keyboard);
        rvKeyboard.setLayoutManager(new GridLayoutManager(this, 3));
        mKeyAdapter = new KeyboardAdapter(R.layout.item_keyboard, keys);
        rvKeyboard.setAdapter(mKeyAdapter);

        mKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String oldPwd = pvPassword.getText().toString().trim();
                String key = mKeyAdapter.getData().get(position);
                // A key adds a digit only when fewer than six are present and its label is
                // non-empty and all digits; for example "123" plus key "5" gives "1235", and a
                // seventh digit is dropped. The delete label removes the last character and does
                // nothing on an empty PIN.
                if (oldPwd.length() < 6 && !TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(key)) {
                    oldPwd += key;
                    pvPassword.setText(oldPwd);
                } else if (TextUtils.equals(key, "删除") && oldPwd.length() > 0) {
                    oldPwd = oldPwd.substring(0, oldPwd.length() - 1);
                    pvPassword.setText(oldPwd);
                }
                // Fetch latest pin password.
                String latestPwd = pvPassword.getText().toString().trim();
                // The six-digit PIN is read into a local string before dismiss, because the
                // dismiss listener below clears the PinView.
                if (latestPwd.length() >= 6) {
                    withdraw(latestPwd);
                    mPinDialog.dismiss();
                }
            }
        });
        // Clearing on every dismiss, including a close through iv_keyboard_close, means each
        // opening starts with an empty PIN.
        mPinDialog.setOnDismissListener(dialog -> pvPassword.setText(""));
    }

    /**
     * Writes the selected account into the two header lines: the bank name between a fixed prefix
     * and suffix, then the user name with the card number in parentheses, so user name "A" and
     * card_no "1234" give "A(1234)". Does nothing when no account is selected.
     */
    private void setupAccountData() {
        if (mAccountBean == null) return;

        StringBuilder builder = new StringBuilder("提现到");
        builder.append(mAccountBean.getCard_bank()).append("账户");
        mTvAccountType.setText(builder.toString());

        StringBuilder accountBuilder = new StringBuilder(mAccountBean.getUser_name());
        accountBuilder.append("(").append(mAccountBean.getCard_no()).append(")");
        mTvAccount.setText(accountBuilder.toString());
    }

    /**
     * Loads the payout accounts and always adds the entry built with -1, so the sheet keeps a way
     * to add an account.
     */
    private void getWithdrawAccounts() {
        showLoading();
        Call<WithdrawAccountBean> call = mRetrofitService.getWithdrawAccounts(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<WithdrawAccountBean>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawAccountBean> call, @NonNull Response<WithdrawAccountBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    Log.e(TAG, "getWithdrawAccounts: code=" + response.code());
                    return;
                }
                WithdrawAccountBean accountBean = response.body();
                if (accountBean == null) {
                    showNetErrorModal();
                    Log.e(TAG, "getWithdrawAccounts: code=" + response.code());
                    return;
                }
                if (accountBean.getCode() != 1) {
                    if (accountBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        // On a business error the sheet is reset to hold only the add-account
                        // entry, no account stays selected, and the header switches to the
                        // add-account prompt.
                        mAccountBean = null;
                        mAdapter.replaceData(new ArrayList<>());
                        mAdapter.addData(new WithdrawAccountBean.DataBean.DatasBean(-1));
                        mTvAccountType.setText("");
                        mTvAccount.setText("点击添加提现账户");
                        showNetErrorModal(accountBean.getMsg());
                    }
                    return;
                }

                hideLoading();
                // The server list is extended in place with the add-account entry; its first
                // element becomes the default selection before the adapter gets the list. An empty
                // list selects nothing and shows the add-account prompt.
                List<WithdrawAccountBean.DataBean.DatasBean> datasBeans = accountBean.getData().getDatas();
                datasBeans.add(new WithdrawAccountBean.DataBean.DatasBean(-1));
                mAccountBean = datasBeans.size() > 1 ? datasBeans.get(0) : null;
                if (mAccountBean == null) {
                    mTvAccountType.setText("");
                    mTvAccount.setText("点击添加提现账户");
                }
                setupAccountData();
                mAdapter.replaceData(datasBeans);
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawAccountBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getWithdrawAccounts: ", t);
            }
        });
    }

    /**
     * Fetches both balances without a loading indicator. The total goes to mTvBalance and the
     * withdrawable part to mTvCanWithdraw, each with its label and ¥ and formatted by
     * mDecimalFormat, so 12.5 shows as ¥12.50.
     */
    private void getBalance() {
        Call<WithdrawBalanceBean> call = mRetrofitService.getWithdrawBalance(mToken);
        addCallToCancelList(call);
        call.enqueue(new Callback<WithdrawBalanceBean>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawBalanceBean> call, @NonNull Response<WithdrawBalanceBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    Log.e(TAG, "getBalance: code=" + response.code());
                    return;
                }
                WithdrawBalanceBean balanceBean = response.body();
                if (balanceBean == null) {
                    showNetErrorModal();
                    Log.e(TAG, "getBalance: code=" + response.code());
                    return;
                }
                if (balanceBean.getCode() != 1) {
                    if (balanceBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(balanceBean.getMsg());
                    }
                    return;
                }

                mBalance = balanceBean.getData().getDatas().getAgent_balance();
                mCanWithdraw = balanceBean.getData().getDatas().getRed_money();
                StringBuilder balanceSb = new StringBuilder("当前余额 ");
                balanceSb.append("¥").append(mDecimalFormat.format(mBalance));
                StringBuilder canWithdrawSb = new StringBuilder("可提现余额 ");
                canWithdrawSb.append("¥").append(mDecimalFormat.format(mCanWithdraw));
                mTvBalance.setText(balanceSb.toString());
                mTvCanWithdraw.setText(canWithdrawSb.toString());
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawBalanceBean> call, @NonNull Throwable t) {
                showNetErrorModal();
                Log.e(TAG, "getBalance", t);
            }
        });
    }

    /**
     * Checks run before the PIN sheet opens: with no selected account the add-account prompt
     * appears, and with an empty amount or one that is not positive a modal appears instead.
     */
    private void showPasswordDialog() {
        if (mAccountBean == null) {
            if (mAccountHint == null) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
                builder.setMessage("您还未添加支付宝账户");
                builder.addAction("去添加", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        startActivity(new Intent(WithdrawActivity.this, AddAccountActivity.class));
                        dialog.dismiss();
                    }
                });
                mAccountHint = builder.create();
            }
            mAccountHint.show();
            return;
        }

        String amount = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            showModal(ICON_INFO, "请输入提现金额");
            return;
        }
        // A value such as "0", "-3" or a lone "." stops here with the invalid-amount modal.
        try {
            Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            showModal(ICON_INFO, "请输入有效金额");
            return;
        }
        if (Float.parseFloat(amount) <= 0) {
            showModal(ICON_INFO, "请输入有效金额");
            return;
        }
        if (mPinDialog != null) mPinDialog.show();
        else initPinDialog();
    }

    /**
     * Reads and checks the amount from mEtMoney again when the request is sent, then submits the
     * selected account's id and user name, the amount and the PIN.
     */
    private void withdraw(String pin) {
        String amountStr = mEtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            showModal(ICON_INFO, "请输入提现金额");
            return;
        }
        float amount = Float.parseFloat(amountStr);
        if (amount <= 0) {
            showModal(ICON_INFO, "请输入有效金额");
            return;
        }

        showLoading("提交申请中…");
        // The request uses the mAccountBean current when the PIN is completed, so an account
        // picked in the sheet after loading is the one charged.
        Call<WithdrawBean> call = mRetrofitService.withdraw(mToken, mAccountBean.getId(), mAccountBean.getUser_name(), amount, pin);
        addCallToCancelList(call);
        call.enqueue(new Callback<WithdrawBean>() {
            @Override
            public void onResponse(@NonNull Call<WithdrawBean> call, @NonNull Response<WithdrawBean> response) {
                if (response.code() != 200) {
                    showNetErrorModal();
                    return;
                }
                WithdrawBean withdrawBean = response.body();
                if (withdrawBean == null) {
                    showNetErrorModal();
                    return;
                }
                if (withdrawBean.getCode() != 1) {
                    if (withdrawBean.getCode() == -2) {
                        EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    } else {
                        showNetErrorModal(withdrawBean.getMsg());
                    }
                    return;
                }

                hideLoading();
                EventBus.getDefault().post(new MessageEvent(EventConstants.WITHDRAW_SUCCESS));
                // Start detail page after submit successfully.
                Intent intent = new Intent(WithdrawActivity.this, WithdrawDetailActivity.class);
                // The txid from the reply is the only data passed to the detail page, under the
                // extra key withdraw_id.
                intent.putExtra("withdraw_id", withdrawBean.getData().getTxid());
                startActivity(intent);
                // Close this page.
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<WithdrawBean> call, @NonNull Throwable t) {
                showNetErrorModal();
            }
        });
    }

    /**
     * Runs on the main thread, so it can update views. A WITHDRAW_ACCOUNT_ADDED event reloads the
     * account list, so an account added elsewhere appears in the sheet and the header once the
     * event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getFlag() == EventConstants.WITHDRAW_ACCOUNT_ADDED) {
            getWithdrawAccounts();
        }
    }

    @Override
    public void onClick(View v) {
        // One listener serves views in the activity and in both dialogs, choosing its action by
        // view id.
        switch (v.getId()) {
            case R.id.iv_close:
                mDialog.dismiss();
                break;
            case R.id.rl_account:
                mDialog.show();
                break;
            case R.id.iv_keyboard_close:
                mPinDialog.dismiss();
                break;
            case R.id.tv_all_withdraw:
                // Fills the field with the full withdrawable amount through String.valueOf, so
                // 12.5 is written as "12.5" rather than "12.50", and moves the cursor to the end;
                // nothing happens while the value is still 0.
                if (mCanWithdraw != 0) {
                    String all = String.valueOf(mCanWithdraw);
                    mEtMoney.setText(all);
                    mEtMoney.setSelection(all.length());
                }
                break;
            case R.id.btn_withdraw:
                showPasswordDialog();
                break;
            default:
        }
    }
}
