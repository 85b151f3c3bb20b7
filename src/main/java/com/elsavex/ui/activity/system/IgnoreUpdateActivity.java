/*
 * Lists the apps whose updates the user has chosen to ignore. onCreate sets the layout and finds
 * the views, then builds a DownloadPresenter and calls loadIgnored with this activity as the
 * IgnoreUpdateView. The presenter reports back through setLoading, showIgnoredUpdates or
 * showIgnoredError; the interface's other callbacks are empty here. A failed load turns the
 * LoadView into a retry target that repeats loadIgnored through the package-visible presenter
 * field.
 */
package com.elsavex.ui.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.adapter.manage.IgnoreListAdapter;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.presenter.download.DownloadPresenter;
import com.elsavex.presenter.setting.StartupPresenter;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.system.IgnoreUpdateView;
import com.elsavex.view.CustomToast;
import com.elsavex.view.LoadView;

import java.util.List;

public class IgnoreUpdateActivity extends BaseActivity implements IgnoreUpdateView {


    private ListView listView;

    private LoadView loadView;

    private IgnoreListAdapter adapter;

    /**
     * Package-private so IgnoreUpdateClickListener can reissue loadIgnored on retry; the field is
     * declared as StartupPresenter, and a DownloadPresenter is assigned to it.
     */
    StartupPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_update);
        initViews();
        // The views are found first because the load's callbacks write to loadView and listView.
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.titleView);
        textView.setText(R.string.download_ignore_title);
        findViewById(R.id.backView).setOnClickListener(this);
        loadView = (LoadView) findViewById(R.id.loadView);
        listView = (ListView) findViewById(R.id.ignore_listview);
    }

    private void initPresenter() {
        presenter = new DownloadPresenter(this);
        presenter.loadIgnored(this);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadView.showLoading();
        } else {
            loadView.hide();
        }
    }

    @Override
    public void showPendingUpdates(List<HMAppInfoBean> items) {

    }

    @Override
    public void showAllApps(List<HMAppInfoBean> items) {

    }

    /**
     * The error text appears both in the LoadView and as a short toast, and tapping the LoadView
     * then reruns the load.
     */
    @Override
    public void showIgnoredError(int errorCode, String errorMessage) {
        loadView.showError(errorMessage);
        loadView.setClickListener(new IgnoreUpdateClickListener(this));
        CustomToast.fromText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showIgnoredUpdates(List<HMAppInfoBean> list) {
        // The adapter is created only on the first result; later results, such as those after a
        // retry, replace its items in place and notify it, so the ListView keeps the same adapter.
        if (adapter == null) {
            adapter = new IgnoreListAdapter(this, list);
            listView.setAdapter(adapter);
        } else {
            adapter.getItems().clear();
            adapter.getItems().addAll(list);
            adapter.notifyDataSetChanged();
        }
        // An empty list shows the no-data state; a non-empty list leaves the LoadView as
        // setLoading last set it.
        if (list.size() == 0) {
            loadView.showNoData(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backView:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showPendingError(int errorCode, String errorMessage) {

    }

    @Override
    public void showVisibleApps(List<HMAppInfoBean> list) {

    }
}
