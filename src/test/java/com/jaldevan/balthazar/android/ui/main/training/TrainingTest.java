/*
 * Robolectric tests of the training tab, signed in and synchronized through the test server. The
 * tests cover these behaviours: a locked mock exam shows a popup, an open exam shows its statement
 * and then a timed quiz, and validating an exam sends a finished state and opens results that show
 * the time spent. A testing quiz is answered through to its results and then reopens on them, and
 * a paused exam is saved in progress with its elapsed seconds. Annals share their subject PDF and
 * open a correction. The helpers open a training list, match the server's progressions as text,
 * and press a confirmation dialog's button.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivityTest;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A 2000dp tall screen lays out more list rows at once, so the text lookups can reach entries
 * lower down.
 */
@Config(qualifiers = "h2000dp")
public class TrainingTest extends AppTestCase {

    @Test
    public void examListOpensTheStatementThenTheExamQuiz() throws Exception {
        MainActivity main = signInAndSync();
        // This exam is locked, so the click opens the locked-content popup instead of the
        // statement; dismissing it frees the list for the next click.
        clickText(trainingList(main, "Examens blancs"), "Écologie");
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.lockedContentPopup_title_text)));
        ShadowDialog.getLatestDialog().dismiss();

        clickText(trainingList(main, "Examens blancs"), "Biologie cellulaire");
        // The statement screen shows the exam's time as 0h20, and its web view holds the statement
        // text.
        assertTrue(visibleTexts(main).contains("0h20"));
        assertTrue(webContent(main.findViewById(R.id.training_exam_wording_webview)).contains("Épreuve de Biologie cellulaire"));
        clickText(main.getWindow().getDecorView(), main.getString(R.string.quizWordingScreen_startButton_title));
        QuizActivity quiz = followStartedActivity(main);
        // The extra's key is the quiz class's qualified name plus ".trainingType", so renaming
        // either one makes this lookup return null.
        assertEquals(TrainingType.EXAM, quiz.getIntent().getSerializableExtra(
                "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType"));
        // The question counter reads "n/3" once the quiz's three questions are loaded.
        waitUntil(() -> visibleTexts(quiz).contains("/3"));

        // the exam is answered, then validated: its status goes to the server and its results open
        QuizActivityTest.next(quiz);
        QuizActivityTest.answer(quiz, 0);
        quiz.findViewById(R.id.quiz_validate_current_question_textview).performClick();
        // Waiting on a condition that already holds lets queued work run, such as showing the
        // confirmation dialog, before confirm looks the dialog up.
        waitUntil(() -> true);
        confirm(quiz, R.string.quizScreen_validatePopupValidateButton_title);
        // Validation is confirmed once the server holds a "finished" state for this exam.
        waitUntil(() -> sent("exam-cell", "state", "finished"));
        Activity results = followStartedActivity(quiz);
        assertEquals(QuizResultsActivity.class, results.getClass());
        // 33 % is one third of the three questions.
        waitUntil(() -> visibleTexts(results).contains("33 %"));
    }

    @Test
    public void examResultsShowTheTimeSpentOnTheExam() throws Exception {
        // carol: alice's exams are taken by the other tests of this class
        MainActivity main = signInAndSync("carol@example.com", "carol-pass");
        clickText(trainingList(main, "Examens blancs"), "Génétique");
        clickText(main.getWindow().getDecorView(), main.getString(R.string.quizWordingScreen_startButton_title));
        QuizActivity quiz = followStartedActivity(main);
        waitUntil(() -> visibleTexts(quiz).contains("/3"));
        QuizActivityTest.next(quiz);
        QuizActivityTest.answer(quiz, 0);
        // Moving the main looper's clock on by five seconds before validating lets the exam's
        // timer count at least that long.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        quiz.findViewById(R.id.quiz_validate_current_question_textview).performClick();
        waitUntil(() -> true);
        confirm(quiz, R.string.quizScreen_validatePopupValidateButton_title);
        waitUntil(() -> Shadows.shadowOf(quiz).peekNextStartedActivity() != null);
        Activity results = followStartedActivity(quiz);
        waitUntil(() -> visibleTexts(results).contains("33 %"));
        // The pattern needs the time on its own line, between 0:00:05 and 0:00:59. For example,
        // "\n0:00:07\n" matches, but 0:00:04 or 0:01:00 fail. "(?s)" lets ".*" cross the other
        // lines.
        assertTrue(visibleTexts(results), visibleTexts(results).matches("(?s).*\\n0:00:(0[5-9]|[1-5][0-9])\\n.*"));
    }

    @Test
    public void testingIsAnsweredThroughToItsResults() throws Exception {
        MainActivity main = signInAndSync();
        clickText(trainingList(main, "Tests"), "Biologie cellulaire");
        QuizActivity quiz = followStartedActivity(main);
        assertEquals(TrainingType.TESTING, quiz.getIntent().getSerializableExtra(
                "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType"));
        waitUntil(() -> visibleTexts(quiz).contains("/3"));
        // Each pass goes to the next question and picks its first answer; the fourth next, after
        // the last answer, leaves the quiz for its results.
        for (int i = 0; i < 3; i++) {
            QuizActivityTest.next(quiz);
            QuizActivityTest.answer(quiz, 0);
        }
        QuizActivityTest.next(quiz);
        Activity results = followStartedActivity(quiz);
        // 100 % means every first answer picked was counted as right.
        waitUntil(() -> visibleTexts(results).contains("100 %"));
        // back on the tests list, a finished test opens on its results
        openTab(main, "Cours & Quiz");
        View tests = trainingList(main, "Tests");
        // Starts left over from the quiz run are cleared, so the next started activity is the one
        // this click launches.
        Shadows.shadowOf(main).clearNextStartedActivities();
        clickText(tests, "Biologie cellulaire");
        // A test already taken opens its results screen directly instead of a new quiz.
        assertEquals(QuizResultsActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pausedExamKeepsItsElapsedTime() throws Exception {
        MainActivity main = signInAndSync();
        clickText(trainingList(main, "Examens blancs"), "Génétique");
        clickText(main.getWindow().getDecorView(), main.getString(R.string.quizWordingScreen_startButton_title));
        QuizActivity quiz = followStartedActivity(main);
        waitUntil(() -> visibleTexts(quiz).contains("/3"));
        QuizActivityTest.next(quiz);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // The pause button lives on the question page currently shown in the view pager.
        currentPage(quiz.findViewById(R.id.quiz_questions_viewpager)).findViewById(R.id.btn_pause).performClick();
        waitUntil(() -> true);
        confirm(quiz, R.string.quizScreen_pausePopupValidateButton_title);
        // Confirming the pause closes the quiz screen.
        assertTrue(quiz.isFinishing());
        // the exam is saved in progress with the seconds spent on it
        waitUntil(() -> sent("exam-gen", "state", "inprogress") && sent("exam-gen", "timeElapsed", "[1-9][0-9]*"));
    }

    /** Opens the training tab on the list with that title, and returns the view of that list's page. */
    private static View trainingList(MainActivity main, String title) throws Exception {
        // The training tab's lists are chosen by title in the main tab layout, and the view
        // pager's current page is that list.
        openTab(main, "Entraînement");
        clickText(main.findViewById(R.id.main_tablayout), title);
        return currentPage(main.findViewById(R.id.training_viewpager));
    }

    /** Whether the server holds alice's progression of that content with that key and value (a pattern). */
    private static boolean sent(String contentId, String key, String value) {
        // The progressions are matched as text. "[^}]*" keeps the contentId and the key/value pair
        // inside one JSON object, and the key must be followed directly by its value. The value
        // goes into the regex unescaped, so callers pass patterns. Only the progressions of the
        // account passed here are read.
        return server.progressions("alice@example.com").toString()
                .matches(".*\\{[^}]*\"contentId\":\"" + contentId + "\"[^}]*\"key\":\"" + key + "\",\"value\":\"" + value + "\".*");
    }

    /** Presses the button of the quiz screen's confirmation dialog. */
    private static void confirm(QuizActivity quiz, int buttonText) throws Exception {
        // The button is found by its label text inside the quiz screen's SimpleDialogFragment.
        clickText(dialog(quiz, SimpleDialogFragment.class), quiz.getString(buttonText));
    }

    @Test
    public void disciplineAnnalsShowTheSubjectPdfAndCorrections() throws Exception {
        MainActivity main = signInAndSync();
        // The annals are reached through a discipline of the courses tab, then that discipline's
        // "Annales" tab.
        clickText(openTab(main, "Cours & Quiz").getView(), "Génétique");
        Activity discipline = followStartedActivity(main);
        clickText(discipline.findViewById(R.id.tablayout), "Annales");
        clickText(discipline.getWindow().getDecorView(), "Annales 2024");
        Activity annals = followStartedActivity(discipline);
        // "1/1" is shown once the annals screen has loaded its single entry.
        waitUntil(() -> visibleTexts(annals).contains("1/1"));

        annals.findViewById(R.id.training_annals_subject_share_button).performClick();
        // Sharing starts a chooser, and the chooser intent carries the actual send intent in
        // EXTRA_INTENT.
        Intent send = Shadows.shadowOf(annals).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream's authority is the application id plus ".fileprovider", so the PDF is shared
        // as a content URI from the app's FileProvider.
        assertEquals(annals.getPackageName() + ".fileprovider", pdf.getAuthority());

        clickText(annals.getWindow().getDecorView(), "Correction exercice 1");
        Activity correction = followStartedActivity(annals);
        waitUntil(() -> webContent(correction.findViewById(R.id.training_annals_correction_details_webview)).contains("Corrigé de l'exercice 1"));
    }
}
