/*
 * Builds UploadJourneyWorker.Factory instances for Dagger from five Providers. Unlike the view
 * model factories here, get() hands over the Providers themselves rather than their values. The
 * worker factory therefore decides when each dependency is resolved. create() or the constructor
 * stores the Providers, and each get() call makes a new Factory through newInstance, with nothing
 * cached.
 */
package cz.cd.volnocas.domain.worker;

import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import io.sentry.SentryClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadJourneyWorker_Factory_Factory implements Factory<UploadJourneyWorker.Factory> {
  /**
   * Each field holds a Provider that is passed on unchanged; no field's get() is called in this
   * class.
   */
  private final Provider<LocalTripRepository> localTripRepositoryProviderProvider;

  private final Provider<RemoteTripRepository> remoteTripRepositoryProviderProvider;

  private final Provider<CredentialManager> credentialManagerProviderProvider;

  private final Provider<SentryClient> sentryClientProviderProvider;

  /**
   * Provider of a MutableLiveData of UploadJourneyWorkerState, passed on like the others.
   */
  private final Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider;

  public UploadJourneyWorker_Factory_Factory(Provider<LocalTripRepository> localTripRepositoryProviderProvider, Provider<RemoteTripRepository> remoteTripRepositoryProviderProvider, Provider<CredentialManager> credentialManagerProviderProvider, Provider<SentryClient> sentryClientProviderProvider, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider) {
    this.localTripRepositoryProviderProvider = localTripRepositoryProviderProvider;
    this.remoteTripRepositoryProviderProvider = remoteTripRepositoryProviderProvider;
    this.credentialManagerProviderProvider = credentialManagerProviderProvider;
    this.sentryClientProviderProvider = sentryClientProviderProvider;
    this.uploadJourneyWorkerStateProviderProvider = uploadJourneyWorkerStateProviderProvider;
  }

  @Override
  public UploadJourneyWorker.Factory get() {
    // No provider is asked for a value here, so building the factory creates none of the
    // repositories, the manager or the client.
    return newInstance(localTripRepositoryProviderProvider, remoteTripRepositoryProviderProvider, credentialManagerProviderProvider, sentryClientProviderProvider, uploadJourneyWorkerStateProviderProvider);
  }

  /**
   * Static counterpart of the constructor; it only wraps the five Providers.
   */
  public static UploadJourneyWorker_Factory_Factory create(Provider<LocalTripRepository> localTripRepositoryProviderProvider, Provider<RemoteTripRepository> remoteTripRepositoryProviderProvider, Provider<CredentialManager> credentialManagerProviderProvider, Provider<SentryClient> sentryClientProviderProvider, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProviderProvider) {
    return new UploadJourneyWorker_Factory_Factory(localTripRepositoryProviderProvider, remoteTripRepositoryProviderProvider, credentialManagerProviderProvider, sentryClientProviderProvider, uploadJourneyWorkerStateProviderProvider);
  }

  /**
   * Builds the worker factory from any five Providers without Dagger; the argument order must
   * match the UploadJourneyWorker.Factory constructor.
   */
  public static UploadJourneyWorker.Factory newInstance(Provider<LocalTripRepository> localTripRepositoryProvider, Provider<RemoteTripRepository> remoteTripRepositoryProvider, Provider<CredentialManager> credentialManagerProvider, Provider<SentryClient> sentryClientProvider, Provider<MutableLiveData<UploadJourneyWorkerState>> uploadJourneyWorkerStateProvider) {
    return new UploadJourneyWorker.Factory(localTripRepositoryProvider, remoteTripRepositoryProvider, credentialManagerProvider, sentryClientProvider, uploadJourneyWorkerStateProvider);
  }
}
