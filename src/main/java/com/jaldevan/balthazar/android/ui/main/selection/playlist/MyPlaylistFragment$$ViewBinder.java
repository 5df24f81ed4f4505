/*
 * Binds MyPlaylistFragment's four required views into its fields. bind looks each view up in the
 * source, casts it and assigns it, and it routes clicks on the play-all button to
 * onPlayAllPlaylistClicked. The returned unbinder keeps the button view, so its listener can be
 * removed later. unbind clears that listener and all four fields, and it may run only once.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.FloatingTextButton;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class MyPlaylistFragment$$ViewBinder<T extends MyPlaylistFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, and this description names the field and
        // method in that failure message.
        view = (View) finder.findRequiredView(source, R.id.btn_tts_all, "field 'btnPlayAll' and method 'onPlayAllPlaylistClicked'");
        target.btnPlayAll = (FloatingTextButton) finder.castView(view, R.id.btn_tts_all, "field 'btnPlayAll'");
        // Stored on the unbinder because unbind nulls the target's field but still has to clear
        // the listener on this view.
        unbinder.btnPlayAllView = view;
        // The debouncing listener ignores further clicks until the main loop runs again, so a
        // quick double tap calls onPlayAllPlaylistClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPlayAllPlaylistClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
        target.errorView = (ErrorView) finder.castView(view, R.id.list_errorview, "field 'errorView'");
        view = (View) finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
        // The progress bar field is a plain View, so no cast is needed.
        target.progressBar = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends MyPlaylistFragment> implements Unbinder {
        private T target;

        View btnPlayAllView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so a second call throws instead of
            // touching stale fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Protected hook. Since createUnbinder is also protected, a subclass binder can supply an
         * unbinder that clears extra fields.
         */
        protected void unbind(T target) {
            btnPlayAllView.setOnClickListener(null);
            target.btnPlayAll = null;

            target.recyclerView = null;
            target.errorView = null;
            target.progressBar = null;
        }
    }
}
