/*
 * Fetches the user's favorites as a step of the dynamic synchronization, where it runs after
 * FavoriteToSynchronizeStep. The list is stored through the dynamic content manager during the
 * save pass.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

public class FavoriteSynchronizationStep extends SimpleListSynchronizationStep<Favorite> {

    private final IDynamicContentManager storageManager;

    public FavoriteSynchronizationStep(SynchronizationStepListener listener, NetworkManager networkManager, IDynamicContentManager storageManager) {
        super(listener, networkManager);
        this.storageManager = storageManager;
    }

    @Override
    public void startStep() {
        networkManager.getFavorite(new SimpleListSynchronizationStep.SimpleListNetworkCallback<Favorite>(this));
    }

    @Override
    public void saveStep() {
        super.saveStep();
        // Favorites are written only when the inherited hasContentChanged flag is set; otherwise
        // the stored favorites stay as they were.
        if (hasContentChanged) {
            storageManager.storeFavorite(contentList);
        }
    }
}
