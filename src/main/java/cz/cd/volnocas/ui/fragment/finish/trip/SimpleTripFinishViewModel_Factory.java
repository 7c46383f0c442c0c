/*
 * Builds SimpleTripFinishViewModel for Dagger from providers of user preferences, the remote trip
 * repository and the credential manager. Each get resolves all three providers anew and passes the
 * values, in that order, to newInstance, which calls the constructor directly.
 */
package cz.cd.volnocas.ui.fragment.finish.trip;

import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SimpleTripFinishViewModel_Factory implements Factory<SimpleTripFinishViewModel> {
  private final Provider<UserPrefsManager> userPrefsManagerProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  public SimpleTripFinishViewModel_Factory(Provider<UserPrefsManager> userPrefsManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider) {
    this.userPrefsManagerProvider = userPrefsManagerProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public SimpleTripFinishViewModel get() {
    // The three types differ, so an order mismatch with the view model constructor fails to
    // compile instead of swapping arguments.
    return newInstance(userPrefsManagerProvider.get(), remoteTripRepositoryProvider.get(), credentialManagerProvider.get());
  }

  /**
   * Unlike the dependency-free factories, create builds a new factory every time, because each one
   * holds its own providers.
   */
  public static SimpleTripFinishViewModel_Factory create(Provider<UserPrefsManager> userPrefsManagerProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider) {
    return new SimpleTripFinishViewModel_Factory(userPrefsManagerProvider, remoteTripRepositoryProvider, credentialManagerProvider);
  }

  /**
   * Works without any provider: it takes already resolved values and adds no checks of its own.
   */
  public static SimpleTripFinishViewModel newInstance(UserPrefsManager userPrefsManager, RemoteTripRepository remoteTripRepository, CredentialManager credentialManager) {
    return new SimpleTripFinishViewModel(userPrefsManager, remoteTripRepository, credentialManager);
  }
}
