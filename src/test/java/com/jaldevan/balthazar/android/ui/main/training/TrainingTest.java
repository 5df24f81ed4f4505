package com.jaldevan.balthazar.android.ui.main.training;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AliceSessionTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrainingTest extends AliceSessionTestCase {

    @Test
    public void examListOpensTheStatementThenTheExamQuiz() throws Exception {
        MainActivity main = signInAsAliceAndSync();
        clickBottomTab(main, "Entraînement");
        TrainingFragment training = (TrainingFragment) main.getSupportFragmentManager().findFragmentById(R.id.activity_fragment_container);
        clickText(main.findViewById(R.id.main_tablayout), "Examens blancs");

        clickText(pagerPage(training, R.id.training_viewpager, 1), "Écologie");
        assertTrue(dialogTexts().contains(main.getString(R.string.lockedContentPopup_title_text)));
        ShadowDialog.getLatestDialog().dismiss();

        clickText(pagerPage(training, R.id.training_viewpager, 1), "Biologie cellulaire");
        assertTrue(screen(main).contains("0h20"));
        assertTrue(Shadows.shadowOf((WebView) main.findViewById(R.id.training_exam_wording_webview))
                .getLastLoadDataWithBaseURL().data.contains("Épreuve de Biologie cellulaire"));
        main.findViewById(R.id.training_exam_wording_start_button).performClick();
        Activity quiz = followStartedActivity(main);
        assertEquals(TrainingType.EXAM, quiz.getIntent().getSerializableExtra(
                "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType"));
        waitUntil(() -> screen(quiz).contains("/3"));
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
