/*
 * Supplies LandingPageViewModel to Dagger from four providers: a remote trip repository, a
 * LiveData of trip labels, a MutableLiveData of selected filter ids and a notification data
 * manager. The providers are stored when the factory is built, and each get() resolves them in
 * that fixed order and hands the values to newInstance. Code that already holds the values can
 * call newInstance directly and skip the providers.
 */
package cz.cd.volnocas.ui.fragment.user.notification;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.manager.NotificationDataManager;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class LandingPageViewModel_Factory implements Factory<LandingPageViewModel> {
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  /**
   * Provides the read-only label stream; the view model gets a LiveData it can observe but not
   * write through this type.
   */
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;

  /**
   * Provides a writable list of Long ids, so the view model can both read and replace the selected
   * filters.
   */
  private final Provider<MutableLiveData<List<Long>>> selectedFiltersProvider;

  private final Provider<NotificationDataManager> notificationDataManagerProvider;

  public LandingPageViewModel_Factory(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<MutableLiveData<List<Long>>> selectedFiltersProvider, Provider<NotificationDataManager> notificationDataManagerProvider) {
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
    this.selectedFiltersProvider = selectedFiltersProvider;
    this.notificationDataManagerProvider = notificationDataManagerProvider;
  }

  @Override
  public LandingPageViewModel get() {
    // Every call asks each provider again, so a new view model is built each time; whether the
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(remoteTripRepositoryProvider.get(), tripLabelsResourceProvider.get(), selectedFiltersProvider.get(), notificationDataManagerProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike a dependency-free factory, there is no shared
   * instance here because the providers differ per caller.
   */
  public static LandingPageViewModel_Factory create(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<MutableLiveData<List<Long>>> selectedFiltersProvider, Provider<NotificationDataManager> notificationDataManagerProvider) {
    return new LandingPageViewModel_Factory(remoteTripRepositoryProvider, tripLabelsResourceProvider, selectedFiltersProvider, notificationDataManagerProvider);
  }

  /**
   * Passes the arguments to the constructor in the same order get() resolves them.
   */
  public static LandingPageViewModel newInstance(RemoteTripRepository remoteTripRepository, LiveData<List<TripLabel>> tripLabelsResource, MutableLiveData<List<Long>> selectedFilters, NotificationDataManager notificationDataManager) {
    return new LandingPageViewModel(remoteTripRepository, tripLabelsResource, selectedFilters, notificationDataManager);
  }
}
