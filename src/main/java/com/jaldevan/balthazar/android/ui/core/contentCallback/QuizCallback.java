/*
 * Passes a Quiz result to a QuizCallbackCaller via onGetQuizCompleted, holding the caller weakly
 * so an outstanding request does not keep it alive.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

import java.lang.ref.WeakReference;

public class QuizCallback implements ContentCallback<Quiz> {

    private final WeakReference<QuizCallbackCaller> callerWeak;

    public QuizCallback(QuizCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(Quiz result) {
        QuizCallbackCaller caller = this.callerWeak.get();

        // No-op when the caller is gone.
        if(caller != null) {
            caller.onGetQuizCompleted(result);
        }
    }
}
