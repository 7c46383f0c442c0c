/*
 * Dagger factory that builds a TripDetailItemViewModel, which needs the widest set of dependencies
 * among these factories. Its twelve values cover station-search and train-connection live data,
 * location and local-broadcast live data factories, the local and remote trip repositories, a
 * navigation logger, a credential manager, user preferences, trip labels and an analytics tracker.
 * The constructor, normally reached through create(), only stores the twelve providers. Each get()
 * resolves all twelve in a fixed order and passes them to newInstance(), which holds the only
 * constructor call in this factory.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.NavigationLogger;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.network.entity.ApiTrainStation;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;
import kotlin.Pair;

public final class TripDetailItemViewModel_Factory implements Factory<TripDetailItemViewModel> {
  /**
   * Only read access is requested here, while TrainConnectionSearchViewModel_Factory asks for a
   * MutableLiveData of the same Integer and ApiTrainStation pair type.
   */
  private final Provider<LiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider;
  /**
   * The station list comes as LazyLiveData, unlike the plain LiveData station pair above. Their
   * differing generic types keep the two from being swapped unnoticed.
   */
  private final Provider<LazyLiveData<List<ApiTrainStation>>> trainConnectionsProvider;
  /**
   * Location arrives as a factory plus an ActiveHolder rather than as a live data value.
   * TripListViewModel_Factory takes the same pair, while TripMapViewModel_Factory and
   * TripSearchListViewModel_Factory take only the factory.
   */
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;
  private final Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider;
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;
  private final Provider<LocalTripRepository> localTripRepositoryProvider;
  private final Provider<NavigationLogger> navigationLoggerProvider;
  /**
   * Local broadcasts are supplied as a LocalBroadcastLiveData.Factory, not as a ready live data
   * value.
   */
  private final Provider<LocalBroadcastLiveData.Factory> localBroadcastLiveDataFactoryProvider;
  private final Provider<CredentialManager> credentialManagerProvider;
  private final Provider<UserPrefsManager> userPrefsManagerProvider;
  /**
   * Trip labels come as plain LiveData, the type that the filter, filter page, list and map
   * factories also request. TripSearchListViewModel_Factory asks for a LazyLiveData of labels
   * instead.
   */
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Stores the providers without calling them, so building the factory never creates any
   * dependency; resolution waits for get().
   */
  public TripDetailItemViewModel_Factory(Provider<LiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider, Provider<LazyLiveData<List<ApiTrainStation>>> trainConnectionsProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<LocalBroadcastLiveData.Factory> localBroadcastLiveDataFactoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<UserPrefsManager> userPrefsManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.stationSearchedValueLiveDataProvider = stationSearchedValueLiveDataProvider;
    this.trainConnectionsProvider = trainConnectionsProvider;
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.locationLiveDataActiveHolderProvider = locationLiveDataActiveHolderProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.localBroadcastLiveDataFactoryProvider = localBroadcastLiveDataFactoryProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.userPrefsManagerProvider = userPrefsManagerProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public TripDetailItemViewModel get() {
    // Java evaluates these twelve provider calls left to right, so any side effect of a first
    // creation happens in this order on each get(). All twelve newInstance() parameter types
    // differ, so a reordered argument list fails to compile instead of passing a value into the
    // wrong slot.
    return newInstance(stationSearchedValueLiveDataProvider.get(), trainConnectionsProvider.get(), locationLiveDataFactoryProvider.get(), locationLiveDataActiveHolderProvider.get(), remoteTripRepositoryProvider.get(), localTripRepositoryProvider.get(), navigationLoggerProvider.get(), localBroadcastLiveDataFactoryProvider.get(), credentialManagerProvider.get(), userPrefsManagerProvider.get(), tripLabelsResourceProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static entry point that wraps the providers in a new factory; each call returns a separate
   * factory object.
   */
  public static TripDetailItemViewModel_Factory create(Provider<LiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider, Provider<LazyLiveData<List<ApiTrainStation>>> trainConnectionsProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<LocalBroadcastLiveData.Factory> localBroadcastLiveDataFactoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<UserPrefsManager> userPrefsManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new TripDetailItemViewModel_Factory(stationSearchedValueLiveDataProvider, trainConnectionsProvider, locationLiveDataFactoryProvider, locationLiveDataActiveHolderProvider, remoteTripRepositoryProvider, localTripRepositoryProvider, navigationLoggerProvider, localBroadcastLiveDataFactoryProvider, credentialManagerProvider, userPrefsManagerProvider, tripLabelsResourceProvider, analyticsTrackerProvider);
  }

  /**
   * Builds the view model from values already in hand, with no providers involved, so get() and
   * any direct caller share one constructor call.
   */
  public static TripDetailItemViewModel newInstance(LiveData<Pair<Integer, ApiTrainStation>> stationSearchedValueLiveData, LazyLiveData<List<ApiTrainStation>> trainConnections, LocationLiveData.Factory locationLiveDataFactory, LocationLiveData.ActiveHolder locationLiveDataActiveHolder, RemoteTripRepository remoteTripRepository, LocalTripRepository localTripRepository, NavigationLogger navigationLogger, LocalBroadcastLiveData.Factory localBroadcastLiveDataFactory, CredentialManager credentialManager, UserPrefsManager userPrefsManager, LiveData<List<TripLabel>> tripLabelsResource, AnalyticsTracker analyticsTracker) {
    return new TripDetailItemViewModel(stationSearchedValueLiveData, trainConnections, locationLiveDataFactory, locationLiveDataActiveHolder, remoteTripRepository, localTripRepository, navigationLogger, localBroadcastLiveDataFactory, credentialManager, userPrefsManager, tripLabelsResource, analyticsTracker);
  }
}
