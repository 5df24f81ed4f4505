/*
 * Builds a domain Quiz from a network ApiQuiz, and returns null for a null input. Questions are
 * not mapped in full: ApiQuestionToChildMapper reduces each one to an id reference of type
 * QUESTION, and ApiQuizInverseMapper later turns these back into id-only ApiQuestion entries. The
 * content type string is resolved with ContentType.fromApiValue.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuiz;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

import java.util.List;

public class ApiQuizMapper implements Mapper<ApiQuiz, Quiz> {

    @Override
    public Quiz map(ApiQuiz model) {
        Quiz quiz;
        if (model == null) {
            quiz = null;
        } else {
            ListMapper<ApiQuestion, ContentChild> apiQuestionMapper = new ListMapper<>(new ApiQuestionToChildMapper());
            List<ContentChild> questionList = apiQuestionMapper.map(model.questions);
            // One wrapper serves both medias and categories, since both lists need the same
            // ApiChild-to-ContentChild conversion.
            ListMapper<ApiChild, ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);
            List<ContentChild> parents = childListMapper.map(model.categories);

            quiz = Quiz.create(model.id,model.name, model.title,
                    model.content, questionList, medias, parents, ContentType.fromApiValue(model.contentType));
        }
        return quiz;
    }
}
