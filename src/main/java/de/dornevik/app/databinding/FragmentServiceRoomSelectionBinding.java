/*
 * Binds the fragment_service_room_selection layout to typed fields for a list, a search field and
 * a text view. Field names and view IDs match FragmentServiceFacilitySelectionBinding, but this
 * class inflates a different layout file. inflate builds the tree and calls bind, which checks
 * each required child by ID and throws a NullPointerException naming the first absent one. The
 * root LinearLayout is also exposed as newService.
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

public final class FragmentServiceRoomSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to rootView; bind passes the same cast root for both.
   */
  @NonNull
  public final LinearLayout newService;

  @NonNull
  public final ListView serviceBuildingList;

  @NonNull
  public final EditText serviceBuildingSearch;

  @NonNull
  public final TextView textView;

  private FragmentServiceRoomSelectionBinding(@NonNull LinearLayout rootView,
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
  public static FragmentServiceRoomSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no layout parameters are generated for the root until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceRoomSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, even when attachToParent is true, so the root is added
    // exactly once, by addView below. A null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.fragment_service_room_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceRoomSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Casting the root assigns no id and cannot take the missing-view path; a root of another
      // type throws ClassCastException instead.
      LinearLayout newService = (LinearLayout) rootView;

      // Lookups follow the order service_building_list, service_building_search, textView. The id
      // is set before each search, so the first missing one is the ID reported below.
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

      return new FragmentServiceRoomSelectionBinding((LinearLayout) rootView, newService,
          serviceBuildingList, serviceBuildingSearch, textView);
    }
    // Runs only after a break; the failing id's resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
