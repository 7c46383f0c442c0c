/*
 * Gives Dagger a new FeedbackFormViewModel on each get(), built from two Providers resolved in
 * constructor order.
 */
package cz.cd.volnocas.ui.fragment.feedback.form;

import androidx.lifecycle.LiveData;
import cz.cd.volnocas.domain.model.FeedbackType;
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.Pair;

public final class FeedbackFormViewModel_Factory implements Factory<FeedbackFormViewModel> {
  /**
   * Provider of a LiveData of Pair<Integer, FeedbackType>; the view model gets the LiveData
   * itself, not a snapshot of its value.
   */
  private final Provider<LiveData<Pair<Integer, FeedbackType>>> feedbackTypeSelectedLiveDataProvider;

  private final Provider<RemoteTripRepository> tripRepositoryProvider;

  public FeedbackFormViewModel_Factory(Provider<LiveData<Pair<Integer, FeedbackType>>> feedbackTypeSelectedLiveDataProvider, Provider<RemoteTripRepository> tripRepositoryProvider) {
    this.feedbackTypeSelectedLiveDataProvider = feedbackTypeSelectedLiveDataProvider;
    this.tripRepositoryProvider = tripRepositoryProvider;
  }

  @Override
  public FeedbackFormViewModel get() {
    // The selection LiveData is resolved before the repository; if either throws, no view model is
    // built.
    return newInstance(feedbackTypeSelectedLiveDataProvider.get(), tripRepositoryProvider.get());
  }

  public static FeedbackFormViewModel_Factory create(Provider<LiveData<Pair<Integer, FeedbackType>>> feedbackTypeSelectedLiveDataProvider, Provider<RemoteTripRepository> tripRepositoryProvider) {
    return new FeedbackFormViewModel_Factory(feedbackTypeSelectedLiveDataProvider, tripRepositoryProvider);
  }

  /**
   * Builds the view model directly from resolved values, without Dagger.
   */
  public static FeedbackFormViewModel newInstance(LiveData<Pair<Integer, FeedbackType>> feedbackTypeSelectedLiveData, RemoteTripRepository tripRepository) {
    return new FeedbackFormViewModel(feedbackTypeSelectedLiveData, tripRepository);
  }
}
