/*
 * Dagger factory that builds a JourneyManager.Factory from ten dependencies held as providers. A
 * component calls create once with the providers, then calls get each time a
 * JourneyManager.Factory is needed. get resolves nine providers to values and hands them to
 * newInstance, which calls the constructor. The upload worker state is the exception: it travels
 * as the provider itself, so the built factory decides when to fetch a MutableLiveData and may
 * fetch it more than once.
 */
package cz.cd.volnocas.domain.manager;

import androidx.lifecycle.MutableLiveData;
import androidx.work.WorkManager;
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyManager_Factory_Factory implements Factory<JourneyManager.Factory> {
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<NavigationLogger> navigationLoggerProvider;

  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

  private final Provider<GeofenceBroadcastPendingIntentFactory> geofenceIntentFactoryProvider;

  private final Provider<GeofencingClientFactory> geofencingClientFactoryProvider;

  private final Provider<JourneyNotificationManager> journeyNotificationManagerProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Unlike the other nine fields, get passes this one on unresolved. The name repeats Provider
   * because the value handed on is itself a provider.
   */
  private final Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider;

  /**
   * Only stores the providers. Nothing is resolved until get, so building this factory constructs
   * no dependency.
   */
  public JourneyManager_Factory_Factory(Provider<WorkManager> workManagerProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<GeofenceBroadcastPendingIntentFactory> geofenceIntentFactoryProvider, Provider<GeofencingClientFactory> geofencingClientFactoryProvider, Provider<JourneyNotificationManager> journeyNotificationManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider) {
    this.workManagerProvider = workManagerProvider;
    this.navigationLoggerProvider = navigationLoggerProvider;
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
    this.geofenceIntentFactoryProvider = geofenceIntentFactoryProvider;
    this.geofencingClientFactoryProvider = geofencingClientFactoryProvider;
    this.journeyNotificationManagerProvider = journeyNotificationManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.uploadJourneyWorkerStateProviderProvider = uploadJourneyWorkerStateProviderProvider;
  }

  @Override
  public JourneyManager.Factory get() {
    // Every call builds a new JourneyManager.Factory and calls get on nine providers. Whether
    // those return fresh or shared objects depends on their own bindings. An exception from any
    // provider propagates before the constructor runs.
    return newInstance(workManagerProvider.get(), navigationLoggerProvider.get(), localTripRepositoryProvider.get(), remoteTripRepositoryProvider.get(), geofenceIntentFactoryProvider.get(), geofencingClientFactoryProvider.get(), journeyNotificationManagerProvider.get(), credentialManagerProvider.get(), analyticsTrackerProvider.get(), uploadJourneyWorkerStateProviderProvider);
  }

  /**
   * Static entry point for wiring. It is equivalent to calling the constructor with the same
   * providers.
   */
  public static JourneyManager_Factory_Factory create(Provider<WorkManager> workManagerProvider, Provider<NavigationLogger> navigationLoggerProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<GeofenceBroadcastPendingIntentFactory> geofenceIntentFactoryProvider, Provider<GeofencingClientFactory> geofencingClientFactoryProvider, Provider<JourneyNotificationManager> journeyNotificationManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider) {
    return new JourneyManager_Factory_Factory(workManagerProvider, navigationLoggerProvider, localTripRepositoryProvider, remoteTripRepositoryProvider, geofenceIntentFactoryProvider, geofencingClientFactoryProvider, journeyNotificationManagerProvider, credentialManagerProvider, analyticsTrackerProvider, uploadJourneyWorkerStateProviderProvider);
  }

  /**
   * Builds directly from ready values, for a caller that already holds the dependencies. Only the
   * last argument stays a provider, matching the JourneyManager.Factory constructor.
   */
  public static JourneyManager.Factory newInstance(WorkManager workManager, NavigationLogger navigationLogger, LocalTripRepository localTripRepository, RemoteTripRepository remoteTripRepository, GeofenceBroadcastPendingIntentFactory geofenceIntentFactory, GeofencingClientFactory geofencingClientFactory, JourneyNotificationManager journeyNotificationManager, CredentialManager credentialManager, AnalyticsTracker analyticsTracker, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProvider) {
    return new JourneyManager.Factory(workManager, navigationLogger, localTripRepository, remoteTripRepository, geofenceIntentFactory, geofencingClientFactory, journeyNotificationManager, credentialManager, analyticsTracker, uploadJourneyWorkerStateProvider);
  }
}
