/*
 * Presenter for the photo list, used in three use cases chosen by the session's use-case number.
 * The title resource is picked once at construction and shown after every base-class load. A
 * captured image path becomes a session file entry before the view is asked to refresh. The
 * empty-list message is chosen per use case each time it is requested.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.io.File;

public class PhotosPresenterImpl extends FilesPresenterImpl<PhotosContract.PhotosView> implements PhotosContract.PhotosPresenter {


    private Model model;

    public PhotosPresenterImpl(PhotosContract.PhotosView view, Navigator navigator) {

        super(view, navigator);
        PresenterComponentProvider.getPresenterComponent().inject(this);

        // makeModel reads sessionModel, so it must run after the injection call above. Before that
        // call the field is still null.
        makeModel();
    }

    // Use cases: 1 = photo scan, 2 = accident, 3 = claim
    private void makeModel() {
        int title, error;
        switch (sessionModel.getUseCase()) {
            case 1:
                title = R.string.title_activity_photo_scan_photos;
                error = R.string.error_empty_photo_scan_photos_list;
                break;
            case 2:
                title = R.string.title_activity_accident_photos;
                error = R.string.error_empty_accident_docs_list;
                break;
            case 3:
                title = R.string.title_activity_claim_photos;
                error = R.string.error_empty_claim_docs_list;
                break;
            // Any other use case, such as 0 or 4, throws with the class's simple name as the
            // message. Building the presenter then fails outright.
            default:
                throw new IllegalArgumentException(this.getClass().getSimpleName());
        }
        this.model = new Model(title, 0, error);
    }

    @Override
    public void load() {
        super.load();
        getView().setTitle(model.title);
    }

    @Override
    public void processImage(String uri) {
        File file = new File(uri);
        // The current time in milliseconds becomes the file id. The path is made absolute, and the
        // display name is the last path segment, e.g. /x/y/img.jpg gives img.jpg.
        LibFile libFile = new LibFile(System.currentTimeMillis(), file.getAbsolutePath(), file.getName(), 3, new Type("Photo"));
        sessionModel.addFile(libFile);
        getView().refreshFiles();
    }

    @Override
    public void detach() {
        attach(null);
    }

    @Override
    public void onCameraClicked() {
        getView().openCamera(false);
    }

    @Override
    protected String getEmptyListErrorMessage() {
        switch (sessionModel.getUseCase()) {
            case 1:
                return errorMessages.emptyPhotos();
            case 2:
                return errorMessages.emptyAccidents();
            case 3:
                return errorMessages.emptyClaims();
            // Unlike makeModel, an unknown use case here falls back to the photo message instead
            // of throwing.
            default:
                return errorMessages.emptyPhotos();
        }
    }

    @Override
    protected String getType() {
        return "Photo";
    }

    private class Model {
        public final int title, empty, error;

        public Model(int title, int empty, int error) {
            this.title = title;
            this.empty = empty;
            this.error = error;
        }
    }
}
