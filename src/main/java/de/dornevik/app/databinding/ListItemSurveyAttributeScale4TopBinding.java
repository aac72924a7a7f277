/*
 * Wraps one inflated list_item_survey_attribute_scale4_top view tree and exposes its eight
 * required child views as public final fields, each found by its id. Both inflate overloads end in
 * bind, which looks up every child once, in a fixed order, and passes them with the root
 * LinearLayout to the private constructor. Callers then read the fields or getRoot instead of
 * repeating findViewById. Nothing is mutable: after bind returns, each field keeps the same view
 * for the binding's lifetime. A missing child, or a root that is not a LinearLayout, makes bind
 * throw instead of returning a partly filled binding.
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
 * A view binding for the list_item_survey_attribute_scale4_top layout
 */
@SuppressWarnings("ALL")
public final class ListItemSurveyAttributeScale4TopBinding implements ViewBinding {
    /**
     * The root LinearLayout passed to bind; it is private, so callers reach it only through
     * getRoot.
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
    public final LinearLayout commentLinearLayout;

    @NonNull
    public final Button noButton;

    @NonNull
    public final Button yesButton;

    /**
     * Only bind calls this constructor, and only after every lookup has succeeded, so no field is
     * ever null once the object exists.
     */
    private ListItemSurveyAttributeScale4TopBinding(@NonNull LinearLayout rootView, @NonNull TextView attHelp,
                                                    @NonNull TextView attText,
                                                    @NonNull Button attributeCommentButton,
                                                    @NonNull Button attributePhotoButton,
                                                    @NonNull TextView attributeWeightTv,
                                                    @NonNull LinearLayout commentLinearLayout,
                                                    @NonNull Button noButton, @NonNull Button yesButton) {
        this.rootView = rootView;
        this.attHelp = attHelp;
        this.attText = attText;
        this.attributeCommentButton = attributeCommentButton;
        this.attributePhotoButton = attributePhotoButton;
        this.attributeWeightTv = attributeWeightTv;
        this.commentLinearLayout = commentLinearLayout;
        this.noButton = noButton;
        this.yesButton = yesButton;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ListItemSurveyAttributeScale4TopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemSurveyAttributeScale4TopBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root take its layout params from parent.
        // LayoutInflater then returns the layout's own root rather than parent, which is the view
        // bind needs.
        View root = inflater.inflate(R.layout.list_item_survey_attribute_scale4_top, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required id under rootView in the order shown and stops at the first one that
     * is absent. If several views are missing, only the earliest in this order is reported.
     * rootView must be a LinearLayout, or the cast at construction throws ClassCastException.
     */
    @NonNull
    public static ListItemSurveyAttributeScale4TopBinding bind(@NonNull View rootView) {
        // id always holds the view looked up last, so the error names the missing one.
        int id;
        missingId:
        {
            id = R.id.attHelp;
            TextView attHelp = ViewBindings.findChildViewById(rootView, id);
            if (attHelp == null) {
                // break leaves the labeled block and skips the return, so the throw below can only
                // be reached this way. For example, if attText is absent, id still equals
                // R.id.attText when the message is built.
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

            id = R.id.comment_linearLayout;
            LinearLayout commentLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLinearLayout == null) {
                break missingId;
            }

            id = R.id.no_button;
            Button noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null) {
                break missingId;
            }

            id = R.id.yes_button;
            Button yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null) {
                break missingId;
            }

            // Reached only when all eight lookups have found a view.
            return new ListItemSurveyAttributeScale4TopBinding((LinearLayout) rootView, attHelp, attText,
                    attributeCommentButton, attributePhotoButton, attributeWeightTv, commentLinearLayout, noButton,
                    yesButton);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the exception
        // names the view rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
