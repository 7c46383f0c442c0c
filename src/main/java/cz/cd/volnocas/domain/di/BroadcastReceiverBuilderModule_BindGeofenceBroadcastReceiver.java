/*
 * Registers an injector for GeofenceBroadcastReceiver with dagger.android: the module declares a
 * subcomponent for the receiver and adds that subcomponent's factory to the class-keyed map of
 * AndroidInjector factories.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.broadcast.receiver.GeofenceBroadcastReceiver;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver.GeofenceBroadcastReceiverSubcomponent.class
)
public abstract class BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver {
  private BroadcastReceiverBuilderModule_BindGeofenceBroadcastReceiver() {}

  @Binds
  @IntoMap
  @ClassKey(GeofenceBroadcastReceiver.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GeofenceBroadcastReceiverSubcomponent.Factory builder);

  @Subcomponent
  public interface GeofenceBroadcastReceiverSubcomponent extends AndroidInjector<GeofenceBroadcastReceiver> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GeofenceBroadcastReceiver> {}
  }
}
