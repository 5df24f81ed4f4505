package com.jaldevan.balthazar.android.ui.main.training;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivityTest;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainingTest extends AliceSessionTestCase {

    @Test
    public void examListOpensTheStatementThenTheExamQuiz() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickText(trainingList(main, "Examens blancs", 1), "Écologie");
        assertTrue(dialogTexts().contains(main.getString(R.string.lockedContentPopup_title_text)));
        ShadowDialog.getLatestDialog().dismiss();

        clickText(trainingList(main, "Examens blancs", 1), "Biologie cellulaire");
        assertTrue(screen(main).contains("0h20"));
        assertTrue(Shadows.shadowOf((WebView) main.findViewById(R.id.training_exam_wording_webview))
                .getLastLoadDataWithBaseURL().data.contains("Épreuve de Biologie cellulaire"));
        clickText(main.getWindow().getDecorView(), main.getString(R.string.quizWordingScreen_startButton_title));
        Activity quiz = followStartedActivity(main);
        assertEquals(TrainingType.EXAM, quiz.getIntent().getSerializableExtra(
                "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType"));
        waitUntil(() -> screen(quiz).contains("/3"));

        // the exam is answered, then validated: its status goes to the server and its results open
        QuizActivityTest.next((QuizActivity) quiz);
        QuizActivityTest.answer((QuizActivity) quiz, 0);
        quiz.findViewById(R.id.quiz_validate_current_question_textview).performClick();
        waitUntil(() -> true);
        confirm((QuizActivity) quiz, R.string.quizScreen_validatePopupValidateButton_title);
        waitUntil(() -> sent("exam-cell", "state", "finished"));
        Activity results = followStartedActivity(quiz);
        assertEquals(QuizResultsActivity.class, results.getClass());
        waitUntil(() -> screen(results).contains("33 %"));
    }

    @Test
    public void testingIsAnsweredThroughToItsResults() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickText(trainingList(main, "Tests", 0), "Biologie cellulaire");
        QuizActivity quiz = (QuizActivity) followStartedActivity(main);
        assertEquals(TrainingType.TESTING, quiz.getIntent().getSerializableExtra(
                "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType"));
        waitUntil(() -> screen(quiz).contains("/3"));
        for (int i = 0; i < 3; i++) {
            QuizActivityTest.next(quiz);
            QuizActivityTest.answer(quiz, 0);
        }
        QuizActivityTest.next(quiz);
        Activity results = followStartedActivity(quiz);
        waitUntil(() -> screen(results).contains("100 %"));
        // back on the tests list, a finished test opens on its results
        clickBottomTab(main, "Cours & Quiz");
        View tests = trainingList(main, "Tests", 0);
        Shadows.shadowOf(main).clearNextStartedActivities();
        clickText(tests, "Biologie cellulaire");
        assertEquals(QuizResultsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pausedExamKeepsItsElapsedTime() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickText(trainingList(main, "Examens blancs", 1), "Génétique");
        clickText(main.getWindow().getDecorView(), main.getString(R.string.quizWordingScreen_startButton_title));
        QuizActivity quiz = (QuizActivity) followStartedActivity(main);
        waitUntil(() -> screen(quiz).contains("/3"));
        QuizActivityTest.next(quiz);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        android.support.v4.view.ViewPager pager = quiz.findViewById(R.id.quiz_questions_viewpager);
        ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView()
                .findViewById(R.id.btn_pause).performClick();
        waitUntil(() -> true);
        confirm(quiz, R.string.quizScreen_pausePopupValidateButton_title);
        assertTrue(quiz.isFinishing());
        // the exam is saved in progress with the seconds spent on it
        waitUntil(() -> sent("exam-gen", "state", "inprogress") && sent("exam-gen", "timeElapsed", "[1-9][0-9]*"));
    }

    /** Opens the training tab on the list with that title, and returns the view of that list's page. */
    private static View trainingList(MainActivity main, String title, int position) throws Exception {
        clickBottomTab(main, "Entraînement");
        TrainingFragment training = (TrainingFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        clickText(main.findViewById(R.id.main_tablayout), title);
        return pagerPage(training, R.id.training_viewpager, position);
    }

    /** Whether the server holds alice's progression of that content with that key and value (a pattern). */
    private static boolean sent(String contentId, String key, String value) {
        return server.progressions("alice@example.com").toString()
                .matches(".*\\{[^}]*\"contentId\":\"" + contentId + "\"[^}]*\"key\":\"" + key + "\",\"value\":\"" + value + "\".*");
    }

    /** Presses the button of the quiz screen's confirmation dialog. */
    private static void confirm(QuizActivity quiz, int buttonText) throws Exception {
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) quiz.getSupportFragmentManager()
                .findFragmentByTag("SimpleDialogFragment");
        clickText(dialog.getDialog().getWindow().getDecorView(), quiz.getString(buttonText));
    }

    @Test
    public void disciplineAnnalsShowTheSubjectPdfAndCorrections() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Cours & Quiz");
        clickText(main.findViewById(R.id.activity_fragment_container), "Génétique");
        Activity discipline = followStartedActivity(main);
        clickText(discipline.findViewById(R.id.tablayout), "Annales");
        clickText(discipline.getWindow().getDecorView(), "Annales 2024");
        Activity annals = followStartedActivity(discipline);
        waitUntil(() -> screen(annals).contains("1/1"));

        annals.findViewById(R.id.training_annals_subject_share_button).performClick();
        Intent send = Shadows.shadowOf(annals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(annals.getPackageName() + ".fileprovider", pdf.getAuthority());

        clickText(annals.getWindow().getDecorView(), "Correction exercice 1");
        Activity correction = followStartedActivity(annals);
        waitUntil(() -> Shadows.shadowOf((WebView) correction.findViewById(R.id.training_annals_correction_details_webview))
                .getLastLoadDataWithBaseURL().data.contains("Corrigé de l'exercice 1"));
    }
}
