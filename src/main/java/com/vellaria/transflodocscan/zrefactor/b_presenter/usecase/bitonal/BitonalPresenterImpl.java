/*
 * Turns a captured page into an enhanced image and files it in the session. The flow starts in
 * load. It reads darkness limits from the session behavior, crops the original file to the frame,
 * detects a filter and enhances the crop. Later calls to lighter, darker or enhanceImage enhance
 * the kept crop again. rotate changes only the display angle, and save applies that angle to the
 * file before adding it to the session. The state shared between these calls is only set by load,
 * so load must run first.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class BitonalPresenterImpl extends BasePresenter<BitonalContract.BitonalView>
        implements BitonalContract.BitonalPresenter {
    @Inject ImageModel imageModel;
    @Inject SessionModel sessionModel;

    private final int zoomWidth = 4096;
    private final int zoomHeight = 4096;
    /**
     * Display angle in degrees, cycling through 0, 90, 180 and 270. Any nonzero value makes
     * saveDoc rotate the file on disk.
     */
    private int rotation;
    /**
     * Filter last detected or applied. lighter and darker enhance again with it, and addFile
     * stores it in the LibFile.
     */
    private int color;
    private File originalFile;
    private File croppedFile;
    /**
     * Result of the latest enhancement. It stays null until one succeeds, which is why rotate
     * returns early.
     */
    private File bitonalFile;
    /**
     * Current darkness, starting at the behavior default and moved only by lighter and darker in
     * steps of darkerFactorStep.
     */
    private int darkerFactor;
    private int darkerFactorMin;
    private int darkerFactorMax;
    private int darkerFactorStep;

    private float[] frame;

    public BitonalPresenterImpl(BitonalContract.BitonalView view,
                                String originalFile,
                                float[] frame) {
        super(view);

        // The injected fields are filled here, so imageModel and sessionModel are usable only
        // after this line.
        PresenterComponentProvider.getPresenterComponent().inject(this);

        this.originalFile = new File(originalFile);
        this.frame = frame;
    }

    @Override
    public void load() {
        // The progress indicator stays on through both crop and enhancement. It is cleared only by
        // the enhance callbacks or by a crop error.
        getView().setInProgress(true);

        Behavior behavior = sessionModel.getBehavior();

        darkerFactorMin = behavior.getInt(Behavior.DARKER_FACTOR_MIN);
        darkerFactorMax = behavior.getInt(Behavior.DARKER_FACTOR_MAX);
        darkerFactorStep = behavior.getInt(Behavior.DARKER_FACTOR_STEP);
        darkerFactor = behavior.getInt(Behavior.DARKER_FACTOR_DEFAULT);

        // Both thresholds are captured by the crop callback below and handed to detectFilter.
        float minMPThreshold = behavior.getFloat(Behavior.MIN_MP_THRESHOLD);
        float maxMPThreshold = behavior.getFloat(Behavior.MAX_MP_THRESHOLD);


        setFilters();

        imageModel.crop(originalFile, frame,
                file -> {
                    croppedFile = file;
                    int colorFilter = imageModel.detectFilter(sessionModel.getColor(), croppedFile,
                            minMPThreshold, maxMPThreshold);
                    // Stored before enhancing, so color holds the detected filter even if this
                    // enhancement fails.
                    this.color = colorFilter;

                    enhanceImage(croppedFile, colorFilter, darkerFactor);
                },
                error -> {
                    getView().setInProgress(false);
                    getView().setAlert("Error", error.getMessage());
                }
        );
    }

    private void setFilters() {
        int color = sessionModel.getColor();
        // The format option is offered only when the session color equals 4.
        getView().enableFormatOption(color == 4);
    }

    @Override
    public void enhanceImage(int colorFilter) {
        enhanceImage(croppedFile, colorFilter, darkerFactor);
    }

    private void enhanceImage(File croppedFile, int colorFilter, int darkerFactor) {
        getView().setInProgress(true);
        getView().setImageFormat(colorFilter);
        // Every enhancement starts from croppedFile rather than the previous result, so changes of
        // filter or darkness never compound. bitonalFile is still null on the first run.
        imageModel.enhance(croppedFile, bitonalFile, colorFilter, darkerFactor,
                file -> {
                    bitonalFile = file;
                    this.color = colorFilter;
                    getView().setInProgress(false);
                    getView().setImage(bitonalFile.getAbsolutePath(), rotation, zoomWidth, zoomHeight);
                },
                error -> {
                    getView().setInProgress(false);
                    getView().setAlert(null, error.getMessage());
                });

    }

    @Override
    public void lighter() {
        // The test is strict. With factor 10, step 5 and min 5, 10 - 5 = 5 is not above 5, so the
        // alert shows and the factor stays at 10.
        if (darkerFactor - darkerFactorStep > darkerFactorMin) {
            darkerFactor = darkerFactor - darkerFactorStep;
            enhanceImage(color);
        } else {
            getView().setDarkerAlert("The maximum brightness has been reached!");
        }
    }

    @Override
    public void darker() {
        // Mirrors lighter: the factor never reaches darkerFactorMax itself.
        if (darkerFactor + darkerFactorStep < darkerFactorMax) {
            darkerFactor = darkerFactor + darkerFactorStep;
            enhanceImage(color);
        } else {
            getView().setDarkerAlert("The minimum brightness has been reached!");
        }
    }

    @Override
    public void rotate() {
        if (bitonalFile == null) {
            return;
        }
        int angle;
        angle = rotation;
        angle += 90;

        // 270 + 90 gives 360, which wraps to 0.
        if (angle > 270 ) {
            angle = 0;
        }
        rotation = angle ;
        getView().setImage(bitonalFile.getAbsolutePath(), rotation, zoomWidth, zoomHeight);
    }

    @Override
    public void save() {
        Document docByUseCase = sessionModel.getDocByUseCase();
        Type autoAssignDocType = sessionModel.getAutoAssignDocType();


        // Three cases. An empty file list with an auto-assign type uses that type. A use case with
        // no types gets a type named Document. Otherwise the view asks the user, who answers
        // through selectDocType.
        if (sessionModel.getLibFiles().isEmpty() && autoAssignDocType != null) {
            saveDoc(autoAssignDocType);
        } else if (docByUseCase.getTypes().isEmpty()) {
            saveDoc(new Type("Document"));
        } else {
            getView().choseFileType();
        }
    }

    @Override
    public void selectDocType(Type docType) {
        saveDoc(docType);
    }

    @Override
    public List<Type> getDocTypeList() {
        return sessionModel.getDocByUseCase().getTypes();
    }

    private void saveDoc(Type type) {
        // An unrotated image is filed as it is and the screen finishes at once. A rotated one is
        // first written out rotated, and on failure the screen stays open with an alert.
        if (isRotated()) {
            getView().setInProgress(true);
            imageModel.rotate(bitonalFile, rotation,
                    file -> {
                        addFile(file, type);
                        getView().setInProgress(false);
                        getView().finish();
                    },
                    error -> {
                        getView().setInProgress(false);
                        getView().setAlert(null, error.getMessage());
                    });

        } else {
            addFile(bitonalFile, type);
            getView().finish();

        }
    }

    private void addFile(File file, Type type) {
        // The current time in milliseconds is the LibFile's first value, and color records the
        // last filter applied.
        sessionModel.addFile(new LibFile(System.currentTimeMillis(),
                file.getAbsolutePath(), file.getName(),
                color, new Type(type)));
    }

    private boolean isRotated() {
        return rotation != 0;
    }

    @Override
    public void detach() {
        // Detaches by passing a null view to attach.
        attach(null);
    }
}
