package com.elsavex.search.keyword;

import android.widget.TextView;

/**
 * Caches the title text view of one recommended-keyword row and is stored as that row view's tag.
 */
class RecommendKeyViewHolder {
  final RecommendKeyAdapter adapter;
  TextView title;
  
  RecommendKeyViewHolder(RecommendKeyAdapter adapter) {
    
    this.adapter = adapter;
      
  }

}
