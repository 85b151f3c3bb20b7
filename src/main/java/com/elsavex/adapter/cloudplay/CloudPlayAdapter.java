/*
 * Backs the cloud-play list: each row shows an app's icon, name and category, then either play
 * controls or a delete button depending on the edit flag. Outside edit mode, the row's cp status
 * picks between a download button and a play label. The play label's look follows the trial flag
 * and the remaining time, and PlayClickListener handles its taps. In edit mode the delete button
 * forwards taps to the ItemActionListener through ItemActionClickListener. setEditMode only stores
 * the flag, so rows redraw with the new mode only when the list is next refreshed.
 */
package com.elsavex.adapter.cloudplay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.util.TimeFormatUtils;
import com.elsavex.view.download.DownloadButton;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayAdapter extends BaseAdapter{

    Context context;
    /**
     * Receives delete taps; it may be null, in which case ItemActionClickListener ignores them.
     */
    ItemActionListener itemListener;
    private List<HMAppInfoBean> appList;
    private boolean editMode;

    /**
     * 构造函数
     */
    public CloudPlayAdapter(Context cx, ItemActionListener listener, List<HMAppInfoBean> data) {
        context = cx;
        itemListener = listener;

        // 默认空列表
        appList = (data == null)?new ArrayList<HMAppInfoBean>():data;

        // 默认非编辑模式
        editMode = false;
    }

    /**
     * A null list is replaced by an empty one, so getCount never sees null; a non-null list is
     * held by reference.
     */
    public void setData(List<HMAppInfoBean> list) {
        appList = (list == null)?new ArrayList<HMAppInfoBean>():list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int i) {
        return appList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CloudPlayViewHolder holder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mycloudplay_item, null);

            holder = new CloudPlayViewHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.item_app_icon);
            holder.name = (TextView)view.findViewById(R.id.item_app_name);
            holder.size = (TextView)view.findViewById(R.id.item_app_size);
            holder.time = (TextView)view.findViewById(R.id.item_app_time);
            holder.play = (TextView)view.findViewById(R.id.item_app_play);
            holder.delete = (TextView)view.findViewById(R.id.item_app_delete);
            holder.downloadButton = (DownloadButton) view.findViewById(R.id.downloadBtn);

            view.setTag(holder);
        }else {
            holder = (CloudPlayViewHolder) view.getTag();
        }

        final HMAppInfoBean bean = appList.get(position);
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), holder.icon,
                ImageLoaderUtils.getRoundedOptions(22));

        if (StringUtils.isNotBlank(bean.getAppName())) {
            holder.name.setText(
                    bean.getAppName()
            );
        } else {
            holder.name.setText("");
        }
        holder.size.setText(StringUtils.joinNonEmpty(context, "",
                bean.getCateName()));

        if (!editMode) {
            // Outside edit mode the delete button is hidden. A cp status of 0 then shows the
            // download button bound to this bean and position, and status 1 shows the play label
            // instead.
            holder.delete.setVisibility(View.GONE);
            // 默认模式：启动游戏模式
            if (bean.getCpStatus() == 0) {
                // 未云游
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.downloadButton.bind(bean, position);
                holder.play.setVisibility(View.GONE);
            }else if (1 == bean.getCpStatus()) {
                // The label's colour, text and background follow the trial flag: trial 0 gives the
                // play style. Trial 1 with a time left of exactly "0" gives the ended style, and
                // trial 1 with any other time left gives the try-play style.
                holder.play.setVisibility(View.VISIBLE);
                holder.downloadButton.setVisibility(View.GONE);
                // 正常游戏
                if (bean.getTryGame() == 0) {
                    // 非试玩
                    holder.play.setTextColor(context.getResources().getColor(R.color.white_ff));
                    holder.play.setText(context.getText(R.string.play));
                    holder.play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rectangle_solid_corners_red));
                }else if (1 == bean.getTryGame()) {
                    // The time left is compared as a string, so only the exact text "0" counts as
                    // expired; "00" or null still gets the try-play style.
                    if ("0".equals(bean.getTimeLeft())) {
                        // 试玩到期
                        holder.play.setTextColor(context.getResources().getColor(R.color.gray_cc));
                        holder.play.setText(context.getText(R.string.try_play_end));
                        holder.play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rectangle_solid_corners_gray_30));
                    }else {
                        // 试玩
                        holder.play.setTextColor(context.getResources().getColor(R.color.red_85));
                        holder.play.setText(context.getText(R.string.try_play));
                        holder.play.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_rectangle_corners_red));
                    }
                }
            }
            holder.time.setText(TimeFormatUtils.formatRelativeTime(Long.parseLong(bean.getLastedTimes())));
        }else {
            // 编辑模式：删除模式
            holder.play.setVisibility(View.GONE);
            // Edit mode hides both play controls and shows delete, whose listener carries this
            // row's bean and position to the ItemActionListener.
            holder.downloadButton.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new ItemActionClickListener(this, bean, position));
        }
        // The play listener is set in both modes; it only starts a game when the bean's status and
        // trial fields allow it, so tapping an expired label does nothing.
        holder.play.setOnClickListener(new PlayClickListener(this, bean));
        return view;
    }
}
