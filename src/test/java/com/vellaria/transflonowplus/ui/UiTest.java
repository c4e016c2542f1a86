package com.vellaria.transflonowplus.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.widgets.TransField;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Screens of part ui B: what they show, and a driver's clicks on them. */
public abstract class UiTest extends AppTest {
    protected static final String SECOND_FLEET = "HIRS2ND";

    /** The device's Google Play services app, whose code holds the map engine (stubs/.../CreatorImpl). */
    @Before
    public void installPlayServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
    }

    /**
     * The registered driver also joins HIRS2ND as driver 2001 through the app's own operations and works with it:
     * that fleet scans on the app's own upload screens (its scan options are version 1).
     */
    protected RecipientHelper joinSecondFleet() throws Throwable {
        RecipientHelper fleet = new GetRecipientInfoOperation(app, SECOND_FLEET).doWork();
        for (FieldHelper field : fleet.getRegistrationFields()) {
            if (field.getFieldId().equalsIgnoreCase("driverId")) field.setFieldValue("2001");
        }
        UserHelper user = Chest.getUserHelper(app);
        user.addRecipient(fleet);
        new UpdateRegistrationOperation(app, user).doWork();
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, SECOND_FLEET);
        Chest.setRecipientActived(null);
        return Chest.getRecipientActived(app);
    }

    /** A fresh fix at this place. */
    protected static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the dialog shown last, or none. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** The first visible view showing this text. */
    protected static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The form field labelled with this text. */
    protected static TransField field(Activity activity, String label) {
        View view = find(activity.getWindow().getDecorView(), label);
        while (!(view instanceof TransField)) view = (View) view.getParent();
        return (TransField) view;
    }

    /** Clicks the view showing this text: the nearest clickable view or list row holding it. */
    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks this text on the dialog shown last. */
    protected static void clickDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
