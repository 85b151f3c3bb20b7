/*
 * Caches the views of the header row: the big special image, the expandable description text and
 * the back button.
 */
package com.elsavex.special.detail;

import android.widget.ImageView;

import com.elsavex.view.TextViewExpandableAnimation;

public class IntroViewHolder {
  ImageView introImage;
  TextViewExpandableAnimation introText;
  ImageView backView;
  final SpecialListAdapter adapter;
  
  public IntroViewHolder(SpecialListAdapter adapter) {
    this.adapter = adapter;
  }
}
