/*
 * Dagger factory for DefaultHeaderInterceptor, which has no dependencies.
 */
package cz.cd.volnocas.domain.network.interceptor;

import dagger.internal.Factory;

public final class DefaultHeaderInterceptor_Factory implements Factory<DefaultHeaderInterceptor> {
  @Override
  public DefaultHeaderInterceptor get() {
    return newInstance();
  }

  public static DefaultHeaderInterceptor_Factory create() {
    // The factory holds no state, so one lazily created instance serves every create. get still
    // builds a new interceptor on each call.
    return InstanceHolder.INSTANCE;
  }

  public static DefaultHeaderInterceptor newInstance() {
    return new DefaultHeaderInterceptor();
  }

  private static final class InstanceHolder {
    private static final DefaultHeaderInterceptor_Factory INSTANCE = new DefaultHeaderInterceptor_Factory();
  }
}
