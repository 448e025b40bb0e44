package com.gartaren.remotrcloud.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.common.ViewIds;
import app.core.common.activities.BaseActivity;

import com.gartaren.vortex.R;

import e.h_2;
import e.v.c.i_2;

import java.util.HashMap;

@h_2(d1 = "\0\u001a\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\0 \u00072\u00020\u0001:\u0001\u0007B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u0003\u001a\u00020\u00042\b\u0010\u0005\u001a\u0004\u0018\u00010\u0006H\u0014\u00a8\u0006\b", d2 = {"Lcom/gartaren/remotrcloud/activities/ErrorActivity;",
        "Lcom/gartaren/remotrcloud/activities/BaseActivity;", "()V", "onCreate", "", "savedInstanceState",
        "Landroid/os/Bundle;", "Companion", "app_productionRelease"}, mv = {1, 1, 16})
public final class ErrorActivity extends BaseActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_error);
        TextView errorMessage = (TextView)this._$_findCachedViewById(ViewIds.error_message);
        i_2.a(errorMessage, "error_message");
        errorMessage.setText((CharSequence)this.getIntent().getStringExtra("error_msg"));
        TextView errorHeader = (TextView)this._$_findCachedViewById(ViewIds.error_header);
        i_2.a(errorHeader, "error_header");
        errorHeader.setText((CharSequence)this.getIntent().getStringExtra("error_label"));
        ((ImageButton)this._$_findCachedViewById(ViewIds.back_button)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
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
            i_2.a("context");
            throw null;
        }
        if (label == null) {
            i_2.a("label");
            throw null;
        }
        if (message == null) {
            i_2.a("message");
            throw null;
        }
        Intent intent = new Intent(context, ErrorActivity.class);
        intent.putExtra("error_label", label);
        intent.putExtra("error_msg", message);
        context.startActivity(intent);
    }
}
