/*
 * Dagger factory that builds a TrainConnectionSearchViewModel from a writable LiveData of Integer
 * and ApiTrainStation pairs and a RemoteTripRepository. create() just wraps the two providers.
 * get() asks both providers for a value each time and passes them through newInstance() to the
 * constructor.
 */
package cz.cd.volnocas.ui.fragment.train.connection;

import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.network.entity.ApiTrainStation;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.Pair;

public final class TrainConnectionSearchViewModel_Factory implements Factory<TrainConnectionSearchViewModel> {
  /**
   * The view model receives a MutableLiveData, so it may set or post pairs itself.
   * TripDetailItemViewModel_Factory asks only for a read-only LiveData of the same pair type.
   */
  private final Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider;
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  public TrainConnectionSearchViewModel_Factory(Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    this.stationSearchedValueLiveDataProvider = stationSearchedValueLiveDataProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
  }

  @Override
  public TrainConnectionSearchViewModel get() {
    // Called once per view model, so each one gets whatever live data instance its provider
    // returns at that moment.
    return newInstance(stationSearchedValueLiveDataProvider.get(), remoteTripRepositoryProvider.get());
  }

  public static TrainConnectionSearchViewModel_Factory create(Provider<MutableLiveData<Pair<Integer, ApiTrainStation>>> stationSearchedValueLiveDataProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    return new TrainConnectionSearchViewModel_Factory(stationSearchedValueLiveDataProvider, remoteTripRepositoryProvider);
  }

  public static TrainConnectionSearchViewModel newInstance(MutableLiveData<Pair<Integer, ApiTrainStation>> stationSearchedValueLiveData, RemoteTripRepository remoteTripRepository) {
    return new TrainConnectionSearchViewModel(stationSearchedValueLiveData, remoteTripRepository);
  }
}
