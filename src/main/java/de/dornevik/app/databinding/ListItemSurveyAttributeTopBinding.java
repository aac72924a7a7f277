/*
 * Binds a list_item_survey_attribute_top view tree and gives direct, typed access to its nine
 * required child views through public final fields. inflate creates the tree from the layout
 * resource, optionally adds it to a parent by hand, and then delegates to bind. bind resolves
 * every child id once, in a fixed order, before constructing the binding, so lookups are not
 * repeated afterwards. If any id is missing, bind throws and no binding object is created. The
 * binding holds no state beyond these final view references and the root returned by getRoot.
 */
package de.dornevik.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dornevik.app.R;

/**
 * A view binding for the list_item_survey_attribute_top layout
 */
@SuppressWarnings("ALL")
public final class ListItemSurveyAttributeTopBinding implements ViewBinding {
    /**
     * Private root LinearLayout, exposed only through getRoot; bind fills it with the view it was
     * given, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView attHelp;

    @NonNull
    public final TextView attText;

    @NonNull
    public final Button attributeCommentButton;

    @NonNull
    public final Button attributePhotoButton;

    @NonNull
    public final TextView attributeWeightTv;

    @NonNull
    public final Button cleanButton;

    @NonNull
    public final LinearLayout commentLinearLayout;

    @NonNull
    public final Button dirtyButton;

    @NonNull
    public final Button naButton;

    /**
     * Private so that bind is the only way in; bind calls it only after all nine views were found
     * non-null.
     */
    private ListItemSurveyAttributeTopBinding(@NonNull LinearLayout rootView, @NonNull TextView attHelp,
                                              @NonNull TextView attText,
                                              @NonNull Button attributeCommentButton,
                                              @NonNull Button attributePhotoButton,
                                              @NonNull TextView attributeWeightTv, @NonNull Button cleanButton,
                                              @NonNull LinearLayout commentLinearLayout, @NonNull Button dirtyButton,
                                              @NonNull Button naButton) {
        this.rootView = rootView;
        this.attHelp = attHelp;
        this.attText = attText;
        this.attributeCommentButton = attributeCommentButton;
        this.attributePhotoButton = attributePhotoButton;
        this.attributeWeightTv = attributeWeightTv;
        this.cleanButton = cleanButton;
        this.commentLinearLayout = commentLinearLayout;
        this.dirtyButton = dirtyButton;
        this.naButton = naButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent and without attaching; the caller decides
     * where the root goes.
     */
    @NonNull
    public static ListItemSurveyAttributeTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSurveyAttributeTopBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attachToParent is true. With true, LayoutInflater
        // would return parent instead of the layout root, and bind would then search and cast the
        // wrong view.
        View root = inflater.inflate(R.layout.list_item_survey_attribute_top, parent, false);
        // Manual attachment needs a real parent: with attachToParent true and parent null, addView
        // is called on null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, then checks the result. The first null result jumps out of the
     * labeled block with id naming that view. Lookups that come later in the order are never
     * attempted. The view passed in must itself be a LinearLayout for the final cast to succeed.
     */
    @NonNull
    public static ListItemSurveyAttributeTopBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.attHelp;
            TextView attHelp = ViewBindings.findChildViewById(rootView, id);
            if (attHelp == null) {
                // Jumps to the throw after the block. For example, if cleanButton is missing, the
                // five views before it were found, and id is R.id.cleanButton when the exception
                // is built.
                break missingId;
            }

            id = R.id.attText;
            TextView attText = ViewBindings.findChildViewById(rootView, id);
            if (attText == null) {
                break missingId;
            }

            id = R.id.attribute_comment_button;
            Button attributeCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (attributeCommentButton == null) {
                break missingId;
            }

            id = R.id.attribute_photo_button;
            Button attributePhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (attributePhotoButton == null) {
                break missingId;
            }

            id = R.id.attribute_weight_tv;
            TextView attributeWeightTv = ViewBindings.findChildViewById(rootView, id);
            if (attributeWeightTv == null) {
                break missingId;
            }

            id = R.id.cleanButton;
            Button cleanButton = ViewBindings.findChildViewById(rootView, id);
            if (cleanButton == null) {
                break missingId;
            }

            id = R.id.comment_linearLayout;
            LinearLayout commentLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLinearLayout == null) {
                break missingId;
            }

            id = R.id.dirtyButton;
            Button dirtyButton = ViewBindings.findChildViewById(rootView, id);
            if (dirtyButton == null) {
                break missingId;
            }

            id = R.id.naButton;
            Button naButton = ViewBindings.findChildViewById(rootView, id);
            if (naButton == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the order of arguments here must match
            // the constructor's parameter order.
            return new ListItemSurveyAttributeTopBinding((LinearLayout) rootView, attHelp, attText,
                    attributeCommentButton, attributePhotoButton, attributeWeightTv, cleanButton, commentLinearLayout,
                    dirtyButton, naButton);
        }
        // Turns the id left over from the failed lookup into its package:type/entry resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
