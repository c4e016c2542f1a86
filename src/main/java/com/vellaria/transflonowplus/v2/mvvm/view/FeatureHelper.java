/*
 * Static helpers that apply feature style and data to views and map feature class names to
 * drawable resources. Image loading uses the first non-empty source among the icon URL, the icon
 * template and the thumbnail URL. Icon lookup pairs a feature class with a variation number from 1
 * to 3 and falls back to the deals icon for anything unknown.
 */
package com.vellaria.transflonowplus.v2.mvvm.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.helpers.MenuItemHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;
import com.vellaria.transflonowplus.v2.view.images.PicassoImageLoader;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;

public class FeatureHelper {
    public static final int VAR_2 = 2;
    public static final int VAR_3 = 3;
    private static final int VARIATION_1 = 1;

    /**
     * When none of the three sources is set, the view keeps its current drawable. Tint is cleared
     * only when the style disables it; otherwise the existing tint list is left alone.
     */
    public static void loadImage(ImageView imageView, Feature.Style style) {
        TFImageLoader imageLoader = PicassoImageLoader.persistent();

        if (!style.applyTint) ImageViewCompat.setImageTintList(imageView, null);

        // The URL source shows ic_home_deals as its placeholder or error image, while the
        // thumbnail source uses ic_video.
        if (!TextUtils.isEmpty(style.iconUrl)) {
            imageLoader.loadImageFitCenterInside(
                    style.iconUrl,
                    R.drawable.ic_home_deals,
                    imageView);
        } else if (!TextUtils.isEmpty(style.iconTemplate)) {
            imageView.setImageResource(MenuItemHelper.getIconResourceByIconTemplate(style.iconTemplate));
        } else if (!TextUtils.isEmpty(style.thumbnailUrl)) {
            imageLoader.loadImageFitCenterInside(
                    style.thumbnailUrl,
                    R.drawable.ic_video,
                    imageView);
        }
    }

    public static void setCount(TextView tv, Feature<DataV3> feature) {
        // A null or empty count hides the view; the text is set either way, so a hidden view still
        // holds that value.
        tv.setVisibility(TextUtils.isEmpty(feature.getData().getCount()) ? View.GONE : View.VISIBLE);
        tv.setText(feature.getData().getCount());
    }

    public static void setCountV2(TextView tv, Feature<DataV2> feature) {
        tv.setVisibility(TextUtils.isEmpty(feature.getData().count) ? View.GONE : View.VISIBLE);
        tv.setText(feature.getData().count);
    }

    /**
     * Each view gets uniform auto-sizing with the library's default size bounds.
     */
    public static void autoScaleTextViews(TextView... textViews) {
        for (TextView textView : textViews)
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }

    /**
     * Defaults to variation 1; for example, "FindTransfloExpress" yields ic_transflo_express_v1.
     */
    public static int getIconByFeature(String featureClass) {
        return getIconByFeature(featureClass, VARIATION_1);
    }

    public static int getIconByFeature(String featureClass, int variation) {
        // A switch on a null String throws NullPointerException; an unknown class returns
        // ic_home_deals whatever the variation.
        switch (featureClass) {
            case "TransfloOnDemand":
                return getOnDemandVariation(variation);
            case "FindTransfloExpress":
                return getTFXVariation(variation);
            default:
                return R.drawable.ic_home_deals;
        }
    }

    /**
     * Any variation other than 1, 2 or 3, such as 0 or 4, falls back to ic_home_deals rather than
     * to an express icon.
     */
    private static int getTFXVariation(int variation) {
        switch (variation) {
            case VARIATION_1:
                return R.drawable.ic_transflo_express_v1;
            case VAR_2:
                return R.drawable.ic_transflo_express_v2;
            case VAR_3:
                return R.drawable.ic_transflo_express_v3;
            default:
                return R.drawable.ic_home_deals;
        }
    }

    private static int getOnDemandVariation(int variation) {
        switch (variation) {
            case VARIATION_1:
                return R.drawable.ic_transflo_on_demand_v1;
            case VAR_2:
                return R.drawable.ic_transflo_on_demand_v2;
            case VAR_3:
                return R.drawable.ic_transflo_on_demand_v3;
            default:
                return R.drawable.ic_home_deals;
        }
    }

    /**
     * Same tint rule as loadImage, but leaves the image unchanged.
     */
    public static void applyTint(ImageView imageView, Feature.Style style) {
        if (!style.applyTint) ImageViewCompat.setImageTintList(imageView, null);
    }
}
