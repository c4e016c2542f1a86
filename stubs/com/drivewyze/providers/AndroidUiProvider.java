// Stand-in for the Drivewyze SDK's screen renderer. A template is described as JSON (its name,
// orientation and the drive manager's properties as label/value items) and rendered as a plain
// view; screens not taken over by the app are shown in the SDK's AlertActivity.
package com.drivewyze.providers;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drivewyze.AlertActivity;
import com.drivewyze.DriveManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AndroidUiProvider {
    private final Context context;
    private DriveManager manager;

    public AndroidUiProvider(Context context) {
        this.context = context;
    }

    public void attach(DriveManager manager) {
        this.manager = manager;
    }

    public void showScreen(String template) {
        Intent intent = new Intent(context, AlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AlertActivity.EXTRA_TEMPLATE, getTemplateByName(template, "portrait").toString());
        context.startActivity(intent);
    }

    public JSONObject getTemplateByName(String template, String orientation) {
        JSONObject screen = new JSONObject();
        try {
            screen.put("name", template);
            screen.put("orientation", orientation);
            JSONArray items = new JSONArray();
            if (manager != null) {
                for (Map.Entry<String, String> property : manager.getProperties().entrySet()) {
                    items.put(new JSONObject().put("label", property.getKey()).put("value", String.valueOf(property.getValue())));
                }
            }
            screen.put("items", items);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return screen;
    }

    public ViewGroup renderTemplateToNative(JSONObject template) {
        return render(context, template);
    }

    /** A title line, then one "label: value" line per item; side by side in landscape. */
    public static ViewGroup render(Context context, JSONObject template) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation("landscape".equals(template.optString("orientation"))
                ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Drivewyze " + template.optString("name"));
        layout.addView(title);
        JSONArray items = template.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            TextView line = new TextView(context);
            line.setText(item.optString("label") + ": " + item.optString("value"));
            layout.addView(line);
        }
        return layout;
    }
}
