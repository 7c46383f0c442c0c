/*
 * Dagger factory for LocalBroadcastLiveData.Factory, the injectable builder that turns an
 * IntentFilter into a LiveData of matching Intents.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBroadcastLiveData_Factory_Factory implements Factory<LocalBroadcastLiveData.Factory> {
  private final Provider<Context> contextProvider;

  public LocalBroadcastLiveData_Factory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalBroadcastLiveData.Factory get() {
    // Resolves the Context on each call and returns a new builder. That builder then creates a
    // fresh LiveData for each filter passed to its create.
    return newInstance(contextProvider.get());
  }

  public static LocalBroadcastLiveData_Factory_Factory create(Provider<Context> contextProvider) {
    return new LocalBroadcastLiveData_Factory_Factory(contextProvider);
  }

  public static LocalBroadcastLiveData.Factory newInstance(Context context) {
    return new LocalBroadcastLiveData.Factory(context);
  }
}
