/*
 * Supplies GeofenceBroadcastReceiver's dependencies through one method call rather than by writing
 * fields. The constructor only stores four providers. injectMembers resolves all four and passes
 * them together to the receiver's inject method through the static injectInject. The argument
 * order in injectInject must match the parameters of the receiver's inject: logger, live data,
 * notification manager, journey manager factory.
 */
package cz.cd.volnocas.domain.broadcast.receiver;

import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.manager.JourneyNotificationManager;
import cz.cd.volnocas.domain.manager.NavigationLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceBroadcastReceiver_MembersInjector implements MembersInjector<GeofenceBroadcastReceiver> {
    private final Provider<NavigationLogger> navigationLoggerProvider;

    /**
     * Whether the receiver shares this MutableLiveData with other consumers depends on how this
     * provider was bound; nothing here decides it.
     */
    private final Provider<MutableLiveData<String>> liveDataProvider;

    private final Provider<JourneyNotificationManager> journeyNotificationManagerProvider;

    /**
     * The receiver gets the JourneyManager.Factory itself, not a JourneyManager.
     */
    private final Provider<JourneyManager.Factory> journeyManagerFactoryProvider;

    public GeofenceBroadcastReceiver_MembersInjector(Provider<NavigationLogger> navigationLoggerProvider,
                                                     Provider<MutableLiveData<String>> liveDataProvider,
                                                     Provider<JourneyNotificationManager> journeyNotificationManagerProvider,
                                                     Provider<JourneyManager.Factory> journeyManagerFactoryProvider) {
        this.navigationLoggerProvider = navigationLoggerProvider;
        this.liveDataProvider = liveDataProvider;
        this.journeyNotificationManagerProvider = journeyNotificationManagerProvider;
        this.journeyManagerFactoryProvider = journeyManagerFactoryProvider;
    }

    public static MembersInjector<GeofenceBroadcastReceiver> create(
            Provider<NavigationLogger> navigationLoggerProvider,
            Provider<MutableLiveData<String>> liveDataProvider,
            Provider<JourneyNotificationManager> journeyNotificationManagerProvider,
            Provider<JourneyManager.Factory> journeyManagerFactoryProvider) {
        return new GeofenceBroadcastReceiver_MembersInjector(navigationLoggerProvider, liveDataProvider,
                journeyNotificationManagerProvider, journeyManagerFactoryProvider);
    }

    @Override
    public void injectMembers(GeofenceBroadcastReceiver instance) {
        // Java evaluates the arguments left to right, so all four get() calls finish in that order
        // before inject starts, and an exception from any provider means inject is never called.
        injectInject(instance, this.navigationLoggerProvider.get(), this.liveDataProvider.get(), this.journeyNotificationManagerProvider.get(), this.journeyManagerFactoryProvider.get());
    }

    /**
     * Static, so callers holding ready values can inject them without going through providers.
     */
    public static void injectInject(GeofenceBroadcastReceiver instance, NavigationLogger navigationLogger,
                                    MutableLiveData<String> liveData,
                                    JourneyNotificationManager journeyNotificationManager,
                                    JourneyManager.Factory journeyManagerFactory) {
        instance.inject(navigationLogger, liveData, journeyNotificationManager, journeyManagerFactory);
    }
}
