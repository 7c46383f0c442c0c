/*
 * Builds JourneyStopCurrentViewModel for Dagger from a single provider of JourneyManager.Factory,
 * which is resolved again on every get. The view model receives the factory, not a manager, so
 * creating the manager is left to the view model.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current;

import cz.cd.volnocas.domain.manager.JourneyManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyStopCurrentViewModel_Factory implements Factory<JourneyStopCurrentViewModel> {
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  public JourneyStopCurrentViewModel_Factory(Provider<JourneyManager.Factory> managerFactoryProvider) {
    this.managerFactoryProvider = managerFactoryProvider;
  }

  @Override
  public JourneyStopCurrentViewModel get() {
    // The factory is resolved once per view model, so each one gets whatever the provider yields
    // at that time.
    return newInstance(managerFactoryProvider.get());
  }

  public static JourneyStopCurrentViewModel_Factory create(Provider<JourneyManager.Factory> managerFactoryProvider) {
    return new JourneyStopCurrentViewModel_Factory(managerFactoryProvider);
  }

  public static JourneyStopCurrentViewModel newInstance(JourneyManager.Factory managerFactory) {
    return new JourneyStopCurrentViewModel(managerFactory);
  }
}
