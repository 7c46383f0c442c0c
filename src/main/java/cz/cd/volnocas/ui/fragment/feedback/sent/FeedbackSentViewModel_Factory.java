/*
 * Supplies FeedbackSentViewModel to Dagger. It has no dependencies, so get simply builds a new
 * view model on every call.
 */
package cz.cd.volnocas.ui.fragment.feedback.sent;

import dagger.internal.Factory;

public final class FeedbackSentViewModel_Factory implements Factory<FeedbackSentViewModel> {
  @Override
  public FeedbackSentViewModel get() {
    return newInstance();
  }

  public static FeedbackSentViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackSentViewModel newInstance() {
    return new FeedbackSentViewModel();
  }

  /**
   * This class is loaded only when create first runs, so the shared factory is built lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final FeedbackSentViewModel_Factory INSTANCE = new FeedbackSentViewModel_Factory();
  }
}
