/*
 * Dagger factory for TripSortViewModel, which takes no arguments; each get() makes a new view
 * model.
 */
package cz.cd.volnocas.ui.dialog.trip.sort;

import dagger.internal.Factory;

public final class TripSortViewModel_Factory implements Factory<TripSortViewModel> {
  @Override
  public TripSortViewModel get() {
    return newInstance();
  }

  public static TripSortViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TripSortViewModel newInstance() {
    return new TripSortViewModel();
  }

  /**
   * The holder class is initialized when create() first touches it, so exactly one factory is
   * made, and only when needed.
   */
  private static final class InstanceHolder {
    private static final TripSortViewModel_Factory INSTANCE = new TripSortViewModel_Factory();
  }
}
