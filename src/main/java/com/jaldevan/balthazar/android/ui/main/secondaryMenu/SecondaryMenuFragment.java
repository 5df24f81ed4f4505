/*
 * Shows the child entries of one category as a vertical list. newInstance stores a category id in
 * the arguments, and onCreate reads it back. Once the view exists, the list is wired to an adapter
 * and the presenter is asked to load that category. The presenter later calls back
 * setCategoryList, openPlayGamesPage or replaceMenuContentFragment. View bindings are made in
 * onCreateView and released in onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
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
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.IMainActivity;
import com.jaldevan.balthazar.android.ui.main.games.PlayGamesActivity;

import java.util.Collections;
import java.util.List;

public class SecondaryMenuFragment extends AbstractMainFragment<SecondaryMenuMvp.IPresenter> implements SecondaryMenuMvp.IView {
    /**
     * Argument key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.secondaryMenu.SecondaryMenuFragment.categoryId";

    @BindView(R.id.secondary_menu_category_list_recyclerview)
    RecyclerView recyclerView;

    private String categoryId;
    private Unbinder unbinder;
    private SecondaryMenuAdapter adapter;

    /**
     * category must be non-null. Only its id travels in the arguments Bundle, which Android keeps
     * when it recreates the fragment.
     */
    public static SecondaryMenuFragment newInstance(Category category){
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_EXTRA_KEY, category.id());
        SecondaryMenuFragment secondaryMenuFragment = new SecondaryMenuFragment();
        secondaryMenuFragment.setArguments(bundle);
        return secondaryMenuFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Fails fast when the fragment was built without a category id, since loading needs it. A
        // key present with a null value passes this check and leaves categoryId null.
        if (args == null || !args.containsKey(CATEGORY_ID_EXTRA_KEY)){
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        this.categoryId = args.getString(CATEGORY_ID_EXTRA_KEY);
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the recyclerView binding made in onCreateView. The reference is then dropped
		// because the same unbinder throws if unbound twice.
		unbinder.unbind();
		unbinder = null;
	}

    @Override
    protected boolean displaySearchIcon(){
        return true;
    }

    @Override
    protected SecondaryMenuMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Each collaborator is looked up from DatasourceFactory with the current context. The
        // presenter's constructor also sends the secondary menu analytics page, so every presenter
        // created records one page event.
        return new SecondaryMenuPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.playGamesManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_secondary_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the load is requested, because setCategoryList writes
        // straight into it.
        setupRecyclerView();
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The toolbar icons are configured only when an activity listener is present. This
        // fragment always asks for the search icon.
        if (activityListener != null) {
            activityListener.setupSearchIcon(displaySearchIcon());
            activityListener.setupMoreMenuIcon(displayMoreIcon());
        }
    }

    private void setupRecyclerView(){
        // The adapter gets the presenter so that row clicks reach onCategoryClicked.
        this.adapter = new SecondaryMenuAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setCategoryList(List<CategoryWithIcon> categoryList, boolean withPlayGamesEntry) {
        // The extra entry is appended to the end of the list that was passed in, so that list must
        // be mutable. Its id PLAY_GAMES is what the presenter and the row holder check to open the
        // games page and show the controller icon.
        if (withPlayGamesEntry) {
            Category gameCategory = Category.create("PLAY_GAMES",
                    getString(R.string.menuScreen_gameCell_title_android),
                    ContentType.SECONDARY_MENU, null, false, null, null, Collections.emptyList(),
                    Collections.emptyList(), Collections.emptyList());
            CategoryWithIcon categoryWithIcon = CategoryWithIcon.create(gameCategory, null);
            categoryList.add(categoryWithIcon);
        }
        adapter.setItemList(categoryList);
    }

    @Override
    public void openPlayGamesPage() {
        startActivity(PlayGamesActivity.getStartingIntent(getContext()));
    }

    @Override
    public void replaceMenuContentFragment(AbstractMainFragment fragment) {
        FragmentActivity activity = getActivity();
        // Navigation happens only when the hosting activity implements IMainActivity. Otherwise
        // the call does nothing.
        if (activity instanceof IMainActivity){
            ((IMainActivity) activity).replaceContentFragment(fragment, true);
        }
    }

    @Override
    public void displayShareApplicationDialog() {
        // Does nothing when no activity listener is attached.
        if (activityListener != null) {
            activityListener.displayShareApplicationDialog();
        }
    }
}
