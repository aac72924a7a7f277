/*
 * Binds one row of list_item_facility: name, street and city TextViews, three ImageViews and a
 * nested LinearLayout. Either inflate overload funnels into bind, which looks up the seven
 * children in field order and returns a holder only when all of them are present. A missing child
 * ends bind with a NullPointerException whose message carries that child's resource name.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class ListItemFacilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activeTimer;

  @NonNull
  public final TextView facilityListCity;

  @NonNull
  public final TextView facilityListName;

  @NonNull
  public final TextView facilityListStreet;

  @NonNull
  public final ImageView facilityListitemFavorite;

  /**
   * Found by id below the root, so unlike the root-cast fields of other bindings, this is a nested
   * layout distinct from rootView.
   */
  @NonNull
  public final LinearLayout facilityListitemLl;

  @NonNull
  public final ImageView imageView3;

  private ListItemFacilityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activeTimer, @NonNull TextView facilityListCity,
      @NonNull TextView facilityListName, @NonNull TextView facilityListStreet,
      @NonNull ImageView facilityListitemFavorite, @NonNull LinearLayout facilityListitemLl,
      @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.activeTimer = activeTimer;
    this.facilityListCity = facilityListCity;
    this.facilityListName = facilityListName;
    this.facilityListStreet = facilityListStreet;
    this.facilityListitemFavorite = facilityListitemFavorite;
    this.facilityListitemLl = facilityListitemLl;
    this.imageView3 = imageView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the row is inflated detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFacilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the row root because attachToRoot is false. addView then attaches it only on
    // request, and only a non-null parent can take it.
    View root = inflater.inflate(R.layout.list_item_facility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFacilityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so the first null leaves it pointing at the view that
    // failed. For example, if facility_list_street is missing, active_timer, facility_list_city
    // and facility_list_name are found, and the message names facility_list_street.
    missingId: {
      id = R.id.active_timer;
      ImageView activeTimer = ViewBindings.findChildViewById(rootView, id);
      if (activeTimer == null) {
        break missingId;
      }

      id = R.id.facility_list_city;
      TextView facilityListCity = ViewBindings.findChildViewById(rootView, id);
      if (facilityListCity == null) {
        break missingId;
      }

      id = R.id.facility_list_name;
      TextView facilityListName = ViewBindings.findChildViewById(rootView, id);
      if (facilityListName == null) {
        break missingId;
      }

      id = R.id.facility_list_street;
      TextView facilityListStreet = ViewBindings.findChildViewById(rootView, id);
      if (facilityListStreet == null) {
        break missingId;
      }

      id = R.id.facility_listitem_favorite;
      ImageView facilityListitemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (facilityListitemFavorite == null) {
        break missingId;
      }

      // The generic result is cast to LinearLayout on assignment, so a view with this id of
      // another class fails with ClassCastException before the null check.
      id = R.id.facility_listitem_ll;
      LinearLayout facilityListitemLl = ViewBindings.findChildViewById(rootView, id);
      if (facilityListitemLl == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // The root cast needs the top view of the row layout to be a LinearLayout, because
      // findChildViewById never matches the root itself.
      return new ListItemFacilityBinding((LinearLayout) rootView, activeTimer, facilityListCity,
          facilityListName, facilityListStreet, facilityListitemFavorite, facilityListitemLl,
          imageView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
