/*
 * Sets model objects into presenters and into the IMW registration wrapper, all of which are
 * constructed elsewhere. A Builder collects the two modules. Initialization turns
 * ModelModuleImpl's factories into caching providers, so RegistrationModel, SessionModel,
 * ImageModel and QueueManager are each made at most once per component and shared by every object
 * injected through it. Each public inject overload passes its argument to a private helper, which
 * calls the matching members injectors with values from those providers. Error messages come
 * straight from AppModulePresenter on each call. Models are created lazily, on the first inject
 * that needs them, not when the component is built.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter._di;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal.BitonalPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal.BitonalPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.CameraPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.CameraPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation.ConfirmationPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.confirmation.ConfirmationPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.container.ContainerPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop.CropPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop.CropPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.fields.FieldsPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents.DocumentsPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos.PhotosPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign.SignDocumentsPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures.SignaturePresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.instructions.InstructionsPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.DocumentQueueContainerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.DocumentQueueContainerPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed.CompletedDocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.completed.CompletedDocumentQueuePresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed.FailedDocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.failed.FailedDocumentQueuePresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending.DocumentQueuePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.queue.pending.DocumentQueuePresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature.CollectSignaturePresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.signature.CollectSignaturePresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload.UploadPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.upload.UploadPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.DocumentViewerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.DocumentViewerPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.SignDocumentViewerPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.SignDocumentViewerPresenterImpl_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;
import com.vellaria.transflodocscan.zrefactor.integration.registration.IMW;
import com.vellaria.transflodocscan.zrefactor.integration.registration.IMW_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * Kept exactly as the builder gave it, with no provider around it, so it is asked for error
   * messages again on every Documents, Photos or Signature presenter injection.
   */
  private AppModulePresenter appModulePresenter;

  /**
   * DoubleCheck providers: the first get() runs the module factory and later calls return that
   * same object, so every target injected by this component shares one instance.
   */
  private Provider<RegistrationModel> getRegistrationModelProvider;

  private Provider<SessionModel> getSessionModelProvider;

  private Provider<ImageModel> imageModelProvider;

  /**
   * Caches whatever QueueManager.getInstance() returns on first use; only the four queue
   * presenters read it.
   */
  private Provider<QueueManager> queueManagerProvider;

  /**
   * Private so instances come only from Builder.build, which has already checked that
   * AppModulePresenter is set.
   */
  private DaggerPresenterComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each built component has its own provider caches, so two components never share
   * RegistrationModel, SessionModel or ImageModel objects, since ModelModuleImpl creates those
   * with new.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only wraps factories; no model constructor runs here. All four factories hold the same
   * ModelModuleImpl taken from the builder at this moment.
   */
  private void initialize(final Builder builder) {
    this.getRegistrationModelProvider =
        DoubleCheck.provider(
            ModelModuleImpl_GetRegistrationModelFactory.create(builder.modelModuleImpl));
    this.getSessionModelProvider =
        DoubleCheck.provider(
            ModelModuleImpl_GetSessionModelFactory.create(builder.modelModuleImpl));
    this.imageModelProvider =
        DoubleCheck.provider(ModelModuleImpl_ImageModelFactory.create(builder.modelModuleImpl));
    // Never null here, because build throws before reaching the constructor when it is missing.
    this.appModulePresenter = builder.appModulePresenter;
    this.queueManagerProvider =
        DoubleCheck.provider(ModelModuleImpl_QueueManagerFactory.create(builder.modelModuleImpl));
  }

  /**
   * Fills the registration and session models of an already constructed wrapper; the session model
   * is the same cached object that the presenters receive.
   */
  @Override
  public void inject(IMW integrationWrapper) {
    injectIMW(integrationWrapper);
  }

  /**
   * Every overload below only forwards to its private helper; which overload runs is picked from
   * the argument's static type at compile time.
   */
  @Override
  public void inject(ContainerPresenterImpl presenter) {
    injectContainerPresenterImpl(presenter);
  }

  @Override
  public void inject(CropPresenterImpl presenter) {
    injectCropPresenterImpl(presenter);
  }

  @Override
  public void inject(BitonalPresenterImpl presenter) {
    injectBitonalPresenterImpl(presenter);
  }

  @Override
  public void inject(DocumentViewerPresenterImpl presenter) {
    injectDocumentViewerPresenterImpl(presenter);
  }

  @Override
  public void inject(FieldsPresenterImpl presenter) {
    injectFieldsPresenterImpl(presenter);
  }

  @Override
  public void inject(UploadPresenterImpl presenter) {
    injectUploadPresenterImpl(presenter);
  }

  @Override
  public void inject(ConfirmationPresenterImpl presenter) {
    injectConfirmationPresenterImpl(presenter);
  }

  @Override
  public void inject(DocumentsPresenterImpl presenter) {
    injectDocumentsPresenterImpl(presenter);
  }

  @Override
  public void inject(PhotosPresenterImpl presenter) {
    injectPhotosPresenterImpl(presenter);
  }

  @Override
  public void inject(SignaturePresenterImpl presenter) {
    injectSignaturePresenterImpl(presenter);
  }

  @Override
  public void inject(CollectSignaturePresenterImpl presenter) {
    injectCollectSignaturePresenterImpl(presenter);
  }

  @Override
  public void inject(InstructionsPresenterImpl presenter) {
    injectInstructionsPresenterImpl(presenter);
  }

  @Override
  public void inject(CameraPresenterImpl presenter) {
    injectCameraPresenterImpl(presenter);
  }

  @Override
  public void inject(SignDocumentsPresenterImpl presenter) {
    injectSignDocumentsPresenterImpl(presenter);
  }

  @Override
  public void inject(SignDocumentViewerPresenterImpl presenter) {
    injectSignDocumentViewerPresenterImpl(presenter);
  }

  @Override
  public void inject(DocumentQueueContainerPresenterImpl presenter) {
    injectDocumentQueueContainerPresenterImpl(presenter);
  }

  @Override
  public void inject(DocumentQueuePresenterImpl presenter) {
    injectDocumentQueuePresenterImpl(presenter);
  }

  @Override
  public void inject(CompletedDocumentQueuePresenterImpl presenter) {
    injectCompletedDocumentQueuePresenterImpl(presenter);
  }

  @Override
  public void inject(FailedDocumentQueuePresenterImpl presenter) {
    injectFailedDocumentQueuePresenterImpl(presenter);
  }

  /**
   * Returns the instance it received after setting its fields; the public inject ignores that
   * return value.
   */
  private IMW injectIMW(IMW instance) {
    IMW_MembersInjector.injectRegistrationModel(
        instance, getRegistrationModelProvider.get());
    IMW_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  /**
   * The container, crop, bitonal, camera and collect-signature helpers set both SessionModel and
   * ImageModel, the same objects the other presenters get.
   */
  private ContainerPresenterImpl injectContainerPresenterImpl(ContainerPresenterImpl instance) {
    ContainerPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    ContainerPresenterImpl_MembersInjector.injectImageModel(instance, imageModelProvider.get());
    return instance;
  }

  private CropPresenterImpl injectCropPresenterImpl(CropPresenterImpl instance) {
    CropPresenterImpl_MembersInjector.injectImageModel(instance, imageModelProvider.get());
    CropPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  private BitonalPresenterImpl injectBitonalPresenterImpl(BitonalPresenterImpl instance) {
    BitonalPresenterImpl_MembersInjector.injectImageModel(instance, imageModelProvider.get());
    BitonalPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  /**
   * The viewer, fields, upload, confirmation, instructions and sign-document helpers set only the
   * session model.
   */
  private DocumentViewerPresenterImpl injectDocumentViewerPresenterImpl(
      DocumentViewerPresenterImpl instance) {
    DocumentViewerPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  private FieldsPresenterImpl injectFieldsPresenterImpl(FieldsPresenterImpl instance) {
    FieldsPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  private UploadPresenterImpl injectUploadPresenterImpl(UploadPresenterImpl instance) {
    UploadPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  private ConfirmationPresenterImpl injectConfirmationPresenterImpl(
      ConfirmationPresenterImpl instance) {
    ConfirmationPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  /**
   * The injector declared for the files presenter family runs first, then the documents-specific
   * ImageModel. Error messages are fetched from appModulePresenter during this call rather than
   * taken from a cache.
   */
  private DocumentsPresenterImpl injectDocumentsPresenterImpl(DocumentsPresenterImpl instance) {
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(
        instance, AppModulePresenter_GetErrorMessagesFactory.proxyGetErrorMessages(appModulePresenter));
    DocumentsPresenterImpl_MembersInjector.injectImageModel(instance, imageModelProvider.get());
    return instance;
  }

  /**
   * Same steps as the documents helper but without an image model.
   */
  private PhotosPresenterImpl injectPhotosPresenterImpl(PhotosPresenterImpl instance) {
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(
        instance, AppModulePresenter_GetErrorMessagesFactory.proxyGetErrorMessages(appModulePresenter));
    return instance;
  }

  /**
   * The session model is set twice, once through the files-level injector and once through this
   * class's own; both calls receive the same cached SessionModel object.
   */
  private SignaturePresenterImpl injectSignaturePresenterImpl(SignaturePresenterImpl instance) {
    FilesPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    FilesPresenterImpl_MembersInjector.injectErrorMessages(
        instance, AppModulePresenter_GetErrorMessagesFactory.proxyGetErrorMessages(appModulePresenter));
    SignaturePresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  private CollectSignaturePresenterImpl injectCollectSignaturePresenterImpl(
      CollectSignaturePresenterImpl instance) {
    CollectSignaturePresenterImpl_MembersInjector.injectImageModel(
        instance, imageModelProvider.get());
    CollectSignaturePresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  private InstructionsPresenterImpl injectInstructionsPresenterImpl(
      InstructionsPresenterImpl instance) {
    InstructionsPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  private CameraPresenterImpl injectCameraPresenterImpl(CameraPresenterImpl instance) {
    CameraPresenterImpl_MembersInjector.injectImageModel(instance, imageModelProvider.get());
    CameraPresenterImpl_MembersInjector.injectSessionModel(instance, getSessionModelProvider.get());
    return instance;
  }

  private SignDocumentsPresenterImpl injectSignDocumentsPresenterImpl(
      SignDocumentsPresenterImpl instance) {
    SignDocumentsPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  private SignDocumentViewerPresenterImpl injectSignDocumentViewerPresenterImpl(
      SignDocumentViewerPresenterImpl instance) {
    SignDocumentViewerPresenterImpl_MembersInjector.injectSessionModel(
        instance, getSessionModelProvider.get());
    return instance;
  }

  /**
   * The four queue presenters take only the QueueManager, never the session or image model.
   */
  private DocumentQueueContainerPresenterImpl injectDocumentQueueContainerPresenterImpl(
      DocumentQueueContainerPresenterImpl instance) {
    DocumentQueueContainerPresenterImpl_MembersInjector.injectQueueManager(
        instance, queueManagerProvider.get());
    return instance;
  }

  private DocumentQueuePresenterImpl injectDocumentQueuePresenterImpl(
      DocumentQueuePresenterImpl instance) {
    DocumentQueuePresenterImpl_MembersInjector.injectQueueManager(
        instance, queueManagerProvider.get());
    return instance;
  }

  private CompletedDocumentQueuePresenterImpl injectCompletedDocumentQueuePresenterImpl(
      CompletedDocumentQueuePresenterImpl instance) {
    CompletedDocumentQueuePresenterImpl_MembersInjector.injectQueueManager(
        instance, queueManagerProvider.get());
    return instance;
  }

  private FailedDocumentQueuePresenterImpl injectFailedDocumentQueuePresenterImpl(
      FailedDocumentQueuePresenterImpl instance) {
    FailedDocumentQueuePresenterImpl_MembersInjector.injectQueueManager(
        instance, queueManagerProvider.get());
    return instance;
  }

  /**
   * Collects the modules for one component. The setters reject null at once, so a module can be
   * missing only if its setter was never called.
   */
  public static final class Builder {
    private ModelModuleImpl modelModuleImpl;

    private AppModulePresenter appModulePresenter;

    private Builder() {}

    /**
     * ModelModuleImpl falls back to a no-argument instance, while AppModulePresenter has no
     * default. For example, builder().build() with no setters throws IllegalStateException naming
     * AppModulePresenter.
     */
    public PresenterComponent build() {
      if (modelModuleImpl == null) {
        this.modelModuleImpl = new ModelModuleImpl();
      }
      if (appModulePresenter == null) {
        throw new IllegalStateException(AppModulePresenter.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    /**
     * Returns this builder for chaining; a null argument throws NullPointerException here rather
     * than later in build.
     */
    public Builder modelModuleImpl(ModelModuleImpl modelModuleImpl) {
      this.modelModuleImpl = Preconditions.checkNotNull(modelModuleImpl);
      return this;
    }

    public Builder appModulePresenter(AppModulePresenter appModulePresenter) {
      this.appModulePresenter = Preconditions.checkNotNull(appModulePresenter);
      return this;
    }
  }
}
