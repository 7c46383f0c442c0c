/*
 * Dagger factory for NavigationLogger. create stores providers for a Context and an
 * AppDataPrefsManager, and each get resolves both and constructs a new logger through newInstance.
 * The rows live in AppDataPrefsManager, so separate loggers given the same preferences manager
 * write to one shared list.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NavigationLogger_Factory implements Factory<NavigationLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<AppDataPrefsManager> appDataPrefsManagerProvider;

  public NavigationLogger_Factory(Provider<Context> contextProvider, Provider<AppDataPrefsManager> appDataPrefsManagerProvider) {
    this.contextProvider = contextProvider;
    this.appDataPrefsManagerProvider = appDataPrefsManagerProvider;
  }

  @Override
  public NavigationLogger get() {
    // Both providers are resolved on every call.
    return newInstance(contextProvider.get(), appDataPrefsManagerProvider.get());
  }

  public static NavigationLogger_Factory create(Provider<Context> contextProvider, Provider<AppDataPrefsManager> appDataPrefsManagerProvider) {
    return new NavigationLogger_Factory(contextProvider, appDataPrefsManagerProvider);
  }

  public static NavigationLogger newInstance(Context context, AppDataPrefsManager appDataPrefsManager) {
    return new NavigationLogger(context, appDataPrefsManager);
  }
}
