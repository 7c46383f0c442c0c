/*
 * Completes an existing DownloadTripService instead of constructing one. create stores providers
 * for an AssetManager, a LocalTripRepository and an ErrorInterceptor. injectMembers resolves them
 * and forwards to the static injectInject, so the service's dependencies exist only after
 * injectMembers has run.
 */
package cz.cd.volnocas.domain.service;

import cz.cd.volnocas.domain.manager.AssetManager;
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor;
import cz.cd.volnocas.domain.repository.local.LocalTripRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a DownloadTripService by method injection: its dependencies go together into one inject call.
 */
public final class DownloadTripService_MembersInjector implements MembersInjector<DownloadTripService> {
    private final Provider<AssetManager> assetManagerProvider;

    private final Provider<LocalTripRepository> localTripRepositoryProvider;

    private final Provider<ErrorInterceptor> errorInterceptorProvider;

    public DownloadTripService_MembersInjector(Provider<AssetManager> assetManagerProvider,
            Provider<LocalTripRepository> localTripRepositoryProvider,
            Provider<ErrorInterceptor> errorInterceptorProvider) {
        this.assetManagerProvider = assetManagerProvider;
        this.localTripRepositoryProvider = localTripRepositoryProvider;
        this.errorInterceptorProvider = errorInterceptorProvider;
    }

    public static MembersInjector<DownloadTripService> create(Provider<AssetManager> assetManagerProvider,
            Provider<LocalTripRepository> localTripRepositoryProvider,
            Provider<ErrorInterceptor> errorInterceptorProvider) {
        return new DownloadTripService_MembersInjector(assetManagerProvider, localTripRepositoryProvider, errorInterceptorProvider);
    }

    @Override
    public void injectMembers(DownloadTripService instance) {
        // All three providers are resolved before inject is called, so an exception from any of
        // them means inject is never reached.
        injectInject(instance, this.assetManagerProvider.get(), this.localTripRepositoryProvider.get(), this.errorInterceptorProvider.get());
    }

    public static void injectInject(DownloadTripService instance, AssetManager assetManager, LocalTripRepository localTripRepository, ErrorInterceptor errorInterceptor) {
        // Static so a component can inject with ready values. DownloadTripService must expose
        // inject taking these three types in this order.
        instance.inject(assetManager, localTripRepository, errorInterceptor);
    }
}
