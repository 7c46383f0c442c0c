/*
 * Supplies the trip label list as LiveData: it takes a LazyLiveData of List<TripLabel> from its
 * provider and passes it through AppModule.providesTripLabels with a null check.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;

import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.model.TripLabel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesTripLabelsFactory implements Factory<LiveData<List<TripLabel>>> {
  // The field is typed as LazyLiveData, but get() returns the plain LiveData type, so injected
  // consumers are handed only LiveData members.
  private final Provider<LazyLiveData<List<TripLabel>>> liveDataProvider;

  public AppModule_ProvidesTripLabelsFactory(
      Provider<LazyLiveData<List<TripLabel>>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<List<TripLabel>> get() {
    return providesTripLabels(liveDataProvider.get());
  }

  public static AppModule_ProvidesTripLabelsFactory create(
      Provider<LazyLiveData<List<TripLabel>>> liveDataProvider) {
    return new AppModule_ProvidesTripLabelsFactory(liveDataProvider);
  }

  // Static so that a caller already holding a LazyLiveData can obtain the result without building
  // a factory.
  public static LiveData<List<TripLabel>> providesTripLabels(
      LazyLiveData<List<TripLabel>> liveData) {
    return Preconditions.checkNotNull(AppModule.providesTripLabels(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
