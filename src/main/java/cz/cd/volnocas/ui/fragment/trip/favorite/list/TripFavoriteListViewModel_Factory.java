/*
 * Dagger factory that builds a TripFavoriteListViewModel from a RemoteTripRepository alone, with
 * no local repository. create() wraps the provider. Each get() resolves it and passes the
 * repository to newInstance(), which calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list;

import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripFavoriteListViewModel_Factory implements Factory<TripFavoriteListViewModel> {
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  public TripFavoriteListViewModel_Factory(Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
  }

  @Override
  public TripFavoriteListViewModel get() {
    // Each call returns a new view model; any sharing of the repository comes from the provider's
    // scope.
    return newInstance(remoteTripRepositoryProvider.get());
  }

  public static TripFavoriteListViewModel_Factory create(Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    return new TripFavoriteListViewModel_Factory(remoteTripRepositoryProvider);
  }

  public static TripFavoriteListViewModel newInstance(RemoteTripRepository remoteTripRepository) {
    return new TripFavoriteListViewModel(remoteTripRepository);
  }
}
