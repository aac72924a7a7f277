/*
 * Holds typed references to the views of the fragment_timer_facility_selection layout, which uses
 * the same view ids as the ticket room selection binding but its own layout resource. Both inflate
 * overloads end in bind, which finds each required child, and getRoot hands back the outer
 * LinearLayout.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentTimerFacilitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView infoBuildingList;

  @NonNull
  public final EditText infoBuildingSearch;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timerOffline;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout timerSelection;

  private FragmentTimerFacilitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull ListView infoBuildingList, @NonNull EditText infoBuildingSearch,
      @NonNull TextView textView, @NonNull TextView timerOffline,
      @NonNull LinearLayout timerSelection) {
    this.rootView = rootView;
    this.infoBuildingList = infoBuildingList;
    this.infoBuildingSearch = infoBuildingSearch;
    this.textView = textView;
    this.timerOffline = timerOffline;
    this.timerSelection = timerSelection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimerFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the root detached and
    // without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimerFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root itself and not the parent.
    // parent.addView then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timer_facility_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimerFacilitySelectionBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id still set to that view's id.
    // getResourceName then turns that id into a readable resource name for the exception message.
    missingId: {
      id = R.id.info_building_list;
      ListView infoBuildingList = ViewBindings.findChildViewById(rootView, id);
      if (infoBuildingList == null) {
        break missingId;
      }

      id = R.id.info_building_search;
      EditText infoBuildingSearch = ViewBindings.findChildViewById(rootView, id);
      if (infoBuildingSearch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timer_offline;
      TextView timerOffline = ViewBindings.findChildViewById(rootView, id);
      if (timerOffline == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, the same type that getRoot
      // declares.
      LinearLayout timerSelection = (LinearLayout) rootView;

      return new FragmentTimerFacilitySelectionBinding((LinearLayout) rootView, infoBuildingList,
          infoBuildingSearch, textView, timerOffline, timerSelection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
