/*
 * Builds the Retrofit instance: get() pulls a Context, an ErrorInterceptor, an OkHttpClient and a
 * MoshiConverterFactory from their providers, in parameter order, and hands all four to
 * NetworkModule.createRetrofit. The result is null-checked before it is returned, and nothing is
 * cached, so every get() asks the module method again.
 */
package cz.cd.volnocas.domain.di;

import android.content.Context;

import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_CreateRetrofitFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  // ErrorInterceptor is requested here as well as by NetworkModule_ProvideOkHttpClientFactory;
  // this one goes straight to createRetrofit.
  private final Provider<ErrorInterceptor> errorInterceptorProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<MoshiConverterFactory> moshiConverterFactoryProvider;

  // Storing providers rather than values keeps construction cheap; no dependency is resolved until
  // get().
  public NetworkModule_CreateRetrofitFactory(Provider<Context> contextProvider,
      Provider<ErrorInterceptor> errorInterceptorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider) {
    this.contextProvider = contextProvider;
    this.errorInterceptorProvider = errorInterceptorProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiConverterFactoryProvider = moshiConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are resolved left to right, so the Context provider is called first; if any
    // provider throws, createRetrofit never runs.
    return createRetrofit(contextProvider.get(), errorInterceptorProvider.get(), okHttpClientProvider.get(), moshiConverterFactoryProvider.get());
  }

  public static NetworkModule_CreateRetrofitFactory create(Provider<Context> contextProvider,
      Provider<ErrorInterceptor> errorInterceptorProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<MoshiConverterFactory> moshiConverterFactoryProvider) {
    return new NetworkModule_CreateRetrofitFactory(contextProvider, errorInterceptorProvider, okHttpClientProvider, moshiConverterFactoryProvider);
  }

  public static Retrofit createRetrofit(Context context, ErrorInterceptor errorInterceptor,
      OkHttpClient okHttpClient, MoshiConverterFactory moshiConverterFactory) {
    return Preconditions.checkNotNull(NetworkModule.createRetrofit(context, errorInterceptor, okHttpClient, moshiConverterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
