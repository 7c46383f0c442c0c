/*
 * Builds AuthorizationManager from a CredentialManager and an AnalyticsManager. get resolves the
 * credential provider before the analytics one, and each call yields a new manager.
 */
package cz.cd.volnocas.domain.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationManager_Factory implements Factory<AuthorizationManager> {
  private final Provider<CredentialManager> credentialManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AuthorizationManager_Factory(Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public AuthorizationManager get() {
    // Both providers are read on every call, so if they are unscoped, this manager gets its own
    // CredentialManager and AnalyticsManager too.
    return newInstance(credentialManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static AuthorizationManager_Factory create(Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AuthorizationManager_Factory(credentialManagerProvider, analyticsManagerProvider);
  }

  public static AuthorizationManager newInstance(CredentialManager credentialManager, AnalyticsManager analyticsManager) {
    return new AuthorizationManager(credentialManager, analyticsManager);
  }
}
