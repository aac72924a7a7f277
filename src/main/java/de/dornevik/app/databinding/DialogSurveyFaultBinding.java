/*
 * Gives typed access to the dialog_survey_fault layout: a LinearLayout root with six Buttons, one
 * EditText and one TextView. inflate builds the tree and hands its root to bind. bind looks up the
 * eight children in a fixed order and stops at the first one that is absent, throwing with its
 * resource name. Otherwise it passes all eight to the private constructor.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class DialogSurveyFaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The six Button fields (abort, add, damage, data, light, photo) are looked up under
   * survey_fault_ IDs. A view with one of these IDs that is not a Button makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final Button surveyFaultAbort;

  @NonNull
  public final Button surveyFaultAdd;

  /**
   * The only editable view in this binding. The layout view with ID survey_fault_comment must be
   * an EditText or a subclass of it.
   */
  @NonNull
  public final EditText surveyFaultComment;

  @NonNull
  public final Button surveyFaultDamage;

  @NonNull
  public final Button surveyFaultData;

  @NonNull
  public final Button surveyFaultLight;

  @NonNull
  public final Button surveyFaultPhoto;

  @NonNull
  public final TextView surveyFaultTitle;

  /**
   * Six parameters are Buttons of the same type, so the argument order in bind must match this
   * list exactly. Swapping two Buttons would compile and bind the wrong views.
   */
  private DialogSurveyFaultBinding(@NonNull LinearLayout rootView, @NonNull Button surveyFaultAbort,
      @NonNull Button surveyFaultAdd, @NonNull EditText surveyFaultComment,
      @NonNull Button surveyFaultDamage, @NonNull Button surveyFaultData,
      @NonNull Button surveyFaultLight, @NonNull Button surveyFaultPhoto,
      @NonNull TextView surveyFaultTitle) {
    this.rootView = rootView;
    this.surveyFaultAbort = surveyFaultAbort;
    this.surveyFaultAdd = surveyFaultAdd;
    this.surveyFaultComment = surveyFaultComment;
    this.surveyFaultDamage = surveyFaultDamage;
    this.surveyFaultData = surveyFaultData;
    this.surveyFaultLight = surveyFaultLight;
    this.surveyFaultPhoto = surveyFaultPhoto;
    this.surveyFaultTitle = surveyFaultTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSurveyFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSurveyFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_survey_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSurveyFaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run alphabetically by field name: abort, add, comment, damage, data, light, photo,
      // title. If survey_fault_add and survey_fault_title are both missing, the message names
      // survey_fault_add.
      id = R.id.survey_fault_abort;
      Button surveyFaultAbort = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultAbort == null) {
        break missingId;
      }

      id = R.id.survey_fault_add;
      Button surveyFaultAdd = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultAdd == null) {
        break missingId;
      }

      id = R.id.survey_fault_comment;
      EditText surveyFaultComment = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultComment == null) {
        break missingId;
      }

      id = R.id.survey_fault_damage;
      Button surveyFaultDamage = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultDamage == null) {
        break missingId;
      }

      id = R.id.survey_fault_data;
      Button surveyFaultData = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultData == null) {
        break missingId;
      }

      id = R.id.survey_fault_light;
      Button surveyFaultLight = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultLight == null) {
        break missingId;
      }

      id = R.id.survey_fault_photo;
      Button surveyFaultPhoto = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultPhoto == null) {
        break missingId;
      }

      id = R.id.survey_fault_title;
      TextView surveyFaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (surveyFaultTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view. The cast of the root to LinearLayout
      // happens here, after the children are checked.
      return new DialogSurveyFaultBinding((LinearLayout) rootView, surveyFaultAbort, surveyFaultAdd,
          surveyFaultComment, surveyFaultDamage, surveyFaultData, surveyFaultLight, surveyFaultPhoto,
          surveyFaultTitle);
    }
    // Only reached through a break; id holds the ID of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
