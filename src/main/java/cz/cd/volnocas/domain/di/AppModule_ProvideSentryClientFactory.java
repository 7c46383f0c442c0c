/*
 * Produces the SentryClient from a Context and a CredentialManager, each read from its own
 * provider whenever get() runs. There are two routes, the instance get() and the static
 * provideSentryClient. Both end in AppModule.provideSentryClient followed by a null check, so
 * callers never receive a null client.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.manager.CredentialManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.sentry.SentryClient;

import javax.inject.Provider;

public final class AppModule_ProvideSentryClientFactory implements Factory<SentryClient> {
  private final Provider<Context> contextProvider;

  private final Provider<CredentialManager> credentialsManagerProvider;

  public AppModule_ProvideSentryClientFactory(Provider<Context> contextProvider,
      Provider<CredentialManager> credentialsManagerProvider) {
    this.contextProvider = contextProvider;
    this.credentialsManagerProvider = credentialsManagerProvider;
  }

  @Override
  public SentryClient get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // credential manager provider.
    return provideSentryClient(contextProvider.get(), credentialsManagerProvider.get());
  }

  public static AppModule_ProvideSentryClientFactory create(Provider<Context> contextProvider,
      Provider<CredentialManager> credentialsManagerProvider) {
    return new AppModule_ProvideSentryClientFactory(contextProvider, credentialsManagerProvider);
  }

  public static SentryClient provideSentryClient(Context context,
      CredentialManager credentialsManager) {
    return Preconditions.checkNotNull(AppModule.provideSentryClient(context, credentialsManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
