/*
 * Fragment that shows a category's about content in a web view. newInstance stores the category id
 * in the arguments and onCreate reads it back. Once the view is inflated and bound, the presenter
 * is asked to load that category. setContent, reached through AboutMvp.IView, renders the item it
 * is given with the default image template.
 */
package com.jaldevan.balthazar.android.ui.main.about;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

/**
 * Shows the about post of a category, with its logo.
 */
public class AboutFragment extends AbstractMainFragment<AboutMvp.IPresenter> implements AboutMvp.IView {

    /**
     * Namespaced by the full class name, so it cannot clash with other keys in the arguments
     * bundle.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.about.AboutFragment.categoryId";

    @BindView(R.id.about_webview) BalthazarWebView webView;

    private String categoryId;
    private Unbinder unbinder;

    public static AboutFragment newInstance(Category category) {
        Bundle args = new Bundle();
        // Only the id is stored, not the Category itself; the presenter looks the category up
        // again from this id in loadCategory.
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Fails at creation when the fragment was built without newInstance, instead of loading
        // with a null id later.
        if (arguments == null || !arguments.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
    }

    @Override
    protected AboutMvp.IPresenter createPresenter() {
        Context context = getContext();
        // The presenter gets the content datasource and the analytics manager for this fragment's
        // context from DatasourceFactory.
        return new AboutPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so webView is already bound when the presenter is first asked
        // to load.
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears webView once the view is gone. The field is then nulled, because calling unbind
        // again on the same binder would throw.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void setContent(TemplateDefaultImgMustacheItem mustacheItem) {
        webView.loadMustacheTemplate(BalthazarWebViewTemplate.DEFAULT_IMG, mustacheItem);
    }
}
