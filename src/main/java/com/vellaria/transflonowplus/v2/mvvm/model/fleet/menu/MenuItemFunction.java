/*
 * Holds one menu item's function as values fixed in the constructor and read back through getters.
 * Only the menu field nests another FleetMenu, so functions can form a tree of sub-menus.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu;

/**
 * What a menu item opens: a web page (with the form fields its login fills), a video, a fleet
 * division, filtered lists, a message, or a sub-menu. It is also the JSON form of a notification's
 * action, so the field names are those of the server's feature attributes.
 */
public class MenuItemFunction {
    /**
     * Read by doHtmlLogin; when true, the html fields below name the page's form elements to fill
     * and submit.
     */
    private final boolean login;
    private final String url;
    /**
     * The id of the page element that takes the user name; the password and submit ids follow the
     * same pattern.
     */
    private final String htmlUserElementId;
    private final String htmlPasswordElementId;
    private final String htmlSubmitButtonId;
    /**
     * The values filled into the user and password elements when the login runs.
     */
    private final String htmlUserDefaultValue;
    private final String htmlPasswordDefaultValue;
    /**
     * The id of the form to submit, as opposed to the button id above.
     */
    private final String htmlSubmitFormId;
    private final String youTubeId;
    private final String title;
    private final String division;
    /**
     * The filter fields and selectedMessage carry what a list or message view is opened with; each
     * is null when the function is not that kind.
     */
    private final String filterByNotificationTypeIn;
    private final String filterByLoadStatusIn;
    private final String filterByLoadStateIn;
    private final String selectedMessage;
    private final String googleId;
    /**
     * A nested menu; each level of sub-menu is another MenuItemFunction inside it.
     */
    private final FleetMenu menu;

    /**
     * Takes all seventeen values in field order. Fifteen are Strings, so two arguments swapped by
     * mistake still compile; callers must keep this order.
     */
    public MenuItemFunction(boolean login, String url, String htmlUserElementId, String htmlPasswordElementId,
                            String htmlSubmitButtonId, String htmlUserDefaultValue,
                            String htmlPasswordDefaultValue, String htmlSubmitFormId, String youTubeId,
                            String title, String division, String filterByNotificationTypeIn,
                            String filterByLoadStatusIn, String filterByLoadStateIn,
                            String selectedMessage, String googleId, FleetMenu menu) {
        this.login = login;
        this.url = url;
        this.htmlUserElementId = htmlUserElementId;
        this.htmlPasswordElementId = htmlPasswordElementId;
        this.htmlSubmitButtonId = htmlSubmitButtonId;
        this.htmlUserDefaultValue = htmlUserDefaultValue;
        this.htmlPasswordDefaultValue = htmlPasswordDefaultValue;
        this.htmlSubmitFormId = htmlSubmitFormId;
        this.youTubeId = youTubeId;
        this.title = title;
        this.division = division;
        this.filterByNotificationTypeIn = filterByNotificationTypeIn;
        this.filterByLoadStatusIn = filterByLoadStatusIn;
        this.filterByLoadStateIn = filterByLoadStateIn;
        this.selectedMessage = selectedMessage;
        this.googleId = googleId;
        this.menu = menu;
    }

    public boolean doHtmlLogin() {
        return login;
    }

    public String getUrl() {
        return url;
    }

    public String getHtmlUserElementId() {
        return htmlUserElementId;
    }

    public String getHtmlPasswordElementId() {
        return htmlPasswordElementId;
    }

    public String getHtmlSubmitButtonId() {
        return htmlSubmitButtonId;
    }

    public String getHtmlUserDefaultValue() {
        return htmlUserDefaultValue;
    }

    public String getHtmlPasswordDefaultValue() {
        return htmlPasswordDefaultValue;
    }

    public String getHtmlSubmitFormId() {
        return htmlSubmitFormId;
    }

    public String getYouTubeId() {
        return youTubeId;
    }

    public String getTitle() {
        return title;
    }

    public String getDivision() {
        return division;
    }

    public String getFilterByNotificationTypeIn() {
        return filterByNotificationTypeIn;
    }

    public String getFilterByLoadStatusIn() {
        return filterByLoadStatusIn;
    }

    public String getFilterByLoadStateIn() {
        return filterByLoadStateIn;
    }

    public String getSelectedMessage() {
        return selectedMessage;
    }

    public String getGoogleId() {
        return googleId;
    }

    /**
     * The sub-menu this item opens, or null.
     */
    public FleetMenu getMenu() {
        // Non-null only for a function that opens a sub-menu.
        return menu;
    }
}
