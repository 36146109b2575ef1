// The ViewBinding class of res/layout/fragment_photo_joiner4.xml, written by hand in the form the generator gives.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allania.trending.memes.R;
import com.google.android.gms.ads.AdView;

/**
 * Holds the views of fragment_photo_joiner4, each found once by bind. After construction every
 * field refers to a view that was actually found under the root.
 */
public final class FragmentPhotoJoiner4Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collageLayout;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstPlaceholder;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondPlaceholder;

  @NonNull
  public final AdView adView;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so a binding is never built
   * with a missing view.
   */
  private FragmentPhotoJoiner4Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout collageLayout, @NonNull FrameLayout firstFrame, @NonNull ImageView firstImage, @NonNull TextView firstPlaceholder, @NonNull FrameLayout secondFrame, @NonNull ImageView secondImage, @NonNull TextView secondPlaceholder, @NonNull AdView adView) {
    this.rootView = rootView;
    this.collageLayout = collageLayout;
    this.firstFrame = firstFrame;
    this.firstImage = firstImage;
    this.firstPlaceholder = firstPlaceholder;
    this.secondFrame = secondFrame;
    this.secondImage = secondImage;
    this.secondPlaceholder = secondPlaceholder;
    this.adView = adView;
  }

  /**
   * Returns the LinearLayout that bind was given, which is the root of the inflated layout.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoJoiner4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the layout file are dropped:
    // LayoutInflater needs a parent to build them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoJoiner4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply the layout params; the view is
    // added to it afterwards. When attachToParent is true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_photo_joiner4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoJoiner4Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when one returns null the break leaves id
    // naming the first missing view in field order. Views after it are never searched.
    missingId: {
      id = R.id.collageLayout;
      LinearLayout collageLayout = rootView.findViewById(id);
      if (collageLayout == null) {
        break missingId;
      }

      id = R.id.firstFrame;
      FrameLayout firstFrame = rootView.findViewById(id);
      if (firstFrame == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.firstPlaceholder;
      TextView firstPlaceholder = rootView.findViewById(id);
      if (firstPlaceholder == null) {
        break missingId;
      }

      id = R.id.secondFrame;
      FrameLayout secondFrame = rootView.findViewById(id);
      if (secondFrame == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.secondPlaceholder;
      TextView secondPlaceholder = rootView.findViewById(id);
      if (secondPlaceholder == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's root LinearLayout; a root of any other type
      // throws ClassCastException.
      return new FragmentPhotoJoiner4Binding((LinearLayout) rootView, collageLayout, firstFrame, firstImage, firstPlaceholder, secondFrame, secondImage, secondPlaceholder, adView);
    }
    // getResourceName gives the package:type/name form. For example, a missing collageLayout
    // produces a message ending in id/collageLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
