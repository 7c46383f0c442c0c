/*
 * Turns a Context into an IAppDataPrefsProvider via AppModule.providesAppDataPrefsProvider. The
 * factory stores only the context provider and keeps no result. Whether repeated get() calls share
 * one prefs provider therefore depends on the scoping around it, not on this class.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.storage.local.prefs.provider.IAppDataPrefsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesAppDataPrefsProviderFactory implements Factory<IAppDataPrefsProvider> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppDataPrefsProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IAppDataPrefsProvider get() {
    return providesAppDataPrefsProvider(contextProvider.get());
  }

  public static AppModule_ProvidesAppDataPrefsProviderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppDataPrefsProviderFactory(contextProvider);
  }

  public static IAppDataPrefsProvider providesAppDataPrefsProvider(Context context) {
    // A null from the module method stops here with NullPointerException.
    return Preconditions.checkNotNull(AppModule.providesAppDataPrefsProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
