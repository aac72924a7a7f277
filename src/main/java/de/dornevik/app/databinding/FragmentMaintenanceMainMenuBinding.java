/*
 * Wraps the fragment_maintenance_main_menu layout so callers reach its search field, list and
 * swipe-refresh container through typed fields instead of repeated ID lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each required child by ID and
 * constructs the instance, and it can also be called directly on a root that is already inflated.
 * The root must be a LinearLayout and is exposed twice, through getRoot() and as
 * maintenanceMainMenuLayout.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentMaintenanceMainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView maintenanceList;

  @NonNull
  public final LinearLayout maintenanceMainMenuLayout;

  @NonNull
  public final EditText maintenanceSearch;

  @NonNull
  public final SwipeRefreshLayout swiperefresh2;

  private FragmentMaintenanceMainMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ListView maintenanceList, @NonNull LinearLayout maintenanceMainMenuLayout,
      @NonNull EditText maintenanceSearch, @NonNull SwipeRefreshLayout swiperefresh2) {
    this.rootView = rootView;
    this.maintenanceList = maintenanceList;
    this.maintenanceMainMenuLayout = maintenanceMainMenuLayout;
    this.maintenanceSearch = maintenanceSearch;
    this.swiperefresh2 = swiperefresh2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaintenanceMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaintenanceMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent as a source of layout parameters only. Attaching happens by hand
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_maintenance_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaintenanceMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so a break leaves id naming the first missing view in
    // this order. For example, if maintenance_list is found but maintenance_search is not, the
    // exception names maintenance_search and swiperefresh2 is never looked up.
    missingId: {
      id = R.id.maintenance_list;
      ListView maintenanceList = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceList == null) {
        break missingId;
      }

      // The root is this view, so it needs no lookup. The cast throws ClassCastException when the
      // layout's root is not a LinearLayout.
      LinearLayout maintenanceMainMenuLayout = (LinearLayout) rootView;

      id = R.id.maintenance_search;
      EditText maintenanceSearch = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceSearch == null) {
        break missingId;
      }

      id = R.id.swiperefresh2;
      SwipeRefreshLayout swiperefresh2 = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh2 == null) {
        break missingId;
      }

      return new FragmentMaintenanceMainMenuBinding((LinearLayout) rootView, maintenanceList,
          maintenanceMainMenuLayout, maintenanceSearch, swiperefresh2);
    }
    // Reached only through a break, never after a successful return. getResourceName turns the
    // numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
