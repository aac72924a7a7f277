/*
 * Binds the fragment_service_facility_selection layout to typed fields for a building list, a
 * search field and a text view. A successful bind requires every one of these children. inflate
 * creates the tree and calls bind; bind looks each child up by ID and throws a
 * NullPointerException naming the first absent one. The root LinearLayout is exposed both by
 * getRoot() and as newService.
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

public final class FragmentServiceFacilitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, not a child, so it is identical to rootView.
   */
  @NonNull
  public final LinearLayout newService;

  @NonNull
  public final ListView serviceBuildingList;

  @NonNull
  public final EditText serviceBuildingSearch;

  @NonNull
  public final TextView textView;

  private FragmentServiceFacilitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout newService, @NonNull ListView serviceBuildingList,
      @NonNull EditText serviceBuildingSearch, @NonNull TextView textView) {
    this.rootView = rootView;
    this.newService = newService;
    this.serviceBuildingList = serviceBuildingList;
    this.serviceBuildingSearch = serviceBuildingSearch;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not applied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching; attaching is done below only when
    // requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_service_facility_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceFacilitySelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root cast comes first and assigns no id, so a non-LinearLayout root fails with
      // ClassCastException before any lookup. The first lookup below assigns id before any break
      // can run, so id is always set when the catch path reads it.
      LinearLayout newService = (LinearLayout) rootView;

      // Order is service_building_list, service_building_search, textView. A missing search field
      // stops here with id naming service_building_search, and textView is not searched.
      id = R.id.service_building_list;
      ListView serviceBuildingList = ViewBindings.findChildViewById(rootView, id);
      if (serviceBuildingList == null) {
        break missingId;
      }

      id = R.id.service_building_search;
      EditText serviceBuildingSearch = ViewBindings.findChildViewById(rootView, id);
      if (serviceBuildingSearch == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentServiceFacilitySelectionBinding((LinearLayout) rootView, newService,
          serviceBuildingList, serviceBuildingSearch, textView);
    }
    // Only a break reaches this point. The resource name of the failing id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
