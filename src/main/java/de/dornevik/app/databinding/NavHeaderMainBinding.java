/*
 * Binds a nav_header_main view tree and exposes its six required child views, two ImageViews, one
 * ImageButton and three TextViews, as public final fields. inflate builds the tree from the layout
 * resource, optionally attaches it to a parent, and delegates to bind. bind resolves each id once
 * in a fixed order and creates the binding only when every view is present. Otherwise it throws
 * with the name of the first missing id. After construction the binding holds only final
 * references, with the root returned by getRoot.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * A view binding for the nav header
 */
@SuppressWarnings("ALL")
public final class NavHeaderMainBinding implements ViewBinding {
    /**
     * The root LinearLayout handed to bind; private, and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton imageButton2;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView navHeaderName;

    @NonNull
    public final TextView navHeaderRole;

    @NonNull
    public final TextView navHeaderVersion;

    @NonNull
    public final ImageView navheaderLogo;

    /**
     * Only bind invokes this constructor, and only after all six lookups returned non-null views.
     */
    private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imageButton2,
                                 @NonNull ImageView imageView, @NonNull TextView navHeaderName,
                                 @NonNull TextView navHeaderRole, @NonNull TextView navHeaderVersion,
                                 @NonNull ImageView navheaderLogo) {
        this.rootView = rootView;
        this.imageButton2 = imageButton2;
        this.imageView = imageView;
        this.navHeaderName = navHeaderName;
        this.navHeaderRole = navHeaderRole;
        this.navHeaderVersion = navHeaderVersion;
        this.navheaderLogo = navheaderLogo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attachment, so the root is left detached for the caller
     * to place.
     */
    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent. bind
        // needs that root to search its children and to cast it to LinearLayout.
        View root = inflater.inflate(R.layout.nav_header_main, parent, false);
        // parent is dereferenced here without a check, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches for imageButton2 first and navheader_logo last, stopping at the first id not found.
     * For example, if both nav_header_role and navheader_logo are absent, only nav_header_role is
     * named. rootView must be a LinearLayout for the final cast.
     */
    @NonNull
    public static NavHeaderMainBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.imageButton2;
            ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
            if (imageButton2 == null) {
                // Leaves the labeled block so the return is skipped and the throw runs, with id
                // still set to R.id.imageButton2.
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.nav_header_name;
            TextView navHeaderName = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderName == null) {
                break missingId;
            }

            id = R.id.nav_header_role;
            TextView navHeaderRole = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderRole == null) {
                break missingId;
            }

            id = R.id.nav_header_version;
            TextView navHeaderVersion = ViewBindings.findChildViewById(rootView, id);
            if (navHeaderVersion == null) {
                break missingId;
            }

            id = R.id.navheader_logo;
            ImageView navheaderLogo = ViewBindings.findChildViewById(rootView, id);
            if (navheaderLogo == null) {
                break missingId;
            }

            // Reached only after all six views were found; the argument order matches the
            // constructor's parameters.
            return new NavHeaderMainBinding((LinearLayout) rootView, imageButton2, imageView, navHeaderName,
                    navHeaderRole, navHeaderVersion, navheaderLogo);
        }
        // Turns the leftover id into its package:type/entry resource name, so the exception names
        // the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
