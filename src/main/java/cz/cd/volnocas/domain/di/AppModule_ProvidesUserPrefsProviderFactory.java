/*
 * Supplies the user preferences provider: get() requests a Context on each call and returns
 * AppModule.providesUserPrefsProvider(context) once the result is known not to be null.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.storage.local.prefs.provider.IUserPrefsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesUserPrefsProviderFactory implements Factory<IUserPrefsProvider> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesUserPrefsProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IUserPrefsProvider get() {
    return providesUserPrefsProvider(contextProvider.get());
  }

  public static AppModule_ProvidesUserPrefsProviderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesUserPrefsProviderFactory(contextProvider);
  }

  // Lets a caller that already has a Context get the same result directly, with the same null
  // check that get() applies.
  public static IUserPrefsProvider providesUserPrefsProvider(Context context) {
    return Preconditions.checkNotNull(AppModule.providesUserPrefsProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
