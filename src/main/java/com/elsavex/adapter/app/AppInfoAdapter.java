/*
 * Backs a list of app rows: updateList either replaces or extends the held list, and getView binds
 * one bean per row into a recycled view holder. Each bound row shows the icon, name, star rating,
 * category text and brief. Each row also gets a fresh AppDetailClickListener that opens the detail
 * screen for that bean and position. The context field is package-visible so that listener can
 * start activities through it.
 */
package com.elsavex.adapter.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AppInfoAdapter extends BaseAdapter{

    Context context;
    private List<HMAppInfoBean> appList;
    private boolean compact;

	public AppInfoAdapter(Context context, boolean compact) {
		this.context = context;
		this.appList = new ArrayList<HMAppInfoBean>();
        this.compact = compact;
	}

    /**
     * A null list counts as empty, so a reset with null clears the rows and an append with null
     * adds nothing. With reset, the passed list itself becomes the backing list, so later appends
     * also change the caller's list.
     */
    public void updateList(List<HMAppInfoBean> list, boolean reset) {
        List<HMAppInfoBean> data = list;
        if (data == null) {
            data = new ArrayList<HMAppInfoBean>();
        }

        if (reset) {
            appList = data;
        } else {
            appList.addAll(data);
        }

        notifyDataSetChanged();
    }


	@Override
	public int getCount() {
		return appList.size();
	}

	@Override
	public Object getItem(int position) {
		return appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final HMAppInfoBean bean = appList.get(position);
        if (bean == null) return null;

        final int currentPosiotn = position;

        AppViewHolder holder;

        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder stored in the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_view, null);

            holder = new AppViewHolder(this);

			holder.icon = (ImageView)convertView.findViewById(R.id.iv_item_app_view_icon);
			holder.name = (TextView)convertView.findViewById(R.id.tv_item_app_view_name);
			holder.rating = (RatingBar)convertView.findViewById(R.id.tb_item_app_view_rating);
			holder.description = (TextView)convertView.findViewById(R.id.tv_item_app_view_description);
			holder.summary = (TextView)convertView.findViewById(R.id.tv_item_app_view_summary);

            convertView.setTag(holder);
        }else{
            holder = (AppViewHolder) convertView.getTag();
        }
		ImageLoader.getInstance().displayImage(bean.getIconUrl(), holder.icon,
                ImageLoaderUtils.getRoundedOptions(28));
        holder.name.setText(bean.getAppName());

        // A blank or unparsable star value shows zero stars; for example "4.5" gives a rating of
        // 4.5, while "abc" is caught and gives 0.
        if (!StringUtils.isBlank(bean.getStar())) {
            try {
                float star = Float.valueOf(bean.getStar());
                holder.rating.setRating(star);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                holder.rating.setRating(0);
            }
        }else {
            holder.rating.setRating(0);
        }
        holder.description.setText(StringUtils.joinNonEmpty(context, null,
                bean.getCateName()));

        holder.summary.setText(bean.getBrief());
        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // previous row's bean and position.
        convertView.setOnClickListener(new AppDetailClickListener(this, bean, currentPosiotn));
		return convertView;
	}

}
