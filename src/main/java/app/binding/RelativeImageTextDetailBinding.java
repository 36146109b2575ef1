// The ViewBinding class of res/layout/relative_image_text_detail.xml, written by hand in the form the generator gives.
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

/**
 * Holds the root LinearLayout of the relative detail layout and ten required children: the
 * linearLayoutImageJoiner container, three FrameLayouts whose names end in Bg, three ImageViews
 * and three TextViews.
 */
public final class RelativeImageTextDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutImageJoiner;

  @NonNull
  public final FrameLayout linearLayoutImageOneBg;

  @NonNull
  public final ImageView linearLayoutImageOne;

  @NonNull
  public final TextView imageOneTextView;

  @NonNull
  public final FrameLayout linearLayoutImageTwoBg;

  @NonNull
  public final ImageView linearLayoutImageThree;

  @NonNull
  public final TextView imageTwoTextView;

  @NonNull
  public final FrameLayout linearLayoutImageThreeBg;

  @NonNull
  public final ImageView linearLayoutImageTwo;

  @NonNull
  public final TextView imageThreeTextView;

  /**
   * Arguments follow bind's lookup order, in which linearLayoutImageThree comes after
   * linearLayoutImageTwoBg, and linearLayoutImageTwo comes after linearLayoutImageThreeBg. All
   * three ImageViews share a type, so reordering them here would compile and put views in other
   * fields.
   */
  private RelativeImageTextDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayoutImageJoiner, @NonNull FrameLayout linearLayoutImageOneBg, @NonNull ImageView linearLayoutImageOne, @NonNull TextView imageOneTextView, @NonNull FrameLayout linearLayoutImageTwoBg, @NonNull ImageView linearLayoutImageThree, @NonNull TextView imageTwoTextView, @NonNull FrameLayout linearLayoutImageThreeBg, @NonNull ImageView linearLayoutImageTwo, @NonNull TextView imageThreeTextView) {
    this.rootView = rootView;
    this.linearLayoutImageJoiner = linearLayoutImageJoiner;
    this.linearLayoutImageOneBg = linearLayoutImageOneBg;
    this.linearLayoutImageOne = linearLayoutImageOne;
    this.imageOneTextView = imageOneTextView;
    this.linearLayoutImageTwoBg = linearLayoutImageTwoBg;
    this.linearLayoutImageThree = linearLayoutImageThree;
    this.imageTwoTextView = imageTwoTextView;
    this.linearLayoutImageThreeBg = linearLayoutImageThreeBg;
    this.linearLayoutImageTwo = linearLayoutImageTwo;
    this.imageThreeTextView = imageThreeTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeImageTextDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeImageTextDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when given, only shapes the root's layout
    // params. If attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.relative_image_text_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeImageTextDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the break, taken on the first null, leaves the missing
    // view's id for the message, and the lookups after it are skipped. Java keeps this label and
    // the later String variable of the same name apart.
    missingId: {
      id = R.id.linearLayoutImageJoiner;
      LinearLayout linearLayoutImageJoiner = rootView.findViewById(id);
      if (linearLayoutImageJoiner == null) {
        break missingId;
      }

      id = R.id.linearLayoutImageOneBg;
      FrameLayout linearLayoutImageOneBg = rootView.findViewById(id);
      if (linearLayoutImageOneBg == null) {
        break missingId;
      }

      id = R.id.linearLayoutImageOne;
      ImageView linearLayoutImageOne = rootView.findViewById(id);
      if (linearLayoutImageOne == null) {
        break missingId;
      }

      id = R.id.imageOneTextView;
      TextView imageOneTextView = rootView.findViewById(id);
      if (imageOneTextView == null) {
        break missingId;
      }

      id = R.id.linearLayoutImageTwoBg;
      FrameLayout linearLayoutImageTwoBg = rootView.findViewById(id);
      if (linearLayoutImageTwoBg == null) {
        break missingId;
      }

      // The id searched at this step is linearLayoutImageThree, the second ImageView in the lookup
      // order; if it is missing, the message names it by that id.
      id = R.id.linearLayoutImageThree;
      ImageView linearLayoutImageThree = rootView.findViewById(id);
      if (linearLayoutImageThree == null) {
        break missingId;
      }

      id = R.id.imageTwoTextView;
      TextView imageTwoTextView = rootView.findViewById(id);
      if (imageTwoTextView == null) {
        break missingId;
      }

      id = R.id.linearLayoutImageThreeBg;
      FrameLayout linearLayoutImageThreeBg = rootView.findViewById(id);
      if (linearLayoutImageThreeBg == null) {
        break missingId;
      }

      id = R.id.linearLayoutImageTwo;
      ImageView linearLayoutImageTwo = rootView.findViewById(id);
      if (linearLayoutImageTwo == null) {
        break missingId;
      }

      id = R.id.imageThreeTextView;
      TextView imageThreeTextView = rootView.findViewById(id);
      if (imageThreeTextView == null) {
        break missingId;
      }

      // Reached only when all ten views exist; rootView itself must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new RelativeImageTextDetailBinding((LinearLayout) rootView, linearLayoutImageJoiner, linearLayoutImageOneBg, linearLayoutImageOne, imageOneTextView, linearLayoutImageTwoBg, linearLayoutImageThree, imageTwoTextView, linearLayoutImageThreeBg, linearLayoutImageTwo, imageThreeTextView);
    }
    // For example, if imageTwoTextView is absent, the message ends in id/imageTwoTextView, the
    // full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
