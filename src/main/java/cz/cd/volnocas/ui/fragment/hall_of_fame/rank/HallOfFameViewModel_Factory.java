/*
 * Builds HallOfFameViewModel for Dagger from providers of the credential manager, the
 * authorization manager and the remote trip repository. The constructor only stores the providers.
 * get resolves each of them on every call and hands the values, in that order, to newInstance,
 * which passes them straight to the constructor.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank;

import cz.cd.volnocas.domain.manager.AuthorizationManager;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HallOfFameViewModel_Factory implements Factory<HallOfFameViewModel> {
  private final Provider<CredentialManager> credentialManagerProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  public HallOfFameViewModel_Factory(Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    this.credentialManagerProvider = credentialManagerProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
  }

  @Override
  public HallOfFameViewModel get() {
    // Dependencies are resolved once per view model, so two calls may receive different or shared
    // objects depending on each provider's scope.
    return newInstance(credentialManagerProvider.get(), authorizationManagerProvider.get(), remoteTripRepositoryProvider.get());
  }

  public static HallOfFameViewModel_Factory create(Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider) {
    return new HallOfFameViewModel_Factory(credentialManagerProvider, authorizationManagerProvider, remoteTripRepositoryProvider);
  }

  /**
   * Skips the providers entirely, so callers must supply the three values in constructor order.
   */
  public static HallOfFameViewModel newInstance(CredentialManager credentialManager, AuthorizationManager authorizationManager, RemoteTripRepository remoteTripRepository) {
    return new HallOfFameViewModel(credentialManager, authorizationManager, remoteTripRepository);
  }
}
