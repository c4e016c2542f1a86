/*
 * Binds one leg row: the constructor looks up each view once, text setters hide a view whose text
 * is null or empty, flag setters switch a badge between visible and gone, and setPackages refills
 * the package container with ready-made views. Each setter writes only its own view, so a caller
 * rebinding a recycled row calls all of them for the new leg.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.widgets.loads.custom.LoadContentsPackage;

import java.util.List;

/**
 * Views of a leg row. Every setter resets its view, so a recycled row shows nothing of the leg it
 * showed before.
 */
public class LegViewHolder {
    private final TextView mNumber;
    private final TextView mBolNumber;
    private final TextView mWeight;
    private final TextView mVolume;
    private final View mAdhesive;
    private final View mFragile;
    private final LinearLayout mPackages;

    /**
     * The root must hold all seven ids; findViewById gives null for a missing one, and the setter
     * using it would then fail.
     */
    public LegViewHolder(View root) {
        mNumber = root.findViewById(R.id.tv_leg_number);
        mBolNumber = root.findViewById(R.id.tv_leg_bol_number);
        mWeight = root.findViewById(R.id.tv_leg_weight);
        mVolume = root.findViewById(R.id.tv_leg_volume);
        mAdhesive = root.findViewById(R.id.tv_leg_adhesive);
        mFragile = root.findViewById(R.id.tv_leg_fragile);
        mPackages = root.findViewById(R.id.ll_leg_packages);
    }

    public void setNumber(int number) {
        // String.valueOf matters here: setText with a bare int would take the number as a string
        // resource id.
        mNumber.setText(String.valueOf(number));
    }

    public void setBolNumber(String bol) {
        setOrHide(mBolNumber, bol);
    }

    public void setWeight(String weight) {
        setOrHide(mWeight, weight);
    }

    public void setVolume(String volume) {
        setOrHide(mVolume, volume);
    }

    public void setIsAdhesive(boolean adhesive) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        mAdhesive.setVisibility(adhesive ? View.VISIBLE : View.GONE);
    }

    public void setIsFragile(boolean fragile) {
        mFragile.setVisibility(fragile ? View.VISIBLE : View.GONE);
    }

    /**
     * The package views are moved into this row; one still held by another row is taken from it.
     */
    public void setPackages(List<LoadContentsPackage> packages) {
        // Cleared before the null check, so a null or empty list still removes the packages of the
        // leg the row showed before.
        mPackages.removeAllViews();
        if (packages == null) {
            return;
        }
        for (LoadContentsPackage contentsPackage : packages) {
            // A View can have only one parent, and addView throws IllegalStateException for a
            // child that still has one, so the view is detached first.
            if (contentsPackage.getParent() != null) {
                ((ViewGroup) contentsPackage.getParent()).removeView(contentsPackage);
            }
            mPackages.addView(contentsPackage);
        }
    }

    private static void setOrHide(TextView view, String text) {
        view.setText(text);
        // Example: null or "" hides the view, while "12 kg" shows it with that text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
