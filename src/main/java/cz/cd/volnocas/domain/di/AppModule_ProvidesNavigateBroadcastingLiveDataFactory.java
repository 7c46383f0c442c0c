/*
 * Hands out the MutableLiveData<String> that AppModule.providesNavigateBroadcastingLiveData
 * builds. Without inputs, the factory holds no fields and one instance serves all create() calls.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesNavigateBroadcastingLiveDataFactory implements Factory<MutableLiveData<String>> {
  @Override
  public MutableLiveData<String> get() {
    return providesNavigateBroadcastingLiveData();
  }

  public static AppModule_ProvidesNavigateBroadcastingLiveDataFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MutableLiveData<String> providesNavigateBroadcastingLiveData() {
    return Preconditions.checkNotNull(AppModule.providesNavigateBroadcastingLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder idiom: INSTANCE is built by class initialization the first time create() touches
   * it.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesNavigateBroadcastingLiveDataFactory INSTANCE = new AppModule_ProvidesNavigateBroadcastingLiveDataFactory();
  }
}
