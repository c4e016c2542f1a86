/*
 * Builds the State an ELD dial draws. createForOnline maps the duty status code to a name and the
 * dot status to a color, and passes the data's timer label and violation timer through.
 * createForNotOnline returns only a grey status line with no timer. The caller chooses which
 * method to call; createForNotOnline checks the user status only to choose between offline and not
 * connected.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.eld;

import android.content.Context;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.EldData;

/**
 * Picks what an ELD dial says and in which colors: the duty status with the timer that limits the
 * driver, or why there is no status.
 */
public class EldStateFactory {

    /**
     * The duty status in the color of the time left, over the timer's label and time.
     */
    public State createForOnline(Context context, EldData data) {
        // Only the status color follows the time left; the label color is always label_text_color.
        return new State(getStatusName(context, data.dutyStatus),
                data.getTimerLabel(),
                data.getViolationTimer(),
                getStatusColor(context, data.getDotStatus()),
                context.getResources().getColor(R.color.label_text_color));
    }

    /**
     * Offline or not connected: only that, greyed.
     */
    public State createForNotOnline(Context context, EldData data) {
        int grey = context.getResources().getColor(R.color.dial_grey);
        // Any user status other than STATUS_OFFLINE gets the not-connected text.
        String status = data.userStatus == EldData.STATUS_OFFLINE
                ? context.getString(R.string.v2_eld_status_offline)
                : context.getString(R.string.v2_eld_status_not_connected);
        // Null label and time leave the dial without a timer line, and the same grey serves as
        // both colors.
        return new State(status, null, null, grey, grey);
    }

    /**
     * Only codes 0 to 3, 8 and 9 have names. For example, dutyStatus 5 falls to default and the
     * dial shows an empty status.
     */
    private String getStatusName(Context context, int dutyStatus) {
        switch (dutyStatus) {
            case 0:
                return context.getString(R.string.v2_eld_status_off_duty);
            case 1:
                return context.getString(R.string.v2_eld_status_on_duty);
            case 2:
                return context.getString(R.string.v2_eld_status_sleeper);
            case 3:
                return context.getString(R.string.v2_eld_status_driving);
            case 8:
                return context.getString(R.string.v2_eld_status_personal_conveyance);
            case 9:
                return context.getString(R.string.v2_eld_status_yard_move);
            default:
                return "";
        }
    }

    /**
     * Any dot status outside the four thresholds, including an unset one, draws in the greyed
     * color.
     */
    private int getStatusColor(Context context, int dotStatus) {
        switch (dotStatus) {
            case EldData.OVER_2_HOURS:
                return context.getResources().getColor(R.color.eld_2_hours);
            case EldData.OVER_30_MINUTES:
                return context.getResources().getColor(R.color.eld_30_min);
            case EldData.OVER_1_MINUTE:
                return context.getResources().getColor(R.color.eld_1_min);
            case EldData.EXPIRED:
                return context.getResources().getColor(R.color.eld_expired);
            default:
                return context.getResources().getColor(R.color.eld_greyed);
        }
    }
}
