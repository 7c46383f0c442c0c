/*
 * Supplies the MutableLiveData that carries UploadJourneyWorkerState. It has no dependencies, so
 * one factory object is shared, and get() calls
 * AppModule.providesUploadJourneyWorkerBroadcastingLiveData each time.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.model.UploadJourneyWorkerState;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesUploadJourneyWorkerBroadcastingLiveDataFactory implements Factory<MutableLiveData<UploadJourneyWorkerState>> {
  @Override
  public MutableLiveData<UploadJourneyWorkerState> get() {
    return providesUploadJourneyWorkerBroadcastingLiveData();
  }

  public static AppModule_ProvidesUploadJourneyWorkerBroadcastingLiveDataFactory create() {
    // Returns the same INSTANCE on every call instead of allocating one; this works because the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static MutableLiveData<UploadJourneyWorkerState> providesUploadJourneyWorkerBroadcastingLiveData(
      ) {
    return Preconditions.checkNotNull(AppModule.providesUploadJourneyWorkerBroadcastingLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The JVM creates INSTANCE on first access, that is, on the first create() call, and class
  // initialization makes that thread-safe without locks.
  private static final class InstanceHolder {
    private static final AppModule_ProvidesUploadJourneyWorkerBroadcastingLiveDataFactory INSTANCE = new AppModule_ProvidesUploadJourneyWorkerBroadcastingLiveDataFactory();
  }
}
