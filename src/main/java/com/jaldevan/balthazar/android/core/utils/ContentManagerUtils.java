/*
 * Helpers that write a new progression record only when it differs from the previous one. Each
 * method checks whether the old progression has the target type and matching fields. If it is
 * null, of another type, or different, the method builds a progression of the target type, reusing
 * the old record's idsMap, passes it to updateProgression and returns it. Otherwise it writes
 * nothing and returns null, so a null result tells callers nothing changed.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsCorrectionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.GoalProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;

import java.util.List;
import java.util.Map;

public class ContentManagerUtils  {

    private ContentManagerUtils() {}

    @Nullable
    public static Progression setNewChapterCheckProgression(@NonNull IDynamicContentManager contentManager, @NonNull ContentChild content,
                                                            @NonNull ContentChild parent, ChapterCheckProgressionStatus newStatus,
                                                            @Nullable Progression oldProgression) {
        // The idsMap is taken from any old progression, even one of another type, and is null only
        // when there is no old progression.
        final Map<String, String> idsMap = oldProgression != null
                ? oldProgression.idsMap() : null;
        Progression newProgression = null;
        // instanceof is false for null, so a missing old progression always produces a write.
        if(!(oldProgression instanceof ChapterCheckProgression)
                || !newStatus.equals(((ChapterCheckProgression) oldProgression).status())) {
            newProgression = ChapterCheckProgression.create(content, parent, idsMap, newStatus);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewQuestionProgression(@NonNull IDynamicContentManager contentManager,
                                                        @NonNull ContentChild content,
                                                        @NonNull ContentChild parent,
                                                        QuestionProgressionStatus newStatus,
                                                        List<Integer> questionAnsweredIndexes,
                                                        @Nullable Progression oldProgression) {
        final Map<String, String> idsMap = oldProgression != null
                ? oldProgression.idsMap() : null;
        Progression newProgression = null;
        // The casts below are reached only when the instanceof test passed, thanks to
        // short-circuit ||. The answered-index check is null-aware: null and null count as equal,
        // null versus a list counts as changed. Otherwise List.equals compares elements in order,
        // so with the same status, old [0, 2] and new [0, 2] write nothing, while new [2, 0]
        // writes a record.
        if(!(oldProgression instanceof QuestionProgression)
                || !newStatus.equals(((QuestionProgression) oldProgression).status())
                || (questionAnsweredIndexes == null
                        ? ((QuestionProgression) oldProgression).questionsAnsweredIndexes() != null
                        : !questionAnsweredIndexes.equals(((QuestionProgression) oldProgression).questionsAnsweredIndexes()))) {
            newProgression = QuestionProgression.create(content, parent, idsMap, newStatus, questionAnsweredIndexes);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewCorrectionState(@NonNull IDynamicContentManager contentManager, @NonNull ContentChild content,
                                                    @NonNull ContentChild parent, CourseProgressionStatus newStatus,
                                                    @Nullable Progression oldProgression) {
        Progression newProgression = null;
        if(!(oldProgression instanceof AnnalsCorrectionProgression)
                || !newStatus.equals(((AnnalsCorrectionProgression) oldProgression).status())) {
            final Map<String, String> idsMap = oldProgression != null
                    ? oldProgression.idsMap() : null;
            // A status change keeps the grade already recorded. The grade is null when the old
            // record is not a correction progression.
            final Float oldGrade = (oldProgression instanceof AnnalsCorrectionProgression)
                    ? ((AnnalsCorrectionProgression) oldProgression).grade() : null;
            newProgression = AnnalsCorrectionProgression.create(content, parent, idsMap, newStatus, oldGrade);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewCorrectionGrade(@NonNull IDynamicContentManager contentManager, @NonNull ContentChild content,
                                                    @NonNull ContentChild parent, float newGrade,
                                                    @Nullable Progression oldProgression) {
        Progression newProgression = null;
        // grade() is compared with null first because the later != unboxes the Float, and unboxing
        // null would throw. A missing grade therefore always counts as changed. Old 12.5 with new
        // 12.5 writes nothing; old 12.5 with new 13.0 writes a record.
        if(!(oldProgression instanceof AnnalsCorrectionProgression)
                || ((AnnalsCorrectionProgression) oldProgression).grade() == null
                || ((AnnalsCorrectionProgression) oldProgression).grade() != newGrade) {
            final Map<String, String> idsMap = oldProgression != null
                    ? oldProgression.idsMap() : null;
            // The existing status is kept when only the grade changes. Without a correction
            // progression the status defaults to UNREAD.
            final CourseProgressionStatus oldStatus = (oldProgression instanceof AnnalsCorrectionProgression)
                    ? ((AnnalsCorrectionProgression) oldProgression).status() : CourseProgressionStatus.UNREAD;
            newProgression = AnnalsCorrectionProgression.create(content, parent, idsMap, oldStatus, newGrade);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewAnnalsProgression(@NonNull IDynamicContentManager contentManager,
                                                      @NonNull ContentChild content,
                                                      @NonNull ContentChild parent, ExamProgressionStatus newStatus,
                                                      int newTimeElapsed,
                                                      @Nullable Progression oldProgression) {
        Progression newProgression = null;
        // Either field differing triggers a write. Same status with timeElapsed 120 versus 125
        // writes a record.
        if(!(oldProgression instanceof ExamProgression)
                || !newStatus.equals(((ExamProgression) oldProgression).status())
                || ((ExamProgression) oldProgression).timeElapsed() != newTimeElapsed) {
            final Map<String, String> idsMap = oldProgression != null
                    ? oldProgression.idsMap() : null;
            newProgression = ExamProgression.create(content, parent, idsMap, newStatus, newTimeElapsed);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewSponsorFormProgression(@NonNull IDynamicContentManager contentManager,
                                                           @NonNull ContentChild content,
                                                           @NonNull ContentChild parent,
                                                           SponsorFormProgressionStatus newStatus,
                                                           @Nullable Progression oldProgression) {
        Progression newProgression = null;
        if(!(oldProgression instanceof SponsorFormProgression)
                || !newStatus.equals(((SponsorFormProgression) oldProgression).status())) {
            final Map<String, String> idsMap = oldProgression != null
                    ? oldProgression.idsMap() : null;
            newProgression = SponsorFormProgression.create(content, parent, idsMap, newStatus);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewSponsorFormApppointmentProgression(@NonNull IDynamicContentManager contentManager,
                                                           @NonNull ContentChild content,
                                                           @NonNull ContentChild parent,
                                                           SponsorFormProgressionStatus newStatus,
                                                           @Nullable Progression oldProgression, List<SponsorAppointmentDate> appointmentDateList) {
        Progression newProgression = null;
        // Only the status is compared, so a changed appointmentDateList with the same status
        // writes nothing. The old record is tested as a SponsorFormProgression, while the created
        // one is a SponsorFormAppointmentProgression.
        if(!(oldProgression instanceof SponsorFormProgression)
                || !newStatus.equals(((SponsorFormProgression) oldProgression).status())) {
            final Map<String, String> idsMap = oldProgression != null
                    ? oldProgression.idsMap() : null;
            newProgression = SponsorFormAppointmentProgression.create(content, parent, idsMap, newStatus, appointmentDateList);
            contentManager.updateProgression(newProgression);
        }
        return newProgression;
    }

    @Nullable
    public static Progression setNewGoalProgression(IDynamicContentManager dynamicContentManager, String goalKey, String goalValue, Progression progression) {
        GoalProgression newProgression = null;
        if(!(progression instanceof GoalProgression)
                || !goalKey.equals(((GoalProgression) progression).key())
                || !goalValue.equals(((GoalProgression) progression).value())) {
            final Map<String, String> idsMap = progression != null
                    ? progression.idsMap() : null;
            newProgression = GoalProgression.create(idsMap, goalKey, goalValue);
            dynamicContentManager.updateProgression(newProgression);
        }
        return newProgression;
    }
}
