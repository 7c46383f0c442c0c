/*
 * Supplies GeofencingClientFactory from a context provider, one new instance per get.
 * JourneyManager.Factory holds the instance it receives.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofencingClientFactory_Factory implements Factory<GeofencingClientFactory> {
  private final Provider<Context> contextProvider;

  public GeofencingClientFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofencingClientFactory get() {
    return newInstance(contextProvider.get());
  }

  public static GeofencingClientFactory_Factory create(Provider<Context> contextProvider) {
    return new GeofencingClientFactory_Factory(contextProvider);
  }

  public static GeofencingClientFactory newInstance(Context context) {
    return new GeofencingClientFactory(context);
  }
}
