package com.vellaria.transflonowplus.data.model.ondemand;


/**
 * A batch of documents the fleet made available on demand: its confirmation number, title, pages,
 * when it was added and the days until it expires.
 */
public class TODBatchModel {
    private String confirmationNumber;
    private String title;
    private int numberOfPages;
    private String insertedDateTime;
    private int daysToExpiration;

    public TODBatchModel() {
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public String getInsertedDateTime() {
        return insertedDateTime;
    }

    public int getDaysToExpiration() {
        return daysToExpiration;
    }

}
