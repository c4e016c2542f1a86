package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ExternalAppInfo;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.session.DocumentInfo;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.integration.IntegrationConfig;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Starts a scan session from the launch data: loads the session, adds the documents the host app
 * handed in, keeps the configuration for the document queue, then opens the first step.
 */
public class ContainerPresenterImpl extends BasePresenter<ContainerContract.ContainerView>
        implements ContainerContract.ContainerPresenter {

    @Inject
    SessionModel sessionModel;
    @Inject
    ImageModel imageModel;

    private final String data;
    private final Navigator navigator;

    public ContainerPresenterImpl(ContainerContract.ContainerView view, String data, Navigator navigator) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.data = data;
        this.navigator = navigator;
    }

    @Override
    public void load() {
        getView().setInProgress(true);
        imageModel.init();
        sessionModel.loadData(data, documents ->
                Observable.fromCallable(() -> {
                    keepConfigForQueue();
                    addDocuments(documents);
                    return true;
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(done -> start(), this::onError),
                this::onError);
    }

    private void start() {
        getView().setInProgress(false);
        navigator.goTo(this, sessionModel.getUseCase(), sessionModel.getDocByUseCase());
    }

    private void onError(Throwable throwable) {
        getView().setInProgress(false);
        getView().setAlert(null, throwable.getMessage());
    }

    /**
     * Batches that could not be sent are kept in the document queue, which judges their age by the
     * stored configuration and sends them over Wi-Fi only when the host asked for it.
     */
    private void keepConfigForQueue() {
        IntegrationConfig config = new Gson().fromJson(data, IntegrationConfig.class);
        if (config != null && config.config != null && PTCClient.getInstance().isAllowDocumentQueue()) {
            QueueManager.getInstance().setConfig(config.config, config.wifiOnly);
        }
    }

    /**
     * Copies each handed-in document into the session's files. Its type names a document type of
     * the current document when one has that id; otherwise the file is a plain document (or photo
     * for the photo use cases). An unreadable URI is skipped.
     */
    private void addDocuments(List<DocumentInfo> documents) {
        if (documents == null || documents.isEmpty()) {
            return;
        }
        FileManager fileManager = new FileManager();
        fileManager.createPhotoDir();
        Document document = sessionModel.getDocByUseCase();
        String fileType = sessionModel.getUseCase() == 0 ? LibFile.ID_DOCUMENT : LibFile.ID_PHOTO;

        for (DocumentInfo info : documents) {
            long id = System.nanoTime();
            File file = fileManager.fileFromUri(info.getUri(), id + ".jpg");
            if (file == null) {
                continue;
            }
            Type type = new Type(fileType);
            for (Type candidate : document.getTypes()) {
                if (candidate.hasSubType() && candidate.getSubType().getId().equalsIgnoreCase(info.getType())) {
                    type = new Type(fileType, new Type.SubType(candidate.getSubType()));
                }
            }
            sessionModel.addFile(new LibFile(id, file.getAbsolutePath(), file.getName(), 3, type));
        }
    }

    @Override
    public ExternalAppInfo getExternalAppInfo() {
        return sessionModel.getExternalAppInfo();
    }
}
