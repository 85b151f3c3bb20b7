/*
 * Loads one page of items for the given id by enqueueing GetSpecialDetailRequest with the page
 * number, page size and data-get type. No loading state is raised, and ItemListCallback reports
 * the page or the error to the view.
 */
package com.elsavex.presenter.itemlist;

import android.content.Context;

import com.elsavex.helper.impl.BasePresenterImpl;
import com.elsavex.model.enums.DataGetType;
import com.elsavex.presenter.detail.DetailPresenter;
import com.elsavex.request.special.GetSpecialDetailRequest;
import com.elsavex.ui.callback.items.DetailView;

public class ItemListPresenter extends BasePresenterImpl<DetailView>
    implements DetailPresenter {

    public ItemListPresenter(DetailView view) {
        super(view);
    }

    @Override
    public void loadItems(Context context, long id, int currentPage, int pageSize,DataGetType type) {
        new GetSpecialDetailRequest(context, id, currentPage, pageSize,type,
            new ItemListCallback(this)).enqueue(context);
    }
}
