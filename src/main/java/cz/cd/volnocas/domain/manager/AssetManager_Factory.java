/*
 * Makes a new AssetManager from the context provider on each get. create does the same as the
 * constructor, and newInstance builds an AssetManager from a given context without a provider.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssetManager_Factory implements Factory<AssetManager> {
  private final Provider<Context> contextProvider;

  public AssetManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AssetManager get() {
    return newInstance(contextProvider.get());
  }

  public static AssetManager_Factory create(Provider<Context> contextProvider) {
    return new AssetManager_Factory(contextProvider);
  }

  public static AssetManager newInstance(Context context) {
    return new AssetManager(context);
  }
}
