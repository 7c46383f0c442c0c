/*
 * Supplies AnalyticsTracker instances from a context provider and a CredentialManager provider.
 * Nothing is cached: every get asks each provider once, in parameter order, and passes the results
 * to a fresh tracker. newInstance does the same construction with values already at hand.
 */
package cz.cd.volnocas.domain.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTracker_Factory implements Factory<AnalyticsTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<CredentialManager> credentialManagerProvider;

  public AnalyticsTracker_Factory(Provider<Context> contextProvider, Provider<CredentialManager> credentialManagerProvider) {
    this.contextProvider = contextProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return newInstance(contextProvider.get(), credentialManagerProvider.get());
  }

  public static AnalyticsTracker_Factory create(Provider<Context> contextProvider, Provider<CredentialManager> credentialManagerProvider) {
    return new AnalyticsTracker_Factory(contextProvider, credentialManagerProvider);
  }

  public static AnalyticsTracker newInstance(Context context, CredentialManager credentialManager) {
    return new AnalyticsTracker(context, credentialManager);
  }
}
