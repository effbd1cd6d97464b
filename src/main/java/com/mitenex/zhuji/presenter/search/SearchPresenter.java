/*
 * Runs one SearchModel query for both methods, passing search, type, page and the shared
 * mComposite. The only difference is the view method the entity reaches: setData from loadData, or
 * setMoreData from loadMoreData. Neither callback overrides a failure method, so failed searches
 * send the view nothing from here.
 */
package com.mitenex.zhuji.presenter.search;

import com.mitenex.zhuji.contract.search.SearchContract;
import com.mitenex.zhuji.entity.search.SearchEntity;
import com.mitenex.zhuji.model.search.SearchModel;

public class SearchPresenter extends SearchContract.Presenter {

    @Override
    public void loadData(String search, String type, String page) {
        SearchModel.getNetData(search, type, page, mComposite, new SearchContract.MvpCallback() {
            @Override
            public void onSuccess(SearchEntity mHotEntity) {
                mView.setData(mHotEntity);
            }
        });
    }

    @Override
    public void loadMoreData(String search,String type, String page) {
        SearchModel.getNetData(search, type, page, mComposite, new SearchContract.MvpCallback() {
            @Override
            public void onSuccess(SearchEntity mHotEntity) {
                mView.setMoreData(mHotEntity);
            }
        });
    }
}
