/*
 * Lists loads for document scanning and starts the upload flow for the one picked. onCreate shows
 * the frame container and, on a fresh start, places LoadsScanListFragment keyed by its class name
 * with the intent extras. The activity implements OnLoadListCallbacks, so onLoadSelected receives
 * the selection bundle. It reads the LoadShortModel under "load" and builds a document-scan intent
 * from the load's id, scan load number, BOL number and destination zip, plus the active recipient.
 */
package com.vellaria.transflonowplus.ui.activities.loads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.LoadScanDataSummary;
import com.vellaria.transflonowplus.ui.activities.uploads.ResolveNextUploadActivity;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadsListFragment;
import com.vellaria.transflonowplus.ui.fragments.loads.deliveries.LoadsScanListFragment;
import com.vellaria.transflonowplus.util.Log;

public class LoadsScanListActivity extends BaseActivity
        implements LoadsListFragment.OnLoadListCallbacks {

    // Tags for fragments
    private static final String TAG_DELIVERIES_LIST_FRAGMENT = LoadsScanListFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_frame);

        findViewById(R.id.fragments_container).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.GONE);
        findViewById(R.id.btn_refresh).setVisibility(View.GONE);

        addAlertsMessagesHomeIcons();

        // Avoid re-creating any missing fragments if the savedInstanceState != null (to allow the
        // fragment manager to manage rotation and backgrounding)
        if (savedInstanceState == null) {
            // Add the proper fragment from the fragments collection
            Log.i("GET LOAD", "extra loads category id = " + getIntent().getIntExtra("category_id", -1));

            // The logged category_id is not read separately. It is passed on only as part of the
            // whole extras bundle, and -1 in the log means the caller sent none.
            placeProperFragment(TAG_DELIVERIES_LIST_FRAGMENT, getIntent().getExtras());
        }
    }

    @Override
    public void onLoadSelected(Bundle args) {
        // The recipient is looked up before the argument checks, so the lookup happens even when
        // the selection is then ignored.
        RecipientHelper recipentActive = Chest.getRecipientActived(this);
        // A null bundle, or one without a "load" parcelable, ends the call with no navigation and
        // no error.
        if (args == null) {
            return;
        }

        LoadShortModel load = args.getParcelable("load");
        if (load == null) {
            return;
        }
        // Proceed with the upload process
        Intent i = ResolveNextUploadActivity.getDocScanIntent(this, recipentActive, null,
                new LoadScanDataSummary(load.getId(), load.getScanLoadNumber(),
                        load.getBolNumber(), load.getTo().getZip(), null), null, null);
        // Leave also the scan origin
        i.putExtra("extra_upload_source", "go_to_load_scan_list_view");
        // The origin tag lets the next screen tell this flow apart. The other nullable arguments
        // of getDocScanIntent are left null.
        startActivity(i);
    }
}
