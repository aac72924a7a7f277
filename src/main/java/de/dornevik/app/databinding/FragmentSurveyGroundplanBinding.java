/*
 * Wraps the fragment_survey_groundplan layout, with a LinearLayout root, in typed references to a
 * text view and a TouchImageView. inflate creates the tree and calls bind, which looks up both
 * views, throws if either is missing, and otherwise builds the binding.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;
import de.dornevik.app.TouchImageView;

public final class FragmentSurveyGroundplanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView floorGroundplan;

  /**
   * bind assigns the lookup result to this type, so a touchimg view of another class fails with
   * ClassCastException there.
   */
  @NonNull
  public final TouchImageView touchimg;

  private FragmentSurveyGroundplanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView floorGroundplan, @NonNull TouchImageView touchimg) {
    this.rootView = rootView;
    this.floorGroundplan = floorGroundplan;
    this.touchimg = touchimg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyGroundplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyGroundplanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_survey_groundplan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyGroundplanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // floor_groundplan is checked first, so if both views are missing, the error names
    // floor_groundplan.
    missingId: {
      id = R.id.floor_groundplan;
      TextView floorGroundplan = ViewBindings.findChildViewById(rootView, id);
      if (floorGroundplan == null) {
        break missingId;
      }

      id = R.id.touchimg;
      TouchImageView touchimg = ViewBindings.findChildViewById(rootView, id);
      if (touchimg == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new FragmentSurveyGroundplanBinding((LinearLayout) rootView, floorGroundplan, touchimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
