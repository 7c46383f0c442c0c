/*
 * Dagger factory for AuthorizationInterceptor, which takes both a NetworkAuthorizationProvider and
 * a CredentialManager. create stores the two providers, and get resolves both into a new
 * interceptor through newInstance.
 */
package cz.cd.volnocas.domain.network.interceptor;

import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthorizationInterceptor_Factory implements Factory<AuthorizationInterceptor> {
  private final Provider<NetworkAuthorizationProvider> authProviderProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  public AuthorizationInterceptor_Factory(Provider<NetworkAuthorizationProvider> authProviderProvider, Provider<CredentialManager> credentialManagerProvider) {
    this.authProviderProvider = authProviderProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public AuthorizationInterceptor get() {
    // Both dependencies are resolved once, when the interceptor is built, not per request.
    // NetworkAuthorizationProvider still reads the token from its CredentialManager each time
    // authorize runs.
    return newInstance(authProviderProvider.get(), credentialManagerProvider.get());
  }

  public static AuthorizationInterceptor_Factory create(Provider<NetworkAuthorizationProvider> authProviderProvider, Provider<CredentialManager> credentialManagerProvider) {
    return new AuthorizationInterceptor_Factory(authProviderProvider, credentialManagerProvider);
  }

  public static AuthorizationInterceptor newInstance(NetworkAuthorizationProvider authProvider, CredentialManager credentialManager) {
    return new AuthorizationInterceptor(authProvider, credentialManager);
  }
}
