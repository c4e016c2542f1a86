/*
 * Picks the expanded-style layout for a dial from its id string, and DialsContainer calls it once
 * for each of its three slots.
 */
package com.vellaria.transflonowplus.v2.view.dials.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.vellaria.transflonowplus.R;

public class ExpendedDialContainer extends DialsContainer {
    public ExpendedDialContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected DialView inflateView(String id) {
        // Two pairs of ids share a layout, and any id not listed here gets the group layout. The
        // view is inflated with attachToRoot false, so the base class can add it into the matching
        // slot container.
        switch (id) {
            case "YouTubeVideo":
            case "Video":
                return (DialView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dial_expanded_video, this, false);
            case "FindTransfloExpress":
            case "TransfloOnDemand":
                return (DialView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dial_expanded_logo, this, false);
            case "Weather":
                return (DialView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dial_expended_weather, this, false);
            case "TransfloEld":
                return (DialView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dial_expended_eld, this, false);
            default:
                return (DialView) LayoutInflater.from(getContext()).inflate(R.layout.layout_dial_expended_group, this, false);
        }
    }
}
