/*
 * Supplies FinishFeedbackPromptViewModel to Dagger without dependencies. create returns one shared
 * factory, and get builds a new view model on each call.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt;

import dagger.internal.Factory;

public final class FinishFeedbackPromptViewModel_Factory implements Factory<FinishFeedbackPromptViewModel> {
  @Override
  public FinishFeedbackPromptViewModel get() {
    return newInstance();
  }

  public static FinishFeedbackPromptViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FinishFeedbackPromptViewModel newInstance() {
    return new FinishFeedbackPromptViewModel();
  }

  /**
   * The holder delays creating the shared factory until create first loads it.
   */
  private static final class InstanceHolder {
    private static final FinishFeedbackPromptViewModel_Factory INSTANCE = new FinishFeedbackPromptViewModel_Factory();
  }
}
