/*
 * Builds the application-wide object graph once and fills the injectable fields of activities,
 * fragments, view models, models, repositories, views and services when asked. A Builder collects
 * six modules, insists on two of them and supplies defaults for the other four. The private
 * constructor then wraps every module binding in a memoized Provider. Each public inject overload
 * forwards to a private helper, which reads those shared providers and passes the values to the
 * matching members injectors. For subtypes, the injectors of their base types run before their
 * own. UIModeManager and TextToSpeech are the only values built anew on each request; every other
 * value is shared by all injections done through the same component.
 */
package com.vellaria.transflonowplus.v2.inject.application;

import android.content.Context;

import com.vellaria.transflonowplus.drivewyze.operation.net.DrivewyzeELDConnectionOperation;
import com.vellaria.transflonowplus.drivewyze.operation.net.DrivewyzeELDConnectionOperation_MembersInjector;
import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity_MembersInjector;
import com.vellaria.transflonowplus.eld.geotab.operations.RemoveUserSessionOperation;
import com.vellaria.transflonowplus.eld.geotab.operations.RemoveUserSessionOperation_MembersInjector;
import com.vellaria.transflonowplus.services.fcm.FcmService;
import com.vellaria.transflonowplus.services.fcm.FcmService_MembersInjector;
import com.vellaria.transflonowplus.services.foreground.managers.DrivewyzeServiceManager;
import com.vellaria.transflonowplus.services.foreground.managers.DrivewyzeServiceManager_MembersInjector;
import com.vellaria.transflonowplus.services.location.LegacyTrackingService;
import com.vellaria.transflonowplus.services.location.LegacyTrackingService_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKService;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKService_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.home.menu.MenuItemDeepLinkMatcher;
import com.vellaria.transflonowplus.ui.activities.home.menu.MenuItemDeepLinkMatcher_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity_MembersInjector;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanMessageHandler;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanMessageHandler_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate_IconAndTextViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate_LogoImageViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector;
import com.vellaria.transflonowplus.ui.dialogs.ContextMenuDialogFragment;
import com.vellaria.transflonowplus.ui.dialogs.ContextMenuDialogFragment_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment_MembersInjector;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment_UploadsAdapter_MembersInjector;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule_ProvideChatMessageApiFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule_ProvideDOTCouldHelperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideContextFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideEnvFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideMessageDispatcherFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideMessageReceiverFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideSpeechModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideStringStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule_ProvideTextToSpeechFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule_TfImageLoaderFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule_ProvideChatMessageRepoFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule_ProvideLoadsRepoFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule_ProvideNotificationRepoFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule_ProvideWeatherRepoFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule_ProvidesFleetRepoFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideAppUpdateFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideChestWrapperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideDOTStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideUserStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_ProvideWrapperFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule_UserFleetStoreFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideAlkModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideChatModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideDotModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideDrivewyzeModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideFleetModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideLinkModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideLoadsModelV2Factory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideModeManagerFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideNotificationsModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideRegistrationModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideSessionApiFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideSessionModelFactory;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule_ProvideWeatherModelFactory;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.session.SessionApi;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel_MembersInjector;
import com.vellaria.transflonowplus.v2.model.speech.tts.TextToSpeech;
import com.vellaria.transflonowplus.v2.model.storage.prefs.eld.DOTStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.update.AppUpdateStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.alk.AlkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbLauncher;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbLauncher_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageReceiver;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepoImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.LoadsRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.NotificationRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.WeatherRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.ChatMessagesApi;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTCloudHelper;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.component.MessageReceiverImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.MessageReceiverImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.RegistrationRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.RegistrationRepoImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Fragment;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Fragment_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.fleetswap.FleetSwapViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.fleetswap.FleetSwapViewHolder_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BottomNavVM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BottomNavVM_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.VMPill;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.VMPill_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat.VMMessages;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat.VMMessages_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld.EldPanelViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld.EldPanelViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.FeatureV2VM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.FeatureV2VM_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.ChatLiveDataFeatureV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.ChatLiveDataFeatureV2_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DrivewyzeFeatureLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DrivewyzeFeatureLiveDataV2_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.LoadsLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.LoadsLiveDataV2_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.NotificationLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.NotificationLiveDataV2_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.StaticFeatureLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.StaticFeatureLiveDataV2_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.ELDLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.ELDLiveDataV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.AlkLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.AlkLiveDataFeatureV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.ChatLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.ChatLiveDataFeatureV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DrivewyzeFeatureLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DrivewyzeFeatureLiveDataV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.NotificationLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.NotificationLiveDataV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads.LoadsLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads.LoadsLiveDataV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherLiveDataV3_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos.HOSLoginViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos.HOSLoginViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads.LoadDetailViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads.LoadDetailViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM_MembersInjector;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar.ToolbarViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar.ToolbarViewModel_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl_MembersInjector;
import com.vellaria.transflonowplus.v2.view.dials.group.GroupDialView;
import com.vellaria.transflonowplus.v2.view.dials.group.GroupDialView_MembersInjector;
import com.vellaria.transflonowplus.v2.view.images.TFImageLoader;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder_MembersInjector;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute_MembersInjector;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar_MembersInjector;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.NotificationViewModel;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.NotificationViewModel_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every memoized value lives in the provider fields of one DaggerAppComponent. Two components
 * built from the same modules each cache their own results, so an object is shared only between
 * injections done by the same component instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized SessionModel and the most widely read provider here. It feeds the presenters,
   * UIModeRoute, every activity injector, VMPill and BottomNavVM, so all of them hold the same
   * session object.
   */
  private Provider<SessionModel> provideSessionModelProvider;

  /**
   * Shared Context provider. It is handed as an argument to the Env, SpeechModel, StringStore,
   * image loader, SessionApi and DOT cloud helper factories, and getTextToSpeech reads it
   * directly. That is why initialize assigns it before any of those factories.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Env is built from the shared Context. It is read only by injectProfilePresenterImpl and by
   * getUIModeManager.
   */
  private Provider<Env> provideEnvProvider;

  /**
   * Kept on the component only because getTextToSpeech calls AppModule directly. Every other
   * AppModule binding is captured by its factory inside initialize.
   */
  private AppModule appModule;

  private Provider<SpeechModel> provideSpeechModelProvider;

  /**
   * One MessageDispatcher per component. It goes to both action bars, FcmService, every activity
   * injector, every BaseModel subclass, MessageReceiverImpl, MessagesRoomsFragment,
   * ScanMessageHandler, the service manager, both operations and both services, so a dispatch from
   * any of them reaches the same dispatcher.
   */
  private Provider<MessageDispatcher> provideMessageDispatcherProvider;

  /**
   * Shared DOTModel. BaseActivity and its subclasses, EldPanelViewModel and ELDLiveDataV3 all
   * receive this same instance.
   */
  private Provider<DOTModel> provideDotModelProvider;

  /**
   * Shared DOTStore. It is read by the activity injectors, EldPanelViewModel and injectDOTModel,
   * so the model and the screens that use it hold one store.
   */
  private Provider<DOTStore> provideDOTStoreProvider;

  private Provider<AppUpdateStore> provideAppUpdateProvider;

  /**
   * Shared StringStore built from Context. It is among the most widely injected values and is also
   * an input to getUIModeManager.
   */
  private Provider<StringStore> provideStringStoreProvider;

  /**
   * Kept on the component only because getUIModeManager calls UserModule directly instead of going
   * through a memoized provider.
   */
  private UserModule userModule;

  /**
   * Shared ChestWrapper. It is passed to both the UserStore and the FleetStore factories and is
   * also injected as-is into ContextMenuDialogFragment.
   */
  private Provider<ChestWrapper> provideChestWrapperProvider;

  /**
   * Second wrapper passed to both the UserStore and the FleetStore factories. No injector reads it
   * directly.
   */
  private Provider<ProviderWrapper> provideWrapperProvider;

  /**
   * Shared UserStore. It is read by SpeechModel, SessionModel, DrivewyzeModel, the older
   * LoadsModel, ContextMenuDialogFragment and getUIModeManager.
   */
  private Provider<UserStore> provideUserStoreProvider;

  private Provider<NotificationsModel> provideNotificationsModelProvider;

  /**
   * One TFImageLoader built from the shared Context. Every view holder, the uploads adapter,
   * ModernCustomActionBar, GroupDialView, DashboardV3Fragment and ImageViewerActivity reuse it.
   */
  private Provider<TFImageLoader> tfImageLoaderProvider;

  /**
   * Shared FleetModel. It is read by both feature view models, the notification and chat live data
   * of both generations, the fleet swap and dials view models and BaseNotificationsViewModel.
   */
  private Provider<FleetModel> provideFleetModelProvider;

  private Provider<ChatModel> provideChatModelProvider;

  private Provider<RegistrationModel> provideRegistrationModelProvider;

  private Provider<LinkModel> provideLinkModelProvider;

  /**
   * One FleetRepo shared by FleetModel, LoadsModel and WeatherModel, so all three read and write
   * the same repository instance.
   */
  private Provider<FleetRepo> providesFleetRepoProvider;

  private Provider<SessionApi> provideSessionApiProvider;

  /**
   * Single MessageReceiver from AppModule. Every BaseModel subclass injected here receives this
   * same object.
   */
  private Provider<MessageReceiver> provideMessageReceiverProvider;

  private Provider<LoadsRepo> provideLoadsRepoProvider;

  private Provider<WeatherRepo> provideWeatherRepoProvider;

  private Provider<NotificationRepo> provideNotificationRepoProvider;

  /**
   * Helper built by ApiModule from the shared Context. Only injectDOTModel reads it.
   */
  private Provider<DOTCloudHelper> provideDOTCouldHelperProvider;

  /**
   * Provides the FleetStore and is built from the same two wrappers as UserStore. Only
   * injectSessionModel reads it.
   */
  private Provider<FleetStore> userFleetStoreProvider;

  /**
   * ChatMessageRepo from RepoModule. ChatModel receives it; ChatMessageRepoImpl gets its own API
   * through a separate injector.
   */
  private Provider<ChatMessageRepo> provideChatMessageRepoProvider;

  private Provider<DrivewyzeModel> provideDrivewyzeModelProvider;

  /**
   * Provides the mvvm LoadsModel type. LoadsLiveDataV2, LoadsLiveDataV3 and BreadcrumbLauncher
   * share this one instance.
   */
  private Provider<LoadsModel> provideLoadsModelV2Provider;

  private Provider<AlkModel> provideAlkModelProvider;

  private Provider<WeatherModel> provideWeatherModelProvider;

  /**
   * ChatMessagesApi from ApiModule. It is read only when a ChatMessageRepoImpl is injected.
   */
  private Provider<ChatMessagesApi> provideChatMessageApiProvider;

  /**
   * Reachable only through Builder.build. By then, missing optional modules have been filled with
   * defaults and missing required ones have caused a throw, so initialize never reads a null
   * module field.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder. AppModule and StorageModule must be set on it before
   * build, or build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not memoized: each call goes to UserModule afresh, so any caching is up to the module. The
   * arguments come from shared providers. Injecting two ALKActivity instances therefore calls the
   * module twice, and both calls receive the same Env, UserStore and StringStore. Each
   * SessionModel and NotificationsRoute injection also makes one such call.
   */
  private UIModeManager getUIModeManager() {
    return UserModule_ProvideModeManagerFactory.proxyProvideModeManager(userModule, provideEnvProvider.get(), provideUserStoreProvider.get(), provideStringStoreProvider.get());
  }

  /**
   * Not memoized: each SpeechModel injection calls AppModule again with the shared Context.
   * Whether the result is reused is up to the module, not to this component.
   */
  private TextToSpeech getTextToSpeech() {
    return AppModule_ProvideTextToSpeechFactory.proxyProvideTextToSpeech(appModule, provideContextProvider.get());
  }

  /**
   * Wraps each factory in DoubleCheck.provider. The wrapper creates its value on the first get,
   * guards that creation with a lock and returns the same value afterwards. No object is built
   * here; construction is deferred to the first get during some injection. Factories receive
   * Provider references, not values, so any provider passed as an argument must be assigned on an
   * earlier line, or the factory would be handed a still-null field.
   */
  private void initialize(final Builder builder) {
    this.provideSessionModelProvider = DoubleCheck.provider(UserModule_ProvideSessionModelFactory.create(builder.userModule));
    // Must come before the six factories below that take the Context provider.
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    // Env's factory captures the Context provider already assigned on the line above.
    this.provideEnvProvider = DoubleCheck.provider(AppModule_ProvideEnvFactory.create(builder.appModule, provideContextProvider));
    this.provideSpeechModelProvider = DoubleCheck.provider(AppModule_ProvideSpeechModelFactory.create(builder.appModule, provideContextProvider));
    this.provideMessageDispatcherProvider = DoubleCheck.provider(AppModule_ProvideMessageDispatcherFactory.create(builder.appModule));
    this.provideDotModelProvider = DoubleCheck.provider(UserModule_ProvideDotModelFactory.create(builder.userModule));
    this.provideDOTStoreProvider = DoubleCheck.provider(StorageModule_ProvideDOTStoreFactory.create(builder.storageModule));
    this.provideAppUpdateProvider = DoubleCheck.provider(StorageModule_ProvideAppUpdateFactory.create(builder.storageModule));
    // StringStore also depends on Context. It is assigned here, before any injection can call
    // getUIModeManager, which reads it.
    this.provideStringStoreProvider = DoubleCheck.provider(AppModule_ProvideStringStoreFactory.create(builder.appModule, provideContextProvider));
    // Copied out of the builder for getUIModeManager. Later setter calls on the builder therefore
    // cannot change this component's module.
    this.userModule = builder.userModule;
    // ChestWrapper and ProviderWrapper are assigned here because the UserStore factory on the next
    // lines, and the FleetStore factory further down, take both of them.
    this.provideChestWrapperProvider = DoubleCheck.provider(StorageModule_ProvideChestWrapperFactory.create(builder.storageModule));
    this.provideWrapperProvider = DoubleCheck.provider(StorageModule_ProvideWrapperFactory.create(builder.storageModule));
    // UserStore is derived from the two wrappers above. Each wrapper is created once, so UserStore
    // and FleetStore are handed the same pair.
    this.provideUserStoreProvider = DoubleCheck.provider(StorageModule_ProvideUserStoreFactory.create(builder.storageModule, provideChestWrapperProvider, provideWrapperProvider));
    this.provideNotificationsModelProvider = DoubleCheck.provider(UserModule_ProvideNotificationsModelFactory.create(builder.userModule));
    // The image loader captures the Context provider. The loader itself is created on the first
    // view or screen injection that asks for it.
    this.tfImageLoaderProvider = DoubleCheck.provider(ImageModule_TfImageLoaderFactory.create(builder.imageModule, provideContextProvider));
    this.provideFleetModelProvider = DoubleCheck.provider(UserModule_ProvideFleetModelFactory.create(builder.userModule));
    this.provideChatModelProvider = DoubleCheck.provider(UserModule_ProvideChatModelFactory.create(builder.userModule));
    this.provideRegistrationModelProvider = DoubleCheck.provider(UserModule_ProvideRegistrationModelFactory.create(builder.userModule));
    this.provideLinkModelProvider = DoubleCheck.provider(UserModule_ProvideLinkModelFactory.create(builder.userModule));
    this.providesFleetRepoProvider = DoubleCheck.provider(RepoModule_ProvidesFleetRepoFactory.create(builder.repoModule));
    // SessionApi also captures Context. It is read only by injectFleetModel.
    this.provideSessionApiProvider = DoubleCheck.provider(UserModule_ProvideSessionApiFactory.create(builder.userModule, provideContextProvider));
    // AppModule is copied late in the sequence. That is fine, because getTextToSpeech reads it
    // only during an injection, which can only happen after the constructor returns.
    this.appModule = builder.appModule;
    this.provideMessageReceiverProvider = DoubleCheck.provider(AppModule_ProvideMessageReceiverFactory.create(builder.appModule));
    this.provideLoadsRepoProvider = DoubleCheck.provider(RepoModule_ProvideLoadsRepoFactory.create(builder.repoModule));
    this.provideWeatherRepoProvider = DoubleCheck.provider(RepoModule_ProvideWeatherRepoFactory.create(builder.repoModule));
    this.provideNotificationRepoProvider = DoubleCheck.provider(RepoModule_ProvideNotificationRepoFactory.create(builder.repoModule));
    // The DOT helper captures both ApiModule and the Context provider assigned at the top.
    this.provideDOTCouldHelperProvider = DoubleCheck.provider(ApiModule_ProvideDOTCouldHelperFactory.create(builder.apiModule, provideContextProvider));
    // FleetStore is wired to the same two wrapper providers as UserStore. It therefore gets the
    // same wrapper instances, not copies.
    this.userFleetStoreProvider = DoubleCheck.provider(StorageModule_UserFleetStoreFactory.create(builder.storageModule, provideChestWrapperProvider, provideWrapperProvider));
    this.provideChatMessageRepoProvider = DoubleCheck.provider(RepoModule_ProvideChatMessageRepoFactory.create(builder.repoModule));
    this.provideDrivewyzeModelProvider = DoubleCheck.provider(UserModule_ProvideDrivewyzeModelFactory.create(builder.userModule));
    this.provideLoadsModelV2Provider = DoubleCheck.provider(UserModule_ProvideLoadsModelV2Factory.create(builder.userModule));
    this.provideAlkModelProvider = DoubleCheck.provider(UserModule_ProvideAlkModelFactory.create(builder.userModule));
    this.provideWeatherModelProvider = DoubleCheck.provider(UserModule_ProvideWeatherModelFactory.create(builder.userModule));
    this.provideChatMessageApiProvider = DoubleCheck.provider(ApiModule_ProvideChatMessageApiFactory.create(builder.apiModule));
  }

  /**
   * Each public inject overload forwards to a private helper and ignores the instance that helper
   * returns. Calling inject twice on one object simply sets the same memoized values again.
   */
  @Override
  public void inject(ProfilePresenterImpl profilePresenterImpl) {
    injectProfilePresenterImpl(profilePresenterImpl);
  }

  @Override
  public void inject(LaunchPresenterImpl launchPresenterImpl) {
    injectLaunchPresenterImpl(launchPresenterImpl);
  }

  @Override
  public void inject(SpeechPresenterImpl speechPresenterImpl) {
    injectSpeechPresenterImpl(speechPresenterImpl);
  }

  @Override
  public void inject(OverflowMenuPresenterImpl overflowMenuPresenterImpl) {
    injectOverflowMenuPresenterImpl(overflowMenuPresenterImpl);
  }

  @Override
  public void inject(UIModeRoute uiModeRoute) {
    injectUIModeRoute(uiModeRoute);
  }

  @Override
  public void inject(CustomActionBar customActionBar) {
    injectCustomActionBar(customActionBar);
  }

  @Override
  public void inject(FcmService fcmService) {
    injectFcmService(fcmService);
  }

  @Override
  public void inject(DashboardV2Activity dashboardV2Activity) {
    injectDashboardV2Activity(dashboardV2Activity);
  }

  /**
   * Performs no injection: no field of the argument is touched.
   */
  @Override
  public void inject(DashboardV3 dashboardV3) {
  }

  /**
   * Any object whose static type is BaseActivity lands here. Only the base-class fields are set,
   * even if the runtime object is a subclass with its own injectable fields.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(ALKActivity alkActivity) {
    injectALKActivity(alkActivity);
  }

  @Override
  public void inject(NotificationsRoute notificationsRoute) {
    injectNotificationsRoute(notificationsRoute);
  }

  @Override
  public void inject(DwDashboardActivity dwDashboardActivity) {
    injectDwDashboardActivity(dwDashboardActivity);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  /**
   * Sets only the SessionModel field that BaseActionBarActivity's injector knows about.
   */
  @Override
  public void inject(BaseActionBarActivity baseActionBarActivity) {
    injectBaseActionBarActivity(baseActionBarActivity);
  }

  @Override
  public void inject(IconAndTextDelegate.IconAndTextViewHolder iconAndTextViewHolder) {
    injectIconAndTextViewHolder(iconAndTextViewHolder);
  }

  @Override
  public void inject(ImageViewerActivity imageViewerActivity) {
    injectImageViewerActivity(imageViewerActivity);
  }

  @Override
  public void inject(LogoImageDelegate.LogoImageViewHolder logoImageViewHolder) {
    injectLogoImageViewHolder(logoImageViewHolder);
  }

  @Override
  public void inject(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder nameAndLogoRecipientItemViewHolder) {
    injectNameAndLogoRecipientItemViewHolder(nameAndLogoRecipientItemViewHolder);
  }

  @Override
  public void inject(BaseDocsListFragment.UploadsAdapter uploadsAdapter) {
    injectUploadsAdapter(uploadsAdapter);
  }

  @Override
  public void inject(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder thumbnailAndDescriptionItemViewHolder) {
    injectThumbnailAndDescriptionItemViewHolder(thumbnailAndDescriptionItemViewHolder);
  }

  @Override
  public void inject(ModernCustomActionBar modernCustomActionBar) {
    injectModernCustomActionBar(modernCustomActionBar);
  }

  @Override
  public void inject(BasicOverflowViewHolder basicOverflowViewHolder) {
    injectBasicOverflowViewHolder(basicOverflowViewHolder);
  }

  @Override
  public void inject(VMPill vmPill) {
    injectVMPill(vmPill);
  }

  @Override
  public void inject(FeatureV3VM featureV3VM) {
    injectFeatureV3VM(featureV3VM);
  }

  @Override
  public void inject(FeatureV2VM featureV2VM) {
    injectFeatureV2VM(featureV2VM);
  }

  @Override
  public void inject(FleetSwapViewHolder fleetSwapViewHolder) {
    injectFleetSwapViewHolder(fleetSwapViewHolder);
  }

  @Override
  public void inject(GroupDialView groupDialView) {
    injectGroupDialView(groupDialView);
  }

  @Override
  public void inject(BaseNotificationsViewModel baseNotificationsViewModel) {
    injectBaseNotificationsViewModel(baseNotificationsViewModel);
  }

  @Override
  public void inject(VMMessages vmMessages) {
    injectVMMessages(vmMessages);
  }

  @Override
  public void inject(VMFleetSwap vmFleetSwap) {
    injectVMFleetSwap(vmFleetSwap);
  }

  @Override
  public void inject(DialsViewModel dialsViewModel) {
    injectDialsViewModel(dialsViewModel);
  }

  @Override
  public void inject(LoadDetailViewModel loadDetailViewModel) {
    injectLoadDetailViewModel(loadDetailViewModel);
  }

  @Override
  public void inject(ToolbarViewModel toolbarViewModel) {
    injectToolbarViewModel(toolbarViewModel);
  }

  @Override
  public void inject(BottomNavVM bottomNavVM) {
    injectBottomNavVM(bottomNavVM);
  }

  @Override
  public void inject(NotificationCountVM notificationCountVM) {
    injectNotificationCountVM(notificationCountVM);
  }

  @Override
  public void inject(HOSLoginViewModel hOSLoginViewModel) {
    injectHOSLoginViewModel(hOSLoginViewModel);
  }

  @Override
  public void inject(EldPanelViewModel eldPanelViewModel) {
    injectEldPanelViewModel(eldPanelViewModel);
  }

  @Override
  public void inject(NotificationViewModel notificationViewModel) {
    injectNotificationViewModel(notificationViewModel);
  }

  /**
   * Fills a FleetModel passed in by the caller. This is separate from provideFleetModelProvider,
   * which obtains its FleetModel from UserModule.
   */
  @Override
  public void inject(FleetModel fleetModel) {
    injectFleetModel(fleetModel);
  }

  /**
   * Fills a SpeechModel passed in by the caller. The memoized SpeechModel in
   * provideSpeechModelProvider comes from AppModule and is a separate path.
   */
  @Override
  public void inject(SpeechModel speechModel) {
    injectSpeechModel(speechModel);
  }

  @Override
  public void inject(LoadsModel loadsModel) {
    injectLoadsModel(loadsModel);
  }

  @Override
  public void inject(WeatherModel weatherModel) {
    injectWeatherModel(weatherModel);
  }

  @Override
  public void inject(NotificationsModel notificationsModel) {
    injectNotificationsModel(notificationsModel);
  }

  @Override
  public void inject(DOTModel dotModel) {
    injectDOTModel(dotModel);
  }

  /**
   * With a static type of BaseModel, only the three shared BaseModel fields are set, whatever the
   * runtime subclass is.
   */
  @Override
  public void inject(BaseModel baseModel) {
    injectBaseModel(baseModel);
  }

  @Override
  public void inject(SessionModel sessionModel) {
    injectSessionModel(sessionModel);
  }

  @Override
  public void inject(DrivewyzeModel drivewyzeModel) {
    injectDrivewyzeModel(drivewyzeModel);
  }

  @Override
  public void inject(ChatModel chatModel) {
    injectChatModel(chatModel);
  }

  /**
   * Overload for the LoadsModel type in v2.model.loads, which shares its simple name with the
   * imported mvvm LoadsModel. Java picks the overload from the argument's static type, and this
   * one routes to injectLoadsModel2.
   */
  @Override
  public void inject(com.vellaria.transflonowplus.v2.model.loads.LoadsModel loadsModel) {
    injectLoadsModel2(loadsModel);
  }

  @Override
  public void inject(MessageReceiverImpl messageReceiverImpl) {
    injectMessageReceiverImpl(messageReceiverImpl);
  }

  @Override
  public void inject(MenuItemDeepLinkMatcher menuItemDeepLinkMatcher) {
    injectMenuItemDeepLinkMatcher(menuItemDeepLinkMatcher);
  }

  @Override
  public void inject(ChatLiveDataFeatureV2 chatLiveDataFeatureV2) {
    injectChatLiveDataFeatureV2(chatLiveDataFeatureV2);
  }

  @Override
  public void inject(DrivewyzeFeatureLiveDataV2 drivewyzeFeatureLiveDataV2) {
    injectDrivewyzeFeatureLiveDataV2(drivewyzeFeatureLiveDataV2);
  }

  @Override
  public void inject(LoadsLiveDataV2 loadsLiveDataV2) {
    injectLoadsLiveDataV2(loadsLiveDataV2);
  }

  @Override
  public void inject(NotificationLiveDataV2 notificationLiveDataV2) {
    injectNotificationLiveDataV2(notificationLiveDataV2);
  }

  @Override
  public void inject(StaticFeatureLiveDataV2 staticFeatureLiveDataV2) {
    injectStaticFeatureLiveDataV2(staticFeatureLiveDataV2);
  }

  @Override
  public void inject(AlkLiveDataFeatureV3 alkLiveDataFeatureV3) {
    injectAlkLiveDataFeatureV3(alkLiveDataFeatureV3);
  }

  @Override
  public void inject(WeatherLiveDataV3 weatherLiveDataV3) {
    injectWeatherLiveDataV3(weatherLiveDataV3);
  }

  @Override
  public void inject(ELDLiveDataV3 eLDLiveDataV3) {
    injectELDLiveDataV3(eLDLiveDataV3);
  }

  @Override
  public void inject(LoadsLiveDataV3 loadsLiveDataV3) {
    injectLoadsLiveDataV3(loadsLiveDataV3);
  }

  @Override
  public void inject(NotificationLiveDataV3 notificationLiveDataV3) {
    injectNotificationLiveDataV3(notificationLiveDataV3);
  }

  @Override
  public void inject(DrivewyzeFeatureLiveDataV3 drivewyzeFeatureLiveDataV3) {
    injectDrivewyzeFeatureLiveDataV3(drivewyzeFeatureLiveDataV3);
  }

  @Override
  public void inject(ChatLiveDataFeatureV3 chatLiveDataFeatureV3) {
    injectChatLiveDataFeatureV3(chatLiveDataFeatureV3);
  }

  @Override
  public void inject(ChatMessageRepoImpl chatMessageRepoImpl) {
    injectChatMessageRepoImpl(chatMessageRepoImpl);
  }

  @Override
  public void inject(RegistrationRepoImpl registrationRepoImpl) {
    injectRegistrationRepoImpl(registrationRepoImpl);
  }

  /**
   * Performs no injection: the fragment is left unchanged.
   */
  @Override
  public void inject(BottomNavFragment bottomNavFragment) {
  }

  @Override
  public void inject(RecipientMessagesFragment recipientMessagesFragment) {
    injectRecipientMessagesFragment(recipientMessagesFragment);
  }

  @Override
  public void inject(MessagesRoomsFragment messagesRoomsFragment) {
    injectMessagesRoomsFragment(messagesRoomsFragment);
  }

  @Override
  public void inject(DashboardV3Fragment dashboardV3Fragment) {
    injectDashboardV3Fragment(dashboardV3Fragment);
  }

  @Override
  public void inject(ContextMenuDialogFragment contextMenuDialogFragment) {
    injectContextMenuDialogFragment(contextMenuDialogFragment);
  }

  @Override
  public void inject(BreadcrumbLauncher breadcrumbLauncher) {
    injectBreadcrumbLauncher(breadcrumbLauncher);
  }

  @Override
  public void inject(ScanMessageHandler scanMessageHandler) {
    injectScanMessageHandler(scanMessageHandler);
  }

  @Override
  public void inject(DrivewyzeServiceManager drivewyzeServiceManager) {
    injectDrivewyzeServiceManager(drivewyzeServiceManager);
  }

  @Override
  public void inject(DrivewyzeELDConnectionOperation drivewyzeELDConnectionOperation) {
    injectDrivewyzeELDConnectionOperation(drivewyzeELDConnectionOperation);
  }

  @Override
  public void inject(RemoveUserSessionOperation removeUserSessionOperation) {
    injectRemoveUserSessionOperation(removeUserSessionOperation);
  }

  @Override
  public void inject(LegacyTrackingService legacyTrackingService) {
    injectLegacyTrackingService(legacyTrackingService);
  }

  @Override
  public void inject(ALKService alkService) {
    injectALKService(alkService);
  }

  /**
   * Sets the shared SessionModel and Env. Both come from memoized providers, so every
   * ProfilePresenterImpl sees the same pair.
   */
  private ProfilePresenterImpl injectProfilePresenterImpl(ProfilePresenterImpl instance) {
    ProfilePresenterImpl_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    ProfilePresenterImpl_MembersInjector.injectEnv(instance, provideEnvProvider.get());
    return instance;
  }

  /**
   * Only the shared SessionModel is set. Launch, overflow menu, UI mode route and bottom nav all
   * hold this one instance.
   */
  private LaunchPresenterImpl injectLaunchPresenterImpl(LaunchPresenterImpl instance) {
    LaunchPresenterImpl_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  /**
   * SpeechModel and SessionModel both come from memoized providers. The SpeechModel set here is
   * the AppModule-provided one.
   */
  private SpeechPresenterImpl injectSpeechPresenterImpl(SpeechPresenterImpl instance) {
    SpeechPresenterImpl_MembersInjector.injectSpeechModel(instance, provideSpeechModelProvider.get());
    SpeechPresenterImpl_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  private OverflowMenuPresenterImpl injectOverflowMenuPresenterImpl(OverflowMenuPresenterImpl instance) {
    OverflowMenuPresenterImpl_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  private UIModeRoute injectUIModeRoute(UIModeRoute instance) {
    UIModeRoute_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  /**
   * CustomActionBar gets only the dispatcher. ModernCustomActionBar reuses this injector and then
   * adds its image loader.
   */
  private CustomActionBar injectCustomActionBar(CustomActionBar instance) {
    CustomActionBar_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * FcmService receives the same dispatcher the activities use, so messages it dispatches go
   * through the shared instance.
   */
  private FcmService injectFcmService(FcmService instance) {
    FcmService_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * Runs BaseActionBarActivity's injector, then BaseActivity's six fields, then
   * DashboardV2Activity's own two. SessionModel and MessageDispatcher are assigned more than once,
   * but always from the same memoized provider, so each field receives the identical object.
   */
  private DashboardV2Activity injectDashboardV2Activity(DashboardV2Activity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    DashboardV2Activity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    DashboardV2Activity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  /**
   * Runs BaseActionBarActivity's injector first, then the six BaseActivity fields. The activity
   * subclasses below repeat exactly these seven calls before their own.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * After the base fields, ALKActivity gets the dispatcher again and a UIModeManager from
   * getUIModeManager. That manager is freshly requested from the module, unlike every other value
   * set here.
   */
  private ALKActivity injectALKActivity(ALKActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    ALKActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    ALKActivity_MembersInjector.injectModeManager(instance, getUIModeManager());
    return instance;
  }

  /**
   * Each NotificationsRoute injection triggers one new getUIModeManager call. Two routes therefore
   * hold managers built on shared stores but obtained separately.
   */
  private NotificationsRoute injectNotificationsRoute(NotificationsRoute instance) {
    NotificationsRoute_MembersInjector.injectModeManager(instance, getUIModeManager());
    return instance;
  }

  /**
   * Base activity fields, then the dispatcher once more through DwDashboardActivity's own
   * injector.
   */
  private DwDashboardActivity injectDwDashboardActivity(DwDashboardActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    DwDashboardActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * Base activity fields plus the shared NotificationsModel. The toolbar, VMPill and notification
   * view models hold that same instance.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    HomeActivity_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    return instance;
  }

  private BaseActionBarActivity injectBaseActionBarActivity(BaseActionBarActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  /**
   * Every view holder injected through these helpers shares one TFImageLoader. After the first
   * creation, each later injection is only a cached read from the memoized provider.
   */
  private IconAndTextDelegate.IconAndTextViewHolder injectIconAndTextViewHolder(IconAndTextDelegate.IconAndTextViewHolder instance) {
    IconAndTextDelegate_IconAndTextViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * Base activity fields, then the shared image loader used by the view holders.
   */
  private ImageViewerActivity injectImageViewerActivity(ImageViewerActivity instance) {
    BaseActionBarActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    BaseActivity_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    BaseActivity_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    BaseActivity_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseActivity_MembersInjector.injectAppUpdateStore(instance, provideAppUpdateProvider.get());
    BaseActivity_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    ImageViewerActivity_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  private LogoImageDelegate.LogoImageViewHolder injectLogoImageViewHolder(LogoImageDelegate.LogoImageViewHolder instance) {
    LogoImageDelegate_LogoImageViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  private NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder injectNameAndLogoRecipientItemViewHolder(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder instance) {
    NameAndLogoRecipientItemDelegate_NameAndLogoRecipientItemViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * UploadsAdapter gets the same shared image loader as the view holders.
   */
  private BaseDocsListFragment.UploadsAdapter injectUploadsAdapter(BaseDocsListFragment.UploadsAdapter instance) {
    BaseDocsListFragment_UploadsAdapter_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  private ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder injectThumbnailAndDescriptionItemViewHolder(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder instance) {
    ThumbnailAndDescriptionItemDelegate_ThumbnailAndDescriptionItemViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * CustomActionBar's injector runs first, so the modern bar gets the dispatcher field it
   * inherits, then its own image loader.
   */
  private ModernCustomActionBar injectModernCustomActionBar(ModernCustomActionBar instance) {
    CustomActionBar_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    ModernCustomActionBar_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  private BasicOverflowViewHolder injectBasicOverflowViewHolder(BasicOverflowViewHolder instance) {
    BasicOverflowViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * Session and notifications models are both shared, so the pill reflects the same state as the
   * activities and toolbar.
   */
  private VMPill injectVMPill(VMPill instance) {
    VMPill_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    VMPill_MembersInjector.injectNotificationModel(instance, provideNotificationsModelProvider.get());
    return instance;
  }

  /**
   * FeatureV3VM and FeatureV2VM are filled identically: the shared FleetModel plus the
   * StringStore.
   */
  private FeatureV3VM injectFeatureV3VM(FeatureV3VM instance) {
    FeatureV3VM_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    FeatureV3VM_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  private FeatureV2VM injectFeatureV2VM(FeatureV2VM instance) {
    FeatureV2VM_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    FeatureV2VM_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  private FleetSwapViewHolder injectFleetSwapViewHolder(FleetSwapViewHolder instance) {
    FleetSwapViewHolder_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  private GroupDialView injectGroupDialView(GroupDialView instance) {
    GroupDialView_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * Both models are memoized, so every notifications view model observes the same notifications
   * and fleet state.
   */
  private BaseNotificationsViewModel injectBaseNotificationsViewModel(
      BaseNotificationsViewModel instance) {
    BaseNotificationsViewModel_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    BaseNotificationsViewModel_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    return instance;
  }

  /**
   * The shared ChatModel. ToolbarViewModel, RecipientMessagesFragment and the chat live data
   * receive it too.
   */
  private VMMessages injectVMMessages(VMMessages instance) {
    VMMessages_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
    return instance;
  }

  private VMFleetSwap injectVMFleetSwap(VMFleetSwap instance) {
    VMFleetSwap_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    return instance;
  }

  private DialsViewModel injectDialsViewModel(DialsViewModel instance) {
    DialsViewModel_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    return instance;
  }

  /**
   * RegistrationModel, LinkModel and StringStore are all shared. HOSLoginViewModel holds the same
   * RegistrationModel.
   */
  private LoadDetailViewModel injectLoadDetailViewModel(LoadDetailViewModel instance) {
    LoadDetailViewModel_MembersInjector.injectRegistrationModel(instance, provideRegistrationModelProvider.get());
    LoadDetailViewModel_MembersInjector.injectLinkModel(instance, provideLinkModelProvider.get());
    LoadDetailViewModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Gets the same NotificationsModel and ChatModel as the other screens.
   */
  private ToolbarViewModel injectToolbarViewModel(ToolbarViewModel instance) {
    ToolbarViewModel_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    ToolbarViewModel_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
    return instance;
  }

  private BottomNavVM injectBottomNavVM(BottomNavVM instance) {
    BottomNavVM_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
    return instance;
  }

  private NotificationCountVM injectNotificationCountVM(NotificationCountVM instance) {
    NotificationCountVM_MembersInjector.injectNotificationModel(instance, provideNotificationsModelProvider.get());
    return instance;
  }

  private HOSLoginViewModel injectHOSLoginViewModel(HOSLoginViewModel instance) {
    HOSLoginViewModel_MembersInjector.injectRegistrationModel(instance, provideRegistrationModelProvider.get());
    return instance;
  }

  /**
   * DOTModel and DOTStore here are the instances also given to the activities and to
   * injectDOTModel, so the panel and those consumers share state.
   */
  private EldPanelViewModel injectEldPanelViewModel(EldPanelViewModel instance) {
    EldPanelViewModel_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    EldPanelViewModel_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    return instance;
  }

  private NotificationViewModel injectNotificationViewModel(NotificationViewModel instance) {
    NotificationViewModel_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    return instance;
  }

  /**
   * Sets the shared FleetRepo and SessionApi. LoadsModel and WeatherModel hold the same FleetRepo.
   */
  private FleetModel injectFleetModel(FleetModel instance) {
    FleetModel_MembersInjector.injectFleetRepo(instance, providesFleetRepoProvider.get());
    FleetModel_MembersInjector.injectSessionApi(instance, provideSessionApiProvider.get());
    return instance;
  }

  /**
   * UserStore is shared, but getTextToSpeech is asked afresh, so each SpeechModel injected here
   * obtains its own TextToSpeech from the module.
   */
  private SpeechModel injectSpeechModel(SpeechModel instance) {
    SpeechModel_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
    SpeechModel_MembersInjector.injectTextToSpeech(instance, getTextToSpeech());
    return instance;
  }

  /**
   * This is the pattern for every BaseModel subclass here: the three BaseModel fields first, then
   * the subclass's own repositories. FleetRepo is the same instance FleetModel uses.
   */
  private LoadsModel injectLoadsModel(LoadsModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    LoadsModel_MembersInjector.injectLoadsRepo(instance, provideLoadsRepoProvider.get());
    LoadsModel_MembersInjector.injectFleetRepo(instance, providesFleetRepoProvider.get());
    return instance;
  }

  /**
   * Same BaseModel preamble, then the weather repository and the shared FleetRepo.
   */
  private WeatherModel injectWeatherModel(WeatherModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    WeatherModel_MembersInjector.injectWeatherRepo(instance, provideWeatherRepoProvider.get());
    WeatherModel_MembersInjector.injectFleetRepo(instance, providesFleetRepoProvider.get());
    return instance;
  }

  /**
   * Same BaseModel preamble, then the notification repository from RepoModule.
   */
  private NotificationsModel injectNotificationsModel(NotificationsModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    NotificationsModel_MembersInjector.injectNotificationRepo(instance, provideNotificationRepoProvider.get());
    return instance;
  }

  /**
   * Same BaseModel preamble, then the shared DOTStore and the cloud helper built from Context.
   */
  private DOTModel injectDOTModel(DOTModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    DOTModel_MembersInjector.injectDotStore(instance, provideDOTStoreProvider.get());
    DOTModel_MembersInjector.injectDotCloudHelper(instance, provideDOTCouldHelperProvider.get());
    return instance;
  }

  private BaseModel injectBaseModel(BaseModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * UserStore and FleetStore are built on the same two wrappers. getUIModeManager also reads the
   * UserStore provider, so the manager and this SessionModel end up with the same UserStore. The
   * manager itself is requested anew on each call.
   */
  private SessionModel injectSessionModel(SessionModel instance) {
    SessionModel_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
    SessionModel_MembersInjector.injectFleetStore(instance, userFleetStoreProvider.get());
    SessionModel_MembersInjector.injectUiModeManager(instance, getUIModeManager());
    return instance;
  }

  /**
   * Same BaseModel preamble, then the shared UserStore.
   */
  private DrivewyzeModel injectDrivewyzeModel(DrivewyzeModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    DrivewyzeModel_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
    return instance;
  }

  /**
   * Same BaseModel preamble, then the RepoModule-provided chat repository.
   */
  private ChatModel injectChatModel(ChatModel instance) {
    BaseModel_MembersInjector.injectMessageReceiver(instance, provideMessageReceiverProvider.get());
    BaseModel_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    BaseModel_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    ChatModel_MembersInjector.injectChatRepo(instance, provideChatMessageRepoProvider.get());
    return instance;
  }

  /**
   * Fills the v2.model.loads LoadsModel, which is not a BaseModel here. It receives only the
   * shared UserStore.
   */
  private com.vellaria.transflonowplus.v2.model.loads.LoadsModel injectLoadsModel2(com.vellaria.transflonowplus.v2.model.loads.LoadsModel instance) {
    com.vellaria.transflonowplus.v2.model.loads.LoadsModel_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
    return instance;
  }

  /**
   * MessageReceiverImpl is given the shared dispatcher. The MessageReceiver the models get comes
   * from AppModule through its own provider.
   */
  private MessageReceiverImpl injectMessageReceiverImpl(MessageReceiverImpl instance) {
    MessageReceiverImpl_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * Only the StringStore is needed. It is the same instance the view models read.
   */
  private MenuItemDeepLinkMatcher injectMenuItemDeepLinkMatcher(MenuItemDeepLinkMatcher instance) {
    MenuItemDeepLinkMatcher_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Chat, fleet and string stores are all shared. ChatLiveDataFeatureV3 below is filled with the
   * same three.
   */
  private ChatLiveDataFeatureV2 injectChatLiveDataFeatureV2(ChatLiveDataFeatureV2 instance) {
    ChatLiveDataFeatureV2_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
    ChatLiveDataFeatureV2_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    ChatLiveDataFeatureV2_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * The V2 variant gets the DrivewyzeModel and strings; the V3 variant below gets only the model.
   */
  private DrivewyzeFeatureLiveDataV2 injectDrivewyzeFeatureLiveDataV2(
      DrivewyzeFeatureLiveDataV2 instance) {
    DrivewyzeFeatureLiveDataV2_MembersInjector.injectDrivewyzeModel(instance, provideDrivewyzeModelProvider.get());
    DrivewyzeFeatureLiveDataV2_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Reads the LoadsModel from provideLoadsModelV2Provider, shared with LoadsLiveDataV3 and
   * BreadcrumbLauncher.
   */
  private LoadsLiveDataV2 injectLoadsLiveDataV2(LoadsLiveDataV2 instance) {
    LoadsLiveDataV2_MembersInjector.injectLoadsModel(instance, provideLoadsModelV2Provider.get());
    LoadsLiveDataV2_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Fleet, notifications and strings. NotificationLiveDataV3 receives the same three.
   */
  private NotificationLiveDataV2 injectNotificationLiveDataV2(NotificationLiveDataV2 instance) {
    NotificationLiveDataV2_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    NotificationLiveDataV2_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    NotificationLiveDataV2_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Only the StringStore is set.
   */
  private StaticFeatureLiveDataV2 injectStaticFeatureLiveDataV2(StaticFeatureLiveDataV2 instance) {
    StaticFeatureLiveDataV2_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * AlkModel comes from UserModule and is read only here.
   */
  private AlkLiveDataFeatureV3 injectAlkLiveDataFeatureV3(AlkLiveDataFeatureV3 instance) {
    AlkLiveDataFeatureV3_MembersInjector.injectAlkModel(instance, provideAlkModelProvider.get());
    return instance;
  }

  /**
   * WeatherModel comes from UserModule and is read only here.
   */
  private WeatherLiveDataV3 injectWeatherLiveDataV3(WeatherLiveDataV3 instance) {
    WeatherLiveDataV3_MembersInjector.injectWeatherModel(instance, provideWeatherModelProvider.get());
    return instance;
  }

  /**
   * The DOTModel is the one also given to the activities and EldPanelViewModel.
   */
  private ELDLiveDataV3 injectELDLiveDataV3(ELDLiveDataV3 instance) {
    ELDLiveDataV3_MembersInjector.injectDotModel(instance, provideDotModelProvider.get());
    return instance;
  }

  private LoadsLiveDataV3 injectLoadsLiveDataV3(LoadsLiveDataV3 instance) {
    LoadsLiveDataV3_MembersInjector.injectLoadsModel(instance, provideLoadsModelV2Provider.get());
    LoadsLiveDataV3_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  private NotificationLiveDataV3 injectNotificationLiveDataV3(NotificationLiveDataV3 instance) {
    NotificationLiveDataV3_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    NotificationLiveDataV3_MembersInjector.injectNotificationsModel(instance, provideNotificationsModelProvider.get());
    NotificationLiveDataV3_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  private DrivewyzeFeatureLiveDataV3 injectDrivewyzeFeatureLiveDataV3(
      DrivewyzeFeatureLiveDataV3 instance) {
    DrivewyzeFeatureLiveDataV3_MembersInjector.injectDrivewyzeModel(instance, provideDrivewyzeModelProvider.get());
    return instance;
  }

  private ChatLiveDataFeatureV3 injectChatLiveDataFeatureV3(ChatLiveDataFeatureV3 instance) {
    ChatLiveDataFeatureV3_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
    ChatLiveDataFeatureV3_MembersInjector.injectFleetModel(instance, provideFleetModelProvider.get());
    ChatLiveDataFeatureV3_MembersInjector.injectStrings(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * Gives the repository implementation the ApiModule-provided ChatMessagesApi, which no other
   * injector reads.
   */
  private ChatMessageRepoImpl injectChatMessageRepoImpl(ChatMessageRepoImpl instance) {
    ChatMessageRepoImpl_MembersInjector.injectChatMessagesApi(instance, provideChatMessageApiProvider.get());
    return instance;
  }

  /**
   * RegistrationRepoImpl needs only the StringStore.
   */
  private RegistrationRepoImpl injectRegistrationRepoImpl(RegistrationRepoImpl instance) {
    RegistrationRepoImpl_MembersInjector.injectStringStore(instance, provideStringStoreProvider.get());
    return instance;
  }

  /**
   * The shared ChatModel, so the fragment sees the same chat state as the view models.
   */
  private RecipientMessagesFragment injectRecipientMessagesFragment(
      RecipientMessagesFragment instance) {
    RecipientMessagesFragment_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
    return instance;
  }

  private MessagesRoomsFragment injectMessagesRoomsFragment(MessagesRoomsFragment instance) {
    MessagesRoomsFragment_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * DashboardV3Fragment uses the same image loader as the view holders.
   */
  private DashboardV3Fragment injectDashboardV3Fragment(DashboardV3Fragment instance) {
    DashboardV3Fragment_MembersInjector.injectImageLoader(instance, tfImageLoaderProvider.get());
    return instance;
  }

  /**
   * Receives the raw ChestWrapper and the UserStore. The UserStore's factory was handed that same
   * ChestWrapper, so both refer to one wrapper instance.
   */
  private ContextMenuDialogFragment injectContextMenuDialogFragment(
      ContextMenuDialogFragment instance) {
    ContextMenuDialogFragment_MembersInjector.injectChestWrapper(instance, provideChestWrapperProvider.get());
    ContextMenuDialogFragment_MembersInjector.injectUserStore(instance, provideUserStoreProvider.get());
    return instance;
  }

  /**
   * The same mvvm LoadsModel as the loads live data classes.
   */
  private BreadcrumbLauncher injectBreadcrumbLauncher(BreadcrumbLauncher instance) {
    BreadcrumbLauncher_MembersInjector.injectLoadsModel(instance, provideLoadsModelV2Provider.get());
    return instance;
  }

  /**
   * This helper and the five below each set only the shared MessageDispatcher.
   */
  private ScanMessageHandler injectScanMessageHandler(ScanMessageHandler instance) {
    ScanMessageHandler_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  private DrivewyzeServiceManager injectDrivewyzeServiceManager(DrivewyzeServiceManager instance) {
    DrivewyzeServiceManager_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  private DrivewyzeELDConnectionOperation injectDrivewyzeELDConnectionOperation(
      DrivewyzeELDConnectionOperation instance) {
    DrivewyzeELDConnectionOperation_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  private RemoveUserSessionOperation injectRemoveUserSessionOperation(
      RemoveUserSessionOperation instance) {
    RemoveUserSessionOperation_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  private LegacyTrackingService injectLegacyTrackingService(LegacyTrackingService instance) {
    LegacyTrackingService_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  private ALKService injectALKService(ALKService instance) {
    ALKService_MembersInjector.injectMessageDispatcher(instance, provideMessageDispatcherProvider.get());
    return instance;
  }

  /**
   * Collects modules before build. Setters can be called in any order and more than once; the last
   * non-null value wins.
   */
  public static final class Builder {
    /**
     * Required: build throws if it is still null.
     */
    private AppModule appModule;

    private UserModule userModule;

    /**
     * Required: build throws if it is still null.
     */
    private StorageModule storageModule;

    private ImageModule imageModule;

    private RepoModule repoModule;

    private ApiModule apiModule;

    /**
     * Private, so builder() is the only way to obtain an instance.
     */
    private Builder() {
    }

    /**
     * Checks run in field order, and defaults are written into this Builder. Example:
     * builder().storageModule(s).build() first fills userModule with a new UserModule, then throws
     * IllegalStateException with AppModule's canonical class name followed by " must be set".
     * After that, the Builder keeps the defaulted userModule. Calling build twice on a complete
     * Builder yields two components that share module objects but not memoized values.
     */
    public AppComponent build() {
      // UserModule, ImageModule, RepoModule and ApiModule fall back to their no-argument
      // constructors. AppModule and StorageModule have no default.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (storageModule == null) {
        throw new IllegalStateException(StorageModule.class.getCanonicalName() + " must be set");
      }
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      if (repoModule == null) {
        this.repoModule = new RepoModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // The constructor reads this Builder only during construction. Later setter calls on the
      // same Builder do not affect an already built component.
      return new DaggerAppComponent(this);
    }

    /**
     * checkNotNull throws NullPointerException on null right here. A required module is therefore
     * null at build only if its setter was never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder storageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }

    /**
     * Optional: replaces the default UserModule that build would otherwise create.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder repoModule(RepoModule repoModule) {
      this.repoModule = Preconditions.checkNotNull(repoModule);
      return this;
    }
  }
}
