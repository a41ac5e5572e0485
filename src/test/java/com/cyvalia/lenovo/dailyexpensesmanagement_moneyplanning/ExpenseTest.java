/*
 * Works the add, edit and delete paths of an expense through the dashboard list, the form and the
 * row popup, then checks both the shown rows and the expense table. Each list row is read as
 * title|category|date|Rs. amount, and the form's rules are checked through the error text on each
 * field. Helpers open the add or edit form, fill its text fields and pick a spinner category by
 * its text. The date field is set directly wherever the picker itself is not under test.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Adding, viewing, editing and deleting an expense, and the form's rules.
 */
public class ExpenseTest extends AppTest {

    static Activity openAddScreen(ExpenseContainer dashboard) {
        dashboard.findViewById(R.id.btnaddexpense).performClick();
        return follow(dashboard);
    }

    static void fill(Activity form, String title, String detail, String amount) {
        ((EditText) form.findViewById(R.id.txttitle)).setText(title);
        ((EditText) form.findViewById(R.id.txtdetail)).setText(detail);
        ((EditText) form.findViewById(R.id.txtamount)).setText(amount);
    }

    static void pickCategory(Activity form, String category) {
        Spinner spinner = form.findViewById(R.id.spncategory);
        // Every position is compared, so a category listed twice ends on its last position, and
        // one that is missing leaves the selection unchanged.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(category)) spinner.setSelection(i);
        }
        waitFor(Duration.ZERO);
    }

    static String field(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the field carries no error, so a field that passed compares as null
     * instead of failing on toString.
     */
    static String error(Activity form, int id) {
        CharSequence error = ((EditText) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void anExpenseIsSavedWithItsPickedDateAndCategoryAndListed() {
        ExpenseContainer dashboard = openDashboard();
        Activity form = openAddScreen(dashboard);
        assertEquals("Add Expense", title(form));
        Spinner spinner = form.findViewById(R.id.spncategory);
        assertEquals(Arrays.asList("Bills", "Education", "Entertainment", "Food", "Health", "Other", "Shopping", "Travel"),
                Arrays.asList(spinner.getItemAtPosition(0), spinner.getItemAtPosition(1), spinner.getItemAtPosition(2),
                        spinner.getItemAtPosition(3), spinner.getItemAtPosition(4), spinner.getItemAtPosition(5),
                        spinner.getItemAtPosition(6), spinner.getItemAtPosition(7)));
        // The apostrophe in the title checks that a quote is stored and listed intact.
        fill(form, "Kid's lunch", "School canteen", "45.5");
        form.findViewById(R.id.btnselectdate).performClick();
        DatePickerDialog picker = (DatePickerDialog) latestDialog();
        // The month is zero-based in updateDate, so 2 is March and the field shows 05/03/2024 in
        // dd/MM/yyyy.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(Duration.ZERO);
        assertEquals("05/03/2024", field(form, R.id.txtexpdate));
        pickCategory(form, "Food");
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("Expense added", toast());
        assertTrue(form.isFinishing());
        Activity next = follow(form);
        assertEquals(Collections.singletonList("Kid's lunch|Food|05/03/2024|Rs. 45.5"), rows(next, R.id.recexpense));
        // The list does not show the detail, so it is read back from the table.
        assertEquals(Collections.singletonList("School canteen"), column("select detail from expense"));
    }

    @Test
    public void theCategoriesAreSeededOnlyOnce() {
        ExpenseContainer dashboard = openDashboard();
        openAddScreen(dashboard);
        openAddScreen(dashboard);
        // Opening the add screen twice must still leave exactly eight category rows, one for each
        // spinner entry.
        assertEquals(8, column("select title from category").size());
    }

    @Test
    public void blankFieldsAndAnAmountThatIsNotANumberAboveZeroAreRefused() {
        Activity form = openAddScreen(openDashboard());
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("Enter the expense name", error(form, R.id.txttitle));
        assertEquals("Enter the details", error(form, R.id.txtdetail));
        assertEquals("Enter the amount", error(form, R.id.txtamount));
        assertEquals("Pick the date", error(form, R.id.txtexpdate));
        // With every other field valid, zero, a negative and a lone dot each get the same message,
        // so text that is not a number is refused like a value at or below zero.
        for (String amount : new String[] {"0", "-3", "."}) {
            fill(form, "Tea", "Cup", amount);
            ((EditText) form.findViewById(R.id.txtexpdate)).setText("01/01/2024");
            form.findViewById(R.id.btnadd).performClick();
            assertEquals("The amount must be more than 0", error(form, R.id.txtamount));
        }
        // No screen is started and the table stays empty after every refusal.
        assertNull(follow(form));
        assertEquals(Collections.emptyList(), column("select title from expense"));
    }

    @Test
    public void aFailedInsertSaysSoAndKeepsTheForm() {
        Activity form = openAddScreen(openDashboard());
        // Dropping the table after the form has opened makes the insert fail, and the form must
        // stay open with its text kept.
        sql("drop table expense");
        fill(form, "Tea", "Cup", "4");
        ((EditText) form.findViewById(R.id.txtexpdate)).setText("01/01/2024");
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("Something Went Wrong", toast());
        assertEquals("Tea", field(form, R.id.txttitle));
        assertNull(follow(form));
    }

    @Test
    public void aRowOpensItsDetails() {
        insertExpense("Cinema", 250, "12/01/2024", "Entertainment");
        ExpenseContainer dashboard = openDashboard();
        row(dashboard, R.id.recexpense, 0).performClick();
        Activity detail = follow(dashboard);
        assertEquals("Expense Details", title(detail));
        assertEquals("Cinema|Entertainment|Cinema detail|12/01/2024|Rs. 250.0", texts(detail.findViewById(R.id.background_layout)));
    }

    static Activity openEditScreen(ExpenseContainer dashboard, int position) {
        // Popup item 0 opens the edit form; item 1, used in the delete test, removes the row.
        row(dashboard, R.id.recexpense, position).findViewById(R.id.imgmenu).performClick();
        pickPopupItem(0);
        return follow(dashboard);
    }

    @Test
    public void editingFillsTheFormAndSavesTheChanges() {
        // The edit form is reached without the add screen, so the categories it has to show and
        // select are put in the table first.
        sql("insert into category (title) values ('Bills'), ('Food'), ('Travel')");
        insertExpense("Taxi", 30, "02/02/2024", "Travel");
        insertExpense("Milk", 2, "03/02/2024", "Food");
        ExpenseContainer dashboard = openDashboard();
        // Position 1 is Taxi because the list shows Milk first, as the final assertion also shows.
        Activity form = openEditScreen(dashboard, 1);
        assertEquals("Update Expense", title(form));
        // The form fills in the amount as a decimal, so 30 reads as 30.0.
        assertEquals(Arrays.asList("Taxi", "Taxi detail", "30.0", "02/02/2024"), Arrays.asList(field(form, R.id.txttitle),
                field(form, R.id.txtdetail), field(form, R.id.txtamount), field(form, R.id.txtexpdate)));
        assertEquals("Travel", ((Spinner) form.findViewById(R.id.spncategory)).getSelectedItem());
        ((EditText) form.findViewById(R.id.txttitle)).setText("Cab");
        pickCategory(form, "Bills");
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("Expense updated", toast());
        assertTrue(form.isFinishing());
        // The updated row keeps its place after Milk and takes the new title and category, with
        // its date and amount unchanged.
        assertEquals(Arrays.asList("Milk|Food|03/02/2024|Rs. 2.0", "Cab|Bills|02/02/2024|Rs. 30.0"),
                rows(follow(form), R.id.recexpense));
    }

    @Test
    public void editingRefusesBlankFieldsAndAnAmountThatIsNotANumber() {
        insertExpense("Taxi", 30, "02/02/2024", "Travel");
        Activity form = openEditScreen(openDashboard(), 0);
        // A title of a single space counts as blank, just like the empty fields.
        fill(form, " ", "", "");
        ((EditText) form.findViewById(R.id.txtexpdate)).setText("");
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("Enter the expense name", error(form, R.id.txttitle));
        assertEquals("Enter the details", error(form, R.id.txtdetail));
        assertEquals("Enter the amount", error(form, R.id.txtamount));
        assertEquals("Pick the date", error(form, R.id.txtexpdate));
        fill(form, "Taxi", "Airport", ".");
        ((EditText) form.findViewById(R.id.txtexpdate)).setText("02/02/2024");
        form.findViewById(R.id.btnadd).performClick();
        assertEquals("The amount must be more than 0", error(form, R.id.txtamount));
        // Nothing is started, and the table still holds only the original Taxi row.
        assertNull(follow(form));
        assertEquals(Collections.singletonList("Taxi"), column("select title from expense"));
    }

    @Test
    public void deleteRemovesTheRowFromTableAndList() {
        insertExpense("Taxi", 30, "02/02/2024", "Travel");
        insertExpense("Milk", 2, "03/02/2024", "Food");
        ExpenseContainer dashboard = openDashboard();
        row(dashboard, R.id.recexpense, 0).findViewById(R.id.imgmenu).performClick();
        // Row 0 is Milk; deleting it updates the list on the same dashboard, without a restart,
        // and removes the row from the table.
        pickPopupItem(1);
        List<String> rows = rows(dashboard, R.id.recexpense);
        assertEquals(Collections.singletonList("Taxi|Travel|02/02/2024|Rs. 30.0"), rows);
        assertEquals(Collections.singletonList("Taxi"), column("select title from expense"));
    }
}
