/*
 * Shows one feed card for an app: text fields, star rating, icon, background, a pager of user
 * comments and an optional inline video. bind fills these from an HMFeedInfoBean and creates fresh
 * click listeners tagged with the row position. FeedVideoClickListener and FeedVideoPlayCallback
 * then write indexPosition, playing and currentPlayer directly on this view. Those fields decide
 * whether a rebind keeps the player visible or releases it. While the view is attached to a window
 * it is registered on the default EventBus, so a MessageFromFullScreenActivity for its position
 * resumes playback at the reported progress.
 */
package com.elsavex.view.feed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMFeedInfoBean;
import com.elsavex.model.message.MessageFromFullScreenActivity;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.view.VerticalViewPager;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoPlayer;
import com.elsavex.view.video.VideoPlayerController;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedVideoItemView extends LinearLayout {
    /**
     * Created on the first bind that has comments, then reused and pointed at the same pager on
     * each later bind.
     */
    private NoteCarousel noteCarousel;

    Context context;

    private ImageView bgImage;
    private ImageView iconView;
    private ImageView playButton;

    private RatingBar ratingBar;

    private TextView nameText;
    private TextView rateText;
    private TextView labelText;
    private TextView scoreText;
    private TextView scoreNumText;

    private VerticalViewPager viewPager;

    private LinearLayout noteLayout;
    private ImageView notePoint;
    private RelativeLayout contentLayout;
    private RelativeLayout bottomView;

    private VideoPlayer videoPlayer;
    /**
     * Assigned only by FeedVideoClickListener and setVideoPlayer, and null until one of them runs.
     * onMessageReceived plays through it rather than through videoPlayer.
     */
    VideoPlayer currentPlayer;

    HMAppInfoBean appInfo;
    /**
     * Row position whose video is playing, or -1 for none. FeedVideoPlayCallback sets it back to
     * -1 on completion or close.
     */
    int indexPosition=-1;
    /**
     * Row position from the last bind that had app info, and -1 before that. The full-screen
     * message filter and the video statistics use it.
     */
    int position=-1;
    /**
     * Set true by FeedVideoClickListener and false by FeedVideoPlayCallback.
     */
    boolean playing;

    /**
     * Guards EventBus registration so each attach and detach acts once, since EventBus rejects
     * registering a subscriber that is already registered.
     */
    private boolean attached=false;
    private View videoContainer;
    private TextView feedText;

    public FeedVideoItemView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }
    /**
     * Inflates the layout into this view with attachToRoot true and caches the child views. The
     * player and play button are looked up inside the video container. It is called from the
     * constructor, so every field is set before bind runs.
     */
    public void initViews(){
        View parentView= LayoutInflater.from(context).inflate(R.layout.feed_item_video_view,this,true);
        viewPager=(VerticalViewPager) parentView.findViewById(R.id.note_page);
        contentLayout=(RelativeLayout) parentView.findViewById(R.id.rl_content);
        nameText=(TextView) parentView.findViewById(R.id.tv_name);
        feedText=(TextView) parentView.findViewById(R.id.tv_feed);
        iconView=(ImageView) parentView.findViewById(R.id.iv_icon);
        ratingBar=(RatingBar) parentView.findViewById(R.id.tb_item_app_view_rating);
        bgImage=(ImageView) parentView.findViewById(R.id.iv_bg);
        bottomView=(RelativeLayout) parentView.findViewById(R.id.bottom_view);
        rateText=(TextView) parentView.findViewById(R.id.tv_betterthan);
        labelText=(TextView) parentView.findViewById(R.id.tv_label);
        scoreText=(TextView) parentView.findViewById(R.id.tv_score);
        scoreNumText=(TextView) parentView.findViewById(R.id.tv_score_num);
        noteLayout=(LinearLayout) parentView.findViewById(R.id.note_view);
        notePoint=(ImageView) parentView.findViewById(R.id.note_point);

        videoContainer=parentView.findViewById(R.id.video_view);
        videoPlayer=(VideoPlayer) videoContainer.findViewById(R.id.video);
        playButton=(ImageView) videoContainer.findViewById(R.id.play_btn);
    }

    /**
     * A null bean, or one without app info, leaves the view exactly as the previous bind left it,
     * including its listeners and position.
     */
    public void bind(HMFeedInfoBean feedInfoBean,int position){
        if(feedInfoBean!=null&&feedInfoBean.getAppInfo()!=null){
            appInfo=feedInfoBean.getAppInfo();
            //专题名称
            if(StringUtils.isBlank(feedInfoBean.getFeedName())){
                feedText.setVisibility(View.GONE);
            }else{
                feedText.setVisibility(View.VISIBLE);
                feedText.setText(feedInfoBean.getFeedName());
            }
            //超越
            if(StringUtils.isBlank(appInfo.getRateStr())){
                // A blank rate, score, comment count or category shows a dash instead of being
                // hidden, and that field's visibility is left unchanged.
                rateText.setText("-");
            }else{
                rateText.setVisibility(View.VISIBLE);
                rateText.setText(appInfo.getRateStr());
            }
            //评分
            if(StringUtils.isBlank(appInfo.getCalScoreStr())){
                scoreText.setText("-");
            }else{
                scoreText.setVisibility(View.VISIBLE);
                scoreText.setText(appInfo.getCalScoreStr());
            }
            //评论
            if(StringUtils.isBlank(appInfo.getCommentCountStr())){
                scoreNumText.setText("-");
            }else{
                scoreNumText.setVisibility(View.VISIBLE);
                scoreNumText.setText(appInfo.getCommentCountStr());
            }
            //游戏分类
            if(StringUtils.isBlank(appInfo.getCateName())){
                labelText.setText("-");
            }else{
                labelText.setVisibility(View.VISIBLE);
                labelText.setText(appInfo.getCateName());
            }
            //应用名称
            if(StringUtils.isBlank(appInfo.getAppName())){
                nameText.setVisibility(View.GONE);
            }else{
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(appInfo.getAppName());
            }
            //星级
            if(StringUtils.isBlank(appInfo.getStar())){
                ratingBar.setVisibility(View.GONE);
            }else{
                ratingBar.setVisibility(View.VISIBLE);
                // A star string that Float.parseFloat rejects, such as "high", shows zero stars
                // instead of failing the bind.
                try{
                    ratingBar.setRating(Float.parseFloat(appInfo.getStar()));
                }catch(Exception e){
                    ratingBar.setRating(0f);
                }
            }
            //颜色
            if(!StringUtils.isBlank(feedInfoBean.getBgColor())){
                // Color.parseColor accepts forms like #RRGGBB. A malformed string throws
                // IllegalArgumentException, which is printed here and leaves the earlier
                // background. A blank color also keeps the earlier background.
                try{
                    bottomView.setBackgroundColor(Color.parseColor(feedInfoBean.getBgColor()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            //icon图标
            if(!StringUtils.isBlank(appInfo.getIconUrl())){
                // A blank URL skips loading and clears the icon from an earlier bind.
                ImageLoader.getInstance().displayImage(appInfo.getIconUrl(), iconView, ImageLoaderUtils.getRoundedOptions(22));
            }else{
                ImageLoader.getInstance().cancelDisplayTask(iconView);
                iconView.setImageDrawable(null);
            }
            //背景图
            if(!StringUtils.isBlank(feedInfoBean.getImageUrl())){
                // A blank URL leaves the earlier background image in place.
                ImageLoader.getInstance().displayImage(
                        feedInfoBean.getImageUrl(), bgImage,
                        ImageLoaderUtils.getFadeInOptions(R.drawable.feed_app_bg));
            }

            //评论
            if(appInfo.getAppComments()!=null&&appInfo.getAppComments().size()>0){
                noteLayout.setVisibility(View.VISIBLE);
                notePoint.setVisibility(View.VISIBLE);
                if(noteCarousel==null){
                    noteCarousel=new NoteCarousel(context);
                }
                // Comments are set before bindPager on every bind, so the pager reflects this app.
                // Without comments, only the views are hidden and the carousel is left untouched.
                noteCarousel.setComments(appInfo.getAppComments());
                noteCarousel.bindPager(viewPager);

            }else{
                noteLayout.setVisibility(View.GONE);
                notePoint.setVisibility(View.GONE);
            }

            //视频
            if(StringUtils.isBlank(appInfo.getVideoUrl())){
                // INVISIBLE keeps the space the video area takes in the layout, unlike GONE. No
                // play listener is set in this case.
                videoContainer.setVisibility(View.INVISIBLE);
            }else{
                videoContainer.setVisibility(View.VISIBLE);
                bindVideoPosition(position);
            }

            // Stored after the video binding, which compares against indexPosition rather than
            // this field.
            this.position=position;
            contentLayout.setOnClickListener(new FeedAppDetailClickListener(this,position));
        }
    }

    /**
     * Points the player and play button at this row. When a recycled view is rebound to the row
     * that is playing, indexPosition matches and the player stays visible. For any other row the
     * player is hidden and released. Example: a video started at row 3 and the view is reused for
     * row 7; since 3 != 7, playback stops.
     */
    private void bindVideoPosition(int position){
        videoPlayer.setIndexPosition(position);
        playButton.setOnClickListener(new FeedVideoClickListener(this,playButton,videoPlayer,position));

        if(indexPosition==position){
            videoPlayer.setVisibility(View.VISIBLE);
        }else{
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.release();
        }
    }

    /**
     * Returns the playing row position, or -1 when nothing plays in this view.
     */
    public int getIndexPostion(){
        return indexPosition;
    }

    /**
     * Returns currentPlayer, not the view's own videoPlayer. It is null until playback has started
     * here or setVideoPlayer has been called.
     */
    public VideoPlayer getVideoPlayer(){
        return currentPlayer;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(!attached){
            EventBus.getDefault().register(this);
            attached=true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(attached){
            EventBus.getDefault().unregister(this);
            attached=false;
        }
    }

    @Subscribe
    public void onMessageReceived(MessageFromFullScreenActivity message){
        // Only a message whose position equals this view's last bound position is acted on. Every
        // attached card receives every message.
        if(message!=null&& message.getPosition() == position){
            // Resumes the shared media player at the progress carried by the message, then
            // switches the controller to the SHRINK page type.
            currentPlayer.play(MediaPlayerHolder.getMediaPlayer(),appInfo.getVideoUrl(), message.getProgress(),false,true);
            currentPlayer.setPageType(VideoPlayerController.PageType.SHRINK);
        }
    }

    /**
     * Public counterparts to the package-level writes made by FeedVideoClickListener and
     * FeedVideoPlayCallback.
     */
    public void setIndexPostion(int pos){
        this.indexPosition=pos;
    }

    public void setPlaying(boolean play) {
        this.playing = play;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.currentPlayer=videoPlayer;
    }
}
