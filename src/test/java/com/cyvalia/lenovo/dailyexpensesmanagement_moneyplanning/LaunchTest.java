/*
 * Checks the first-run path from the splash to the language screen and on to the dashboard, and
 * the language each screen opens in. A pick is stored under the key hindi in the lang preferences
 * whatever the language, and a stored pick sends the language screen straight on to the dashboard.
 * show prints each screen's class, title and texts, so a run of the first test reads as a walk
 * through the app.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch and the first-run language choice. The first test is also the app's start command
 * (see README): it prints each screen it passes.
 */
public class LaunchTest extends AppTest {

    static Activity show(Activity screen) {
        // The texts come joined by |, so each one is put on its own indented line.
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + title(screen) + "\n  "
                + texts(screen.getWindow().getDecorView()).replace("|", "\n  "));
        return screen;
    }

    @Test
    public void splashOpensTheLanguageScreenAfterThreeSeconds() {
        Activity splash = show(launch());
        // At 2900 ms nothing has started, and 100 ms more reaches the three-second mark; peek
        // leaves the started intent in place so that follow can still take it.
        waitFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        waitFor(Duration.ofMillis(100));
        Activity language = show(follow(splash));
        assertTrue(language instanceof Select_Language);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutANetworkTheSplashSaysSoAndOkClosesTheApp() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the splash treats as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = launch();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("No Internet Connection!", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Even after five seconds the splash does not move on while offline; only OK ends it.
        waitFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(Duration.ZERO);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void thePickedLanguageIsSavedAndTheDashboardOpensInIt() {
        Activity language = languageScreen();
        // Both choices are clicked, and the saved code is the one from the later click, Hindi.
        language.findViewById(R.id.choose_english).performClick();
        language.findViewById(R.id.choose_hindi).performClick();
        language.findViewById(R.id.go_fab).performClick();
        assertEquals("hi", language.getSharedPreferences("lang", 0).getString("hindi", null));
        Activity dashboard = follow(language);
        assertTrue(dashboard instanceof ExpenseContainer);
        assertEquals("डैशबोर्ड", title(dashboard));
        assertTrue(language.isFinishing());
    }

    @Test
    public void withoutAPickTheLanguageScreenAsksForOne() {
        Activity language = languageScreen();
        language.findViewById(R.id.go_fab).performClick();
        assertEquals(language.getString(R.string.sel_language), toast());
        assertNull(shadowOf(language).getNextStartedActivity());
        // Nothing is saved until a language is both picked and confirmed.
        assertNull(language.getSharedPreferences("lang", 0).getString("hindi", null));
    }

    @Test
    public void aSavedLanguageGoesStraightToTheDashboard() {
        RuntimeEnvironment.getApplication().getSharedPreferences("lang", 0).edit().putString("hindi", "gu").commit();
        Activity language = languageScreen();
        assertTrue(language.isFinishing());
        Activity dashboard = follow(language);
        assertEquals("ડેશબોર્ડ", title(dashboard));
    }

    @Test
    public void theDashboardOpensInTheDeviceLanguageBeforeAnyIsSaved() {
        // Built directly with nothing saved, the dashboard uses the test run's default English
        // locale.
        Activity dashboard = build(new Intent(RuntimeEnvironment.getApplication(), ExpenseContainer.class));
        assertEquals("Dashboard", title(dashboard));
    }
}
