/*
 * Wraps a MutableLiveData<String> for readers. The holder comes from the stored provider, goes
 * through AppModule.providesNavigateLiveData, and comes back typed as LiveData<String>, whose
 * setters are not public. Its input type matches the output of
 * AppModule_ProvidesNavigateBroadcastingLiveDataFactory, so the graph can link the two.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesNavigateLiveDataFactory implements Factory<LiveData<String>> {
  private final Provider<MutableLiveData<String>> liveDataProvider;

  public AppModule_ProvidesNavigateLiveDataFactory(
      Provider<MutableLiveData<String>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<String> get() {
    return providesNavigateLiveData(liveDataProvider.get());
  }

  public static AppModule_ProvidesNavigateLiveDataFactory create(
      Provider<MutableLiveData<String>> liveDataProvider) {
    return new AppModule_ProvidesNavigateLiveDataFactory(liveDataProvider);
  }

  /**
   * A non-null result is enforced by NullPointerException.
   */
  public static LiveData<String> providesNavigateLiveData(MutableLiveData<String> liveData) {
    return Preconditions.checkNotNull(AppModule.providesNavigateLiveData(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
