/*
 * Dagger factory that builds a TripDetailPagerViewModel from local and remote trip repositories, a
 * credential manager and an analytics tracker. create() only wraps the four providers. get()
 * resolves all four on each call and hands them to newInstance(), which holds the only constructor
 * call in this factory.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager;

import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TripDetailPagerViewModel_Factory implements Factory<TripDetailPagerViewModel> {
  /**
   * Both the local and the remote repository are supplied here.
   * TripDownloadedListViewModel_Factory takes only the local one, and
   * TripFavoriteListViewModel_Factory takes only the remote one.
   */
  private final Provider<LocalTripRepository> localTripRepositoryProvider;
  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;
  private final Provider<CredentialManager> credentialManagerProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public TripDetailPagerViewModel_Factory(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public TripDetailPagerViewModel get() {
    // Providers are resolved left to right in constructor order. The four types differ, so a
    // reordered argument list fails to compile.
    return newInstance(localTripRepositoryProvider.get(), remoteTripRepositoryProvider.get(), credentialManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static TripDetailPagerViewModel_Factory create(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new TripDetailPagerViewModel_Factory(localTripRepositoryProvider, remoteTripRepositoryProvider, credentialManagerProvider, analyticsTrackerProvider);
  }

  public static TripDetailPagerViewModel newInstance(LocalTripRepository localTripRepository, RemoteTripRepository remoteTripRepository, CredentialManager credentialManager, AnalyticsTracker analyticsTracker) {
    return new TripDetailPagerViewModel(localTripRepository, remoteTripRepository, credentialManager, analyticsTracker);
  }
}
