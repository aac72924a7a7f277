/*
 * Maps one inflated list item onto final typed fields: a LinearLayout root with three text views,
 * comment and photo buttons, a comment container, and yes and no buttons. inflate builds the views
 * from the layout resource and passes the root to bind; bind may also be used directly on a view
 * that already exists. bind checks all eight children in turn and builds the binding only when
 * none is missing. Because of this, a caller holding an instance never sees a null field.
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
 * A view binding class for the list_item_survey_attribute_scale4.xml layout file.
 */
public final class ListItemSurveyAttributeScale4Binding implements ViewBinding {
  /**
   * Private and returned by getRoot(); bind casts the inflated root to LinearLayout before storing
   * it here.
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
  public final LinearLayout commentLinearLayout;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  /**
   * Called from bind() alone, once each of the eight lookups has returned a view.
   */
  private ListItemSurveyAttributeScale4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView attHelp, @NonNull TextView attText,
      @NonNull Button attributeCommentButton, @NonNull Button attributePhotoButton,
      @NonNull TextView attributeWeightTv, @NonNull LinearLayout commentLinearLayout,
      @NonNull Button noButton, @NonNull Button yesButton) {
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
  public static ListItemSurveyAttributeScale4Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to apply to, and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeScale4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so inflate hands back the item root
    // for bind instead of the parent.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_scale4, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException, and bind is
      // never reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeScale4Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each step writes its id before searching, so when a lookup returns null and breaks, id
      // identifies that step.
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

      // no_button is checked before yes_button, so if both are missing the exception reports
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

      // The root cast is separate from the child checks: a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ListItemSurveyAttributeScale4Binding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, commentLinearLayout,
          noButton, yesButton);
    }
    // getResourceName expands the numeric id to a qualified name. For example, a missing
    // attribute_weight_tv gives a message ending in id/attribute_weight_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
