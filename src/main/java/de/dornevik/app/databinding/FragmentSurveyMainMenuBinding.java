/*
 * Wraps the fragment_survey_main_menu layout, with a LinearLayout root, in typed references to a
 * list, an offline label, a search field and a sort button. inflate creates the tree and calls
 * bind. bind looks up the four required views in a fixed order and passes them to the private
 * constructor. If a lookup finds nothing, it throws with the missing view's resource name instead
 * of building a binding.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentSurveyMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView surveyList;

  @NonNull
  public final TextView surveyOffline;

  /**
   * Typed as EditText, so the view found under survey_search must be an EditText or a subclass, or
   * the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final EditText surveySearch;

  @NonNull
  public final Button surveySort;

  private FragmentSurveyMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ListView surveyList, @NonNull TextView surveyOffline,
      @NonNull EditText surveySearch, @NonNull Button surveySort) {
    this.rootView = rootView;
    this.surveyList = surveyList;
    this.surveyOffline = surveyOffline;
    this.surveySearch = surveySearch;
    this.surveySort = surveySort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSurveyMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSurveyMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters. With
    // attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_survey_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSurveyMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Trace: if survey_list and survey_offline are found but survey_search is not, the break
    // leaves id equal to R.id.survey_search, and survey_sort is never looked up.
    missingId: {
      id = R.id.survey_list;
      ListView surveyList = ViewBindings.findChildViewById(rootView, id);
      if (surveyList == null) {
        break missingId;
      }

      id = R.id.survey_offline;
      TextView surveyOffline = ViewBindings.findChildViewById(rootView, id);
      if (surveyOffline == null) {
        break missingId;
      }

      id = R.id.survey_search;
      EditText surveySearch = ViewBindings.findChildViewById(rootView, id);
      if (surveySearch == null) {
        break missingId;
      }

      id = R.id.survey_sort;
      Button surveySort = ViewBindings.findChildViewById(rootView, id);
      if (surveySort == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast assumes the layout root is a
      // LinearLayout.
      return new FragmentSurveyMainMenuBinding((LinearLayout) rootView, surveyList, surveyOffline,
          surveySearch, surveySort);
    }
    // Uses the id that failed to get the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
