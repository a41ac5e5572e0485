/*
 * Robolectric tests of the category screen, reached from the dashboard drawer. Each test starts
 * from rows it inserts into expense.db. Most tests check the result in two places: the table, read
 * back through column ordered by _id, and the rendered rows of reccategory, which read
 * initial|title and are sorted by title. addCategory drives the add sheet as a user would. In the
 * popup menu under a row's imgmenu, position 0 is rename and position 1 is delete.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * The category list and adding, renaming and deleting a category.
 */
public class CategoryTest extends AppTest {

    @Test
    public void listsEveryCategorySortedWithItsInitial() {
        sql("insert into category (title) values ('Travel'), ('Bills'), ('Food')");
        Activity categories = openFromDrawer(R.id.nav_category);
        assertEquals("Category", title(categories));
        // The rows are inserted as Travel, Bills, Food but listed alphabetically, so the screen
        // sorts them and does not keep insertion order.
        assertEquals(Arrays.asList("B|Bills", "F|Food", "T|Travel"), rows(categories, R.id.reccategory));
    }

    static void addCategory(Activity categories, String title) {
        categories.findViewById(R.id.btnaddcategory).performClick();
        // Idling for zero time runs the queued main-looper work, so the sheet is showing before
        // latestDialog looks for it.
        waitFor(java.time.Duration.ZERO);
        Dialog sheet = latestDialog();
        ((EditText) sheet.findViewById(R.id.bottom_txt_category)).setText(title);
        sheet.findViewById(R.id.bottom_add_category).performClick();
    }

    @Test
    public void anAddedCategoryIsSavedAndListedAtOnce() {
        sql("insert into category (title) values ('Food')");
        Activity categories = openFromDrawer(R.id.nav_category);
        addCategory(categories, "Gifts");
        assertEquals("Category added", toast());
        // Ordered by _id, the new category follows the existing one.
        assertEquals(Arrays.asList("Food", "Gifts"), column("select title from category order by _id"));
        assertEquals(Arrays.asList("F|Food", "G|Gifts"), rows(categories, R.id.reccategory));
    }

    @Test
    public void anEmptyTitleIsListedWithoutAnInitialAndTheScreenStillOpens() {
        sql("insert into category (title) values ('Food')");
        // The empty title is added on one screen, and a second, freshly opened screen must still
        // load it. Its row has no initial, so texts joins nothing and gives "", which sorts before
        // "F|Food".
        addCategory(openFromDrawer(R.id.nav_category), "");
        assertEquals(Arrays.asList("", "F|Food"), rows(openFromDrawer(R.id.nav_category), R.id.reccategory));
    }

    @Test
    public void renamingShowsTheTitleAndUpdatesThatRow() {
        sql("insert into category (title) values ('Bills'), ('Food')");
        Activity categories = openFromDrawer(R.id.nav_category);
        // Position 1 is Food, since the rows are sorted Bills, Food.
        row(categories, R.id.reccategory, 1).findViewById(R.id.imgmenu).performClick();
        pickPopupItem(0);
        Dialog sheet = latestDialog();
        EditText title = sheet.findViewById(R.id.bottom_edit);
        assertEquals("Food", title.getText().toString());
        title.setText("Groceries");
        sheet.findViewById(R.id.bottom_save).performClick();
        assertEquals("Category updated", toast());
        assertEquals(Arrays.asList("Bills", "Groceries"), column("select title from category order by _id"));
        assertEquals(Arrays.asList("B|Bills", "G|Groceries"), rows(categories, R.id.reccategory));
    }

    @Test
    public void deleteRemovesTheRowFromTableAndList() {
        sql("insert into category (title) values ('Bills'), ('Food'), ('Travel')");
        Activity categories = openFromDrawer(R.id.nav_category);
        row(categories, R.id.reccategory, 1).findViewById(R.id.imgmenu).performClick();
        // Menu position 1 deletes; the middle row goes, and its neighbours stay in both the list
        // and the table.
        pickPopupItem(1);
        assertEquals(Arrays.asList("B|Bills", "T|Travel"), rows(categories, R.id.reccategory));
        assertEquals(Arrays.asList("Bills", "Travel"), column("select title from category order by _id"));
    }
}
