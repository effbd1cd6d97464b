/*
 * Runs the search screen: the text field switches the screen between a stored search history list
 * and a results list whose header shows matching users above matching posts. A submitted query
 * goes through startSearch, which moves or adds it in the LitePal history, clears the shared
 * result lists, resets paging and asks SearchPresenter for page 1. The presenter answers through
 * setData for that first page and setMoreData for later pages. The wrapper's load-more callback
 * loadMoreData requests the next page with the keyWord and page that startSearch set. Because of
 * this, a search must run before any load-more request. The lists usersBeans, newsBeans and
 * allSearch are handed to adapters once, so they are only ever refilled in place.
 */
package com.mitenex.zhuji.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.home.HeaderAndFooterWrapper;
import com.mitenex.zhuji.adapters.home.LoadMoreScrollListener;
import com.mitenex.zhuji.adapters.search.HistroyAdapter;
import com.mitenex.zhuji.adapters.search.SearchAdapter;
import com.mitenex.zhuji.adapters.search.SearchHeadAdapter;
import com.mitenex.zhuji.basemvp.BaseActivity;
import com.mitenex.zhuji.contract.search.SearchContract;
import com.mitenex.zhuji.dbutils.Search;
import com.mitenex.zhuji.entity.search.SearchEntity;
import com.mitenex.zhuji.presenter.search.SearchPresenter;
import com.mitenex.zhuji.ui.home.NewsDetailActivity;
import com.mitenex.zhuji.ui.login.DynamicActivity;
import com.mitenex.zhuji.ui.login.LoginActivity;
import com.mitenex.zhuji.ui.login.SearchUserActivity;
import com.mitenex.zhuji.ui.web.WebActivity;
import com.mitenex.zhuji.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

/**
 * Serves both as the presenter's view, receiving setData and setMoreData, and as the load-more
 * listener of the results wrapper, which calls loadMoreData.
 */
public class SearchActivity extends BaseActivity implements SearchContract.View, HeaderAndFooterWrapper.LoadMoreListener {

    @BindView(R.id.leftImage)
    ImageView leftImage;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rv_item)
    RecyclerView rv_item;
    @BindView(R.id.rv_search)
    RecyclerView rv_search;
    @BindView(R.id.ivDeleteText)
    ImageView ivDeleteText;
    private SearchPresenter searchPresenter;
    /**
     * Users from the current search; SearchHeadAdapter holds this same instance, so it is cleared
     * and appended to rather than replaced.
     */
    private List<SearchEntity.DataBean.UsersBean> usersBeans;
    /**
     * Posts from the current search, shared with SearchAdapter; the click handler indexes it with
     * the adapter's position.
     */
    private List<SearchEntity.DataBean.NewsBean> newsBeans;
    private SearchAdapter searchAdapter;
    private SearchHeadAdapter searchHeadAdapter;
    /**
     * Page number of the last request: startSearch resets it to 1 and loadMoreData increments it
     * before each further request.
     */
    private int page = 1;
    /**
     * Header container of the results list, hidden while a request is pending and shown when
     * setData arrives.
     */
    private LinearLayout ll;
    /**
     * Wraps the results adapter and carries the users header; the second wrapper carries the
     * history list and its clear footer.
     */
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper2;
    private View headview;
    private LinearLayout ll_post;
    private LinearLayout ll_user;
    private TextView tv_username;
    private TextView tv_article;
    /**
     * Last submitted query, reused by loadMoreData and by the more-users screen rather than the
     * field's current text.
     */
    private String keyWord;
    /**
     * History rows in reverse of LitePal's returned order, shared with HistroyAdapter.
     */
    private List<Search> allSearch;
    /**
     * Footer label of the history list; tapping it clears all history.
     */
    private TextView tv;
    private HistroyAdapter histroyAdapter;
    private SharedPreferences preferences;

    @Override
    public void initView() {
        preferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        titleTextView.setText("搜索");
        leftImage.setImageResource(R.mipmap.btn_back_normal);
        newsBeans = new ArrayList<>();
        usersBeans = new ArrayList<>();
        searchPresenter = new SearchPresenter();
        // Attached before any search can start so presenter callbacks reach this screen; onDestroy
        // detaches it.
        searchPresenter.attach(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the history again and turns the button into cancel; any
                // text shows the delete icon and the search label. doClick decides what the button
                // does from this label.
                if (s.length() == 0) {
                    rv_item.setVisibility(View.GONE);
                    rv_search.setVisibility(View.VISIBLE);
                    tvSearch.setText("取消");
                    ivDeleteText.setVisibility(View.GONE);
                } else {
                    ivDeleteText.setVisibility(View.VISIBLE);
                    tvSearch.setText("搜索");
                }
            }
        });
        rv_item.setLayoutManager(new LinearLayoutManager(this));
        // The keyword given here is only the field's text at setup; setData later updates it
        // through setKeyword.
        searchAdapter = new SearchAdapter(this, newsBeans, etSearch.getText().toString());
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(searchAdapter, this);
        rv_item.addOnScrollListener(new LoadMoreScrollListener(rv_item));
        // Inflated against the list for layout parameters but not attached, since the wrapper adds
        // it as a header.
        headview = LayoutInflater.from(this).inflate(R.layout.user_search, rv_item, false);
        ll = headview.findViewById(R.id.ll);
        ll_user = headview.findViewById(R.id.ll_user);
        ll_post = headview.findViewById(R.id.ll_post);
        tv_username = headview.findViewById(R.id.tv_username);
        tv_article = headview.findViewById(R.id.tv_article);
        ll.setVisibility(View.GONE);
        RecyclerView recyclerView = headview.findViewById(R.id.recycler);
        // Matching users appear in a four-column grid inside the header.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        searchHeadAdapter = new SearchHeadAdapter(this, usersBeans);
        recyclerView.setAdapter(searchHeadAdapter);
        // With exactly one header, post i sits at adapter position i + 1, which the insert offset
        // in setMoreData depends on.
        mHeaderAndFooterWrapper.addHeaderView(headview);
        rv_item.setAdapter(mHeaderAndFooterWrapper);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed, even when the input is empty;
                // returning false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String sss = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(sss)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        startSearch(sss);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        // Reversed so entries at the end of the stored order come first; startSearch re-saves a
        // repeated query so it moves to that end.
        allSearch = LitePal.findAll(Search.class);
        Collections.reverse(allSearch);
        rv_search.setLayoutManager(new LinearLayoutManager(this));
        histroyAdapter = new HistroyAdapter(this, allSearch);
        mHeaderAndFooterWrapper2 = new HeaderAndFooterWrapper<>(histroyAdapter, this);
        View footview = LayoutInflater.from(this).inflate(R.layout.item_footerview, rv_search, false);
        tv = footview.findViewById(R.id.tv);
        // With no history the list is hidden and the footer keeps its layout text.
        if (allSearch.size() == 0) {
            rv_search.setVisibility(View.GONE);
        } else {
            rv_search.setVisibility(View.VISIBLE);
            tv.setText("清除搜索记录");
        }
        mHeaderAndFooterWrapper2.addFootView(footview);
        rv_search.setAdapter(mHeaderAndFooterWrapper2);


        searchHeadAdapter.setOnClick(new SearchHeadAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View view, int position) {
                // Header clicks are told apart by the clicked view's id: one user cell or the
                // more-users entry.
                switch (view.getId()) {
                    case R.id.ll_user:
                        // Opening a user's page needs the stored login flag; without it the login
                        // screen opens with a nologin extra.
                        if (preferences.getBoolean("login", false)) {
                            Intent intent = new Intent(SearchActivity.this, DynamicActivity.class);
                            intent.putExtra("uid", usersBeans.get(position).getUid() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                            intent.putExtra("nologin", true);
                            startActivity(intent);
                        }
                        break;
                    // Passes keyWord, the last submitted query, so the full user list matches the
                    // shown results even if the field was edited since.
                    case R.id.ll_more:
                        Intent intent = new Intent(SearchActivity.this, SearchUserActivity.class);
                        intent.putExtra("keyword", keyWord);
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        searchAdapter.setOnClick(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View view, int position) {
                // A contmode of 3 opens WebActivity with only the post id; any other mode opens
                // NewsDetailActivity with id, forum name and mode as strings.
                if (newsBeans.get(position).getContmode() == 3) {
                    Intent intent = new Intent(SearchActivity.this, WebActivity.class);
                    intent.putExtra("tid", "" + newsBeans.get(position).getTid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SearchActivity.this, NewsDetailActivity.class);
                    intent.putExtra("tid", "" + newsBeans.get(position).getTid());
                    intent.putExtra("forumname", "" + newsBeans.get(position).getForumname());
                    intent.putExtra("contmode", "" + newsBeans.get(position).getContmode());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes every stored row, then empties the shared list in place so the wrapper
                // redraws with no history rows.
                LitePal.deleteAll(Search.class);
                allSearch.clear();
                tv.setText("暂时没有搜索历史");
                mHeaderAndFooterWrapper2.notifyDataSetChanged();
            }
        });
        histroyAdapter.setOnClick(new HistroyAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View view, int position, String string) {
                // Setting the field's text fires the watcher, which turns the button into search,
                // before the search itself starts.
                if (TextUtils.isEmpty(string)) {
                    ToastUtils.showShort("搜索内容不能为空");
                } else {
                    etSearch.setText(string);
                    startSearch(string);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void doClick(View view) {
        super.doClick(view);
        switch (view.getId()) {
            case R.id.tvSearch:
                // The button's label, kept by the text watcher, decides between closing the screen
                // and searching.
                String trim = tvSearch.getText().toString().trim();
                String stringText = etSearch.getText().toString().trim();
                if (trim.equals("取消")) {
                    finish();
                } else if (trim.equals("搜索")) {
                    if (TextUtils.isEmpty(stringText)) {
                        ToastUtils.showShort("搜索内容不能为空");
                    } else {
                        startSearch(stringText);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }
                break;
            case R.id.ivDeleteText:
                // Emptying the field fires the watcher, which brings back the history and the
                // cancel label.
                etSearch.setText("");
                break;
        }
    }

    public void startSearch(String search) {
        keyWord = search;
        // Collects all stored names so a repeated query can be found before saving.
        List<Search> searchList = LitePal.findAll(Search.class);
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < searchList.size(); i++) {
            strings.add(searchList.get(i).getName());
        }

        // A repeated query has its rows deleted and one new row saved, moving it to the end of the
        // stored order. Example: stored a, b, c and searching a gives b, c, a, shown newest first
        // as a, c, b.
        if (strings.contains(search)) {
            LitePal.deleteAll(Search.class, "name = ?", search);
            Search search1 = new Search();
            search1.setName(search);
            search1.save();
        } else {
            Search search1 = new Search();
            search1.setName(search);
            search1.save();
        }
        // Old results are dropped and both lists and the header are hidden until setData answers.
        usersBeans.clear();
        newsBeans.clear();
        rv_item.setVisibility(View.GONE);
        rv_search.setVisibility(View.GONE);
        ll.setVisibility(View.GONE);
        // Paging restarts so a later load-more asks for page 2 of this query.
        page = 1;
        searchPresenter.loadData(search, "2", page + "");
        // History is reloaded into the same list instance because HistroyAdapter holds it.
        allSearch.clear();
        allSearch.addAll(LitePal.findAll(Search.class));
        Collections.reverse(allSearch);
        // The history now has at least this query, so the footer again offers clearing.
        tv.setText("清除搜索记录");
        mHeaderAndFooterWrapper.notifyDataSetChanged();
        mHeaderAndFooterWrapper2.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter from calling back into this finished screen.
        searchPresenter.detach();
    }

    @Override
    public void setData(SearchEntity searchEntity) {
        // First-page answer: the header and results list become visible whatever the counts.
        ll.setVisibility(View.VISIBLE);
        rv_item.setVisibility(View.VISIBLE);
        // The users section is hidden when none match; otherwise its title uses the field's text
        // at response time and the users are appended.
        if (searchEntity.getData().getUsers().size() == 0) {
            ll_user.setVisibility(View.GONE);
        } else {
            ll_user.setVisibility(View.VISIBLE);
            tv_username.setText("与“" + etSearch.getText().toString().trim() + "”有关的用户");
            usersBeans.addAll(searchEntity.getData().getUsers());
            searchHeadAdapter.notifyDataSetChanged();
        }

        // With no posts the section is hidden and the highlight keyword is cleared; otherwise the
        // trimmed field text is used for both title and highlight.
        if (searchEntity.getData().getNews().size() == 0) {
            ll_post.setVisibility(View.GONE);
            searchAdapter.setKeyword("");
        } else {
            ll_post.setVisibility(View.VISIBLE);
            tv_article.setText("与“" + etSearch.getText().toString().trim() + "”有关的帖子");
            searchAdapter.setKeyword(etSearch.getText().toString().trim());
        }

        // A non-empty post batch is appended and the whole wrapper redrawn; every size and
        // page-count branch below does the same.
        if (searchEntity.getData().getNews().size() != 0) {
            if (searchEntity.getData().getNews().size() <= 15) {
                if (searchEntity.getPagecount() <= 1) {
                    newsBeans.addAll(searchEntity.getData().getNews());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                } else {
                    newsBeans.addAll(searchEntity.getData().getNews());
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            } else {
                newsBeans.addAll(searchEntity.getData().getNews());
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setMoreData(SearchEntity searchEntity) {
        // When the returned page equals the page count this is the last page: posts are appended
        // and the wrapper gets load state 2 before loading is released.
        if (searchEntity.getPage() == searchEntity.getPagecount()) {
            newsBeans.addAll(searchEntity.getData().getNews());
            mHeaderAndFooterWrapper.setLoadState(2);
            mHeaderAndFooterWrapper.notifyItemChanged(newsBeans.size());
            mHeaderAndFooterWrapper.setLoading(false);
        } else {
            // Size before appending, used to compute where the new rows start.
            int size = newsBeans.size();
            newsBeans.addAll(searchEntity.getData().getNews());
            // The inserted range starts after the single header and the old items. For example,
            // with 20 items already loaded and 10 arriving, adapter positions 21 to 30 are inserted.
            mHeaderAndFooterWrapper.notifyItemRangeInserted(size + 1, searchEntity.getData().getNews().size());
            // Releases the guard so the next scroll can request another page.
            mHeaderAndFooterWrapper.setLoading(false);
        }
    }

    @Override
    public void loadMoreData() {
        // Ignores the call while a request is in flight; setMoreData clears the flag.
        if (mHeaderAndFooterWrapper.isLoading()) {
            return;
        }
        mHeaderAndFooterWrapper.setLoading(true);
        // Page is raised before the request: after the first page, the first load-more asks for
        // page 2.
        page++;
        searchPresenter.loadMoreData(keyWord, "2", page + "");
    }
}
