/*
 * Builds the NotificationDataManager by giving a TripRepository, fetched from the stored provider,
 * to AppModule.providesNotificationDataManager. get() repeats that fetch and call each time, so
 * any reuse of one manager must come from scoping outside this class. Both get() and the static
 * method end in a null check.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.manager.NotificationDataManager;
import cz.cd.volnocas.domain.repository.TripRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesNotificationDataManagerFactory implements Factory<NotificationDataManager> {
  private final Provider<TripRepository> tripRepositoryProvider;

  public AppModule_ProvidesNotificationDataManagerFactory(
      Provider<TripRepository> tripRepositoryProvider) {
    this.tripRepositoryProvider = tripRepositoryProvider;
  }

  @Override
  public NotificationDataManager get() {
    return providesNotificationDataManager(tripRepositoryProvider.get());
  }

  public static AppModule_ProvidesNotificationDataManagerFactory create(
      Provider<TripRepository> tripRepositoryProvider) {
    return new AppModule_ProvidesNotificationDataManagerFactory(tripRepositoryProvider);
  }

  /**
   * Callers already holding a repository can skip the provider by calling this directly.
   */
  public static NotificationDataManager providesNotificationDataManager(
      TripRepository tripRepository) {
    return Preconditions.checkNotNull(AppModule.providesNotificationDataManager(tripRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
