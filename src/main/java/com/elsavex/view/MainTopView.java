/*
 * Builds the top bar of the main screen, with a search box and a feedback button that open
 * AppSearchActivity and FeedBackActivity. The constructor inflates view_main_top, wires the click
 * listeners and asks a KeywordPresenterImpl, built with this view as its callback, to load
 * keywords. When default keywords arrive, they are stored and a Timer starts running a
 * HintTimerTask built with this view at a fixed period. stopTimer cancels both the timer and the
 * task, and a Timer keeps running until it is cancelled.
 */
package com.elsavex.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.HMKeywordBean;
import com.elsavex.presenter.KeywordPresenter;
import com.elsavex.helper.impl.KeywordPresenterImpl;
import com.elsavex.ui.activity.app.AppSearchActivity;
import com.elsavex.ui.activity.web.FeedBackActivity;
import com.elsavex.ui.callback.AppSearchDefaultView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：    主界面顶部title
 */
public class MainTopView extends LinearLayout implements View.OnClickListener, AppSearchDefaultView {

    //搜寻text
    TextView searchText;
    //搜寻button
    private ImageView searchButton;
    //反馈button
    private ImageView feedbackButton;
    //搜寻框
    private RelativeLayout searchLayout;

    //显示提示
    private Timer timer;
    /**
     * 轮询任务
     */
    private TimerTask timerTask;
    //关键词
    List<String> keywords;
    //当前位置
    int position;
    //上下文
    Context context;

    Handler handler = new HintHandler(this);
    //接口
    private KeywordPresenter presenter;

    /**
     * 构造函数
     * @param context
     * @param attrs
     */
    public MainTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates view_main_top with this layout as its root, so the child views are attached
        // here and initViews can find them by id.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_main_top, this);
        this.context = context;
        initViews();
        // The keyword request is sent from the constructor. Results come back through the
        // AppSearchDefaultView callback methods below.
        loadKeywords();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Must be created before loadKeywords runs, because that method calls the presenter.
        presenter = new KeywordPresenterImpl(this);
        searchText = (TextView) this.findViewById(R.id.top_search_text);
        searchButton = (ImageView) this.findViewById(R.id.top_search_button);
        feedbackButton = (ImageView) this.findViewById(R.id.top_feedback_button);
        searchLayout = (RelativeLayout) this.findViewById(R.id.top_search_layout);
        searchLayout.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
    }

    /**
     * 读取数据
     */
    private void loadKeywords() {
        presenter.loadHotKeywords(context);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // Both references are cancelled and cleared so a later onDefaultKeywordsLoaded creates a
        // fresh Timer and TimerTask. A cancelled TimerTask cannot be scheduled again.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }


    }

    /**
     * 搜索数据返回
     * @param keywordBean
     */
    @Override
    public void onHotKeywordsLoaded(HMKeywordBean keywordBean) {

    }

    @Override
    public void onHotKeywordsError(int errorCode, String result) {

    }

    /**
     * 显示关键词
     * @param keywordBean
     */
    @Override
    public void onDefaultKeywordsLoaded(HMKeywordBean keywordBean) {
        keywords = keywordBean.getKeywords();
        // A time of 0 means the default period of 10 seconds. Otherwise time is in seconds, so 3
        // becomes a 3000 ms period below.
        int time = keywordBean.getTime() == 0 ? 10 : keywordBean.getTime();
        // With no keywords, nothing is scheduled and any timer already running is left as it is.
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        //启动定时器
        timer = new Timer();
        // The existing task is reused unless stopTimer has cleared it. Scheduling a TimerTask that
        // is already scheduled throws IllegalStateException, so stopTimer must run between two
        // successful loads.
        if (timerTask == null) {
            timerTask = new HintTimerTask(this);
        }
        // The first run happens at once (delay 0) and then repeats every time seconds on the
        // Timer's own background thread.
        timer.schedule(timerTask, 0, time * 1000);


    }

    @Override
    public void onDefaultKeywordsError(int errorCode, String result) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    /**
     * view点击监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the search layout and the feedback button have this listener attached.
        switch (v.getId()) {
            case R.id.top_search_layout:
                Intent appSearchIntent = new Intent(context, AppSearchActivity.class);
                context.startActivity(appSearchIntent);
                break;
            case R.id.top_feedback_button:
                Intent feedBackIntent = new Intent(context, FeedBackActivity.class);
                context.startActivity(feedBackIntent);
                break;
            default:
                break;
        }
    }
}
