/*
 * Builds LoginViewModel for Dagger from providers of AzakOAuthManager, the remote trip repository
 * and the authorization manager. The constructor only stores the providers. Each get resolves all
 * three and passes them, in that order, to newInstance, which calls the constructor.
 */
package cz.cd.volnocas.ui.fragment.login;

import cz.cd.volnocas.domain.manager.AuthorizationManager;
import cz.cd.volnocas.domain.manager.AzakOAuthManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AzakOAuthManager> oAuthManagerProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public LoginViewModel_Factory(Provider<AzakOAuthManager> oAuthManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    this.oAuthManagerProvider = oAuthManagerProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // The three parameter types differ, so an order mismatch with the LoginViewModel constructor
    // fails to compile.
    return newInstance(oAuthManagerProvider.get(), remoteTripRepositoryProvider.get(), authorizationManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AzakOAuthManager> oAuthManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    return new LoginViewModel_Factory(oAuthManagerProvider, remoteTripRepositoryProvider, authorizationManagerProvider);
  }

  /**
   * Builds the view model from ready values, so no provider is needed.
   */
  public static LoginViewModel newInstance(AzakOAuthManager oAuthManager, RemoteTripRepository remoteTripRepository, AuthorizationManager authorizationManager) {
    return new LoginViewModel(oAuthManager, remoteTripRepository, authorizationManager);
  }
}
