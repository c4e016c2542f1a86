// Stand-in for the Drivewyze SDK's own screen (alerts, history): shows the template it is
// started with.
package com.drivewyze;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.drivewyze.providers.AndroidUiProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertActivity extends Activity {
    public static final String EXTRA_TEMPLATE = "com.drivewyze.template";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String template = getIntent().getStringExtra(EXTRA_TEMPLATE);
        try {
            setContentView(AndroidUiProvider.render(this, new JSONObject(template == null ? "{}" : template)));
        } catch (JSONException e) {
            TextView text = new TextView(this);
            text.setText(template);
            setContentView(text);
        }
    }
}
