/*
 * Converts an ApiQuestionChoice from the network into a QuestionChoice model through
 * QuestionChoice.create; a null entity returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestionChoice;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;

public class ApiQuestionChoiceMapper implements Mapper<ApiQuestionChoice, QuestionChoice> {

    @Override
    @SuppressWarnings("ConstantConditions")
    public QuestionChoice map(ApiQuestionChoice model) {

        QuestionChoice questionChoice = null;
        if(model != null) {
            // weight is a nullable Integer on the entity, so a missing weight becomes 0 rather
            // than failing on unboxing.
            int weight = (model.weight == null ? 0 : model.weight);
            questionChoice = QuestionChoice.create(model.content, weight, model.explanation);
        }

        return questionChoice;
    }
}
