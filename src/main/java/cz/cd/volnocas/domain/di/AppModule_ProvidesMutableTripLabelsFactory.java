/*
 * Produces a LazyLiveData<List<TripLabel>> from a TripRepository by calling
 * AppModule.providesMutableTripLabels. The repository is taken from the stored provider at each
 * get(), not at construction. Building this factory therefore does not itself require a repository
 * instance yet.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.model.TripLabel;
import cz.cd.volnocas.domain.repository.TripRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AppModule_ProvidesMutableTripLabelsFactory implements Factory<LazyLiveData<List<TripLabel>>> {
  private final Provider<TripRepository> tripRepositoryProvider;

  public AppModule_ProvidesMutableTripLabelsFactory(
      Provider<TripRepository> tripRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
  }

  @Override
  public LazyLiveData<List<TripLabel>> get() {
    return providesMutableTripLabels(tripRepositoryProvider.get());
  }

  public static AppModule_ProvidesMutableTripLabelsFactory create(
      Provider<TripRepository> tripRepositoryProvider) {
    return new AppModule_ProvidesMutableTripLabelsFactory(tripRepositoryProvider);
  }

  /**
   * Static form for callers with a repository in hand; a null from the module throws
   * NullPointerException.
   */
  public static LazyLiveData<List<TripLabel>> providesMutableTripLabels(TripRepository tripRepository) {
    return Preconditions.checkNotNull(AppModule.providesMutableTripLabels(tripRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
