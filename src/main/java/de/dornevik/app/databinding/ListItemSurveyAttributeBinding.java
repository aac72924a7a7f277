/*
 * Holds references to the nine child views of one survey attribute row, a mix of labels, buttons
 * and a nested comment container. Inflate creates the row, and bind collects the children by id in
 * a fixed order, throwing at the first one that is missing. The constructor is reached only from
 * bind, so every field of a returned binding is non-null and fixed.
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

public final class ListItemSurveyAttributeBinding implements ViewBinding {
  /**
   * The row root; commentLinearLayout is another LinearLayout found beneath it, not this one.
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
   * Private; every instance comes from bind with all nine views resolved.
   */
  private ListItemSurveyAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView attHelp,
      @NonNull TextView attText, @NonNull Button attributeCommentButton,
      @NonNull Button attributePhotoButton, @NonNull TextView attributeWeightTv,
      @NonNull Button cleanButton, @NonNull LinearLayout commentLinearLayout,
      @NonNull Button dirtyButton, @NonNull Button naButton) {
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
  public static ListItemSurveyAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the row is neither attached nor given parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row, not the parent, is returned; attaching, when asked for,
    // happens next.
    View root = inflater.inflate(R.layout.list_item_survey_attribute, parent, false);
    // Only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls through to the throw, with id holding
    // the failing lookup. With only naButton absent, the eight earlier lookups succeed and the
    // message names the resource for R.id.naButton.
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

      // Lookups are typed by field, so a view under this id that is not a Button fails with
      // ClassCastException instead of a break.
      id = R.id.cleanButton;
      Button cleanButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanButton == null) {
        break missingId;
      }

      id = R.id.comment_linearLayout;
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

      return new ListItemSurveyAttributeBinding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, cleanButton,
          commentLinearLayout, dirtyButton, naButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure; the exception carries the resource name of the view that
    // was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
