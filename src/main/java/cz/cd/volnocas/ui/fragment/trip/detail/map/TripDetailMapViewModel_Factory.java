/*
 * Dagger factory for a TripDetailMapViewModel with no dependencies: create() returns one shared
 * factory, created on first use of its holder class, and each get() builds a new view model.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map;

import dagger.internal.Factory;

public final class TripDetailMapViewModel_Factory implements Factory<TripDetailMapViewModel> {
  @Override
  public TripDetailMapViewModel get() {
    return newInstance();
  }

  public static TripDetailMapViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TripDetailMapViewModel newInstance() {
    return new TripDetailMapViewModel();
  }

  private static final class InstanceHolder {
    private static final TripDetailMapViewModel_Factory INSTANCE = new TripDetailMapViewModel_Factory();
  }
}
