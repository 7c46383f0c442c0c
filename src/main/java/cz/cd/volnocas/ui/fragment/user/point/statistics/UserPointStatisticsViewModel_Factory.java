/*
 * Supplies UserPointStatisticsViewModel to Dagger. Providers for the remote trip repository, the
 * credential manager and a SentryClient are stored when the factory is built. Each get() resolves
 * all three in that order and passes them to newInstance, so every call yields a new view model.
 */
package cz.cd.volnocas.ui.fragment.user.point.statistics;

import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import io.sentry.SentryClient;
import javax.inject.Provider;

public final class UserPointStatisticsViewModel_Factory implements Factory<UserPointStatisticsViewModel> {
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  /**
   * The Sentry client reaches the view model as a constructor argument, so it arrives through the
   * same injection path as the repositories.
   */
  private final Provider<SentryClient> sentryClientProvider;

  public UserPointStatisticsViewModel_Factory(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<SentryClient> sentryClientProvider) {
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.sentryClientProvider = sentryClientProvider;
  }

  @Override
  public UserPointStatisticsViewModel get() {
    // Each provider is asked anew on every call; scoping decides whether the same repository or
    // client comes back.
    return newInstance(remoteTripRepositoryProvider.get(), credentialManagerProvider.get(), sentryClientProvider.get());
  }

  public static UserPointStatisticsViewModel_Factory create(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<SentryClient> sentryClientProvider) {
    return new UserPointStatisticsViewModel_Factory(remoteTripRepositoryProvider, credentialManagerProvider, sentryClientProvider);
  }

  /**
   * Callers holding resolved instances can build the view model here without any providers.
   */
  public static UserPointStatisticsViewModel newInstance(RemoteTripRepository remoteTripRepository, CredentialManager credentialManager, SentryClient sentryClient) {
    return new UserPointStatisticsViewModel(remoteTripRepository, credentialManager, sentryClient);
  }
}
