package com.jaldevan.balthazar.android.ui.main.selection;

import android.support.v4.app.Fragment;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Alice logged in through the app's login datasource, then the home screen opened: its first
 * synchronization runs and the first tab (the selection) is shown.
 */
public abstract class HomeTestCase extends AppTestCase {

    protected MainActivity main;

    protected SelectionFragment loginAndSyncAlice() throws Exception {
        DatasourceFactory.loginDatasource(RuntimeEnvironment.getApplication()).loginWithEmail("alice@example.com", "alice-pass");
        waitUntil(() -> DatasourceFactory.loginDatasource(RuntimeEnvironment.getApplication()).getLoggedUser() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container) instanceof SelectionFragment);
        return (SelectionFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
    }

    /** The page of the selection's pager at the given position, once shown. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(SelectionFragment selection, int position, Class<T> type) throws Exception {
        selection.getTabLayoutViewPager().setCurrentItem(position);
        waitUntil(() -> selection.getChildFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return (T) selection.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }
}
