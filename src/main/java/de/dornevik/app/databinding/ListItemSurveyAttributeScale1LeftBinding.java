/*
 * Holds the views of the list_item_survey_attribute_scale1_left layout, with the same twelve
 * required children and the same field names as the scale1 binding. Control runs from an inflate
 * overload through bind, which resolves each child by id and then passes them all to the private
 * constructor. The fields are final and set once, so a binding stays tied to one inflated tree.
 * Any absent child, or a root that is not a LinearLayout, ends bind with an exception before a
 * binding exists.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * Only bind creates instances, since the constructor is private.
 */
public final class ListItemSurveyAttributeScale1LeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attHelp;

  @NonNull
  public final TextView attText;

  @NonNull
  public final Button attributeCommentButton;

  @NonNull
  public final Button attributePhotoButton;

  @NonNull
  public final TextView attributeWeightTv;

  @NonNull
  public final LinearLayout commentLinearLayout;

  @NonNull
  public final Button grade1Button;

  @NonNull
  public final Button grade2Button;

  @NonNull
  public final Button grade3Button;

  @NonNull
  public final Button grade4Button;

  @NonNull
  public final Button grade5Button;

  @NonNull
  public final Button grade6Button;

  /**
   * Assigns the already-resolved views one to one; every argument was null-checked by bind before
   * this call.
   */
  private ListItemSurveyAttributeScale1LeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attHelp, @NonNull TextView attText, @NonNull Button attributeCommentButton,
      @NonNull Button attributePhotoButton, @NonNull TextView attributeWeightTv,
      @NonNull LinearLayout commentLinearLayout, @NonNull Button grade1Button,
      @NonNull Button grade2Button, @NonNull Button grade3Button, @NonNull Button grade4Button,
      @NonNull Button grade5Button, @NonNull Button grade6Button) {
    this.rootView = rootView;
    this.attHelp = attHelp;
    this.attText = attText;
    this.attributeCommentButton = attributeCommentButton;
    this.attributePhotoButton = attributePhotoButton;
    this.attributeWeightTv = attributeWeightTv;
    this.commentLinearLayout = commentLinearLayout;
    this.grade1Button = grade1Button;
    this.grade2Button = grade2Button;
    this.grade3Button = grade3Button;
    this.grade4Button = grade4Button;
    this.grade5Button = grade5Button;
    this.grade6Button = grade6Button;
  }

  /**
   * The root is the LinearLayout that bind cast, not a new lookup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSurveyAttributeScale1LeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeScale1LeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so the returned view is the layout root that
    // bind needs. The parent only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_scale1_left, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeScale1LeftBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block, leaving id set to the missing view's id for the
    // message below. Because the checks are ordered, only the first missing view is reported; for
    // example, a missing attribute_photo_button is named even if grade6_button is also absent.
    missingId: {
      id = R.id.attHelp;
      TextView attHelp = ViewBindings.findChildViewById(rootView, id);
      if (attHelp == null) {
        break missingId;
      }

      id = R.id.attText;
      TextView attText = ViewBindings.findChildViewById(rootView, id);
      if (attText == null) {
        break missingId;
      }

      id = R.id.attribute_comment_button;
      Button attributeCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (attributeCommentButton == null) {
        break missingId;
      }

      id = R.id.attribute_photo_button;
      Button attributePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (attributePhotoButton == null) {
        break missingId;
      }

      id = R.id.attribute_weight_tv;
      TextView attributeWeightTv = ViewBindings.findChildViewById(rootView, id);
      if (attributeWeightTv == null) {
        break missingId;
      }

      id = R.id.comment_linearLayout;
      LinearLayout commentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLinearLayout == null) {
        break missingId;
      }

      // The grade buttons are looked up in order from grade1_button to grade6_button, and each one
      // is required.
      id = R.id.grade1_button;
      Button grade1Button = ViewBindings.findChildViewById(rootView, id);
      if (grade1Button == null) {
        break missingId;
      }

      id = R.id.grade2_button;
      Button grade2Button = ViewBindings.findChildViewById(rootView, id);
      if (grade2Button == null) {
        break missingId;
      }

      id = R.id.grade3_button;
      Button grade3Button = ViewBindings.findChildViewById(rootView, id);
      if (grade3Button == null) {
        break missingId;
      }

      id = R.id.grade4_button;
      Button grade4Button = ViewBindings.findChildViewById(rootView, id);
      if (grade4Button == null) {
        break missingId;
      }

      id = R.id.grade5_button;
      Button grade5Button = ViewBindings.findChildViewById(rootView, id);
      if (grade5Button == null) {
        break missingId;
      }

      id = R.id.grade6_button;
      Button grade6Button = ViewBindings.findChildViewById(rootView, id);
      if (grade6Button == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new ListItemSurveyAttributeScale1LeftBinding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, commentLinearLayout,
          grade1Button, grade2Button, grade3Button, grade4Button, grade5Button, grade6Button);
    }
    // Resolves the numeric id to a name such as package:id/entry for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name so the absent view can be found in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
