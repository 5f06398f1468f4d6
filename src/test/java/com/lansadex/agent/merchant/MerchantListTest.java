/*
 * Checks MainActivity's 商户 tab against the StubServer's state: each of the four status pages lists
 * its merchants, the settled page shows flows per merchant and in total, and tapping a settled
 * merchant opens its orders page by page. Expected values are computed from server.state() by
 * merchantNames, merchantId, flow and orderCount, then rounded by r2. openMerchantTab is static so
 * AddMerchantWizardTest can open the tab and use the page lists it returns.
 */
package com.lansadex.agent.merchant;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.ExpenseActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.fragment.Main2Fragment;

import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 商户 tab: the four status pages, and a settled merchant's order flow. */
public class MerchantListTest extends AppTestCase {

    @Test
    public void eachPageListsTheMerchantsOfItsStatusAndSettledOnesShowTheirFlow() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        RecyclerView[] pages = openMerchantTab(main);
        // 已入驻, 待审核, 待修改, 已禁用
        int[] statuses = {2, 0, 1, 3};
        for (int i = 0; i < 4; i++) {
            final RecyclerView rv = pages[i];
            List<String> expected = merchantNames(statuses[i]);
            // Page 0 has a header row at position 0, so its merchant rows start at 1; the other
            // pages start at 0.
            int header = i == 0 ? 1 : 0;
            // The adapter data holds only merchants, without the header, so its size is compared
            // directly.
            idleUntil(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == expected.size());
            for (int k = 0; k < expected.size(); k++) {
                // Only membership is checked; the page's order may differ from the server's.
                assertTrue(expected.contains(text(row(rv, k + header), R.id.tv_shop_name)));
            }
        }

        // 已入驻: each row's day / month / total flow, and the sums in the header
        RecyclerView settled = pages[0];
        // Flows are taken relative to the real current date, like the page's day and month.
        LocalDate today = LocalDate.now();
        double day = 0, month = 0, total = 0;
        for (int k = 1; k < settled.getAdapter().getItemCount(); k++) {
            View row = row(settled, k);
            int id = merchantId(text(row, R.id.tv_shop_name));
            // d covers today only, m runs from the first of this month, and t from LocalDate.MIN,
            // which takes every order up to today.
            double d = flow(id, today, today), m = flow(id, today.withDayOfMonth(1), today), t = flow(id, LocalDate.MIN, today);
            // The expected text uses Java's own double format, e.g. 12.5 gives "日流水：12.5元", so the
            // row must format the value the same way.
            assertEquals("日流水：" + d + "元", text(row, R.id.tv_day_expense));
            assertEquals("月流水：" + m + "元", text(row, R.id.tv_month_expense));
            assertEquals("总流水：" + t + "元", text(row, R.id.tv_total_expense));
            day += d;
            month += m;
            total += t;
        }
        View head = row(settled, 0);
        // The sums are rounded again, because adding rounded doubles can leave tails such as 0.1 +
        // 0.2 = 0.30000000000000004.
        assertEquals("" + r2(day), text(head, R.id.tv_today_expense));
        assertEquals("" + r2(month), text(head, R.id.tv_month_expense));
        assertEquals("" + r2(total), text(head, R.id.tv_total_expense));
    }

    @Test
    public void tappingASettledMerchantOpensItsOrdersPageByPage() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        RecyclerView settled = openMerchantTab(main)[0];
        // More than one item means at least one merchant besides the header.
        idleUntil(() -> settled.getAdapter().getItemCount() > 1);
        // the merchant with the most orders
        int most = 1;
        // Only a strictly larger count moves the choice, so ties keep the earlier row.
        for (int k = 2; k < settled.getAdapter().getItemCount(); k++) {
            if (orderCount(merchantId(text(row(settled, k), R.id.tv_shop_name))) > orderCount(merchantId(text(row(settled, most), R.id.tv_shop_name)))) most = k;
        }
        View row = row(settled, most);
        String name = text(row, R.id.tv_shop_name);
        row.performClick();

        ExpenseActivity expense = next(ExpenseActivity.class);
        RecyclerView rv = expense.findViewById(R.id.rv_expense);
        int orders = orderCount(merchantId(name));
        // More than 10 orders means a second page exists to load.
        assertTrue("the seeded merchant has more than one page of orders", orders > 10);
        // first page: 10 rows and the load-more row
        idleUntil(() -> rv.getAdapter().getItemCount() == 11);
        // A frame lets the list lay out, so row 0 has a view to read.
        frame();
        assertEquals(name, text(row(rv, 0), R.id.tv_shop_name));
        // scrolling to the end asks for the next page
        rv.scrollToPosition(10);
        frame();
        // Every order plus the load-more row means the second page arrived.
        idleUntil(() -> rv.getAdapter().getItemCount() == orders + 1);
    }

    @Test
    public void theTabsViewRebuiltShowsItsFourPagesOnceWithTheirLists() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        openMerchantTab(main);
        // Fragment 1 of MainActivity is taken as the 商户 tab, since openMerchantTab has just shown
        // it.
        Fragment tab = main.getSupportFragmentManager().getFragments().get(1);
        rebuildView(tab);
        // Reopened after the rebuild to get the page views of the new view.
        RecyclerView[] pages = openMerchantTab(main);
        // Still four tabs and four pages, none added twice by the rebuild.
        assertEquals(4, ((TabLayout) tab.getView().findViewById(R.id.tl_merchant)).getTabCount());
        assertEquals(4, ((ViewPager) tab.getView().findViewById(R.id.vp_merchant)).getAdapter().getCount());
        List<String> pending = merchantNames(0);
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) pages[1].getAdapter()).getData().size() == pending.size());
    }

    // ------------------------------------------------------------ helpers

    /** Checks the 商户 button and returns the RecyclerViews of its four pages, in tab order. */
    static RecyclerView[] openMerchantTab(MainActivity main) {
        RadioGroup nav = main.findViewById(R.id.rg_nav);
        // Child 1 of the bottom navigation is the 商户 button.
        nav.getChildAt(1).performClick();
        Main2Fragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The last Main2Fragment found wins; with none, the next line throws a
            // NullPointerException.
            if (f instanceof Main2Fragment) tab = (Main2Fragment) f;
        }
        ViewPager pager = tab.getView().findViewById(R.id.vp_merchant);
        RecyclerView[] pages = new RecyclerView[4];
        for (int i = 0; i < 4; i++) {
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            pages[i] = page.getView().findViewById(R.id.rv_merchant);
        }
        return pages;
    }

    /** Lets the window draw a frame (its layout pass). */
    private static void frame() {
        // Moves the main looper's clock ahead 50 ms, running what is due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private List<String> merchantNames(int status) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("status").getAsInt() == status) names.add(m.get("shop_name").getAsString());
        }
        return names;
    }

    private int merchantId(String name) {
        for (JsonElement e : server.state().getAsJsonArray("merchants")) {
            // The first merchant with this name; an unknown name fails the test with the name as
            // message.
            if (e.getAsJsonObject().get("shop_name").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsInt();
        }
        throw new AssertionError(name);
    }

    private double flow(int shopId, LocalDate from, LocalDate to) {
        double sum = 0;
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            // The first ten characters of add_time are its yyyy-MM-dd date.
            LocalDate d = LocalDate.parse(o.get("add_time").getAsString().substring(0, 10));
            // Both bounds are inclusive, so from == to counts that single day.
            if (o.get("shop_id").getAsInt() == shopId && !d.isBefore(from) && !d.isAfter(to)) sum += o.get("total_fee").getAsDouble();
        }
        return r2(sum);
    }

    private int orderCount(int shopId) {
        int n = 0;
        for (JsonElement e : server.state().getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("shop_id").getAsInt() == shopId) n++;
        }
        return n;
    }

    private static double r2(double v) {
        // Rounds to cents, e.g. 3.14159 → 314.159 → 314 → 3.14.
        return Math.round(v * 100) / 100.0;
    }
}
