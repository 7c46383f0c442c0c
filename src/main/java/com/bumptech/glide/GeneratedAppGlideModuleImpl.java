package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.Set;

/**
 * Found by {@link Glide} by name; hands out {@link GeneratedRequestManagerFactory}, so
 * {@code GlideApp.with(...)} returns {@code GlideRequests}. The app has no AppGlideModule of its
 * own, so no options or components are added here.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
