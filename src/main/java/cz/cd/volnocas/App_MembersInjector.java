/*
 * Sets three dependencies on an App instance, taking each value from a provider captured at
 * construction. injectMembers resolves the providers in a fixed order (view model factory, Android
 * injector, app initializer) and hands each value to a static setter that writes the field
 * directly. The setters can also be called on their own with values obtained elsewhere. Because
 * the fields are assigned directly from this class, App must leave them non-private and visible to
 * this package.
 */
package cz.cd.volnocas;

import cz.cd.volnocas.domain.manager.AppInitializer;
import cz.ixrelia.common.mvvm.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<ViewModelFactory> viewModelFactoryProvider;

    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<AppInitializer> appInitializerProvider;

    public App_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
                               Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                               Provider<AppInitializer> appInitializerProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
        this.androidInjectorProvider = androidInjectorProvider;
        this.appInitializerProvider = appInitializerProvider;
    }

    /**
     * Only wraps the constructor; no provider is asked for a value until injectMembers runs.
     */
    public static MembersInjector<App> create(Provider<ViewModelFactory> viewModelFactoryProvider,
                                              Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
                                              Provider<AppInitializer> appInitializerProvider) {
        return new App_MembersInjector(viewModelFactoryProvider, androidInjectorProvider, appInitializerProvider);
    }

    @Override
    public void injectMembers(App instance) {
        // Every provider's get() runs once per injectMembers call, so whether repeated injections
        // share objects is decided by how each provider was bound, not here.
        injectViewModelFactory(instance, this.viewModelFactoryProvider.get());
        injectAndroidInjector(instance, this.androidInjectorProvider.get());
        injectAppInitializer(instance, this.appInitializerProvider.get());
    }

    /**
     * Static, so the field can be set without any provider, for example with a ready value in
     * tests.
     */
    public static void injectViewModelFactory(App instance, ViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectAndroidInjector(App instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectAppInitializer(App instance, AppInitializer appInitializer) {
        instance.appInitializer = appInitializer;
    }
}
