/*
 * Supplies the OkHttp Cache: get() obtains a Context on each call, hands it to
 * NetworkModule.provideHttpCache and returns the result after a null check.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideHttpCacheFactory implements Factory<Cache> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideHttpCacheFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideHttpCache(contextProvider.get());
  }

  public static NetworkModule_ProvideHttpCacheFactory create(Provider<Context> contextProvider) {
    return new NetworkModule_ProvideHttpCacheFactory(contextProvider);
  }

  // Public and static so the cache can be built from a Context directly, bypassing the Provider
  // indirection.
  public static Cache provideHttpCache(Context context) {
    return Preconditions.checkNotNull(NetworkModule.provideHttpCache(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
