/*
 * Builds two lists for the update screen: pendingUpdates holds updates for apps that are not
 * ignored, and ignoredUpdates holds updates for ignored apps. Each list is fetched through
 * AppUpdateListRequest until LocalAppCallback or UpdateCallback stores a result and sets
 * localLoaded or updateLoaded; after that, loadUpdates and loadIgnored only re-show the cached
 * list. EventBus messages from item views and install events edit these lists in place and push
 * them to the view. The constructor registers with EventBus, and detach unregisters.
 */
package com.elsavex.presenter.download;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.manager.DownloadManager;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.model.entity.download.LocalAppInfo;
import com.elsavex.model.enums.MessageTypeFromDownloadItemView;
import com.elsavex.model.enums.MessageTypeToDownloadUI;
import com.elsavex.model.message.MessageFromDownloadItemView;
import com.elsavex.model.message.MessageToDownloadUI;
import com.elsavex.network.action.AppUpdateListRequest;
import com.elsavex.presenter.setting.StartupPresenter;
import com.elsavex.ui.callback.system.IgnoreUpdateView;
import com.elsavex.util.AppListManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 读取并获取升级应用列表
 */
public class DownloadPresenter extends BasePresenterImpl<IgnoreUpdateView>
    implements StartupPresenter {

    /**
     * LocalAppCallback replaces this list on success and the EventBus handlers edit it; it starts
     * empty, so the empty list is what the view gets before any response.
     */
    List<HMAppInfoBean> pendingUpdates;
    List<HMAppInfoBean> ignoredUpdates;
    /**
     * localLoaded is set by LocalAppCallback and updateLoaded by UpdateCallback; once either is
     * true, its load method skips the network request.
     */
    boolean localLoaded;
    boolean updateLoaded;
    /**
     * Pairs the register in the constructor with the unregister in detach, so calling detach again
     * does not unregister twice.
     */
    private boolean subscribed;
    public DownloadPresenter(IgnoreUpdateView view) {
        super(view);

        if (!subscribed) {
            EventBus.getDefault().register(this);
            subscribed = true;
        }

        pendingUpdates = new ArrayList<HMAppInfoBean>();
        ignoredUpdates = new ArrayList<HMAppInfoBean>();
    }

    @Override
    public void detach() {
        super.detach();

        if (subscribed) {
            EventBus.getDefault().unregister(this);
            subscribed = false;
        }
    }

    @Override
    public void loadUpdates(Context context) {
        if (!localLoaded) {
            // 获取本地已安装应用列表和已忽略应用列表
            List<LocalAppInfo> list = new ArrayList<LocalAppInfo>(
                AppListManager.getInstance().getInstalledApps());
            // Both lists are copied, so the removals below change only these local copies.
            List<LocalAppInfo> ignoredList = new ArrayList<LocalAppInfo>(
                AppListManager.getInstance().getIgnoredApps());

            // 移除已安装应用列表与已忽略应用列表中包名相同的元素
            LocalAppInfo installed;
            LocalAppInfo ignored;
            // Both lists are walked from the end so that remove does not shift entries not yet
            // visited, and each ignored entry cancels at most one installed entry with the same
            // package name. Example: installed [a, b, c], ignored [b]: c finds no match, b is
            // removed from both lists, then the ignored list is empty and the loop stops, leaving
            // [a, c] to query.
            for (int i = list.size() - 1; i >= 0; i--) {
                installed = list.get(i);
                if (ignoredList.size() == 0) {
                    // 已忽略应用列表已为空，直接结束过滤
                    break;
                }
                for (int j = ignoredList.size() - 1; j >= 0; j--) {
                    ignored = ignoredList.get(j);
                    if (installed.getPackageName().equals(ignored.getPackageName())) {
                        list.remove(installed);
                        ignoredList.remove(ignored);
                        break;
                    }
                }
            }

            // 没有需要查询的应用，直接显示当前列表
            if (list.size() == 0) {
                if (isViewAttached()) {
                    getView().showPendingUpdates(pendingUpdates);
                    return;
                }
            }

            // 开始请求
            if (isViewAttached()) {
                getView().setLoading(true);
            }
            // LocalAppCallback clears the loading indicator, stores the filtered response in
            // pendingUpdates and sets localLoaded.
            new AppUpdateListRequest(context, list, new LocalAppCallback(this)).enqueue(context);
            return;
        }
        if (isViewAttached()) {
            getView().showPendingUpdates(pendingUpdates);
        }
    }

    @Override
    public void loadIgnored(Context context) {
        // The ignored apps are queried as they are, with no comparison against installed apps.
        if (!updateLoaded) {
            List<LocalAppInfo> ignoredList = new ArrayList<LocalAppInfo>(
                AppListManager.getInstance().getIgnoredApps());

            // With nothing ignored, the current, initially empty, ignoredUpdates is shown without
            // a request; otherwise UpdateCallback fills it and sets updateLoaded.
            if (ignoredList.size() == 0 && isViewAttached()) {
                getView().showIgnoredUpdates(ignoredUpdates);
            } else {
                if (isViewAttached()) {
                    getView().setLoading(true);
                }
                new AppUpdateListRequest(context, ignoredList, new UpdateCallback(this)).enqueue(context);
            }
        } else {
            if (isViewAttached()) {
                getView().showIgnoredUpdates(ignoredUpdates);
            }
        }
    }

    @Override
    public void refreshIgnoredApps() {
        List<HMAppInfoBean> visibleApps = DownloadManager.getInstance().getVisibleAppInfos();
        if (isViewAttached()) {
            getView().showVisibleApps(visibleApps);
        }
    }

    @Override
    public void refreshUpdateApps() {
        List<HMAppInfoBean> allApps = DownloadManager.getInstance().getAllAppInfos();
        if (isViewAttached()) {
            getView().showAllApps(allApps);
        }
    }

    /**
     * Nothing happens while the view is detached, so changes announced then are not applied to
     * pendingUpdates or ignoredUpdates.
     */
    @Subscribe
    public void onMessageFromDownloadItemView(MessageFromDownloadItemView message) {
        if (isViewAttached()) {
            MessageTypeFromDownloadItemView type = message.getMessageType();
            switch (type) {
                case DELETE_ITEM:
                    refreshIgnoredApps();
                    refreshUpdateApps();
                    break;
                case IGNORE_UPDATE:
                    // Matches by app id from the end, removes only the first match, and re-shows
                    // the list only when something was removed; the bean is not added to
                    // ignoredUpdates here.
                    for (int i = pendingUpdates.size() - 1; i >= 0; i--) {
                        HMAppInfoBean bean = pendingUpdates.get(i);
                        if (bean.getAppId() == message.getAppInfoBean().getAppId()) {
                            pendingUpdates.remove(bean);
                            getView().showPendingUpdates(pendingUpdates);
                            break;
                        }
                    }
                    break;
                case RESTORE_UPDATE:
                    for (int i = ignoredUpdates.size() - 1; i >= 0; i--) {
                        HMAppInfoBean bean = ignoredUpdates.get(i);
                        if (bean.getAppId() == message.getAppInfoBean().getAppId()) {
                            ignoredUpdates.remove(bean);
                            getView().showIgnoredUpdates(ignoredUpdates);
                            break;
                        }
                    }
                    // The restored bean is appended to pendingUpdates whether or not a match was
                    // found in ignoredUpdates.
                    pendingUpdates.add(message.getAppInfoBean());
                    getView().showPendingUpdates(pendingUpdates);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe
    public void onMessageToDownloadUI(MessageToDownloadUI message) {
        // For INSTALL only, the DownloadManager lists are re-shown and the installed app, if
        // present, is removed from pendingUpdates.
        if (isViewAttached() && message.getMessageType() == MessageTypeToDownloadUI.INSTALL) {
            refreshIgnoredApps();
            refreshUpdateApps();
            for (int i = pendingUpdates.size() - 1; i >= 0; i--) {
                HMAppInfoBean bean = pendingUpdates.get(i);
                if (bean.getAppId() == message.getAppId()) {
                    pendingUpdates.remove(bean);
                    getView().showPendingUpdates(pendingUpdates);
                    break;
                }
            }
        }
    }
}
