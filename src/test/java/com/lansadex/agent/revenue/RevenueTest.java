/*
 * Tests the revenue tab (Main1Fragment inside MainActivity) and the detail screen that a revenue
 * type opens, comparing the views with sums over the server's profit data. openTab signs in, opens
 * MainActivity, finds the fragment's view and waits until its type list holds 3 rows. Each test
 * then picks a period (today, this month, or a custom range entered through pickRange) and checks
 * the header total and each type's row. assertTypeRows derives the expected comparison text for
 * those rows. The detail test checks the first page of ten newest-first rows, then changes the
 * calendar range and scrolls page by page to the end. The last test rebuilds the fragment's view
 * and expects the sums to load again.
 */
package com.lansadex.agent.revenue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.RevenueDetailActivity;
import com.lansadex.agent.fragment.Main1Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Tab 收益 (Main1Fragment) and the revenue detail it opens. */
public class RevenueTest extends MoneyTestCase {
    /**
     * Taken once per test instance and used as the end of every expected range.
     */
    private final LocalDate today = LocalDate.now();
    /**
     * Set by openTab and read later when the tab's fragment is needed again.
     */
    private MainActivity main;

    @Test
    public void todayAndMonthShowTheStandInSums() throws Exception {
        View tab = openTab();
        assertEquals(fmt(agent("balance")), text(tab, R.id.tv_balance));
        // The header figures are checked with type 0, while each row is checked with its own type
        // code.
        assertEquals(fmt(sum(0, LocalDate.MIN, LocalDate.MAX)), text(tab, R.id.tv_history_revenue));
        assertEquals(fmt(sum(0, today, today)), text(tab, R.id.tv_today_revenue));
        assertTypeRows(tab, today, today.minusDays(1), "对比昨日");

        LocalDate first = today.withDayOfMonth(1);
        // The old adapter is kept because switching the period installs a new adapter. Waiting
        // only for a count of 3 would pass at once on the old list.
        RecyclerView.Adapter<?> todayList = list(tab).getAdapter();
        tab.findViewById(R.id.rb_month).performClick();
        idleUntil(() -> list(tab).getAdapter() != todayList && list(tab).getAdapter().getItemCount() == 3);
        assertEquals(fmt(sum(0, first, today)), text(tab, R.id.tv_today_revenue));
        assertTypeRows(tab, first, first.minusMonths(1), "对比上月");
    }

    @Test
    public void customRangeShowsItsSums() throws Exception {
        View tab = openTab();
        // The start is the first day of the previous month. On the 15th, for example, the range
        // runs from the 1st of last month to today.
        LocalDate from = today.minusMonths(1).withDayOfMonth(1);
        tab.findViewById(R.id.rb_custom).performClick();
        pickRange(from);
        idleUntil(() -> list(tab).getAdapter().getItemCount() == 3);

        assertEquals(fmt(sum(0, from, today)), text(tab, R.id.tv_today_revenue));
        JsonArray types = server.state().getAsJsonArray("profit_types");
        for (int i = 0; i < 3; i++) {
            View row = row(list(tab), i);
            assertEquals(types.get(i).getAsJsonObject().get("type_str").getAsString(), text(row, R.id.tv_revenue_cn));
            // Row i is expected to hold type code i + 1, in the order of profit_types.
            assertEquals(fmt(sum(i + 1, from, today)), text(row, R.id.tv_revenue));
        }
    }

    @Test
    public void typeOpensItsDetailPagedAndCalendarReloads() throws Exception {
        View tab = openTab();
        RecyclerView.Adapter<?> todayList = list(tab).getAdapter();
        tab.findViewById(R.id.rb_month).performClick();
        idleUntil(() -> list(tab).getAdapter() != todayList && list(tab).getAdapter().getItemCount() == 3);
        row(list(tab), 0).performClick();

        RevenueDetailActivity detail = next(RevenueDetailActivity.class);
        // The title is the first type's type_str followed by 明细.
        assertEquals(server.state().getAsJsonArray("profit_types").get(0).getAsJsonObject().get("type_str").getAsString() + "明细", text(detail, R.id.tv_title));
        RecyclerView rv = detail.findViewById(R.id.rv_detail);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        List<JsonObject> month = newestFirst(profits(1, today.withDayOfMonth(1), today));
        // The first page holds at most ten rows, so a month with fewer profits shows them all.
        idleUntil(() -> adapter.getData().size() == Math.min(10, month.size()));
        assertRow(row(rv, 0), month.get(0));

        // 日历：换成三个月前的 1 日至今天，列表重新加载，滚到底时一页页加载
        LocalDate from = today.minusMonths(3).withDayOfMonth(1);
        // ll_right opens the date-range picker in the detail screen.
        detail.findViewById(R.id.ll_right).performClick();
        pickRange(from);
        List<JsonObject> range = newestFirst(profits(1, from, today));
        // Exactly ten rows after the reload assumes the wider range holds at least ten profits.
        idleUntil(() -> adapter.getData().size() == 10);
        assertRow(row(rv, 0), range.get(0));
        // Each scroll to the last item should load one more page. The loop waits for the data to
        // grow each time and stops once every profit in the range is loaded.
        while (adapter.getData().size() < range.size()) {
            int had = adapter.getData().size();
            rv.scrollToPosition(adapter.getItemCount() - 1);
            idleUntil(() -> adapter.getData().size() > had);
        }
        assertEquals(range.size(), adapter.getData().size());
        assertRow(row(rv, range.size() - 1), range.get(range.size() - 1));
    }

    @Test
    public void theTabsViewRebuiltShowsTheSumsAgain() throws Exception {
        openTab();
        // The first fragment the manager holds is taken as the revenue tab.
        Fragment revenue = main.getSupportFragmentManager().getFragments().get(0);
        rebuildView(revenue);
        idleUntil(() -> list(revenue.getView()).getAdapter().getItemCount() == 3);
        assertEquals(fmt(agent("balance")), text(revenue.getView(), R.id.tv_balance));
    }

    private View openTab() throws Exception {
        signIn();
        main = open(MainActivity.class);
        // tab is reassigned inside the loop, so found is the effectively final copy that the
        // lambda can capture.
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Main1Fragment) tab = f.getView();
        }
        View found = tab;
        idleUntil(() -> list(found).getAdapter().getItemCount() == 3);
        return tab;
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.rv_income);
    }

    /** Each type's row: its sum for the period and the comparison with the period before. */
    private void assertTypeRows(View tab, LocalDate from, LocalDate before, String compare) {
        JsonArray types = server.state().getAsJsonArray("profit_types");
        // For today, the earlier period is just yesterday. For a month, it ends the day before the
        // first, so the comparison covers the whole previous month.
        LocalDate beforeEnd = compare.equals("对比昨日") ? before : from.minusDays(1);
        for (int i = 0; i < types.size(); i++) {
            int type = types.get(i).getAsJsonObject().get("type").getAsInt();
            double money = sum(type, from, today), pass = sum(type, before, beforeEnd);
            // The rate is the percentage change rounded to two decimals: money 1 against pass 3
            // gives -2/3*10000 = -6666.67, which rounds to -6667 and becomes -66.67. When pass is
            // 0, the rate is 100 if there is any money and 0 otherwise.
            double rate = pass == 0 ? (money > 0 ? 100 : 0) : Math.round((money - pass) / pass * 10000) / 100.0;
            View row = row(list(tab), i);
            assertEquals(types.get(i).getAsJsonObject().get("type_str").getAsString(), text(row, R.id.tv_revenue_cn));
            assertEquals(fmt(money), text(row, R.id.tv_revenue));
            assertEquals(compare, text(row, R.id.tv_contrast));
            // The expected text is the earlier sum followed by the rate in brackets, for example
            // "100.00(50.00%)" if fmt gives two decimals.
            assertEquals(fmt(pass) + "(" + fmt(rate) + "%)", text(row, R.id.tv_contrast_value));
        }
    }

    private static void assertRow(View row, JsonObject p) {
        assertEquals(p.get("des_str").getAsString(), text(row, R.id.tv_detail));
        assertEquals(p.get("add_time").getAsString(), text(row, R.id.tv_time));
        assertEquals("¥ " + fmt(p.get("money").getAsDouble()), text(row, R.id.tv_price));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        // Sorts the given list in place, newest first, by comparing add_time strings. This matches
        // time order only if those strings sort like the times they hold.
        rows.sort(Comparator.comparing((JsonObject x) -> x.get("add_time").getAsString()).reversed());
        return rows;
    }

    /** In the open date-range picker: start date from, end date today, then 确定. */
    private void pickRange(LocalDate from) {
        // Waits until the latest dialog is a showing AlertDialog, because the picker appears after
        // the click has been handled.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker start = views(picker.getWindow().getDecorView(), DatePicker.class).get(0);
        // Only the first DatePicker, the start date, is set; the end is left at the date the
        // picker opened with, which the test takes to be today. DatePicker months count from 0,
        // hence the - 1.
        start.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
