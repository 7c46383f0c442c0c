/*
 * Dagger factory for NetworkAuthorizationProvider, built around a CredentialManager provider.
 */
package cz.cd.volnocas.domain.manager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAuthorizationProvider_Factory implements Factory<NetworkAuthorizationProvider> {
  private final Provider<CredentialManager> credentialManagerProvider;

  public NetworkAuthorizationProvider_Factory(Provider<CredentialManager> credentialManagerProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public NetworkAuthorizationProvider get() {
    // Each call resolves the CredentialManager and wraps it in a new provider. Login state and
    // token are read from that manager whenever canAuthorize or authorize runs.
    return newInstance(credentialManagerProvider.get());
  }

  public static NetworkAuthorizationProvider_Factory create(Provider<CredentialManager> credentialManagerProvider) {
    return new NetworkAuthorizationProvider_Factory(credentialManagerProvider);
  }

  public static NetworkAuthorizationProvider newInstance(CredentialManager credentialManager) {
    return new NetworkAuthorizationProvider(credentialManager);
  }
}
