/*
 * Tests the withdrawal record list, opened from the withdraw screen's right header button, and the
 * detail screen of one record. The expected rows are the server's withdrawals sorted newest first.
 * The test waits for a first page of ten, scrolls once to load the rest, then finds the newest
 * record with status 3. It checks that record's row and its detail screen.
 */
package com.lansadex.agent.revenue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.WithdrawActivity;
import com.lansadex.agent.activity.WithdrawDetailActivity;
import com.lansadex.agent.activity.WithdrawRecordActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** 提现记录 (WithdrawRecordActivity), paged, and one record's WithdrawDetailActivity. */
public class WithdrawRecordTest extends MoneyTestCase {

    @Test
    public void recordsArePagedAndOneOpensItsDetail() throws Exception {
        signIn();
        WithdrawActivity withdraw = open(WithdrawActivity.class);
        withdraw.findViewById(R.id.ll_right).performClick();
        WithdrawRecordActivity records = next(WithdrawRecordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_detail);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();

        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("withdrawals")) all.add(e.getAsJsonObject());
        // Sorted newest first by the add_time string, to match the order the list shows.
        all.sort(Comparator.comparing((JsonObject x) -> x.get("add_time").getAsString()).reversed());
        idleUntil(() -> adapter.getData().size() == 10);
        // A single scroll is expected to load everything, which holds when all withdrawals fit in
        // two pages of ten.
        rv.scrollToPosition(adapter.getItemCount() - 1);
        idleUntil(() -> adapter.getData().size() == all.size());

        // 最近一条审核未通过的提现
        JsonObject failed = all.stream().filter(x -> x.get("status").getAsInt() == 3).findFirst().get();
        // The record's index in the sorted list is its row position in the list.
        View row = row(rv, all.indexOf(failed));
        assertEquals("审核未通过", text(row, R.id.tv_withdraw));
        // The row shows card_no (tx_name) with a space, while the detail screen reverses the order
        // with no space.
        assertEquals(failed.get("card_no").getAsString() + " (" + failed.get("tx_name").getAsString() + ")", text(row, R.id.tv_account));
        assertEquals(failed.get("add_time").getAsString(), text(row, R.id.tv_time));
        // The row puts a space after ¥; the detail screen does not.
        assertEquals("¥ " + failed.get("money").getAsString(), text(row, R.id.tv_money));

        row.performClick();
        WithdrawDetailActivity detail = next(WithdrawDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        // ll_content becoming visible is the sign that the detail has loaded.
        idleUntil(() -> page.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
        assertEquals(failed.get("add_time").getAsString(), text(page, R.id.tv_initiate_time));
        assertEquals("¥" + failed.get("money").getAsString(), text(page, R.id.tv_withdraw_money));
        assertEquals(failed.get("tx_name").getAsString() + "(" + failed.get("card_no").getAsString() + ")", text(page, R.id.tv_withdraw_account));
        assertEquals("提现失败", text(page, R.id.tv_result));
        // A failed withdrawal shows 提现失败 as its result, with tx_text as the reason.
        assertEquals(failed.get("tx_text").getAsString(), text(page, R.id.tv_result_content));
    }
}
