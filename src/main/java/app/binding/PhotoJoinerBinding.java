// The ViewBinding class of res/layout/photo_joiner.xml, written by hand in the form the generator gives.
package app.binding;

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
 * Holds the collage layout's root LinearLayout and eleven required children: the LinearLayout
 * collageLayout, three FrameLayouts, three ImageViews and three TextViews named first, second and
 * third, and an AdView.
 */
public final class PhotoJoinerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collageLayout;

  @NonNull
  public final FrameLayout firstBorder;

  @NonNull
  public final ImageView firstPhoto;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final FrameLayout secondBorder;

  @NonNull
  public final ImageView secondPhoto;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final FrameLayout thirdBorder;

  @NonNull
  public final ImageView thirdPhoto;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final AdView adView;

  /**
   * Arguments are positional and follow bind's order: the container, then border, photo and label
   * for first, second and third, then the ad. Views of the same type swapped here would compile
   * without any error.
   */
  private PhotoJoinerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout collageLayout, @NonNull FrameLayout firstBorder, @NonNull ImageView firstPhoto, @NonNull TextView firstLabel, @NonNull FrameLayout secondBorder, @NonNull ImageView secondPhoto, @NonNull TextView secondLabel, @NonNull FrameLayout thirdBorder, @NonNull ImageView thirdPhoto, @NonNull TextView thirdLabel, @NonNull AdView adView) {
    this.rootView = rootView;
    this.collageLayout = collageLayout;
    this.firstBorder = firstBorder;
    this.firstPhoto = firstPhoto;
    this.firstLabel = firstLabel;
    this.secondBorder = secondBorder;
    this.secondPhoto = secondPhoto;
    this.secondLabel = secondLabel;
    this.thirdBorder = thirdBorder;
    this.thirdPhoto = thirdPhoto;
    this.thirdLabel = thirdLabel;
    this.adView = adView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoJoinerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attaching; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoJoinerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater never adds the root itself. The addView
    // below does it only when asked and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.photo_joiner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoJoinerBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup. On the first null, the break skips the remaining
    // lookups and the constructor call, leaving id at that view. For example, if thirdPhoto is
    // absent, id ends as R.id.thirdPhoto, and thirdLabel and adView are never searched.
    missingId: {
      id = R.id.collageLayout;
      LinearLayout collageLayout = rootView.findViewById(id);
      if (collageLayout == null) {
        break missingId;
      }

      id = R.id.firstBorder;
      FrameLayout firstBorder = rootView.findViewById(id);
      if (firstBorder == null) {
        break missingId;
      }

      id = R.id.firstPhoto;
      ImageView firstPhoto = rootView.findViewById(id);
      if (firstPhoto == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      TextView firstLabel = rootView.findViewById(id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.secondBorder;
      FrameLayout secondBorder = rootView.findViewById(id);
      if (secondBorder == null) {
        break missingId;
      }

      id = R.id.secondPhoto;
      ImageView secondPhoto = rootView.findViewById(id);
      if (secondPhoto == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      TextView secondLabel = rootView.findViewById(id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.thirdBorder;
      FrameLayout thirdBorder = rootView.findViewById(id);
      if (thirdBorder == null) {
        break missingId;
      }

      id = R.id.thirdPhoto;
      ImageView thirdPhoto = rootView.findViewById(id);
      if (thirdPhoto == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      TextView thirdLabel = rootView.findViewById(id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // Only reached when all eleven views were found; the root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new PhotoJoinerBinding((LinearLayout) rootView, collageLayout, firstBorder, firstPhoto, firstLabel, secondBorder, secondPhoto, secondLabel, thirdBorder, thirdPhoto, thirdLabel, adView);
    }
    // The resource name, ending for example in id/thirdPhoto, goes into the NullPointerException
    // message. A layout edit that drops a view therefore fails at bind time and names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
