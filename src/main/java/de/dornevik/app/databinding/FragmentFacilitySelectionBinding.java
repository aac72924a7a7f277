/*
 * Binds the facility selection layout: a ListView, an EditText and a TextView, all under a
 * LinearLayout root that is also stored as infoSelection. inflate builds
 * R.layout.fragment_facility_selection and calls bind. bind looks up the three child ids in order
 * and either returns the filled binding or throws with the name of the first missing id.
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

public final class FragmentFacilitySelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView infoBuildingList;

    @NonNull
    public final EditText infoBuildingSearch;

    /**
     * Same object as rootView; bind assigns it from the root cast instead of a lookup.
     */
    @NonNull
    public final LinearLayout infoSelection;

    @NonNull
    public final TextView textView;

    private FragmentFacilitySelectionBinding(@NonNull LinearLayout rootView,
            @NonNull ListView infoBuildingList, @NonNull EditText infoBuildingSearch,
            @NonNull LinearLayout infoSelection, @NonNull TextView textView) {
        this.rootView = rootView;
        this.infoBuildingList = infoBuildingList;
        this.infoBuildingSearch = infoBuildingSearch;
        this.infoSelection = infoSelection;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFacilitySelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root; attachToParent true
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_facility_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFacilitySelectionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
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

            // The cast sits between the lookups, so a non-LinearLayout root throws
            // ClassCastException only after the list and search views were found, and before
            // textView is checked.
            LinearLayout infoSelection = (LinearLayout) rootView;

            // Last lookup; if it fails, id still equals R.id.textView and the exception message
            // names it.
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new FragmentFacilitySelectionBinding((LinearLayout) rootView, infoBuildingList,
                    infoBuildingSearch, infoSelection, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
