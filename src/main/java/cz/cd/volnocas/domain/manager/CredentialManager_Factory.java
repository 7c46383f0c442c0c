/*
 * Builds CredentialManager on top of the credential preferences provider interface. Each get reads
 * the ICredentialPrefsProvider from its provider and constructs a new manager. Whether one manager
 * is shared across the graph depends on scoping outside this class.
 */
package cz.cd.volnocas.domain.manager;

import cz.cd.volnocas.domain.storage.local.prefs.provider.ICredentialPrefsProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CredentialManager_Factory implements Factory<CredentialManager> {
  /**
   * A provider of the prefs provider, hence the doubled word.
   */
  private final Provider<ICredentialPrefsProvider> credentialPrefsProviderProvider;

  public CredentialManager_Factory(Provider<ICredentialPrefsProvider> credentialPrefsProviderProvider) {
    this.credentialPrefsProviderProvider = credentialPrefsProviderProvider;
  }

  @Override
  public CredentialManager get() {
    return newInstance(credentialPrefsProviderProvider.get());
  }

  public static CredentialManager_Factory create(Provider<ICredentialPrefsProvider> credentialPrefsProviderProvider) {
    return new CredentialManager_Factory(credentialPrefsProviderProvider);
  }

  public static CredentialManager newInstance(ICredentialPrefsProvider credentialPrefsProvider) {
    return new CredentialManager(credentialPrefsProvider);
  }
}
