/*
 * Dagger factory that builds a TripFilterPageViewModel from one read-only LiveData of trip labels.
 * create() wraps the provider. Each get() resolves it and passes the value to newInstance(), which
 * calls the constructor. Unlike TripFilterViewModel_Factory, this factory requests no writable
 * Long list.
 */
package cz.cd.volnocas.ui.fragment.trip.filter.page;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.model.TripLabel;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class TripFilterPageViewModel_Factory implements Factory<TripFilterPageViewModel> {
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;

  public TripFilterPageViewModel_Factory(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
  }

  @Override
  public TripFilterPageViewModel get() {
    return newInstance(tripLabelsResourceProvider.get());
  }

  public static TripFilterPageViewModel_Factory create(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    return new TripFilterPageViewModel_Factory(tripLabelsResourceProvider);
  }

  public static TripFilterPageViewModel newInstance(LiveData<List<TripLabel>> tripLabelsResource) {
    return new TripFilterPageViewModel(tripLabelsResource);
  }
}
