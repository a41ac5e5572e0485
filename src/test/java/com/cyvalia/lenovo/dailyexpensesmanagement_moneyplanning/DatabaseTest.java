/*
 * Drives the database screen through its buttons and checks the result on disk, in toasts and on
 * the next screen. Export and import share one backup path, which backup works out from the
 * screen's external files folder, so each test builds its files there before or after clicking.
 * The import test also links the device-style app data folder to the real one so that the imported
 * file lands where the app reads it.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exporting and importing expense.db, and the two guide pages.
 */
public class DatabaseTest extends AppTest {

    /** The file that export writes and import reads, at the path the screen builds. */
    static File backup(Activity screen) {
        // The four .. steps climb from Documents through files, the package folder and data to
        // Android, so the path ends in Android/media/<package>/expense.db, which is the folder the
        // export toast names.
        return new File(screen.getExternalFilesDir(null) + "/Documents/../../../..//media/" + PACKAGE + "/expense.db");
    }

    @Test
    public void exportCopiesTheDatabaseToTheMediaFolder() {
        insertExpense("Tea", 4, "01/01/2024", "Food");
        Activity screen = openFromDrawer(R.id.nav_database);
        screen.findViewById(R.id.export_database).performClick();
        assertTrue(ShadowToast.showedToast("Database exported"));
        assertEquals("Intenal Storage/Android/Media/" + PACKAGE + "/expense.db", toast());
        // Opening the copy read-only and reading the title back proves the database contents were
        // copied, not just an empty file.
        SQLiteDatabase copy = SQLiteDatabase.openDatabase(backup(screen).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals("Tea", android.database.DatabaseUtils.stringForQuery(copy, "select title from expense", null));
        copy.close();
    }

    @Test
    public void exportSaysSoWhenTheCopyFails() {
        Activity screen = openFromDrawer(R.id.nav_database);
        // A folder made at the backup's own path leaves the copy no file to write there, so the
        // screen has to report failure.
        assertTrue(backup(screen).mkdirs());
        screen.findViewById(R.id.export_database).performClick();
        assertEquals("Not Exported", toast());
    }

    @Test
    public void importReplacesTheDatabaseAndRestartsTheDashboard() throws IOException {
        Activity screen = openFromDrawer(R.id.nav_database);
        // a device's /data/data/<package> is the app's own data folder; so it is made here too
        File appData = new File(Environment.getDataDirectory(), "data/" + PACKAGE);
        appData.getParentFile().mkdirs();
        // createSymbolicLink refuses a path that already exists, so any earlier link is removed
        // first.
        Files.deleteIfExists(appData.toPath());
        Files.createSymbolicLink(appData.toPath(), screen.getDataDir().toPath());
        backup(screen).getParentFile().mkdirs();
        // The backup gets the app's own schema and one row, and it is closed before the click so
        // the file is complete when import reads it.
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(backup(screen), null);
        new DatabaseHelper(screen, null, null, 0).onCreate(other);
        other.execSQL("insert into expense (title,detail,amount,expdate,categorytitle) values ('Imported','x',9,'02/02/2024','Food')");
        other.close();
        screen.findViewById(R.id.import_database).performClick();
        assertEquals("Database imported", toast());
        assertTrue(screen.isFinishing());
        // The restarted dashboard lists the imported row, read back in the
        // title|category|date|amount form.
        assertEquals(Collections.singletonList("Imported|Food|02/02/2024|Rs. 9.0"), rows(follow(screen), R.id.recexpense));
    }

    @Test
    public void importSaysSoWhenThereIsNoFile() {
        Activity screen = openFromDrawer(R.id.nav_database);
        screen.findViewById(R.id.import_database).performClick();
        assertEquals("Database Not Imported", toast());
    }

    @Test
    public void theGuideButtonsOpenTheirPagesFromTheAssets() throws IOException {
        Activity screen = openFromDrawer(R.id.nav_database);
        String[] pages = {"importdatabase.html", "exportdatbase.html"};
        int[] buttons = {R.id.import_guidance, R.id.export_guidance};
        for (int i = 0; i < 2; i++) {
            screen.findViewById(buttons[i]).performClick();
            Activity page = follow(screen);
            assertEquals("file:///android_asset/" + pages[i], shadowOf((WebView) page.findViewById(R.id.web1)).getLastLoadedUrl());
            // Opening the asset throws IOException if the page is missing, so the asserted URL is
            // known to point at a real file.
            page.getAssets().open(pages[i]).close();
        }
    }
}
