/*
 * Dagger factory for RemoteTripRepository, whose single dependency is GenericRestService.
 */
package cz.cd.volnocas.domain.repository.remote;

import cz.cd.volnocas.domain.network.service.GenericRestService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteTripRepository_Factory implements Factory<RemoteTripRepository> {
  private final Provider<GenericRestService> genericRestServiceProvider;

  public RemoteTripRepository_Factory(Provider<GenericRestService> genericRestServiceProvider) {
    this.genericRestServiceProvider = genericRestServiceProvider;
  }

  @Override
  public RemoteTripRepository get() {
    // Each call resolves the service and wraps it in a new repository.
    return newInstance(genericRestServiceProvider.get());
  }

  public static RemoteTripRepository_Factory create(Provider<GenericRestService> genericRestServiceProvider) {
    return new RemoteTripRepository_Factory(genericRestServiceProvider);
  }

  public static RemoteTripRepository newInstance(GenericRestService genericRestService) {
    return new RemoteTripRepository(genericRestService);
  }
}
