/*
 * Binds the info main menu layout: a LinearLayout root with a ListView, a sync ImageButton, a
 * ProgressBar, a FrameLayout and a message TextView. inflate builds
 * R.layout.fragment_info_main_menu and passes the root to bind, which resolves the five child ids
 * in a fixed order. If any is absent, bind throws a NullPointerException naming the first one
 * missing, so a returned binding always has all five views set.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

public final class FragmentInfoMainMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView clientSelectionList2;

    @NonNull
    public final ImageButton infosSync;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final FrameLayout progressLayout;

    @NonNull
    public final TextView timerSyncMessage;

    /**
     * Private; only bind constructs it, after all five lookups succeed.
     */
    private FragmentInfoMainMenuBinding(@NonNull LinearLayout rootView,
            @NonNull ListView clientSelectionList2, @NonNull ImageButton infosSync,
            @NonNull ProgressBar progressBar, @NonNull FrameLayout progressLayout,
            @NonNull TextView timerSyncMessage) {
        this.rootView = rootView;
        this.clientSelectionList2 = clientSelectionList2;
        this.infosSync = infosSync;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.timerSyncMessage = timerSyncMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned View is this layout's own root;
        // attaching happens separately, so the root and not the parent is passed to bind.
        View root = inflater.inflate(R.layout.fragment_info_main_menu, parent, false);
        // Requires a non-null parent; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoMainMenuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // Each check stores the id first. For example, if client_selection_list2 and
            // infos_sync are found but progressBar is not, the break leaves id equal to
            // R.id.progressBar, and progress_layout and timer_sync_message are never looked up.
            id = R.id.client_selection_list2;
            ListView clientSelectionList2 = ViewBindings.findChildViewById(rootView, id);
            if (clientSelectionList2 == null) {
                break missingId;
            }

            id = R.id.infos_sync;
            ImageButton infosSync = ViewBindings.findChildViewById(rootView, id);
            if (infosSync == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_layout;
            FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.timer_sync_message;
            TextView timerSyncMessage = ViewBindings.findChildViewById(rootView, id);
            if (timerSyncMessage == null) {
                break missingId;
            }

            // The LinearLayout cast throws ClassCastException if the root has another type.
            return new FragmentInfoMainMenuBinding((LinearLayout) rootView, clientSelectionList2,
                    infosSync, progressBar, progressLayout, timerSyncMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
