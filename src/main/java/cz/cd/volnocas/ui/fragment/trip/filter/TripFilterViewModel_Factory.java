/*
 * Dagger factory that builds a TripFilterViewModel from a writable LiveData of Long lists and a
 * LiveData of trip labels. create() wraps both providers. Each get() resolves them and passes them
 * through newInstance() to the constructor.
 */
package cz.cd.volnocas.ui.fragment.trip.filter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.model.TripLabel;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class TripFilterViewModel_Factory implements Factory<TripFilterViewModel> {
  /**
   * The list is handed over as MutableLiveData, so the view model may change it.
   * TripListViewModel_Factory asks only for a read-only LiveData of Long lists.
   */
  private final Provider<MutableLiveData<List<Long>>> selectedFiltersLiveDataProvider;
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;

  public TripFilterViewModel_Factory(Provider<MutableLiveData<List<Long>>> selectedFiltersLiveDataProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    this.selectedFiltersLiveDataProvider = selectedFiltersLiveDataProvider;
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
  }

  @Override
  public TripFilterViewModel get() {
    // Both providers are queried on every call, labels after the Long list, matching the
    // constructor order.
    return newInstance(selectedFiltersLiveDataProvider.get(), tripLabelsResourceProvider.get());
  }

  public static TripFilterViewModel_Factory create(Provider<MutableLiveData<List<Long>>> selectedFiltersLiveDataProvider, Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    return new TripFilterViewModel_Factory(selectedFiltersLiveDataProvider, tripLabelsResourceProvider);
  }

  public static TripFilterViewModel newInstance(MutableLiveData<List<Long>> selectedFiltersLiveData, LiveData<List<TripLabel>> tripLabelsResource) {
    return new TripFilterViewModel(selectedFiltersLiveData, tripLabelsResource);
  }
}
