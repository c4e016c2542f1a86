package com.vellaria.transflonowplus.ui.activities.base;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;

/**
 * Confirmation screen shown after an upload, with links to the confirmation viewer and to the
 * nearest printing locations.
 *
 * <p>Binds the message, confirmation number, link and logo views; filling them in is left to
 * subclasses.</p>
 */
public class BatchViewerActivity extends BaseActivity {
    
    private static final String TAG = Log.getNormalizedTag(BatchViewerActivity.class);

    /**
     * These views stay null until onCreate has run. Subclasses fill them after calling
     * super.onCreate.
     */
    protected TextView tv_top_message;
    protected TextView tv_bottom_message;
    protected TextView tv_confirmation_number;
    protected TextView tv_confirmation_viewer;
    protected TextView tv_find_nearest_printer;

    protected RelativeLayout rl_conf_viewer_link;
    protected RelativeLayout rl_find_printer_link;

    protected ImageView iv_conf_viewer_icon;
    protected ImageView iv_tod_feature_logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or those lookups return
        // null.
        setContentView(R.layout.activity_upload_success);

        // COMMENT: hide action bar
        ActionBar mActionBar = getSupportActionBar();

        // getSupportActionBar returns null when the theme has no action bar, so hiding is skipped
        // then.
        if (mActionBar != null) {
            mActionBar.hide();
        }

        // COMMENT: get close button, set font, add listener
        Button btnUpButton = findViewById(R.id.btn_uploads_notification_close);

        FontUtil.setRegularTypeface(btnUpButton);

        // Every press of close goes through onUpButtonClicked, which subclasses can override.
        btnUpButton.setOnClickListener(v -> onUpButtonClicked());

        // COMMENT: get text views
        tv_top_message = findViewById(R.id.tv_top_message);
        tv_bottom_message = findViewById(R.id.tv_bottom_message);
        tv_confirmation_number = findViewById(R.id.tv_confirmation_number);

        tv_confirmation_viewer = findViewById(R.id.tv_confirmation_viewer);
        tv_find_nearest_printer = findViewById(R.id.tv_find_nearest_printer);

        // COMMENT: get relative layouts for links
        rl_conf_viewer_link = findViewById(R.id.rl_conf_viewer_link);
        rl_find_printer_link = findViewById(R.id.rl_find_printer_link);

        // COMMENT: get image views
        iv_conf_viewer_icon = findViewById(R.id.iv_conf_viewer);
        iv_tod_feature_logo = findViewById(R.id.tod_feature_logo);
    }
}
