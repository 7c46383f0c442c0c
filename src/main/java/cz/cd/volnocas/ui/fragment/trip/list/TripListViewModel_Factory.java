/*
 * Dagger factory that builds a TripListViewModel from seven dependencies: a TripRepository, a
 * settings prefs manager, live data of trip labels and of Long lists, a location live data factory
 * with its ActiveHolder, and a permission manager. create() only wraps the providers. Each get()
 * resolves all seven and passes them to newInstance(), which holds the only constructor call in
 * this factory.
 */
package cz.cd.volnocas.ui.fragment.trip.list;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.PermissionManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.TripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class TripListViewModel_Factory implements Factory<TripListViewModel> {
  /**
   * The repository is requested as the TripRepository type itself, not as the local or remote
   * repository that other factories here ask for.
   */
  private final Provider<TripRepository> tripRepositoryProvider;
  private final Provider<SettingsPrefsManager> settingsPrefsManagerProvider;
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;
  /**
   * Read-only here, while TripFilterViewModel_Factory receives a MutableLiveData of the same
   * List<Long> type.
   */
  private final Provider<LiveData<List<Long>>> selectedFilterResourceProvider;
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;
  /**
   * Same location pair as TripDetailItemViewModel_Factory, while TripMapViewModel_Factory takes
   * only the factory, with no ActiveHolder.
   */
  private final Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider;
  private final Provider<PermissionManager> permissionManagerProvider;

  public TripListViewModel_Factory(Provider<TripRepository> tripRepositoryProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<LiveData<List<Long>>> selectedFilterResourceProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider, Provider<PermissionManager> permissionManagerProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
    this.settingsPrefsManagerProvider = settingsPrefsManagerProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
    this.selectedFilterResourceProvider = selectedFilterResourceProvider;
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.locationLiveDataActiveHolderProvider = locationLiveDataActiveHolderProvider;
    this.permissionManagerProvider = permissionManagerProvider;
  }

  @Override
  public TripListViewModel get() {
    // Resolved left to right in constructor order. The two LiveData parameters differ in element
    // type, List<TripLabel> against List<Long>, so swapping them fails to compile.
    return newInstance(tripRepositoryProvider.get(), settingsPrefsManagerProvider.get(), tripLabelsResourceProvider.get(), selectedFilterResourceProvider.get(), locationLiveDataFactoryProvider.get(), locationLiveDataActiveHolderProvider.get(), permissionManagerProvider.get());
  }

  public static TripListViewModel_Factory create(Provider<TripRepository> tripRepositoryProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<LiveData<List<Long>>> selectedFilterResourceProvider, Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider, Provider<PermissionManager> permissionManagerProvider) {
    return new TripListViewModel_Factory(tripRepositoryProvider, settingsPrefsManagerProvider, tripLabelsResourceProvider, selectedFilterResourceProvider, locationLiveDataFactoryProvider, locationLiveDataActiveHolderProvider, permissionManagerProvider);
  }

  public static TripListViewModel newInstance(TripRepository tripRepository, SettingsPrefsManager settingsPrefsManager, LiveData<List<TripLabel>> tripLabelsResource, LiveData<List<Long>> selectedFilterResource, LocationLiveData.Factory locationLiveDataFactory, LocationLiveData.ActiveHolder locationLiveDataActiveHolder, PermissionManager permissionManager) {
    // newInstance() applies no checks or defaults of its own; it forwards the seven values in the
    // order received.
    return new TripListViewModel(tripRepository, settingsPrefsManager, tripLabelsResource, selectedFilterResource, locationLiveDataFactory, locationLiveDataActiveHolder, permissionManager);
  }
}
