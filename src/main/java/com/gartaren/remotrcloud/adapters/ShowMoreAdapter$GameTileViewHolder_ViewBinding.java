/*
 * Binds the views of a ShowMoreAdapter game tile into the holder's fields by id. ButterKnife finds
 * this class by the nested holder's binary name plus _ViewBinding when the holder's constructor
 * calls ButterKnife.bind. Every id is required, and a missing one throws. unbind nulls those
 * fields once and throws if called again.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.gartaren.vortex.R;

import butterknife.internal.Utils;

public class ShowMoreAdapter$GameTileViewHolder_ViewBinding
implements Unbinder {
    public ShowMoreAdapter.GameTileViewHolder target;

    public ShowMoreAdapter$GameTileViewHolder_ViewBinding(ShowMoreAdapter.GameTileViewHolder target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title_text, "field 'title'", TextView.class);
        target.includedText = Utils.findRequiredViewAsType(view, R.id.included_text, "field 'includedText'", TextView.class);
        target.cover = Utils.findRequiredViewAsType(view, R.id.cover, "field 'cover'", ImageView.class);
        // The card must exist in the layout but is not stored in any field.
        Utils.findRequiredViewAsType(view, R.id.card, "field 'cardView'", CardView.class);
        target.favorite = Utils.findRequiredViewAsType(view, R.id.favorite_button, "field 'favorite'", FrameLayout.class);
        target.hot = Utils.findRequiredViewAsType(view, R.id.hot, "field 'hot'", TextView.class);
        target.demo = Utils.findRequiredViewAsType(view, R.id.demo, "field 'demo'", TextView.class);
        target.maintenance = Utils.findRequiredViewAsType(view, R.id.maintenance, "field 'maintenance'", TextView.class);
        target.comingSoon = Utils.findRequiredViewAsType(view, R.id.coming_soon, "field 'comingSoon'", TextView.class);
        target.labelLayout = Utils.findRequiredViewAsType(view, R.id.label_layout, "field 'labelLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ShowMoreAdapter.GameTileViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes a second unbind throw.
        this.target = null;
        target.title = null;
        target.includedText = null;
        target.cover = null;
        target.favorite = null;
        target.hot = null;
        target.demo = null;
        target.maintenance = null;
        target.comingSoon = null;
        target.labelLayout = null;
    }
}
