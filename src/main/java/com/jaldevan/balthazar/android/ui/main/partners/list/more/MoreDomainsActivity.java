/*
 * Hosts the domain list screen in a single fragment container under a toolbar with an up arrow.
 * Titles go into a custom toolbar TextView, not the action bar's own title. onCreate inflates the
 * layout, binds the views, configures the toolbar, then places the list fragment with no back
 * stack entry. The list fragment later calls replaceContentFragment with a back stack entry to
 * show a domain's partners. The up arrow is routed to onBackPressed, which pops that entry or
 * leaves the screen.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

public class MoreDomainsActivity extends BaseMvpActivity<MoreDomainsMvp.IPresenter> implements MoreDomainsMvp.IView {

    @BindView(R.id.activity_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title) TextView toolbarTitle;
    @BindDimen(R.dimen.toolbar_navigation_icon) int toolbarNavigationSize;

    /**
     * The intent carries no extras; the screen loads everything it shows itself.
     */
    public static Intent getStartingIntent(Context context){
        Intent intent = new Intent(context, MoreDomainsActivity.class);
        return intent;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected MoreDomainsMvp.IPresenter createPresenter() {
        return new MoreDomainsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; toolbar at the next step would otherwise still be null.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Keeps the layout's left, top and bottom padding and sets the right padding to the
        // navigation icon size read by the binder.
        toolbarTitle.setPadding(
                toolbarTitle.getPaddingLeft(),
                toolbarTitle.getPaddingTop(),
                toolbarNavigationSize,
                toolbarTitle.getPaddingBottom());
        // The built-in title is hidden; the setTitle override below writes titles into
        // toolbarTitle instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The first fragment is not added to the back stack, so back from the list leaves the
        // activity rather than showing an empty container.
        replaceContentFragment(MoreDomainsListFragment.newInstance(), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home id is the up arrow enabled above, handled as a back press so it pops a pushed
        // partner list first.
        if(android.R.id.home == item.getItemId()){
            onBackPressed();
            handled = true;
        }else{
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Fragments calling getActivity().setTitle land here, so their title text ends up in the
     * custom toolbar view.
     */
    @Override
    public void setTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }

    /**
     * Swaps whatever is in fragment_container; with addToBackStack the entry is named after the
     * fragment's simple class name, so back restores the previous fragment.
     */
    void replaceContentFragment(final AbstractMainFragment fragment, final boolean addToBackStack){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        if(addToBackStack){
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

}
