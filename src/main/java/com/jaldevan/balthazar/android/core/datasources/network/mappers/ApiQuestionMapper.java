/*
 * Builds a domain Question from a network ApiQuestion, the reverse of ApiQuestionInverseMapper,
 * and returns null for a null input. Choices, medias and categories are each converted through
 * ListMapper wrappers before Question.create receives every value in one call. The API categories
 * become the question's linked parents.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestionChoice;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;

import java.util.List;

public class ApiQuestionMapper implements Mapper<ApiQuestion, Question> {

    @Override
    public Question map(ApiQuestion model) {
        Question question;
        if (model == null) {
            question = null;
        } else {
            ListMapper<ApiQuestionChoice,QuestionChoice> apiQuestionMapper = new ListMapper<>(new ApiQuestionChoiceMapper());
            List<QuestionChoice> questionList = apiQuestionMapper.map(model.choices);
            // The same child list wrapper converts both medias and categories.
            ListMapper<ApiChild, ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);
            List<ContentChild> parents = childListMapper.map(model.categories);

            // allowMultipleResponses is a boxed Boolean, so a missing value is read as false
            // instead of being unboxed, which would throw a NullPointerException. For example,
            // null becomes false and Boolean.TRUE becomes true.
            question = Question.create(model.id,model.name, model.title,
                    model.content, model.explanation, model.value, model.difficulty,
                    questionList, model.allowMultipleResponses == null ? false : model.allowMultipleResponses.booleanValue(), model.index, medias, parents);
        }
        return question;
    }
}
