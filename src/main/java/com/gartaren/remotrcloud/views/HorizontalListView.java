/*
 * Lays out every adapter item view in one horizontal LinearLayout inside a HorizontalScrollView
 * and rebuilds that row from scratch whenever the adapter reports a change. Each item gets a click
 * listener that reports its position and the adapter's item to onItemClickListener.
 */
package com.gartaren.remotrcloud.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A horizontal strip of the adapter's item views (the touch editor's menu), scrolling sideways.
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public final LinearLayout row;
    public ListAdapter adapter;
    public OnItemClickListener onItemClickListener;

    /**
     * Both a change and an invalidation rebuild the whole row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which just empties the row.
        populate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void populate() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so each rebuild creates every item view again.
            View item = adapter.getView(i, null, row);
            // Focusable so D-pad or gamepad navigation can reach the items.
            item.setFocusable(true);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Listener and adapter are read at click time, so a listener set after
                        // populate still gets clicks; the position is the one captured when the
                        // row was built.
                        onItemClickListener.onItemClick(position, adapter.getItem(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
