/*
 * Base for a row of three dial slots (left, mid, right) whose views a subclass inflates according
 * to each dial id. setDials builds and attaches the three dials, and after that each update method
 * passes a Resource to the matching dial's refresh. A click on a dial navigates by its dash tag.
 * When that navigation yields a menu item, a menu-selection event is logged that records whether
 * this container is the collapsed or the expanded one.
 */
package com.vellaria.transflonowplus.v2.view.dials.base;

import android.content.Context;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.view.LegacyAdapter;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;

public abstract class DialsContainer extends ConstraintLayout {

    private DialView leftDial;
    private DialView midDial;
    private DialView rightDial;

    public DialsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call inflates new dials and adds them to the slots without removing earlier ones, and
     * the fields then point only at the newest set.
     */
    public void setDials(DialsViewModel.Dials dials) {
        leftDial = addView(dials.leftDialId, dials.leftDialDashTag, R.id.left);
        midDial = addView(dials.midDialId, dials.midDialDashTag, R.id.mid);
        rightDial = addView(dials.rightDialId, dials.rightDialDashTag, R.id.right);
    }

    /**
     * container is the id of a ViewGroup inside this layout that acts as the slot; the dial's dash
     * tag is stored on it for later navigation.
     */
    private DialView addView(String id, String dashTag, @IdRes int container) {
        DialView dial = inflateView(id);
        dial.setDashTag(dashTag);

        ViewGroup containerView = findViewById(container);
        containerView.addView(dial);

        // The listener receives the dial itself, so the cast gives back the same DialView that was
        // just created.
        dial.setOnClickListener(v -> onSelected((DialView) v));
        return dial;
    }

    abstract protected DialView inflateView(String id);

    /**
     * Requires setDials to have run first, because leftDial is null until then; the same holds for
     * the mid and right updates.
     */
    public void updateLeftDial(Resource<Feature> info) {
        leftDial.refresh(info);
    }

    public void updateMidDial(Resource<Feature> info) {
        midDial.refresh(info);
    }

    public void updateRightDial(Resource<Feature> info) {
        rightDial.refresh(info);
    }

    private void onSelected(DialView<Feature> dial) {
        // A null result from navigate means nothing is logged.
        MenuItemConfigModel item = LegacyAdapter.navigate(getContext(), dial.getDashTag());
        if (item != null) {
            // The type stays empty for any subclass other than the two checked here.
            String type = "";
            if (this instanceof CollapsedDialsContainer) {
                type = "collapsed";
            } else if (this instanceof ExpendedDialContainer) {
                type = "expanded";
            }

            // The fleetId parameter is filled with the active recipient's id.
            sendAnalyticsEvent(Chest.getRecipientActived(getContext()).getRecipientId(), dial.getDashTag(), type, item.getFeatureClass());
        }
    }

    public DialView getLeftDial() {
        return leftDial;
    }

    public DialView getMidDial() {
        return midDial;
    }

    public DialView getRightDial() {
        return rightDial;
    }

    private void sendAnalyticsEvent(String fleetId, String title, String type, String functionClass) {
        AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.NAV_MENU_ITEM_SELECTED);
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("fleetId", fleetId);
        params.put("title", title);
        params.put("type", type);
        params.put("functionClass", functionClass);
        // "location" is always "Dial", which marks these selections apart from other menu entry
        // points.
        params.put("location", "Dial");

        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, params);
    }
}
