/*
 * A list row that shows one option's title and reports taps to the presenter. newInstance inflates
 * the row layout without attaching it to the parent, and the constructor binds the title view and
 * makes the whole row clickable. update records the option being shown, and onClick hands that
 * recorded option to presenter.onOptionSelected.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class BalthazarFormSelectListPickerViewHolder extends BaseListViewHolder<FormFieldOption> implements View.OnClickListener {

    @BindView(R.id.item_form_select_list_picker_title_textview)
    TextView titleTextView;

    private FormFieldOption currentItem;
    private final BalthazarFormSelectListPickerMvp.IPresenter presenter;

    private BalthazarFormSelectListPickerViewHolder(View itemView, BalthazarFormSelectListPickerMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
        // The listener is set once per holder, and update replaces currentItem on each rebind, so
        // a recycled row reports the option it currently shows.
        itemView.setOnClickListener(this);
    }

    static BalthazarFormSelectListPickerViewHolder newInstance(Context context, ViewGroup parent, BalthazarFormSelectListPickerMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_form_select_list_picker_option, parent, false);
        return new BalthazarFormSelectListPickerViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, FormFieldOption formFieldOption) {
        this.currentItem = formFieldOption;

        // A null option is still stored, but the title keeps whatever text the row showed before.
        if(formFieldOption != null) {
            titleTextView.setText(formFieldOption.title());
        }
    }

    @Override
    public void onClick(View v) {
        presenter.onOptionSelected(currentItem);
    }
}
