/*
 * Requests rank-list pages with GetRankListByTypeIdRequest. Through RankListCallback, it ranks the
 * first three apps of each returned page 1 to 3 when the data-get type is update. The paging
 * values and server cache sent with each request come from the HMItemListBean passed to loadList.
 */
package com.elsavex.presenter.ranklist;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.entity.HMItemInfoBean;
import com.elsavex.model.entity.HMItemListBean;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.model.enums.RankListType;
import com.elsavex.request.rank.GetRankListByTypeIdRequest;
import com.elsavex.ui.callback.detail.ListDataCallback;

public class RankListPresenterImpl extends BasePresenterImpl<ListDataCallback>
    implements com.elsavex.presenter.rank.RankListPresenter {

    private int rankCounter;

    public RankListPresenterImpl(ListDataCallback view) {
        super(view);
    }

    /**
     * 为列表中的 {@link com.elsavex.model.entity.HMAppInfoBean} 设置排名
     * <p/>
     * 只排名前三名，其余设为 -1
     */
    final HMItemListBean assignRanking(HMItemListBean rankList, DataGetType type) {
        if (rankList != null && rankList.getItemInfos() != null) {
            // The counter is reset on every call, so each page is ranked from 1 on its own. Items
            // that are null or have no app info are skipped and use no rank. Example: [A, null, B,
            // C, D] gives A=1, B=2, C=3, D=-1.
            rankCounter = 1;
            // 只有在 dataGetType 为 update 时才排名
            if ("update".equals(type.getType())) {
                HMItemInfoBean HMItemInfoBean;
                for (int i = 0; i < rankList.getItemInfos().size(); i++) {
                    HMItemInfoBean = rankList.getItemInfos().get(i);
                    if (HMItemInfoBean != null && HMItemInfoBean.getAppInfo() != null) {
                        if (3 < rankCounter) {
                            HMItemInfoBean.getAppInfo().setRanking(-1);
                        } else {
                            HMItemInfoBean.getAppInfo().setRanking(rankCounter);
                            rankCounter++;
                        }
                    }
                }
            }
        }
        // The same bean is returned, changed in place; for other types its rankings are left
        // untouched.
        return rankList;
    }

    private Context context;

    @Override
    public void loadList(Context context, HMItemListBean datas,
                         DataGetType dataGetType, RankListType type, String keyWord) {
        this.context = context;
        // Sends the current page and total page count from datas, along with its server cache and
        // the keyword.
        new GetRankListByTypeIdRequest(context, type, datas.getCurrentPage(),
            datas.getTotalPage(), dataGetType, datas.getServerCache(),keyWord,
            new RankListCallback(this, dataGetType)).enqueue(context);
    }
}
