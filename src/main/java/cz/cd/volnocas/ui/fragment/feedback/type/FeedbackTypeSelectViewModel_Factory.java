/*
 * Builds FeedbackTypeSelectViewModel for Dagger from a provider of a mutable live data that holds
 * a pair of an Int and a FeedbackType. The factory keeps the provider and asks it again on every
 * get. Each view model therefore gets whatever live data the provider returns at that moment, and
 * whether calls share one object depends on how that provider is bound.
 */
package cz.cd.volnocas.ui.fragment.feedback.type;

import androidx.lifecycle.MutableLiveData;
import cz.cd.volnocas.domain.model.FeedbackType;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlin.Pair;

public final class FeedbackTypeSelectViewModel_Factory implements Factory<FeedbackTypeSelectViewModel> {
  private final Provider<MutableLiveData<Pair<Integer, FeedbackType>>> feedbackSelectionLiveDataProvider;

  public FeedbackTypeSelectViewModel_Factory(Provider<MutableLiveData<Pair<Integer, FeedbackType>>> feedbackSelectionLiveDataProvider) {
    this.feedbackSelectionLiveDataProvider = feedbackSelectionLiveDataProvider;
  }

  @Override
  public FeedbackTypeSelectViewModel get() {
    // The dependency is resolved when a view model is created, not when the factory is built.
    return newInstance(feedbackSelectionLiveDataProvider.get());
  }

  public static FeedbackTypeSelectViewModel_Factory create(Provider<MutableLiveData<Pair<Integer, FeedbackType>>> feedbackSelectionLiveDataProvider) {
    return new FeedbackTypeSelectViewModel_Factory(feedbackSelectionLiveDataProvider);
  }

  public static FeedbackTypeSelectViewModel newInstance(MutableLiveData<Pair<Integer, FeedbackType>> feedbackSelectionLiveData) {
    return new FeedbackTypeSelectViewModel(feedbackSelectionLiveData);
  }
}
