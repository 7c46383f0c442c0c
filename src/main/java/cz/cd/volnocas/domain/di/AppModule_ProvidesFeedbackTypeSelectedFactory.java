/*
 * Maps a MutableLiveData of (Integer, FeedbackType) pairs to the LiveData view returned by
 * AppModule.providesFeedbackTypeSelected. Its input type matches what
 * AppModule_ProvidesMutableFeedbackTypeSelectedFactory supplies, so the graph can feed that holder
 * in here. Code injecting this binding gets the LiveData type, whose setValue and postValue are
 * not public.
 */
package cz.cd.volnocas.domain.di;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cz.cd.volnocas.domain.model.FeedbackType;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.Pair;

public final class AppModule_ProvidesFeedbackTypeSelectedFactory implements Factory<LiveData<Pair<Integer, FeedbackType>>> {
  private final Provider<MutableLiveData<Pair<Integer, FeedbackType>>> liveDataProvider;

  public AppModule_ProvidesFeedbackTypeSelectedFactory(
      Provider<MutableLiveData<Pair<Integer, FeedbackType>>> liveDataProvider) {
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<Pair<Integer, FeedbackType>> get() {
    return providesFeedbackTypeSelected(liveDataProvider.get());
  }

  public static AppModule_ProvidesFeedbackTypeSelectedFactory create(
      Provider<MutableLiveData<Pair<Integer, FeedbackType>>> liveDataProvider) {
    return new AppModule_ProvidesFeedbackTypeSelectedFactory(liveDataProvider);
  }

  /**
   * Static route for callers that already hold the mutable holder; a null result throws
   * NullPointerException.
   */
  public static LiveData<Pair<Integer, FeedbackType>> providesFeedbackTypeSelected(
      MutableLiveData<Pair<Integer, FeedbackType>> liveData) {
    return Preconditions.checkNotNull(AppModule.providesFeedbackTypeSelected(liveData), "Cannot return null from a non-@Nullable @Provides method");
  }
}
