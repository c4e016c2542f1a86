/*
 * Holds one recipient's profile menu settings: which menu items to hide and which item labels to
 * rename. The constructor reads three comma-separated strings stored under keys built from the
 * recipient id plus a key constant. It turns them into a hidden-item list and a rename map. The
 * static persistProfileCustomization writes or deletes those same stored strings from a recipient
 * validation response. Storage is read only at construction, so an instance built before
 * persisting keeps the old settings.
 */
package com.vellaria.transflonowplus.flavors.roehl.data;

import android.text.TextUtils;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfileCustomization {

    /**
     * Each stored key is the recipient id followed by one of these suffixes, e.g. recipient "R7"
     * keeps its hide list under "R7menuItemToHideList".
     */
    public final static String PROFILE_MENU_ITEM_TO_REPLACE_KEY = "menuItemToReplaceList";
    public final static String PROFILE_MENU_ITEM_REPLACE_BY_KEY = "menuItemReplaceByList";
    public final static String PROFILE_MENU_ITEM_TO_HIDE_KEY = "menuItemToHideList";

    private final String recipientId;
    /**
     * Starts as an empty list and is replaced only when a non-empty hide list is stored, so it is
     * never null.
     */
    private List<String> hiddenItems;
    /**
     * Maps a trimmed original label to its trimmed replacement; stays empty unless both rename
     * lists are stored with equal lengths.
     */
    private final HashMap<String, String> labelCustomization;

    /**
     * Create new instance of profile customization based on consigners/recipients
     * @param recipientId - prefix of the stored customization keys
     */
    public ProfileCustomization(final String recipientId){
        this.recipientId = recipientId;
        this.hiddenItems = new ArrayList<>();
        this.labelCustomization = new HashMap<>();

        InitCustomization();
    }

    /**
     * Initialize menu items visibility configuration
     */
    private void InitCustomization() {
        // A missing key yields the empty default, which leaves the empty list in place.
        final String hiddenItems = Chest.getString(recipientId + PROFILE_MENU_ITEM_TO_HIDE_KEY, "");
        if (!TextUtils.isEmpty(hiddenItems)) {
            this.hiddenItems = StringUtils.transformCommaSeparatedStringToList(hiddenItems);
        }

        InitItemsCustomization();
    }

    /**
     * Initialize menu items renaming configuration
     * it require to have both lists to apply noticeable changes
     * recipient with both lists of different length will be treated not-applicable
     */
    private void InitItemsCustomization() {
        final String menuItemsToReplaceListStr = Chest.getString(recipientId + PROFILE_MENU_ITEM_TO_REPLACE_KEY, "");
        final String menuItemsToReplaceByListStr = Chest.getString(recipientId + PROFILE_MENU_ITEM_REPLACE_BY_KEY, "");

        // Renaming needs both lists; if either one is missing, nothing is renamed.
        if(TextUtils.isEmpty(menuItemsToReplaceListStr) || TextUtils.isEmpty(menuItemsToReplaceByListStr)){
            return;
        }

        final List<String> menuItemsToReplace = StringUtils.transformCommaSeparatedStringToList(menuItemsToReplaceListStr);
        final List<String> menuItemsToReplaceBy = StringUtils.transformCommaSeparatedStringToList(menuItemsToReplaceByListStr);

        // Pairs are matched by position, so lists of different length would misalign labels; the
        // whole rename set is dropped instead.
        if(menuItemsToReplace.size() != menuItemsToReplaceBy.size()){
            return;
        }

        // Example: "Loads, Docs" and "Trips, Papers" give {Loads→Trips, Docs→Papers}; a label
        // listed twice keeps its last replacement.
        for(int i=0; i < menuItemsToReplace.size(); i++){
            labelCustomization.put(menuItemsToReplace.get(i).trim(), menuItemsToReplaceBy.get(i).trim());
        }
    }

    /**
     * Static support action to recreate the lists (if provided by backend) and persist them to data storage
     * @param validationResponseModel - Successful recipient validation result object
     */
    public static void persistProfileCustomization(RecipientValidationResponseModel validationResponseModel){

        final String instanceUUID = validationResponseModel.getRecipientId();
        // Without a recipient id no keys can be built, so storage is left untouched.
        if(TextUtils.isEmpty(instanceUUID)){
            return;
        }

        // clear storage to avoid profile inconsistency
        if(validationResponseModel.getData() == null || validationResponseModel.getData().isEmpty()){
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_TO_REPLACE_KEY);
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_REPLACE_BY_KEY);
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_TO_HIDE_KEY);

            return;
        }

        // Each list is written or deleted on its own, so a response that drops one list clears it
        // while the others are kept or updated.
        final String menuItemsToReplaceListStr = validationResponseModel.getMenuItemToReplace();
        if(!TextUtils.isEmpty(menuItemsToReplaceListStr)){
            Chest.putString(instanceUUID + PROFILE_MENU_ITEM_TO_REPLACE_KEY, menuItemsToReplaceListStr);
        } else {
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_TO_REPLACE_KEY);
        }

        final String menuItemsToReplaceByListStr = validationResponseModel.getMenuItemReplaceBy();
        if(!TextUtils.isEmpty(menuItemsToReplaceByListStr)) {
            Chest.putString(instanceUUID + PROFILE_MENU_ITEM_REPLACE_BY_KEY, menuItemsToReplaceByListStr);
        } else {
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_REPLACE_BY_KEY);
        }

        final String hiddenItemsListStr = validationResponseModel.getMenuItemToHide();
        if(!TextUtils.isEmpty(hiddenItemsListStr)) {
            Chest.putString(instanceUUID + PROFILE_MENU_ITEM_TO_HIDE_KEY, hiddenItemsListStr);
        } else {
            Chest.delete(instanceUUID + PROFILE_MENU_ITEM_TO_HIDE_KEY);
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made by a caller affect this instance.
     */
    public HashMap<String, String> getLabelCustomization() {
        return labelCustomization;
    }

    public List<String> getHiddenItems() {
        return hiddenItems;
    }

    public String getRecipientId() {
        return recipientId;
    }
}
