/*
 * Supplies the settings preferences provider: get() pulls a Context from the stored provider on
 * each call, passes it to AppModule.providesSettingsPrefsProvider and returns the result only
 * after a null check.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.storage.local.prefs.provider.ISettingsPrefsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesSettingsPrefsProviderFactory implements Factory<ISettingsPrefsProvider> {
  // The Context is not requested until get() runs.
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesSettingsPrefsProviderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingsPrefsProvider get() {
    return providesSettingsPrefsProvider(contextProvider.get());
  }

  public static AppModule_ProvidesSettingsPrefsProviderFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesSettingsPrefsProviderFactory(contextProvider);
  }

  public static ISettingsPrefsProvider providesSettingsPrefsProvider(Context context) {
    // A null result throws NullPointerException carrying this message, so injection fails right
    // here rather than later.
    return Preconditions.checkNotNull(AppModule.providesSettingsPrefsProvider(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
