/*
 * Registers a dagger.android injector for JourneyLocationService through a subcomponent whose
 * factory is bound into the class-keyed injector map.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.service.JourneyLocationService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here is what lets the parent component create it; the abstract binding
 * alone would not declare it.
 */
@dagger.Module(
  subcomponents = ServiceBuilderModule_BindJourneyLocationService.JourneyLocationServiceSubcomponent.class
)
public abstract class ServiceBuilderModule_BindJourneyLocationService {
  private ServiceBuilderModule_BindJourneyLocationService() {}

  @Binds
  @IntoMap
  @ClassKey(JourneyLocationService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      JourneyLocationServiceSubcomponent.Factory builder);

  /**
   * Extends AndroidInjector, so its inject method fills the service's injected members.
   */
  @Subcomponent
  public interface JourneyLocationServiceSubcomponent extends AndroidInjector<JourneyLocationService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JourneyLocationService> {}
  }
}
