/*
 * Dagger factory that builds a TripMapViewModel from a TripRepository, a LiveData of trip labels,
 * a location live data factory and a permission manager. create() only wraps the four providers.
 * get() resolves them on each call and passes them to newInstance(), which calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.trip.map;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.PermissionManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.TripRepository;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class TripMapViewModel_Factory implements Factory<TripMapViewModel> {
  /**
   * Requested as TripRepository, the same type that TripListViewModel_Factory and
   * TripSearchListViewModel_Factory use.
   */
  private final Provider<TripRepository> tripRepositoryProvider;
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;
  /**
   * Only the location factory is requested; unlike TripListViewModel_Factory and
   * TripDetailItemViewModel_Factory, no LocationLiveData.ActiveHolder is passed in.
   */
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public TripMapViewModel_Factory(Provider<TripRepository> tripRepositoryProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public TripMapViewModel get() {
    // Providers run left to right in constructor order. All four types differ, so a reordered
    // argument list fails to compile.
    return newInstance(tripRepositoryProvider.get(), tripLabelsResourceProvider.get(), locationLiveDataFactoryProvider.get(), permissionManagerProvider.get());
  }

  public static TripMapViewModel_Factory create(Provider<TripRepository> tripRepositoryProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new TripMapViewModel_Factory(tripRepositoryProvider, tripLabelsResourceProvider, locationLiveDataFactoryProvider, permissionManagerProvider);
  }

  public static TripMapViewModel newInstance(TripRepository tripRepository, LiveData<List<TripLabel>> tripLabelsResource, LocationLiveData.Factory locationLiveDataFactory, PermissionManager permissionManager) {
    return new TripMapViewModel(tripRepository, tripLabelsResource, locationLiveDataFactory, permissionManager);
  }
}
