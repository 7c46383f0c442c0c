/*
 * Builds JourneyMapViewModel for Dagger from providers of a LocationLiveData.Factory, a
 * JourneyManager.Factory, the navigation logger and the asset manager. The constructor stores the
 * providers, and each get resolves all four, in that order, before newInstance calls the
 * constructor. Both managers arrive as factories, so this class fixes nothing about which location
 * stream or journey manager the view model uses.
 */
package cz.cd.volnocas.ui.fragment.journey.map;

import cz.cd.volnocas.domain.manager.AssetManager;
import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.manager.NavigationLogger;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyMapViewModel_Factory implements Factory<JourneyMapViewModel> {
  private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;

  /**
   * The journey finish, root and stop view models take this same JourneyManager.Factory
   * dependency.
   */
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  private final Provider<NavigationLogger> navigationLoggerProvider;

  private final Provider<AssetManager> assetManagerProvider;

  public JourneyMapViewModel_Factory(Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<AssetManager> assetManagerProvider) {
    this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    this.managerFactoryProvider = managerFactoryProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public JourneyMapViewModel get() {
    // The four parameter types all differ, so a change to the constructor's order breaks the build
    // here rather than swapping arguments.
    return newInstance(locationLiveDataFactoryProvider.get(), managerFactoryProvider.get(), navigationLoggerProvider.get(), assetManagerProvider.get());
  }

  public static JourneyMapViewModel_Factory create(Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<AssetManager> assetManagerProvider) {
    return new JourneyMapViewModel_Factory(locationLiveDataFactoryProvider, managerFactoryProvider, navigationLoggerProvider, assetManagerProvider);
  }

  public static JourneyMapViewModel newInstance(LocationLiveData.Factory locationLiveDataFactory, JourneyManager.Factory managerFactory, NavigationLogger navigationLogger, AssetManager assetManager) {
    return new JourneyMapViewModel(locationLiveDataFactory, managerFactory, navigationLogger, assetManager);
  }
}
