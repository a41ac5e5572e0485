/*
 * Keeps typed references to the views of expense_detail, each found once by id when the binding is
 * built over an already inflated root. The dirty flag is the only state. The constructor sets it
 * through invalidateAll, and requestRebind schedules executeBindings, which clears it.
 * hasPendingBindings reports the flag between those two steps. Every read and write of the flag
 * synchronizes on the binding, so all threads see the same value.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.R;

/**
 * Binding of layout/expense_detail, written by hand in the form the data-binding compiler gives it:
 * one field for each view with an id, and no variables.
 */
public class ExpenseDetailBinding extends ViewDataBinding {
    public final LinearLayout backgroundLayout;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public final LinearLayout fifthRow;
    public final TextView titleText;
    public final TextView categoryText;
    public final TextView detailText;
    public final TextView dateText;
    public final TextView amountText;
    private boolean dirty;

    public ExpenseDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Zero, because the layout observes no fields and has no local field ids for
        // onFieldChange.
        super(bindingComponent, root, 0);
        // The root view itself is the background LinearLayout, so this cast fails if the layout's
        // root changes type.
        backgroundLayout = (LinearLayout) root;
        firstRow = root.findViewById(R.id.first_row);
        secondRow = root.findViewById(R.id.second_row);
        thirdRow = root.findViewById(R.id.third_row);
        fourthRow = root.findViewById(R.id.fourth_row);
        fifthRow = root.findViewById(R.id.fifth_row);
        titleText = root.findViewById(R.id.title_text);
        categoryText = root.findViewById(R.id.category_text);
        detailText = root.findViewById(R.id.detail_text);
        dateText = root.findViewById(R.id.date_text);
        amountText = root.findViewById(R.id.amount_text);
        // Stores this binding on the root view, so the data-binding library can find it again from
        // that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The layout binds no expressions: the screen sets the texts itself.
        synchronized (this) {
            dirty = false;
        }
    }
}
