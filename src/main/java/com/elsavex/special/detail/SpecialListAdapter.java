/*
 * Drives the special detail list, drawing an item with style 1 as an app row and any other item as
 * the intro header. getView creates or reuses the matching holder through the view tag, then binds
 * images and texts and attaches click listeners that are built fresh on each bind. The adapter
 * also holds the shared video state. VideoPlayClickListener writes playingPosition, playing and
 * player when a video starts, and VideoPlayCallback resets playing and playingPosition when the
 * video closes or completes. Starting a video releases the shared MediaPlayerHolder and calls
 * notifyDataSetChanged, so every other video row rebinds and releases its own player.
 */
package com.elsavex.special.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.view.TextViewExpandableAnimation;
import com.elsavex.view.video.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class SpecialListAdapter extends BaseAdapter{

    /**
     * View type numbers must lie in 0 to getViewTypeCount() - 1, here 0 and 1, for AdapterView
     * recycling to work.
     */
    private final int TYPE_INTRO = 0;
    private final int TYPE_APP = 1;

    /**
     * Package-visible, so the listener and callback classes in this package can reach context and
     * items directly.
     */
    Context context;
    List<HMItemInfoBean> items;
    LayoutInflater inflater;
    /**
     * Position of the app row whose video is playing, or -1 when none is. getView keeps the player
     * visible only on this row.
     */
    public int playingPosition = -1;
    public boolean playing;
    public VideoPlayer player;

    public SpecialListAdapter(Context context, List<HMItemInfoBean> items) {
        this.context = context;
        // The list is stored by reference; setItems with isRefresh false appends into this same
        // list.
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public HMItemInfoBean getSpecialItem(int position) {
        return items.get(position);
    }

    public void setItems(List<HMItemInfoBean> items, boolean isRefresh) {
        if (items == null) {
            items = new ArrayList<HMItemInfoBean>();
        }
        // With isRefresh, the incoming list replaces the current one; otherwise it is appended, so
        // 10 rows plus a page of 10 gives 20 rows. A null incoming list counts as empty: a refresh
        // with null clears the list, and an append with null changes nothing.
        if (isRefresh) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    /**
     * Set by VideoPlayClickListener to the player of the row that last started playback.
     */
    public VideoPlayer getPlayer() {
        return player;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getSpecialItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Style 1 marks an app row. Every other style value, including unknown ones, is drawn as
        // the intro header.
        if (items.get(position).getStyle() == 1) {
            return TYPE_APP;
        }
        return TYPE_INTRO;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntroViewHolder introHolder = null;
        AppItemViewHolder appHolder = null;
        int viewType = getItemViewType(position);
        // New rows are inflated for their type and their holder is stored in the tag. AdapterView
        // only hands back a convertView of the same view type, so the casts in the else branch
        // match.
        if (convertView == null) {
            switch (viewType) {
                case TYPE_INTRO:
                    introHolder = new IntroViewHolder(this);
                    convertView = inflater.inflate(R.layout.item_special_introduce_view, parent, false);
                    introHolder.introImage = (ImageView) convertView.findViewById(R.id.item_special_image);
                    introHolder.introText = (TextViewExpandableAnimation) convertView.findViewById(R.id.item_special_introduce);
                    introHolder.backView = (ImageView) convertView.findViewById(R.id.backView);
                    convertView.setTag(introHolder);
                    break;
                case TYPE_APP:
                    appHolder = new AppItemViewHolder(this);
                    convertView = inflater.inflate(R.layout.item_special_app_view, parent, false);
                    appHolder.appLayout = (LinearLayout) convertView.findViewById(R.id.appItemLayout);
                    appHolder.appIcon = (ImageView) convertView.findViewById(R.id.item_app_icon);
                    appHolder.introduce = (TextView) convertView.findViewById(R.id.item_app_introduce);
                    appHolder.appName = (TextView) convertView.findViewById(R.id.item_app_name);
                    appHolder.appSize = (TextView) convertView.findViewById(R.id.item_app_size);
                    appHolder.videoView = convertView.findViewById(R.id.item_video_view);
                    // The player, play button and cover icon are looked up inside the video area
                    // rather than in the whole row.
                    appHolder.videoPlayer = (VideoPlayer) appHolder.videoView.findViewById(R.id.video);
                    appHolder.playButton = (ImageView) appHolder.videoView.findViewById(R.id.play_btn);
                    appHolder.videoIcon = (ImageView) appHolder.videoView.findViewById(R.id.icon);
                    appHolder.bigImage = (ImageView) convertView.findViewById(R.id.item_big_image);
                    convertView.setTag(appHolder);
                    break;

                default:
                    break;
            }

        } else {
            switch (viewType) {
                case TYPE_INTRO:
                    introHolder = (IntroViewHolder) convertView.getTag();
                    break;
                case TYPE_APP:
                    appHolder = (AppItemViewHolder) convertView.getTag();
                    break;

                default:
                    break;
            }
        }

        switch (viewType) {
            case TYPE_INTRO:
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getSpecialInfo().getImageBig(),introHolder.introImage,ImageLoaderUtils.getOptions(R.mipmap.special_image_default));
                introHolder.introText.setText(items.get(position).getSpecialInfo().getDescription());
                // A new listener is attached on every bind. It needs only the adapter, so the
                // row's position plays no part in it.
                introHolder.backView.setOnClickListener(new IntroFinishListener(this));
                break;
            case TYPE_APP:
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getAppInfo().getIconUrl(), appHolder.appIcon, ImageLoaderUtils.getRoundedOptions(20));
                // The first comment's content is used as the blurb. With no comments, the text is
                // cleared so that a recycled row keeps no blurb from another app.
                if (items.get(position).getAppInfo().getAppComments() != null && items.get(position).getAppInfo().getAppComments().size() > 0) {
                    appHolder.introduce.setText(items.get(position).getAppInfo().getAppComments().get(0).getContent().toString());
                } else {
                    appHolder.introduce.setText("");
                }
                appHolder.appName.setText(items.get(position).getAppInfo().getAppName());
                appHolder.appSize.setText(StringUtils.joinNonEmpty(context, items.get(position).getAppInfo().getSize(), items.get(position).getAppInfo().getCateName()));

                // A row with a video URL shows the video area, with the mobile image as its cover,
                // and hides the big image. A row without one shows that same image as the big
                // picture instead.
                if (StringUtils.isNotBlank(items.get(position).getAppInfo().getVideoUrl())) {
                    appHolder.videoView.setVisibility(View.VISIBLE);
                    appHolder.bigImage.setVisibility(View.GONE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getAppInfo().getImageMobile(), appHolder.videoIcon, ImageLoaderUtils.getOptions(R.mipmap.special_image_default));
                    // The play listener captures this row's player, cover and position, so a tap
                    // starts playback inside this row.
                    appHolder.playButton.setOnClickListener(new VideoPlayClickListener(this,appHolder.playButton, appHolder.videoPlayer, position));

                    // After notifyDataSetChanged, every video row rebinds: the row at
                    // playingPosition keeps its player shown, and every other row hides and
                    // releases its player, so a recycled view does not keep playing another row's
                    // video.
                    if (playingPosition == position) {
                        appHolder.videoPlayer.setVisibility(View.VISIBLE);
                    } else {
                        appHolder.videoPlayer.setVisibility(View.GONE);
                        appHolder.videoPlayer.release();
                    }
                } else {
                    appHolder.videoView.setVisibility(View.GONE);
                    appHolder.bigImage.setVisibility(View.VISIBLE);
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(items.get(position).getAppInfo().getImageMobile(), appHolder.bigImage, ImageLoaderUtils.getOptions(R.mipmap.special_image_default));
                }
                // Taps on the app area open the detail screen for this position.
                appHolder.appLayout.setOnClickListener(new AppDetailClickListener(this, position));
                break;
            default:
                break;
        }
        return convertView;

    }
}
