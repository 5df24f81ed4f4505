package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.content.Quiz;

/**
 * QuizCallback calls this only while the implementer is still reachable.
 */
public interface QuizCallbackCaller {

    void onGetQuizCompleted(Quiz quiz);
}
