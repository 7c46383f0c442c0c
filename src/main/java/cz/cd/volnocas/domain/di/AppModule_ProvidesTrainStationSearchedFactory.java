/*
 * Exposes a shared pair of an Integer and an ApiTrainStation as LiveData: get() takes a
 * MutableLiveData from its provider and returns whatever AppModule.providesTrainStationSearched
 * makes of it, after a null check.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.network.entity.ApiTrainStation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesTrainStationSearchedFactory implements Factory<LiveData<Pair<Integer, ApiTrainStation>>> {
  // Typed as MutableLiveData so the module method receives the writable holder, while consumers of
  // this factory are handed only the LiveData type, whose setValue and postValue are not public.
  private final Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> liveDataProvider;

  public AppModule_ProvidesTrainStationSearchedFactory(
      Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<Pair<Integer, ApiTrainStation>> get() {
    return providesTrainStationSearched(liveDataProvider.get());
  }

  public static AppModule_ProvidesTrainStationSearchedFactory create(
      Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> liveDataProvider) {
    return new AppModule_ProvidesTrainStationSearchedFactory(liveDataProvider);
  }

  public static LiveData<Pair<Integer, ApiTrainStation>> providesTrainStationSearched(
      MutableLiveData<Pair<Integer, ApiTrainStation>> liveData) {
    return Preconditions.checkNotNull(AppModule.providesTrainStationSearched(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
