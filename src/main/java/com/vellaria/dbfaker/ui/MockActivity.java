/*
 * Hosts a screen with five buttons; each button swaps one of five fragments into a single
 * container. The database path and edit-block flag are read from the launching intent in onCreate
 * and handed to the fragment as arguments each time it is shown. A fragment already held by the
 * fragment manager is found by its tag and reused, and the others are created on demand.
 */
package com.vellaria.dbfaker.ui;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vellaria.dbfaker.R;

public class MockActivity extends AppCompatActivity {
    public static final String DB_PATH_EXTRA = "dbPath";
    public static final String BLOCK_EDIT_EXTRA = "blockEdit";

    private static final String FLEET_TAG = "fleet";
    private static final String FIELD_TAG = "field";
    private static final String BREAD_TAG = "breadcrumbs";
    private static final String LOAD_TAG = "load";
    private static final String GEOFENCE_TAG = "geofence";

    private FragmentManager fragmentManager;

    private String dbPath;
    private boolean blockEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock);

        // getExtras() must not return null, so the activity has to be started with extras; if the
        // path extra is missing, dbPath is null. blockEdit defaults to true when its extra is
        // absent.
        this.dbPath = this.getIntent().getExtras().getString(DB_PATH_EXTRA);
        this.blockEdit = this.getIntent().getExtras().getBoolean(BLOCK_EDIT_EXTRA, true);

        // The listeners use fragmentManager only when a button is clicked, which happens after the
        // assignment below.
        setupButtons();

        //fragments
        this.fragmentManager = this.getSupportFragmentManager();

    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // The key "dbPath" is the same string as DB_PATH_EXTRA, so the restore step reads back the
        // value written here.
        outState.putString("dbPath", dbPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // keep the path read from the intent when the saved state does not hold one
        this.dbPath = savedInstanceState.getString("dbPath", this.dbPath);
    }

    private void setupButtons() {
        findViewById(R.id.btn_fleet).setOnClickListener( view -> showFragment(FLEET_TAG));
        findViewById(R.id.btn_field).setOnClickListener( view -> showFragment(FIELD_TAG));
        findViewById(R.id.btn_bread).setOnClickListener( view -> showFragment(BREAD_TAG));
        findViewById(R.id.btn_load).setOnClickListener( view -> showFragment(LOAD_TAG));
        findViewById(R.id.btn_geofence).setOnClickListener( view -> showFragment(GEOFENCE_TAG));
    }

    private void showFragment(String name) {
        // Reusing a tagged fragment avoids making a new instance each time the same button is
        // pressed while the manager still holds it.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = makeFragment(name);
        }

        // The arguments are rebuilt on every show, so they carry the current dbPath and blockEdit
        // values.
        fragment.setArguments(makeBundle());

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in frag_container and tags the new one with name,
        // which lets a later findFragmentByTag find it.
        transaction.replace(R.id.frag_container, fragment, name);
        transaction.commit();
    }

    private Bundle makeBundle() {
        Bundle bundle = new Bundle();

        bundle.putString(DB_PATH_EXTRA, this.dbPath);
        bundle.putBoolean(BLOCK_EDIT_EXTRA, this.blockEdit);

        return bundle;
    }

    /**
     * Maps each of the five tags to a new BaseFragment subclass; any other name yields null.
     */
    private Fragment makeFragment(String name) {
        final BaseFragment f;
        switch (name) {
            case GEOFENCE_TAG:
                f = new GeofenceFragment();
                break;
            case LOAD_TAG:
                f = new LoadsFragment();
                break;
            case BREAD_TAG:
                f = new BreadcrumbFragment();
                break;
            case FIELD_TAG:
                f = new FieldFragment();
                break;
            case FLEET_TAG:
                f = new FleetFragment();
                break;
            default:
                f = null;
        }
        return f;
    }
}
