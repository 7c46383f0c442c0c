/*
 * Offers the LiveData<List<Long>> view that AppModule.providesSelectedFilters produces from a
 * MutableLiveData<List<Long>>. That input type is what
 * AppModule_ProvidesMutableSelectedFiltersFactory supplies, so the graph can pair the two.
 * Injected readers are limited to LiveData's public methods, none of which set values.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class AppModule_ProvidesSelectedFiltersFactory implements Factory<LiveData<List<Long>>> {
  private final Provider<MutableLiveData<List<Long>>> liveDataProvider;

  public AppModule_ProvidesSelectedFiltersFactory(
      Provider<MutableLiveData<List<Long>>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<List<Long>> get() {
    return providesSelectedFilters(liveDataProvider.get());
  }

  public static AppModule_ProvidesSelectedFiltersFactory create(
      Provider<MutableLiveData<List<Long>>> liveDataProvider) {
    return new AppModule_ProvidesSelectedFiltersFactory(liveDataProvider);
  }

  public static LiveData<List<Long>> providesSelectedFilters(MutableLiveData<List<Long>> liveData) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNull(AppModule.providesSelectedFilters(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
