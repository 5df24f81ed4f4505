/*
 * Maps a network hidden form field to the domain model. Only the first entry of its values list
 * becomes the field's value, and its display condition is parsed by the shared condition mapper. A
 * null entity maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormFieldValue;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiFormHiddenField;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.FormDisplayCondition;
import com.jaldevan.balthazar.android.core.model.form.FormHiddenField;

import java.util.List;

public class ApiFormHiddenFieldMapper implements Mapper<ApiFormHiddenField, FormHiddenField> {

    @Override
    public FormHiddenField map(ApiFormHiddenField model) {
        FormHiddenField field;

        if (model == null) {
            field = null;

        } else {
            String value = null;
            List<ApiFormFieldValue> values = model.values;
            // Entries after the first are ignored. An empty list, a null first entry or a null
            // value all end up as an empty string; for example [null, "a"] gives "".
            if (values != null && values.size() > 0) {
                ApiFormFieldValue firstHiddenFieldValue = values.get(0);
                if (firstHiddenFieldValue != null) {
                    value = firstHiddenFieldValue.value;
                }
            }
            if (value == null) {
                value = "";
            }
            FormDisplayCondition displayCondition = new ApiFormFieldOptionsDisplayConditionMapper().map(model.displayIf);
            field = FormHiddenField.create(model.name, model.label, value, displayCondition);
        }

        return field;
    }

}
