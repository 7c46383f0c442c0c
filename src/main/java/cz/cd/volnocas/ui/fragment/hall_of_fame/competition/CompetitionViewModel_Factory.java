/*
 * Supplies CompetitionViewModel to Dagger. With no dependencies, create always returns one lazily
 * built shared factory from its holder class, and get builds a new view model on each call.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition;

import dagger.internal.Factory;

public final class CompetitionViewModel_Factory implements Factory<CompetitionViewModel> {
  @Override
  public CompetitionViewModel get() {
    return newInstance();
  }

  public static CompetitionViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CompetitionViewModel newInstance() {
    return new CompetitionViewModel();
  }

  private static final class InstanceHolder {
    private static final CompetitionViewModel_Factory INSTANCE = new CompetitionViewModel_Factory();
  }
}
