/*
 * Plugs the app's SvgModule into Glide's start-up. The constructor makes one SvgModule, and
 * options, component registrations and the manifest-parsing answer are all passed straight through
 * to it. Request managers are built by GeneratedRequestManagerFactory, so each one handed out is a
 * GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import cz.cd.volnocas.domain.view.helper.SvgModule;
import java.util.Collections;
import java.util.Set;

/**
 * Found by {@link Glide} by name; hands out {@link GeneratedRequestManagerFactory}, so
 * {@code GlideApp.with(...)} returns {@code GlideRequests}, and hands on the app's {@link SvgModule}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final SvgModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new SvgModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // Empty, so no module class is left out of registration.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // The factory keeps no state, so a fresh one on each call behaves the same.
    return new GeneratedRequestManagerFactory();
  }
}
