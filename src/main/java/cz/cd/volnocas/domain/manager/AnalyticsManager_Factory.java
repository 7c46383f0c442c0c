/*
 * Builds an AnalyticsManager for the Dagger graph from a context and a CredentialManager. The
 * providers are stored at construction, and each get pulls both anew and constructs a new manager.
 * Whether instances are shared therefore depends on the providers and on how this factory is
 * scoped, not on this class.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  public AnalyticsManager_Factory(Provider<Context> contextProvider, Provider<CredentialManager> credentialManagerProvider) {
    this.contextProvider = contextProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public AnalyticsManager get() {
    return newInstance(contextProvider.get(), credentialManagerProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<Context> contextProvider, Provider<CredentialManager> credentialManagerProvider) {
    return new AnalyticsManager_Factory(contextProvider, credentialManagerProvider);
  }

  public static AnalyticsManager newInstance(Context context, CredentialManager credentialManager) {
    return new AnalyticsManager(context, credentialManager);
  }
}
