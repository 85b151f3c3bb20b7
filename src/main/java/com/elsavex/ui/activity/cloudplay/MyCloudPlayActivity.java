/*
 * Lists the user's recent cloud games in a pull-to-refresh list with paging. loadData resets or
 * advances the page counter and asks the presenter for that page. onGameListLoaded replaces or
 * appends the data, depending on whether the request was a refresh or a page-down, and enables
 * load-more only while pages remain. The edit button switches the adapter's edit mode, and an item
 * action remembers its position and calls presenter.saveAppInfo. onDeleteSuccess removes the item
 * at the remembered position, and the presenter is detached in onDestroy.
 */
package com.elsavex.ui.activity.cloudplay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.adapter.cloudplay.CloudPlayAdapter;
import com.elsavex.adapter.cloudplay.ItemActionListener;
import com.elsavex.helper.api.AppInfoPresenter;
import com.elsavex.helper.impl.cloud.CloudGameListPresenter;
import com.elsavex.manager.StatisticsManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.cloudplay.CloudGameListBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.PageCode;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.ui.callback.cloud.CloudGameListView;
import com.elsavex.util.StringUtils;
import com.elsavex.util.UserPreferences;
import com.elsavex.view.CustomToast;
import com.elsavex.view.LoadView;
import com.elsavex.view.dialog.LoadingDialog;
import com.elsavex.view.pull2refresh.RefreshListener;
import com.elsavex.view.pull2refresh.XListView;

import java.util.ArrayList;

public class MyCloudPlayActivity extends BaseActivity implements AdapterView.OnItemClickListener,
  ItemActionListener, CloudGameListView, RefreshListener {

  private CloudPlayAdapter adapter;
  private ArrayList<HMAppInfoBean> apps;
  private AppInfoPresenter presenter;

  private LoadingDialog loadingDialog;

  private XListView listView;
  private TextView editView;
  LoadView loadView;

  private boolean showEdit;

  /**
   * Page of the last request; advanced before a page-down and rolled back if that request fails.
   */
  private int currentPage = 0;
  /**
   * Total pages reported by the server; 0 until the first successful load.
   */
  private int totalPages = 0;
  /**
   * Type of the last request, read by the callbacks to choose between replacing and appending.
   */
  private DataGetType loadType;
  /**
   * Adapter position of the last item action, reset to -1 once its delete succeeds.
   */
  private int clickedPosition;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStatusBarColor("#d82d2d");
    setContentView(R.layout.activity_mycloud_game);

    // Records this page as the statistics source before anything is loaded.
    StatisticsManager.setSourcePageCode(PageCode.MY_RECENT_GAME);

    presenter = new CloudGameListPresenter(this);

    showEdit = true;

    initViews();
    loadFirstPage();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detach();
    presenter = null;
  }

  private void initViews() {
    ((TextView) findViewById(R.id.titleView)).setText(R.string.my_cloudgame);

    findViewById(R.id.backView).setOnClickListener(this);
    editView = (TextView) findViewById(R.id.rightView);
    editView.setVisibility(View.VISIBLE);
    editView.setText(R.string.edit);
    editView.setOnClickListener(this);
    listView = (XListView) findViewById(R.id.listView);
    listView.setPullRefreshEnable(true);
    listView.setLoadMoreEnabled(true, false);
    listView.setItemsCanFocus(false);
    listView.setClickable(true);
    listView.setOnItemClickListener(this);
    listView.setFocusable(false);
    listView.setAutoLoadEnable(false);
    listView.setXListViewListener(this);
    listView.resetState();

    listView.setRefreshSync(getString(R.string.mine_cloud_play_refresh_sync));
    listView.setPullSync(getString(R.string.mine_cloud_play_pull_sync));
    listView.setLoadingStr(getString(R.string.mine_cloud_play_loading));
    listView.setLoadingSuccessStr(getString(R.string.mine_cloud_play_load_done));

    loadView = (LoadView) findViewById(R.id.loadView);

  }

  private void loadFirstPage() {
    apps = new ArrayList<>();
    // The adapter starts out sharing this list; later loads hand it a new list through setData.
    adapter = new CloudPlayAdapter(this, this, apps);
    listView.setAdapter(adapter);

    loadView.showLoading();
    loadData(DataGetType.UPDATE);
  }

  void loadData(DataGetType dataGetType) {
    // UPDATE restarts at page 0 with unknown totals; any other type pre-increments, e.g. after
    // page 1 a page-down asks for page 2.
    loadType = dataGetType;
    if (DataGetType.UPDATE.equals(loadType)) {
      currentPage = 0;
      totalPages = 0;
    } else {
      currentPage++;
    }
    presenter.loadAppList(
      this,
      String.valueOf(UserPreferences.getInstance().getUserId()),
      UserPreferences.getInstance().getLoginToken(),
      currentPage,
      totalPages,
      loadType);
  }

  private void stopListRefresh() {
    listView.stopRefresh();
    listView.stopLoadMore();
    listView.resetState();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Rows whose id is -1 are skipped; for other rows the id, cast to int, is the adapter index,
    // and any failure in the lookup is caught and printed.
    if (id == -1) {
      return;
    }
    HMAppInfoBean appInfoBean;
    try {
      int index = (int) id;
      appInfoBean = (HMAppInfoBean) adapter.getItem(index);
      // The detail screen opens only for an item with a positive app id.
      if (appInfoBean != null && appInfoBean.getAppId() > 0) {
        Intent intent = new Intent(this, AppDetailActivity.class);
        intent.putExtra("appId", String.valueOf(appInfoBean.getAppId()));
        this.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void onItemAction(HMAppInfoBean cloudGameBean, int position) {
    clickedPosition = position;
    presenter.saveAppInfo(this, cloudGameBean);
  }

  @Override
  public void setLoading(boolean isLoading) {
    if (isLoading) {
      // Each true call shows a new dialog, and a false call dismisses and drops the current one.
      loadingDialog = new LoadingDialog(this, null);
      loadingDialog.show();
    } else {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }

  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.backView:
        finish();
        break;
      case R.id.rightView:
        // showEdit true means the button currently offers editing; each tap flips the label and
        // the adapter's edit mode, then redraws the rows.
        if (showEdit) {
          editView.setText(getResources().getString(R.string.cancel));
          showEdit = false;
          adapter.setEditMode(true);
          adapter.notifyDataSetChanged();
        } else {
          editView.setText(getResources().getString(R.string.edit));
          showEdit = true;
          adapter.setEditMode(false);
          adapter.notifyDataSetChanged();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onLoadError(int errorCode, String msg) {
    // Refresh and load-more indicators are stopped whether the load fails or succeeds.
    stopListRefresh();
    String errorMsg = StringUtils.isBlank(msg) ? getString(R.string.mine_cloud_play_net_error) : msg;
    // A failed page-down undoes the pre-increment and shows a toast while keeping the list; a
    // failed refresh shows an error view whose click is handled by the update listener.
    if (!DataGetType.UPDATE.equals(loadType)) {
      currentPage--;
      CustomToast.fromText(this, errorMsg, Toast.LENGTH_SHORT).show();
      return;
    }
    loadView.showError(errorMsg);

    loadView.setClickListener(new MyCloudPlayUpdateClickListener(this));
  }

  @Override
  public void onGameListLoaded(CloudGameListBean cloudGameListBean) {
    stopListRefresh();
    loadView.hide();
    // Page counters from the response replace the locally advanced values.
    currentPage = cloudGameListBean.getCurrentPage();
    totalPages = cloudGameListBean.getTotalPage();
    if (cloudGameListBean != null && cloudGameListBean.getAppInfoList() != null && cloudGameListBean.getAppInfoList().size() > 0) {
      if (loadType.getType().equals(DataGetType.UPDATE.getType())) {
        // 重新刷新
        apps.clear();
        // A refresh adopts the response's list object itself, so later appends and removals work
        // on that list.
        apps = cloudGameListBean.getAppInfoList();
        adapter.setData(apps);
      } else if (loadType.getType().equals(DataGetType.PAGE_DOWN.getType())) {
        // 加载更多
        apps.addAll(cloudGameListBean.getAppInfoList());
        adapter.setData(apps);
      }
    }

    // Load-more stays on only while the current page is below the total; e.g. page 2 of 5 keeps it
    // on, and page 5 of 5 or 0 total pages turns it off.
    if (totalPages == 0) {
      listView.setLoadMoreEnabled(false, false);
    } else if (totalPages <= currentPage) {
      listView.setLoadMoreEnabled(false, false);
    } else {
      listView.setLoadMoreEnabled(true, false);
    }

    // Only an empty refresh shows the no-data view; an empty page-down leaves the list as it is.
    if (cloudGameListBean != null && cloudGameListBean.getAppInfoList() != null && cloudGameListBean.getAppInfoList().size() == 0
      && loadType.getType().equals(DataGetType.UPDATE.getType())) {
      loadView.showNoData(getString(R.string.no_downloded_task));
    }
  }

  @Override
  public void onDeleteError(int errorCode, String msg) {
    CustomToast.fromText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onRefresh() {
    loadData(DataGetType.UPDATE);
  }

  @Override
  public void onLoadMore() {
    loadData(DataGetType.PAGE_DOWN);
  }

  @Override
  public void onDeleteSuccess() {
    // 删除成功
    if (clickedPosition != -1) {
      // The remembered position indexes apps directly; resetting it to -1 makes a repeated
      // callback remove nothing.
      apps.remove(clickedPosition);
      adapter.setData(apps);
      clickedPosition = -1;

      if (apps.size() == 0) {
        loadView.showNoData(getString(R.string.no_downloded_task));
      }
    }
  }


}
