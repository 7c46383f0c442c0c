/*
 * Registers a dagger.android injector for DownloadTripService by declaring its subcomponent and
 * binding that subcomponent's factory into the class-keyed injector map.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.service.DownloadTripService;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ServiceBuilderModule_BindDownloadTripService.DownloadTripServiceSubcomponent.class
)
public abstract class ServiceBuilderModule_BindDownloadTripService {
  /**
   * Private constructor: the module carries only abstract bindings and is never instantiated.
   */
  private ServiceBuilderModule_BindDownloadTripService() {}

  @Binds
  @IntoMap
  @ClassKey(DownloadTripService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DownloadTripServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface DownloadTripServiceSubcomponent extends AndroidInjector<DownloadTripService> {
    /**
     * Subcomponent.Factory gives Dagger a factory that creates the injector for a given
     * DownloadTripService instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DownloadTripService> {}
  }
}
