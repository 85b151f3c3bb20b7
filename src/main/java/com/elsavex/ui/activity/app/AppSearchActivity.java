/*
 * Runs the app search screen: a text box, a search button, a clear icon, a back icon and a
 * one-page ViewPager whose single tab decides which search fragment is shown. Three mode methods
 * each reset the title list it shares with SearchPagerAdapter, set defaultMode and rebind the
 * adapter. The adapter reads defaultMode and keyword while it builds the fragment. Typing switches
 * to the recommendation page through onTextChanged. The button, the keyboard search action and
 * setKeyword switch to the result page.
 */
package com.elsavex.ui.activity.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.config.AppConfig;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.enums.PageCode;
import com.elsavex.model.enums.SearchType;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.slidebar.LayoutBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AppSearchActivity
 * @Description: 搜索页
 */
public class AppSearchActivity extends BaseActivity implements TextWatcher {

    /**
     * Current search text. SearchPagerAdapter copies it into each new fragment's arguments under
     * "key", so it stays null until text is typed, searched or set.
     */
    String keyword;
    private ViewPager viewPager;
    /**
     * Package-private so TabColorChangeListener can recolor tab text views through it.
     */
    Indicator indicator;
    private IndicatorViewPager tabHelper;
    /**
     * The same list instance is handed to pagerAdapter.setTitles, so clearing it here also changes
     * the adapter's data. Each mode method calls setTitles afterwards to notify the adapter.
     */
    private List<String> tabTitles;
    /**
     * Used by SearchPagerAdapter to inflate tab views.
     */
    LayoutInflater inflater;
    private SearchPagerAdapter pagerAdapter;
    /**
     * Package-private because SearchEditorActionListener reads this view's context.
     */
    AutoCompleteTextView searchInput;
    private ImageView clearButton;
    private ImageView backButton;
    /**
     * Package-private because SearchEditorActionListener clicks it to reuse the search path in
     * onClick.
     */
    Button searchButton;
    /**
     * In SearchPagerAdapter, true picks AppSearchDefaultFragment and false picks
     * AppSearchResultAppFragment for the "搜游戏" title.
     */
    boolean defaultMode = true;
    /**
     * Read and reset in onTextChanged. While it is true, non-blank text switches to the
     * recommendation page; setKeyword can set it false to skip that switch once.
     */
    private boolean suppressSearch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_search);
        // initViews must run first, because initHint rebinds the adapter that initViews creates.
        initViews();
        initHint();
        // Clears the shared list again after initHint's showGameTab. The adapter is already bound
        // and is only notified here.
        tabTitles.clear();
        tabTitles.add("搜游戏");
        pagerAdapter.setTitles(tabTitles);
    }

    /**
     * @Title: initViews
     * @Description: 初始化控件
     */
    private void initViews() {
        inflater = LayoutInflater.from(getApplicationContext());
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
        searchInput = (AutoCompleteTextView)findViewById(R.id.searchACTV);
        searchButton = (Button)findViewById(R.id.searchBtn);
        clearButton = (ImageView) findViewById(R.id.searchClearIV);
        backButton = (ImageView) findViewById(R.id.back_btn);
        
        tabTitles = new ArrayList<String>();
        pagerAdapter = new SearchPagerAdapter(this,getSupportFragmentManager());

        indicator.setScrollBar(new LayoutBar(getApplicationContext(),
                R.layout.layout_slidebar_arrows, ScrollBar.Gravity.BOTTOM));
        // Keeps up to three pages on each side alive, although the title list in this class never
        // holds more than one entry.
        viewPager.setOffscreenPageLimit(3);
        tabHelper = new IndicatorViewPager(indicator, viewPager);
        tabHelper.setOnIndicatorPageChangeListener(new TabColorChangeListener(this));
        
        // Text changes drive the clear icon and the switch to recommendations.
        searchInput.addTextChangedListener(this);
        // These clicks reach onClick below, which first passes them to BaseActivity's handler.
        searchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
    }
    
    /**
     * @Title: initHint
     * @Description: 初始化搜索框提示词
     */
    private void initHint(){
    	// The configured keyword is used as the hint only when it is non-blank. onClick later
    	// searches any hint that differs from the searchhint string.
    	if(StringUtils.isNotBlank(AppConfig.searchKeyword)){
    		searchInput.setHint(AppConfig.searchKeyword);
    	}
    	
    	showGameTab();
    }

    /**
     * @Title: setKeyword 
     * @Description: 设置关键字并展示搜游戏结果页
     * @param keyword 关键字
     */
    public void setKeyword(String keyword,boolean isSuppress) {
        // Must be set before setText, which fires onTextChanged right away. With false, that
        // callback skips the recommendation page and resets the flag. With true, the
        // recommendation page shows and showGameResults then replaces it. Blank text leaves the
        // flag unreset.
        this.suppressSearch = isSuppress;
        this.keyword = keyword;
        searchInput.setText(this.keyword);

        showGameResults();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }
    
    /**
     * @Title: showGameTab 
     * @Description: 展示默认搜游戏页
     */
    private void showGameTab(){
        // Set before setAdapter because the adapter reads this flag as it builds the page.
        defaultMode = true;
        tabTitles.clear();
        tabTitles.add("搜游戏");
        pagerAdapter.setTitles(tabTitles);
        tabHelper.setAdapter(pagerAdapter);	
        findViewById(R.id.search_tab_view).setVisibility(View.VISIBLE);
    }
    
    /**
     * @Title: showRecommendTab 
     * @Description: 展示推荐页
     */
    private void showRecommendTab(){
        defaultMode = false;
        tabTitles.clear();
        tabTitles.add("搜索推荐页");
        pagerAdapter.setTitles(tabTitles);
        tabHelper.setAdapter(pagerAdapter);
        // This is the only mode that hides search_tab_view; the other modes show it again.
        findViewById(R.id.search_tab_view).setVisibility(View.GONE);
    }
    
    /**
     * @Title: showGameResults 
     * @Description: 展示搜游戏结果页
     */
    private void showGameResults(){
        // False makes the adapter build AppSearchResultAppFragment for the "搜游戏" title.
        defaultMode = false;
        tabTitles.clear();
        tabTitles.add("搜游戏");
        pagerAdapter.setTitles(tabTitles);
        tabHelper.setAdapter(pagerAdapter);
        // Page 0 is the only page, since the list holds one title.
        tabHelper.setCurrentItem(0, true);
        findViewById(R.id.search_tab_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.searchBtn:
                // Text takes priority over the hint. For example, " abc " is searched as "abc".
                // Empty text with a configured hint searches the hint, and empty text with the
                // default hint shows a toast.
                keyword = searchInput.getText().toString().trim();
                String hintStr = searchInput.getHint().toString().trim();
                if(StringUtils.isNotBlank(keyword)){
                    // 参数是用户点击搜索按钮
                    AppConfig.searchType = SearchType.CLICK_BEGIN_SEARCH;
                    showGameResults();
                    StatisticsManager.setSourcePageCode(PageCode.SEARCH_BY_CLICK_SURE);
                }else if(!getString(R.string.searchhint).equals(hintStr)){
                    AppConfig.searchType = SearchType.CLICK_BEGIN_SEARCH;
                    // keyword must be set before showGameResults so the result fragment receives
                    // the hint.
                    keyword = hintStr;
                    showGameResults();
                    StatisticsManager.setSourcePageCode(PageCode.SEARCH_BY_CLICK_CYCLE);
                }else{
                    CustomToast.fromText(getApplicationContext(), getString(R.string.search_key_is_null), Toast.LENGTH_SHORT).show();
                }
                // Hide soft keyboard.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden in every branch, including the empty-input toast.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            case R.id.searchClearIV:
                // Restoring the default hint means a later empty search shows the toast instead of
                // searching the configured keyword.
                searchInput.setHint(getString(R.string.searchhint));
                // Setting empty text fires onTextChanged with blank text, which hides the clear
                // icon.
                searchInput.setText("");
                defaultMode = true;
                showGameTab();
                break;
            case R.id.back_btn:
                finish();
                break;
            
        }
    }

    @Override
    public void onTextChanged(CharSequence aText, int arg1, int arg2, int arg3) {
        if(StringUtils.isNotBlank(String.valueOf(aText))){
            keyword = String.valueOf(aText);
            clearButton.setVisibility(View.VISIBLE);
            if (suppressSearch) {
                showRecommendTab();
            }
            // Resetting to true limits a false value from setKeyword to a single text change.
            suppressSearch = true;
        } else {
            // Blank text hides the clear icon but leaves keyword and the current page unchanged.
            clearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
