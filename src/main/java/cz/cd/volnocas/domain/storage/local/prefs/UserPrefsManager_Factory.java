/*
 * Builds UserPrefsManager objects for Dagger: get() asks the stored Provider for an
 * IUserPrefsProvider each time and hands it to newInstance, so every get() yields a new manager.
 * create() wraps a Provider in a factory; newInstance serves callers already holding a provider.
 */
package cz.cd.volnocas.domain.storage.local.prefs;

import cz.cd.volnocas.domain.storage.local.prefs.provider.IUserPrefsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPrefsManager_Factory implements Factory<UserPrefsManager> {
  private final Provider<IUserPrefsProvider> userPrefsProvider;

  public UserPrefsManager_Factory(Provider<IUserPrefsProvider> userPrefsProvider) {
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public UserPrefsManager get() {
    return newInstance(userPrefsProvider.get());
  }

  public static UserPrefsManager_Factory create(Provider<IUserPrefsProvider> userPrefsProvider) {
    return new UserPrefsManager_Factory(userPrefsProvider);
  }

  public static UserPrefsManager newInstance(IUserPrefsProvider userPrefsProvider) {
    return new UserPrefsManager(userPrefsProvider);
  }
}
