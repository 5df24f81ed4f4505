/*
 * Binds a MyPlaylistItemViewHolder to its layout: bind looks up four required views by ID, casts
 * each into the holder's field, reads the icon size in pixels from resources, and returns an
 * InnerUnbinder that later clears those view fields. unbind may run only once per bind, and a
 * second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class MyPlaylistItemViewHolder$$ViewBinder<T extends MyPlaylistItemViewHolder> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the ID is absent from the source, and the quoted field name
        // goes into that error; castView fails the same way on a view of the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.play_list_title, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view, R.id.play_list_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.play_list_playback_button, "field 'playbackButtonView'");
        target.playbackButtonView = (ImageView) finder.castView(view, R.id.play_list_playback_button, "field 'playbackButtonView'");
        view = (View) finder.findRequiredView(source, R.id.item_home_favorite_discipline_icon_imageview, "field 'disciplineIconImageView'");
        target.disciplineIconImageView = (ImageView) finder.castView(view, R.id.item_home_favorite_discipline_icon_imageview, "field 'disciplineIconImageView'");
        view = (View) finder.findRequiredView(source, R.id.remove_button, "field 'iconRemove'");
        target.iconRemove = (ImageView) finder.castView(view, R.id.remove_button, "field 'iconRemove'");
        Context context = finder.getContext(source);
        // iconSize is a plain int, so it is set here but not cleared in unbind.
        target.iconSize = context.getResources().getDimensionPixelSize(R.dimen.discipline_icon_size);
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends MyPlaylistItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // Nulling target after the first unbind marks the bindings as cleared, so a repeat
            // call lands here and throws instead of touching the holder again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.titleView = null;
            target.playbackButtonView = null;
            target.disciplineIconImageView = null;
            target.iconRemove = null;
        }
    }
}
