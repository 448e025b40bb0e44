/*
 * Binds each view field of a FeedbackActivity to the view with the matching id under a source
 * view, and nulls those fields again on unbind. The binding holds its target until unbind runs,
 * and unbind may be called only once.
 */
package com.gartaren.remotrcloud.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity target;

    /**
     * A missing view or a view of the wrong class makes the lookup fail; the quoted field name is
     * used in that error.
     */
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        target.sendButton = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'sendButton'", Button.class);
        target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.comment_editext, "field 'editText'", EditText.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", AppCompatRatingBar.class);
        target.questionText = Utils.findRequiredViewAsType(source, R.id.question, "field 'questionText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying the target into a local and nulling the field marks the binding as spent, so a
        // second unbind call throws.
        FeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendButton = null;
        target.skipButton = null;
        target.editText = null;
        target.ratingBar = null;
        target.questionText = null;
    }
}
