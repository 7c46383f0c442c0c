/*
 * Request options whose apply returns the app's own type, so chained option calls on it keep
 * GlideOptions.
 */
package cz.cd.volnocas.domain.view.helper;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} typed for the app; {@link GlideRequests} keeps its defaults in this type.
 */
@SuppressWarnings("unused")
public final class GlideOptions extends RequestOptions implements Cloneable {
  @Override
  @NonNull
  @CheckResult
  public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
    // The cast holds because super.apply returns this same object.
    return (GlideOptions) super.apply(options);
  }
}
