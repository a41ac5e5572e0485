/*
 * Opens the theme and language sheets from the dashboard drawer and checks what each choice saves
 * and how later screens look. The dark-mode flag is read back through a fresh AppPreferences, so
 * it must be stored and not just held by one instance. Its effect is checked on newly opened
 * screens through their theme id and background colours. The last test checks a material overlay
 * helper on its own, outside any screen.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.theme.a.a_2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dark mode, the language sheet and the theme overlay wrap.
 */
public class SettingsTest extends AppTest {

    static Dialog openSheet(ExpenseContainer dashboard, int drawerItem) {
        // The sheet that the drawer item opens is taken as the latest dialog shown.
        drawer(dashboard, drawerItem);
        return latestDialog();
    }

    @Test
    public void darkModeIsSavedAndScreensThenOpenDark() {
        ExpenseContainer dashboard = openDashboard();
        openSheet(dashboard, R.id.nav_theme).findViewById(R.id.rdo_dark).performClick();
        assertEquals("Dark mode activated", toast());
        assertEquals(true, new AppPreferences(dashboard).getValue("isDayNightMode", 4));
        // A new dashboard, and the total screen it opens, both carry the dark theme and their dark
        // backgrounds.
        ExpenseContainer dark = openDashboard();
        assertEquals(R.style.ActivityTheme_Primary_Base_Dark, (int) shadowOf(dark).callGetThemeResId());
        assertEquals(dark.getColor(R.color.bs), ((ColorDrawable) dark.findViewById(R.id.main_back).getBackground()).getColor());
        drawer(dark, R.id.nav_total);
        Activity total = follow(dark);
        assertEquals(R.style.ActivityTheme_Primary_Base_Dark, (int) shadowOf(total).callGetThemeResId());
        assertEquals(total.getColor(R.color.b_k), ((ColorDrawable) total.findViewById(R.id.total_dark).getBackground()).getColor());
        openSheet(dark, R.id.nav_theme).findViewById(R.id.rdo_light).performClick();
        assertEquals("Dark mode deactivated", toast());
        assertEquals(false, new AppPreferences(dashboard).getValue("isDayNightMode", 4));
    }

    @Test
    public void theLanguageSheetSavesTheChoiceAndReopensTheDashboardInIt() {
        ExpenseContainer dashboard = openDashboard();
        openSheet(dashboard, R.id.nav_language).findViewById(R.id.choose_gujrati).performClick();
        assertEquals("gu", dashboard.getSharedPreferences("lang", 0).getString("hindi", null));
        // The choice reopens the dashboard, and the new one shows its title in Gujarati.
        ExpenseContainer gujarati = (ExpenseContainer) follow(dashboard);
        assertEquals("ડેશબોર્ડ", title(gujarati));
        openSheet(gujarati, R.id.nav_language).findViewById(R.id.choose_english).performClick();
        assertEquals("Dashboard", title(follow(gujarati)));
    }

    @Test
    public void theOverlayWrapsTheContextOnlyWhenItIsNew() {
        Context context = RuntimeEnvironment.getApplication();
        // The attribute set names the dark style as its materialThemeOverlay, so the wrapped
        // context can be matched against that style.
        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.materialThemeOverlay, "@style/ActivityTheme.Primary.Base.Dark").build();
        Context wrapped = a_2.c(context, overlay, 0, 0);
        assertEquals(R.style.ActivityTheme_Primary_Base_Dark, ((ContextThemeWrapper) wrapped).getThemeResId());
        // The result is expected to be wrapped only once: passing the wrapper back returns the
        // same object, and a set without the overlay returns the input itself.
        assertSame(wrapped, a_2.c(wrapped, overlay, 0, 0));
        assertSame(context, a_2.c(context, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}
