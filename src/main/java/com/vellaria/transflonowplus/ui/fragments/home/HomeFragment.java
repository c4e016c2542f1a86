/*
 * Turns a menu configuration into the rows of the home list for the active recipient, and opens
 * the feature behind a row when it is tapped. onStart resets state on each start: it registers a
 * menu-update receiver and resolves the recipient and its profile customization. It picks the
 * configuration, using the sub-menu argument if present and otherwise the recipient's own menu. It
 * then sets the title or logo, runs fleet validation and calls BuildMenu. The adapter and its
 * backing list are created in onViewCreated, which runs before onStart. BuildMenu and
 * addIconAndLabelMenuItem refill that same list in place, and the receiver rebuilds the menu
 * whenever an "actionUpdateMenu" broadcast arrives for a menu with a DrivewyzeSDK item.
 */
package com.vellaria.transflonowplus.ui.fragments.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemStyleAttributeModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.flavors.roehl.data.ProfileCustomization;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.adapters.home.HomeDelegatingAdapter;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.AdditionalOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.HomeHeaderDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorDialogOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithBadgeDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithCounterDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.MajorOptionsWithStateDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.ui.fragments.FleetValidation;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.adapters.array.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("DefaultFileTemplate")
public class HomeFragment extends BaseListFragment
{
    private static final String      SECURE_ITEM_EXTRA = "secure_item_extra_key";
    /**
     * Argument key for a parcelable MenuConfigModel; when present it replaces the recipient's
     * menu, and its title, if not empty, becomes the screen title.
     */
    public static final  String      SUB_MENU_EXTRA    = "sub_menu_extra_key";
    /**
     * Created once in onCreate, checked on every onStart and dismissed on every onPause.
     */
    private              FleetValidation fleetValidation;
    /**
     * Wraps mAdapterData by reference, so BuildMenu must clear and refill that exact list instance
     * instead of replacing it, then notify this adapter.
     */
    private              HomeDelegatingAdapter     mAdapter;
    private              List<DelegateAdapterDataModel> mAdapterData;
    private              RecipientHelper      recipient;
    /**
     * Supplies the hidden-item set and the label map consulted for every row in BuildMenu; it is
     * only assigned while an active recipient exists.
     */
    private              ProfileCustomization profileCustomization;
    private MenuConfigModel menuConfigModel;
    /**
     * Registered on every onStart and unregistered on every onStop, so it only rebuilds the menu
     * while the fragment is started.
     */
    private BroadcastReceiver dwReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fleetValidation = new FleetValidation(this);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        this.registerDWUpdateBroadcast();

        // Cleared so that a configuration from an earlier start never survives; the arguments or
        // the current recipient decide it again each time.
        menuConfigModel = null;
        recipient = Chest.getRecipientActived(getActivity());
        if (recipient != null)
        {
            // Keyed by the recipient id, so switching recipients gives a different set of hidden
            // items and label overrides.
            profileCustomization = new ProfileCustomization(recipient.getRecipientId());
        }
        // Get the menu configuration
        // Use the sub-menu passed in, otherwise use the menu from the active recipient
        if (getArguments() != null)
        {
            menuConfigModel = getArguments().getParcelable(SUB_MENU_EXTRA);
            if (menuConfigModel != null && !StringUtils.isEmpty(menuConfigModel.getMenuTitle()))
            {
                setTitle(menuConfigModel.getMenuTitle());
            }
        }
        // Falls back to the active recipient's own menu only when no sub-menu argument supplied
        // one.
        if (menuConfigModel == null && recipient != null)
        {
            menuConfigModel = Chest.getRecipientActived(getActivity()).getMenuConfiguration();
        }

        //if there is no active recipient, return to the choose division screen
        if (recipient == null)
        {
            // With no active recipient the division chooser is opened and BuildMenu is skipped, so
            // the list stays as it was.
            Intent intent = new Intent(getActivity(), ChooseDivisionActivity.class);
            getActivity().startActivity(intent);
        }
        else
        {
            //Show the correct title or logo
            if (this.getActivity() instanceof HomeActivity)
            {
                // With more than one recipient the title shows the recipient id and the chooser is
                // offered. Otherwise non-CORE flavors show the app title string and CORE shows the
                // logo.
                if (Chest.getUserHelper(getActivity()).getRecipientsCount() > 1 && recipient != null)
                {
                    setTitle(recipient.getRecipientId());
                    ((HomeActivity) getActivity()).showRecipientChooser();
                }
                else
                {
                    if(FlavorConstants.REG_TYPE != FlavorsDef.FlavorTypes.CORE)
                    {
                        setTitleOnly(R.string.config_app_title);
                    }
                    else
                    {
                        ((HomeActivity) getActivity()).showLogo();
                    }

                }
            }

            // Fleet validation runs before the menu rows are built on each start.
            fleetValidation.checkFleetValidation();

            BuildMenu();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Pairs with the registration in onStart; unregistering here keeps one registration per
        // started period.
        this.unregisterDWupdateBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The footer branding row is shown when hosted by HomeActivity and hidden in any other
        // host.
        View view = inflater.inflate(R.layout.fragment_recipient_features, container, false);
        //Footer branding is only shown inside the home activity
        if (this.getActivity() instanceof HomeActivity)
        {
            view.findViewById(R.id.rl_footer).setVisibility(View.VISIBLE);
        }
        else
        {
            view.findViewById(R.id.rl_footer).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list per view; the adapter keeps this reference, which BuildMenu later fills.
        mAdapterData = new ArrayList<DelegateAdapterDataModel>();
        mAdapter = new HomeDelegatingAdapter(getActivity(), mAdapterData);
        setListAdapter(mAdapter);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pairs with checkFleetValidation in onStart so its UI does not outlive the paused screen.
        fleetValidation.dismiss();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // Only rows whose model is an IconAndTextDataModel respond to taps; header and logo rows
        // fall through with no action.
        Object listItem = getListAdapter().getItem(position);

        if (listItem instanceof IconAndTextDelegate.IconAndTextDataModel)
        {
            IconAndTextDelegate.IconAndTextDataModel iconAndTextDataModel = (IconAndTextDelegate.IconAndTextDataModel) listItem;
            Intent intent = iconAndTextDataModel.getData();

            if (intent != null)
            {
                // The title and function-class extras are read from the row's intent;
                // Intent.getStringExtra yields null for an absent key, and that null is sent as
                // is.
                sendAnalyticsEvent(recipient.getRecipientId(),
                    intent.getStringExtra("menu_title_extra"),
                    intent.getStringExtra("menu_function_class_extra"));

                // Rows that carry an intent always launch it, even if they are also dialog models;
                // the dialog is only a fallback for rows without one.
                startActivity(iconAndTextDataModel.getData());
            }
            else if(iconAndTextDataModel instanceof MajorDialogOptionsDelegate.MajorDialogOptionsDataModel)
            {
                MajorDialogOptionsDelegate.MajorDialogOptionsDataModel model = (MajorDialogOptionsDelegate.MajorDialogOptionsDataModel) iconAndTextDataModel;

                if(!StringUtils.isEmpty(model.getDialogMessage()))
                {
                    // A dialog row with an empty message does nothing when tapped.
                    showMessage(model.getDialogTitle(), model.getDialogMessage(), model.getDialogBtnText());
                }
            }
        }
    }

    /**
     * Does nothing without an attached activity or a configuration; otherwise rebuilds every row
     * from scratch so repeated calls, such as from the broadcast, never duplicate entries. The
     * order is an optional logo header, then each configured item, then marking the final row and
     * notifying the adapter.
     */
    private void BuildMenu()
    {
        //noinspection ConstantConditions
        if (getActivity() == null || menuConfigModel == null)
        {
            return;
        }

        mAdapterData.clear();

        // Add the logo and username header
        if (recipient != null && menuConfigModel.getLogoVisible())
        {
            // A non-empty logo URL gives an image header; otherwise a text header shows the
            // recipient name and the id formatted through label_home_logo_id.
            String logoImageUrl = recipient.getLogoUrl();
            String email = Chest.getString(Chest.RegistrationInfo.EMAIL);
            String name = RecipientHelper.buildRecipientFullName(recipient);

            if (!StringUtils.isEmpty(logoImageUrl))
            {
                mAdapterData.add(new LogoImageDelegate.LogoImageDelegateDataModel(
                    email, logoImageUrl, name));
            }
            else
            {
                mAdapterData.add(new LogoTextDelegate.LogoTextDelegateDataModel(
                    email, recipient.getRecipientName(), getString(R.string.label_home_logo_id,
                    recipient.getRecipientId())));
            }
        }

        // Items are added in configuration order; each may be hidden, relabeled, preceded by a
        // section header, or dropped when it has no feature intent.
        for (MenuItemConfigModel menuItemConfigModel : menuConfigModel.getItems())
        {
            MenuItemStyleAttributeModel styleAttributeModel = menuItemConfigModel.getStyleAttributes();
            // The intent is built from the configured text before any label override is applied,
            // so launches and analytics never see the customized label.
            Intent tfmFeatureIntent = MobileFeatureFactory.getTFMFeatureIntent(getBaseActivity().getApplicationContext(), recipient, menuItemConfigModel, styleAttributeModel.getText());

            // Check if the Feature should be visible based on the profile customization
            String styleText = styleAttributeModel.getText();

            // Empty text skips the hidden check, so an item without text can never be hidden by
            // the profile.
            if(!TextUtils.isEmpty(styleText))
            {
                if (profileCustomization.getHiddenItems().contains(styleText))
                {
                    // Skipping here is safe for the text restore at the loop's end because the
                    // label has not been swapped yet at this point.
                    continue;
                }
            }

            // The label swap changes the style attributes in place for this build only; the
            // configured text is put back after the row is added. It runs after the feature
            // intent was built from the configured text, so the intent keeps the original label.
            // An empty text is still looked up here, unlike the hidden-items check.
            if (profileCustomization.getLabelCustomization().containsKey(styleText))
            {
                styleAttributeModel.setText(profileCustomization.getLabelCustomization().get(styleText));
            }

            // Only show menu items that have associated feature classes setup properly
            if (tfmFeatureIntent != null || "TransfloOnDemand".equals(menuItemConfigModel.getStyleClass()))
            {
                // A header closes the previous section and starts a new one
                if (styleAttributeModel.hasHeader())
                {
                    // Marks the last row of the section being closed; for rows [A, B] followed by
                    // item C with a header, B is marked last, the header is added, then C follows.
                    if (mAdapterData.size() > 0 && mAdapterData.get(mAdapterData.size() - 1) instanceof IconAndTextDelegate.IconAndTextDataModel)
                    {
                        ((IconAndTextDelegate.IconAndTextDataModel) mAdapterData.get(mAdapterData.size() - 1)).setLast(true);
                    }
                    mAdapterData.add(new HomeHeaderDelegate.HomeHeaderDataModel());
                }

                // TransfloOnDemand is the only style that reaches this switch with a null intent,
                // which is why its case branches on the intent; every other style arrives with a
                // non-null one.
                switch (menuItemConfigModel.getStyleClass())
                {
                    case "VideoAndText":
                        // The row holds the feature intent, the thumbnail URL and the possibly
                        // relabeled text.
                        mAdapterData.add(new ThumbnailAndDescriptionItemDelegate.
                            ThumbnailAndDescriptionItemDataModel(
                            tfmFeatureIntent, styleAttributeModel.getThumbnailUrl(), styleAttributeModel.getText()));
                        break;

                    case "FindTransfloExpress":
                        // Uses the additional-options row with the express scan image to the right
                        // of the label.
                        mAdapterData.add(new AdditionalOptionsDelegate.AdditionalOptionsDataModel(
                            tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                            styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint())
                            .setImageRightOfLabel(R.drawable.ic_scan_with_express));
                        break;

                    case "TransfloOnDemand":
                        if(tfmFeatureIntent != null)
                        {
                            mAdapterData.add(new MajorOptionsDelegate.MajorOptionsDataModel(
                                tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint())
                                .setImageRightOfLabel(R.drawable.ic_tod_logo));
                        }
                        //Without a feature intent, show the TOD marketing dialog instead
                        else
                        {
                            // The row is built from the TOD feature title string and the default
                            // marketing message instead of a feature intent.
                            mAdapterData.add(new MajorDialogOptionsDelegate.MajorDialogOptionsDataModel(
                                getString(R.string.label_tod_feature),
                                BehaviorHelper.getDefaultTODMarketingMessage(),
                                MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint())
                                .setImageRightOfLabel(R.drawable.ic_tod_logo));
                        }
                        break;

                    default:
                        // Every other style class becomes an icon-and-label row whose exact type
                        // depends on the state, badge and counter flags.
                        addIconAndLabelMenuItem(menuItemConfigModel, styleAttributeModel, tfmFeatureIntent);
                        break;
                }
            }
            // Puts the configured text back into the shared style attributes so the next rebuild
            // looks up the original label, not the overridden one; a hidden item skips this
            // because its text was never changed.
            styleAttributeModel.setText(styleText);
        }

        // The final row of the last section gets the same last marker that a following header
        // would have set.
        if (mAdapterData.size() > 0 && mAdapterData.get(mAdapterData.size() - 1) instanceof IconAndTextDelegate.IconAndTextDataModel)
        {
            ((IconAndTextDelegate.IconAndTextDataModel) mAdapterData.get(mAdapterData.size() - 1)).setLast(true);
        }
        // The adapter is only notified while it exists and the fragment is attached.
        if (mAdapter != null && mAdapterData != null && !isDetached())
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the row type in priority order. State comes first, taken when hasState is set or the
     * feature class is DrivewyzeSDK. Then a plain row when the badge and counter flags are equal,
     * then badge alone, then counter alone. With badge and counter both set, the result is the
     * plain row; with only counter set, it is the counter row.
     */
    private void addIconAndLabelMenuItem(MenuItemConfigModel menuItemConfigModel,
                                         MenuItemStyleAttributeModel styleAttributeModel,
                                         Intent tfmFeatureIntent)
    {
        // Rows without a config or style attributes are dropped silently, so no row is added for
        // them.
        if (menuItemConfigModel == null || menuItemConfigModel.getStyleAttributes() == null)
        {
            return;
        }

        // Captured once and shared by the badge and counter suppliers, which query counts through
        // it later when the adapter asks.
        ContentResolver contentResolver = getActivity().getContentResolver();

        //Get the menu list item type to display
        //State will always show regardless of counter or badge
        if (menuItemConfigModel.getStyleAttributes().hasState() || menuItemConfigModel.getFeatureClass().equals("DrivewyzeSDK"))
        {
            // The state row reads its state through Chest.DriveWyze::isLoggedIn each time the
            // value is needed, rather than storing it once.
            mAdapterData.add(new MajorOptionsWithStateDelegate.MajorOptionsWithStateDataModel(
                tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint(),
                    Chest.DriveWyze::isLoggedIn));
        }
        else if ((menuItemConfigModel.getStyleAttributes().hasBadge() == menuItemConfigModel.getStyleAttributes().hasCounter()))
        {
            // Reached when both flags are true or both false, so an item that asks for both a
            // badge and a counter shows neither.
            mAdapterData.add(new MajorOptionsDelegate.MajorOptionsDataModel(
                tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint()));
        }
        else if (menuItemConfigModel.getStyleAttributes().hasBadge())
        {
            // The supplier calls GetBadgeCounter with true, the badge variant, for this recipient
            // and item.
            mAdapterData.add(new MajorOptionsWithBadgeDelegate.MajorOptionsWithBadgeDataModel(
                tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint(),
                    ()->
                {
                    return MenuItemHelper.GetBadgeCounter(recipient, menuItemConfigModel, contentResolver, true);
                }
            ));
        }
        else if (menuItemConfigModel.getStyleAttributes().hasCounter())
        {
            // Same lookup as the badge row but with false, the counter variant.
            mAdapterData.add(new MajorOptionsWithCounterDelegate.MajorOptionsWithCounterDataModel(
                tfmFeatureIntent, MenuItemHelper.getIconResourceByIconTemplate(styleAttributeModel.getIconTemplate()),
                styleAttributeModel.getIconUrl(), styleAttributeModel.getText(), styleAttributeModel.noTint(),
                () -> {
                    return MenuItemHelper.GetBadgeCounter(recipient, menuItemConfigModel, contentResolver, false);
                }));
        }
    }

    /**
     * Builds a non-cancelable dialog that checks typed credentials against the recipient's stored
     * driverid and password registration fields. It launches toLaunch only when both match, and
     * shows an error otherwise; in either case the keyboard is hidden and the dialog is closed.
     */
    private void ShowLoginDialog(RecipientHelper recipientHelper, final Intent toLaunch)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.dialog_menu_item_login, null);
        String username = "";
        final EditText usernameEdit = (EditText) layout.findViewById(R.id.menu_item_login_username);
        String password = "";
        EditText passwordEdit = (EditText) layout.findViewById(R.id.menu_item_login_password);

        //If there is a driver id already load it in
        if (recipientHelper.getRegistrationField("driverid") != null)
        {
            // The stored driver id both prefills the field and becomes the value the typed
            // username is compared with.
            username = recipientHelper.getRegistrationField("driverid").getFieldValue();
            usernameEdit.setHint(recipientHelper.getRegistrationField("driverid").getFieldName());
            usernameEdit.setText(username);
        }
        //if there is a password, keep it for the comparison
        if (recipientHelper.getRegistrationField("password") != null)
        {
            // The stored password is only kept for comparison and is never placed in the field,
            // which only gets its hint.
            password = recipientHelper.getRegistrationField("password").getFieldValue();
            passwordEdit.setHint(recipientHelper.getRegistrationField("password").getFieldName());
        }

        // Keyboard focus goes to the username when it is still blank, otherwise straight to the
        // password field.
        if (StringUtils.isEmpty(usernameEdit.getText().toString()))
        {
            KeyboardUtil.showKeyboard(getBaseActivity(), usernameEdit);
        }
        else
        {
            KeyboardUtil.showKeyboard(getBaseActivity(), passwordEdit);
        }

        alert.setView(layout);

        // Effectively final copies are needed because the button lambdas capture these values.
        final String finalUsername = username;
        //noinspection SpellCheckingInspection
        alert.setNegativeButton(R.string.label_cancel, (dialog, whichButton) ->
        {
            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            //noinspection ConstantConditions
            imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
            dialog.dismiss();
        });

        final String finalPassword = password;
        //noinspection SpellCheckingInspection
        alert.setPositiveButton(R.string.menu_item_dialog_login_label, (dialog, whichButton) ->
        {
            // The username match ignores case on both sides, while the password must match
            // exactly.
            if (usernameEdit.getText().toString().toLowerCase().equals(finalUsername.toLowerCase()) && passwordEdit.getText().toString().equals(finalPassword))
            {
                startActivity(toLaunch);
            }
            else
            {
                showError(R.string.menu_item_dialog_login_invalid);
            }
            InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(usernameEdit.getWindowToken(), 0);
            dialog.dismiss();
        });

        // Together with setCanceledOnTouchOutside(false), the dialog can only be closed through
        // its two buttons.
        alert.setCancelable(false);
        final AlertDialog alertDialog = alert.show();
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates a new receiver on each call, overwriting dwReceiver, which is why onStop must
     * unregister before the next onStart registers again.
     */
    private void registerDWUpdateBroadcast()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("actionUpdateMenu");

        dwReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Broadcasts arriving before any configuration is resolved are ignored.
                if (menuConfigModel == null)
                {
                    return;
                }
                // Each DrivewyzeSDK item in the menu triggers a full rebuild, so the state rows
                // read the login state again; menus without such an item are left unchanged.
                for(MenuItemConfigModel model : menuConfigModel.getItems())
                {
                    if(model.getFeatureClass().equals("DrivewyzeSDK"))
                    {
                        BuildMenu();
                    }
                }
            }
        };

        // Registered on the fragment's context; the same context is used to unregister in
        // unregisterDWupdateBroadcast.
        getContext().registerReceiver(dwReceiver, filter);
    }

    private void unregisterDWupdateBroadcast()
    {
        if (dwReceiver != null)
        {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered; that case is logged and otherwise ignored.
            try
            {
                getContext().unregisterReceiver(dwReceiver);
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Send the analytics event for a selected menu item
     *
     * @param recipientId fleet id of the active recipient
     * @param menuOptionName menu item title
     * @param menuFeatureClass menu item function class
     */
    private void sendAnalyticsEvent(String recipientId, String menuOptionName, String menuFeatureClass)
    {
        // Every menu tap sends this same event code; the tapped item is only told apart by the
        // properties.
        AnalyticsEventCode event = new AnalyticsEventCode(102);
        ArrayMap<String, Object> properties = new ArrayMap<>();
        properties.put("fleetId", recipientId);
        properties.put("title", menuOptionName);
        properties.put("functionClass", menuFeatureClass);
        // The location property is always the fixed value "Classic" for taps from this screen.
        properties.put("location", "Classic");
        // Sent through the application-wide Analytics instance, not the fragment's context, so it
        // does not depend on the fragment still being attached.
        Analytics.getInstance(TransFloApp.instance).sendEvent(event, properties);
    }
}
