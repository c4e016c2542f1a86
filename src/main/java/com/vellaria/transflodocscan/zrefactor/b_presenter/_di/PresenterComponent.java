/*
 * Defines the singleton-scoped Dagger component that fills the injected fields of presenter
 * instances. It is built from ModelModuleImpl and AppModulePresenter, and Dagger generates
 * DaggerPresenterComponent from it. Each inject method takes one concrete class, so the caller
 * hands over an already-created object and the component sets that object's @Inject members.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal.BitonalPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.CameraPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation.ConfirmationPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop.CropPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos.PhotosPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.DocumentQueueContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed.CompletedDocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed.FailedDocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending.DocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature.CollectSignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload.UploadPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.DocumentViewerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.SignDocumentViewerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.integration.registration.IMW;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings are created once per component instance. They are shared by every
 * presenter injected through the same component, not across separately built components.
 */
@Singleton
@Component(modules = {ModelModuleImpl.class, AppModulePresenter.class})
public interface PresenterComponent {

    // Dagger members injection goes by the parameter's declared type. Passing a subclass instance
    // injects only the fields visible to that type, which is why each concrete presenter has its
    // own overload.
    void inject(BitonalPresenterImpl presenter);
    void inject(CameraPresenterImpl presenter);
    void inject(ConfirmationPresenterImpl presenter);
    void inject(ContainerPresenterImpl presenter);
    void inject(CropPresenterImpl presenter);
    void inject(FieldsPresenterImpl presenter);
    void inject(DocumentsPresenterImpl presenter);
    void inject(PhotosPresenterImpl presenter);
    void inject(SignDocumentsPresenterImpl presenter);
    void inject(SignaturePresenterImpl presenter);
    void inject(InstructionsPresenterImpl presenter);
    void inject(DocumentQueueContainerPresenterImpl presenter);
    void inject(CompletedDocumentQueuePresenterImpl presenter);
    void inject(FailedDocumentQueuePresenterImpl presenter);
    void inject(DocumentQueuePresenterImpl presenter);
    void inject(CollectSignaturePresenterImpl presenter);
    void inject(UploadPresenterImpl presenter);
    void inject(DocumentViewerPresenterImpl presenter);
    void inject(SignDocumentViewerPresenterImpl presenter);
    // IMW lives outside the presenter package but is injected the same way. Its @Inject fields
    // draw from the same singleton bindings as the presenters.
    void inject(IMW presenter);

}
