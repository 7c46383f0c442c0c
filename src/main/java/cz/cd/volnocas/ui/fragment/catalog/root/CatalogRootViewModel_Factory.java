/*
 * Supplies CatalogRootViewModel instances to Dagger from five Providers. get() resolves each one
 * and passes the values to newInstance in constructor order. create() and the constructor only
 * store the Providers, and every get() builds a new view model.
 */
package cz.cd.volnocas.ui.fragment.catalog.root;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.manager.AnalyticsTracker;
import cz.cd.volnocas.domain.manager.CredentialManager;
import cz.cd.volnocas.domain.manager.NotificationDataManager;
import cz.cd.volnocas.domain.model.TripLabel;
import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

public final class CatalogRootViewModel_Factory implements Factory<CatalogRootViewModel> {
  /**
   * Trip labels arrive as a read-only LiveData.
   */
  private final Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider;
  /**
   * Selected filters arrive as a MutableLiveData of Long values, so the view model receives a
   * holder it can write to.
   */
  private final Provider<MutableLiveData<List<Long>>> selectedFiltersProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<CredentialManager> credentialManagerProvider;
  private final Provider<NotificationDataManager> notificationDataManagerProvider;

  public CatalogRootViewModel_Factory(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<MutableLiveData<List<Long>>> selectedFiltersProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<NotificationDataManager> notificationDataManagerProvider) {
    this.tripLabelsResourceProvider = tripLabelsResourceProvider;
    this.selectedFiltersProvider = selectedFiltersProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.notificationDataManagerProvider = notificationDataManagerProvider;
  }

  @Override
  public CatalogRootViewModel get() {
    // Each provider is resolved once per get(), in field order; if one throws, no view model is
    // built.
    return newInstance(tripLabelsResourceProvider.get(), selectedFiltersProvider.get(), analyticsTrackerProvider.get(), credentialManagerProvider.get(), notificationDataManagerProvider.get());
  }

  public static CatalogRootViewModel_Factory create(Provider<LiveData<List<TripLabel>>> tripLabelsResourceProvider, Provider<MutableLiveData<List<Long>>> selectedFiltersProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<CredentialManager> credentialManagerProvider, Provider<NotificationDataManager> notificationDataManagerProvider) {
    return new CatalogRootViewModel_Factory(tripLabelsResourceProvider, selectedFiltersProvider, analyticsTrackerProvider, credentialManagerProvider, notificationDataManagerProvider);
  }

  /**
   * Builds the view model without Dagger when all five values are at hand.
   */
  public static CatalogRootViewModel newInstance(LiveData<List<TripLabel>> tripLabelsResource, MutableLiveData<List<Long>> selectedFilters, AnalyticsTracker analyticsTracker, CredentialManager credentialManager, NotificationDataManager notificationDataManager) {
    return new CatalogRootViewModel(tripLabelsResource, selectedFilters, analyticsTracker, credentialManager, notificationDataManager);
  }
}
