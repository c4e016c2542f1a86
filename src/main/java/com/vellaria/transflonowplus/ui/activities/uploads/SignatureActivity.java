/*
 * Hosts SignatureFragment and saves the signature image it produces. onCreate takes the output Uri
 * from the launching Intent's MediaStore.EXTRA_OUTPUT or creates a new photo file, and hands the
 * Intent extras to the fragment. When the fragment reports a signature, the bytes and EXIF
 * rotation go to a PersistImageOperation run through Processor. The shared observer finishes with
 * RESULT_OK on success, or leaves the activity open with RESULT_CANCELED and an error on failure.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.scanning.PersistImageOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.photo.camera.OnSignatureTakenListener;
import com.vellaria.transflonowplus.ui.fragments.uploads.SignatureFragment;
import com.vellaria.transflonowplus.util.StorageUtil;

import rx.Observer;

public class SignatureActivity extends BaseActivity implements OnSignatureTakenListener {

    // region Fields
    private static final String SIGNATURE_FRAGMENT = SignatureFragment.class.getName();

    // Output path where the photo should be saved
    private Uri mPhotoOutputPath;

    // Photo data
    private byte[] mPhotoData;

    // EXIF rotation
    private int mExifRotation;

    // Operation id
    private long mOperationId = -1;

    // Observer
    private final Observer<Uri> mObserver = new SimpleObserver<Uri>() {

        // On failure the id is cleared so a retry gets a new one, the result is set to cancelled
        // and the error is shown, while the activity stays open.
        @Override
        public void onError(Throwable e) {
            mOperationId = -1;
            setResult(RESULT_CANCELED);
            hideProgressDialog();
            showError(e);
        }

        @Override
        public void onNext(Uri uri) {
            // On success the id is cleared, RESULT_OK is set and the activity closes.
            mOperationId = -1;
            setResult(RESULT_OK);
            hideProgressDialog();
            finish();
        }
    };
    // endregion

    // region Activity overrides
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // Initialize the photo output path
        mPhotoOutputPath = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // Intents built by GetIntentToLaunchSignatureView never set EXTRA_OUTPUT, so they always
        // reach this branch. The check runs on every creation, so a recreated activity gets a new
        // file unless the Intent carries one.
        if (mPhotoOutputPath == null) {
            mPhotoOutputPath = StorageUtil.createPhotoFile(this);
        }

        // Add the fragment to the layout
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the existing fragment, so adding it
            // only on first creation avoids a duplicate.
            placeProperFragment(SIGNATURE_FRAGMENT, getIntent().getExtras());
        }
    }

    /**
     * The extras put under these keys reach SignatureFragment through the getExtras call in
     * onCreate.
     */
    public static Intent GetIntentToLaunchSignatureView(Context context, RecipientHelper mRecipientHelper,
                                                        BatchHelper mBatchHelper, String mUploadRequestSource) {
        Intent intent = new Intent(context, SignatureActivity.class);

        // Add the model
        Bundle extras = new Bundle();
        extras.putParcelable("recipient_model_extra", mRecipientHelper);
        extras.putParcelable("upload_model_extra", mBatchHelper);
        extras.putString("extra_upload_source", mUploadRequestSource);

        intent.putExtras(extras);

        return intent;
    }
    // endregion

    // region OnSignatureTakenListener
    @Override
    public void onSignatureTaken(final byte[] photo, final int exifRotation) {
        // Save the photo data and exif rotation
        mPhotoData = photo;
        mExifRotation = exifRotation;

        performOperation();

        showProgressDialog(R.string.dialog_progress_saving);
    }
    // endregion

    // region Private methods
    private void performOperation() {
        // An id is taken only when none is held, so a call made while an operation is still
        // running reuses the same id.
        if (mOperationId < 0) {
            mOperationId = Processor.getId();
        }

        // The operation gets the path of the output Uri, the stored bytes and the rotation, and
        // reports to mObserver.
        new Processor<>().performOperation(mOperationId,
                new PersistImageOperation(this, mPhotoData, mPhotoOutputPath.getPath(), mExifRotation),
                mObserver);
    }
    // endregion
}
