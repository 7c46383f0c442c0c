/*
 * Dagger factory for LocalTripRepository, built from a TripDatabase and an AssetManager. This
 * AssetManager is the app's own class from the manager package, not the Android resources class.
 */
package cz.cd.volnocas.domain.repository.local;

import cz.cd.volnocas.domain.manager.AssetManager;
import cz.cd.volnocas.domain.storage.local.db.TripDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalTripRepository_Factory implements Factory<LocalTripRepository> {
  private final Provider<TripDatabase> tripDatabaseProvider;

  private final Provider<AssetManager> assetManagerProvider;

  public LocalTripRepository_Factory(Provider<TripDatabase> tripDatabaseProvider, Provider<AssetManager> assetManagerProvider) {
    this.tripDatabaseProvider = tripDatabaseProvider;
    this.assetManagerProvider = assetManagerProvider;
  }

  @Override
  public LocalTripRepository get() {
    // Resolves both providers and builds a new repository on every call.
    return newInstance(tripDatabaseProvider.get(), assetManagerProvider.get());
  }

  public static LocalTripRepository_Factory create(Provider<TripDatabase> tripDatabaseProvider, Provider<AssetManager> assetManagerProvider) {
    return new LocalTripRepository_Factory(tripDatabaseProvider, assetManagerProvider);
  }

  public static LocalTripRepository newInstance(TripDatabase tripDatabase, AssetManager assetManager) {
    return new LocalTripRepository(tripDatabase, assetManager);
  }
}
