/*
 * Supplies the list of trip stations as LiveData by passing a LazyLiveData of ApiTrainStation
 * lists from its provider through AppModule.providesTripStations.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;

import cz.cd.volnocas.arch.LazyLiveData;
import cz.cd.volnocas.domain.network.entity.ApiTrainStation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesTripStationsFactory implements Factory<LiveData<List<ApiTrainStation>>> {
  // Consulted once per get(); this factory caches nothing, so whether injection sites share one
  // holder depends on how that provider is bound.
  private final Provider<LazyLiveData<List<ApiTrainStation>>> liveDataProvider;

  public AppModule_ProvidesTripStationsFactory(
      Provider<LazyLiveData<List<ApiTrainStation>>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<List<ApiTrainStation>> get() {
    return providesTripStations(liveDataProvider.get());
  }

  public static AppModule_ProvidesTripStationsFactory create(
      Provider<LazyLiveData<List<ApiTrainStation>>> liveDataProvider) {
    return new AppModule_ProvidesTripStationsFactory(liveDataProvider);
  }

  public static LiveData<List<ApiTrainStation>> providesTripStations(
      LazyLiveData<List<ApiTrainStation>> liveData) {
    // Throws NullPointerException with this message if the module method returns null; an empty
    // list inside the LiveData is not checked here.
    return Preconditions.checkNotNull(AppModule.providesTripStations(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
