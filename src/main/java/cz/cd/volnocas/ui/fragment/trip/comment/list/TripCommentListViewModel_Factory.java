/*
 * Dagger factory that builds a TripCommentListViewModel from one RemoteTripRepository, supplied
 * through the provider named genericRepositoryProvider. create() only wraps that provider. get()
 * resolves it on each call and passes the result to newInstance(), which calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list;

import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripCommentListViewModel_Factory implements Factory<TripCommentListViewModel> {
  private final Provider<RemoteTripRepository> genericRepositoryProvider;

  public TripCommentListViewModel_Factory(Provider<RemoteTripRepository> genericRepositoryProvider) {
    this.genericRepositoryProvider = genericRepositoryProvider;
  }

  @Override
  public TripCommentListViewModel get() {
    return newInstance(genericRepositoryProvider.get());
  }

  public static TripCommentListViewModel_Factory create(Provider<RemoteTripRepository> genericRepositoryProvider) {
    return new TripCommentListViewModel_Factory(genericRepositoryProvider);
  }

  public static TripCommentListViewModel newInstance(RemoteTripRepository genericRepository) {
    return new TripCommentListViewModel(genericRepository);
  }
}
