/*
 * Converts between lists of key/value progression entries and typed progression models, in both
 * directions. Each map* method walks a list of ProgressionValue items, picks out the keys it knows
 * (mostly "state") and parses their string values into statuses, numbers or appointment dates. It
 * also records each entry's id under its key in an ids map, which it hands to the model's factory.
 * createSimpleProgressionValueList goes the other way: it chooses a writer by the model's runtime
 * type and rebuilds the entries, looking up each id in the model's ids map by key. Reading and
 * writing only line up if both sides use the same key names and value formats.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.support.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;
import com.jaldevan.balthazar.android.core.datasources.model.ProgressionValue;
import com.jaldevan.balthazar.android.core.datasources.model.SimpleProgressionValue;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorFormAppointment;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.forms.ApiSponsorFormAppointmentListMapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Static helpers only; the methods share no state, so calls can come in any order.
 */
public class ProgressionMapperUtils {

    /**
     * Private so the holder cannot be instantiated.
     */
    private ProgressionMapperUtils() { }

    /**
     * Returns null when no "state" entry is present, even if other entries exist. Each entry's key
     * must be non-null, because a switch on a null String throws NullPointerException.
     * "questionAnswersIndexes" holds semicolon-separated ints: "0;2;5" gives [0, 2, 5]. Bad tokens
     * are logged and skipped, so "1;x;3" gives [1, 3], and "" splits to one empty token that fails
     * to parse, leaving the list empty.
     */
    public static Progression mapQuestionProgression(List<? extends ProgressionValue> progressionValuesList, ContentChild content, ContentChild context) {
        Map<String, String> idsMap = new HashMap<>();
        QuestionProgressionStatus state = null;
        List<Integer> answeredQuestionList = new ArrayList<>();
        for (ProgressionValue item : progressionValuesList) {
            String key = item.getKey();
            String value = item.getValue();
            switch (key) {
                case "state": state = QuestionProgressionStatus.fromApiValue(value); break;
                case "questionAnswersIndexes": {
                    for (String indexAsString : value.split(";")) {
                        try {
                            int index = Integer.parseInt(indexAsString);
                            answeredQuestionList.add(index);
                        } catch (NumberFormatException e) {
                            // Logs the whole value rather than the failing token; parsing then
                            // continues with the next token.
                            Timber.d("Impossible to read int from the received ApiProgression : %s", value);
                        }
                    }
                }
            }
            // Every entry's id is stored, unknown keys included; a repeated key keeps the id of
            // its last entry.
            idsMap.put(key, item.getId());
        }
        // Any later "state" entry overrides an earlier one, so the last one decides the status.
        return state == null ? null : QuestionProgression.create(content, context, idsMap, state, answeredQuestionList);
    }

    /**
     * The contentType argument is not read here. When no entry sets a non-null status, the result
     * defaults to UNCHECKED, so a progression object is always built on this path.
     */
    @NonNull
    public static Progression mapChapterCheckProgression(List<? extends ProgressionValue> progressionValuesList, String contentType, ContentChild content, ContentChild context) {
        ChapterCheckProgressionStatus status = null;
        Map<String, String> idsMap = new HashMap<>();
        for (ProgressionValue item : progressionValuesList) {
            String key = item.getKey();
            String value = item.getValue();
            if ("state".equals(key)) {
                status = ChapterCheckProgressionStatus.fromApiValue(value);
            }
            idsMap.put(key, item.getId());
        }
        // Runs after the loop, so it also covers a "state" entry whose value fromApiValue maps to
        // null.
        if (status == null) {
            status = ChapterCheckProgressionStatus.UNCHECKED;
        }
        return ChapterCheckProgression.create(content, context, idsMap, status);
    }

    /**
     * Builds a progression only when contentType equals the CORRECTION api value; for any other
     * content type, progression stays null and that is what is returned. Missing or unmapped
     * "state" falls back to UNREAD. A "grade" such as "15.5" becomes 15.5f, while "abc" is logged
     * and leaves grade at its previous value, null if none was parsed.
     */
    @NonNull
    public static Progression mapPostProgression(List<? extends ProgressionValue> progressionValuesList, String contentType, ContentChild content, ContentChild context) {
        AnnalsCorrectionProgression progression = null;
        if (ContentType.CORRECTION.apiValue().equals(contentType)) {
            CourseProgressionStatus status = null;
            Map<String, String> idsMap = new HashMap<>();
            Float grade = null;
            for (ProgressionValue item : progressionValuesList) {
                String key = item.getKey();
                String value = item.getValue();
                if ("state".equals(key)) {
                    status = CourseProgressionStatus.fromApiValue(value);
                } else if ("grade".equals(key)) {
                    try {
                        grade = Float.parseFloat(value);
                    } catch (NumberFormatException e) {
                        Timber.d(e, "Impossible to parse grade: %s", value);
                    }
                }
                // Stored inside the loop, so the "grade" id is kept even when its value failed to
                // parse.
                idsMap.put(key, item.getId());
            }
            if (status == null) {
                status = CourseProgressionStatus.UNREAD;
            }
            progression = AnnalsCorrectionProgression.create(content, context, idsMap, status, grade);
        }
        return progression;
    }

    /**
     * Starts from NOT_STARTED and 0 so an empty list still gives a complete ExamProgression.
     * "timeElapsed" must be an integer string: "120" gives 120, while "12.5" throws inside
     * parseInt and the previous value is kept. Unlike the chapter and correction mappers, no
     * default is reapplied after the loop, so a "state" value is taken exactly as fromApiValue
     * returns it.
     */
    public static Progression mapCategoryProgression(List<? extends ProgressionValue> progressionValuesList, ContentChild content, ContentChild context) {
        Map<String, String> idsMap = new HashMap<>();
        ExamProgressionStatus status = ExamProgressionStatus.NOT_STARTED;
        int timeElapsed = 0;
        for (ProgressionValue item : progressionValuesList) {
            String key = item.getKey();
            String value = item.getValue();
            if ("state".equals(key)) {
               status = ExamProgressionStatus.fromApiValue(value);
            } else if ("timeElapsed".equals(key)) {
                try {
                    timeElapsed = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    Timber.d(e, "Impossible to parse time elapsed: %s", value);
                }
            }
            idsMap.put(key, item.getId());
        }
        return ExamProgression.create(content, context, idsMap, status, timeElapsed);
    }

    /**
     * Looks at the first entry only; later entries are ignored, and their ids are not recorded. An
     * empty list yields NOT_COMPLETED with an empty ids map. If the first entry's key is not
     * "state", its id is still recorded, but the status stays at its default.
     */
    public static Progression mapSponsorFormProgression(@NonNull List<? extends ProgressionValue> progressionValuesList, ContentChild content, ContentChild context) {
        Map<String, String> idsMap = new HashMap<>();
        SponsorFormProgressionStatus status = SponsorFormProgressionStatus.NOT_COMPLETED;

        if(progressionValuesList.size()>0){
            ProgressionValue item = progressionValuesList.get(0);
            String key = item.getKey();
            if ("state".equals(key)) {
                status = SponsorFormProgressionStatus.fromApiValue(item.getValue());
            }
            idsMap.put(key, item.getId());
        }

        return SponsorFormProgression.create(content, context, idsMap, status);
    }

    /**
     * The status is never changed from NOT_COMPLETED here; only the appointment dates come from
     * the entries. Dates from every "state" entry are appended, so two such entries produce one
     * combined list.
     */
    public static Progression mapSponsorFormAppointmentProgression(@NonNull List<? extends ProgressionValue> progressionValuesList, ContentChild content, ContentChild context) {
        Map<String, String> idsMap = new HashMap<>();
        SponsorFormProgressionStatus status = SponsorFormProgressionStatus.NOT_COMPLETED;
        List<SponsorAppointmentDate> listDate = new ArrayList<>();

        for (ProgressionValue item : progressionValuesList) {
            String key = item.getKey();
            if ("state".equals(key)) {
                // The "state" value holds the appointments list as JSON
                List<ApiSponsorFormAppointment> apiSponsorFormAppointmentList = null;
                String jsonAppointment = item.getValue();
                try {
                    // Parse or mapping failures of any kind are caught below; dates added from
                    // earlier entries stay in the list.
                    apiSponsorFormAppointmentList = LoganSquare.parseList(jsonAppointment, ApiSponsorFormAppointment.class);
                    if (apiSponsorFormAppointmentList != null) {
                        listDate.addAll(new ApiSponsorFormAppointmentListMapper().map(apiSponsorFormAppointmentList));
                    }
                } catch (Exception e) {
                    Timber.d("Impossible to read Appointments list from the received ApiProgression : %s", item.getValue());
                }
            }
            idsMap.put(key, item.getId());
        }

        return SponsorFormAppointmentProgression.create(content, context, idsMap, status, listDate);
    }

    /**
     * Returns null for an empty list; otherwise only the first entry is used. Its key is passed
     * into the model along with the value, so the writer can restore the same key and look up the
     * same id.
     */
    public static Progression mapGoalProgression(@NonNull List<? extends ProgressionValue> progressionValuesList) {
        Progression progression = null;
        Map<String, String> idsMap = new HashMap<>();

        if(progressionValuesList.size()>0) {
            ProgressionValue item = progressionValuesList.get(0);
            String key = item.getKey();
            idsMap.put(key, item.getId());
            progression = GoalProgression.create(idsMap, key, item.getValue());
        }
        return progression;
    }

    /**
     * Picks the writer by checking the model against each listed type in turn; the first match
     * wins. A null model or an unlisted type falls through every instanceof check and gets an
     * empty list.
     */
    public static List<SimpleProgressionValue> createSimpleProgressionValueList(Progression model) {
        if (model instanceof QuestionProgression) {
            return createSimpleProgressionValueListInternal((QuestionProgression) model);
        } else if (model instanceof AnnalsCorrectionProgression) {
            return createSimpleProgressionValueListInternal((AnnalsCorrectionProgression) model);
        } else if (model instanceof  ExamProgression) {
            return createSimpleProgressionValueListInternal((ExamProgression) model);
        } else if (model instanceof SponsorFormProgression) {
            return createSimpleProgressionValueListInternal((SponsorFormProgression) model);
        } else if (model instanceof GoalProgression) {
            return createSimpleProgressionValueListInternal((GoalProgression) model);
        } else if (model instanceof ChapterCheckProgression) {
            return createSimpleProgressionValueListInternal((ChapterCheckProgression) model);
        } else if (model instanceof SponsorFormAppointmentProgression) {
            return createSimpleProgressionValueListInternal((SponsorFormAppointmentProgression) model);
        }
        return new ArrayList<>();
    }

    /**
     * Always emits "state" first, so model.status() must be non-null. An id is null when the ids
     * map is null or has no entry for that key. The indexes entry is only written when at least
     * one index exists.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(QuestionProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        statusProgression.setKey("state");
        statusProgression.setValue(model.status().apiValue());
        result.add(statusProgression);

        List<Integer> questionsAnsweredIndexes = model.questionsAnsweredIndexes();
        if (questionsAnsweredIndexes.size() > 0) {
            SimpleProgressionValue questionAnsweredIndexesProgression = new SimpleProgressionValue();
            if (idsMap != null) {
                questionAnsweredIndexesProgression.setId(idsMap.get("questionAnswersIndexes"));
            }
            questionAnsweredIndexesProgression.setKey("questionAnswersIndexes");
            StringBuilder questionAnsweredIndexesAsString = new StringBuilder();
            int questionsAnsweredIndexesSize = questionsAnsweredIndexes.size();
            // Joins with ";" so [0, 2, 5] becomes "0;2;5", the format mapQuestionProgression
            // splits on.
            for (int i = 0; i < questionsAnsweredIndexesSize; i++) {
                questionAnsweredIndexesAsString.append(questionsAnsweredIndexes.get(i));
                // Adds the separator only between items, so the string never ends with ";".
                if (i < (questionsAnsweredIndexesSize - 1)) {
                    questionAnsweredIndexesAsString.append(";");
                }
            }
            questionAnsweredIndexesProgression.setValue(questionAnsweredIndexesAsString.toString());
            result.add(questionAnsweredIndexesProgression);
        }

        return result;
    }

    /**
     * Writes a single "state" entry carrying the status api value.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(ChapterCheckProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        statusProgression.setKey("state");
        statusProgression.setValue(model.status().apiValue());
        result.add(statusProgression);

        return result;
    }

    /**
     * Writes one entry under the "state" key whose value is the JSON form of the appointment
     * dates, the same key mapSponsorFormAppointmentProgression parses dates from. The model's
     * status is not written.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(SponsorFormAppointmentProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        // Same object as statusProgression, so the id set above is kept on the entry that is
        // added.
        SimpleProgressionValue appointmentsValue = statusProgression;
        appointmentsValue.setKey("state");
        appointmentsValue.setValue(SponsorAppointmentDate.getAppointmentsAsJSONString(model.appointmentDates()));
        result.add(appointmentsValue);

        return result;
    }

    /**
     * Writes "state" always, and "grade" only when a grade is present, so a correction that has
     * never been graded sends no grade entry. String.valueOf(15.5f) gives "15.5", which
     * Float.parseFloat reads back.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(AnnalsCorrectionProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        statusProgression.setKey("state");
        statusProgression.setValue(model.status().apiValue());
        result.add(statusProgression);

        Float grade = model.grade();
        if (grade != null) {
            SimpleProgressionValue gradeProgression = new SimpleProgressionValue();
            if (idsMap != null) {
                gradeProgression.setId(idsMap.get("grade"));
            }
            gradeProgression.setKey("grade");
            gradeProgression.setValue(String.valueOf(grade));
            result.add(gradeProgression);
        }
        return result;
    }

    /**
     * Writes both entries every time; timeElapsed is sent even when it is the default 0, as "0".
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(ExamProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        statusProgression.setKey("state");
        statusProgression.setValue(model.status().apiValue());
        result.add(statusProgression);

        SimpleProgressionValue timeElapsedProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            timeElapsedProgression.setId(idsMap.get("timeElapsed"));
        }
        timeElapsedProgression.setKey("timeElapsed");
        timeElapsedProgression.setValue(String.valueOf(model.timeElapsed()));
        result.add(timeElapsedProgression);

        return result;
    }

    /**
     * Only the status is written, matching the single entry the reader takes from the first item.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(SponsorFormProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();

        SimpleProgressionValue statusProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            statusProgression.setId(idsMap.get("state"));
        }
        statusProgression.setKey("state");
        statusProgression.setValue(model.status().apiValue());
        result.add(statusProgression);

        return result;
    }

    /**
     * Uses the key stored in the model for both the id lookup and the entry key, so a goal keeps
     * whatever key it was read with.
     */
    private static List<SimpleProgressionValue> createSimpleProgressionValueListInternal(GoalProgression model) {
        List<SimpleProgressionValue> result = new ArrayList<>();
        Map<String, String> idsMap = model.idsMap();
        String key = model.key();

        SimpleProgressionValue goalProgression = new SimpleProgressionValue();
        if (idsMap != null) {
            goalProgression.setId(idsMap.get(key));
        }
        goalProgression.setKey(key);
        goalProgression.setValue(model.value());
        result.add(goalProgression);

        return result;
    }
}
