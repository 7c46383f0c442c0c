/*
 * Creates MainViewModel instances for Dagger from eight Providers. create() or the constructor
 * stores the Providers. Each get() resolves all of them and passes the values to newInstance,
 * which calls the MainViewModel constructor. Nothing is cached, so every get() gives a new view
 * model. The argument order in get(), newInstance and the MainViewModel constructor must stay the
 * same.
 */
package cz.cd.volnocas.ui.activity.main;

import android.content.Intent;
import androidx.lifecycle.LiveData;
import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<AppDataPrefsManager> appDataPrefsManagerProvider;

  private final Provider<SettingsPrefsManager> settingsPrefsManagerProvider;

  /**
   * Supplies a JourneyManager.Factory, so the view model receives a factory rather than a
   * JourneyManager.
   */
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Provider of a LazyLiveData holding the trip label list; the view model gets the LiveData
   * object, not a list.
   */
  private final Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider;

  /**
   * Provider of a LiveData of Intent values, passed as the last constructor argument.
   */
  private final Provider<LiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider;

  public MainViewModel_Factory(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<AppDataPrefsManager> appDataPrefsManagerProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider, Provider<LiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider) {
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.appDataPrefsManagerProvider = appDataPrefsManagerProvider;
    this.settingsPrefsManagerProvider = settingsPrefsManagerProvider;
    this.managerFactoryProvider = managerFactoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.tripLabelsLiveDataProvider = tripLabelsLiveDataProvider;
    this.fcmNavigationBroadcastingLiveDataProvider = fcmNavigationBroadcastingLiveDataProvider;
  }

  @Override
  public MainViewModel get() {
    // Calls each Provider's get() in parameter order. If one throws, no view model is created and
    // the exception reaches the caller.
    return newInstance(localTripRepositoryProvider.get(), remoteTripRepositoryProvider.get(), appDataPrefsManagerProvider.get(), settingsPrefsManagerProvider.get(), managerFactoryProvider.get(), analyticsTrackerProvider.get(), tripLabelsLiveDataProvider.get(), fcmNavigationBroadcastingLiveDataProvider.get());
  }

  /**
   * Static counterpart of the constructor; it resolves nothing.
   */
  public static MainViewModel_Factory create(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<AppDataPrefsManager> appDataPrefsManagerProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider, Provider<LiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider) {
    return new MainViewModel_Factory(localTripRepositoryProvider, remoteTripRepositoryProvider, appDataPrefsManagerProvider, settingsPrefsManagerProvider, managerFactoryProvider, analyticsTrackerProvider, tripLabelsLiveDataProvider, fcmNavigationBroadcastingLiveDataProvider);
  }

  /**
   * Builds the view model from values that are already resolved, so it can also be called directly
   * without Dagger.
   */
  public static MainViewModel newInstance(LocalTripRepository localTripRepository, RemoteTripRepository remoteTripRepository, AppDataPrefsManager appDataPrefsManager, SettingsPrefsManager settingsPrefsManager, JourneyManager.Factory managerFactory, AnalyticsTracker analyticsTracker, LazyLiveData<List<TripLabel>> tripLabelsLiveData, LiveData<Intent> fcmNavigationBroadcastingLiveData) {
    return new MainViewModel(localTripRepository, remoteTripRepository, appDataPrefsManager, settingsPrefsManager, managerFactory, analyticsTracker, tripLabelsLiveData, fcmNavigationBroadcastingLiveData);
  }
}
