/*
 * Turns a configured menu feature into the Android Intent that opens it, or returns null when the
 * feature cannot be opened. The two public getTFMFeatureIntent overloads switch on the feature's
 * class string and hand off to one private builder per class. The overload without a recipient
 * accepts fewer classes, and its link builder falls back to the recipient stored in Chest.
 * Recipient-bound builders check the recipient's feature flags first and return null when a flag
 * is off, so a disabled feature yields no intent rather than an error. For any non-null intent,
 * the dispatcher then stamps the feature class and title onto it as extras.
 */
package com.vellaria.transflonowplus.util.features;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.youtube.player.YouTubeIntents;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureAttributeModel;
import com.vellaria.transflonowplus.data.model.configs.features.MobileFeatureModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.web.WebTarget;
import com.vellaria.transflonowplus.eld.geotab.ui.GTWebActivity;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.home.SubMenuActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.activities.web.WebViewActivity;
import com.vellaria.transflonowplus.ui.gross.drivewyze.launch.DWLaunchSplit;
import com.vellaria.transflonowplus.ui.gross.integration.fuel.FuelNetworkSplit;
import com.vellaria.transflonowplus.ui.gross.integration.settlements.SettlementsSplit;
import com.vellaria.transflonowplus.ui.gross.integration.truckstop.TruckStopSplit;
import com.vellaria.transflonowplus.ui.gross.loads.list.LoadListSplit;
import com.vellaria.transflonowplus.ui.gross.loads.scanlist.LoadScanSplit;
import com.vellaria.transflonowplus.ui.gross.loads.states.LoadStateSplit;
import com.vellaria.transflonowplus.ui.gross.notifications.list.NotificationListSplit;
import com.vellaria.transflonowplus.ui.gross.tod.list.TODListSplit;
import com.vellaria.transflonowplus.ui.gross.weather.WeatherSplit;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.IntentUtil;
import com.vellaria.transflonowplus.util.LinkUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.mvvm.view.route.ProfileRoute;

public class MobileFeatureFactory {

    /**
     * Keys under which both dispatchers store the feature class and the menu title on every
     * non-null intent they return. The opened screen can read them back with these constants.
     */
    public static final String MENU_FUNCTION_CLASS_EXTRA = "menu_function_class_extra";
    public static final String MENU_TITLE_EXTRA = "menu_title_extra";

    /**
     * getLinkIntent treats a URL as a PDF when this query parameter equals PDF_TYPE, ignoring
     * case. For example, "...?tmfptype=PDF" is treated as a PDF.
     */
    public static final String PDF_QUERY_PARAM = "tmfptype";
    public static final String PDF_TYPE = "pdf";

    /**
     * Builds the intent for a feature without a recipient.
     * @param context Application context.
     * @param item FeatureModel
     * @param title Title of the Feature
     * @return Intent with the intent of the feature to do.
     */
    public static Intent getTFMFeatureIntent(Context context, MobileFeatureModel item, String title){
        // Stays null for any feature class not listed below, including recipient-only classes such
        // as "Scan" or "Loads", so the caller receives null. A null feature class makes the String
        // switch throw NullPointerException. "FindTransfloExpress" is handled only in this
        // overload.
        Intent intent = null;
        switch (item.getFeatureClass()){
            case "Link":
                // A null recipient is passed on purpose, so getLinkIntent fills it in from Chest.
                intent = getLinkIntent(context, null, item.getFeatureAttributes(), title);
                break;
            case "Notifications":
                // With a null recipient, getNotificationIntent returns the bare notification list
                // intent with no fleet or title filter extras.
                intent = getNotificationIntent(context, null, item.getFeatureAttributes(), title);
                break;
            case "Video":
                intent = getVideoIntent(item.getFeatureAttributes());
                break;
            case "YouTubeVideo":
                intent = getYoutubeVideoIntent(context, item.getFeatureAttributes());
                break;
            case "AppLink":
                intent = getAppLinkIntent(context, item.getFeatureAttributes());
                break;
            case "LovesConnectAppLink":
                intent = getLovesLinkIntent(context, item.getFeatureAttributes());
                break;
            case "FindTransfloExpress":
                intent = getTFMTruckStops(context);
                break;
            case "Menu":
                intent = getSubMenuIntent(context, item.getFeatureAttributes(), title);
                break;
            case "Settings":
                intent = getTFMSettings(context);
                break;
        }

        // Only the extras are added here. A null intent from a builder whose feature flag is off
        // passes through unchanged.
        if(intent != null){
            intent.putExtra(MENU_FUNCTION_CLASS_EXTRA, item.getFeatureClass());
            intent.putExtra(MENU_TITLE_EXTRA, title);
        }

        return intent;
    }

    /**
     * Builds the intent for a feature of the given recipient.
     * @param context Application context.
     * @param activeRecipient The recipient the feature belongs to.
     * @param item FeatureModel
     * @param title Title of the Feature
     * @return Intent with the intent of the feature to do.
     */
    public static Intent getTFMFeatureIntent(Context context,RecipientHelper activeRecipient, MobileFeatureModel item, String title){
        // Stays null for unknown feature classes, and for any class whose builder finds the
        // recipient's feature flag off or its required data missing.
        Intent intent = null;
        switch (item.getFeatureClass()){
            case "Link":
                intent = getLinkIntent(context, activeRecipient, item.getFeatureAttributes(), title);
                break;
            case "Scan":
                intent = getTFMScan(context, activeRecipient);
                break;
            case "Loads":
                intent = getTFMLoad(context, activeRecipient, item.getFeatureAttributes(), title, false);
                break;
            case "LoadsScan":
                intent = getTFMLoad(context, activeRecipient, item.getFeatureAttributes(), title, true);
                break;
            case "Accidents":
                intent = getTFMAccident(context, activeRecipient);
                break;
            case "Claims":
                intent = getTFMClaim(context, activeRecipient);
                break;
            case "PhotoScan":
                // This line reads the division directly from the attributes, so a PhotoScan
                // feature must carry non-null attributes.
                intent = getTFMPhotoScan(context, activeRecipient, item.getFeatureAttributes().getDivision());
                break;
            case "Settlements":
                intent = getTFMSettlement(context, activeRecipient);
                break;
            case "Notifications":
                intent = getNotificationIntent(context, activeRecipient, item.getFeatureAttributes(), title);
                break;
            case "Weather":
                intent = getWeatherIntent(context, activeRecipient);
                break;
            case "TransfloOnDemand":
                intent = getTFMTransfloOnDemand(context, activeRecipient);
                break;
            case "PilotSDK":
                intent = getMyPilotSDKIntent(context, item);
                break;
            case "DrivewyzeSDK":
                intent = getDrivewyzeSdkIntent(context);
                break;
            case "AlkSdk":
                // Unlike most recipient features, this intent is not gated by any recipient flag.
                intent = ALKActivity.getIntentForLockScreen(context);
                break;
            case "Settings":
                intent = getTFMSettings(context);
                break;
            case "MessageForm":
                intent = getStatusMessageIntent(context, activeRecipient, item.getFeatureAttributes());
                break;
            case "Chat":
                intent = getChatIntent(context, activeRecipient, item.getFeatureAttributes());
                break;
            case "Video":
                intent = getVideoIntent(item.getFeatureAttributes());
                break;
            case "YouTubeVideo":
                intent = getYoutubeVideoIntent(context, item.getFeatureAttributes());
                break;
            case "Menu":
                intent = getSubMenuIntent(context, item.getFeatureAttributes(), title);
                break;
            case "AppLink":
                intent = getAppLinkIntent(context, item.getFeatureAttributes());
                break;
            case "LovesConnectAppLink":
                intent = getLovesLinkIntent(context, item.getFeatureAttributes());
                break;
            case "FuelNetwork":
                intent = getFuelNetworkIntent(context, activeRecipient);
                break;
            case "TransfloEld":
                // The ELD screen receives the feature title and an empty footer.
                intent = getTransfloELDIntent(context, activeRecipient, title, "");
                break;
        }

        if(intent != null){
            intent.putExtra(MENU_FUNCTION_CLASS_EXTRA, item.getFeatureClass());
            intent.putExtra(MENU_TITLE_EXTRA, title);
        }

        return intent;
    }

    //region DeepLinks

    @Nullable
    private static Intent getLinkIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel functionAttributes, String originalTitle) {
        // Without attributes there is no URL to open. The recipient is resolved only after this
        // check, so Chest is not consulted in that case.
        if (functionAttributes == null) {
            return null;
        }
        if (recipient == null){
            recipient = Chest.getRecipientActived(context);
        }
        Intent intent;

        // The query parameter is read from the parsed URI. The extension check below runs on the
        // raw string instead, so "doc.pdf?x=1" fails the regex and is a PDF only through the
        // parameter.
        Uri url = Uri.parse(functionAttributes.getUrl());
        String pdfQueryParam = url.getQueryParameter(PDF_QUERY_PARAM);

        if ((pdfQueryParam != null
                && pdfQueryParam.toLowerCase().equals(PDF_TYPE))
                || functionAttributes.getUrl().matches("(?i:.*\\.pdf$)")) {
            //url is a PDF
            intent = new Intent(Intent.ACTION_VIEW);

            // From this point the recipient must be non-null, because its id and registration
            // fields are merged into the URL. When LinkUtil returns an empty string, the
            // unmodified configured URL is used.
            String finalUrl = LinkUtil.buildFinalUrl(functionAttributes.getUrl(), recipient.getRecipientId(), recipient.getRegistrationFields());
            if (StringUtils.isEmpty(finalUrl)) {
                intent.setData(Uri.parse(functionAttributes.getUrl()));
            } else {
                intent.setData(Uri.parse(finalUrl));
            }
        } else {
            //It's a web page link
            intent = new Intent(context, WebViewActivity.class);

            // WebTarget carries the URL and the optional auto-login settings that WebViewActivity
            // receives under "extra_web_target".
            WebTarget target = new WebTarget();
            target.setRecipientId(recipient.getRecipientId());

            String finalUrl = LinkUtil.buildFinalUrl(functionAttributes.getUrl(), recipient.getRecipientId(), recipient.getRegistrationFields());
            if (StringUtils.isEmpty(finalUrl)) {
                target.setUrl(functionAttributes.getUrl());
            } else {
                target.setUrl(finalUrl);
            }
            //  Links using the integration scheme are opened as a plain VIEW intent.
            if (target.getUrl().startsWith(context.getResources().getString(R.string.integration_scheme))){
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target.getUrl()));
            }else {
                // These form element ids and default values are copied as configured. A non-empty
                // title in the attributes overrides the menu title passed in.
                target.setAutoAuthentication(functionAttributes.getLogin());
                target.setFormElementId(functionAttributes.getHtmlSubmitFormId());
                target.setSubmitButtonId(functionAttributes.getHtmlSubmitButtonId());
                target.setPasswordElementId(functionAttributes.getHtmlPasswordElementId());
                target.setUsernameElementId(functionAttributes.getHtmlUserElementId());
                target.setPasswordDefaultValue(functionAttributes.getHtmlPasswordDefaultValue());
                target.setUsernameDefaultValue(functionAttributes.getHtmlUserDefaultValue());

                if(StringUtils.isEmpty(functionAttributes.getTitle())){
                    target.setTitle(originalTitle);
                }else{
                    target.setTitle(functionAttributes.getTitle());
                }

                intent.putExtra("extra_web_target", target);
            }
        }
        return intent;
    }

    @Nullable
    private static Intent getVideoIntent(MobileFeatureAttributeModel functionAttributes) {
        if (functionAttributes == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The "video/mp4" type lets any installed video player offer to handle the URL, instead of
        // a browser.
        intent.setDataAndType(Uri.parse(functionAttributes.getUrl()), "video/mp4");
        return intent;
    }

    @Nullable
    private static Intent getYoutubeVideoIntent(Context context, MobileFeatureAttributeModel functionAttributes) {
        if (functionAttributes == null) {
            return null;
        }

        // This builds the intent through the YouTube player library. The check below decides
        // whether any activity can take it.
        Intent intent = YouTubeIntents.createPlayVideoIntentWithOptions(context, functionAttributes.getYouTubeId(), true, true);

        if (!isApplicationInstalled(context, intent)) {
            String url = "https://www.youtube.com/watch?v=" + functionAttributes.getYouTubeId();
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        return intent;
    }

    @Nullable
    private static Intent getSubMenuIntent(Context context, MobileFeatureAttributeModel functionAttributes, String title) {
        // Both the attributes and their nested menu are required. Without a menu there is nothing
        // for SubMenuActivity to show.
        if (functionAttributes == null || functionAttributes.getMenu() == null) {
            return null;
        }

        // This writes the caller's title into the shared menu model in place. Later reads of the
        // same attributes object therefore see the filled-in title.
        if(StringUtils.isEmpty(functionAttributes.getMenu().getMenuTitle())){
            functionAttributes.getMenu().setMenuTitle(title);
        }

        Intent intent = new Intent(context, SubMenuActivity.class);
        intent.putExtra("sub_menu_extra_key", functionAttributes.getMenu());
        return intent;
    }

    //endregion

    //region TFL Utility Methods

    @Nullable
    private static Intent getChatIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel functionAttributes) {
        // Needs both attributes and the recipient's messaging flag. The recipient must be non-null
        // here.
        if (functionAttributes != null
                && recipient.getFeatures().canMessaging()) {
            return new MessageIntentBuilder(context, recipient.getRecipientId()).buildMessageIntent();
        }

        return null;
    }

    @Nullable
    private static Intent getNotificationIntent(Context context, RecipientHelper recipient, MobileFeatureAttributeModel functionAttributes, String title) {
        Intent intent = NotificationListSplit.createIntent(context);

        // This path is reached only from the recipient-less overload, where no fleet can be
        // filtered.
        if (recipient == null){
            return intent;
        }

        // Both branches set the fleet id and title. The notification type filter is added only
        // when the attributes supply a non-empty list.
        if(functionAttributes != null && !TextUtils.isEmpty(functionAttributes.getFilterByNotificationTypeIn())){
            intent.putExtra("typeFilterExtra", functionAttributes.getFilterByNotificationTypeIn());
            intent.putExtra("fleetFilterExtra", recipient.getRecipientId());
            intent.putExtra("titleExtra", title);
        } else {
            intent.putExtra("fleetFilterExtra", recipient.getRecipientId());
            intent.putExtra("titleExtra", title);
        }

        return intent;
    }

    @Nullable
    private static Intent getMyPilotSDKIntent(Context context, MobileFeatureModel item) {
        // The Pilot SDK feature has no builder of its own and is opened like any app link, using
        // the same URL and package id.
        return getAppLinkIntent(context, item.getFeatureAttributes());
    }

    @Nullable
    private static Intent getDrivewyzeSdkIntent(Context context) {
        return DWLaunchSplit.createIntent(context);
    }

    @Nullable
    private static Intent getTFMScan(Context context, RecipientHelper activeRecipient) {
        Intent intent = null;
        // Returns null unless document scanning is enabled. The extra_upload_source value marks
        // the scan as launched from the home screen.
        if(activeRecipient.getFeatures().canScanDocs()){
            intent = ResolveNextUploadActivity.getDocScanIntent(context, activeRecipient, null);
            intent.putExtra("extra_upload_source", "go_to_home_screen");
        }

        return intent;
    }

    @Nullable
    private static Intent getTFMLoad(Context context, RecipientHelper activeRecipient, MobileFeatureAttributeModel functionAttributes, String title, boolean scanOnly) {
        Intent intent = null;
        // The recipient must be non-null here, and so must its load workflow configuration when no
        // filter is set.
        if(activeRecipient.getFeatures().canSeeLoads()){
            LoadWorkflowConfigModel config = activeRecipient.getLoadWorkflowCustomization();

            String filterByLoadState = "";
            String filterByLoadStatus = "";

            // The filters stay empty without attributes. The getters may return null, which
            // TextUtils.isEmpty below treats as empty.
            if(functionAttributes != null){
                filterByLoadState = functionAttributes.getFilterByLoadStateIn();
                filterByLoadStatus = functionAttributes.getFilterByLoadStatusIn();
            }

            // scanOnly picks the scan screen over the list screen. It also forces the "all" path
            // in getLoadIntentWithoutFilter.
            if (scanOnly) {
                intent = LoadScanSplit.createIntent(context);
            } else {
                intent = LoadListSplit.createIntent(context);
            }

            Bundle bundle = new Bundle();

            // A state filter takes precedence over a status filter. If both are set, only the
            // state filter is sent, tagged "delivery_state".
            if (!TextUtils.isEmpty(filterByLoadState)) {
                bundle.putString("recipient_id_extra", activeRecipient.getRecipientId());
                bundle.putString("delivery_filter_extra", "delivery_state");
                bundle.putString("delivery_filter_value_extra", filterByLoadState);
                bundle.putString("deliveries_list_title_extra", title);

                intent.putExtras(bundle);
            } else if(!TextUtils.isEmpty(filterByLoadStatus)){
                bundle.putString("recipient_id_extra", activeRecipient.getRecipientId());
                bundle.putString("delivery_filter_extra", "delivery_status");
                bundle.putString("delivery_filter_value_extra", filterByLoadStatus);
                bundle.putString("deliveries_list_title_extra", title);

                intent.putExtras(bundle);
            } else {
                // Empty strings are passed so that getLoadIntentWithoutFilter derives both the
                // filter value and the label from the workflow config.
                intent = getLoadIntentWithoutFilter(context, activeRecipient, intent, config, "", "", scanOnly);
            }
        }

        return intent;
    }

    @NonNull
    private static Intent getLoadIntentWithoutFilter(Context context, RecipientHelper activeRecipient, Intent intent, LoadWorkflowConfigModel config, String filterByValue, String loadCategoryLabel, boolean scanOnly) {
        // There are three outcomes. With categories disabled or scan-only mode, the filter becomes
        // "all" with the generic loads title. With exactly one enabled category, the filter
        // becomes that id with its label. With zero or two or more enabled categories, the filter
        // value stays empty.
        if(config.isDisableCategories() || scanOnly){
            loadCategoryLabel = context.getResources().getString(R.string.title_loads);
            filterByValue = "all";
        } else if (config.getCategories().getEnabledCategoryIdList().size() == 1){
            // For example, if the enabled ids are ["X"], the filter is "X" and the title is
            // category X's label. If the ids are ["X","Y"], neither branch runs.
            filterByValue = config.getCategories().getEnabledCategoryIdList().get(0);
            loadCategoryLabel = activeRecipient.getLoadWorkflowCustomization().getCategories().getLoadCategoryByCategoryId(filterByValue).getLabel();
        }

        if(!TextUtils.isEmpty(filterByValue)){
            intent.putExtra("recipient_id_extra", activeRecipient.getRecipientId());
            intent.putExtra("deliveries_list_title_extra", loadCategoryLabel);

            // "all" sends only the recipient and title, with no state filter, so the screen lists
            // every load.
            if(!filterByValue.equals("all")){
                intent.putExtra("delivery_filter_extra", "delivery_state");
                intent.putExtra("delivery_filter_value_extra", filterByValue);
            }
        } else {
            // The list or scan intent passed in is discarded and replaced by the load state
            // screen, so the driver picks a category there. This branch ignores scanOnly, because
            // scanOnly always sets "all" above.
            intent = LoadStateSplit.createIntent(context);
        }
        return intent;
    }

    @Nullable
    private static Intent getTFMAccident(Context context, RecipientHelper activeRecipient) {
        Intent intent = null;
        // This is gated by the accident flag. "is_first" and the home-screen source extra are set
        // the same way as for claims and photo scans.
        if(activeRecipient.getFeatures().canCreateAccidents()){
            intent = ResolveNextUploadActivity.getAccidentsIntent(context, activeRecipient, null);
            intent.putExtra("is_first", true);
            intent.putExtra("extra_upload_source", "go_to_home_screen");
        }

        return intent;
    }

    @Nullable
    private static Intent getTFMClaim(Context context, RecipientHelper activeRecipient) {
        Intent intent = null;
        // This is gated by the claims flag, and the extras match the accident builder.
        if(activeRecipient.getFeatures().canCreateClaims()){
            intent = ResolveNextUploadActivity.getClaimsIntent(context, activeRecipient, null);
            intent.putExtra("is_first", true);
            intent.putExtra("extra_upload_source", "go_to_home_screen");
        }

        return intent;
    }

    @Nullable
    private static Intent getTFMPhotoScan(Context context, RecipientHelper activeRecipient, String divisionToFind) {
        // Empty divisions are rejected before any recipient flag is checked.
        if(StringUtils.isEmpty(divisionToFind)){
            return null;
        }

        Intent intent = null;
        if(activeRecipient.getFeatures().canAllowPhotosWithDocuments()){
            if(activeRecipient.getPhotoScan() != null
                    && activeRecipient.getPhotoScan().size() > 0){
                // This is a linear search with a case-sensitive exact match on the upload name.
                // The first match wins, and no match leaves the intent null.
                for(UploadHelper upload : activeRecipient.getPhotoScan()){
                    if(upload.getmUploadName().equals(divisionToFind)){
                        intent = ResolveNextUploadActivity.getPhotoScanIntent(context, activeRecipient, upload, null);
                        intent.putExtra("is_first", true);
                        intent.putExtra("extra_upload_source", "go_to_home_screen");
                        break;
                    }
                }
            }
        }

        return intent;
    }

    @Nullable
    private static Intent getTFMSettlement(Context context, RecipientHelper activeRecipient) {
        Intent intent = null;
        if(activeRecipient.getFeatures().canSettlements()){
            intent = SettlementsSplit.createIntent(context);
            // The type filter and screen title are fixed to "Settlements" regardless of the menu
            // title. The menu title still travels under MENU_TITLE_EXTRA.
            intent.putExtra("typeFilterExtra", "Settlements");
            intent.putExtra("fleetFilterExtra", activeRecipient.getRecipientId());
            intent.putExtra("titleExtra", "Settlements");
        }
        return intent;
    }

    @Nullable
    private static Intent getTFMTransfloOnDemand(Context context, RecipientHelper activeRecipient) {
        // This is gated by the remote delivery flag.
        if(activeRecipient.getFeatures().canRemoteDelivery()){
            return TODListSplit.createIntent(context);
        }
        return null;
    }

    @Nullable
    private static Intent getTFMTruckStops(Context context) {
        return TruckStopSplit.createIntent(context);
    }

    @Nullable
    private static Intent getFuelNetworkIntent(Context context, RecipientHelper activeRecipient) {
        // The integration-enabled check short-circuits, so getCustomerIntegration is read only
        // when integration is on.
        if (activeRecipient.isCustomerIntegrationEnabled() && activeRecipient.getCustomerIntegration().isFuelNetworkEnabled()) {
            return FuelNetworkSplit.createIntent(context);
        }
        return null;
    }

    @Nullable
    private static Intent getTFMSettings(Context context) {
        ProfileRoute profileRoute = new ProfileRoute();
        return profileRoute.createProfileIntent(context);
    }

    @Nullable
    private static Intent getWeatherIntent(Context context, RecipientHelper activeRecipient) {
        // A missing or empty weather key disables the feature entirely.
        if(TextUtils.isEmpty(activeRecipient.getWeatherKey())){
            return null;
        }

        String weatherKey = activeRecipient.getWeatherKey();
        Intent intent = WeatherSplit.createIntent(context);

        // The endpoint URLs come from BehaviorHelper and the key from the recipient. The weather
        // screen receives all of them as extras.
        intent.putExtra("weather_url_extra", BehaviorHelper.getWeatherUrl());
        intent.putExtra("forecast_url_extra", BehaviorHelper.getForecastUrl());
        intent.putExtra("weather_loc_url_extra", BehaviorHelper.getWeatherLocUrl());
        intent.putExtra("find_city_url_extra", BehaviorHelper.getForecastNearCityUrl());
        intent.putExtra("weather_api_key_extra", weatherKey);

        return intent;
    }

    @Nullable
    private static Intent getStatusMessageIntent(Context context, RecipientHelper activeRecipient, MobileFeatureAttributeModel functionAttributes) {
        // No recipient flag is checked here, unlike the chat builder. A preselected status is
        // applied only when attributes exist.
        MessageIntentBuilder messageIntentBuilder = new MessageIntentBuilder(context, activeRecipient.getRecipientId());

        if (functionAttributes != null) {
            messageIntentBuilder.setStatus(functionAttributes.getSelectedMessage());
        }

        return messageIntentBuilder.buildFormMessageIntent();
    }

    /**
     * Builds the ELD intent.
     * @param context Application context.
     * @param activeRecipient The recipient the feature belongs to.
     * @return If the customer has the feature enabled, the return the intent, otherwise null.
     */
    @Nullable
    private static Intent getTransfloELDIntent(Context context, RecipientHelper activeRecipient, String title, String footer) {
        if(activeRecipient.getFeatures().canEld()){
            Intent intent = new Intent(context, GTWebActivity.class);
            intent.putExtra("title_extra", title);
            intent.putExtra("footer_extra", footer);
            // The ELD screen opens without a transition animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            return intent;
        }

        return null;
    }

    //endregion

    //region Third Party Apps Deep Link

    @Nullable
    private static Intent getLovesLinkIntent(Context context, MobileFeatureAttributeModel functionAttributes){
        // Unlike getAppLinkIntent, this has no null check on the attributes. The launcher intent
        // is built first and replaced with a Play Store intent when the package is absent.
        Intent intent = IntentUtil.buildLauncherIntent(context, functionAttributes.getGoogleId());
        if(!isApplicationInstalled(functionAttributes.getGoogleId(), context.getPackageManager())){
            intent = IntentUtil.buildGooglePlayIntent(functionAttributes.getGoogleId());
        }
        return intent;
    }

    @Nullable
    private static Intent getAppLinkIntent(Context context, MobileFeatureAttributeModel functionAttributes){
        if (functionAttributes == null) {
            return null;
        }
        // The link intent comes from the configured URL, but installation is checked by the
        // separate Google package id. Both values must refer to the same app for the fallback to
        // make sense.
        Intent intent = IntentUtil.buildApplicationLinkIntent(functionAttributes.getUrl());
        if(!isApplicationInstalled(functionAttributes.getGoogleId(), context.getPackageManager())){
            intent = IntentUtil.buildGooglePlayIntent(functionAttributes.getGoogleId());
        }

        return intent;
    }

    //endregion

    //------------------------------------------------------------------------------------------------//
    //                                          Methods                                               //
    //------------------------------------------------------------------------------------------------//

    //region Methods

    private static boolean isApplicationInstalled(Context context, Intent intent){
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which are
        // the ones an implicit startActivity could reach. A null intent counts as not installed.
        if(intent != null
            && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null){
            return true;
        }

        return false;
    }

    private static boolean isApplicationInstalled(String googleId, PackageManager packageManager){
        try{
            // getPackageInfo throws NameNotFoundException for an unknown package name. The
            // exception is the only signal used, and flag 0 asks for no extra package details.
            packageManager.getPackageInfo(googleId, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e){
            return false;
        }
    }

    //endregion
}
