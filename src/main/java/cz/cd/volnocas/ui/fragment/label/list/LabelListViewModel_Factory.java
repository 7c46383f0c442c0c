/*
 * Builds LabelListViewModel for Dagger from one provider of a live data list of TripLabel. The
 * provider is resolved again on every get, and its value is passed straight to the constructor.
 */
package cz.cd.volnocas.ui.fragment.label.list;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.model.TripLabel;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class LabelListViewModel_Factory implements Factory<LabelListViewModel> {
  /**
   * HomeViewModel takes the same dependency type, and whether both see one object depends on the
   * provider's scope.
   */
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;

  public LabelListViewModel_Factory(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
  }

  @Override
  public LabelListViewModel get() {
    return newInstance(tripLabelsResourceProvider.get());
  }

  public static LabelListViewModel_Factory create(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider) {
    return new LabelListViewModel_Factory(tripLabelsResourceProvider);
  }

  public static LabelListViewModel newInstance(LiveData<List<TripLabel>> tripLabelsResource) {
    return new LabelListViewModel(tripLabelsResource);
  }
}
