/*
 * Supplies UserTripStatisticsViewModel to Dagger from a remote trip repository provider and a
 * credential manager provider. get() resolves both in that order on every call and builds a new
 * view model through newInstance, which also serves callers that already hold the instances.
 */
package cz.cd.volnocas.ui.fragment.user.trip.statistics;

import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserTripStatisticsViewModel_Factory implements Factory<UserTripStatisticsViewModel> {
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  public UserTripStatisticsViewModel_Factory(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider) {
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public UserTripStatisticsViewModel get() {
    // Resolves the providers at call time rather than at construction, so the factory can be built
    // before its dependencies exist.
    return newInstance(remoteTripRepositoryProvider.get(), credentialManagerProvider.get());
  }

  public static UserTripStatisticsViewModel_Factory create(Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider) {
    return new UserTripStatisticsViewModel_Factory(remoteTripRepositoryProvider, credentialManagerProvider);
  }

  public static UserTripStatisticsViewModel newInstance(RemoteTripRepository remoteTripRepository, CredentialManager credentialManager) {
    return new UserTripStatisticsViewModel(remoteTripRepository, credentialManager);
  }
}
