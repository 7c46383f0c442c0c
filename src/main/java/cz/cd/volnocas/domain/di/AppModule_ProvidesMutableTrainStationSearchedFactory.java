/*
 * Yields the MutableLiveData holding (Integer, ApiTrainStation) pairs that
 * AppModule.providesMutableTrainStationSearched creates. Since it needs no inputs, a single
 * stateless factory is shared through create().
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.network.entity.ApiTrainStation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

public final class AppModule_ProvidesMutableTrainStationSearchedFactory implements Factory<MutableLiveData<Pair<Integer, ApiTrainStation>>> {
  @Override
  public MutableLiveData<Pair<Integer, ApiTrainStation>> get() {
    return providesMutableTrainStationSearched();
  }

  public static AppModule_ProvidesMutableTrainStationSearchedFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MutableLiveData<Pair<Integer, ApiTrainStation>> providesMutableTrainStationSearched(
      ) {
    return Preconditions.checkNotNull(AppModule.providesMutableTrainStationSearched(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder on the first read of INSTANCE, so the shared factory exists
   * only after create() is first called and is built once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesMutableTrainStationSearchedFactory INSTANCE = new AppModule_ProvidesMutableTrainStationSearchedFactory();
  }
}
