/*
 * create stores providers for a MutableLiveData of Intent, the RemoteTripRepository and
 * SettingsPrefsManager. injectMembers resolves all three and forwards them to the static
 * injectOnInject. The LiveData is handed over as the object itself, so the service and any other
 * holder of the same instance see the same values.
 */
package cz.cd.volnocas.domain.service;

import android.content.Intent;
import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import cz.cd.volnocas.domain.storage.local.prefs.SettingsPrefsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a FBMessagingService by method injection: its dependencies go together into one onInject call.
 */
public final class FBMessagingService_MembersInjector implements MembersInjector<FBMessagingService> {
    /**
     * Resolved on each injectMembers call. The binding behind it decides whether several services
     * share one LiveData.
     */
    private final Provider<MutableLiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider;

    private final Provider<RemoteTripRepository> remoteTripRepositoryProvider;

    private final Provider<SettingsPrefsManager> settingsPrefsManagerProvider;

    public FBMessagingService_MembersInjector(Provider<MutableLiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider,
            Provider<RemoteTripRepository> remoteTripRepositoryProvider,
            Provider<SettingsPrefsManager> settingsPrefsManagerProvider) {
        this.fcmNavigationBroadcastingLiveDataProvider = fcmNavigationBroadcastingLiveDataProvider;
        this.remoteTripRepositoryProvider = remoteTripRepositoryProvider;
        this.settingsPrefsManagerProvider = settingsPrefsManagerProvider;
    }

    public static MembersInjector<FBMessagingService> create(Provider<MutableLiveData<Intent>> fcmNavigationBroadcastingLiveDataProvider,
            Provider<RemoteTripRepository> remoteTripRepositoryProvider,
            Provider<SettingsPrefsManager> settingsPrefsManagerProvider) {
        return new FBMessagingService_MembersInjector(fcmNavigationBroadcastingLiveDataProvider, remoteTripRepositoryProvider, settingsPrefsManagerProvider);
    }

    @Override
    public void injectMembers(FBMessagingService instance) {
        // Providers are resolved in field order, and nothing is called on the instance until all
        // three exist.
        injectOnInject(instance, this.fcmNavigationBroadcastingLiveDataProvider.get(), this.remoteTripRepositoryProvider.get(), this.settingsPrefsManagerProvider.get());
    }

    public static void injectOnInject(FBMessagingService instance, MutableLiveData<Intent> fcmNavigationBroadcastingLiveData, RemoteTripRepository remoteTripRepository, SettingsPrefsManager settingsPrefsManager) {
        // Static so it can run with ready values. FBMessagingService must expose onInject taking
        // these three types in this order.
        instance.onInject(fcmNavigationBroadcastingLiveData, remoteTripRepository, settingsPrefsManager);
    }
}
