/*
 * Dagger factory for JourneyNotificationManager. create wraps a Context provider, and each get
 * resolves it and builds a new manager through newInstance.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyNotificationManager_Factory implements Factory<JourneyNotificationManager> {
  private final Provider<Context> contextProvider;

  public JourneyNotificationManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public JourneyNotificationManager get() {
    // The context is fetched on every call, so each manager gets whatever Context the provider
    // yields at that moment.
    return newInstance(contextProvider.get());
  }

  public static JourneyNotificationManager_Factory create(Provider<Context> contextProvider) {
    return new JourneyNotificationManager_Factory(contextProvider);
  }

  public static JourneyNotificationManager newInstance(Context context) {
    return new JourneyNotificationManager(context);
  }
}
