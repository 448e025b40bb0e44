/*
 * Shows a full-screen error page. start packs a label and a message into the intent, and onCreate
 * puts them into the header and message views, with the back button finishing the activity. Views
 * are looked up through a per-activity cache keyed by id.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;


import com.gartaren.vortex.R;


import java.util.HashMap;

public final class ErrorActivity extends BaseActivity {
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_error);
        TextView errorMessage = (TextView)this.findCachedViewById(R.id.error_message);
        errorMessage.setText(this.getIntent().getStringExtra("error_msg"));
        TextView errorHeader = (TextView)this.findCachedViewById(R.id.error_header);
        errorHeader.setText(this.getIntent().getStringExtra("error_label"));
        ((ImageButton)this.findCachedViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ErrorActivity.this.finish();
            }
        });
    }

    /**
     * The first call for an id runs findViewById and stores the result, and later calls return the
     * stored view. A missing id stores null, which the next lookup treats as a miss and searches
     * again.
     */
    public View findCachedViewById(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * Any null argument raises a NullPointerException before an intent is built.
     */
    public static final void start(Context context, String label, String message) {
        if (context == null) {
            throw null;
        }
        if (label == null) {
            throw null;
        }
        if (message == null) {
            throw null;
        }
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("error_label", label);
        intent.putExtra("error_msg", message);
        context.startActivity(intent);
    }
}
