/*
 * Hands a JourneyLocationService the two factories it needs, for JourneyManager and
 * LocationLiveData. The service receives builders rather than finished objects, so any manager or
 * location LiveData it uses must be created from them after injection.
 */
package cz.cd.volnocas.domain.service;

import cz.cd.volnocas.domain.manager.JourneyManager;
import cz.cd.volnocas.domain.manager.LocationLiveData;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a JourneyLocationService by method injection: its dependencies go together into one onInject call.
 */
public final class JourneyLocationService_MembersInjector implements MembersInjector<JourneyLocationService> {
    private final Provider<JourneyManager.Factory> managerFactoryProvider;

    private final Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider;

    public JourneyLocationService_MembersInjector(Provider<JourneyManager.Factory> managerFactoryProvider,
            Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider) {
        this.managerFactoryProvider = managerFactoryProvider;
        this.locationLiveDataFactoryProvider = locationLiveDataFactoryProvider;
    }

    public static MembersInjector<JourneyLocationService> create(Provider<JourneyManager.Factory> managerFactoryProvider,
            Provider<LocationLiveData.Factory> locationLiveDataFactoryProvider) {
        return new JourneyLocationService_MembersInjector(managerFactoryProvider, locationLiveDataFactoryProvider);
    }

    @Override
    public void injectMembers(JourneyLocationService instance) {
        // Both factories are resolved once per injection, and nothing is called on the service
        // until both exist.
        injectOnInject(instance, this.managerFactoryProvider.get(), this.locationLiveDataFactoryProvider.get());
    }

    public static void injectOnInject(JourneyLocationService instance, JourneyManager.Factory managerFactory, LocationLiveData.Factory locationLiveDataFactory) {
        // Static for injection with ready values. JourneyLocationService must expose onInject
        // taking a JourneyManager.Factory, then a LocationLiveData.Factory.
        instance.onInject(managerFactory, locationLiveDataFactory);
    }
}
