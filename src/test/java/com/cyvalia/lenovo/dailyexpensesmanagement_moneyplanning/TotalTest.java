/*
 * Fills the expense table, opens the total screen from the drawer and reads the sums it shows. The
 * range test picks each option from the date sheet in turn. It compares the name, label, date text
 * and total on screen with values worked out here from today, so it holds on whatever day it runs.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;

import java.text.DateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The total of all expenses and the summary of each range.
 */
public class TotalTest extends AppTest {

    @Test
    public void showsTheSumOfAllExpenses() {
        insertExpense("Tea", 10.75, day(0), "Food");
        insertExpense("Bus", 5.5, day(-40), "Travel");
        // Both rows count whatever their date: 10.75 + 5.5 shows as Rs. 16.25.
        assertEquals("Rs. 16.25", text(openFromDrawer(R.id.nav_total), R.id.database_total));
    }

    static void pickRange(Activity total, int radioId) {
        total.findViewById(R.id.frm_drame_date).performClick();
        // Each click is followed by a wait, so the sheet is shown before it is read and the screen
        // has updated before its texts are.
        waitFor(java.time.Duration.ZERO);
        Dialog sheet = latestDialog();
        sheet.findViewById(radioId).performClick();
        waitFor(java.time.Duration.ZERO);
    }

    static String medium(LocalDate date) {
        // The dates are formatted in the default locale's medium style, from the start of that day
        // in the system zone, as the screen is expected to show them.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
    }

    /** Each range's label, dates and total, against dates worked out here from today. */
    @Test
    public void eachRangeSetsItsLabelDatesAndTotal() {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        YearMonth month = YearMonth.from(today);
        YearMonth lastMonth = month.minusMonths(1);
        List<LocalDate> dates = datesAroundToday();
        for (int i = 0; i < dates.size(); i++) {
            // Each date gets its own power of two divided by four, so every subset has an exact
            // sum of its own: dates 0 and 3 give 0.25 + 2.0 = 2.25, which prints as Rs. 2.25.
            insertExpense("e" + i, (1 << i) / 4.0, dates.get(i).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "Food");
        }
        int[] radios = {R.id.rdo_today, R.id.rdo_yesterday, R.id.rdo_this_week, R.id.rdo_last_7_day, R.id.rdo_this_month, R.id.rdo_last_month};
        int[] names = {R.string.today, R.string.yesterday, R.string.this_week_s, R.string.last_7_days, R.string.this_month, R.string.last_month};
        int[] labels = {R.string.k_today, R.string.k_yesterday, R.string.k_this_week_s, R.string.k_last_7_days, R.string.k_this_month, R.string.k_last_month};
        // This week runs from Monday to Sunday, and last 7 days is the seven days before today,
        // not counting today.
        LocalDate[][] ranges = {{today, today}, {today.minusDays(1), today.minusDays(1)}, {monday, monday.plusDays(6)},
                {today.minusDays(7), today.minusDays(1)}, {month.atDay(1), month.atEndOfMonth()}, {lastMonth.atDay(1), lastMonth.atEndOfMonth()}};
        Activity total = openFromDrawer(R.id.nav_total);
        for (int range = 0; range < radios.length; range++) {
            pickRange(total, radios[range]);
            double sum = 0;
            for (int i = 0; i < dates.size(); i++) {
                if (!dates.get(i).isBefore(ranges[range][0]) && !dates.get(i).isAfter(ranges[range][1])) sum += (1 << i) / 4.0;
            }
            // Today and yesterday show a single date; every other range shows its first and last
            // dates joined by a dash.
            String shownDates = range < 2 ? medium(ranges[range][0]) : medium(ranges[range][0]) + " - " + medium(ranges[range][1]);
            assertEquals(Arrays.asList(total.getString(names[range]), total.getString(labels[range]), shownDates, "Rs. " + sum),
                    Arrays.asList(text(total, R.id.select_calender_date), text(total, R.id.ff_dd),
                            text(total, R.id.sammry_select_dialog), text(total, R.id.database_total)));
        }
    }
}
