/*
 * Builds JourneyFinishViewModel for Dagger from six providers: the application Context, a
 * JourneyManager.Factory, the local trip repository, user preferences, the credential manager and
 * a live data of UploadJourneyWorkerState. The constructor only stores the providers and resolves
 * none of them. Every get resolves all six and passes them, in that fixed order, to newInstance,
 * which calls the view model constructor directly. As a result, each view model receives its
 * dependencies as the providers yield them at the moment of creation.
 */
package cz.cd.volnocas.ui.fragment.finish.journey;

import android.content.Context;
import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class JourneyFinishViewModel_Factory implements Factory<JourneyFinishViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<JourneyManager.Factory> managerFactoryProvider;

  private final Provider<LocalTripRepository> localTripRepositoryProvider;

  private final Provider<UserPrefsManager> userPrefsManagerProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  /**
   * The type is a read-only LiveData, so through it the view model can observe upload worker
   * states but cannot post them.
   */
  private final Provider<LiveData<UploadJourneyWorkerState>> uploadBroadcastNavigationProvider;

  public JourneyFinishViewModel_Factory(Provider<Context> applicationContextProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<UserPrefsManager> userPrefsManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<LiveData<UploadJourneyWorkerState>> uploadBroadcastNavigationProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.managerFactoryProvider = managerFactoryProvider;
    this.localTripRepositoryProvider = localTripRepositoryProvider;
    this.userPrefsManagerProvider = userPrefsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.uploadBroadcastNavigationProvider = uploadBroadcastNavigationProvider;
  }

  @Override
  public JourneyFinishViewModel get() {
    // Each parameter has its own type, so if the view model constructor's order changes without
    // this call changing too, the build fails instead of values being swapped.
    return newInstance(applicationContextProvider.get(), managerFactoryProvider.get(), localTripRepositoryProvider.get(), userPrefsManagerProvider.get(), credentialManagerProvider.get(), uploadBroadcastNavigationProvider.get());
  }

  /**
   * Returns a fresh factory every time, since each one holds its own providers; only the
   * dependency-free factories share a single instance.
   */
  public static JourneyFinishViewModel_Factory create(Provider<Context> applicationContextProvider, Provider<JourneyManager.Factory> managerFactoryProvider, Provider<LocalTripRepository> localTripRepositoryProvider, Provider<UserPrefsManager> userPrefsManagerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<LiveData<UploadJourneyWorkerState>> uploadBroadcastNavigationProvider) {
    return new JourneyFinishViewModel_Factory(applicationContextProvider, managerFactoryProvider, localTripRepositoryProvider, userPrefsManagerProvider, credentialManagerProvider, uploadBroadcastNavigationProvider);
  }

  /**
   * Builds the view model from ready values, skipping the providers and resolving nothing.
   */
  public static JourneyFinishViewModel newInstance(Context applicationContext, JourneyManager.Factory managerFactory, LocalTripRepository localTripRepository, UserPrefsManager userPrefsManager, CredentialManager credentialManager, LiveData<UploadJourneyWorkerState> uploadBroadcastNavigation) {
    return new JourneyFinishViewModel(applicationContext, managerFactory, localTripRepository, userPrefsManager, credentialManager, uploadBroadcastNavigation);
  }
}
