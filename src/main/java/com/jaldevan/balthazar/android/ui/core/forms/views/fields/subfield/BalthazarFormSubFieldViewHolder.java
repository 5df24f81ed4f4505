/*
 * Shows one sub-field option as a list row and reports taps to the presenter. update stores the
 * shown item and paints the title with selected or unselected colours. onClick hands that stored
 * item to the presenter, which flips its flag and asks the view to notify the change. update must
 * therefore run before a tap can be reported.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class BalthazarFormSubFieldViewHolder extends BaseListViewHolder<BalthazarFormSubFieldOptionItem>
        implements View.OnClickListener {

    /**
     * These fields are package-visible so the binder can assign them and later null them.
     */
    @BindView(R.id.item_form_subfield_separator)
    View separatorView;
    @BindView(R.id.item_form_subfield_title_textview)
    TextView titleTextView;

    /**
     * The presenter, not the holder, owns selection state; the holder only forwards taps.
     */
    private final BalthazarFormSubFieldMvp.IPresenter presenter;

    private BalthazarFormSubFieldOptionItem currentItem;

    /**
     * The unselected text colour comes from the FormField_Text style; the selected colour is
     * white, drawn over the selected background.
     */
    private int textColorNotSelected;
    private int textColorSelected;

    BalthazarFormSubFieldViewHolder(View itemView, BalthazarFormSubFieldMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // Binding must happen before any use of the two view fields.
        ButterKnife.bind(this, itemView);

        this.textColorNotSelected = UIUtils.getTextColorFromStyle(itemView.getContext(), R.style.FormField_Text);
        this.textColorSelected = Color.WHITE;

        itemView.setOnClickListener(this);
    }

    static BalthazarFormSubFieldViewHolder newInstance(Context context, ViewGroup parent,
                                                       BalthazarFormSubFieldMvp.IPresenter presenter) {
        // The parent is passed so the row gets its layout parameters, while attachToRoot is false
        // because the list attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_form_subfield_option, parent, false);
        return new BalthazarFormSubFieldViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, BalthazarFormSubFieldOptionItem item) {
        // Holders are reused, so the item is stored on each update; a tap then reports the row's
        // current item, not an earlier one.
        this.currentItem = item;
        Context context = this.itemView.getContext();
        this.titleTextView.setText(item.subFieldOption().title());

        boolean selected = this.currentItem.isSelected();
        // Both the background and the text colour are set in each branch, so a reused row never
        // keeps the look of its previous item.
        this.titleTextView.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color
                .colorProfilingOptionSelected : android.R.color.white));
        this.titleTextView.setTextColor(selected ? textColorSelected : textColorNotSelected);
    }

    @Override
    public void onClick(View v) {
        this.presenter.onSubFieldOptionsSelected(this.currentItem);
    }

}
