/*
 * Supplies the TripDatabase: each get() fetches a Context and passes it to
 * AppModule.providesTripDatabase. This factory caches nothing, so whether repeated calls share one
 * database is decided outside it.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.storage.local.db.TripDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesTripDatabaseFactory implements Factory<TripDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesTripDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TripDatabase get() {
    return providesTripDatabase(contextProvider.get());
  }

  public static AppModule_ProvidesTripDatabaseFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesTripDatabaseFactory(contextProvider);
  }

  public static TripDatabase providesTripDatabase(Context context) {
    // A null from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(AppModule.providesTripDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
