/*
 * An action bar view for the modern dashboard that inflates its own layout with a logo area, a
 * down arrow, and profile and overflow buttons. Taps on the profile and overflow buttons go to the
 * icon callbacks. Taps on the logo go to the action callbacks only while the multi-fleet indicator
 * is shown. The injected image loader draws either the toolbar logo or the recipient-chooser icon
 * into the logo view, and most other CustomActionBar operations are empty here.
 */
package com.vellaria.transflonowplus.v2.view.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

import javax.inject.Inject;

public class ModernCustomActionBar extends CustomActionBar {
    /**
     * Receives logo taps; set through setOnActionsCallbacks.
     */
    private OnActionsCallbacks actionListener;
    /**
     * Receives profile and overflow button taps; set through setOnIconsCallbacks.
     */
    private OnIconsCallbacks iconListener;

    private View logoContainer;
    private ImageView downArrowView;
    private ImageView logoView;
    private View profileIcon;
    private View overflowIcon;

    /**
     * Package-visible so ModernCustomActionBar_MembersInjector can assign it; null until the
     * constructor's inject call runs.
     */
    @Inject
    TFImageLoader imageLoader;

    public ModernCustomActionBar(Context context) {
        super(context);
        // Injection happens after the superclass constructor returns, so imageLoader is
        // unavailable to any code that runs inside that constructor.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    protected void init(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        // Attaches the inflated layout directly to this view, so the findViewById lookups below
        // search it.
        from.inflate(R.layout.modern_action_bar, this, true);

        this.logoContainer = this.findViewById(R.id.logo_container);
        this.downArrowView = this.findViewById(R.id.logo_down_arrow);
        this.logoView = this.findViewById(R.id.company_logo);
        this.profileIcon = this.findViewById(R.id.tb_profile_btn);
        this.overflowIcon = this.findViewById(R.id.tb_overflow_btn);

        this.setupIcons();
    }

    private void setupIcons() {
        // The lambdas read iconListener at tap time, so callbacks set after init still take
        // effect.
        this.profileIcon.setOnClickListener(view -> { iconListener.onDriverProfileClicked(); });
        this.overflowIcon.setOnClickListener(view -> { iconListener.onOverflowMenuClicked(); });
    }

    @Override
    public void setOnActionsCallbacks(OnActionsCallbacks onActionsCallbacks) {
        this.actionListener = onActionsCallbacks;
    }

    @Override
    public void setOnIconsCallbacks(OnIconsCallbacks onIconsCallbacks) {
        this.iconListener = onIconsCallbacks;
    }

    @Override
    public void showLogo() {
        // The plain logo and the company logo show the same image here.
        this.showCompanyLogo();
    }

    @Override
    public void showCompanyLogo() {
        this.imageLoader.loadImageFitCenterInside(R.drawable.toolbar_logo, this.logoView);
    }

    @Override
    public void showRecipientChooser() {
        this.imageLoader.loadImageFitCenterInside(R.drawable.ic_change_recipients_button, this.logoView);
    }

    @Override
    public void showMultiFleetIndicator(boolean show) {
        if (show) {
            this.downArrowView.setVisibility(View.VISIBLE);
            // Logo taps are reported only while the indicator is visible; hiding it also removes
            // the click listener.
            this.logoContainer.setOnClickListener(view -> {
                this.actionListener.onLogoClicked();
            });
        } else {
            this.downArrowView.setVisibility(View.GONE);
            this.logoContainer.setOnClickListener(null);
        }
    }

    /**
     * This and the remaining overrides do nothing, and getIconButton always returns null.
     */
    @Override
    public void showCustomLogoWithBach(int resId) { }

    @Override
    public void dispose() { }

    @Override
    public void addHelpButton() { }

    @Override
    public void addHomeButton() { }

    @Override
    public void addRefreshWebViewButton() { }

    @Override
    public void addMessagesButton(int normalIconId, int unreadIconId) { }

    @Override
    public void addNotificationsButton() { }

    @Override
    public void addInstructionalButton(String instructionTitle) { }

    @Override
    public void addDwHistoryButton() { }

    @Override
    public void addDriverScoreButton() { }

    @Override
    public void setTitle(CharSequence title) { }

    @Override
    public void setTitleOnly(CharSequence title) { }

    @Override
    public void setMessagesCounter(int unreadMessagesCounter) { }

    @Override
    public void setNotificationsCounter(int unreadMessagesCounter) { }

    @Override
    public void setLabeledButton(String label) { }

    @Override
    public void removeLabeledButton() { }

    @Override
    public View getIconButton(int id) { return null; }

    @Override
    public void showCloseButton() { }
}
