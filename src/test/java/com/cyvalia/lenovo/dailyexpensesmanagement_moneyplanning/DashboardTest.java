/*
 * Robolectric tests of the dashboard and the views of expenses built the same way: the full list,
 * the time-frame dialog, one category's list, and the drawer's share, rate and more-apps items.
 * Expenses are inserted with dates relative to today, so the tests hold on any day they run.
 * AppTest.rows gives each row as title|category|date|amount, and titles keeps only the first
 * field. The last test checks that the dashboard asks for storage write access on start only while
 * it is not granted.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard, its time frames, one category's expenses, the drawer's outside links and the
 * storage permission.
 */
public class DashboardTest extends AppTest {

    static List<String> titles(Activity dashboard) {
        List<String> titles = new ArrayList<>();
        // split takes a regex, so the bar is escaped; field 0 is the title.
        for (String row : rows(dashboard, R.id.recexpense)) titles.add(row.split("\\|")[0]);
        return titles;
    }

    @Test
    public void listsEveryExpenseNewestFirstWithTheTotal() {
        insertExpense("Tea", 10.75, day(-3), "Food");
        insertExpense("Bus", 5.5, day(-40), "Travel");
        insertExpense("Book", 20, day(0), "Education");
        ExpenseContainer dashboard = openDashboard();
        assertEquals("Dashboard", title(dashboard));
        // Book, Bus, Tea is the reverse of the insert order and not date order: the row added last
        // comes first, whatever its date.
        assertEquals(Arrays.asList("Book|Education|" + day(0) + "|Rs. 20.0", "Bus|Travel|" + day(-40) + "|Rs. 5.5",
                "Tea|Food|" + day(-3) + "|Rs. 10.75"), rows(dashboard, R.id.recexpense));
        // 10.75 + 5.5 + 20 = 36.25.
        assertEquals("Rs. 36.25", text(dashboard, R.id.expense_total));
    }

    static void pickTimeFrame(Activity dashboard, int option) {
        dashboard.findViewById(R.id.reel_select_date).performClick();
        // The option index is the position in the dialog list: 0 today, 1 yesterday, 2 this week,
        // 3 last 7 days, 4 this month, 5 last month, 6 all.
        pickDialogItem(option);
    }

    @Test
    public void aTimeFrameShowsOnlyItsExpensesAndTheirTotal() {
        insertExpense("Old", 7, day(-400), "Food");
        insertExpense("Now", 3, day(0), "Food");
        insertExpense("Also now", 4, day(0), "Bills");
        ExpenseContainer dashboard = openDashboard();
        pickTimeFrame(dashboard, 0);
        // Only the two expenses dated today remain, in reverse insert order, and 3 + 4 gives Rs.
        // 7.0; Old, dated 400 days back, is left out.
        assertEquals(Arrays.asList("Also now", "Now"), titles(dashboard));
        assertEquals("Rs. 7.0", text(dashboard, R.id.expense_total));
        assertEquals("Today's expense", text(dashboard, R.id.cd_expense));
    }

    /** The dates of each range, worked out here from today, against what each choice lists. */
    @Test
    public void eachTimeFrameTakesTheDatesOfItsRangeRelativeToToday() {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        YearMonth month = YearMonth.from(today);
        List<LocalDate> dates = datesAroundToday();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        // Amount i + 1 gives each expense its own value, from 1 for e0 up, so a wrongly included
        // or dropped date changes the total.
        for (int i = 0; i < dates.size(); i++) insertExpense("e" + i, i + 1, dates.get(i).format(format), "Food");
        // One predicate per dialog option, in dialog order. The week runs from Monday to the
        // following Sunday. Last 7 days covers the seven days before today and leaves out today.
        // Months are compared as calendar months.
        List<Predicate<LocalDate>> ranges = Arrays.asList(
                d -> d.equals(today),
                d -> d.equals(today.minusDays(1)),
                d -> !d.isBefore(monday) && !d.isAfter(monday.plusDays(6)),
                d -> !d.isBefore(today.minusDays(7)) && !d.isAfter(today.minusDays(1)),
                d -> YearMonth.from(d).equals(month),
                d -> YearMonth.from(d).equals(month.minusMonths(1)),
                d -> true);
        int[] labels = {R.string.k_today, R.string.k_yesterday, R.string.k_this_week_s, R.string.k_last_7_days,
                R.string.k_this_month, R.string.k_last_month, R.string.total_ex};
        ExpenseContainer dashboard = openDashboard();
        // The same dashboard is reused, so each pick must replace the previous filter and not
        // narrow it.
        for (int option = 0; option < ranges.size(); option++) {
            pickTimeFrame(dashboard, option);
            List<String> expected = new ArrayList<>();
            double total = 0;
            for (int i = 0; i < dates.size(); i++) {
                if (ranges.get(option).test(dates.get(i))) {
                    expected.add("e" + i);
                    total += i + 1;
                }
            }
            List<String> shown = titles(dashboard);
            // Both lists are sorted, so only which expenses appear is checked, not their display
            // order.
            Collections.sort(expected);
            Collections.sort(shown);
            assertEquals("option " + option, expected, shown);
            // total is a double summed from whole numbers, so "Rs. " + total reads like "Rs.
            // 66.0", the dashboard's own format.
            assertEquals("option " + option, "Rs. " + total, text(dashboard, R.id.expense_total));
            assertEquals(dashboard.getString(labels[option]), text(dashboard, R.id.cd_expense));
        }
    }

    @Test
    public void aCategoryShowsOnlyItsExpensesAndKeepsToItInTheTimeFrames() {
        insertExpense("Lunch", 12, day(0), "Food");
        insertExpense("Taxi", 30, day(0), "Travel");
        insertExpense("Dinner", 8, day(-1), "Food");
        sql("insert into category (title) values ('Travel'), ('Food')");
        Activity categories = openFromDrawer(R.id.nav_category);
        List<String> categoryRows = rows(categories, R.id.reccategory);
        // The Food row is found by its text, because row order follows the screen's sort and not
        // this insert order.
        row(categories, R.id.reccategory, categoryRows.indexOf("F|Food")).performClick();
        Activity food = follow(categories);
        assertEquals("Food", title(food));
        // Taxi belongs to Travel and is left out. Dinner comes before Lunch, the reverse of their
        // insert order, and 12 + 8 gives Rs. 20.0.
        assertEquals(Arrays.asList("Dinner", "Lunch"), titles(food));
        assertEquals("Rs. 20.0", text(food, R.id.expense_total));
        // Today's frame within Food keeps only Lunch: Taxi is dated today but belongs to another
        // category, and Dinner was yesterday.
        pickTimeFrame(food, 0);
        assertEquals(Collections.singletonList("Lunch"), titles(food));
        assertEquals("Rs. 12.0", text(food, R.id.expense_total));
    }

    @Test
    public void shareRateAndMoreAppsSendTheirIntents() {
        ExpenseContainer dashboard = openDashboard();
        drawer(dashboard, R.id.nav_item_one);
        // Sharing goes through a chooser, which wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the end of the shared text is fixed: it must carry the store link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));
        drawer(dashboard, R.id.nav_item_two);
        Intent rate = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, rate.getDataString());
        drawer(dashboard, R.id.nav_item_three);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio",
                shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void storageWriteIsAskedForOnlyWhenNotGranted() {
        ExpenseContainer dashboard = openDashboard();
        // On the first launch nothing is granted, so exactly this one permission is requested.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A second dashboard, opened after the grant, records no permission request at all.
        assertNull(shadowOf(openDashboard()).getLastRequestedPermission());
    }
}
