/*
 * Builds TripTimetableViewModel for Dagger. The view model takes no dependencies, so one shared
 * factory serves every request, and each get() returns a new view model.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable;

import dagger.internal.Factory;

public final class TripTimetableViewModel_Factory implements Factory<TripTimetableViewModel> {
  @Override
  public TripTimetableViewModel get() {
    return newInstance();
  }

  public static TripTimetableViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TripTimetableViewModel newInstance() {
    return new TripTimetableViewModel();
  }

  /**
   * The JVM initializes this nested class only on first access, so the shared factory is created
   * lazily and exactly once, when create() is first called.
   */
  private static final class InstanceHolder {
    private static final TripTimetableViewModel_Factory INSTANCE = new TripTimetableViewModel_Factory();
  }
}
