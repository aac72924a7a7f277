/*
 * Binds the views of the list_item_survey_attribute_scale2 layout. The root is a LinearLayout with
 * help, label and weight text, comment and photo buttons, a comment container, and a yes and a no
 * button in place of graded buttons. Either inflate overload inflates the layout and calls bind,
 * which resolves all eight children by id before constructing the binding. A missing child makes
 * bind throw, naming the first absent id, so no partly filled binding is ever returned.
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
 * Created only through bind; the constructor is private.
 */
public final class ListItemSurveyAttributeScale2Binding implements ViewBinding {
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
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  /**
   * Takes the eight children that bind has found, plus the root, and stores them unchanged.
   */
  private ListItemSurveyAttributeScale2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView attHelp, @NonNull TextView attText, @NonNull Button attributeCommentButton,
      @NonNull Button attributePhotoButton, @NonNull TextView attributeWeightTv,
      @NonNull LinearLayout commentLinearLayout, @NonNull Button noButton,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.attHelp = attHelp;
    this.attText = attText;
    this.attributeCommentButton = attributeCommentButton;
    this.attributePhotoButton = attributePhotoButton;
    this.attributeWeightTv = attributeWeightTv;
    this.commentLinearLayout = commentLinearLayout;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSurveyAttributeScale2Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root comes back detached and without container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeScale2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that the inflated root, not the parent, is returned for bind. The parent
    // argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_scale2, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeScale2Binding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control leaves this block with id still naming the failed view.
    // The order is fixed, so if both attText and yes_button are absent, attText is reported.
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

      // The no button is looked up before the yes button, so a layout lacking both reports
      // no_button.
      id = R.id.no_button;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ListItemSurveyAttributeScale2Binding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, commentLinearLayout,
          noButton, yesButton);
    }
    // Converts the failed id to its package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
