/*
 * Holds one expense row with no setters: the constructor takes every value the dashboard shows,
 * and ExpenseAdapter reads them back through the getters when it binds a row.
 */
package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

/**
 * One row of the expense table as the dashboard lists it.
 */
public class Expense {
    /**
     * The row's _id; ExpenseAdapter puts it in the "expenseid" extra and deletes the table row by
     * it.
     */
    private int id;
    private double amount;
    private String title;
    private String expDate;
    private String categoryTitle;

    public Expense(int id, double amount, String title, String expDate, String categoryTitle) {
        this.id = id;
        this.amount = amount;
        this.title = title;
        this.expDate = expDate;
        this.categoryTitle = categoryTitle;
    }

    public int getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }
}
