package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a person would: from the launcher, through the screens it starts, by clicks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PACKAGE = "com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning";

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    /**
     * Ends the activities a test started, as leaving the app does: AppCompat keeps every live
     * activity in a static list and recreates them all when the night mode changes.
     */
    @After
    public void closeActivities() {
        for (ActivityController<? extends Activity> controller : started) controller.pause().stop().destroy();
        started.clear();
    }

    /** Starts the launcher activity that the manifest names, as the Android launcher does. */
    static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        return build(intent);
    }

    static Activity build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started, created as Android would create it; null if none. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : build(next);
    }

    static void waitFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** From the launcher to the language screen that the splash opens after its delay. */
    static Activity languageScreen() {
        Activity splash = launch();
        waitFor(Duration.ofSeconds(3));
        return follow(splash);
    }

    /** From the launcher to the dashboard, with the language already chosen on an earlier run. */
    static ExpenseContainer openDashboard(String language) {
        RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).edit().putString("hindi", language).commit();
        ExpenseContainer dashboard = (ExpenseContainer) follow(languageScreen());
        // what the tests follow from here on is what they start, not the permission request
        shadowOf(dashboard).clearNextStartedActivities();
        return dashboard;
    }

    static ExpenseContainer openDashboard() {
        return openDashboard("en");
    }

    /** The screen that a drawer item of the dashboard opens. */
    static Activity openFromDrawer(int itemId) {
        ExpenseContainer dashboard = openDashboard();
        drawer(dashboard, itemId);
        return follow(dashboard);
    }

    /** Clicks a drawer item of the dashboard. */
    static void drawer(ExpenseContainer dashboard, int itemId) {
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs SQL on expense.db with the values as parameters. */
    static void sql(String sql, Object... values) {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 0);
        helper.getWritableDatabase().execSQL(sql, values);
        helper.close();
    }

    static void insertExpense(String title, double amount, String date, String category) {
        sql("insert into expense (title,detail,amount,expdate,categorytitle) values (?,?,?,?,?)",
                title, title + " detail", amount, date, category);
    }

    /** The first column of each row that the select gives. */
    static List<String> column(String select) {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication(), null, null, 0);
        List<String> values = new ArrayList<>();
        Cursor cursor = helper.query(select);
        while (cursor.moveToNext()) values.add(cursor.getString(0));
        cursor.close();
        helper.close();
        return values;
    }

    /** A date the given number of days from today, in the dd/MM/yyyy form the app stores. */
    static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    /** The title the action bar shows. */
    static String title(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    /**
     * Dates in and just outside each time frame: the days around today, this week's ends, and the
     * ends of this month and of the months next to it.
     */
    static List<LocalDate> datesAroundToday() {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        YearMonth month = YearMonth.from(today);
        List<LocalDate> dates = new ArrayList<>();
        for (int offset = -9; offset <= 1; offset++) dates.add(today.plusDays(offset));
        dates.addAll(Arrays.asList(monday, monday.minusDays(1), monday.plusDays(6), monday.plusDays(7),
                month.atDay(1), month.atEndOfMonth(), month.minusMonths(1).atDay(1),
                month.minusMonths(1).atEndOfMonth(), month.minusMonths(2).atEndOfMonth(), month.plusMonths(1).atDay(1)));
        return dates;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows a RecyclerView shows, each as its texts joined by '|'. */
    static List<String> rows(Activity activity, int recyclerId) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) joined.append(joined.length() == 0 ? "" : "|").append(child);
            }
        }
        return joined.toString();
    }

    static View row(Activity activity, int recyclerId, int position) {
        rows(activity, recyclerId);
        return ((RecyclerView) activity.findViewById(recyclerId)).getChildAt(position);
    }

    /** Picks an item of the popup menu that is showing. */
    static void pickPopupItem(int position) {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the list of the alert dialog that is showing. */
    static void pickDialogItem(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
