/*
 * Dagger factory that builds a TripSearchListViewModel from a LazyLiveData of trip labels, a
 * TripRepository, an analytics tracker, a location live data factory and a permission manager.
 * create() only wraps the five providers. Each get() resolves all five and hands them to
 * newInstance(), which holds the only constructor call in this factory, so direct callers of
 * newInstance() get the same construction.
 */
package cz.cd.volnocas.ui.fragment.trip.search.list;

import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.PermissionManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.TripRepository;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class TripSearchListViewModel_Factory implements Factory<TripSearchListViewModel> {
  /**
   * Trip labels come as LazyLiveData here, while the list, map, filter, filter page and detail
   * item factories request a plain LiveData of trip labels.
   */
  private final Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider;
  private final Provider<TripRepository> tripRepositoryProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  /**
   * As in TripMapViewModel_Factory, location is supplied only as a factory, without an
   * ActiveHolder.
   */
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public TripSearchListViewModel_Factory(Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider, Provider<TripRepository> tripRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider) {
    this.tripLabelsLiveDataProvider = tripLabelsLiveDataProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public TripSearchListViewModel get() {
    // Argument order follows newInstance(), and Java resolves the providers left to right. All
    // five types differ, so a misordered list fails to compile.
    return newInstance(tripLabelsLiveDataProvider.get(), tripRepositoryProvider.get(), analyticsTrackerProvider.get(), locationLiveDataFactoryProvider.get(), permissionManagerProvider.get());
  }

  public static TripSearchListViewModel_Factory create(Provider<LazyLiveData<List<TripLabel>>> tripLabelsLiveDataProvider, Provider<TripRepository> tripRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new TripSearchListViewModel_Factory(tripLabelsLiveDataProvider, tripRepositoryProvider, analyticsTrackerProvider, locationLiveDataFactoryProvider, permissionManagerProvider);
  }

  public static TripSearchListViewModel newInstance(LazyLiveData<List<TripLabel>> tripLabelsLiveData, TripRepository tripRepository, AnalyticsTracker analyticsTracker, LocationLiveData.Factory locationLiveDataFactory, PermissionManager permissionManager) {
    return new TripSearchListViewModel(tripLabelsLiveData, tripRepository, analyticsTracker, locationLiveDataFactory, permissionManager);
  }
}
