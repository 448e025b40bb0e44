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
    public static final Companion Companion = new Companion();
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_error);
        TextView errorMessage = (TextView)this._$_findCachedViewById(R.id.error_message);
        errorMessage.setText((CharSequence)this.getIntent().getStringExtra("error_msg"));
        TextView errorHeader = (TextView)this._$_findCachedViewById(R.id.error_header);
        errorHeader.setText((CharSequence)this.getIntent().getStringExtra("error_label"));
        ((ImageButton)this._$_findCachedViewById(R.id.back_button)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ErrorActivity.this.finish();
            }
        }));
    }

    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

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

    public static final class Companion {
        public final void start(Context context, String label, String message) {
            ErrorActivity.start(context, label, message);
        }
    }
}
