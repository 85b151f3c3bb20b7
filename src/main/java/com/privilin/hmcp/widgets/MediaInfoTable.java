/*
 * Builds a name/value table at run time. Each add call inflates a row layout into the given
 * TableLayout, fills the row through a ViewHolder cached in its tag, and returns the row so that
 * setValue or setRow can change it later. The container and table fields start as the same
 * TableLayout, so hide collapses the whole table.
 */
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.privilin.hmcp.R;

public class MediaInfoTable {
    public ViewGroup container;
    private Context context;
    public TableLayout table;

    public MediaInfoTable(Context context, TableLayout table) {
        this.context = context;
        container = table;
        this.table = table;
    }

    public View addRow(int titleId, String textValue) {
        return addRow(context.getString(titleId), textValue);
    }

    public View addInflatedRow(int layoutId, String title, String value) {
        // Passing the table as parent with attachToRoot false lets the row's layout params come
        // from the table, while the explicit addView below does the attaching.
        ViewGroup tableRow = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, table, false);
        setRow(tableRow, title, value);
        table.addView(tableRow);
        return tableRow;
    }

    public View addRow(String title, String value) {
        return addInflatedRow(R.layout.table_media_info_row2, title, value);
    }

    public ViewHolder getViewHolder(View tableRow) {
        // The first lookup finds the two TextViews and stores them in the row's tag, so later
        // updates of the same row skip findViewById. A row layout lacking the name or value id
        // gets a null view, which the holder's setters ignore.
        ViewHolder viewHolder = (ViewHolder) tableRow.getTag();
        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) tableRow.findViewById(R.id.name);
            viewHolder.valueView = (TextView) tableRow.findViewById(R.id.value);
            tableRow.setTag(viewHolder);
        }
        return viewHolder;
    }

    public void hide() {
        container.setVisibility(View.GONE);
    }

    public void setValue(View view, String value) {
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.setValue(value);
    }

    public void setRow(View view, String title, String value) {
        ViewHolder viewHolder = getViewHolder(view);
        viewHolder.setName(title);
        viewHolder.setValue(value);
    }

    static class ViewHolder {
        public TextView nameView;
        public TextView valueView;

        public void setValue(String value) {
            if (valueView != null) {
                valueView.setText(value);
            }
        }

        public void setName(String name) {
            if (nameView != null) {
                nameView.setText(name);
            }
        }
    }
}
