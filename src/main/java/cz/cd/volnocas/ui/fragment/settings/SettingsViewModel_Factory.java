/*
 * Dagger factory that builds a SettingsViewModel from five dependencies: local and remote trip
 * repositories, a settings prefs manager, a credential manager and an authorization manager.
 * create() only wraps the five providers in a new factory, and nothing is resolved until get().
 * get() asks each provider for one value and hands the set to newInstance(). newInstance() holds
 * the only constructor call in this factory, so both paths build the view model the same way.
 */
package cz.cd.volnocas.ui.fragment.settings;

import cz.cd.volnocas.domain.manager.AuthorizationManager;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  /**
   * One provider per constructor argument, kept in the order newInstance() takes them; none is
   * queried before get().
   */
  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<SettingsPrefsManager> settingsPrefsManagerProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public SettingsViewModel_Factory(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.settingsPrefsManagerProvider = settingsPrefsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Java evaluates these calls left to right, so the providers run in constructor-argument order
    // on every get(). The five types are all distinct, so a swapped argument fails to compile.
    return newInstance(localTripRepositoryProvider.get(), remoteTripRepositoryProvider.get(), settingsPrefsManagerProvider.get(), credentialManagerProvider.get(), authorizationManagerProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<SettingsPrefsManager> settingsPrefsManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AuthorizationManager> authorizationManagerProvider) {
    return new SettingsViewModel_Factory(localTripRepositoryProvider, remoteTripRepositoryProvider, settingsPrefsManagerProvider, credentialManagerProvider, authorizationManagerProvider);
  }

  public static SettingsViewModel newInstance(LocalTripRepository localTripRepository, RemoteTripRepository remoteTripRepository, SettingsPrefsManager settingsPrefsManager, CredentialManager credentialManager, AuthorizationManager authorizationManager) {
    return new SettingsViewModel(localTripRepository, remoteTripRepository, settingsPrefsManager, credentialManager, authorizationManager);
  }
}
