/*
 * Shares one button-to-hint map with a HideTextsAction; a click runs that action over every hint
 * first and only then reveals the hint keyed by the clicked view, which leaves at most one
 * visible.
 */
package com.gartaren.remotrcloud.redesign.game.details;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Map;

// Hides all hints, then shows the one that belongs to the clicked button
public final class ButtonClickListener implements View.OnClickListener {
    public final void onClick(View view) {
        this.hideAction.hideTexts();
        // Scans the keys for one equal to the clicked view; if none matches, found stays null, and
        // the null check on the looked-up hint covers the case where no hint comes back.
        Iterator iterator = this.textsByButton.keySet().iterator();

        Object found;
        while(true) {
            if (iterator.hasNext()) {
                Object element = iterator.next();
                if (!Intrinsics.areEqual(element, view)) {
                    continue;
                }

                found = element;
                break;
            }

            found = null;
            break;
        }

        ImageButton clickedButton = (ImageButton)found;
        TextView hint = (TextView)this.textsByButton.get(clickedButton);
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
        }

    }

    public final HideTextsAction hideAction;
    public final Map textsByButton;

    public ButtonClickListener(HideTextsAction hideAction, Map textsByButton) {
        this.hideAction = hideAction;
        this.textsByButton = textsByButton;
    }
}
