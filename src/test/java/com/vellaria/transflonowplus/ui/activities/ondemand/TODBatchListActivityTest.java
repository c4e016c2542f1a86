package com.vellaria.transflonowplus.ui.activities.ondemand;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;

import org.junit.Test;

public class TODBatchListActivityTest extends AppTest {

    @Test
    public void explore() throws Throwable {
        registerDriver();
        TODBatchListActivity list = launch(TODBatchListActivity.class).get();
        settle();
        dump(list.getWindow().getDecorView(), "");
        ListView lv = list.findViewById(android.R.id.list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent viewer = nextStarted(list);
        System.out.println("next " + viewer + " " + viewer.getExtras());
        TODBatchViewerActivity v = launch(TODBatchViewerActivity.class, viewer).get();
        settle();
        dump(v.getWindow().getDecorView(), "");
        list.findViewById(R.id.btn_list_bottom).performClick();
        Intent search = nextStarted(list);
        System.out.println("next " + search + " " + search.getExtras());
        SearchCriteriaFieldsActivity s = launch(SearchCriteriaFieldsActivity.class, search).get();
        settle();
        dump(s.getWindow().getDecorView(), "");
        android.widget.EditText field = find(s.getWindow().getDecorView(), android.widget.EditText.class);
        field.setText("HB7003");
        android.widget.Button submit = find(s.findViewById(R.id.ab_action_buttons_container), android.widget.Button.class);
        System.out.println("submit " + submit.getText());
        submit.performClick();
        Intent result = nextStarted(s);
        System.out.println("next " + result + " " + result.getExtras() + " finishing " + s.isFinishing());
        TODBatchViewerActivity v2 = launch(TODBatchViewerActivity.class, result).get();
        settle();
        dump(v2.getWindow().getDecorView(), "");
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T t = find(((ViewGroup) v).getChildAt(i), type); if (t != null) return t; }
        return null;
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility() + " id=" + (v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
