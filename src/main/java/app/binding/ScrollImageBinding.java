// The ViewBinding class of res/layout/scroll_image.xml, written by hand in the form the generator gives.
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allania.trending.memes.R;

/**
 * Holds the root LinearLayout and the six views found by id in scroll_image; instances come only
 * from bind, which both inflate overloads end in.
 */
public final class ScrollImageBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  @NonNull
  public final TextView fourthOption;

  @NonNull
  public final TextView fifthOption;

  private ScrollImageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull TextView firstOption, @NonNull TextView secondOption, @NonNull TextView thirdOption, @NonNull TextView fourthOption, @NonNull TextView fifthOption) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be built for it, while false makes inflate
    // return the root itself rather than the parent; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scroll_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first view not found,
    // in the order fragment_container, firstOption through fifthOption.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.firstOption;
      TextView firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.secondOption;
      TextView secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      TextView thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.fourthOption;
      TextView fourthOption = rootView.findViewById(id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.fifthOption;
      TextView fifthOption = rootView.findViewById(id);
      if (fifthOption == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on a view of another type throws
      // ClassCastException even when every id is found.
      return new ScrollImageBinding((LinearLayout) rootView, fragmentContainer, firstOption, secondOption, thirdOption, fourthOption, fifthOption);
    }
    // The resource name comes in the package:type/entry form, so the message names the missing id
    // in full.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
