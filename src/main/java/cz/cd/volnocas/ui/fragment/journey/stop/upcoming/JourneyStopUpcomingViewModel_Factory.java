/*
 * Builds JourneyStopUpcomingViewModel for Dagger from one provider of JourneyManager.Factory, in
 * the same way as the current and visited stop factories. The view model receives a factory of
 * managers rather than a ready manager.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming;

import cz.cd.volnocas.domain.manager.JourneyManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyStopUpcomingViewModel_Factory implements Factory<JourneyStopUpcomingViewModel> {
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  public JourneyStopUpcomingViewModel_Factory(Provider<JourneyManager.Factory> managerFactoryProvider) {
    this.managerFactoryProvider = managerFactoryProvider;
  }

  @Override
  public JourneyStopUpcomingViewModel get() {
    // The provider is asked anew for every view model, so sharing between view models depends only
    // on that provider's scope.
    return newInstance(managerFactoryProvider.get());
  }

  public static JourneyStopUpcomingViewModel_Factory create(Provider<JourneyManager.Factory> managerFactoryProvider) {
    return new JourneyStopUpcomingViewModel_Factory(managerFactoryProvider);
  }

  public static JourneyStopUpcomingViewModel newInstance(JourneyManager.Factory managerFactory) {
    return new JourneyStopUpcomingViewModel(managerFactory);
  }
}
