/*
 * Shows HMSpecialInfoBean entries as image cards in a RecyclerView. onCreateViewHolder inflates
 * one card layout, fills the SpecialViewHolder's view fields and makes this adapter the card's
 * click listener. onBindViewHolder loads the small image, toggles the edge spacers and tags the
 * card with its bean, which onClick later forwards to the OnSpecialClickListener.
 */
package com.elsavex.feed.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elsavex.R;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.model.entity.HMSpecialInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<SpecialViewHolder> implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<HMSpecialInfoBean> specials;
    private OnSpecialClickListener listener = null;

    public SpecialAdapter(Context context, List<HMSpecialInfoBean> specials) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if (specials == null) {
            this.specials = new ArrayList<HMSpecialInfoBean>();
        } else {
            this.specials = specials;
        }
    }

    @Override
    public int getItemCount() {
        return specials.size();
    }

    @Override
    public SpecialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the item root's layout params while
        // leaving attachment to the RecyclerView.
        View view = inflater.inflate(R.layout.feed_item_feed_muti_special_view, parent, false);
        SpecialViewHolder holder = new SpecialViewHolder(this, view);
        holder.image = (ImageView) view.findViewById(R.id.iv_sepcial);
        holder.firstSpace = view.findViewById(R.id.first_space);
        holder.lastSpace = view.findViewById(R.id.last_space);
        view.setOnClickListener(this);
        return holder;
    }

    public List<HMSpecialInfoBean> getSpecials() {
        return this.specials;
    }

    public void setListener(OnSpecialClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SpecialViewHolder holder, int position) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(specials.get(position).getImageSmall(),holder.image,ImageLoaderUtils.getOptions(R.mipmap.special_image_default));

        if (position == 0) {
            holder.firstSpace.setVisibility(View.VISIBLE);
        } else {
            holder.firstSpace.setVisibility(View.GONE);
        }
        // The first card shows firstSpace and the last card shows lastSpace. With a single item,
        // position 0 is both first and last, so both spacers are visible on that one card.
        if (position == specials.size() - 1) {
            holder.lastSpace.setVisibility(View.VISIBLE);
        } else {
            holder.lastSpace.setVisibility(View.GONE);
        }
        // Tagging the card with its bean is what lets onClick know which special was tapped.
        holder.itemView.setTag(specials.get(position));
    }

    @Override
    public void onClick(View v) {
        // Clicks on a card that has no tag yet, or clicks made while no listener is set, do
        // nothing.
        if (listener != null && v.getTag() != null) {
            listener.onItemClick(v, (HMSpecialInfoBean) v.getTag());
        }
    }
}
