/*
 * Dagger factory that builds a TripDownloadedListViewModel from a LocalTripRepository alone, with
 * no remote repository involved. create() wraps the provider. Each get() asks the provider for a
 * repository and passes it to newInstance(), which calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.trip.downloaded.list;

import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripDownloadedListViewModel_Factory implements Factory<TripDownloadedListViewModel> {
  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  public TripDownloadedListViewModel_Factory(Provider<LocalTripRepository> localTripRepositoryProvider) {
    this.localTripRepositoryProvider = localTripRepositoryProvider;
  }

  @Override
  public TripDownloadedListViewModel get() {
    // Returns a new view model per call; whether the repository is shared depends on the provider.
    return newInstance(localTripRepositoryProvider.get());
  }

  public static TripDownloadedListViewModel_Factory create(Provider<LocalTripRepository> localTripRepositoryProvider) {
    return new TripDownloadedListViewModel_Factory(localTripRepositoryProvider);
  }

  public static TripDownloadedListViewModel newInstance(LocalTripRepository localTripRepository) {
    return new TripDownloadedListViewModel(localTripRepository);
  }
}
