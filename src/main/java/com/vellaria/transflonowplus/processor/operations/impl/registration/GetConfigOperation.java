/*
 * Fetches the server configuration for the user's recipients, prunes each recipient's menu, stores
 * the pruned result and then brings the local user state in line with it. doWork runs strictly in
 * order: fetch and parse, prune menus via the recursive removeInvalidItems, optionally log
 * dashboard dials, save config and behaviors, refresh and cache the user, drop stale remotely
 * registered recipients, upload a pending FCM token, schedule the periodic refresh, select the
 * requested fleet and refresh geofences. A failure in the refresh-and-cache block aborts the run
 * with a storage error code. A failed token upload is only printed, so the run continues.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.ConfigModel;
import com.vellaria.transflonowplus.data.model.configs.ConfigWrapper;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.ConfigHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientIdListModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.data.ProfileCustomization;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.fcm.UploadFCMTokenOperation;
import com.vellaria.transflonowplus.services.config.ConfigJobManager;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel.RefreshGeofenceViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Returns true when every step completes; failures surface as thrown JustThrowable, not as false.
 */
public class GetConfigOperation extends Operation<Boolean> {
    private final UserHelper mUserHelper;
    /**
     * Recipient id to make active after the refresh; the two-argument constructor sets it to null,
     * which setCurrentFleet treats as "leave the active fleet unchanged".
     */
    private final String fleetId;

    public GetConfigOperation(final Context context, final UserHelper iUserHelper, String fleetId) {
        super(context);
        mUserHelper = iUserHelper;
        this.fleetId = fleetId;
    }

    public GetConfigOperation(final Context context, final UserHelper iUserHelper) {
        super(context);
        mUserHelper = iUserHelper;
        this.fleetId = null;
    }

    @Override
    public Boolean doWork() throws JustThrowable {
        final RecipientIdListModel recipientIdList;

        // Without a user helper the request is sent with an empty recipient id list.
        if (mUserHelper != null) {
            recipientIdList = mUserHelper.getRecipientIdList();
        } else {
            recipientIdList = new RecipientIdListModel();
        }

        ScanManager.init(mContext.getApplicationContext());
        String configResponse = TransFloApi.getConfig(mContext, recipientIdList);

        JsonHandler<ConfigWrapper> configWrapperJsonHandler = new JsonHandler<>();
        ConfigModel configModel = configWrapperJsonHandler.fromJsonString(
                configResponse,
                ConfigWrapper.class
        ).getConfig();

        // Each RecipientHelper is built from the freshly fetched recipient config.
        // removeInvalidItems uses it both for the feature-intent check and for the
        // profile-customization lookup.
        for (RecipientConfigModel recipientConfig : configModel.getRecipients()) {
            RecipientHelper helper = new RecipientHelper(recipientConfig.getRecipientId());
            helper.append(recipientConfig);
            recipientConfig.setMenuConfiguration(removeInvalidItems(recipientConfig.getMenuConfiguration(), helper));
        }
        // Diagnostic only: for each recipient that has dashboard options, writes a header line
        // with the recipient id to configRefresh.txt, followed by one line per dial string.
        if(TransFloApp.FileLogger.shouldLog) {
            for (RecipientConfigModel recipientConfig : configModel.getRecipients()) {
                DashboardV2Options options = recipientConfig.getDashboardV2Options();
                if (options != null) {
                    TransFloApp.FileLogger.appendLog("*****" + recipientConfig.getRecipientId() + "*****", "configRefresh.txt");
                    for (String dashboardStr : options.getDials()) {
                        TransFloApp.FileLogger.appendLog(dashboardStr, "configRefresh.txt");
                    }
                }
            }
        }
        // Now, serialize and store the config model that was returned
        String verifiedConfigModel = configWrapperJsonHandler.toJsonString(
                new ConfigWrapper(configModel)
        );
        // What gets saved is the pruned model re-serialized, not the raw response, so the stored
        // menus never contain the removed items.
        ConfigHelper.saveConfig(mContext, verifiedConfigModel);

        // Persist the behaviors delivered with the config
        BehaviorHelper.persistBehaviors(configModel.getBehavior());

        // Runs only after the config and behaviors are saved. Any throwable from these three steps
        // becomes EXTERNAL_STORAGE_ISSUE_ERROR_CODE, which skips the token upload, job scheduling,
        // fleet selection and geofence refresh.
        try {
            Chest.RefreshUserConfig(mContext);
            ProviderHelper.getInstance(mContext).cacheModel(Chest.getUserHelper(mContext));
            ManageRemoteRegisteredRecipients();
        } catch (final Throwable throwable) {
            throwable.printStackTrace();
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        }

        // Uploads only when a token exists and is not yet marked registered. Errors are printed
        // and swallowed so a token failure never fails the config refresh.
        try {
            if (!Chest.RegistrationInfo.isFcmRegisteredToken()
                    && !StringUtils.isEmpty(Chest.RegistrationInfo.getFcmToken())) {
                new UploadFCMTokenOperation(
                        mContext,
                        Chest.RegistrationInfo.getFcmToken()
                ).doWork();
            }
        } catch (final Throwable throwable) {
            throwable.printStackTrace();
        }

        // Schedule the periodic config update job
        ConfigJobManager.getInstance(
                mContext.getApplicationContext()
        ).schedulePeriodicConfigUpdateJob();

        // Placed after the user refresh so the fleet lookup sees the recipients from the new
        // configuration.
        setCurrentFleet(fleetId);

        // Geofences are refreshed only when fine location permission is granted; otherwise that
        // step is skipped silently.
        boolean enabled = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if(enabled) {
            RefreshGeofenceViewModel refreshGeofenceViewModel = new RefreshGeofenceViewModel();
            refreshGeofenceViewModel.refresh();
        }
        return true;
    }

    /**
     * Does nothing when fleetId is null or empty, when there is no user, or when the user has no
     * recipient with that id. Otherwise it stores the recipient's id as the active division and
     * marks that recipient active.
     */
    private void setCurrentFleet(String fleetId) {
        UserHelper userHelper = Chest.getUserHelper(mContext);
        if (!StringUtils.isEmpty(fleetId) && userHelper != null) {
            RecipientHelper recipientHelper = userHelper.getRecipient(fleetId);
            if (recipientHelper != null) {
                Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, recipientHelper.getRecipientId());
                Chest.setRecipientActived(recipientHelper);
            }
        }
    }

    /**
     * Deletes every stored remotely registered recipient that the refreshed user no longer has.
     * Example: stored ids [A, B] with the user holding only A deletes B. The loop is skipped
     * entirely when the list is empty.
     */
    private void ManageRemoteRegisteredRecipients() throws JustThrowable {
        List<String> recipients = ProviderHelper.getInstance(mContext).restoreRecipientsRemoteRegistered();
        if (recipients.size() > 0) {
            for (String recipientId : recipients) {
                if (Chest.getUserHelper(mContext).getRecipient(recipientId) == null) {
                    ProviderHelper.getInstance(mContext).deleteRecipient(recipientId);
                }
            }
        }
    }

    /**
     * Returns a new menu with the original logo flag, title and items, minus items that cannot be
     * launched or are hidden. Submenus of items whose feature class is "Menu" are pruned
     * recursively and written back onto the shared item objects, so the copy sees the pruned
     * submenus.
     */
    private MenuConfigModel removeInvalidItems(MenuConfigModel menu, RecipientHelper helper) {
        List<MenuItemConfigModel> itemsToRemove = new ArrayList<>();

        MenuConfigModel mobileMenu = new MenuConfigModel();
        mobileMenu.setLogoVisible(menu.getLogoVisible());
        mobileMenu.setMenuTitle(menu.getMenuTitle());

        List<String> profileHiddenItems = new ProfileCustomization(helper.getRecipientId()).getHiddenItems();
        // Used as a set: only key presence is checked.
        Map<String, String> hiddenItemsMap = new HashMap<>();
        for (String hidden : profileHiddenItems) {
            hiddenItemsMap.put(hidden, hidden);
        }
        for (MenuItemConfigModel menuItemConfigModel : menu.getItems()) {
            mobileMenu.getItems().add(menuItemConfigModel);
        }
        // A "Menu" item's submenu is pruned before its own intent check, so the item can still be
        // dropped afterwards if it resolves to no intent.
        for (MenuItemConfigModel menuItemConfigModel : menu.getItems()) {
            if (menuItemConfigModel.getFeatureClass().equals("Menu")) {
                MenuConfigModel submenu = removeInvalidItems(menuItemConfigModel.getFeatureAttributes().getMenu(), helper);
                menuItemConfigModel.getFeatureAttributes().setMenu(submenu);
            }
            Intent intent = MobileFeatureFactory.getTFMFeatureIntent(mContext, helper, menuItemConfigModel, "");
            if (intent == null) {
                itemsToRemove.add(menuItemConfigModel);
            } else {
                // Items that resolve to an intent are still removed when their trimmed text is in
                // the profile's hidden list. Example: text " Docs " trims to "Docs", which matches
                // a hidden entry "Docs", so the item is removed.
                String menuText = menuItemConfigModel.getStyleAttributes().getText();
                if (!StringUtils.isEmpty(menuText) && hiddenItemsMap.containsKey(menuText.trim())) {
                    itemsToRemove.add(menuItemConfigModel);
                }
            }
        }

        // Removal is deferred until every item has been checked and applies to the copy, not to
        // the list being iterated.
        for (MenuItemConfigModel menuItemConfigModel : itemsToRemove) {
            mobileMenu.getItems().remove(menuItemConfigModel);
        }

        return mobileMenu;
    }
}
