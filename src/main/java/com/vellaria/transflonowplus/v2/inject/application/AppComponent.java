/*
 * Dagger component that builds the application-wide object graph from six modules and offers one
 * member-injection method for each type that needs field injection. Services, activities,
 * fragments, view holders, views, view models, models, presenters and live-data units pass
 * themselves to the matching inject method to have their @Inject fields filled from the modules'
 * bindings. AppComponentProvider holds the instance callers use, and @Singleton bindings last as
 * long as that instance does.
 */
package com.vellaria.transflonowplus.v2.inject.application;

import com.vellaria.transflonowplus.drivewyze.operation.net.DrivewyzeELDConnectionOperation;
import com.vellaria.transflonowplus.drivewyze.ui.activity.DwDashboardActivity;
import com.vellaria.transflonowplus.eld.geotab.operations.RemoveUserSessionOperation;
import com.vellaria.transflonowplus.services.fcm.FcmService;
import com.vellaria.transflonowplus.services.foreground.managers.DrivewyzeServiceManager;
import com.vellaria.transflonowplus.services.location.LegacyTrackingService;
import com.vellaria.transflonowplus.ui.activities.alk.ALKActivity;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActionBarActivity;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.menu.MenuItemDeepLinkMatcher;
import com.vellaria.transflonowplus.ui.activities.loads.ImageViewerActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanMessageHandler;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.LogoImageDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.NameAndLogoRecipientItemDelegate;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.ThumbnailAndDescriptionItemDelegate;
import com.vellaria.transflonowplus.ui.dialogs.ContextMenuDialogFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.RecipientMessagesFragment;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.base.BaseDocsListFragment;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.modules.ApiModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.AppModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.ImageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.RepoModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.StorageModule;
import com.vellaria.transflonowplus.v2.inject.application.modules.UserModule;
import com.vellaria.transflonowplus.v2.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.speech.SpeechModel;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs.BreadcrumbLauncher;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.ChatMessageRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.weather.WeatherModel;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.component.MessageReceiverImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.RegistrationRepoImpl;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Fragment;
import com.vellaria.transflonowplus.v2.mvvm.view.fleetswap.FleetSwapViewHolder;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BottomNavVM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.VMPill;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat.VMMessages;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.eld.EldPanelViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.FeatureV2VM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.ChatLiveDataFeatureV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DrivewyzeFeatureLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.LoadsLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.NotificationLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.StaticFeatureLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.ELDLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.AlkLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.ChatLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DrivewyzeFeatureLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.NotificationLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads.LoadsLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos.HOSLoginViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads.LoadDetailViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.BaseNotificationsViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar.ToolbarViewModel;
import com.vellaria.transflonowplus.v2.presenter.usecase.launch.LaunchPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.overflow.OverflowMenuPresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.profile.ProfilePresenterImpl;
import com.vellaria.transflonowplus.v2.presenter.usecase.speech.SpeechPresenterImpl;
import com.vellaria.transflonowplus.v2.view.dials.group.GroupDialView;
import com.vellaria.transflonowplus.v2.view.menu.main.BasicOverflowViewHolder;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.NotificationViewModel;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AppModule.class,
    StorageModule.class,
    UserModule.class,
    ImageModule.class,
    ApiModule.class,
    RepoModule.class
})
public interface AppComponent {
    // Each inject method fills the @Inject members of the declared parameter type and its
    // supertypes. Dagger picks the overload by the static type at the call site, so a subclass
    // passed through a supertype's method gets none of its own @Inject fields.
    void inject(FcmService service);

    // The platform creates services, not Dagger, so their injected fields stay null until this
    // call has run on the instance.
    void inject(LegacyTrackingService service);

    //////////////////////////////////////
    // HOS ELD
    //////////////////////////////////////

    void inject(ALKService alkService);

    // Calling inject a second time on the same object assigns its @Inject fields again from the
    // graph. For @Singleton bindings this hands back the same objects.
    void inject(RemoveUserSessionOperation removeUserSessionOperation);

    //////////////////////////////////////
    // MAIN UI COMPONENTS
    //////////////////////////////////////

    void inject(BaseActionBarActivity baseActionBarActivity);

    // A subclass of either base activity gets only that base's injected fields through these two
    // methods. A subclass that declares @Inject fields of its own needs a method for its exact
    // type here.
    void inject(BaseActivity baseActivity);

    ///////////////////////////////////////
    // Messages
    //////////////////////////////////////

    void inject(MessagesRoomsFragment messagesRoomsFragment);

    // Fragments are also created outside the graph, so each one's fields are unset until it is
    // passed to its method.
    void inject(RecipientMessagesFragment recipientMessagesFragment);


    //////////////////////////////////////
    // DRIVEWYZE
    //////////////////////////////////////

    void inject(DwDashboardActivity dwDashboardActivity);

    // This group covers an operation, a service manager, a model and two generations of live-data
    // units for the same feature. Each is a distinct parameter type, so any new class in the group
    // needs its own method.
    void inject(DrivewyzeELDConnectionOperation eldOperation);

    void inject(DrivewyzeServiceManager dwServiceManager);

    void inject(DrivewyzeModel drivewyzeModel);

    void inject(DrivewyzeFeatureLiveDataV2 drivewyzeLD);

    void inject(DrivewyzeFeatureLiveDataV3 dwLDv3);


    //////////////////////////////////////
    // LOADS
    //////////////////////////////////////

    void inject(LoadDetailViewModel loadDetailViewModel);

    void inject(LoadsLiveDataV2 loadsLiveDataV2);

    void inject(LoadsLiveDataV3 loadsLiveDataV3);

    void inject(LoadsModel loadsModel);

    // These are two overloads for two distinct classes. The simple name LoadsModel in this file
    // refers to the imported v2.model.loads class, so this v2.mvvm.model.loads one has to stay
    // fully qualified.
    void inject(com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel loadsModel);


    //////////////////////////////////////
    // SPEECH
    //////////////////////////////////////

    void inject(SpeechModel speechModel);

    void inject(SpeechPresenterImpl speechPresenter);


    //////////////////////////////////////
    // BREADCRUMBS
    //////////////////////////////////////

    void inject(BreadcrumbLauncher breadcrumbLauncher);


    //////////////////////////////////////
    // MAIN UI MODEL CONTENT
    //////////////////////////////////////

    void inject(BaseModel baseModel);

    // BaseModel and SessionModel have separate methods. A model that extends BaseModel and
    // declares @Inject fields of its own needs its own method to get them.
    void inject(SessionModel sessionModel);

    //////////////////////////////////////
    // PROFILE MENU
    //////////////////////////////////////

    void inject(ProfilePresenterImpl settingsPresenter);

    //////////////////////////////////////
    // ACTIVITIES
    //////////////////////////////////////

    void inject(ALKActivity alkActivity);

    void inject(ImageViewerActivity imageViewerActivity);

    void inject(MenuItemDeepLinkMatcher menuItemDeepLinkMatcher);

    void inject(HomeActivity homeActivity);

    //////////////////////////////////////
    // UPLOADS
    //////////////////////////////////////

    void inject(BaseDocsListFragment.UploadsAdapter uploadsAdapter);

    // The uploads entry above takes BaseDocsListFragment.UploadsAdapter, a nested type; a
    // parameter must name the exact class, nested ones included.
    void inject(ScanMessageHandler scanMessageHandler);

    //////////////////////////////////////
    // NOTIFICATIONS
    //////////////////////////////////////

    void inject(BaseNotificationsViewModel baseNotificationsViewModel);

    void inject(NotificationLiveDataV2 notificationLiveDataV2);

    void inject(NotificationLiveDataV3 notificationLiveDataV3);

    void inject(NotificationsModel notificationsModel);

    // This NotificationViewModel comes from the v3 framework package while the rest of this group
    // sits in v2, so both generations draw on the same component and its bindings.
    void inject(NotificationViewModel notificationViewModel);

    void inject(NotificationsRoute notificationsRoute);


    //////////////////////////////////////
    // REGISTRATION
    //////////////////////////////////////

    void inject(RegistrationRepoImpl registrationRepo);

    //////////////////////////////////////
    // HOS LOGIN
    //////////////////////////////////////

    void inject(HOSLoginViewModel hosLoginViewModel);

    //////////////////////////////////////
    // OVERFLOW MENU
    //////////////////////////////////////

    void inject(OverflowMenuPresenterImpl overflowMenuPresenter);

    void inject(ContextMenuDialogFragment contextMenuDialogFragment);

    void inject(LaunchPresenterImpl launchPresenter);

    //////////////////////////////////////
    // ADAPTERS
    //////////////////////////////////////

    ///////////// DELEGATES //////////////////

    void inject(IconAndTextDelegate.IconAndTextViewHolder iconAndTextDelegate);

    // View-holder parameters are nested types of their delegates, so the holder instance is what
    // gets injected, not the delegate. Each holder an adapter creates needs its own call.
    void inject(NameAndLogoRecipientItemDelegate.NameAndLogoRecipientItemViewHolder nameAndLogoRecipientItemViewHolder);

    void inject(ThumbnailAndDescriptionItemDelegate.ThumbnailAndDescriptionItemViewHolder thumbnailAndDescriptionItemViewHolder);

    void inject(LogoImageDelegate.LogoImageViewHolder logoImageViewHolder);

    //////////////////////////////////////
    // DASHBOARD
    //////////////////////////////////////

    /////////// VIEW MODELS /////////////

    void inject(DashboardV2Activity dashboardV2Activity);

    // The fragment and DashboardV3 are separate types with separate methods; injecting one fills
    // none of the other's fields.
    void inject(DashboardV3Fragment dashboardV3Fragment);

    void inject(DashboardV3 dashboardV3);

    void inject(FleetSwapViewHolder fleetSwapViewHolder);


    ///////////// V3 LIVE DATA UNITS //////////////

    void inject(ELDLiveDataV3 eldLiveDataV3);

    // The V3 live-data units are separate classes, each with its own overload, so injecting one
    // leaves its siblings untouched.
    void inject(AlkLiveDataFeatureV3 alkLiveDataFeatureV3);

    void inject(ChatLiveDataFeatureV3 chatLiveDataFeatureV3);

    void inject(WeatherLiveDataV3 weatherLiveDataV3);

    /////////// VIEWS AND VIEW MODEL /////////////

    void inject(BottomNavFragment bottomNavFragment);

    // A view model and the fragment that shows it are injected independently, so each must make
    // its own call before using its fields.
    void inject(BottomNavVM bottomNavVM);

    void inject(ChatLiveDataFeatureV2 chatLiveDataFeatureV2);

    void inject(EldPanelViewModel eldPanelViewModel);

    void inject(FeatureV2VM featureV2VM);

    void inject(FeatureV3VM featureV3VM);

    void inject(NotificationCountVM notificationCountVM);

    void inject(StaticFeatureLiveDataV2 staticFeatureLiveDataV2);

    void inject(VMFleetSwap vmFleetSwap);

    void inject(FleetModel fleetModel);

    void inject(VMMessages vmMessages);

    void inject(VMPill vmPill);

    void inject(WeatherModel weatherModel);

    //////////////////////////////////////
    // TOOLBAR
    //////////////////////////////////////

    void inject(ModernCustomActionBar modernCustomActionBar);

    void inject(ToolbarViewModel toolbarViewModel);

    //////////////////////////////////////
    // DIALS
    //////////////////////////////////////

    void inject(DialsViewModel dialsViewModel);

    // Views are inflated by the framework rather than built by Dagger, so a custom view like this
    // one gets its dependencies by passing itself to this method.
    void inject(GroupDialView groupDialView);
    //////////////////////////////////////
    // MAIN MENU
    //////////////////////////////////////

    void inject(BasicOverflowViewHolder basicOverflowViewHolder);

    //////////////////////////////////////
    // CHAT
    //////////////////////////////////////

    void inject(ChatMessageRepoImpl chatMessageRepo);

    void inject(ChatModel chatModel);

    // A message receiver is only filled in once it has been passed to this method; its @Inject
    // fields are unset until then.
    void inject(MessageReceiverImpl messageReceiver);

    //////////////////////////////////////
    // DOT
    //////////////////////////////////////

    void inject(DOTModel dotModel);

    //////////////////////////////////////////////////////////
    // UI MODE ROUTE
    //////////////////////////////////////////////////////////

    void inject(UIModeRoute uiModeRoute);

    //////////////////////////////////////////////////////////
    //LOGISTICS ASSIST
    //////////////////////////////////////////////////////////
    void inject(CustomActionBar mCustomActionBar);

}
