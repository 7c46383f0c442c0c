/*
 * Supplies GenericRestService: get() asks the Retrofit provider for an instance, passes it to
 * NetworkModule.providesGenericRestService and returns the service after a null check.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.network.service.GenericRestService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvidesGenericRestServiceFactory implements Factory<GenericRestService> {
  // Resolved on every get(); this factory keeps no service instance between calls.
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesGenericRestServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GenericRestService get() {
    return providesGenericRestService(retrofitProvider.get());
  }

  public static NetworkModule_ProvidesGenericRestServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesGenericRestServiceFactory(retrofitProvider);
  }

  public static GenericRestService providesGenericRestService(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.providesGenericRestService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
