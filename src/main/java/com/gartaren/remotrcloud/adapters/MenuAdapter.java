/*
 * Supplies ListView rows from a list of MenuModel items; each row is inflated from the layout id
 * given to the constructor and filled with the item's title and icon. Rows are reused through a
 * ViewHolder kept in the view's tag, so the id lookups run once per inflated row.
 */
package com.gartaren.remotrcloud.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartaren.vortex.R;

import com.gartaren.remotrcloud.models.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter
        extends BaseAdapter {
    public final List<MenuModel> items;
    public final int layoutResId;

    /**
     * A null list becomes a new empty list; a non-null one is kept as the same instance, not
     * copied.
     */
    public MenuAdapter(int layoutResId, List<MenuModel> items) {
        if(items == null){
            this.items = new ArrayList<MenuModel>();
        } else {
            this.items = items;
        }

        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            // attachToRoot is false because the ListView attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(this.layoutResId, parent, false);
            holder = new ViewHolder();
            // If the layout lacks a view with one of these ids, the holder field is null and is
            // skipped below.
            holder.title = convertView.findViewById(R.id.title);
            holder.icon = convertView.findViewById(R.id.image);

            convertView.setTag(holder);
        }
        else {
            // A recycled row carries the holder that was set when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        MenuModel model = this.items.get(position);
        if(holder.title != null) {
            holder.title.setText(model.getTitle());
        }

        if(holder.icon != null) {
            holder.icon.setImageResource(model.getIconResId());
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView icon;
        public TextView title;

        public ViewHolder() {
            super();
        }
    }
}
