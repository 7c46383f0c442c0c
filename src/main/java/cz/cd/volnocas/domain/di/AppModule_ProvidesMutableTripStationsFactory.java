/*
 * Produces a LazyLiveData<List<ApiTrainStation>> from a RemoteTripRepository through
 * AppModule.providesMutableTripStations. Unlike the trip labels factory, which takes
 * TripRepository, this one depends on the remote repository type. The provider is read only when
 * get() runs, so the repository is resolved at that moment rather than when the factory is
 * created.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.network.entity.ApiTrainStation;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AppModule_ProvidesMutableTripStationsFactory implements Factory<LazyLiveData<List<ApiTrainStation>>> {
  private final Provider<RemoteTripRepository> tripRepositoryProvider;

  public AppModule_ProvidesMutableTripStationsFactory(
      Provider<RemoteTripRepository> tripRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
  }

  @Override
  public LazyLiveData<List<ApiTrainStation>> get() {
    return providesMutableTripStations(tripRepositoryProvider.get());
  }

  public static AppModule_ProvidesMutableTripStationsFactory create(
      Provider<RemoteTripRepository> tripRepositoryProvider) {
    return new AppModule_ProvidesMutableTripStationsFactory(tripRepositoryProvider);
  }

  public static LazyLiveData<List<ApiTrainStation>> providesMutableTripStations(
      RemoteTripRepository tripRepository) {
    // Rejects a null result with NullPointerException.
    return Preconditions.checkNotNull(AppModule.providesMutableTripStations(tripRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
