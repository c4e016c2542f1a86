/*
 * Reads the stored user and active-recipient data held by Chest and turns it into what the
 * dashboard asks for through ChestWrapper: fleet counts, ids and names, the preferred UI mode, the
 * fleet list and overflow-menu entries. Most methods look up the active recipient from Chest on
 * each call, so their results follow whatever setCurrentFleet last stored. Menu methods pick a
 * MenuConfigModel and pass it to convertMenuConfigToOverflowList, which builds the
 * OverflowMenuItem list. The chosen menu is the top level, a submenu chosen by position, or one
 * found by dash tag in the flattened tree. No state is kept here besides the Context.
 */
package com.vellaria.transflonowplus.v2.view.storage.wrappers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.model.menu.main.GridMenuImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuNetImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuResImage;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuSimpleResImage;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.FleetSummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChestWrapperImpl implements ChestWrapper {
    /**
     * Passed to every Chest lookup that needs it and to MobileFeatureFactory when building feature
     * intents.
     */
    private final Context context;

    public ChestWrapperImpl(Context context) {
        this.context = context;
    }

    @Override
    public int getRegisteredFleetCount() {
        // Each stored recipient counts as one registered fleet.
        return Chest.getUserHelper(context).getRecipients().size();
    }

    @Override
    public String getCurrentFleetId() {
        return Chest.getRecipientActived(context).getRecipientId();
    }

    @Override
    public String getCurrentFleetName() {
        return Chest.getRecipientActived(context).getRecipientName();
    }

    @Override
    public FleetSummary getCurrentFleetSummary() {
        // Only the logo URL and the name of the active recipient go into the summary.
        RecipientHelper recipient = Chest.getRecipientActived(context);

        return new FleetSummary(
                recipient.getLogoUrl(),
                recipient.getRecipientName()
        );
    }

    @Override
    public int getFleetPreferredUIMode() {
        // With no active recipient the classic mode 1 is returned; otherwise the recipient is
        // fetched again and its dashboard options decide.
        if (Chest.getRecipientActived(context) == null) {
            return 1;
        } else {
            RecipientHelper recipient = Chest.getRecipientActived(context);
            return getModeFromDashboardConfig(recipient.getDashboardV2Options());
        }
    }

    @Override
    public int getRegFleetPreferredUIMode() {
        // Uses the recipient held during registration rather than the active one, and needs no
        // Context.
        RecipientHelper recipient = Chest.getRegistrationRecipient();
        return (recipient == null) ? 1 : getModeFromDashboardConfig(recipient.getDashboardV2Options());
    }

    /** Maps the dashboard mode to a UI mode: Classic, missing or empty gives 1, Modern gives 2, anything else 3. */
    private int getModeFromDashboardConfig(DashboardV2Options options) {
        // Missing options also store modernMode as false; the blank-mode and matched branches
        // below leave that stored value untouched.
        if (options == null) {
            Chest.putBoolean("modernMode", false);
            return 1;
        } else {
            String rawMode = options.getMode();
            // A blank or whitespace-only mode counts as Classic.
            if (rawMode == null || rawMode.trim().isEmpty()) {
                return 1;
            }

            // Matching is exact and case-sensitive on the untrimmed string, so " Modern" or
            // "modern" fall to the default and give 3.
            switch (rawMode) {
                case "Classic":
                    return 1;
                case "Modern":
                    return 2;
                case "User":
                default:
                    return 3;
            }
        }
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(int menuItemPosition) {
        RecipientHelper recipient = Chest.getRecipientActived(context);
        // Position 0 means the top-level menu; any other value selects a submenu by its index, as
        // createOverflowMenuList explains.
        MenuConfigModel menuConfig = recipient.getMenuConfiguration();
        return createOverflowMenuList(menuConfig, menuItemPosition);
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(String dashTag) {
        RecipientHelper recipient = Chest.getRecipientActived(context);

        MenuConfigModel menuConfig = recipient.getMenuConfiguration();
        // Searching the flattened tree finds dash tags at any depth, not just among the top-level
        // items.
        List<MenuItemConfigModel> items = flattenMenuItems(menuConfig.getItems());

        for (MenuItemConfigModel item : items) {
            if ((item.getFeatureAttributes() != null) && (item.getFeatureAttributes().getMenu() != null)) {
                // Only items that own a submenu can match; the tag comparison ignores case and the
                // first match in pre-order wins.
                if (item.getDashTag().equalsIgnoreCase(dashTag)) {
                    return convertMenuConfigToOverflowList(item.getFeatureAttributes().getMenu());
                }
            }
        }

        // With no matching tag the whole top-level menu is returned.
        return convertMenuConfigToOverflowList(menuConfig);
    }

    /** Gira la @menuItems lista completa a todos los niveles inferiores. ideal para los dashtags.**/
    private List<MenuItemConfigModel> flattenMenuItems(List<MenuItemConfigModel> menuItems) {
        List<MenuItemConfigModel> flattenList = new ArrayList<>();

        for (MenuItemConfigModel item : menuItems) {
            // Each parent is added before its descendants, giving depth-first pre-order: for A
            // with children A1 and A2, then B, the result is A, A1, A2, B.
            flattenList.add(item);

            if ((item.getFeatureAttributes() != null) && (item.getFeatureAttributes().getMenu() != null)) {
                // Empty submenus add nothing, so the recursion stops at items without children.
                if (item.getFeatureAttributes().getMenu().getItems().size() > 0) {
                    List<MenuItemConfigModel> appendItems = flattenMenuItems(item.getFeatureAttributes().getMenu().getItems());
                    flattenList.addAll(appendItems);
                }
            }
        }

        return flattenList;
    }

    @Override
    public MenuConfigModel getConfigModel() {
        RecipientHelper recipient = Chest.getRecipientActived(context);
        return recipient.getMenuConfiguration();
    }

    @Override
    public RecipientHelper getRecipient() {
        // May be null when no fleet is active; getFleetPreferredUIMode checks for that case.
        return Chest.getRecipientActived(context);
    }

    @Override
    public List<FleetInfo> getFleets() {
        // No stored user or no recipient list yields an empty list rather than null.
        if (Chest.getUserHelper(context) == null) {
            return new ArrayList<>();
        }

        if (Chest.getUserHelper(context).getRecipients() == null) {
            return new ArrayList<>();
        }

        List<FleetInfo> fleets = new ArrayList<>();
        // Read once before the loop; with no active recipient every FleetInfo is marked as not
        // current.
        RecipientHelper current = Chest.getRecipientActived(context);

        for (RecipientHelper recipient: Chest.getUserHelper(context).getRecipients()) {
            // The last argument flags the entry whose id equals the active recipient's id.
            FleetInfo fleetInfo = new FleetInfo(
                    recipient.getRecipientId(),
                    recipient.getRecipientName(),
                    recipient.getLogoUrl(),
                    recipient.isPerformRegistrationValidationEnabled(),
                    current != null && current.getRecipientId().equals(recipient.getRecipientId())
            );

            fleetInfo.setLogoUrl(recipient.getLogoUrl());
            fleetInfo.setPerformValidation(recipient.isPerformRegistrationValidationEnabled());

            fleets.add(fleetInfo);
        }

        return fleets;
    }

    @Override
    public void setCurrentFleet(FleetInfo fleet) {
        if (Chest.getUserHelper(context) == null) {
            return;
        }

        RecipientHelper recipient = null;

        // Matches by recipient id with equals; the first recipient with that id is used.
        for (RecipientHelper r: Chest.getUserHelper(context).getRecipients()) {
            if (r.getRecipientId().equals(fleet.getFleetId())) {
                recipient = r;
                break;
            }
        }

        // An unknown fleet id leaves the stored active fleet unchanged.
        if (recipient == null) {
            return;
        }

        // Stores the new division id, drops the driver-validity flag stored for the active
        // division so no value from the previous fleet remains, then makes the recipient active.
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, recipient.getRecipientId());
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
        Chest.setRecipientActived(recipient);
    }

    @Override
    public boolean hasCopilotOnAnyFleet() {
        // Without a stored user there are no fleets to check.
        if (Chest.getUserHelper(context) == null) {
            return false;
        }

        return Chest.getUserHelper(context).isThereAnyRecipientsWithALK();
    }

    /**
     * Picks which menu to convert: position 0 is the whole top-level menu, while a positive value
     * is read as the index of a top-level item whose submenu is shown.
     */
    private List<OverflowMenuItem> createOverflowMenuList(MenuConfigModel menuConfigModel, int menuItemPosition) {
        // the top-level menu passedin
        if (menuItemPosition == 0) {
            return convertMenuConfigToOverflowList(menuConfigModel);
        } else {
            // Out-of-range positions give an empty list instead of an exception.
            if (menuItemPosition >= menuConfigModel.getItems().size()) {
                return new ArrayList<>();
            }
            MenuItemConfigModel config = menuConfigModel.getItems().get(menuItemPosition);

            // sanity check
            if (!config.getFeatureClass().equals("Menu")) {
                // Items whose feature class is not Menu have no submenu to show, so an empty list
                // results.
                return new ArrayList<>();
            }

            MenuConfigModel submenuConfigModel = config.getFeatureAttributes().getMenu();
            return convertMenuConfigToOverflowList(submenuConfigModel);
        }
    }

    /**
     * Builds one OverflowMenuItem per menu item that resolves to a feature intent. Each carries
     * its dashboard membership, tint, Drivewyze login state, image and original position.
     */
    private List<OverflowMenuItem> convertMenuConfigToOverflowList(MenuConfigModel menuConfigModel) {
        // A null menu, such as a missing submenu, gives an empty list.
        if (menuConfigModel == null) {
            return new ArrayList<>();
        }

        ArrayList<OverflowMenuItem> overflowMenuItems = new ArrayList<>();
        HashSet<String> tiles = new HashSet<>();

        // Dashboard tiles are the union of dial tags and main-menu options ("home_" + tag). An item
        // counts as on the dashboard if its dashTag is a dial or "home_" + dashTag a main-menu option.
        DashboardV2Options dashWidgets = Chest.getRecipientActived(context).getDashboardV2Options();

        // Without dashboard options the tile set stays empty and no item is marked as on the
        // dashboard.
        if (dashWidgets != null) {
            tiles.addAll(dashWidgets.getDials());
            tiles.addAll(dashWidgets.getMainMenu());
        }

        int position = -1; // positions count every item in the menu, including skipped ones

        for (MenuItemConfigModel menuItem : menuConfigModel.getItems()) {
            MenuItemStyleAttributeModel styleAttributes = menuItem.getStyleAttributes();
            position++; // pre-increment

            // items without a feature intent are skipped
            Intent intent = MobileFeatureFactory.getTFMFeatureIntent(this.context, Chest.getRecipientActived(context), menuItem, menuItem.getStyleAttributes().getText());

            if (intent == null) {
                continue;
            }

            boolean isOnDashboard = tiles.contains(menuItem.getDashTag()) || tiles.contains("home_" + menuItem.getDashTag());
            // Tint follows the style's noTint flag unless overridden for video items below.
            boolean needsTint = !styleAttributes.noTint();

            // Video and YouTubeVideo items are never tinted, whatever noTint says.
            if (menuItem.getFeatureClass().equals("Video") ||
                    (menuItem.getFeatureClass().equals("YouTubeVideo"))) {
                needsTint = false;
            }

            // Drivewyze requires a runtime login check
            boolean isLoggedIntoDrivewyze = false;
            if (menuItem.getFeatureClass().equals("DrivewyzeSDK")) {
                isLoggedIntoDrivewyze = Chest.DriveWyze.isLoggedIn();
            }

            // Image source precedence: icon URL, then icon template as a bundled resource, then
            // thumbnail URL, then a net image with no URL that shows only the placeholder.
            GridMenuImage image;
            if (!TextUtils.isEmpty(styleAttributes.getIconUrl())) {
                image = createNetImage(menuItem.getStyleAttributes().getIconUrl(), menuItem.getStyleClass());
            } else if (!TextUtils.isEmpty(styleAttributes.getIconTemplate())) {
                // TransfloOnDemand icons use the simple resource image type; other template icons
                // use OverflowMenuResImage.
                if(menuItem.getFeatureClass().equalsIgnoreCase("TransfloOnDemand"))
                    image = new OverflowMenuSimpleResImage(MenuItemHelper.getIconResourceByIconTemplate(styleAttributes.getIconTemplate()));
                else
                    image = new OverflowMenuResImage(MenuItemHelper.getIconResourceByIconTemplate(styleAttributes.getIconTemplate()));
            } else if (!TextUtils.isEmpty(styleAttributes.getThumbnailUrl())) {
                image = createNetImage(styleAttributes.getThumbnailUrl(), menuItem.getStyleClass());
            } else {
                image = createNetImage(null, menuItem.getStyleClass());
            }

            // The stored position is the item's index in the source menu, so for items [A without
            // intent, B], B gets position 1.
            OverflowMenuItem overflowMenuItem = new OverflowMenuItem(
                    menuItem.getStyleAttributes().getText(),
                    menuItem.getFeatureClass(),
                    needsTint,
                    isLoggedIntoDrivewyze,
                    isOnDashboard,
                    position,
                    image,
                    intent,
                    menuItem.getDashTag()
            );

            overflowMenuItems.add(overflowMenuItem);
        }
        return overflowMenuItems;
    }

    /**
     * Comparing from the literal side keeps a null style class on the default placeholder.
     */
    private int getPlaceHolderResId(String styleClass) {

        // default placeholder
        int resId = R.drawable.ic_home_deals;

        if ("VideoAndText".equals(styleClass)) {
            resId = R.drawable.ic_video;
        }

        return resId;
    }

    /**
     * Pairs the URL, which may be null, with the placeholder chosen from the style class.
     */
    private OverflowMenuNetImage createNetImage(String url, String styleClass) {
        return new OverflowMenuNetImage(url, getPlaceHolderResId(styleClass));
    }
}
