/*
 * Builds AppDataPrefsManager objects for Dagger: get() asks the stored Provider for an
 * IAppDataPrefsProvider each time and passes it to newInstance, so every get() yields a new
 * manager. create() wraps a Provider in a factory, and newInstance serves callers already holding
 * a provider.
 */
package cz.cd.volnocas.domain.storage.local.prefs;

import cz.cd.volnocas.domain.storage.local.prefs.provider.IAppDataPrefsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppDataPrefsManager_Factory implements Factory<AppDataPrefsManager> {
  private final Provider<IAppDataPrefsProvider> appDataPrefsProvider;

  public AppDataPrefsManager_Factory(Provider<IAppDataPrefsProvider> appDataPrefsProvider) {
    this.appDataPrefsProvider = appDataPrefsProvider;
  }

  @Override
  public AppDataPrefsManager get() {
    // The provider is queried here rather than in the constructor, so it is resolved again on
    // every call.
    return newInstance(appDataPrefsProvider.get());
  }

  public static AppDataPrefsManager_Factory create(
      Provider<IAppDataPrefsProvider> appDataPrefsProvider) {
    return new AppDataPrefsManager_Factory(appDataPrefsProvider);
  }

  public static AppDataPrefsManager newInstance(IAppDataPrefsProvider appDataPrefsProvider) {
    return new AppDataPrefsManager(appDataPrefsProvider);
  }
}
