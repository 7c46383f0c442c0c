/*
 * Dagger factory that builds a ProfileViewModel from a CredentialManager, an AuthorizationManager
 * and a RemoteTripRepository. The constructor, usually reached through create(), stores one
 * provider per dependency and does nothing else. Each get() then pulls one value from every
 * provider and passes them to newInstance(), which calls the view model constructor directly.
 */
package cz.cd.volnocas.ui.fragment.profile;

import cz.cd.volnocas.domain.manager.AuthorizationManager;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<CredentialManager> credentialManagerProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  public ProfileViewModel_Factory(Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Providers are asked anew on each call, so whether two view models share a manager depends on
    // each provider's scope. The three parameter types differ, so a misordered argument list fails
    // to compile.
    return newInstance(credentialManagerProvider.get(), authorizationManagerProvider.get(), remoteTripRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    return new ProfileViewModel_Factory(credentialManagerProvider, authorizationManagerProvider, remoteTripRepositoryProvider);
  }

  public static ProfileViewModel newInstance(CredentialManager credentialManager, AuthorizationManager authorizationManager, RemoteTripRepository remoteTripRepository) {
    return new ProfileViewModel(credentialManager, authorizationManager, remoteTripRepository);
  }
}
