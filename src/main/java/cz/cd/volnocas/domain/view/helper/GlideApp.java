/*
 * Gets Glide's request manager for a context, cast to GlideRequests; the cast throws
 * ClassCastException unless Glide's configured manager is of that type.
 */
package cz.cd.volnocas.domain.view.helper;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;

/**
 * The entry point to Glide for the app: request managers come out as {@link GlideRequests}.
 *
 * @see Glide
 */
public final class GlideApp {
  private GlideApp() {
  }

  /**
   * @see Glide#with(Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) Glide.with(context);
  }
}
