/*
 * Assembles the OkHttpClient from four interceptors: authorization, logging, default headers and
 * error handling. get() resolves each one from its provider in constructor order and passes them
 * to NetworkModule.provideOkHttpClient, which decides how they are attached. The result is
 * null-checked and not cached here.
 */
package cz.cd.volnocas.domain.di;

import cz.cd.volnocas.domain.network.interceptor.AuthorizationInterceptor;
import cz.cd.volnocas.domain.network.interceptor.DefaultHeaderInterceptor;
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  // These are four independent providers; none is resolved during construction, so building this
  // factory never triggers creation of an interceptor.
  private final Provider<AuthorizationInterceptor> authorizationInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<DefaultHeaderInterceptor> defaultHeaderInterceptorProvider;

  private final Provider<ErrorInterceptor> errorInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<DefaultHeaderInterceptor> defaultHeaderInterceptorProvider,
      Provider<ErrorInterceptor> errorInterceptorProvider) {
    this.authorizationInterceptorProvider = authorizationInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.defaultHeaderInterceptorProvider = defaultHeaderInterceptorProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Resolution order is authorization, logging, default header, then error. If any provider
    // throws, the later ones are never called and no client is built.
    return provideOkHttpClient(authorizationInterceptorProvider.get(), loggingInterceptorProvider.get(), defaultHeaderInterceptorProvider.get(), errorInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthorizationInterceptor> authorizationInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<DefaultHeaderInterceptor> defaultHeaderInterceptorProvider,
      Provider<ErrorInterceptor> errorInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authorizationInterceptorProvider, loggingInterceptorProvider, defaultHeaderInterceptorProvider, errorInterceptorProvider);
  }

  // Static entry point for callers that already hold the four interceptors; it applies the same
  // null check as get().
  public static OkHttpClient provideOkHttpClient(
      AuthorizationInterceptor authorizationInterceptor,
      HttpLoggingInterceptor loggingInterceptor, DefaultHeaderInterceptor defaultHeaderInterceptor,
      ErrorInterceptor errorInterceptor) {
    // A null client from the module method throws NullPointerException with this message, so a
    // broken network setup surfaces at injection.
    return Preconditions.checkNotNull(NetworkModule.provideOkHttpClient(authorizationInterceptor, loggingInterceptor, defaultHeaderInterceptor, errorInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
