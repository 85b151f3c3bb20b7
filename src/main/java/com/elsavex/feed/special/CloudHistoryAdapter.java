/*
 * Feeds a RecyclerView with HMAppInfoBean entries, each drawn either as an app row or as a "show
 * more" row, depending on the bean's isShowMore flag. getItemViewType maps the flag to a view
 * type, and onCreateViewHolder builds the matching holder through createHolder. onBindViewHolder
 * then fills that holder and stores the bean as the item view's tag. One adapter instance is the
 * click listener for every item view: onClick reads the tag back and hands the bean to the
 * OnAppClickListener given through setListener.
 */
package com.elsavex.feed.special;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsavex.R;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.model.entity.HMAppInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CloudHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private OnAppClickListener listener = null;
    private Context context;
    /**
     * Backing list. A null list given to the constructor is replaced with an empty one, so
     * getItemCount never dereferences null. A non-null list is stored by reference, not copied.
     */
    private List<HMAppInfoBean> items;
    private LayoutInflater inflater;

    public CloudHistoryAdapter(Context context, List<HMAppInfoBean> specials) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);

        if (specials == null) {
            this.items = new ArrayList<HMAppInfoBean>();
        } else {
            this.items = specials;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // Flag 0 becomes view type 0 (app row) and flag 1 becomes view type 1 (more row).
        // createHolder and onBindViewHolder rely on these same numbers.
        switch (items.get(position).getIsShowMore()) {
            case 0:
                viewType = 0;//app
                break;
            case 1:
                viewType = 1;//全部
                break;

            default:
                break;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HMAppInfoBean appInfo = items.get(position);
        if (appInfo != null) {
            // This cast matches the MoreViewHolder that createHolder built for view type 1, which
            // getItemViewType chose from this same flag.
            if (appInfo.getIsShowMore() == 1) {
                ((MoreViewHolder) holder).itemView.setTag(items.get(position));
            } else {
                // With no icon URL, any pending load for this recycled ImageView is cancelled and
                // the image is cleared, so an icon from a previously bound row cannot show up on
                // it.
                if (!StringUtils.isBlank(appInfo.getIconUrl())) {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(appInfo.getIconUrl(),((AppViewHolder) holder).icon, ImageLoaderUtils.getRoundedOptions(18));
                } else {
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().cancelDisplayTask(((AppViewHolder) holder).icon);
                    ((AppViewHolder) holder).icon.setImageDrawable(null);
                }
                // Only the first row shows the spacer. The else branch hides it again on a
                // recycled holder that was once bound at position 0.
                if (position == 0) {
                    ((AppViewHolder) holder).firstSpace.setVisibility(View.VISIBLE);
                } else {
                    ((AppViewHolder) holder).firstSpace.setVisibility(View.GONE);
                }
                // A null name hides the text view instead of showing empty text.
                if (appInfo.getAppName() != null) {
                    ((AppViewHolder) holder).name.setVisibility(View.VISIBLE);
                    ((AppViewHolder) holder).name.setText(appInfo.getAppName());
                } else {
                    ((AppViewHolder) holder).name.setVisibility(View.GONE);
                }
                // The star string is parsed as a float, so "4.5" shows four and a half stars. Text
                // that is not a number hides the rating.
                if (appInfo.getStar() != null) {
                    ((AppViewHolder) holder).rating.setVisibility(View.VISIBLE);
                    try {
                        ((AppViewHolder) holder).rating.setRating(Float.parseFloat(appInfo.getStar()));
                    } catch (NumberFormatException e) {
                        ((AppViewHolder) holder).rating.setVisibility(View.GONE);
                    }
                } else {
                    ((AppViewHolder) holder).rating.setVisibility(View.GONE);
                }
                ((AppViewHolder) holder).itemView.setTag(items.get(position));
            }
        }
    }

    private RecyclerView.ViewHolder createHolder(int viewType) {
        AppViewHolder appViewHolder;
        MoreViewHolder moreViewHolder;
        // Both item layouts are inflated with no parent and wired to this adapter's onClick; the
        // view type then decides which one gets wrapped in a holder.
        View appItemView = View.inflate(context, R.layout.feed_item_cloud_history_view, null);
        View moreItemView = View.inflate(context, R.layout.item_yunwan_history_more, null);
        appItemView.setOnClickListener(this);
        moreItemView.setOnClickListener(this);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                appViewHolder = new AppViewHolder(this, appItemView);
                viewHolder = appViewHolder;
                break;
            case 1:
                moreViewHolder = new MoreViewHolder(this, moreItemView);
                viewHolder = moreViewHolder;
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * Returns the live backing list, so the RecyclerView only shows edits made through it after a
     * notify call.
     */
    public List<HMAppInfoBean> getItems() {
        return this.items;
    }

    public void setListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Views without a tag, or clicks made while no listener is set, are ignored. The tag is
        // the bean last bound to that row, so a click reports the row's current data.
        if (listener != null && v.getTag() != null) {
            listener.onItemClick(v, (HMAppInfoBean) v.getTag());
        }
    }
}
