/*
 * Builds HomeViewModel for Dagger from six providers: the local and remote trip repositories, a
 * LocationLiveData.Factory, the permission manager, WorkManager and a live data list of TripLabel.
 * The factory stores the providers untouched, so building it never resolves any dependency. get
 * resolves all six on each call and passes them, in that fixed order, to newInstance, which only
 * calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.home;

import androidx.lifecycle.LiveData;
import androidx.work.WorkManager;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.PermissionManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<LocalTripRepository> localTripRepositoryProvider;
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;
  /**
   * A factory of LocationLiveData is injected rather than an instance, so the view model receives
   * the means to build a location stream instead of a ready one.
   */
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;
  private final Provider<PermissionManager> permissionManagerProvider;
  private final Provider<WorkManager> workManagerProvider;
  /**
   * HomeViewModel_Factory takes the same type as LabelListViewModel_Factory. Whether both get one
   * shared object depends on how that provider is scoped.
   */
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;

  public HomeViewModel_Factory(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider, Provider<WorkManager> workManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.workManagerProvider = workManagerProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
  }

  @Override
  public HomeViewModel get() {
    // Each of the six parameters has its own type, so an order mismatch with the constructor fails
    // to compile rather than swapping values.
    return newInstance(localTripRepositoryProvider.get(), remoteTripRepositoryProvider.get(), locationLiveDataFactoryProvider.get(), permissionManagerProvider.get(), workManagerProvider.get(), tripLabelsResourceProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<PermissionManager> permissionManagerProvider, Provider<WorkManager> workManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    return new HomeViewModel_Factory(localTripRepositoryProvider, remoteTripRepositoryProvider, locationLiveDataFactoryProvider, permissionManagerProvider, workManagerProvider, tripLabelsResourceProvider);
  }

  /**
   * Builds the view model directly from ready values, skipping the providers.
   */
  public static HomeViewModel newInstance(LocalTripRepository localTripRepository, RemoteTripRepository remoteTripRepository, LocationLiveData.Factory locationLiveDataFactory, PermissionManager permissionManager, WorkManager workManager, LiveData<List<TripLabel>> tripLabelsResource) {
    return new HomeViewModel(localTripRepository, remoteTripRepository, locationLiveDataFactory, permissionManager, workManager, tripLabelsResource);
  }
}
