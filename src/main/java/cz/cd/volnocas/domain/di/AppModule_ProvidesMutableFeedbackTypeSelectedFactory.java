/*
 * Supplies the MutableLiveData of (Integer, FeedbackType) pairs made by
 * AppModule.providesMutableFeedbackTypeSelected. Because the module method takes nothing, the
 * factory is stateless and create() hands out a single shared object.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.model.FeedbackType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.Pair;

public final class AppModule_ProvidesMutableFeedbackTypeSelectedFactory implements Factory<MutableLiveData<Pair<Integer, FeedbackType>>> {
  @Override
  public MutableLiveData<Pair<Integer, FeedbackType>> get() {
    return providesMutableFeedbackTypeSelected();
  }

  public static AppModule_ProvidesMutableFeedbackTypeSelectedFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MutableLiveData<Pair<Integer, FeedbackType>> providesMutableFeedbackTypeSelected() {
    return Preconditions.checkNotNull(AppModule.providesMutableFeedbackTypeSelected(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lazy holder: the JVM creates INSTANCE the first time create() reads it, and never again.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvidesMutableFeedbackTypeSelectedFactory INSTANCE = new AppModule_ProvidesMutableFeedbackTypeSelectedFactory();
  }
}
