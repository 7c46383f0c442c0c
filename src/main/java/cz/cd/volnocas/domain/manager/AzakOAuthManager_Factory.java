/*
 * Supplies AzakOAuthManager to the graph. Each get takes the context from its provider and returns
 * a new instance, and newInstance does the same construction from a context already in hand.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AzakOAuthManager_Factory implements Factory<AzakOAuthManager> {
  private final Provider<Context> contextProvider;

  public AzakOAuthManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AzakOAuthManager get() {
    return newInstance(contextProvider.get());
  }

  public static AzakOAuthManager_Factory create(Provider<Context> contextProvider) {
    return new AzakOAuthManager_Factory(contextProvider);
  }

  public static AzakOAuthManager newInstance(Context context) {
    return new AzakOAuthManager(context);
  }
}
