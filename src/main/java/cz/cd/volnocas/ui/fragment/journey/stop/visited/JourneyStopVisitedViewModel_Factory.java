/*
 * Builds JourneyStopVisitedViewModel for Dagger from one provider of JourneyManager.Factory,
 * mirroring the current and upcoming stop factories. The view model receives the manager factory
 * itself rather than a ready manager.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited;

import cz.cd.volnocas.domain.manager.JourneyManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyStopVisitedViewModel_Factory implements Factory<JourneyStopVisitedViewModel> {
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  public JourneyStopVisitedViewModel_Factory(Provider<JourneyManager.Factory> managerFactoryProvider) {
    this.managerFactoryProvider = managerFactoryProvider;
  }

  @Override
  public JourneyStopVisitedViewModel get() {
    // The provider is resolved on each call, not when the factory is built, so building the
    // factory touches no dependency.
    return newInstance(managerFactoryProvider.get());
  }

  public static JourneyStopVisitedViewModel_Factory create(Provider<JourneyManager.Factory> managerFactoryProvider) {
    return new JourneyStopVisitedViewModel_Factory(managerFactoryProvider);
  }

  public static JourneyStopVisitedViewModel newInstance(JourneyManager.Factory managerFactory) {
    return new JourneyStopVisitedViewModel(managerFactory);
  }
}
