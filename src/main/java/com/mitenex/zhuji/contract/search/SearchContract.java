/*
 * Defines the MVP contract for search results: the presenter loads a first page or a further page
 * for a search string, type and page, and the view receives each SearchEntity.
 */
package com.mitenex.zhuji.contract.search;

import com.mitenex.zhuji.basemvp.BasePresenter;
import com.mitenex.zhuji.entity.search.SearchEntity;

public interface SearchContract {

    interface View {
        void setData(SearchEntity searchEntity);

        void setMoreData(SearchEntity searchEntity);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(String search, String type, String page);

        /**
         * This takes the same three arguments as loadData; the view gets its result through
         * setMoreData rather than setData.
         */
        public abstract void loadMoreData(String search, String type, String page);
    }

    /**
     * This callback has only onSuccess, so a failed search has no path back through it.
     */
    interface MvpCallback {
        void onSuccess(SearchEntity entity);
    }
}
