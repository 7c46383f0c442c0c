/*
 * Builds IntroViewModel for Dagger from providers of the app-data preferences manager and a
 * LocationLiveData.ActiveHolder. Both providers are resolved on every get, so each view model gets
 * the objects the providers return at that moment.
 */
package cz.cd.volnocas.ui.fragment.intro;

import cz.cd.volnocas.domain.manager.LocationLiveData;
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class IntroViewModel_Factory implements Factory<IntroViewModel> {
  private final Provider<AppDataPrefsManager> appDataPrefsManagerProvider;

  /**
   * Injects the ActiveHolder of LocationLiveData, not the location stream factory that
   * HomeViewModel and JourneyMapViewModel take.
   */
  private final Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider;

  public IntroViewModel_Factory(Provider<AppDataPrefsManager> appDataPrefsManagerProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider) {
    this.appDataPrefsManagerProvider = appDataPrefsManagerProvider;
    this.locationLiveDataActiveHolderProvider = locationLiveDataActiveHolderProvider;
  }

  @Override
  public IntroViewModel get() {
    return newInstance(appDataPrefsManagerProvider.get(), locationLiveDataActiveHolderProvider.get());
  }

  public static IntroViewModel_Factory create(Provider<AppDataPrefsManager> appDataPrefsManagerProvider, Provider<LocationLiveData.ActiveHolder> locationLiveDataActiveHolderProvider) {
    return new IntroViewModel_Factory(appDataPrefsManagerProvider, locationLiveDataActiveHolderProvider);
  }

  /**
   * Takes resolved values in constructor order and builds the view model without any provider.
   */
  public static IntroViewModel newInstance(AppDataPrefsManager appDataPrefsManager, LocationLiveData.ActiveHolder locationLiveDataActiveHolder) {
    return new IntroViewModel(appDataPrefsManager, locationLiveDataActiveHolder);
  }
}
