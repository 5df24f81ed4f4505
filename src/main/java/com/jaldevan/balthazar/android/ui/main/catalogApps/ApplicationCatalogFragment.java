/*
 * Shows one category's application catalog as a vertical list. newInstance stores the category id
 * in the arguments, and onCreate reads it back. onCreateView inflates the layout and binds the
 * recycler view. onViewCreated attaches the adapter and asks the presenter to load the category.
 * The presenter then pushes rows back through setApplicationList and, when a row is clicked, asks
 * this fragment to open either the installed app or its store page.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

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
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.List;

public class ApplicationCatalogFragment extends AbstractMainFragment<ApplicationCatalogMvp.IPresenter>
    implements ApplicationCatalogMvp.IView{

    /**
     * The key is qualified with the full class path so it cannot clash with other entries in the
     * same arguments bundle.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.catalogApps.ApplicationCatalogFragment.categoryId";

    @BindView(R.id.list_recyclerview) RecyclerView recyclerView;
    private ApplicationCatalogAdapter adapter;
    private String categoryId;

    private Unbinder unbinder;

    /**
     * Only the category's id is stored, and the presenter reloads the category later. The category
     * passed in must therefore be non-null.
     */
    public static ApplicationCatalogFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        ApplicationCatalogFragment fragment = new ApplicationCatalogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing id fails at creation time, before any view is built or any load is attempted.
        if (arguments != null && arguments.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            this.categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
        } else {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls recyclerView once the view is gone. The unbinder is assigned in
        // onCreateView, so this relies on that method having run for the same view.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected ApplicationCatalogMvp.IPresenter createPresenter() {
        // The presenter is built with the content datasource and the analytics manager, both
        // obtained from the fragment's current context.
        Context context = getContext();
        return new ApplicationCatalogPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before loadCategory, so it already exists when the presenter's
        // result calls setApplicationList.
        setupRecyclerView();
        presenter.loadCategory(categoryId);
    }

    private void setupRecyclerView(){
        adapter = new ApplicationCatalogAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setApplicationList(List<ApplicationCatalogItem> itemList) {
        adapter.setItemList(itemList);
    }

    @Override
    public void launchPlayStoreIntent(String playStoreAppId) {
        // Opens the store page for the given id, using an intent built by IntentUtils.
        startActivity(IntentUtils.createStoreIntent(getContext(), playStoreAppId));
    }

    @Override
    public void launchApplicationIntent(String packageName) {
        // The same intent factory is used by isApplicationIntentAvailable, so a launch happens
        // only for ids that check found to be available.
        startActivity(IntentUtils.createIntentForPackageName(getContext(), packageName));
    }

    @Override
    public boolean isApplicationIntentAvailable(String packageName) {
        // "Available" means a launch intent could be built for that package name; a null intent
        // means false.
        return IntentUtils.createIntentForPackageName(getContext(), packageName) != null;
    }
}
