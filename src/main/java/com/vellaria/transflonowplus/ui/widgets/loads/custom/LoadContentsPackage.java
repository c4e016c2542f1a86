/*
 * Displays one package row of load contents, a name and a quantity, both in the regular typeface.
 * Each constructor inflates widget_delivery_contents_packages into this view, and callers then
 * fill the two labels through the setters, which silently skip a label that was not found in the
 * layout.
 */
package com.vellaria.transflonowplus.ui.widgets.loads.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;

public class LoadContentsPackage extends RelativeLayout {

    private TextView mPackageQuantity, mPackageDescription;

    public LoadContentsPackage(Context context) {
        super(context);
        init(context);
    }

    public LoadContentsPackage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadContentsPackage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The typeface is applied once at inflation, so text set later through the setters keeps it.
     */
    private void init(Context context){
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_delivery_contents_packages, this, true);
        mPackageDescription = findViewById(R.id.tv_package_name);
        FontUtil.setRegularTypeface(mPackageDescription );
        mPackageQuantity = findViewById(R.id.tv_package_quantity);
        FontUtil.setRegularTypeface(mPackageQuantity );
    }

    public void setPackageDescription(String description){
        if(mPackageDescription != null)
            mPackageDescription.setText(description);
    }

    public void setPackageQuantity(String quantity){
        if(mPackageQuantity != null)
            mPackageQuantity.setText(quantity);
    }
}
