package com.elsavex.search.keyword;

import android.widget.TextView;

/**
 * Caches the title text view of one default-keyword row, kept in that row view's tag.
 */
class SearchKeyViewHolder {
  final SearchKeyAdapter adapter;
  TextView title;
  
  SearchKeyViewHolder(SearchKeyAdapter adapter) {
    
    this.adapter = adapter;
      
  }

}
