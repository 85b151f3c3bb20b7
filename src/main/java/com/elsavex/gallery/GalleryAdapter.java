/*
 * RecyclerView adapter for a gallery of image URLs padded with an empty placeholder entry at each
 * end. getItemViewType gives type 0 to the two ends and type 1 to everything between.
 * onCreateViewHolder turns type 0 into white spacer holders and type 1 into image holders.
 * onBindViewHolder loads images through ImageLoader, with ImageLoadListener resizing each view,
 * and attaches an ImageClickListener that opens the full-screen viewer.
 */
package com.elsavex.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavex.R;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-private so ImageClickListener can pass the whole list, placeholders included, to the
     * viewer.
     */
    List<String> images;

    Context context;

    private LayoutInflater inflater;

    private ImageLoader imageLoader;

    public GalleryAdapter(Context context, List<String> dataList) {
        // Unlike setImages, the constructor adds no placeholder entries, so the first and last
        // URLs in dataList are bound as spacers.
        images = dataList == null ? new ArrayList<String>() : dataList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setImages(List<String> list) {
        // Adds the placeholders to the caller's list itself, so passing the same list twice adds a
        // second pair.
        images = list == null ? new ArrayList<String>() : list;
        // 首尾各添加一个占位项
        images.add(0, "");
        images.add("");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three URLs set through setImages the size is 5, so positions 0 and 4 are spacers
        // and positions 1 to 3 are images.
        if (position == 0 || position == images.size() - 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageView imageView;
        if (holder instanceof PlaceholderViewHolder) {
            imageView = ((PlaceholderViewHolder) holder).imageView;
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Spacers are narrowed to 12dp converted to pixels for this device.
            lp.width = DeviceUtils.dip2px(context, 12.0F);
        } else if (holder instanceof ImageViewHolder) {
            imageView = ((ImageViewHolder) holder).imageView;
            imageLoader.displayImage(images.get(position), imageView, ImageLoaderUtils.getFadeInOptions(R.drawable.image_loading_big),
                    new ImageLoadListener(this));
        } else {
            imageView = new ImageView(context);
        }
        // Every bound item, spacers included, gets a click listener that remembers its adapter
        // position.
        imageView.setOnClickListener(new ImageClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_app_detail_image, parent, false);
            v.setBackgroundResource(R.color.white_ff);
            vh = new PlaceholderViewHolder(this, v);
        } else {
            vh = new ImageViewHolder(this, inflater.inflate(R.layout.item_app_detail_image, parent, false));
        }

        return vh;
    }
}
