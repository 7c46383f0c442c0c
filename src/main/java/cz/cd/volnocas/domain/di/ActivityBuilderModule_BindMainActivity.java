/*
 * Wires MainActivity into dagger.android injection. The module declares a subcomponent whose
 * injector targets MainActivity. It also publishes that subcomponent's factory in a map keyed by
 * the activity class, which is where the injector lookup finds it.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.ui.activity.main.MainActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ActivityBuilderModule_BindMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityBuilderModule_BindMainActivity {
  private ActivityBuilderModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
