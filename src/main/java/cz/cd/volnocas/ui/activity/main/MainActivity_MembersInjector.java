/*
 * Lets Dagger fill in a MainActivity after the system has created it, since an activity takes no
 * constructor arguments.
 */
package cz.cd.volnocas.ui.activity.main;

import cz.cd.volnocas.domain.manager.NotificationDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a MainActivity by method injection: its dependency goes into one onInject call.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<NotificationDataManager> notificationDataManagerProvider;

    public MainActivity_MembersInjector(Provider<NotificationDataManager> notificationDataManagerProvider) {
        this.notificationDataManagerProvider = notificationDataManagerProvider;
    }

    public static MembersInjector<MainActivity> create(Provider<NotificationDataManager> notificationDataManagerProvider) {
        return new MainActivity_MembersInjector(notificationDataManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The provider is asked for a value on every injectMembers call. Whether the same
        // NotificationDataManager comes back depends on how it is bound.
        injectOnInject(instance, this.notificationDataManagerProvider.get());
    }

    /**
     * Static, so the injection can be done without an injector instance; it only forwards to
     * onInject.
     */
    public static void injectOnInject(MainActivity instance, NotificationDataManager notificationDataManager) {
        instance.onInject(notificationDataManager);
    }
}
