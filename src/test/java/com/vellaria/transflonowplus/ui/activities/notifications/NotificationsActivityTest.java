package com.vellaria.transflonowplus.ui.activities.notifications;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;

import org.junit.Test;

public class NotificationsActivityTest extends AppTest {

    @Test
    public void explore() throws Throwable {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        registerDriver();
        settle();
        android.database.Cursor c = com.vellaria.transflonowplus.data.provider.db.Database.getDatabase(app).getReadableDatabase().rawQuery("select * from notifications", null);
        System.out.println("rows " + c.getCount());
        System.out.println(com.vellaria.transflonowplus.processor.net.TransFloApi.class);
        NotificationsActivity list = launch(NotificationsActivity.class).get();
        settle();
        dump(list.getWindow().getDecorView(), "");
        RecyclerView rv = list.findViewById(R.id.notifications_recycler_view);
        rv.measure(0, 0); rv.layout(0, 0, 320, 400);
        System.out.println("items " + rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = nextStarted(list);
        System.out.println("next " + details + " " + details.getExtras());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details2 = nextStarted(list);
        System.out.println("next " + details2 + " " + details2.getExtras());
        NotificationDetailsActivity d = launch(NotificationDetailsActivity.class, details2).get();
        settle();
        dump(d.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        System.out.println(indent + v.getClass().getSimpleName() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + " vis=" + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
