/*
 * Yields the MutableLiveData<Intent> from AppModule.providesFCMNavigationBroadcastingLiveData.
 * That method needs no inputs, so the factory has no fields and create() returns one shared
 * instance.
 */
package cz.cd.volnocas.domain.di;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory implements Factory<MutableLiveData<Intent>> {
  @Override
  public MutableLiveData<Intent> get() {
    return providesFCMNavigationBroadcastingLiveData();
  }

  public static AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MutableLiveData<Intent> providesFCMNavigationBroadcastingLiveData() {
    return Preconditions.checkNotNull(AppModule.providesFCMNavigationBroadcastingLiveData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the factory is built lazily,
   * and only once, when create() is first called.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory INSTANCE = new AppModule_ProvidesFCMNavigationBroadcastingLiveDataFactory();
  }
}
