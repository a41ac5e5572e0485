/*
 * Holds one matched expense, built from its amount and date; the constructor stores nothing.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

public class ExpenseItem {

    public ExpenseItem(double expense, String date) {
    }
}
