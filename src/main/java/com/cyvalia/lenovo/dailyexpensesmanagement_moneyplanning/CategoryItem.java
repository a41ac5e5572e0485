package com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning;

/**
 * One row of the category table as CategoryAdapter shows it: the title and its first letter.
 */
public class CategoryItem {
    private int id;
    private String letter;
    private String title;

    public CategoryItem(int id, String letter, String title) {
        this.id = id;
        this.letter = letter;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getLetter() {
        return letter;
    }

    public String getTitle() {
        return title;
    }
}
