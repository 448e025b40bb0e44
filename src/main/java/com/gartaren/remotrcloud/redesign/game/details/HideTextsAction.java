/*
 * Wraps the hiding of the map's hint views as a Kotlin zero-argument function: invoke and
 * hideTexts both make each value INVISIBLE, which keeps their layout space, unlike GONE.
 */
package com.gartaren.remotrcloud.redesign.game.details;

import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Makes every hint text of the map invisible
public final class HideTextsAction extends Lambda implements Function0 {
    public void hideTexts() {
        Iterator iterator = this.views.values().iterator();

        while(iterator.hasNext()) {
            TextView hint = (TextView)iterator.next();
            hint.setVisibility(View.INVISIBLE);
        }

    }

    public Object invoke() {
        this.hideTexts();
        return Unit.INSTANCE;
    }

    public final Map views;

    public HideTextsAction(Map views) {
        // Arity 0 tells the Kotlin Lambda base this function takes no arguments.
        super(0);
        this.views = views;
    }
}
