/*
 * Builds the ICredentialPrefsProvider from a Context through
 * AppModule.providesCredentialPrefsProvider. create() wraps a context provider for use in the
 * graph, while the static method serves callers that already hold a Context.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesCredentialPrefsProviderFactory implements Factory<ICredentialPrefsProvider> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesCredentialPrefsProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ICredentialPrefsProvider get() {
    // Each call reads the context provider again and runs the module method again, so nothing is
    // cached in this factory.
    return providesCredentialPrefsProvider(contextProvider.get());
  }

  public static AppModule_ProvidesCredentialPrefsProviderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesCredentialPrefsProviderFactory(contextProvider);
  }

  public static ICredentialPrefsProvider providesCredentialPrefsProvider(Context context) {
    return Preconditions.checkNotNull(AppModule.providesCredentialPrefsProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
