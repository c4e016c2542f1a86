/*
 * Custom layout row that shows one package entry as a type label and a quantity label, both set in
 * the regular typeface. The two text views are looked up once in onFinishInflate, and the setters
 * write straight into them.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;

public class LegPackageView extends ConstraintLayout {

    private AppCompatTextView tvType;
    private AppCompatTextView tvQuantity;

    public LegPackageView(@NonNull Context context) { super(context); }

    public LegPackageView(@NonNull Context context, @Nullable AttributeSet attrs) { super(context, attrs); }

    public LegPackageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvType = findViewById(R.id.tv_package_name);
        FontUtil.setRegularTypeface(tvType);

        tvQuantity = findViewById(R.id.tv_package_quantity);
        FontUtil.setRegularTypeface(tvQuantity);
    }

    /**
     * Call only after inflation has finished; before onFinishInflate the text view fields are
     * still null.
     */
    public void setType(String type) {
        tvType.setText(type);
    }

    public void setQuantity(String quantity) {
        tvQuantity.setText(quantity);
    }

}
