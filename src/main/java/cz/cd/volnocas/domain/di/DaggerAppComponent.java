/*
 * Builds and holds the application's object graph with Dagger. The constructor runs initialize
 * once, and it chains javax.inject Providers so that each one is created from providers already
 * assigned: credentials, interceptors, OkHttp, Moshi, Retrofit and the REST service feed the trip
 * repositories, and those in turn feed journey tracking and forty ViewModel providers gathered
 * into one map for ViewModelFactory. Providers wrapped in DoubleCheck or SingleCheck hand out one
 * cached instance, while the others build a new object on every get(). Paired writable and
 * read-only LiveData providers let one consumer publish values that another only observes. inject
 * fills App, including a DispatchingAndroidInjector whose subcomponents inject MainActivity, three
 * services and the geofence receiver from these same providers, and workerFactory exposes the
 * worker factories.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.squareup.moshi.Moshi;

import cz.cd.volnocas.App;
import cz.cd.volnocas.App_MembersInjector;
import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.common.worker.ChildWorkerFactory;
import cz.cd.volnocas.common.worker.DIWorkerFactory;
import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver;
import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver_MembersInjector;
import cz.cd.volnocas.domain.manager.AnalyticsManager;
import cz.cd.volnocas.domain.manager.AnalyticsManager_Factory;
import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.AnalyticsTracker_Factory;
import cz.cd.volnocas.domain.manager.AppInitializer;
import cz.cd.volnocas.domain.manager.AssetManager;
import cz.cd.volnocas.domain.manager.AssetManager_Factory;
import cz.cd.volnocas.domain.manager.AuthorizationManager;
import cz.cd.volnocas.domain.manager.AuthorizationManager_Factory;
import cz.cd.volnocas.domain.manager.AzakOAuthManager;
import cz.cd.volnocas.domain.manager.AzakOAuthManager_Factory;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.manager.CredentialManager_Factory;
import cz.cd.volnocas.domain.manager.GeofenceBroadcastPendingIntentFactory;
import cz.cd.volnocas.domain.manager.GeofenceBroadcastPendingIntentFactory_Factory;
import cz.cd.volnocas.domain.manager.GeofencingClientFactory;
import cz.cd.volnocas.domain.manager.GeofencingClientFactory_Factory;
import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.manager.JourneyManager_Factory_Factory;
import cz.cd.volnocas.domain.manager.JourneyNotificationManager;
import cz.cd.volnocas.domain.manager.JourneyNotificationManager_Factory;
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData;
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData_Factory_Factory;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.LocationLiveData_ActiveHolder_Factory;
import cz.cd.volnocas.domain.manager.LocationLiveData_Factory_Factory;
import cz.cd.volnocas.domain.manager.NavigationLogger;
import cz.cd.volnocas.domain.manager.NavigationLogger_Factory;
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider;
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider_Factory;
import cz.cd.volnocas.domain.manager.NotificationDataManager;
import cz.cd.volnocas.domain.manager.PermissionManager;
import cz.cd.volnocas.domain.manager.PermissionManager_Factory;
import cz.cd.volnocas.domain.model.FeedbackType;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;
import cz.cd.volnocas.domain.network.entity.ApiTrainStation;
import cz.cd.volnocas.domain.network.interceptor.AuthorizationInterceptor;
import cz.cd.volnocas.domain.network.interceptor.AuthorizationInterceptor_Factory;
import cz.cd.volnocas.domain.network.interceptor.DefaultHeaderInterceptor_Factory;
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor;
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor_Factory;
import cz.cd.volnocas.domain.network.service.GenericRestService;
import cz.cd.volnocas.domain.repository.TripRepository;
import cz.cd.volnocas.domain.repository.TripRepository_Factory;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository_Factory;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository_Factory;
import cz.cd.volnocas.domain.service.DownloadTripService;
import cz.cd.volnocas.domain.service.DownloadTripService_MembersInjector;
import cz.cd.volnocas.domain.service.FBMessagingService;
import cz.cd.volnocas.domain.service.FBMessagingService_MembersInjector;
import cz.cd.volnocas.domain.service.JourneyLocationService;
import cz.cd.volnocas.domain.service.JourneyLocationService_MembersInjector;
import cz.cd.volnocas.domain.storage.local.db.TripDatabase;
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager;
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager_Factory;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager_Factory;
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager;
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager_Factory;
import cz.cd.volnocas.domain.storage.local.prefs.provider.IAppDataPrefsProvider;
import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider;
import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider;
import cz.cd.volnocas.domain.storage.local.prefs.provider.IUserPrefsProvider;
import cz.cd.volnocas.domain.worker.UploadJourneyWorker;
import cz.cd.volnocas.domain.worker.UploadJourneyWorker_Factory_Factory;
import cz.cd.volnocas.ui.activity.main.MainActivity;
import cz.cd.volnocas.ui.activity.main.MainActivity_MembersInjector;
import cz.cd.volnocas.ui.activity.main.MainViewModel;
import cz.cd.volnocas.ui.activity.main.MainViewModel_Factory;
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortViewModel;
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortViewModel_Factory;
import cz.cd.volnocas.ui.fragment.authors.about.AuthorsAboutViewModel;
import cz.cd.volnocas.ui.fragment.authors.about.AuthorsAboutViewModel_Factory;
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel;
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel_Factory;
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormViewModel;
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormViewModel_Factory;
import cz.cd.volnocas.ui.fragment.feedback.sent.FeedbackSentViewModel;
import cz.cd.volnocas.ui.fragment.feedback.sent.FeedbackSentViewModel_Factory;
import cz.cd.volnocas.ui.fragment.feedback.type.FeedbackTypeSelectViewModel;
import cz.cd.volnocas.ui.fragment.feedback.type.FeedbackTypeSelectViewModel_Factory;
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptViewModel;
import cz.cd.volnocas.ui.fragment.finish.feedback.prompt.FinishFeedbackPromptViewModel_Factory;
import cz.cd.volnocas.ui.fragment.finish.journey.JourneyFinishViewModel;
import cz.cd.volnocas.ui.fragment.finish.journey.JourneyFinishViewModel_Factory;
import cz.cd.volnocas.ui.fragment.finish.trip.SimpleTripFinishViewModel;
import cz.cd.volnocas.ui.fragment.finish.trip.SimpleTripFinishViewModel_Factory;
import cz.cd.volnocas.ui.fragment.hall_of_fame.competition.CompetitionViewModel;
import cz.cd.volnocas.ui.fragment.hall_of_fame.competition.CompetitionViewModel_Factory;
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameViewModel;
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameViewModel_Factory;
import cz.cd.volnocas.ui.fragment.home.HomeViewModel;
import cz.cd.volnocas.ui.fragment.home.HomeViewModel_Factory;
import cz.cd.volnocas.ui.fragment.intro.IntroViewModel;
import cz.cd.volnocas.ui.fragment.intro.IntroViewModel_Factory;
import cz.cd.volnocas.ui.fragment.journey.map.JourneyMapViewModel;
import cz.cd.volnocas.ui.fragment.journey.map.JourneyMapViewModel_Factory;
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel;
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootViewModel_Factory;
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentViewModel;
import cz.cd.volnocas.ui.fragment.journey.stop.current.JourneyStopCurrentViewModel_Factory;
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingViewModel;
import cz.cd.volnocas.ui.fragment.journey.stop.upcoming.JourneyStopUpcomingViewModel_Factory;
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedViewModel;
import cz.cd.volnocas.ui.fragment.journey.stop.visited.JourneyStopVisitedViewModel_Factory;
import cz.cd.volnocas.ui.fragment.label.list.LabelListViewModel;
import cz.cd.volnocas.ui.fragment.label.list.LabelListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.login.LoginViewModel;
import cz.cd.volnocas.ui.fragment.login.LoginViewModel_Factory;
import cz.cd.volnocas.ui.fragment.page.toto.PageTotoViewModel;
import cz.cd.volnocas.ui.fragment.page.toto.PageTotoViewModel_Factory;
import cz.cd.volnocas.ui.fragment.profile.ProfileViewModel;
import cz.cd.volnocas.ui.fragment.profile.ProfileViewModel_Factory;
import cz.cd.volnocas.ui.fragment.settings.SettingsViewModel;
import cz.cd.volnocas.ui.fragment.settings.SettingsViewModel_Factory;
import cz.cd.volnocas.ui.fragment.train.connection.TrainConnectionSearchViewModel;
import cz.cd.volnocas.ui.fragment.train.connection.TrainConnectionSearchViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.comment.list.TripCommentListViewModel;
import cz.cd.volnocas.ui.fragment.trip.comment.list.TripCommentListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel;
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.detail.map.TripDetailMapViewModel;
import cz.cd.volnocas.ui.fragment.trip.detail.map.TripDetailMapViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerViewModel;
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.downloaded.list.TripDownloadedListViewModel;
import cz.cd.volnocas.ui.fragment.trip.downloaded.list.TripDownloadedListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.favorite.list.TripFavoriteListViewModel;
import cz.cd.volnocas.ui.fragment.trip.favorite.list.TripFavoriteListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterViewModel;
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageViewModel;
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.list.TripListViewModel;
import cz.cd.volnocas.ui.fragment.trip.list.TripListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.map.TripMapViewModel;
import cz.cd.volnocas.ui.fragment.trip.map.TripMapViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.search.list.TripSearchListViewModel;
import cz.cd.volnocas.ui.fragment.trip.search.list.TripSearchListViewModel_Factory;
import cz.cd.volnocas.ui.fragment.trip.timetable.TripTimetableViewModel;
import cz.cd.volnocas.ui.fragment.trip.timetable.TripTimetableViewModel_Factory;
import cz.cd.volnocas.ui.fragment.user.notification.LandingPageViewModel;
import cz.cd.volnocas.ui.fragment.user.notification.LandingPageViewModel_Factory;
import cz.cd.volnocas.ui.fragment.user.point.statistics.UserPointStatisticsViewModel;
import cz.cd.volnocas.ui.fragment.user.point.statistics.UserPointStatisticsViewModel_Factory;
import cz.cd.volnocas.ui.fragment.user.trip.statistics.UserTripStatisticsViewModel;
import cz.cd.volnocas.ui.fragment.user.trip.statistics.UserTripStatisticsViewModel_Factory;
import cz.ixrelia.common.mvvm.ViewModelFactory;
import cz.ixrelia.common.mvvm.ViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import io.sentry.SentryClient;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import kotlin.Pair;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Inner classes below are non-static, so each subcomponent reaches these provider fields directly.
 * No graph state lives anywhere else.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Kept so getContext can call the module method on the instance directly instead of going
   * through provideApplicationProvider.
   */
  private final App application;

  /**
   * Wrapped in DoubleCheck, so every injectApp call hands App the same ViewModelFactory for the
   * life of this component.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<Context> provideApplicationProvider;

  /**
   * SingleCheck caches the database without locking, so two threads racing on the first get()
   * could each open one. After that, every LocalTripRepository shares the cached handle.
   */
  private Provider<TripDatabase> providesTripDatabaseProvider;

  private Provider<AssetManager> assetManagerProvider;

  private Provider<LocalTripRepository> localTripRepositoryProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<ErrorInterceptor> errorInterceptorProvider;

  private Provider<NetworkAuthorizationProvider> networkAuthorizationProvider;

  private Provider<ICredentialPrefsProvider> providesCredentialPrefsProvider;

  /**
   * DoubleCheck gives one CredentialManager per component. Authorization, analytics, journeys,
   * Sentry and many view models all see the same credential state.
   */
  private Provider<CredentialManager> credentialManagerProvider;

  private Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  /**
   * Unscoped, but within this component only createRetrofitProvider reads it, and that provider is
   * cached. In practice one client is built per Retrofit instance.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Cached with SingleCheck. The OkHttp client and Moshi converter it captures on its first build
   * stay in use afterwards.
   */
  private Provider<Retrofit> createRetrofitProvider;

  private Provider<Moshi> provideMoshiProvider;

  private Provider<MoshiConverterFactory> provideMoshiConverterFactoryProvider;

  private Provider<GenericRestService> providesGenericRestServiceProvider;

  private Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private Provider<TripRepository> tripRepositoryProvider;

  private Provider<IAppDataPrefsProvider> providesAppDataPrefsProvider;

  private Provider<AppDataPrefsManager> appDataPrefsManagerProvider;

  private Provider<ISettingsPrefsProvider> providesSettingsPrefsProvider;

  private Provider<SettingsPrefsManager> settingsPrefsManagerProvider;

  private Provider<WorkManager> providesWorkManagerProvider;

  private Provider<NavigationLogger> navigationLoggerProvider;

  private Provider<GeofenceBroadcastPendingIntentFactory> geofenceBroadcastPendingIntentFactoryProvider;

  private Provider<GeofencingClientFactory> geofencingClientFactoryProvider;

  private Provider<JourneyNotificationManager> journeyNotificationManagerProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Writable upload-state LiveData given to JourneyManager.Factory and
   * UploadJourneyWorker.Factory. providesJourneyWorkerUploadStateLiveDataProvider is derived from
   * this same cached provider for JourneyFinishViewModel.
   */
  private Provider<MutableLiveData<UploadJourneyWorkerState>> providesUploadJourneyWorkerBroadcastingLiveDataProvider;

  /**
   * One JourneyManager.Factory is shared by the journey view models, JourneyLocationService and
   * GeofenceBroadcastReceiver. It is cached by DoubleCheck.
   */
  private Provider<JourneyManager.Factory> journeyManagerFactoryProvider;

  /**
   * Writable label list backed by TripRepository. MainViewModel and TripSearchListViewModel get
   * this form, and other consumers get providesTripLabelsProvider, which is built from it.
   */
  private Provider<LazyLiveData<List<TripLabel>>> providesMutableTripLabelsProvider;

  /**
   * FBMessagingService injects this writable form. MainViewModel receives
   * providesFCMNavigationLiveDataProvider, which is created from this provider, so pushed intents
   * reach the view model.
   */
  private Provider<MutableLiveData<Intent>> providesFCMNavigationBroadcastingLiveDataProvider;

  private Provider<LiveData<Intent>> providesFCMNavigationLiveDataProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<PermissionManager> permissionManagerProvider;

  /**
   * DoubleCheck makes this a single ActiveHolder shared by every LocationLiveData.Factory and by
   * IntroViewModel, TripDetailItemViewModel and TripListViewModel.
   */
  private Provider<LocationLiveData.ActiveHolder> activeHolderProvider;

  private Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;

  private Provider<LiveData<List<TripLabel>>> providesTripLabelsProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<IntroViewModel> introViewModelProvider;

  /**
   * Filter ids written by CatalogRootViewModel, TripFilterViewModel and LandingPageViewModel.
   * TripListViewModel only gets providesSelectedFiltersProvider, which is derived from this
   * provider.
   */
  private Provider<MutableLiveData<List<Long>>> providesMutableSelectedFiltersProvider;

  /**
   * DoubleCheck-scoped, so MainActivity, CatalogRootViewModel and LandingPageViewModel receive the
   * same NotificationDataManager.
   */
  private Provider<NotificationDataManager> providesNotificationDataManagerProvider;

  private Provider<CatalogRootViewModel> catalogRootViewModelProvider;

  private Provider<TripDetailPagerViewModel> tripDetailPagerViewModelProvider;

  /**
   * TrainConnectionSearchViewModel receives this writable pair. TripDetailItemViewModel receives
   * the read-only providesTrainStationSearchedProvider built from it.
   */
  private Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> providesMutableTrainStationSearchedProvider;

  private Provider<LiveData<Pair<Integer, ApiTrainStation>>> providesTrainStationSearchedProvider;

  private Provider<LazyLiveData<List<ApiTrainStation>>> providesMutableTripStationsProvider;

  private Provider<LocalBroadcastLiveData.Factory> localBroadcastLiveDataFactoryProvider;

  private Provider<IUserPrefsProvider> providesUserPrefsProvider;

  private Provider<UserPrefsManager> userPrefsManagerProvider;

  private Provider<TripDetailItemViewModel> tripDetailItemViewModelProvider;

  private Provider<TrainConnectionSearchViewModel> trainConnectionSearchViewModelProvider;

  private Provider<LiveData<List<Long>>> providesSelectedFiltersProvider;

  private Provider<TripListViewModel> tripListViewModelProvider;

  private Provider<TripFilterViewModel> tripFilterViewModelProvider;

  private Provider<TripFilterPageViewModel> tripFilterPageViewModelProvider;

  private Provider<TripMapViewModel> tripMapViewModelProvider;

  /**
   * Read-only side injected into JourneyRootViewModel. It is created from
   * providesNavigateBroadcastingLiveDataProvider, which GeofenceBroadcastReceiver writes to.
   */
  private Provider<LiveData<String>> providesNavigateLiveDataProvider;

  private Provider<MutableLiveData<String>> providesNavigateBroadcastingLiveDataProvider;

  private Provider<JourneyRootViewModel> journeyRootViewModelProvider;

  private Provider<JourneyMapViewModel> journeyMapViewModelProvider;

  private Provider<JourneyStopVisitedViewModel> journeyStopVisitedViewModelProvider;

  private Provider<JourneyStopCurrentViewModel> journeyStopCurrentViewModelProvider;

  private Provider<JourneyStopUpcomingViewModel> journeyStopUpcomingViewModelProvider;

  private Provider<LiveData<UploadJourneyWorkerState>> providesJourneyWorkerUploadStateLiveDataProvider;

  private Provider<JourneyFinishViewModel> journeyFinishViewModelProvider;

  private Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Unscoped, so the profile, hall of fame, settings and login view models each get their own
   * AuthorizationManager. They still share the cached CredentialManager and AnalyticsManager.
   */
  private Provider<AuthorizationManager> authorizationManagerProvider;

  private Provider<ProfileViewModel> profileViewModelProvider;

  private Provider<HallOfFameViewModel> hallOfFameViewModelProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<LabelListViewModel> labelListViewModelProvider;

  private Provider<AzakOAuthManager> azakOAuthManagerProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<TripSearchListViewModel> tripSearchListViewModelProvider;

  private Provider<UserTripStatisticsViewModel> userTripStatisticsViewModelProvider;

  private Provider<TripCommentListViewModel> tripCommentListViewModelProvider;

  private Provider<TripFavoriteListViewModel> tripFavoriteListViewModelProvider;

  private Provider<SimpleTripFinishViewModel> simpleTripFinishViewModelProvider;

  /**
   * Unscoped. Each UserPointStatisticsViewModel and each worker factory built from
   * uploadJourneyWorkerFactoryProvider triggers a fresh provideSentryClient call.
   */
  private Provider<SentryClient> provideSentryClientProvider;

  private Provider<UserPointStatisticsViewModel> userPointStatisticsViewModelProvider;

  private Provider<LandingPageViewModel> landingPageViewModelProvider;

  private Provider<TripDownloadedListViewModel> tripDownloadedListViewModelProvider;

  /**
   * FeedbackTypeSelectViewModel writes the chosen type here. FeedbackFormViewModel reads it
   * through providesFeedbackTypeSelectedProvider.
   */
  private Provider<MutableLiveData<Pair<Integer, FeedbackType>>> providesMutableFeedbackTypeSelectedProvider;

  private Provider<LiveData<Pair<Integer, FeedbackType>>> providesFeedbackTypeSelectedProvider;

  private Provider<FeedbackFormViewModel> feedbackFormViewModelProvider;

  private Provider<FeedbackTypeSelectViewModel> feedbackTypeSelectViewModelProvider;

  /**
   * Maps each of the forty ViewModel classes to its provider. None of those providers is scoped,
   * so every lookup through ViewModelFactory constructs a new view model.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * These five subcomponent factory providers are read only by
   * getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf. Each get() returns a new factory object.
   */
  private Provider<ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent.Factory> downloadTripServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent.Factory> journeyLocationServiceSubcomponentFactoryProvider;

  private Provider<ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent.Factory> fBMessagingServiceSubcomponentFactoryProvider;

  private Provider<BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent.Factory> geofenceBroadcastReceiverSubcomponentFactoryProvider;

  /**
   * Returns the same App on every get(). initialize assigns it first because
   * provideApplicationProvider is created from it.
   */
  private Provider<App> applicationProvider;

  /**
   * The only entry in the map behind workerFactory. Its get() builds a new
   * UploadJourneyWorker.Factory each time, because it is unscoped.
   */
  private Provider<UploadJourneyWorker.Factory> uploadJourneyWorkerFactoryProvider;

  /**
   * Reachable only through Builder.build. Every provider field is null until initialize returns,
   * so inject and workerFactory work only after construction.
   */
  private DaggerAppComponent(App applicationParam) {
    this.application = applicationParam;
    initialize(applicationParam);
  }

  /**
   * Each call returns a separate Builder, and each built component owns its own cached singletons.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(App app) {
    // Calling inject twice gives App the same ViewModelFactory, but a newly built
    // DispatchingAndroidInjector and AppInitializer each time.
    injectApp(app);
  }

  @Override
  public DIWorkerFactory workerFactory() {
    // Each call returns a new DIWorkerFactory, but its single map entry points to the same
    // provider. Worker classes other than UploadJourneyWorker find no entry in it.
    return new DIWorkerFactory(getMapOfClassOfAndProviderOfChildWorkerFactory());
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    // The raw Provider casts are needed because Provider<SubcomponentFactory> is not assignable to
    // Provider<AndroidInjector.Factory<?>> under Java generics. The five-entry map is rebuilt on
    // every call.
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(5)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .put(DownloadTripService.class, (Provider) downloadTripServiceSubcomponentFactoryProvider)
        .put(JourneyLocationService.class, (Provider) journeyLocationServiceSubcomponentFactoryProvider)
        .put(FBMessagingService.class, (Provider) fBMessagingServiceSubcomponentFactoryProvider)
        .put(GeofenceBroadcastReceiver.class, (Provider) geofenceBroadcastReceiverSubcomponentFactoryProvider)
        .build();
  }

  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    // The string-keyed map is empty, so the injector resolves only by the exact component class:
    // MainActivity, the three services or GeofenceBroadcastReceiver.
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  private Context getContext() {
    // Calls the module method directly with the stored App, giving the same Context that
    // provideApplicationProvider yields without allocating a provider.
    return AppModule_ProvideApplicationFactory.provideApplication(application);
  }

  private SentryClient getSentryClient() {
    // Nothing is cached here, so each call builds a new SentryClient. The CredentialManager it
    // receives is the shared DoubleCheck instance.
    return AppModule_ProvideSentryClientFactory.provideSentryClient(getContext(), credentialManagerProvider.get());
  }

  private AppInitializer getAppInitializer() {
    // Each call builds a new AppInitializer with a new SentryClient, while the AnalyticsManager
    // comes from its SingleCheck cache.
    return new AppInitializer(getContext(), analyticsManagerProvider.get(), getSentryClient());
  }

  private Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> getMapOfClassOfAndProviderOfChildWorkerFactory() {
    // singletonMap gives an immutable, one-entry map, so DIWorkerFactory cannot gain workers after
    // it is built.
    return Collections.<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>singletonMap(UploadJourneyWorker.class, (Provider) uploadJourneyWorkerFactoryProvider);
  }

  private AssetManager getAssetManager() {
    // Builds a new AssetManager on each call, bypassing assetManagerProvider, which would also
    // create a new one.
    return new AssetManager(getContext());
  }

  private LocalTripRepository getLocalTripRepository() {
    // Each call gives a new repository and a new AssetManager, but they share the cached
    // TripDatabase.
    return new LocalTripRepository(providesTripDatabaseProvider.get(), getAssetManager());
  }

  private LocationLiveData.Factory getLocationLiveDataFactory() {
    // A new factory per call. Its PermissionManager and ActiveHolder are the cached ones, so
    // location state stays shared with the view models.
    return new LocationLiveData.Factory(getContext(), permissionManagerProvider.get(), activeHolderProvider.get());
  }

  private RemoteTripRepository getRemoteTripRepository() {
    // The repository is new per call, but the GenericRestService behind it is the cached one, so
    // every RemoteTripRepository shares one Retrofit stack.
    return new RemoteTripRepository(providesGenericRestServiceProvider.get());
  }

  private SettingsPrefsManager getSettingsPrefsManager() {
    // A new manager over the SingleCheck-cached settings preference provider, so all managers read
    // and write the same store.
    return new SettingsPrefsManager(providesSettingsPrefsProvider.get());
  }

  private AppDataPrefsManager getAppDataPrefsManager() {
    // A new manager per call over the cached app-data preference provider.
    return new AppDataPrefsManager(providesAppDataPrefsProvider.get());
  }

  private NavigationLogger getNavigationLogger() {
    // Gets its own AppDataPrefsManager from getAppDataPrefsManager, which sits on the shared
    // preference provider.
    return new NavigationLogger(getContext(), getAppDataPrefsManager());
  }

  private JourneyNotificationManager getJourneyNotificationManager() {
    // A new notification manager on each call, built only from the application Context.
    return new JourneyNotificationManager(getContext());
  }

  /**
   * Order matters here: each create call captures the provider objects passed to it at that
   * moment. A field passed in before it is assigned is still null, and the failure would appear
   * only when that dependency is first requested. So a new provider must be placed after
   * everything it depends on.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final App applicationParam) {
    // Assigned first, because every Context-based provider below is built from it.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.provideApplicationProvider = AppModule_ProvideApplicationFactory.create(applicationProvider);
    // SingleCheck caches the database from its first get(), so repositories created later share
    // one instance.
    this.providesTripDatabaseProvider = SingleCheck.provider(AppModule_ProvidesTripDatabaseFactory.create(provideApplicationProvider));
    this.assetManagerProvider = AssetManager_Factory.create(provideApplicationProvider);
    // Unscoped, so each get() yields a new LocalTripRepository and AssetManager, but always over
    // the cached database.
    this.localTripRepositoryProvider = LocalTripRepository_Factory.create(providesTripDatabaseProvider, assetManagerProvider);
    // DoubleCheck gives one ErrorInterceptor, used by the OkHttp client, by Retrofit creation and
    // by DownloadTripService.
    this.errorInterceptorProvider = DoubleCheck.provider(ErrorInterceptor_Factory.create());
    this.providesCredentialPrefsProvider = SingleCheck.provider(AppModule_ProvidesCredentialPrefsProviderFactory.create(provideApplicationProvider));
    // Must come after the credential preference provider and before everything that needs
    // credentials, such as networkAuthorizationProvider just below.
    this.credentialManagerProvider = DoubleCheck.provider(CredentialManager_Factory.create(providesCredentialPrefsProvider));
    this.networkAuthorizationProvider = NetworkAuthorizationProvider_Factory.create(credentialManagerProvider);
    // Both authorization pieces are unscoped. Each OkHttp client build receives a fresh
    // interceptor and NetworkAuthorizationProvider, but they share one CredentialManager.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(networkAuthorizationProvider, credentialManagerProvider);
    this.provideLoggingInterceptorProvider = SingleCheck.provider(NetworkModule_ProvideLoggingInterceptorFactory.create());
    // Combines authorization, logging, default-header and error interceptors. The default-header
    // factory is created inline because nothing else uses it.
    this.provideOkHttpClientProvider = NetworkModule_ProvideOkHttpClientFactory.create(authorizationInterceptorProvider, provideLoggingInterceptorProvider, DefaultHeaderInterceptor_Factory.create(), errorInterceptorProvider);
    this.provideMoshiProvider = SingleCheck.provider(NetworkModule_ProvideMoshiFactory.create());
    // The converter is cached and built from the cached Moshi, so JSON adapters are configured
    // once per component.
    this.provideMoshiConverterFactoryProvider = SingleCheck.provider(NetworkModule_ProvideMoshiConverterFactoryFactory.create(provideMoshiProvider));
    // Because this is SingleCheck, the OkHttp, error-interceptor and converter providers are read
    // only on its first get(). Later changes to them do not reach the cached Retrofit.
    this.createRetrofitProvider = SingleCheck.provider(NetworkModule_CreateRetrofitFactory.create(provideApplicationProvider, errorInterceptorProvider, provideOkHttpClientProvider, provideMoshiConverterFactoryProvider));
    // Cached, so every RemoteTripRepository, whether made by remoteTripRepositoryProvider or
    // getRemoteTripRepository, uses the same service instance.
    this.providesGenericRestServiceProvider = SingleCheck.provider(NetworkModule_ProvidesGenericRestServiceFactory.create(createRetrofitProvider));
    this.remoteTripRepositoryProvider = RemoteTripRepository_Factory.create(providesGenericRestServiceProvider);
    // Unscoped. Each TripRepository gets fresh remote and local repositories, which still share
    // the cached REST service and database.
    this.tripRepositoryProvider = TripRepository_Factory.create(provideApplicationProvider, remoteTripRepositoryProvider, localTripRepositoryProvider);
    this.providesAppDataPrefsProvider = SingleCheck.provider(AppModule_ProvidesAppDataPrefsProviderFactory.create(provideApplicationProvider));
    this.appDataPrefsManagerProvider = AppDataPrefsManager_Factory.create(providesAppDataPrefsProvider);
    this.providesSettingsPrefsProvider = SingleCheck.provider(AppModule_ProvidesSettingsPrefsProviderFactory.create(provideApplicationProvider));
    this.settingsPrefsManagerProvider = SettingsPrefsManager_Factory.create(providesSettingsPrefsProvider);
    // Cached WorkManager handle for HomeViewModel and JourneyManager.Factory.
    this.providesWorkManagerProvider = SingleCheck.provider(AppModule_ProvidesWorkManagerFactory.create(provideApplicationProvider));
    this.navigationLoggerProvider = NavigationLogger_Factory.create(provideApplicationProvider, appDataPrefsManagerProvider);
    this.geofenceBroadcastPendingIntentFactoryProvider = GeofenceBroadcastPendingIntentFactory_Factory.create(provideApplicationProvider);
    this.geofencingClientFactoryProvider = GeofencingClientFactory_Factory.create(provideApplicationProvider);
    this.journeyNotificationManagerProvider = JourneyNotificationManager_Factory.create(provideApplicationProvider);
    // SingleCheck-scoped tracker shared by MainViewModel, the trip and catalog view models, and
    // journeys.
    this.analyticsTrackerProvider = SingleCheck.provider(AnalyticsTracker_Factory.create(provideApplicationProvider, credentialManagerProvider));
    // Must exist before journeyManagerFactoryProvider and uploadJourneyWorkerFactoryProvider, both
    // of which write to it.
    this.providesUploadJourneyWorkerBroadcastingLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesUploadJourneyWorkerBroadcastingLiveDataFactory.create());
    // Ten dependencies. DoubleCheck ensures concurrent first requests from view models,
    // JourneyLocationService or GeofenceBroadcastReceiver all end up with the same factory.
    this.journeyManagerFactoryProvider = DoubleCheck.provider(JourneyManager_Factory_Factory.create(providesWorkManagerProvider, navigationLoggerProvider, localTripRepositoryProvider, remoteTripRepositoryProvider, geofenceBroadcastPendingIntentFactoryProvider, geofencingClientFactoryProvider, journeyNotificationManagerProvider, credentialManagerProvider, analyticsTrackerProvider, providesUploadJourneyWorkerBroadcastingLiveDataProvider));
    // Cached, so the label list loaded through TripRepository is shared, not reloaded per view
    // model.
    this.providesMutableTripLabelsProvider = DoubleCheck.provider(AppModule_ProvidesMutableTripLabelsFactory.create(tripRepositoryProvider));
    this.providesFCMNavigationBroadcastingLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory.create());
    // Created right after its writable source because it takes that provider as input.
    this.providesFCMNavigationLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesFCMNavigationLiveDataFactory.create(providesFCMNavigationBroadcastingLiveDataProvider));
    // Unscoped, so each ViewModelFactory lookup for MainViewModel builds a new instance wired to
    // the shared caches.
    this.mainViewModelProvider = MainViewModel_Factory.create(localTripRepositoryProvider, remoteTripRepositoryProvider, appDataPrefsManagerProvider, settingsPrefsManagerProvider, journeyManagerFactoryProvider, analyticsTrackerProvider, providesMutableTripLabelsProvider, providesFCMNavigationLiveDataProvider);
    this.permissionManagerProvider = SingleCheck.provider(PermissionManager_Factory.create(provideApplicationProvider));
    // The single ActiveHolder must be assigned before locationLiveDataFactoryProvider, which
    // captures it.
    this.activeHolderProvider = DoubleCheck.provider(LocationLiveData_ActiveHolder_Factory.create());
    this.locationLiveDataFactoryProvider = LocationLiveData_Factory_Factory.create(provideApplicationProvider, permissionManagerProvider, activeHolderProvider);
    // The read-only labels depend on the writable provider from above, so this must follow it.
    this.providesTripLabelsProvider = DoubleCheck.provider(AppModule_ProvidesTripLabelsFactory.create(providesMutableTripLabelsProvider));
    this.homeViewModelProvider = HomeViewModel_Factory.create(localTripRepositoryProvider, remoteTripRepositoryProvider, locationLiveDataFactoryProvider, permissionManagerProvider, providesWorkManagerProvider, providesTripLabelsProvider);
    this.introViewModelProvider = IntroViewModel_Factory.create(appDataPrefsManagerProvider, activeHolderProvider);
    // Both this and notification data below are DoubleCheck-cached, so the filter selection
    // survives across screens for the component's lifetime.
    this.providesMutableSelectedFiltersProvider = DoubleCheck.provider(AppModule_ProvidesMutableSelectedFiltersFactory.create());
    this.providesNotificationDataManagerProvider = DoubleCheck.provider(AppModule_ProvidesNotificationDataManagerFactory.create(tripRepositoryProvider));
    // Receives the writable filter list and the shared NotificationDataManager, making it one of
    // the three filter writers.
    this.catalogRootViewModelProvider = CatalogRootViewModel_Factory.create(providesTripLabelsProvider, providesMutableSelectedFiltersProvider, analyticsTrackerProvider, credentialManagerProvider, providesNotificationDataManagerProvider);
    this.tripDetailPagerViewModelProvider = TripDetailPagerViewModel_Factory.create(localTripRepositoryProvider, remoteTripRepositoryProvider, credentialManagerProvider, analyticsTrackerProvider);
    this.providesMutableTrainStationSearchedProvider = DoubleCheck.provider(AppModule_ProvidesMutableTrainStationSearchedFactory.create());
    // Derived from the writable provider just above. Both are cached, so writers and readers share
    // one stream.
    this.providesTrainStationSearchedProvider = DoubleCheck.provider(AppModule_ProvidesTrainStationSearchedFactory.create(providesMutableTrainStationSearchedProvider));
    // Cached station list for trips, fetched through RemoteTripRepository and handed to
    // TripDetailItemViewModel.
    this.providesMutableTripStationsProvider = DoubleCheck.provider(AppModule_ProvidesMutableTripStationsFactory.create(remoteTripRepositoryProvider));
    this.localBroadcastLiveDataFactoryProvider = LocalBroadcastLiveData_Factory_Factory.create(provideApplicationProvider);
    this.providesUserPrefsProvider = SingleCheck.provider(AppModule_ProvidesUserPrefsProviderFactory.create(provideApplicationProvider));
    this.userPrefsManagerProvider = UserPrefsManager_Factory.create(providesUserPrefsProvider);
    // The widest view model, with twelve dependencies. It must come after every provider it names,
    // including userPrefsManagerProvider and localBroadcastLiveDataFactoryProvider just above.
    this.tripDetailItemViewModelProvider = TripDetailItemViewModel_Factory.create(providesTrainStationSearchedProvider, providesMutableTripStationsProvider, locationLiveDataFactoryProvider, activeHolderProvider, remoteTripRepositoryProvider, localTripRepositoryProvider, navigationLoggerProvider, localBroadcastLiveDataFactoryProvider, credentialManagerProvider, userPrefsManagerProvider, providesTripLabelsProvider, analyticsTrackerProvider);
    this.trainConnectionSearchViewModelProvider = TrainConnectionSearchViewModel_Factory.create(providesMutableTrainStationSearchedProvider, remoteTripRepositoryProvider);
    // The read-only filter view for TripListViewModel, built from the writable selection assigned
    // earlier.
    this.providesSelectedFiltersProvider = DoubleCheck.provider(AppModule_ProvidesSelectedFiltersFactory.create(providesMutableSelectedFiltersProvider));
    this.tripListViewModelProvider = TripListViewModel_Factory.create(tripRepositoryProvider, settingsPrefsManagerProvider, providesTripLabelsProvider, providesSelectedFiltersProvider, locationLiveDataFactoryProvider, activeHolderProvider, permissionManagerProvider);
    this.tripFilterViewModelProvider = TripFilterViewModel_Factory.create(providesMutableSelectedFiltersProvider, providesTripLabelsProvider);
    this.tripFilterPageViewModelProvider = TripFilterPageViewModel_Factory.create(providesTripLabelsProvider);
    this.tripMapViewModelProvider = TripMapViewModel_Factory.create(tripRepositoryProvider, providesTripLabelsProvider, locationLiveDataFactoryProvider, permissionManagerProvider);
    this.providesNavigateBroadcastingLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesNavigateBroadcastingLiveDataFactory.create());
    // Depends on the broadcasting provider assigned on the line before, so these two must stay in
    // this order.
    this.providesNavigateLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesNavigateLiveDataFactory.create(providesNavigateBroadcastingLiveDataProvider));
    this.journeyRootViewModelProvider = JourneyRootViewModel_Factory.create(journeyManagerFactoryProvider, navigationLoggerProvider, settingsPrefsManagerProvider, providesNavigateLiveDataProvider);
    this.journeyMapViewModelProvider = JourneyMapViewModel_Factory.create(locationLiveDataFactoryProvider, journeyManagerFactoryProvider, navigationLoggerProvider, assetManagerProvider);
    // The three journey stop view models need only the shared JourneyManager.Factory.
    this.journeyStopVisitedViewModelProvider = JourneyStopVisitedViewModel_Factory.create(journeyManagerFactoryProvider);
    this.journeyStopCurrentViewModelProvider = JourneyStopCurrentViewModel_Factory.create(journeyManagerFactoryProvider);
    this.journeyStopUpcomingViewModelProvider = JourneyStopUpcomingViewModel_Factory.create(journeyManagerFactoryProvider);
    // Read-only upload state derived from the writable provider that workers and journeys update.
    // JourneyFinishViewModel observes it.
    this.providesJourneyWorkerUploadStateLiveDataProvider = DoubleCheck.provider(AppModule_ProvidesJourneyWorkerUploadStateLiveDataFactory.create(providesUploadJourneyWorkerBroadcastingLiveDataProvider));
    this.journeyFinishViewModelProvider = JourneyFinishViewModel_Factory.create(provideApplicationProvider, journeyManagerFactoryProvider, localTripRepositoryProvider, userPrefsManagerProvider, credentialManagerProvider, providesJourneyWorkerUploadStateLiveDataProvider);
    // Assigned late but still before injectApp, which reads it through getAppInitializer only
    // after construction finishes.
    this.analyticsManagerProvider = SingleCheck.provider(AnalyticsManager_Factory.create(provideApplicationProvider, credentialManagerProvider));
    this.authorizationManagerProvider = AuthorizationManager_Factory.create(credentialManagerProvider, analyticsManagerProvider);
    this.profileViewModelProvider = ProfileViewModel_Factory.create(credentialManagerProvider, authorizationManagerProvider, remoteTripRepositoryProvider);
    this.hallOfFameViewModelProvider = HallOfFameViewModel_Factory.create(credentialManagerProvider, authorizationManagerProvider, remoteTripRepositoryProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(localTripRepositoryProvider, remoteTripRepositoryProvider, settingsPrefsManagerProvider, credentialManagerProvider, authorizationManagerProvider);
    this.labelListViewModelProvider = LabelListViewModel_Factory.create(providesTripLabelsProvider);
    // Unscoped and Context-based. Each LoginViewModel gets its own instance.
    this.azakOAuthManagerProvider = AzakOAuthManager_Factory.create(provideApplicationProvider);
    this.loginViewModelProvider = LoginViewModel_Factory.create(azakOAuthManagerProvider, remoteTripRepositoryProvider, authorizationManagerProvider);
    this.tripSearchListViewModelProvider = TripSearchListViewModel_Factory.create(providesMutableTripLabelsProvider, tripRepositoryProvider, analyticsTrackerProvider, locationLiveDataFactoryProvider, permissionManagerProvider);
    this.userTripStatisticsViewModelProvider = UserTripStatisticsViewModel_Factory.create(remoteTripRepositoryProvider, credentialManagerProvider);
    this.tripCommentListViewModelProvider = TripCommentListViewModel_Factory.create(remoteTripRepositoryProvider);
    this.tripFavoriteListViewModelProvider = TripFavoriteListViewModel_Factory.create(remoteTripRepositoryProvider);
    this.simpleTripFinishViewModelProvider = SimpleTripFinishViewModel_Factory.create(userPrefsManagerProvider, remoteTripRepositoryProvider, credentialManagerProvider);
    // Unscoped. Every get() calls provideSentryClient again with the shared CredentialManager.
    this.provideSentryClientProvider = AppModule_ProvideSentryClientFactory.create(provideApplicationProvider, credentialManagerProvider);
    this.userPointStatisticsViewModelProvider = UserPointStatisticsViewModel_Factory.create(remoteTripRepositoryProvider, credentialManagerProvider, provideSentryClientProvider);
    this.landingPageViewModelProvider = LandingPageViewModel_Factory.create(remoteTripRepositoryProvider, providesTripLabelsProvider, providesMutableSelectedFiltersProvider, providesNotificationDataManagerProvider);
    this.tripDownloadedListViewModelProvider = TripDownloadedListViewModel_Factory.create(localTripRepositoryProvider);
    this.providesMutableFeedbackTypeSelectedProvider = DoubleCheck.provider(AppModule_ProvidesMutableFeedbackTypeSelectedFactory.create());
    // Derived from the cached writable feedback type, so the two feedback screens share the
    // selection.
    this.providesFeedbackTypeSelectedProvider = DoubleCheck.provider(AppModule_ProvidesFeedbackTypeSelectedFactory.create(providesMutableFeedbackTypeSelectedProvider));
    this.feedbackFormViewModelProvider = FeedbackFormViewModel_Factory.create(providesFeedbackTypeSelectedProvider, remoteTripRepositoryProvider);
    this.feedbackTypeSelectViewModelProvider = FeedbackTypeSelectViewModel_Factory.create(providesMutableFeedbackTypeSelectedProvider);
    // Forty entries. The eight view models without dependencies use factories created inline, and
    // all others reference fields assigned above. A ViewModel class missing from this map cannot
    // be produced by ViewModelFactory.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, Provider<ViewModel>>builder(40).put(MainViewModel.class, (Provider) mainViewModelProvider).put(HomeViewModel.class, (Provider) homeViewModelProvider).put(IntroViewModel.class, (Provider) introViewModelProvider).put(CatalogRootViewModel.class, (Provider) catalogRootViewModelProvider).put(TripDetailPagerViewModel.class, (Provider) tripDetailPagerViewModelProvider).put(TripDetailItemViewModel.class, (Provider) tripDetailItemViewModelProvider).put(TripTimetableViewModel.class, (Provider) TripTimetableViewModel_Factory.create()).put(TrainConnectionSearchViewModel.class, (Provider) trainConnectionSearchViewModelProvider).put(TripListViewModel.class, (Provider) tripListViewModelProvider).put(TripFilterViewModel.class, (Provider) tripFilterViewModelProvider).put(TripFilterPageViewModel.class, (Provider) tripFilterPageViewModelProvider).put(TripMapViewModel.class, (Provider) tripMapViewModelProvider).put(JourneyRootViewModel.class, (Provider) journeyRootViewModelProvider).put(JourneyMapViewModel.class, (Provider) journeyMapViewModelProvider).put(JourneyStopVisitedViewModel.class, (Provider) journeyStopVisitedViewModelProvider).put(JourneyStopCurrentViewModel.class, (Provider) journeyStopCurrentViewModelProvider).put(JourneyStopUpcomingViewModel.class, (Provider) journeyStopUpcomingViewModelProvider).put(JourneyFinishViewModel.class, (Provider) journeyFinishViewModelProvider).put(ProfileViewModel.class, (Provider) profileViewModelProvider).put(HallOfFameViewModel.class, (Provider) hallOfFameViewModelProvider).put(CompetitionViewModel.class, (Provider) CompetitionViewModel_Factory.create()).put(SettingsViewModel.class, (Provider) settingsViewModelProvider).put(LabelListViewModel.class, (Provider) labelListViewModelProvider).put(LoginViewModel.class, (Provider) loginViewModelProvider).put(TripSearchListViewModel.class, (Provider) tripSearchListViewModelProvider).put(TripSortViewModel.class, (Provider) TripSortViewModel_Factory.create()).put(UserTripStatisticsViewModel.class, (Provider) userTripStatisticsViewModelProvider).put(TripCommentListViewModel.class, (Provider) tripCommentListViewModelProvider).put(TripFavoriteListViewModel.class, (Provider) tripFavoriteListViewModelProvider).put(SimpleTripFinishViewModel.class, (Provider) simpleTripFinishViewModelProvider).put(UserPointStatisticsViewModel.class, (Provider) userPointStatisticsViewModelProvider).put(LandingPageViewModel.class, (Provider) landingPageViewModelProvider).put(TripDownloadedListViewModel.class, (Provider) tripDownloadedListViewModelProvider).put(TripDetailMapViewModel.class, (Provider) TripDetailMapViewModel_Factory.create()).put(AuthorsAboutViewModel.class, (Provider) AuthorsAboutViewModel_Factory.create()).put(FeedbackFormViewModel.class, (Provider) feedbackFormViewModelProvider).put(FeedbackSentViewModel.class, (Provider) FeedbackSentViewModel_Factory.create()).put(FeedbackTypeSelectViewModel.class, (Provider) feedbackTypeSelectViewModelProvider).put(FinishFeedbackPromptViewModel.class, (Provider) FinishFeedbackPromptViewModel_Factory.create()).put(PageTotoViewModel.class, (Provider) PageTotoViewModel_Factory.create()).build();
    // DoubleCheck makes one ViewModelFactory over the map, so App always receives the same
    // factory.
    this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // Anonymous providers return a new subcomponent factory on every get(). Being inner classes,
    // those factories read the component's providers at injection time.
    this.mainActivitySubcomponentFactoryProvider = new Provider<ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory>() {
      @Override
      public ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.downloadTripServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent.Factory get() {
        return new DownloadTripServiceSubcomponentFactory();
      }
    };
    this.journeyLocationServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent.Factory get() {
        return new JourneyLocationServiceSubcomponentFactory();
      }
    };
    this.fBMessagingServiceSubcomponentFactoryProvider = new Provider<ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent.Factory>() {
      @Override
      public ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent.Factory get() {
        return new FBMessagingServiceSubcomponentFactory();
      }
    };
    this.geofenceBroadcastReceiverSubcomponentFactoryProvider = new Provider<BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent.Factory>() {
      @Override
      public BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent.Factory get() {
        return new GeofenceBroadcastReceiverSubcomponentFactory();
      }
    };
    // Assigned last. workerFactory reads this field only when called, which happens after
    // construction.
    this.uploadJourneyWorkerFactoryProvider = UploadJourneyWorker_Factory_Factory.create(localTripRepositoryProvider, remoteTripRepositoryProvider, credentialManagerProvider, provideSentryClientProvider, providesUploadJourneyWorkerBroadcastingLiveDataProvider);
  }

  @SuppressWarnings("unchecked")
  private App injectApp(App instance) {
    // ViewModelFactory is set first, then the injector, then the initializer, matching the App
    // member injection calls.
    App_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    App_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    // Building the AppInitializer also creates a SentryClient and may build the cached
    // AnalyticsManager on first use.
    App_MembersInjector.injectAppInitializer(instance, getAppInitializer());
    return instance;
  }

  private final class MainActivitySubcomponentFactory implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.Factory {
    @Override
    public ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent create(
        MainActivity arg0) {
      // Preconditions.checkNotNull throws NullPointerException for a null activity, before any
      // injection is attempted.
      Preconditions.checkNotNull(arg0);
      return new MainActivitySubcomponentImpl(arg0);
    }
  }

  private final class MainActivitySubcomponentImpl implements ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent {
    /**
     * The activity argument is ignored; nothing in this subcomponent depends on the specific
     * instance.
     */
    private MainActivitySubcomponentImpl(MainActivity arg0) {  }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    @SuppressWarnings("unchecked")
    private MainActivity injectMainActivity(MainActivity instance) {
      // MainActivity receives the same DoubleCheck-cached NotificationDataManager that
      // CatalogRootViewModel and LandingPageViewModel hold.
      MainActivity_MembersInjector.injectOnInject(instance, providesNotificationDataManagerProvider.get());
      return instance;
    }
  }

  private final class DownloadTripServiceSubcomponentFactory implements ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent create(
        DownloadTripService arg0) {
      // A null service fails here with NullPointerException instead of during injection.
      Preconditions.checkNotNull(arg0);
      return new DownloadTripServiceSubcomponentImpl(arg0);
    }
  }

  private final class DownloadTripServiceSubcomponentImpl implements ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent {
    /**
     * Holds no state, so every injection is served straight from the parent component.
     */
    private DownloadTripServiceSubcomponentImpl(DownloadTripService arg0) {  }

    @Override
    public void inject(DownloadTripService arg0) {
      injectDownloadTripService(arg0);
    }

    @SuppressWarnings("unchecked")
    private DownloadTripService injectDownloadTripService(DownloadTripService instance) {
      // Gets a new AssetManager plus a new LocalTripRepository that has its own separate
      // AssetManager. Only the ErrorInterceptor and the database are shared.
      DownloadTripService_MembersInjector.injectInject(instance, getAssetManager(), getLocalTripRepository(), errorInterceptorProvider.get());
      return instance;
    }
  }

  private final class JourneyLocationServiceSubcomponentFactory implements ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent create(
        JourneyLocationService arg0) {
      // Rejects a null service with NullPointerException before the subcomponent exists.
      Preconditions.checkNotNull(arg0);
      return new JourneyLocationServiceSubcomponentImpl(arg0);
    }
  }

  private final class JourneyLocationServiceSubcomponentImpl implements ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent {
    /**
     * Ignores its argument, like the other subcomponents.
     */
    private JourneyLocationServiceSubcomponentImpl(JourneyLocationService arg0) {  }

    @Override
    public void inject(JourneyLocationService arg0) {
      injectJourneyLocationService(arg0);
    }

    @SuppressWarnings("unchecked")
    private JourneyLocationService injectJourneyLocationService(JourneyLocationService instance) {
      // Shares the cached JourneyManager.Factory with the journey screens, but builds its own
      // LocationLiveData.Factory over the shared ActiveHolder.
      JourneyLocationService_MembersInjector.injectOnInject(instance, journeyManagerFactoryProvider.get(), getLocationLiveDataFactory());
      return instance;
    }
  }

  private final class FBMessagingServiceSubcomponentFactory implements ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent.Factory {
    @Override
    public ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent create(
        FBMessagingService arg0) {
      // A null argument throws NullPointerException here.
      Preconditions.checkNotNull(arg0);
      return new FBMessagingServiceSubcomponentImpl(arg0);
    }
  }

  private final class FBMessagingServiceSubcomponentImpl implements ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent {
    /**
     * Stateless, so creating one per service instance costs only the object itself.
     */
    private FBMessagingServiceSubcomponentImpl(FBMessagingService arg0) {  }

    @Override
    public void inject(FBMessagingService arg0) {
      injectFBMessagingService(arg0);
    }

    @SuppressWarnings("unchecked")
    private FBMessagingService injectFBMessagingService(FBMessagingService instance) {
      // Writes to the same cached FCM navigation LiveData that MainViewModel observes through its
      // read-only provider. The repository and settings manager are new per injection.
      FBMessagingService_MembersInjector.injectOnInject(instance, providesFCMNavigationBroadcastingLiveDataProvider.get(), getRemoteTripRepository(), getSettingsPrefsManager());
      return instance;
    }
  }

  private final class GeofenceBroadcastReceiverSubcomponentFactory implements BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent.Factory {
    @Override
    public BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent create(
        GeofenceBroadcastReceiver arg0) {
      // A null receiver is rejected with NullPointerException before injection.
      Preconditions.checkNotNull(arg0);
      return new GeofenceBroadcastReceiverSubcomponentImpl(arg0);
    }
  }

  private final class GeofenceBroadcastReceiverSubcomponentImpl implements BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent {
    /**
     * The receiver argument is unused, so all bindings come from the parent component.
     */
    private GeofenceBroadcastReceiverSubcomponentImpl(GeofenceBroadcastReceiver arg0) {  }

    @Override
    public void inject(GeofenceBroadcastReceiver arg0) {
      injectGeofenceBroadcastReceiver(arg0);
    }

    @SuppressWarnings("unchecked")
    private GeofenceBroadcastReceiver injectGeofenceBroadcastReceiver(
        GeofenceBroadcastReceiver instance) {
      // The navigation logger and notification manager are new per receiver. The navigate LiveData
      // and JourneyManager.Factory are the cached ones shared with JourneyRootViewModel and the
      // journey screens.
      GeofenceBroadcastReceiver_MembersInjector.injectInject(instance, getNavigationLogger(), providesNavigateBroadcastingLiveDataProvider.get(), getJourneyNotificationManager(), journeyManagerFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Holds the only required input, the App, until build is called.
   */
  private static final class Builder implements AppComponent.Builder {
    private App application;

    @Override
    public Builder application(App application) {
      // checkNotNull throws NullPointerException for null, so the field is either unset or a real
      // App.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException when application was never called, so
      // a component is never built without an App.
      Preconditions.checkBuilderRequirement(application, App.class);
      // Every build call creates an independent component with its own cached singletons, even
      // from the same Builder.
      return new DaggerAppComponent(application);
    }
  }
}
