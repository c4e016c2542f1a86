/*
 * Validates a drawn signature and stores it as a session file, using one of three paths.
 * onNextClicked checks the name and the signed flag. With fileId 0 it saves a public signature
 * directly; otherwise it asks the view to show usage options. onCacheSignature and
 * onCreateSingleUseSignature save the image through ImageModel, register a LibFile in SessionModel
 * and link it as the signature of the file with id fileId. Each path sets progress on before
 * saving and off again on both success and error.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public class CollectSignaturePresenterImpl
        extends BasePresenter<CollectSignatureContract.CollectSignatureView>
        implements CollectSignatureContract.CollectSignaturePresenter {

    @Inject
    ImageModel imageModel;

    @Inject
    SessionModel sessionModel;

    /**
     * 0 means there is no target file, so the signature is saved as a public one instead of being
     * linked to a document.
     */
    private long fileId;

    public CollectSignaturePresenterImpl(CollectSignatureContract.CollectSignatureView view,
                                         long fileId) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.fileId = fileId;
    }

    @Override
    public void onNextClicked(String name, boolean signed, byte[] data) {
        // The checks run in order, so an empty name is reported even when nothing was signed; name
        // must not be null.
        if (name.isEmpty()) {
            getView().setAlert(R.string.error_empty_name_title,
                    R.string.error_empty_name_message);
        } else if (!signed) {
            getView().setAlert(R.string.error_empty_signature_title,
                    R.string.error_empty_signature_message);
        } else {
            if (fileId == 0) {
                onCreatePublicSignature(data);
            } else {
                getView().showSignatureUsageOptions();
            }
        }
    }

    @Override
    public void onCacheSignature(byte[] data) {
        getView().setInProgress(true);
        imageModel.cacheSignature("cached_signature",
                data,
                file -> {
                    getView().setInProgress(false);
                    LibFile cachedSignatureFile =
                            sessionModel.getCachedSignature();
                    // If SessionModel already holds a cached signature, the file just written is
                    // not registered; the existing LibFile is reused and linked instead.
                    if (cachedSignatureFile == null) {
                        cachedSignatureFile = new LibFile(System.currentTimeMillis(),
                                file.getAbsolutePath(), file.getName(), 3,
                                new Type("Signature",
                                        new Type.SubType("Signature", "Signature")));
                        // Read-only and cached together set this apart from the single-use path,
                        // which sets only read-only, and the public path, which sets neither.
                        cachedSignatureFile.setReadOnly(true);
                        cachedSignatureFile.setCached(true);
                        sessionModel.addFile(cachedSignatureFile);
                    }
                    // findLibFile must return a file for fileId, because its result is used
                    // without a null check.
                    sessionModel.findLibFile(fileId).setSignature(cachedSignatureFile.getId());
                    getView().goBack();
                }, throwable -> {
                    getView().setInProgress(false);
                    // No title is passed, only the error's message.
                    getView().setAlert(null, throwable.getMessage());
                });

    }

    @Override
    public void onCreateSingleUseSignature(byte[] data) {
        getView().setInProgress(true);
        imageModel.save("single_use_signature",
                data,
                file -> {
                    getView().setInProgress(false);
                    LibFile signatureFile = new LibFile(System.currentTimeMillis(),
                            file.getAbsolutePath(), file.getName(), 3,
                            new Type("Signature",
                                    new Type.SubType("Signature", "Signature")));
                    signatureFile.setReadOnly(true);
                    sessionModel.addFile(signatureFile);
                    // The single-use file gets a new LibFile on every save and is never matched
                    // against the cached signature.
                    sessionModel.findLibFile(fileId).setSignature(signatureFile.getId());
                    getView().goBack();
                }, throwable -> {
                    getView().setInProgress(false);
                    getView().setAlert(null, throwable.getMessage());
                });
    }

    private void onCreatePublicSignature(byte[] data) {
        getView().setInProgress(true);
        imageModel.save("public_signature",
                data,
                file -> {
                    getView().setInProgress(false);
                    LibFile signatureFile = new LibFile(System.currentTimeMillis(),
                            file.getAbsolutePath(), file.getName(), 3,
                            new Type("Signature",
                                    new Type.SubType("Signature", "Signature")));
                    // Public signatures are added to the session without being linked to any file.
                    sessionModel.addFile(signatureFile);
                    getView().goBack();
                }, throwable -> {
                    getView().setInProgress(false);
                    getView().setAlert(null, throwable.getMessage());
                });
    }

    @Override
    public void detach() {
        // The presenter holds no subscriptions, so detaching only drops the view reference.
        attach(null);
    }
}
