/*
 * Returns the MutableLiveData<List<Long>> from AppModule.providesMutableSelectedFilters. With no
 * inputs, the factory carries no state and create() always yields the same instance.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppModule_ProvidesMutableSelectedFiltersFactory implements Factory<MutableLiveData<List<Long>>> {
  @Override
  public MutableLiveData<List<Long>> get() {
    return providesMutableSelectedFilters();
  }

  public static AppModule_ProvidesMutableSelectedFiltersFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * A null return from the module raises NullPointerException with the given message.
   */
  public static MutableLiveData<List<Long>> providesMutableSelectedFilters() {
    return Preconditions.checkNotNull(AppModule.providesMutableSelectedFilters(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvidesMutableSelectedFiltersFactory INSTANCE = new AppModule_ProvidesMutableSelectedFiltersFactory();
  }
}
