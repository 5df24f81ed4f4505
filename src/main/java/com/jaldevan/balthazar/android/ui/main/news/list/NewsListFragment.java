/*
 * Shows the news posts of one category in a vertical RecyclerView and opens the article screen
 * when asked. newInstance stores only the category id in the arguments, and onCreate reads it
 * back, refusing to run without it. Once the view exists the adapter is built around the presenter
 * and the presenter is asked to load the category, replying through setNewsList and
 * launchNewsDetailScreen. View bindings live from onCreateView to onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.news.details.NewsDetailActivity;

import java.util.List;

/**
 * Lists the news posts of a category; a tap opens the article.
 */
public class NewsListFragment extends AbstractMainFragment<NewsListMvp.IPresenter> implements NewsListMvp.IView {

    /**
     * Fully qualified so it cannot collide with other keys in the same bundle.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.news.list.NewsListFragment.categoryId";

    /**
     * Bound in onCreateView and nulled in onDestroyView.
     */
    @BindView(R.id.list_recyclerview) RecyclerView recyclerView;

    /**
     * Created in onViewCreated, so setNewsList can only run after the view exists.
     */
    private NewsListAdapter adapter;
    private String categoryId;
    /**
     * Kept from onCreateView so onDestroyView can release the bindings.
     */
    private Unbinder unbinder;

    public static NewsListFragment newInstance(Category category) {
        Bundle args = new Bundle();
        // Only the id goes into the bundle, not the Category; a recreated fragment gets the same
        // id back from its arguments.
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A fragment built without newInstance has no arguments, or a bundle without the key; both
        // fail here at creation instead of passing a null id on.
        if (arguments == null || !arguments.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
    }

    @Override
    protected NewsListMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Both dependencies come from the factory using this fragment's context.
        return new NewsListPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is given the presenter itself rather than a separate listener.
        adapter = new NewsListAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Loading starts only after the adapter is in place, since the presenter's answer through
        // setNewsList writes into it.
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Nulled so the next onCreateView installs a fresh binder.
        unbinder = null;
    }

    @Override
    public void setNewsList(List<PostWithLogo> newsList) {
        // Replaces the adapter's rows with the given list.
        adapter.setItemList(newsList);
    }

    @Override
    public void launchNewsDetailScreen(Post post) {
        // The intent is built from the whole Post, not just its id.
        startActivity(NewsDetailActivity.getNewsStartingIntent(getContext(), post));
    }
}
