/*
 * Keeps direct references to the views of the list_item_survey_attribute_scale1 layout: a
 * LinearLayout root, text views for help, label and weight, comment and photo buttons, a comment
 * container and six grade buttons. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each required child once, so callers can use the public fields without
 * searching the tree again. A failed lookup stops bind with an exception naming the id, so every
 * binding it returns has all fields set.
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
 * Instances come only from bind, because the constructor is private.
 */
public final class ListItemSurveyAttributeScale1Binding implements ViewBinding {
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
   * Stores views that bind has already found and checked; the constructor checks nothing itself.
   */
  private ListItemSurveyAttributeScale1Binding(@NonNull LinearLayout rootView,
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
   * Returns the same LinearLayout that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSurveyAttributeScale1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSurveyAttributeScale1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false, even when attaching, makes inflate return the layout's own root rather
    // than the parent, which is what bind must receive. The parent is still passed so that the
    // root's layout params are generated for that container.
    View root = inflater.inflate(R.layout.list_item_survey_attribute_scale1, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSurveyAttributeScale1Binding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the id it could not find. Lookups run in field order, so the first absent view
    // is the one reported. For example, if both attText and grade3_button are missing, the message
    // names attText.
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

      // All six grade buttons are required; a layout with only five makes bind throw at the first
      // one that is absent.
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

      // Reached only when all twelve lookups succeeded. The cast requires the root passed in to be
      // a LinearLayout itself; any other view type throws ClassCastException here.
      return new ListItemSurveyAttributeScale1Binding((LinearLayout) rootView, attHelp, attText,
          attributeCommentButton, attributePhotoButton, attributeWeightTv, commentLinearLayout,
          grade1Button, grade2Button, grade3Button, grade4Button, grade5Button, grade6Button);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException because the binding promises non-null fields and cannot
    // keep that promise.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
