/*
 * Hands the graph a Context. get() takes the App from the stored provider and passes it to
 * AppModule.provideApplication, so the Context it yields comes from whatever App that provider
 * supplies.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<Context> {
  private final Provider<App> appProvider;

  public AppModule_ProvideApplicationFactory(Provider<App> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return provideApplication(appProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(Provider<App> appProvider) {
    return new AppModule_ProvideApplicationFactory(appProvider);
  }

  /**
   * Static entry point for callers that already hold an App; a null result raises
   * NullPointerException with the given message.
   */
  public static Context provideApplication(App app) {
    return Preconditions.checkNotNull(AppModule.provideApplication(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
