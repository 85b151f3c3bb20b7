/*
 * Shows default search keywords in an AdapterView, one text row per keyword, with its own row
 * layout. setKeywords replaces the list and notifies observers. getView inflates a row only when
 * no recycled view is given; otherwise it reuses the SearchKeyViewHolder kept in the recycled
 * view's tag.
 */
package com.elsavex.search.keyword;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends BaseAdapter{

    private ImageLoader imageLoader;
    private Context context;
    private List<String> keywords = new ArrayList<String>();

    public SearchKeyAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    public void setKeywords(List<String> keywords) {
        // A null list is replaced with an empty one, so getCount returns 0 and getView is never
        // asked for a row.
        this.keywords = keywords == null ? new ArrayList<String>() : keywords;
        notifyDataSetChanged();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchKeyViewHolder viewHolder = null;
        // A recycled convertView already carries its holder in the tag, so each inflated row looks
        // up its title view only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_search_default_key_item, null);
            viewHolder = new SearchKeyViewHolder(this);
            viewHolder.title = (TextView) convertView.findViewById(R.id.titleTV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchKeyViewHolder) convertView.getTag();
        }
        String keyword = (String) getItem(position);
        viewHolder.title.setText(keyword);
        return convertView;
    }
}
