/*
 * Converts a domain Question back into the network ApiQuestion entity, and returns null for a null
 * input. Scalar fields are copied one by one, with the multichoice flag written to
 * allowMultipleResponses and the quiz position to index. Nested lists are handed to ListMapper
 * wrappers: one wrapper built on ApiChildInverseMapper serves both medias and categories, while
 * choices go through ApiQuestionChoiceInverseMapper.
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

public class ApiQuestionInverseMapper implements Mapper<Question, ApiQuestion> {

    @Override
    public ApiQuestion map(Question model) {
        ApiQuestion result;
        // A null model gives a null entity rather than an empty one, so callers must check the
        // result.
        if (model == null) {
            result = null;
        } else {
            result = new ApiQuestion();

            result.id = model.id();
            result.name = model.name();
            result.title = model.title();
            result.content = model.content();
            result.explanation = model.explanation();
            result.value = model.value();
            result.difficulty = model.difficulty();
            result.allowMultipleResponses = model.isMultichoice();
            result.index = model.indexInQuiz();
            // One list wrapper is built and reused for both child lists, because media and linked
            // parents need the same ContentChild-to-ApiChild conversion.
            ListMapper<ContentChild, ApiChild> childrenInverseMapper = new ListMapper<>(new ApiChildInverseMapper());
            result.medias = childrenInverseMapper.map(model.mediaList());
            result.categories = childrenInverseMapper.map(model.linkedParentsList());
            ListMapper<QuestionChoice, ApiQuestionChoice> questionMapper = new ListMapper<>(new ApiQuestionChoiceInverseMapper());
            result.choices = questionMapper.map(model.choiceList());
        }
        return result;
    }
}
