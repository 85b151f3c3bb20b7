/*
 * Shows the detail page for one app or game. An app ID comes from the launching intent or from the
 * link's id query parameter, and the presenter is asked for the details. Its onAppInfo callback
 * then fills the header, media area, comment carousel, rating, screenshots and the play and
 * download buttons. The onResume flag in onAppInfo and onError separates the first full load from
 * a lighter refresh. That refresh runs when the page comes back after onClick started cloud play,
 * and it rebinds only the rating and the buttons. Scrolling fades the title bar and switches the
 * status bar colour, and the shared media player is paused, restarted and released with the
 * activity lifecycle.
 */
package com.elsavex.ui.activity.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.gallery.GalleryAdapter;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.presenter.DownloadPresenter;
import com.elsavex.helper.impl.DownloadPresenterImpl;
import com.elsavex.util.AppListManager;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.elsavex.h.usercenter.UserCenterManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.HMImageInfoBean;
import com.elsavex.model.enums.ActionType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.activity.MainActivity;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.activity.cloudplay.CloudPlayActivity;
import com.elsavex.ui.callback.apps.RatingCallback;
import com.elsavex.view.CustomToast;
import com.elsavex.view.LoadView;
import com.elsavex.view.ScrollListener;
import com.elsavex.view.SmartScrollView;
import com.elsavex.view.TextViewExpandableAnimation;
import com.elsavex.view.VerticalViewPager;
import com.elsavex.view.WaveView;
import com.elsavex.view.dialog.RatingDialog;
import com.elsavex.view.download.DownloadButton;
import com.elsavex.view.feed.NoteCarousel;
import com.elsavex.view.video.MediaPlayerHolder;
import com.elsavex.view.video.VideoPlayer;
import com.elsavex.view.video.VideoPlayerController;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情
 */
public class AppDetailActivity extends BaseActivity implements View.OnClickListener, RatingCallback, ScrollListener {

    /** 详情数据接口 */
    DownloadPresenter presenter;

    /** 应用信息 */
    HMAppInfoBean appInfo;
    /** 应用ID */
    private String appId;
    /** 链接中的应用ID */
    private String uriAppId;
    /** 应用位置 */
    private int position;
    /** 是否返回到首页 */
    private boolean returnToMain;

    /** 页面滚动布局 */
    SmartScrollView scrollView;
    /** 灰色背景 */
    private ImageView bgGrayImage;
    /** 标题栏布局 */
    private RelativeLayout titleLayout;
    /** 标题分割线 */
    private View titleDivider;
    /** 上层布局 */
    FrameLayout topLayout;
    /** 加载框 */
    private LoadView loadView;

    /** 返回按钮 */
    private ImageView backImage;
    /** 标题 */
    private TextView titleText;
    /** 下载按钮布局 */
    private LinearLayout downloadLayout;
    /** 下载按钮 */
    private DownloadButton downloadButton;
    /** 下载大小 */
    private TextView downloadSizeText;

    /** 视频布局 */
    private View videoItemView;
    /** 播放器区域 */
    private VideoPlayer videoPlayer;
    /** 播放按钮 */
    private ImageView playButton;

    /** 大图 */
    private ImageView bigImage;
    /** 波浪视图 */
    WaveView waveView;
    /** 围观按钮 */
    private ImageView circuseeImage;

    /** 详情页 */
    /** 图标 */
    private ImageView iconImage;
    /** 名称 */
    private TextView nameText;
    /** 开发商 */
    private TextView vendorText;
    /** 显示评分 */
    private RatingBar showRatingBar;

    /** 评论翻页区布局 */
    private RelativeLayout notePageLayout;
    /** 评论翻页分割线 */
    private View notePageDivider;
    /** 评论翻页区 */
    private VerticalViewPager notePageViewPager;
    /** 击败游戏数 */
    private TextView betterThanText;
    /** 类型 */
    private TextView classifyText;

    /** 评分布局 */
    private LinearLayout ratingLayout;
    /** 评分分割线 */
    private View ratingDivider;
    /** 评分文本 */
    private TextView ratingScoreText;
    /** 评论数 */
    private TextView ratingCountText;

    /** 评分输入布局 */
    private LinearLayout ratingInputLayout;
    /** 评分输入 */
    private RatingBar ratingInputBar;
    /** 评分Dialog */
    RatingDialog ratingDialog;

    /** 图片布局 */
    private LinearLayout imageLayout;
    /** 图片分割线 */
    private View imageDivider;
    /** 图片 */
    private RecyclerView imageList;

    /** 介绍布局 */
    private LinearLayout introduceLayout;
    /** 介绍分割线 */
    private View introduceDivider;
    /** 介绍 */
    private TextViewExpandableAnimation introduceText;

    /** 新闻布局 */
    private LinearLayout newsLayout;
    /** 新闻分割线 */
    private View newsDivider;
    /** 新闻 */
    private TextViewExpandableAnimation newsText;

    /** 更新日期 */
    private TextView updateDateText;
    /** 版本 */
    private TextView versionText;
    /** 语言 */
    private TextView languageText;
    /** 来源 */
    private TextView sourceText;

    /** 试玩按钮布局 */
    private LinearLayout playLayout;
    /** 试玩按钮小布局 */
    private LinearLayout playSmallLayout;
    /** 试玩按钮文本 */
    private TextView playText;

    /** 图片加载类 */
    private ImageLoader imageLoader;
    /** 图片适配器 */
    private GalleryAdapter imageAdapter;

    /** 是否启动云游戏 */
    private boolean cloudPlayStarted = false;

    /**
     * 显示评分
     * 
     * @param v 评分UI
     */
    private void showRating(View v) {
        // Rating needs a logged-in user whose user info is loaded; otherwise the user center is
        // opened and UserInfoLoadCallback receives the outcome.
        if (UserCenterManager.isLoggedIn() && UserCenterManager.hasUserInfo()) {
            // Score flag 1 opens the dialog directly, while flag 0 opens it only when the package
            // is installed on the device. Flag 2 is the value onItemSuccess sets after a rating.
            if (1 == appInfo.getScoreFlag() || (0 == appInfo.getScoreFlag() && AppListManager.getInstance().isAppInstalled(appInfo.getPkg()))) {
                // A fresh dialog is built on each tap and kept in the field so onItemSuccess and
                // onItemError can dismiss it later; it is shown, then placed relative to the
                // tapped view.
                ratingDialog = new RatingDialog(this, R.style.CustomDialog);
                ratingDialog.show();
                ratingDialog.showAt(v);
                ratingDialog.getCommitView().setOnClickListener(new RatingSubmitClickListener(this));
            } else if (2 == appInfo.getScoreFlag()) {
                CustomToast.fromText(getApplicationContext(), getString(R.string.already_rating), Toast.LENGTH_SHORT).show();
            } else if (1 == appInfo.getCpStatus() || 1 == appInfo.getTryGame() || 1 == appInfo.getTryGameTimeOver()) {
                CustomToast.fromText(getApplicationContext(), getString(R.string.can_not_rating_before_play), Toast.LENGTH_SHORT).show();
            } else {
                CustomToast.fromText(getApplicationContext(), getString(R.string.can_not_rating_before_install), Toast.LENGTH_SHORT).show();
            }
        } else {
            //检测登录状态
            UserCenterManager.openUserCenter(false, this, new UserInfoLoadCallback(this), false, true, false);
        }
    }

    /**
     * 设置状态栏的颜色
     * 
     * @param translucent true:透明   false:黑色
     */
    private void setStatusBarTranslucent(boolean translucent) {
        // On versions below KitKat neither the window flag nor the status bar spacer is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            // The translucent flag is OR-ed in and never cleared, so the window stays translucent
            // in both modes; only the spacer's background distinguishes them.
            winParams.flags |= bits;
            window.setAttributes(winParams);

            setStatusBarStyle(translucent);
        }
    }

    /**
     * 状态栏的处理
     * 
     * @param transparent 是否透明
     */
    private void setStatusBarStyle(boolean transparent) {
        LinearLayout statusBarView = (LinearLayout) findViewById(R.id.statusBarView);
        int statusBarHeight = DeviceUtils.getStatusBarHeight(this);
        //动态显示透明的状态栏
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The spacer is resized to the device's status bar height on each call and made visible,
        // so content below it starts under the status bar area.
        statusBarParams.height = statusBarHeight;
        statusBarView.setLayoutParams(statusBarParams);
        statusBarView.setVisibility(View.VISIBLE);
        if (transparent) {
            statusBarView.setBackgroundResource(R.color.transparent);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Created before anything else because loadData, called at the end of onCreate, uses it;
        // onDestroy detaches it and clears the field.
        presenter = new DownloadPresenterImpl(this);
        imageLoader = ImageLoader.getInstance();
        // The adapter starts with a null image list; bindImages supplies the URLs once details
        // arrive.
        imageAdapter = new GalleryAdapter(getApplication(), null);

        scrollView = (SmartScrollView) findViewById(R.id.scroll);
        bgGrayImage = (ImageView) findViewById(R.id.bgGrayIV);
        titleLayout = (RelativeLayout) findViewById(R.id.titleRL);
        titleDivider = findViewById(R.id.titleLine);
        topLayout = (FrameLayout) findViewById(R.id.topFL);
        loadView = (LoadView) findViewById(R.id.loadView);
        loadView = (LoadView) findViewById(R.id.loadView);
        backImage = (ImageView) findViewById(R.id.backIV);
        titleText = (TextView) findViewById(R.id.titleTV);
        downloadLayout = (LinearLayout) findViewById(R.id.downloadLL);
        downloadButton = (DownloadButton) findViewById(R.id.downloadBtn);
        downloadSizeText = (TextView) findViewById(R.id.downloadSizeTV);
        videoItemView = findViewById(R.id.item_video_view);
        // The player and play button are looked up inside the included video item rather than in
        // the whole layout.
        videoPlayer = (VideoPlayer) videoItemView.findViewById(R.id.video);
        playButton = (ImageView) videoItemView.findViewById(R.id.play_btn);

        bigImage = (ImageView) findViewById(R.id.bigImageIV);
        waveView = (WaveView) findViewById(R.id.waveView);
        circuseeImage = (ImageView) findViewById(R.id.circuseeIV);
        iconImage = (ImageView) findViewById(R.id.iconIV);

        nameText = (TextView) findViewById(R.id.nameTV);
        vendorText = (TextView) findViewById(R.id.vendorTV);
        showRatingBar = (RatingBar) findViewById(R.id.rank4ShowRB);
        notePageLayout = (RelativeLayout) findViewById(R.id.notePageRL);
        notePageDivider = findViewById(R.id.notePageLine);
        notePageViewPager = (VerticalViewPager) findViewById(R.id.notePageVP);
        betterThanText = (TextView) findViewById(R.id.betterThanTV);
        classifyText = (TextView) findViewById(R.id.classifyTV);

        ratingLayout = (LinearLayout) findViewById(R.id.ratingLL);
        ratingDivider = findViewById(R.id.ratingLine);
        ratingScoreText = (TextView) findViewById(R.id.ratingScoreTV);
        ratingCountText = (TextView) findViewById(R.id.ratingNumTV);
        ratingInputLayout = (LinearLayout) findViewById(R.id.rank4InputLL);
        ratingInputBar = (RatingBar) findViewById(R.id.rank4InputRB);

        imageLayout = (LinearLayout) findViewById(R.id.imageLL);
        imageDivider = findViewById(R.id.imageLine);
        imageList = (RecyclerView) findViewById(R.id.imageListRV);

        introduceLayout = (LinearLayout) findViewById(R.id.introduceLL);
        introduceDivider = findViewById(R.id.introduceLine);
        introduceText = (TextViewExpandableAnimation) findViewById(R.id.introduceTVEA);

        newsLayout = (LinearLayout) findViewById(R.id.newsLL);
        newsDivider = findViewById(R.id.newsLine);
        newsText = (TextViewExpandableAnimation) findViewById(R.id.newsTVEA);

        updateDateText = (TextView) findViewById(R.id.updateDateTV);
        versionText = (TextView) findViewById(R.id.versionTV);
        languageText = (TextView) findViewById(R.id.languageTV);
        sourceText = (TextView) findViewById(R.id.sourceTV);

        playLayout = (LinearLayout) findViewById(R.id.playLL);
        playSmallLayout = (LinearLayout) findViewById(R.id.playSmallLL);
        playText = (TextView) findViewById(R.id.playTV);

        // Screenshots scroll in a single horizontal row.
        imageList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageList.setAdapter(imageAdapter);

        //绑定事件
        backImage.setOnClickListener(this);
        circuseeImage.setOnClickListener(this);
        playLayout.setOnClickListener(this);

        // Scroll offsets are delivered to onScroll, which drives the title bar and status bar
        // styling.
        scrollView.setScrollViewListener(this);

        //屏幕宽度即 图片宽度
        LinearLayout.LayoutParams relativeParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        int screenWidth = DeviceUtils.getScreenWidth(getApplicationContext());
        //设置高度 为16：9
        relativeParams.height = (screenWidth * 9) / 16;
    }

    /**
     * 填充应用信息
     */
    private void fillAppInfo() {
        titleText.setText(appInfo.getAppName());

        imageLoader.displayImage(appInfo.getIconUrl(),
            iconImage,
            ImageLoaderUtils.getRoundedOptions(40));

        nameText.setText(appInfo.getAppName());
        vendorText.setText(appInfo.getVendor());
        // getStar must hold a numeric string; Float.parseFloat throws NumberFormatException for
        // anything else and NullPointerException for null.
        showRatingBar.setRating(Float.parseFloat(appInfo.getStar()));
        showRatingBar.setIsIndicator(true);

        // A blank description hides the section and its divider; the text is still set below, so
        // the hidden view holds the value.
        if (StringUtils.isBlank(appInfo.getDescription())) {
            introduceLayout.setVisibility(View.GONE);
            introduceDivider.setVisibility(View.GONE);
        }
        introduceText.setText(appInfo.getDescription());

        if (StringUtils.isBlank(appInfo.getNews())) {
            newsLayout.setVisibility(View.GONE);
            newsDivider.setVisibility(View.GONE);
        }
        newsText.setText(appInfo.getNews());

        if (StringUtils.isBlank(appInfo.getUpdateDate())) {
            updateDateText.setVisibility(View.GONE);
        }
        // Each detail line is the label resource followed by the value; when the value is blank
        // the view is already gone, so the joined text is not seen.
        updateDateText.setText(getString(R.string.update_date) + appInfo.getUpdateDate());

        if (StringUtils.isBlank(appInfo.getVersion())) {
            versionText.setVisibility(View.GONE);
        }
        versionText.setText(getString(R.string.version) + appInfo.getVersion());

        if (StringUtils.isBlank(appInfo.getLanguage())) {
            languageText.setVisibility(View.GONE);
        }
        languageText.setText(getString(R.string.language) + appInfo.getLanguage());

        if (StringUtils.isBlank(appInfo.getSource())) {
            sourceText.setVisibility(View.GONE);
        }
        sourceText.setText(getString(R.string.source) + appInfo.getSource());
    }

    /**
     * 加载数据
     */
    final void loadData(boolean onResume) {
        // Only the first load shows the full-screen loading view; a refresh on resume updates
        // silently.
        if (!onResume) {
            loadView.showLoading();
        }

        // The onResume flag is passed through so the presenter's callback can tell a refresh from
        // the first load.
        requestAppDetail(onResume);
    }

    /**
     * 绑定视频
     */
    private void bindMedia() {
        // The wave view is hidden whether or not a video exists.
        waveView.setVisibility(View.GONE);
        // With a video URL the video item is shown and playback starts at once. Without one, the
        // mobile image loads into the big image view with a loading placeholder, and
        // ImageLoadListener receives the result.
        if (StringUtils.isNotBlank(appInfo.getVideoUrl())) {
            videoPlayer.setVisibility(View.GONE);
            // Any earlier playback on this player is released before startVideo plays again.
            videoPlayer.release();
            playButton.setOnClickListener(new DetailInstallClickListener(this));
            videoItemView.setVisibility(View.VISIBLE);
            circuseeImage.setVisibility(View.GONE);
            startVideo();
        } else {
            videoItemView.setVisibility(View.GONE);
            circuseeImage.setVisibility(View.GONE);
            imageLoader.displayImage(appInfo.getImageMobile(),
                bigImage,
                ImageLoaderUtils.getOptions(R.drawable.image_loading_big),
                new ImageLoadListener(this));
        }
    }

    /**
     * 请求应用详情
     */
    private void requestAppDetail(boolean onResume) {
        //仅有链接中的ID时按链接ID请求
        if (StringUtils.isNotBlank(uriAppId) && StringUtils.isBlank(appId)) {
            presenter.fetchAppDetail(getApplicationContext(), uriAppId);
        } else {
            // Here the ID comes from appInfo, built in onCreate from the appId extra, or 0 when
            // blank. The long is converted through a String to an int, and Integer.parseInt throws
            // for values outside int range. A link-opened page keeps taking the branch above on
            // later loads too, since appId stays blank.
            presenter.downloadApp(getApplicationContext(), Integer.parseInt(String.valueOf(appInfo.getAppId())), onResume, String.valueOf(position));
        }
    }

    /**
     * 绑定评分
     */
    private void bindRating() {
        // The rating section is hidden if either the beat-rate text or the comment-count text is
        // blank. Nothing here sets it back to VISIBLE, so once hidden it stays hidden on
        // refreshes.
        if (StringUtils.isBlank(appInfo.getRateStr()) || StringUtils.isBlank(appInfo.getCommentCountStr())) {
            ratingLayout.setVisibility(View.GONE);
            ratingDivider.setVisibility(View.GONE);
        }
        classifyText.setText(appInfo.getCateName());
        betterThanText.setText(appInfo.getRateStr());
        ratingScoreText.setText(appInfo.getCalScoreStr());
        ratingCountText.setText(appInfo.getCommentCountStr());
        //转换为5分制
        ratingInputBar.setRating(appInfo.getScore() / 2);
        // The bar only displays the score and takes no clicks, so taps land on the surrounding
        // layout, whose click goes through onClick to showRating.
        ratingInputBar.setIsIndicator(true);
        ratingInputBar.setFocusableInTouchMode(false);
        ratingInputBar.setClickable(false);
        ratingInputLayout.setOnClickListener(this);
    }

    /**
     * 绑定图片
     */
    private void bindImages() {
        List<String> imageUrls = new ArrayList<String>();

        // A null or empty thumbnail list hides the screenshots section. Otherwise each thumbnail's
        // URL is collected in list order and handed to the adapter.
        if (null == appInfo.getAppThumbnails() || 0 == appInfo.getAppThumbnails().size()) {
            imageLayout.setVisibility(View.GONE);
            imageDivider.setVisibility(View.GONE);
        } else {
            for (HMImageInfoBean info : appInfo.getAppThumbnails()) {
                imageUrls.add(info.getImgUrl());
            }
            imageAdapter.setImages(imageUrls);
        }
    }

    /**
     * 绑定试玩和下载按钮
     */
    private void bindPlayButton() {
        playLayout.setVisibility(View.VISIBLE);
        // Priority order: trial time over, then trial, then cloud play; with none of them the play
        // button is hidden. After the trial ends the button is disabled and greyed, and its text
        // depends on whether the game can be downloaded.
        if (1 == appInfo.getTryGameTimeOver()) {
            playLayout.setClickable(false);
            if (1 == appInfo.getGameDownload()) {
                playText.setText(getString(R.string.try_play_end));
            } else {
                playText.setText(getString(R.string.please_buy_game));
            }
            playSmallLayout.setBackgroundColor(getResources().getColor(R.color.gray_ee));
            playText.setTextColor(getResources().getColor(R.color.gray_cc));
        } else if (1 == appInfo.getTryGame()) {
            playLayout.setClickable(true);
            playText.setText(getString(R.string.try_play));
            playSmallLayout.setBackgroundColor(getResources().getColor(R.color.red));
            playText.setTextColor(getResources().getColor(R.color.white_15));
        } else if (1 == appInfo.getCpStatus()) {
            playLayout.setClickable(true);
            playText.setText(getString(R.string.play));
            playSmallLayout.setBackgroundColor(getResources().getColor(R.color.red));
            playText.setTextColor(getResources().getColor(R.color.white_15));
        } else {
            playLayout.setVisibility(View.GONE);
        }

        // A downloadable game gets a download button bound to the app info and its list position,
        // plus the size text.
        if (1 == appInfo.getGameDownload()) {
            downloadLayout.setVisibility(View.VISIBLE);

            //绑定下载按钮
            downloadButton.bind(appInfo, position);
            downloadSizeText.setText(appInfo.getSize());
        } else if (1 == appInfo.getGameDownload() || 1 == appInfo.getTryGame() || 1 == appInfo.getCpStatus()) {
            downloadLayout.setVisibility(View.GONE);
        } else {
            downloadLayout.setVisibility(View.VISIBLE);
            downloadButton.setClickable(false);
            downloadButton.setText(getString(R.string.please_wait));
        }
    }

    /**
     * 开始视频播放
     */
    final void startVideo() {
        //先释放视频
        MediaPlayerHolder.release();
        // The shared MediaPlayerHolder player is released first, then the video plays from offset
        // 0; onActivityResult replays the same URL from a returned position instead.
        videoPlayer.setVisibility(View.VISIBLE);
        videoPlayer.play(MediaPlayerHolder.getMediaPlayer(),
            appInfo.getVideoUrl(),
            0,
            false,
            false);
        // The callback gets the play button, the player and the URL so it can act on playback
        // events for this video.
        videoPlayer.setVideoPlayCallback(new VideoPlayerCallback(this, playButton, videoPlayer, appInfo.getVideoUrl()));
    }

    @Override
    public void onItemSuccess(int rating) {
        // After a successful rating the input bar shows the submitted value and the dialog closes.
        // Score flag 2 makes the next tap on the rating area show the already-rated toast.
        CustomToast.fromText(getApplicationContext(), getString(R.string.rating_success), Toast.LENGTH_SHORT).show();
        ratingInputBar.setRating(rating);
        if (null != ratingDialog) {
            ratingDialog.dismiss();
        }
        appInfo.setScoreFlag(2);
    }

    @Override
    public void onItemError(int errorCode, String errorMessage) {
        // 显示Toast
        CustomToast.fromText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
        // The dialog exists only after showRating has opened it once, hence the null check.
        if (null != ratingDialog) {
            ratingDialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage, boolean onResume) {
        // A failed refresh shows nothing and resets the score flag to 1, which lets showRating
        // open the dialog directly. A failed first load shows the message in the load view, and a
        // tap on it goes to DetailToggleClickListener.
        if (onResume) {
            appInfo.setScoreFlag(1);
        } else {
            loadView.showError(errorMessage);
            loadView.setClickListener(new DetailToggleClickListener(this));
        }
    }

    @Override
    public void onAppInfo(HMAppInfoBean appInfo, boolean onResume) {
        // The field is replaced before the branches below so the bind methods read the new data.
        this.appInfo = appInfo;
        loadView.hide();
        if (null == appInfo) {
            // A null result shows the no-data message in the load view; nothing else is bound.
            loadView.showNoData(getString(R.string.app_is_null));
        } else if (onResume) {
            //更新评分和按钮状态
            bindRating();
            // A refresh rebinds only rating and buttons; header, media, screenshots and comments
            // keep their first-load state.
            bindPlayButton();
        } else {
            fillAppInfo();
            bindMedia();

            // Without comments the carousel area and its divider are hidden, yet the carousel is
            // still built and bound with the same list.
            if (null == appInfo.getAppComments() || 0 == appInfo.getAppComments().size()) {
                notePageLayout.setVisibility(View.GONE);
                notePageDivider.setVisibility(View.GONE);
            }
            NoteCarousel carousel = new NoteCarousel(this);
            carousel.setComments(appInfo.getAppComments());
            carousel.bindPager(notePageViewPager);

            bindRating();
            bindImages();
            bindPlayButton();
        }
    }

    @Override
    public void onScroll(SmartScrollView scrollView, int l, int t, int oldl, int oldt) {
        //滚动到0时
        if (t <= 0) {
            // At the top the grey backdrop shows, the title bar is transparent and the back icon
            // is white.
            bgGrayImage.setVisibility(View.VISIBLE);
            titleLayout.setBackgroundResource(R.color.transparent);
            //标题栏下方横线隐藏
            titleDivider.setVisibility(View.GONE);
            titleText.setTextColor(0x444444);
            backImage.setBackgroundResource(R.mipmap.back_normal_white);
            setStatusBarTranslucent(true);
        } else {
            bgGrayImage.setVisibility(View.GONE);
            //标题栏下方横线显示
            titleDivider.setVisibility(View.VISIBLE);
            // Once scrolled, the divider shows and the back icon turns grey.
            backImage.setBackgroundResource(R.mipmap.back_normal_gray);
            //滚动到最大值之后，颜色不再增加
            if (t > 255) {
                titleLayout.setBackgroundResource(R.color.white_ff);
                titleText.setTextColor(0xFF666666);
            } else {
                // The offset becomes the alpha byte: t = 128 gives 0x80FFFFFF, a half-transparent
                // white bar, and 0x80666666 text. Above 255 the shift would run past the byte, so
                // the branch above uses solid colours.
                titleLayout.setBackgroundColor(0x00FFFFFF + (t << 24));
                titleText.setTextColor(0x666666 + (t << 24));
            }
            // Once scrolled, the status bar spacer turns black; at the top it is transparent
            // again.
            setStatusBarTranslucent(false);
        }
    }

    @Override
    protected void initStatusBar() {
        // The first state matches an unscrolled page, with a transparent status bar.
        setStatusBarTranslucent(true);
    }

    @Override
    public void finish() {
        // When the intent's flag extra was true, finishing also opens MainActivity.
        if (returnToMain) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
        // The wave view's stop is called before the activity finishes.
        if (waveView != null) {
            waveView.stop();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result, whatever its request or result code, restarts the same video from
        // the returned position, default 0, in the shrunk page mode.
        int seekText = data.getIntExtra("position", 0);
        videoPlayer.play(MediaPlayerHolder.getMediaPlayer(),
            appInfo.getVideoUrl(),
            seekText,
            false,
            true);
        videoPlayer.setPageType(VideoPlayerController.PageType.SHRINK);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playLL:
                // Cloud play gets the app ID as hmAppId, and cloudPlayStarted makes onResume
                // refresh the rating and buttons when the user returns. A statistics event is
                // recorded for trial clicks or, failing that, cloud-play clicks.
                Intent cloudPlayIntent = new Intent(this, CloudPlayActivity.class);
                cloudPlayIntent.putExtra("hmAppId", appInfo.getAppId());
                startActivity(cloudPlayIntent);
                cloudPlayStarted = true;
                if (1 == appInfo.getTryGame()) {
                    StatisticsManager.getInstance(this).saveStatistics(ActionType.DETAIL_CLICK_TRY_PLAY, true, null);
                } else if (1 == appInfo.getCpStatus()) {
                    StatisticsManager.getInstance(this).saveStatistics(ActionType.DETAIL_CLICK_CLOUD_PLAY, true, null);
                }
                break;

            case R.id.circuseeIV:
                CustomToast.fromText(getApplicationContext(), getString(R.string.please_waiting), Toast.LENGTH_SHORT).show();
                break;

            // Taps on the rating layout open the rating flow, which first checks login state.
            case R.id.rank4InputLL:
                showRating(view);
                break;
            case R.id.backIV:
                finish();
                break;

            default:
                break;
        }
        // Each click is also passed to BaseActivity's onClick after the switch.
        super.onClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter and exit animations are set before the content view.
        overridePendingTransition(R.anim.anim_enter_from_right, R.anim.anim_exit_from_right);
        setContentView(R.layout.activity_app_detail);
        // The page code is set here, before the details are requested.
        StatisticsManager.setCurrentPageCode(PageCode.APP_DETAIL);

        //读取传入参数
        appId = getIntent().getStringExtra("appId");
        position = getIntent().getIntExtra("position", 0);
        // The boolean extra named flag decides whether finish opens MainActivity.
        returnToMain = getIntent().getBooleanExtra("flag", false);

        Uri uri = getIntent().getData();
        if (null != uri) {
            // A link supplies only the id query parameter; requestAppDetail uses it when no appId
            // extra was given.
            uriAppId = uri.getQueryParameter("id");
        }
        // appInfo is non-null before the first load: a placeholder bean holds the parsed extra, or
        // 0 when blank. A non-numeric appId throws NumberFormatException here.
        appInfo = new HMAppInfoBean(Long.parseLong(StringUtils.isBlank(appId) ? "0" : appId));
        //用户中心开始初始化
        UserCenterManager.init(this, false, true);

        // initViews must run before loadData, since it creates the presenter and finds the load
        // view that loadData uses.
        initViews();
        loadData(false);
    }

    @Override
    protected void onDestroy() {
        // The shared media player is released before teardown; afterwards the presenter is
        // detached and cleared, and the user center is detached.
        MediaPlayerHolder.release();
        super.onDestroy();
        presenter.detach();
        presenter = null;
        //用户中心卸载
        UserCenterManager.detach();
    }

    @Override
    protected void onPause() {
        // Playback pauses with the page and restarts in onResume.
        MediaPlayerHolder.pause();
        super.onPause();
        UserCenterManager.pause();
    }

    @Override
    protected void onResume() {
        MediaPlayerHolder.start();
        super.onResume();

        UserCenterManager.resume(this);

        // A reload happens only on return from cloud play; clearing the flag keeps ordinary
        // resumes from requesting again.
        if (cloudPlayStarted) {
            loadData(true);
            cloudPlayStarted = false;
        }
    }
}
