// The ViewBinding class of res/layout/ad_image_text_list.xml, written by hand in the form the generator gives.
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
 * Holds the root LinearLayout of the list layout and fourteen required children: a LinearLayout,
 * four FrameLayouts, four ImageViews, four TextViews and an AdView. The constructor is private and
 * only bind calls it, so every instance has passed bind's checks.
 */
public final class AdImageTextListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final FrameLayout linearLayout3;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final FrameLayout linearLayout5;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final FrameLayout linearLayout4;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final FrameLayout linearLayout2;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final AdView adView;

  /**
   * Arguments are positional and follow bind's lookup order (linearLayout3, then linearLayout5,
   * linearLayout4 and linearLayout2), not numeric order. Several views share a type, so reordering
   * them here would still compile.
   */
  private AdImageTextListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout1, @NonNull FrameLayout linearLayout3, @NonNull ImageView imageView3, @NonNull TextView textView3, @NonNull FrameLayout linearLayout5, @NonNull ImageView imageView4, @NonNull TextView textView4, @NonNull FrameLayout linearLayout4, @NonNull ImageView imageView2, @NonNull TextView textView2, @NonNull FrameLayout linearLayout2, @NonNull ImageView imageView1, @NonNull TextView textView1, @NonNull AdView adView) {
    this.rootView = rootView;
    this.linearLayout1 = linearLayout1;
    this.linearLayout3 = linearLayout3;
    this.imageView3 = imageView3;
    this.textView3 = textView3;
    this.linearLayout5 = linearLayout5;
    this.imageView4 = imageView4;
    this.textView4 = textView4;
    this.linearLayout4 = linearLayout4;
    this.imageView2 = imageView2;
    this.textView2 = textView2;
    this.linearLayout2 = linearLayout2;
    this.imageView1 = imageView1;
    this.textView1 = textView1;
    this.adView = adView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdImageTextListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller places the root itself, for
    // example through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdImageTextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. When attachToParent is true, the root is added with
    // addView after inflation and bind then runs on the added view; a null parent in that case
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.ad_image_text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdImageTextListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id before searching. The first absent view ends
    // the block with id still naming it, and later views are not searched. findViewById checks the
    // root and all of its descendants.
    missingId: {
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      FrameLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      FrameLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = rootView.findViewById(id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      FrameLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      FrameLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      // Runs only when none of the fourteen lookups returned null. rootView must itself be a
      // LinearLayout, or the cast throws ClassCastException rather than the NullPointerException
      // below.
      return new AdImageTextListBinding((LinearLayout) rootView, linearLayout1, linearLayout3, imageView3, textView3, linearLayout5, imageView4, textView4, linearLayout4, imageView2, textView2, linearLayout2, imageView1, textView1, adView);
    }
    // Turns the failing id into its resource name, for example one ending in id/imageView4 when
    // that view is absent, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
