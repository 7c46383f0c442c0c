/*
 * Builds JourneyRootViewModel for Dagger from providers of a JourneyManager.Factory, the
 * navigation logger, the settings preferences manager and a live data of String. The providers
 * stay unresolved until get is called. get resolves all four on every call and passes them to
 * newInstance in that order, and newInstance then calls the constructor with no further work.
 */
package cz.cd.volnocas.ui.fragment.journey.root;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.manager.NavigationLogger;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyRootViewModel_Factory implements Factory<JourneyRootViewModel> {
  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  private final Provider<NavigationLogger> navigationLoggerProvider;

  private final Provider<SettingsPrefsManager> settingsPrefsManagerProvider;

  /**
   * The type is a read-only LiveData, so through it the view model can observe the strings but
   * cannot post them.
   */
  private final Provider<LiveData<String>> internalNavigationLiveDataProvider;

  public JourneyRootViewModel_Factory(Provider<JourneyManager.Factory> managerFactoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<LiveData<String>> internalNavigationLiveDataProvider) {
    this.managerFactoryProvider = managerFactoryProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.settingsPrefsManagerProvider = settingsPrefsManagerProvider;
    this.internalNavigationLiveDataProvider = internalNavigationLiveDataProvider;
  }

  @Override
  public JourneyRootViewModel get() {
    // The four parameter types are distinct, so reordering the view model constructor without
    // updating this call fails to compile.
    return newInstance(managerFactoryProvider.get(), navigationLoggerProvider.get(), settingsPrefsManagerProvider.get(), internalNavigationLiveDataProvider.get());
  }

  public static JourneyRootViewModel_Factory create(Provider<JourneyManager.Factory> managerFactoryProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<LiveData<String>> internalNavigationLiveDataProvider) {
    return new JourneyRootViewModel_Factory(managerFactoryProvider, navigationLoggerProvider, settingsPrefsManagerProvider, internalNavigationLiveDataProvider);
  }

  /**
   * Builds the view model from ready values, skipping the providers.
   */
  public static JourneyRootViewModel newInstance(JourneyManager.Factory managerFactory, NavigationLogger navigationLogger, SettingsPrefsManager settingsPrefsManager, LiveData<String> internalNavigationLiveData) {
    return new JourneyRootViewModel(managerFactory, navigationLogger, settingsPrefsManager, internalNavigationLiveData);
  }
}
