/*
 * Registers a dagger.android injector for FBMessagingService: the module names the subcomponent,
 * and the binding below files its factory in the injector map.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.service.FBMessagingService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ServiceBuilderModule_BindFBMessagingService.FBMessagingServiceSubcomponent.class
)
public abstract class ServiceBuilderModule_BindFBMessagingService {
  private ServiceBuilderModule_BindFBMessagingService() {}

  /**
   * Keyed by FBMessagingService.class; a second entry under the same key in the component would be
   * a duplicate-key error at build time.
   */
  @Binds
  @IntoMap
  @ClassKey(FBMessagingService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FBMessagingServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface FBMessagingServiceSubcomponent extends AndroidInjector<FBMessagingService> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FBMessagingService> {}
  }
}
