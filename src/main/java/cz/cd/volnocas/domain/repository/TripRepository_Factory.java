/*
 * Dagger factory for TripRepository, which combines a Context with the remote and local trip
 * repositories. create stores three providers, and get resolves them and passes them to
 * newInstance in constructor order: context, remote, local.
 */
package cz.cd.volnocas.domain.repository;

import android.content.Context;

import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripRepository_Factory implements Factory<TripRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  public TripRepository_Factory(Provider<Context> contextProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.localTripRepositoryProvider = localTripRepositoryProvider;
  }

  @Override
  public TripRepository get() {
    // Builds a new TripRepository per call. The remote and local repositories are resolved from
    // their providers each time, so whether calls share them depends on those bindings.
    return newInstance(contextProvider.get(), remoteTripRepositoryProvider.get(), localTripRepositoryProvider.get());
  }

  public static TripRepository_Factory create(Provider<Context> contextProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider) {
    return new TripRepository_Factory(contextProvider, remoteTripRepositoryProvider, localTripRepositoryProvider);
  }

  public static TripRepository newInstance(Context context, RemoteTripRepository remoteTripRepository, LocalTripRepository localTripRepository) {
    return new TripRepository(context, remoteTripRepository, localTripRepository);
  }
}
