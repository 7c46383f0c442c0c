/*
 * Dagger factory for LocationLiveData.ActiveHolder, which has no dependencies. Each get builds a
 * new holder.
 */
package cz.cd.volnocas.domain.manager;

import dagger.internal.Factory;

public final class LocationLiveData_ActiveHolder_Factory implements Factory<LocationLiveData.ActiveHolder> {
  @Override
  public LocationLiveData.ActiveHolder get() {
    return newInstance();
  }

  public static LocationLiveData_ActiveHolder_Factory create() {
    // The factory holds no state, so one lazily created instance is shared by every create call.
    return InstanceHolder.INSTANCE;
  }

  public static LocationLiveData.ActiveHolder newInstance() {
    return new LocationLiveData.ActiveHolder();
  }

  private static final class InstanceHolder {
    private static final LocationLiveData_ActiveHolder_Factory INSTANCE = new LocationLiveData_ActiveHolder_Factory();
  }
}
