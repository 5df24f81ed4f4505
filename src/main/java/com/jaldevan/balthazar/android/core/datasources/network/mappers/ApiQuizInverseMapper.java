/*
 * Converts a domain Quiz back to the network ApiQuiz entity, and returns null for a null input.
 * The quiz's question list holds only ContentChild references. Each reference is first turned into
 * an ApiChild and then wrapped in a bare ApiQuestion that carries just the id. Medias and
 * categories go through a child inverse list mapper.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuiz;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

import java.util.ArrayList;
import java.util.List;

public class ApiQuizInverseMapper implements Mapper<Quiz, ApiQuiz> {

    @Override
    public ApiQuiz map(Quiz model) {
        ApiQuiz result;
        if (model == null) {
            result = null;
        } else {
            result = new ApiQuiz();

            result.id = model.id();
            result.name = model.name();
            result.title = model.title();
            result.content = model.content();
            // A missing content type is written as an empty string, not null.
            result.contentType = model.contentType() != null ? model.contentType().apiValue() : "";

            ListMapper<ContentChild, ApiChild> questionMapper = new ListMapper<>(new ApiChildInverseMapper());
            List<ApiChild> apiChilds = questionMapper.map(model.questionList());

            ListMapper<ContentChild, ApiChild> childrenInverseMapper = new ListMapper<>(new ApiChildInverseMapper());
            result.medias = childrenInverseMapper.map(model.mediaList());
            result.categories = childrenInverseMapper.map(model.linkedParentsList());

            // Placeholder questions are built in list order, so each id keeps the same position in
            // questions that it had in the quiz's question list. All other question fields stay at
            // their defaults.
            int apiChildsSize = apiChilds.size();
            List<ApiQuestion> fakeApiQuestions = new ArrayList<>(apiChildsSize);
            for (int index = 0; index < apiChildsSize; index++) {
                ApiChild apiChild = apiChilds.get(index);

                ApiQuestion fakeQuestion = new ApiQuestion();
                fakeQuestion.id = apiChild.id;

                fakeApiQuestions.add(fakeQuestion);
            }

            result.questions = fakeApiQuestions;
        }
        return result;
    }
}
