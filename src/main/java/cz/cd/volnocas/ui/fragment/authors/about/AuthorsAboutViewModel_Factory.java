/*
 * Gives Dagger a new AuthorsAboutViewModel on each get(); the view model needs no dependencies.
 */
package cz.cd.volnocas.ui.fragment.authors.about;

import dagger.internal.Factory;

public final class AuthorsAboutViewModel_Factory implements Factory<AuthorsAboutViewModel> {
  @Override
  public AuthorsAboutViewModel get() {
    return newInstance();
  }

  public static AuthorsAboutViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AuthorsAboutViewModel newInstance() {
    return new AuthorsAboutViewModel();
  }

  /**
   * JVM class initialization creates INSTANCE once, the first time create() reads this holder.
   */
  private static final class InstanceHolder {
    private static final AuthorsAboutViewModel_Factory INSTANCE = new AuthorsAboutViewModel_Factory();
  }
}
