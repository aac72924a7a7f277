/*
 * Binds the survey content layout, whose root is a ConstraintLayout containing a FrameLayout with
 * id survey_frame. Both inflate overloads pass the inflated root to bind, which checks that the
 * frame exists and only then builds the binding. A missing frame makes bind throw a
 * NullPointerException naming the id, and a root of another type fails the cast with
 * ClassCastException.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ContentSurveyMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference kept. A view under survey_frame that is not a FrameLayout fails the
   * typed assignment in bind.
   */
  @NonNull
  public final FrameLayout surveyFrame;

  private ContentSurveyMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout surveyFrame) {
    this.rootView = rootView;
    this.surveyFrame = surveyFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSurveyMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSurveyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout root comes back rather than parent; it is added by
    // hand only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.content_survey_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSurveyMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is reported below.
    int id;
    missingId: {
      id = R.id.survey_frame;
      FrameLayout surveyFrame = ViewBindings.findChildViewById(rootView, id);
      if (surveyFrame == null) {
        break missingId;
      }

      return new ContentSurveyMainBinding((ConstraintLayout) rootView, surveyFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
