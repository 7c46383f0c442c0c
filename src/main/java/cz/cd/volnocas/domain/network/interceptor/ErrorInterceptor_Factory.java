/*
 * Dagger factory for ErrorInterceptor, which is built with no arguments.
 */
package cz.cd.volnocas.domain.network.interceptor;

import dagger.internal.Factory;

public final class ErrorInterceptor_Factory implements Factory<ErrorInterceptor> {
  @Override
  public ErrorInterceptor get() {
    return newInstance();
  }

  public static ErrorInterceptor_Factory create() {
    // One shared, lazily created factory. Each get returns a new ErrorInterceptor.
    return InstanceHolder.INSTANCE;
  }

  public static ErrorInterceptor newInstance() {
    return new ErrorInterceptor();
  }

  private static final class InstanceHolder {
    private static final ErrorInterceptor_Factory INSTANCE = new ErrorInterceptor_Factory();
  }
}
