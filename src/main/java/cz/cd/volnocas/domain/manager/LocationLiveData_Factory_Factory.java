/*
 * Dagger factory for LocationLiveData.Factory, which needs a Context, a PermissionManager and a
 * LocationLiveData.ActiveHolder. create stores the three providers, and get resolves them and
 * passes them to newInstance. Every LocationLiveData built later by that Factory shares the
 * ActiveHolder resolved here.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationLiveData_Factory_Factory implements Factory<LocationLiveData.Factory> {
  private final Provider<Context> contextProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<LocationLiveData.ActiveHolder> activeHolderProvider;

  public LocationLiveData_Factory_Factory(Provider<Context> contextProvider, Provider<PermissionManager> permissionManagerProvider, Provider<LocationLiveData.ActiveHolder> activeHolderProvider) {
    this.contextProvider = contextProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.activeHolderProvider = activeHolderProvider;
  }

  @Override
  public LocationLiveData.Factory get() {
    // Returns a new LocationLiveData.Factory per call. Whether two calls share one ActiveHolder
    // depends on how the holder is bound, and only a shared holder lets one permission update
    // reach all of them.
    return newInstance(contextProvider.get(), permissionManagerProvider.get(), activeHolderProvider.get());
  }

  public static LocationLiveData_Factory_Factory create(Provider<Context> contextProvider, Provider<PermissionManager> permissionManagerProvider, Provider<LocationLiveData.ActiveHolder> activeHolderProvider) {
    return new LocationLiveData_Factory_Factory(contextProvider, permissionManagerProvider, activeHolderProvider);
  }

  public static LocationLiveData.Factory newInstance(Context context, PermissionManager permissionManager, LocationLiveData.ActiveHolder activeHolder) {
    // For callers that already hold the three dependencies.
    return new LocationLiveData.Factory(context, permissionManager, activeHolder);
  }
}
