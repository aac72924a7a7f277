/*
 * Binds one inflated list item with a LinearLayout root to ten typed child views: three text
 * views, comment and photo buttons, a comment container and four buttons. Either inflate overload
 * creates the views from the layout resource and hands the root to bind; bind can also be called
 * alone on a view inflated elsewhere. bind looks the children up one after another and constructs
 * the binding only once every lookup succeeds. Otherwise it throws an exception that names the
 * first id it could not find.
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
 * A view binding class for the list_item_survey_attribute_scale3_left.xml layout file.
 */
public final class ListItemSurveyAttributeScale3LeftBinding implements ViewBinding {
  /**
   * Returned as-is by getRoot(). The caller attaches this view where it is needed, unless inflate
   * already added it to a parent.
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
  public final Button midButton;

  @NonNull
  public final Button naButton;

  /**
   * Private and fed only by bind(), so each field is assigned exactly once with a view found under
   * the root.
   */
  private ListItemSurveyAttributeScale3LeftBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attHelp, @NonNull TextView attText,
      @NonNull Button attributeCommentButton, @NonNull Button attributePhotoButton,
      @NonNull TextView attributeWeightTv, @NonNull Button cleanButton,
      @NonNull LinearLayout commentLinearLayout, @NonNull Button dirtyButton,
      @NonNull Button midButton, @NonNull Button naButton) {
    this.rootView = rootView;
    this.attHelp = attHelp;
    this.attText = attText;
    this.attributeCommentButton = attributeCommentButton;
    this.attributePhotoButton = attributePhotoButton;
    this.attributeWeightTv = attributeWeightTv;
    this.cleanButton = cleanButton;
    this.commentLinearLayout = commentLinearLayout;
    this.dirtyButton = dirtyButton;
    this.midButton = midButton;
    this.naButton = naButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSurveyAttributeScale3LeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is not attached anywhere and the layout_ attributes on
    // its XML root are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeScale3LeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the returned view is the item root itself, never the
    // parent, whether or not attaching was requested.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_scale3_left, parent, false);
    if (attachToParent) {
      // Attaching happens only when the flag is set, and then parent must be non-null; a null
      // parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeScale3LeftBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup stores its id in the shared variable before searching, so a break leaves
      // behind exactly the id that was not found.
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
      // Order matters for reporting: if cleanButton and dirtyButton are both missing, cleanButton
      // is checked first and is the one named in the exception.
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

      id = R.id.midButton;
      Button midButton = ViewBindings.findChildViewById(rootView, id);
      if (midButton == null) {
        break missingId;
      }

      id = R.id.naButton;
      Button naButton = ViewBindings.findChildViewById(rootView, id);
      if (naButton == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout. Any other class throws
      // ClassCastException even after all ten children were found.
      return new ListItemSurveyAttributeScale3LeftBinding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, cleanButton,
          commentLinearLayout, dirtyButton, midButton, naButton);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing naButton,
    // for example, produces a message ending in id/naButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
