/*
 * Provides a LiveData<UploadJourneyWorkerState> by passing a MutableLiveData of the same state
 * type, taken from the stored provider, to AppModule.providesJourneyWorkerUploadStateLiveData. The
 * factory keeps only that provider and queries it on each get(). It null-checks the module's
 * result, so observers of the upload state receive a non-null LiveData typed for reading.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesJourneyWorkerUploadStateLiveDataFactory implements Factory<LiveData<UploadJourneyWorkerState>> {
  private final Provider<MutableLiveData<UploadJourneyWorkerState>> liveDataProvider;

  public AppModule_ProvidesJourneyWorkerUploadStateLiveDataFactory(
      Provider<MutableLiveData<UploadJourneyWorkerState>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<UploadJourneyWorkerState> get() {
    return providesJourneyWorkerUploadStateLiveData(liveDataProvider.get());
  }

  public static AppModule_ProvidesJourneyWorkerUploadStateLiveDataFactory create(
      Provider<MutableLiveData<UploadJourneyWorkerState>> liveDataProvider) {
    return new AppModule_ProvidesJourneyWorkerUploadStateLiveDataFactory(liveDataProvider);
  }

  /**
   * Same path without a provider, for a caller that already has the mutable holder; a null return
   * from the module throws NullPointerException.
   */
  public static LiveData<UploadJourneyWorkerState> providesJourneyWorkerUploadStateLiveData(
      MutableLiveData<UploadJourneyWorkerState> liveData) {
    return Preconditions.checkNotNull(AppModule.providesJourneyWorkerUploadStateLiveData(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
