/*
 * Binds the list_item_survey_attribute_left layout to nine typed fields, using the same ids, field
 * names and view types as ListItemSurveyAttributeBinding, so both layouts must declare all nine
 * ids. Rows come from inflate or directly from bind, which checks each id under the root and
 * throws for the first missing one; a returned binding has every view.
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

public final class ListItemSurveyAttributeLeftBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so that layout's root has to be a LinearLayout.
   */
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
  public final Button cleanButton;

  @NonNull
  public final LinearLayout commentLinearLayout;

  @NonNull
  public final Button dirtyButton;

  @NonNull
  public final Button naButton;

  /**
   * Called solely by bind, whose null checks back the NonNull annotations on every parameter.
   */
  private ListItemSurveyAttributeLeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attHelp, @NonNull TextView attText,
      @NonNull Button attributeCommentButton, @NonNull Button attributePhotoButton,
      @NonNull TextView attributeWeightTv, @NonNull Button cleanButton,
      @NonNull LinearLayout commentLinearLayout, @NonNull Button dirtyButton,
      @NonNull Button naButton) {
    this.rootView = rootView;
    this.attHelp = attHelp;
    this.attText = attText;
    this.attributeCommentButton = attributeCommentButton;
    this.attributePhotoButton = attributePhotoButton;
    this.attributeWeightTv = attributeWeightTv;
    this.cleanButton = cleanButton;
    this.commentLinearLayout = commentLinearLayout;
    this.dirtyButton = dirtyButton;
    this.naButton = naButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSurveyAttributeLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds the row and supplies any layout parameters
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the other survey binding's inflate; the row is
    // returned unattached so bind can search it.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_left, parent, false);
    // Passing true requires a parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeLeftBinding bind(@NonNull View rootView) {
    // Set before every findChildViewById call, so it always names the lookup that just ran.
    int id;
    // Any null result leaves this block; for example, if commentLinearLayout and dirtyButton are
    // both absent, binding stops at comment_linearLayout because it is looked up first.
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

      id = R.id.cleanButton;
      Button cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.comment_linearLayout;
      // A LinearLayout is expected under this id; a view of another class throws
      // ClassCastException here.
      LinearLayout commentLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLinearLayout == null) {
        break missingId;
      }

      id = R.id.dirtyButton;
      Button dirtyButton = ViewBindings.findChildViewById(rootView, id);
      if (dirtyButton == null) {
        break missingId;
      }

      id = R.id.naButton;
      Button naButton = ViewBindings.findChildViewById(rootView, id);
      if (naButton == null) {
        break missingId;
      }

      return new ListItemSurveyAttributeLeftBinding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, cleanButton,
          commentLinearLayout, dirtyButton, naButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with the resource name instead of returning a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
