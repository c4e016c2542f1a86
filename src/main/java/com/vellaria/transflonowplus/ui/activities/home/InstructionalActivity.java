package com.vellaria.transflonowplus.ui.activities.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

/**
 * Shows a fleet's scanning instructions, given as HTML in "extra_instructional_page_html".
 * The labeled Continue button ends it with RESULT_OK; Back or Up ends it cancelled, which also
 * closes a screen that opened it for result (see BaseActionBarActivity).
 */
public class InstructionalActivity extends BaseActivity {

    public static final String EXTRA_HTML = "extra_instructional_page_html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instructional);

        addLabeledButton(R.string.label_continue);
        setResult(RESULT_CANCELED);

        String html = getIntent().getStringExtra(EXTRA_HTML);
        WebView webView = findViewById(R.id.wv_instructional_page);
        webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
    }

    @Override
    public void onLabeledButtonClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
