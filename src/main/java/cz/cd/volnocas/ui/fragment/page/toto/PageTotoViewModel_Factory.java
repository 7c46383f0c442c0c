/*
 * Dagger factory for a PageTotoViewModel that needs no dependencies: create() returns one shared
 * factory, built on first use of its holder class, and every get() builds a new view model.
 */
package cz.cd.volnocas.ui.fragment.page.toto;

import dagger.internal.Factory;

public final class PageTotoViewModel_Factory implements Factory<PageTotoViewModel> {
  @Override
  public PageTotoViewModel get() {
    return newInstance();
  }

  public static PageTotoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PageTotoViewModel newInstance() {
    return new PageTotoViewModel();
  }

  private static final class InstanceHolder {
    private static final PageTotoViewModel_Factory INSTANCE = new PageTotoViewModel_Factory();
  }
}
