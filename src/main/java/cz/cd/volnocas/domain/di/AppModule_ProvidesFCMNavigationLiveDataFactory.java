/*
 * Exposes a MutableLiveData<Intent> through the LiveData<Intent> type. get() pulls the mutable
 * holder from its provider and returns what AppModule.providesFCMNavigationLiveData makes of it.
 * Its input has the type that AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory produces,
 * so the graph can link the two. Consumers of this binding see the LiveData type, whose setters
 * are not public.
 */
package cz.cd.volnocas.domain.di;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesFCMNavigationLiveDataFactory implements Factory<LiveData<Intent>> {
  private final Provider<MutableLiveData<Intent>> liveDataProvider;

  public AppModule_ProvidesFCMNavigationLiveDataFactory(
      Provider<MutableLiveData<Intent>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<Intent> get() {
    return providesFCMNavigationLiveData(liveDataProvider.get());
  }

  public static AppModule_ProvidesFCMNavigationLiveDataFactory create(
      Provider<MutableLiveData<Intent>> liveDataProvider) {
    return new AppModule_ProvidesFCMNavigationLiveDataFactory(liveDataProvider);
  }

  /**
   * Null from the module method is rejected with NullPointerException.
   */
  public static LiveData<Intent> providesFCMNavigationLiveData(MutableLiveData<Intent> liveData) {
    return Preconditions.checkNotNull(AppModule.providesFCMNavigationLiveData(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
