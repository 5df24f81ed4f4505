/*
 * Converts a QuestionChoice model back into an ApiQuestionChoice entity carrying content, weight
 * and explanation; it is the reverse of ApiQuestionChoiceMapper, and a null model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestionChoice;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;

public class ApiQuestionChoiceInverseMapper implements Mapper<QuestionChoice, ApiQuestionChoice> {
    @Override
    public ApiQuestionChoice map(QuestionChoice model) {

        ApiQuestionChoice apiQuestionChoice = null;
        if(model != null) {
            apiQuestionChoice = new ApiQuestionChoice();
            apiQuestionChoice.content = model.content();
            // The model's weight goes to the entity as it is; ApiQuestionChoiceMapper turns a
            // missing weight into 0 on the way in.
            apiQuestionChoice.weight = model.weight();
            apiQuestionChoice.explanation = model.explanation();
        }

        return apiQuestionChoice;
    }
}
