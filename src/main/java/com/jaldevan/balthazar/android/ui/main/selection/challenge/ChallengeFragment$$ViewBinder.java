/*
 * Binds the challenge fragment's views and click handlers from an inflated layout. bind stores the
 * quiz-perso card, content container and scroll view in the fragment, and wires three cards to the
 * fragment's click methods. The returned unbinder keeps the clicked views so it can later remove
 * their listeners and clear the fields, and it can be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ChallengeFragment$$ViewBinder<T extends ChallengeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.card_discipline_random_quiz, "field 'cardQuizPerso' and method 'onClickQuizPerso'");
    target.cardQuizPerso = view;
    unbinder.quizPersoView = view;
    // Debouncing listeners filter a click that comes right after another, so a rapid double tap
    // calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQuizPerso();
      }
    });
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    // This card and the planning card are not fields of the fragment; only the unbinder keeps
    // them, so it can clear their listeners.
    view = finder.findRequiredView(source, R.id.card_random_quiz, "method 'onClickRandomQuiz'");
    unbinder.randomQuizView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRandomQuiz();
      }
    });
    view = finder.findRequiredView(source, R.id.card_planning, "method 'onClickCardPlanning'");
    unbinder.planningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardPlanning();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChallengeFragment> implements Unbinder {
    private T target;

    View randomQuizView;

    View quizPersoView;

    View planningView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Removing the listeners drops the click closures that reference the fragment.
      quizPersoView.setOnClickListener(null);
      target.cardQuizPerso = null;
      target.contentContainer = null;
      target.scrollView = null;
      randomQuizView.setOnClickListener(null);
      planningView.setOnClickListener(null);
    }
  }
}
