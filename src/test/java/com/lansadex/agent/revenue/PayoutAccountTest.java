/*
 * Robolectric tests of the payout accounts on the withdraw screen's account sheet and on
 * AddAccountActivity, checked against the JSON that server.state() returns. The first test adds an
 * account through AddAccountActivity. It checks that the account reaches the server's cards and
 * shows as a sheet row, then deletes it through the row's delete icon and the confirmation dialog.
 * The second test removes accounts until none is left and expects a withdrawal to be refused. The
 * third expects a blank name or account to be rejected without adding a card. hasCard reads the
 * server's cards so the tests can check them.
 */
package com.lansadex.agent.revenue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AddAccountActivity;
import com.lansadex.agent.activity.WithdrawActivity;

import com.lansadex.agent.tool.RetrofitTool;
import com.lansadex.agent.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The payout accounts of the withdraw screen's account sheet, and AddAccountActivity. */
public class PayoutAccountTest extends MoneyTestCase {

    @Test
    public void addedAccountAppearsInTheSheetAndDeletedOneLeavesIt() throws Exception {
        signIn();
        WithdrawActivity screen = open(WithdrawActivity.class);
        screen.findViewById(R.id.rl_account).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_accounts);
        // The sheet has one row per card plus a trailing add row, so with 2 cards it should reach
        // 3 rows, and the add row sits at index 2. idleUntil is used because the rows fill in
        // after the sheet opens.
        int cards = server.state().getAsJsonArray("cards").size();
        idleUntil(() -> sheet.getAdapter().getItemCount() == cards + 1);

        View addRow = row(sheet, cards);
        assertEquals("添加新的支付宝账户", text(addRow, R.id.tv_name));
        addRow.performClick();
        AddAccountActivity add = next(AddAccountActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_account)).setText("wangfang@example.com");
        add.findViewById(R.id.btn_confirm).performClick();
        // The add screen finishing is taken as the sign that the new account was accepted.
        idleUntil(add::isFinishing);

        assertTrue(hasCard("wangfang@example.com"));
        // After the add, the sheet grows to cards + 2 rows. The new account takes index cards,
        // just before the add row, so the add row stays last.
        idleUntil(() -> sheet.getAdapter().getItemCount() == cards + 2);
        View added = row(sheet, cards);
        assertEquals("王芳(wangfang@example.com)", text(added, R.id.tv_name));

        added.findViewById(R.id.iv_delete).performClick();
        assertTrue(dialogText().contains("确认删除此账号？"));
        clickInDialog("删除");
        // Waiting for the count to drop back to cards + 1 shows the sheet reloaded after the
        // delete, not just the server.
        idleUntil(() -> sheet.getAdapter().getItemCount() == cards + 1);
        assertFalse(hasCard("wangfang@example.com"));
        // This checks that no text anywhere in the sheet still mentions the account, beyond the
        // server's card list.
        assertFalse(texts(sheet).contains("wangfang@example.com"));
    }

    @Test
    public void deletingTheLastAccountLeavesNoneToWithdrawTo() throws Exception {
        signIn();
        // The token is read from shared preferences under "tokenString" so that the first card can
        // be deleted directly through the API, bypassing the UI.
        String token = (String) SPUtils.get(RuntimeEnvironment.getApplication(), "tokenString", "");
        int id = server.state().getAsJsonArray("cards").get(0).getAsJsonObject().get("id").getAsInt();
        RetrofitTool.getInstance().deleteAccount(token, id).execute();
        WithdrawActivity screen = open(WithdrawActivity.class);
        screen.findViewById(R.id.rl_account).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv_accounts);
        // Two rows means one card plus the add row, so this wait ends only when exactly one card
        // is left for the UI to delete.
        idleUntil(() -> sheet.getAdapter().getItemCount() == 2);
        row(sheet, 0).findViewById(R.id.iv_delete).performClick();
        clickInDialog("删除");
        // With no card left, the account label switches to the add prompt.
        idleUntil(() -> text(screen, R.id.tv_account).equals("点击添加提现账户"));
        // The dialog is let go so that the next tip checked is the one the withdraw click raises.
        letModalClose();

        type(screen, R.id.et_money, "10");
        click(screen, R.id.btn_withdraw);
        assertTrue(dialogText().contains("您还未添加支付宝账户"));
    }

    @Test
    public void emptyNameOrAccountIsRefusedLocally() throws Exception {
        signIn();
        int cards = server.state().getAsJsonArray("cards").size();
        // The screen is opened directly, and the name stays empty for the first attempt.
        AddAccountActivity add = open(AddAccountActivity.class);
        ((EditText) add.findViewById(R.id.et_account)).setText("wangfang@example.com");
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogText().contains("请输入真实姓名"));

        ((EditText) add.findViewById(R.id.et_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.et_account)).setText(" ");
        add.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogText().contains("请输入支付宝账号"));
        settle();
        // An unchanged card count and a screen that is still open show that neither attempt added
        // an account.
        assertEquals(cards, server.state().getAsJsonArray("cards").size());
        assertFalse(add.isFinishing());
    }

    /**
     * A linear scan with an exact card_no match; it gives false when no card matches or the list
     * is empty.
     */
    private boolean hasCard(String cardNo) {
        for (JsonElement c : server.state().getAsJsonArray("cards")) {
            if (c.getAsJsonObject().get("card_no").getAsString().equals(cardNo)) return true;
        }
        return false;
    }
}
