/*
 * Shows partner sponsors grouped by domain in a vertical list, in one of two modes chosen by the
 * arguments. A category id makes the presenter load the user's wished domains, while a Domain plus
 * its sponsor list shows only that domain with the domain strip hidden. The presenter drives the
 * screen through the IView callbacks: it hands over data and switches among progress, content and
 * error states, each of which fades its own view in and the other two out. Row positions and
 * domains are translated through the adapter for the inherited domain-strip logic. Views are bound
 * in onCreateView and released in onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.Target;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.domains.AbstractDomainList;
import com.jaldevan.balthazar.android.ui.main.partners.details.PartnersDetailsPagerActivity;
import com.jaldevan.balthazar.android.ui.main.partners.list.more.MoreDomainsActivity;
import com.jaldevan.balthazar.android.utils.AnimateUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class PartnersListFragment extends AbstractDomainList<PartnersListMvp.IPresenter> implements PartnersListMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * The category key selects wished-domains mode; the domain key, with the sponsors key, selects
     * single-domain mode.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "category_id_extra_key";
    private static final String DOMAIN_EXTRA_KEY = "domain_extra_key";
    private static final String SPONSORS_FOR_DOMAIN_EXTRA_KEY = "sponsors_extra_key";


    /**
     * Only the category id is stored, so category must be non-null here.
     */
    public static PartnersListFragment newInstance(Category category){
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());

        PartnersListFragment fragment = new PartnersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static PartnersListFragment newInstance(Domain domain, List<SponsorWithLogo> sponsors){
        Bundle args = new Bundle();
        args.putParcelable(DOMAIN_EXTRA_KEY, domain);
        // The cast needs sponsors to be an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        args.putParcelableArrayList(SPONSORS_FOR_DOMAIN_EXTRA_KEY, (ArrayList<? extends Parcelable>) sponsors);

        PartnersListFragment fragment = new PartnersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.list_errorview)
    protected ErrorView errorView;

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.list_progressbar)
    View progressBar;

    private Unbinder unbinder;
    private PartnersListAdapter adapterVertical;

    /**
     * Mirrors the last setUserVisibleHint value and decides whether showMoreDomainsPlusButton may
     * show the more icon.
     */
    private boolean isVisible;

    /**
     * True only when built from a category; false in domain mode and when no arguments were given.
     */
    private boolean modeUserWishedDomains;
    /**
     * Starts false and is set once the presenter calls showMoreDomainsPlusButton.
     */
    private boolean hasMoreDomainsButton;

    private String categoryId;

    /**
     * Kept so launchPartnerDetailsScreen can fetch the full sponsor list of the tapped row's
     * domain.
     */
    private Map<Domain, List<SponsorWithLogo>> mapSponsorUserWishedDomains;

    private Domain domainFilter;
    /**
     * When non-null, this takes precedence over the map in launchPartnerDetailsScreen.
     */
    private List<SponsorWithLogo> sponsorsForDomainFilter;

    /**
     * Held so onDetach can hide a showcase that is still on screen.
     */
    private ShowcaseView showcaseView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // With neither key present, categoryId stays null, so onViewCreated takes the domain path
        // with a null domain and null sponsors.
        if (arguments != null && arguments.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            categoryId = arguments.getString(CATEGORY_ID_EXTRA_KEY);
            modeUserWishedDomains = true;
        } else if (arguments != null && arguments.containsKey(DOMAIN_EXTRA_KEY)) {
            modeUserWishedDomains = false;
            domainFilter = arguments.getParcelable(DOMAIN_EXTRA_KEY);
            sponsorsForDomainFilter = arguments.getParcelableArrayList(SPONSORS_FOR_DOMAIN_EXTRA_KEY);
        }

        hasMoreDomainsButton = false;

        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (R.id.action_more == item.getItemId()) {
            presenter.onMenuMoreClicked();
        }
        // Returns true for every item, including ones other than action_more.
        return true;
    }

    @Override
    public void onPageVisible(int index, boolean isPageVisible) {
        if (activityListener != null) {
            activityListener.setupSearchIcon(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (null != activityListener) {
            // The search icon is always turned off. The more icon shows only when the page is
            // visible, in wished-domains mode, and after the presenter has enabled it.
            if (isVisible && modeUserWishedDomains) {
                activityListener.setupSearchIcon(false);
                activityListener.setupMoreMenuIcon(hasMoreDomainsButton);
            } else {
                activityListener.setupSearchIcon(false);
                activityListener.setupMoreMenuIcon(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and layout manager must happen before unbind, which sets
        // recyclerView to null.
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(null);
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != showcaseView) {
            showcaseView.hide();
            showcaseView = null;
        }
    }

    @Override
    protected PartnersListMvp.IPresenter createPresenter() {
        Context context = getContext();
        // SharedPreferencesUtils gets the application context; the datasources get the fragment's
        // context.
        return new PartnersListPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context), SharedPreferencesUtils.getInstance(context.getApplicationContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_with_domains, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both lists are set up before any load starts, because presenter callbacks write into
        // their adapters. setCategoryId is called even when categoryId is null.
        this.setupVerticallRecyclerView();
        this.setupHorizontalRecyclerView(presenter);
        presenter.setCategoryId(this.categoryId);
        if (null != this.categoryId) {
            presenter.loadData();
        } else {
            presenter.loadSponsorsForDomain(domainFilter, sponsorsForDomainFilter);
        }
    }

    private void setupVerticallRecyclerView() {
        adapterVertical = new PartnersListAdapter(presenter);
        // Assigns the inherited verticalLayoutManager field.
        verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 0, 5));
        recyclerView.setAdapter(adapterVertical);
        recyclerView.addOnScrollListener(verticalScrollListener);
    }

    @Override
    public void onDomainTagClicked(Domain domain, int pos) {
        // Forwards domain tag taps to the inherited domain click handling.
        super.onDomainClicked(domain, pos);
    }

    @Override
    public void setSponsorListForUserWishedDomains(Map<Domain, List<SponsorWithLogo>> mapSponsors) {
        mapSponsorUserWishedDomains = mapSponsors;

        // Example: the map {A:[a1, a2], B:[b1]} shuffled to [B, A] gives rows [B, b1, A, a1, a2]
        // and the strip [B, A], so strip order and header order match.
        List<Object> allSponsors = new ArrayList<>();
        List<Domain> domains = new ArrayList<>(mapSponsors.keySet());

        // Domains are listed in random order
        Collections.shuffle(domains);

        for (Domain domain : domains) {
            allSponsors.add(domain);
            allSponsors.addAll(mapSponsors.get(domain));
        }

        adapterVertical.setItemList(allSponsors);
        adapterHorizontalDomains.setItemList(domains);

        // Selects the first strip entry only when nothing is selected yet (-1), so an existing
        // selection survives a reload.
        if(selectedDomainPosition == -1) {
            adapterHorizontalDomains.setSelectedPosition(0);
        }
    }

    @Override
    public void showMoreDomainsPlusButton() {
        hasMoreDomainsButton = true;
        // The icon appears only if the page is visible in wished-domains mode;
        // invalidateOptionsMenu makes the activity rebuild its menu with the new state.
        activityListener.setupMoreMenuIcon(isVisible && modeUserWishedDomains);
        if (null != getActivity()) {
            getActivity().invalidateOptionsMenu();
        }
        final Handler handler = new Handler();
        // Runs 1000 ms later on this thread's Handler, and only if the presenter exists and
        // reports that the tutorial should show; displayTutorial returns early once the fragment
        // has no activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != presenter && presenter.showTutorial()){
                    displayTutorial();
                }
            }
        }, 1000);
    }

    @Override
    public void launchPartnerDetailsScreen(Sponsor sponsor, int sponsorPos) {
        List<SponsorWithLogo> listSponsors = new ArrayList<>();
        Domain domain = null;

        // Domain mode uses the filter list as given. Otherwise the header above the tapped row
        // picks the domain, and the map supplies its sponsors.
        if(sponsorsForDomainFilter != null) {
            domain = domainFilter;
            listSponsors = sponsorsForDomainFilter;

        } else if(mapSponsorUserWishedDomains != null){
            domain = adapterVertical.getDomainForSponsor(sponsorPos);
            listSponsors = mapSponsorUserWishedDomains.get(domain);
        }

        // Nothing is launched when no domain or no sponsor list can be resolved.
        if (listSponsors == null || domain == null) {
            return;
        }

        // pos is the index inside the domain's list, not the adapter row. With rows [B, b1, A, a1,
        // a2], tapping row 4 resolves A, list [a1, a2], and a2 matches at i = 1, so pos = 1. If no
        // id matches, pos stays 0; if several match, the last one wins.
        int pos = 0;
        final List<Sponsor> allSponsors = new ArrayList<Sponsor>();
        for (int i = 0; i < listSponsors.size(); i++) {
            SponsorWithLogo sponsorWithLogo = listSponsors.get(i);
            allSponsors.add(sponsorWithLogo.sponsor());

            if (sponsorWithLogo.sponsor().id().equalsIgnoreCase(sponsor.id())) {
                pos = i;
            }
        }

        PartnersDetailsPagerActivity.start(getContext(), domain, allSponsors, pos);
    }

    @Override
    public void displayContentList() {
        backgroundRecyclerViewsDomains.setVisibility(View.VISIBLE);
        // Clearing the listener before cancel keeps a pending hide's end callback from setting
        // INVISIBLE after this fade-in starts.
        recyclerView.animate().setListener(null).cancel();
        // Fades only when the list is hidden or partly faded. A hidden list restarts from alpha 0;
        // one caught mid-fade continues from its current alpha.
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1) {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setAlpha(0);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.animate().alpha(1).setListener(null);
        }

        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1) {
            // Unlike the list, the progress bar always restarts from alpha 0.
            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1).setListener(null);
        }

        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorView.setErrorIcon(R.drawable.sad);
        errorView.setErrorTitle(R.string.sponsorsListScreen_noResult_title_text);
        errorView.setErrorText(R.string.sponsorsListScreen_noResult_description_text);
        // Both listener arguments are null, so no button action is set on this error state.
        errorView.setErrorButtonListener(null, null);
        AnimateUtils.showFadeIn(errorView);

        hideContentList();
        hideProgressBar();
    }

    private void hideContentList() {
        // The strip background is hidden at once; only the list fades out.
        backgroundRecyclerViewsDomains.setVisibility(View.INVISIBLE);

        // Hide animated on recyclerview only
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            // Ends as INVISIBLE rather than GONE, so the list keeps its layout space. The null
            // check covers the animation ending after unbind has cleared the field.
            recyclerView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != recyclerView) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != progressBar) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideErrorView() {
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (null != errorView) {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onErrorButtonClicked() {
        presenter.onErrorButtonClicked();
    }

    @Override
    public void openProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void openMoreDomainsScreen() {
        startActivity(MoreDomainsActivity.getStartingIntent(getContext()));
    }

    @Override
    public void setSponsorsListForDomain(List<Object> listSponsors, Domain domain) {
        // Domain mode removes the strip and its background from layout entirely.
        recyclerViewDomains.setVisibility(View.GONE);
        backgroundRecyclerViewsDomains.setVisibility(View.GONE);

        adapterVertical.setItemList(listSponsors);
        // Needs an attached activity, since getActivity is used without a check.
        getActivity().setTitle(domain.getDisplayName());

        // The domains list is hidden here, so no top margin is needed
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
        lp.topMargin = 0;
        recyclerView.setLayoutParams(lp);
        // This decoration is added next to the (0, 5) one from setupVerticallRecyclerView; each
        // further call adds another.
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5, 5));
    }

    @Override
    public void displayTutorial() {
        if (null == getActivity()) {
            return;
        }
        try {
            // The showcase points at the more action in the activity's toolbar.
            Target viewTarget = new ViewTarget(R.id.action_more, getActivity());

            TextPaint tp = new TextPaint();
            tp.setAntiAlias(true);
            Typeface boldTypeface = Typeface.createFromAsset(getContext().getAssets(), getString(R.string.fontAvenirBook));
            tp.setTypeface(boldTypeface);
            tp.setColor(Color.WHITE);
            tp.setTextSize(UIUtils.sp2px(getActivity(), 16));

            viewTarget.getPoint();
            showcaseView = new ShowcaseView.Builder(getActivity())
                    .withMaterialShowcase()
                    .setTarget(viewTarget)
                    .setStyle(R.style.CustomShowcaseTheme)
                    .setContentTextPaint(tp)
                    .setContentTitlePaint(tp)
                    .setContentText(getString(R.string.sponsorsListScreen_action_more_tutorial_text))
                    .build();
            showcaseView.setHideOnTouchOutside(true);
            showcaseView.hideButton();
            showcaseView.show();

            // A MainActivity host is told about the showcase that is now showing.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).onShowcaseDisplayed(showcaseView);
            }

        } catch (Exception e) {
            // Any failure, such as a missing font asset, is logged and the tutorial is skipped.
            Timber.e(e, "Error when trying to display Showcase View");
        }
    }

    @Override
    protected int getDomainPosition(Domain domain) {
        // Returns 0 when the domain has no header row.
        return adapterVertical.getDomainPosition(domain);
    }

    @Override
    protected Object getVerticalAdapterItemAt(int positionVertical) {
        return adapterVertical.getItemAt(positionVertical);
    }

    @Override
    protected Domain getDomainForItem(int itemPosition) {
        // Gives the domain whose header sits at or above the row, or null if there is none.
        return adapterVertical.getDomainForSponsor(itemPosition);
    }

}
