/*
 * Builds SettingsPrefsManager objects for Dagger: get() asks the stored Provider for an
 * ISettingsPrefsProvider on each call and hands it to newInstance, so every get() yields a new
 * manager. create() wraps a Provider in a factory, and newInstance serves callers that already
 * hold a provider object.
 */
package cz.cd.volnocas.domain.storage.local.prefs;

import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPrefsManager_Factory implements Factory<SettingsPrefsManager> {
  private final Provider<ISettingsPrefsProvider> settingsDataPrefsProvider;

  public SettingsPrefsManager_Factory(Provider<ISettingsPrefsProvider> settingsDataPrefsProvider) {
    this.settingsDataPrefsProvider = settingsDataPrefsProvider;
  }

  @Override
  public SettingsPrefsManager get() {
    // Lookup happens per call, not at construction, so the provider is resolved lazily.
    return newInstance(settingsDataPrefsProvider.get());
  }

  public static SettingsPrefsManager_Factory create(
      Provider<ISettingsPrefsProvider> settingsDataPrefsProvider) {
    return new SettingsPrefsManager_Factory(settingsDataPrefsProvider);
  }

  public static SettingsPrefsManager newInstance(ISettingsPrefsProvider settingsDataPrefsProvider) {
    return new SettingsPrefsManager(settingsDataPrefsProvider);
  }
}
