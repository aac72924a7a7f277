/*
 * Binds the search dialog layout to typed fields: the LinearLayout root, which is also exposed as
 * the dialog field, plus a ListView, an EditText search box and a title TextView. The inflate
 * methods build R.layout.dialog_with_search and pass its root to bind. bind resolves each child id
 * in order and throws with the resource name of the first missing one.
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

public final class DialogWithSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, since bind fills it by casting the root rather than
     * searching for it.
     */
    @NonNull
    public final LinearLayout dialog;

    @NonNull
    public final ListView dialogList;

    @NonNull
    public final EditText dialogSearch;

    @NonNull
    public final TextView dialogSearchTitle;

    private DialogWithSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialog,
            @NonNull ListView dialogList, @NonNull EditText dialogSearch,
            @NonNull TextView dialogSearchTitle) {
        this.rootView = rootView;
        this.dialog = dialog;
        this.dialogList = dialogList;
        this.dialogSearch = dialogSearch;
        this.dialogSearchTitle = dialogSearchTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWithSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWithSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned View is this layout's root, not the
        // parent; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_with_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWithSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            // The root is used directly for this field; the cast throws ClassCastException before
            // any child lookup if the root is not a LinearLayout.
            LinearLayout dialog = (LinearLayout) rootView;

            // Lookups run in the order list, search, title; the first null breaks out with id
            // naming that view, so later ones are not checked.
            id = R.id.dialog_list;
            ListView dialogList = ViewBindings.findChildViewById(rootView, id);
            if (dialogList == null) {
                break missingId;
            }

            id = R.id.dialog_search;
            EditText dialogSearch = ViewBindings.findChildViewById(rootView, id);
            if (dialogSearch == null) {
                break missingId;
            }

            id = R.id.dialog_search_title;
            TextView dialogSearchTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogSearchTitle == null) {
                break missingId;
            }

            return new DialogWithSearchBinding((LinearLayout) rootView, dialog, dialogList,
                    dialogSearch, dialogSearchTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
