/*
 * Supplies the WorkManager used for scheduling background work: each get() obtains a Context and
 * passes it to AppModule.providesWorkManager, rejecting a null result.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_ProvidesWorkManagerFactory implements Factory<WorkManager> {
  // Read only inside get(), so the Context is resolved at provision time.
  private final Provider<Context> contextProvider;

  public AppModule_ProvidesWorkManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return providesWorkManager(contextProvider.get());
  }

  public static AppModule_ProvidesWorkManagerFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidesWorkManagerFactory(contextProvider);
  }

  public static WorkManager providesWorkManager(Context context) {
    // A null return from the module method throws NullPointerException with this message instead
    // of returning null.
    return Preconditions.checkNotNull(AppModule.providesWorkManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
