/*
 * Supplies the factory of the geofence broadcast PendingIntent, which JourneyManager uses both to
 * add and to remove geofences. Each get builds a new one from the context provider, and
 * newInstance does the same from a given context.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceBroadcastPendingIntentFactory_Factory implements Factory<GeofenceBroadcastPendingIntentFactory> {
  private final Provider<Context> contextProvider;

  public GeofenceBroadcastPendingIntentFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofenceBroadcastPendingIntentFactory get() {
    return newInstance(contextProvider.get());
  }

  public static GeofenceBroadcastPendingIntentFactory_Factory create(Provider<Context> contextProvider) {
    return new GeofenceBroadcastPendingIntentFactory_Factory(contextProvider);
  }

  public static GeofenceBroadcastPendingIntentFactory newInstance(Context context) {
    return new GeofenceBroadcastPendingIntentFactory(context);
  }
}
