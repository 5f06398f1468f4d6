/*
 * Tests the withdraw screen. It covers a full withdrawal to a chosen account through the PIN
 * keypad and the amount and account checks made before any request. It also covers how tip and
 * loading dialogs replace each other, and the server's refusals for a wrong trade password or an
 * amount above what can be withdrawn. Expected figures come from agent() and the server state,
 * read before acting so they can be compared afterwards. typePin presses keypad keys by their
 * labels, and pinSheetShown reports whether any showing dialog holds the keypad.
 */
package com.lansadex.agent.revenue;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AddAccountActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.WithdrawActivity;
import com.lansadex.agent.activity.WithdrawDetailActivity;
import com.lansadex.agent.fragment.Main1Fragment;
import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现 (WithdrawActivity): balances, the account sheet, the amount, the PIN keypad. */
public class WithdrawTest extends MoneyTestCase {

    @Test
    public void withdrawAllToPickedAccountLowersTheBalance() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Main1Fragment) tab = f.getView();
        }
        // tab is reassigned in the loop, so revenue is the effectively final copy that the later
        // lambdas capture.
        View revenue = tab;
        idleUntil(() -> ((RecyclerView) revenue.findViewById(R.id.rv_income)).getAdapter().getItemCount() == 3);
        tab.findViewById(R.id.tv_withdraw).performClick();
        WithdrawActivity screen = next(WithdrawActivity.class);
        // Both figures are read before the withdrawal so the expected values afterwards can be
        // derived from them.
        double balance = agent("balance"), canWithdraw = agent("can_withdraw");
        idleUntil(() -> text(screen, R.id.tv_can_withdraw).equals("可提现余额 ¥" + fmt(canWithdraw)));
        assertEquals("当前余额 ¥" + fmt(balance), text(screen, R.id.tv_balance));

        // 在账户列表中选第二个账户
        JsonArray cards = server.state().getAsJsonArray("cards");
        JsonObject card = cards.get(1).getAsJsonObject();
        screen.findViewById(R.id.rl_account).performClick();
        RecyclerView accounts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_accounts);
        idleUntil(() -> accounts.getAdapter().getItemCount() == cards.size() + 1);
        // Row 1 is the second card, since the rows follow the cards' order and the add row comes
        // last.
        row(accounts, 1).performClick();
        String account = card.get("user_name").getAsString() + "(" + card.get("card_no").getAsString() + ")";
        assertEquals(account, text(screen, R.id.tv_account));

        // 全部提现 fills the amount field with the full withdrawable sum, which the next line checks.
        screen.findViewById(R.id.tv_all_withdraw).performClick();
        EditText money = screen.findViewById(R.id.et_money);
        assertEquals(canWithdraw, Double.parseDouble(money.getText().toString()), 0.001);
        screen.findViewById(R.id.btn_withdraw).performClick();
        // 输错一位，用「删除」改正
        typePin(ShadowDialog.getLatestDialog(), "129<3456");
        // The screen finishing marks the withdrawal as accepted.
        idleUntil(screen::isFinishing);

        // The balance falls by the amount withdrawn, and nothing is left to withdraw.
        assertEquals(balance - canWithdraw, agent("balance"), 0.001);
        assertEquals(0, agent("can_withdraw"), 0.001);
        JsonArray withdrawals = server.state().getAsJsonArray("withdrawals");
        // The new withdrawal is expected to be the last element of the list.
        JsonObject made = withdrawals.get(withdrawals.size() - 1).getAsJsonObject();
        assertEquals(card.get("card_no"), made.get("card_no"));

        WithdrawDetailActivity detail = next(WithdrawDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        idleUntil(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(made.get("add_time").getAsString(), text(page, R.id.tv_initiate_time));
        assertEquals("¥" + fmt(canWithdraw), text(page, R.id.tv_withdraw_money));
        assertEquals(account, text(page, R.id.tv_withdraw_account));
        // 收益页刷新为新的余额
        idleUntil(() -> text(revenue, R.id.tv_balance).equals(fmt(balance - canWithdraw)));
    }

    @Test
    public void emptyOrZeroAmountAndNoAccountAreRefusedLocally() throws Exception {
        signIn();
        // The count is kept to show at the end that no step created a withdrawal.
        int withdrawals = server.state().getAsJsonArray("withdrawals").size();
        WithdrawActivity screen = open(WithdrawActivity.class);
        // Waiting for the account label to leave its unselected text makes sure the refusals below
        // come from the amount checks, not from the account check.
        idleUntil(() -> !text(screen, R.id.tv_account).equals("点击选择提现账户"));
        screen.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(dialogText().contains("请输入提现金额"));
        ((EditText) screen.findViewById(R.id.et_money)).setText("0");
        screen.findViewById(R.id.btn_withdraw).performClick();
        // "0" and, below, "." are both refused as invalid amounts, and the PIN sheet does not
        // open.
        assertTrue(dialogText().contains("请输入有效金额"));
        assertFalse(pinSheetShown());
        ((EditText) screen.findViewById(R.id.et_money)).setText(".");
        screen.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(dialogText().contains("请输入有效金额"));
        assertFalse(pinSheetShown());

        // 没有提现账户时
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "tokenString", "");
        // The id is read again on each pass because the first card changes after each delete. Two
        // passes leave no card when the state starts with two.
        for (int i = 0; i < 2; i++) {
            int id = server.state().getAsJsonArray("cards").get(0).getAsJsonObject().get("id").getAsInt();
            RetrofitTool.getInstance().deleteAccount(token, id).execute();
        }
        // A fresh screen is opened so that it loads the emptied account list.
        WithdrawActivity none = open(WithdrawActivity.class);
        idleUntil(() -> text(none, R.id.tv_account).equals("点击添加提现账户"));
        ((EditText) none.findViewById(R.id.et_money)).setText("10");
        none.findViewById(R.id.btn_withdraw).performClick();
        assertTrue(dialogText().contains("您还未添加支付宝账户"));
        assertFalse(pinSheetShown());
        clickInDialog("去添加");
        next(AddAccountActivity.class);
        assertEquals(withdrawals, server.state().getAsJsonArray("withdrawals").size());
    }

    @Test
    public void aNewTipClosesTheOneShowingAndKeepsItsOwnTimeAndNoLoadingStaysBehind() throws Exception {
        signIn();
        WithdrawActivity screen = open(WithdrawActivity.class);
        // Settling first lets the screen finish loading, so the first tip comes from the empty
        // amount.
        settle();
        click(screen, R.id.btn_withdraw);
        Dialog first = ShadowDialog.getLatestDialog();
        // The second tip is raised 1000 ms into the first tip's life. The first closes at once,
        // and the second is still showing 600 ms later, 1600 ms after the first appeared, so the
        // second keeps its own display time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        type(screen, R.id.et_money, "0");
        click(screen, R.id.btn_withdraw);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(second.isShowing());
        letModalClose();
        assertFalse(second.isShowing());

        // a loading text that changes while it shows: hiding it then leaves none
        screen.showLoading("删除中...");
        screen.showLoading();
        screen.hideLoading();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void wrongTradePasswordOrAmountAboveBalanceShowsTheStandInsMessage() throws Exception {
        signIn();
        double canWithdraw = agent("can_withdraw");
        WithdrawActivity screen = open(WithdrawActivity.class);
        // Both the withdrawable label and an account must be loaded before the amount is tried.
        idleUntil(() -> text(screen, R.id.tv_can_withdraw).equals("可提现余额 ¥" + fmt(canWithdraw))
                && !text(screen, R.id.tv_account).equals("点击选择提现账户"));
        EditText money = screen.findViewById(R.id.et_money);

        money.setText("10");
        screen.findViewById(R.id.btn_withdraw).performClick();
        typePin(ShadowDialog.getLatestDialog(), "654321");
        // The wrong PIN reaches the server, and its message is shown.
        idleUntil(() -> dialogText().contains("交易密码错误"));

        // The amount is one more than what can be withdrawn, entered with the right trade
        // password.
        money.setText(fmt(canWithdraw + 1));
        screen.findViewById(R.id.btn_withdraw).performClick();
        typePin(ShadowDialog.getLatestDialog(), TRADE_PASSWORD);
        idleUntil(() -> dialogText().contains("可提现余额不足"));

        // Neither refusal changed the withdrawable sum, and the screen stays open.
        assertEquals(canWithdraw, agent("can_withdraw"), 0.001);
        assertFalse(screen.isFinishing());
    }

    /** Types on the PIN sheet's keypad, key by key: digits, and "<" for its 删除 key. */
    private static void typePin(Dialog sheet, String keys) {
        RecyclerView keypad = sheet.findViewById(R.id.rv_keyboard);
        for (char c : keys.toCharArray()) {
            String label = c == '<' ? "删除" : String.valueOf(c);
            // Scans the keypad rows for the label and clicks the first match. A character with no
            // matching key is skipped without error.
            for (int i = 0; i < keypad.getAdapter().getItemCount(); i++) {
                View key = row(keypad, i);
                if (text(key, R.id.tv_key).equals(label)) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    /**
     * Any showing dialog that contains the keypad counts as the PIN sheet.
     */
    private static boolean pinSheetShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.rv_keyboard) != null) return true;
        }
        return false;
    }
}
