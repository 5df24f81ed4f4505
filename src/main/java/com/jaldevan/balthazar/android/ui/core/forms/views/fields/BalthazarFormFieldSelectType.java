/*
 * Renders a form field as a vertical stack of tappable option cards, one inflated child per
 * option, whose view tag holds the option value that every lookup here matches against. setOptions
 * builds the cards and can hide those past nbDisplayMax behind a trailing show-more child. A click
 * goes through onClick into selectView, which updates selectedViewList, and getValue turns that
 * list plus the per-option sub-field map into a single or multiple select value. refreshView draws
 * sub-field text and needs this view's own tag to be the FormField. setMultipleChoice,
 * setNbDisplayMax, setFormViewType and setTintIconEnabled are read while cards are built or
 * selected, so they belong before setOptions and setValue.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.FormSubField;
import com.jaldevan.balthazar.android.core.model.form.FormSubFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueMultipleSelect;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSelect;
import com.jaldevan.balthazar.android.core.model.form.values.select.FormFieldValueSingleSelect;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View for field of type "select"
 * and other types of field based on the select (like "sponsor" for instance).
 */

public class BalthazarFormFieldSelectType extends LinearLayout implements BalthazarFormFieldView, View.OnClickListener {

    /**
     * Text and icon tint colours for the three option states, resolved once in initView; the
     * disabled state reuses unselectedTextColor for its text.
     */
    @ColorInt
    private int selectedTextColor;
    @ColorInt
    private int unselectedTextColor;
    @ColorInt
    private int unselectedIconTintColor;
    @ColorInt
    private int selectedIconTintColor;
    @ColorInt
    private int disabledIconTintColor;
    /**
     * Pixel size given to each option image and to the Picasso resize, set at the start of
     * setOptions before any card is inflated.
     */
    private int iconWidth;
    private int iconHeight;

    private OnValueChangedListener onValueChangedListener;
    /**
     * Entries are kept in the order they were selected, and getValue returns option values in that
     * same order.
     */
    private List<View> selectedViewList = new ArrayList<>(); // To keep track of the selected views (one for a single choice | potentially many for a multiple choice field)
    /**
     * Sub-field values keyed by option value; entries stay when an option is unselected, so
     * reselecting it brings its sub-field values back into getValue.
     */
    private Map<String, List<String>> optionSubFieldValues = new HashMap<>();
    private boolean multipleChoice;
    /**
     * Local image files keyed by media id, filled from mediaList before the cards are built so
     * addOptionView can find each option's icon.
     */
    private Map<String, File> optionMedias = new HashMap<>();
    private FormType formViewType;
    private boolean tintIconEnabled = true;
    /**
     * First validation with a positive max, taken from setValidationList; checkMaxChoices uses it
     * only for multiple-choice fields.
     */
    private FormFieldValidation maxValidation = null;

    /**
     * Number of cards shown while collapsed; zero or less makes setNbDisplayMax switch to
     * EXPANDED, which shows every option.
     */
    private int nbDisplayMax = 0;

    private MODE mode = MODE.COLLAPSED;
    /**
     * True while the show-more child is the last child; setUnselectedViewEnabled uses it to skip
     * that child, which has no option sub-views to restyle.
     */
    private boolean hasShowMore = false;


    public BalthazarFormFieldSelectType(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldSelectType(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldSelectType(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarFormFieldSelectType(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Linear scan returning the title of the first sub-field option whose value equals
     * subfieldValue, or an empty string when the list is null or nothing matches; an unknown value
     * therefore leaves an empty segment in the joined text, e.g. "Small, , Large".
     */
    private static String getSubfieldTitle(List<FormSubFieldOption> subFieldOptionList, String subfieldValue) {

        if (subFieldOptionList != null) {
            final int subFieldOptionListSize = subFieldOptionList.size();
            for (int i = 0; i < subFieldOptionListSize; i++) {
                FormSubFieldOption formSubFieldOption = subFieldOptionList.get(i);
                if (subfieldValue.equals(formSubFieldOption.value())) {
                    return formSubFieldOption.title();
                }
            }
        }

        return "";
    }

    /**
     * Vertical orientation stacks the cards, with the show-more child landing below the last card.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        unselectedIconTintColor = ContextCompat.getColor(context, R.color.colorApp);
        unselectedTextColor = UIUtils.getTextColorFromStyle(getContext(), R.style.FormField_OptionText);
        selectedIconTintColor = ContextCompat.getColor(getContext(), R.color.colorWhite);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.colorWhite);
        disabledIconTintColor = ContextCompat.getColor(getContext(), R.color.colorGrey);
    }


    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }


    /**
     * Convenience overload that uses the same dimension resource for both the icon width and the
     * icon height.
     */
    public void setOptions(List<FormFieldOption> optionList, List<MediaWithFile> mediaList) {
        int iconMaxSizePx = getContext().getResources().getDimensionPixelOffset(R.dimen.form_field_select_image_size);
        setOptions(optionList, mediaList, iconMaxSizePx, iconMaxSizePx);
    }


    /**
     * Inflates one card without attaching it, so its layout params come from this LinearLayout,
     * and then appends it; the caller passes VISIBLE or GONE depending on whether the card falls
     * within the collapsed count.
     */
    private void addOptionView(@NonNull FormFieldOption option, int visibility) {

        final View optionView = LayoutInflater.from(getContext()).inflate(R.layout.view_form_field_select_option, this, false);

        ImageView optionImageView = getOptionImageView(optionView);
        TextView textView = getOptionTextView(optionView);

        String optionTitle = Domain.removeMasterSuffix(option.title());
        textView.setText(optionTitle);
        textView.setVisibility(TextUtils.isEmpty(optionTitle) ? GONE : VISIBLE);

        if (formViewType != FormType.SPONSOR) {
            // For fields other than "sponsor", the option can have a media: we set the media
            optionImageView.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams = optionImageView.getLayoutParams();
            // The inflated image may have no params yet, so new LinearLayout params are created to
            // still apply the width and height.
            if (layoutParams == null) {
                layoutParams = new LayoutParams(iconWidth, iconHeight);
            }
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
            optionImageView.setLayoutParams(layoutParams);

            ContentChild iconMedia = option.iconMedia();
            // The icon loads only when its media id was registered in optionMedias, meaning its
            // file existed when setOptions ran; otherwise the image stays empty but keeps its
            // size.
            if (iconMedia != null && !TextUtils.isEmpty(iconMedia.id()) && optionMedias.containsKey(iconMedia.id())) {
                Picasso.with(getContext())
                        .load(optionMedias.get(iconMedia.id()))
                        .centerInside()
                        .resize(iconWidth, iconHeight)
                        .into(optionImageView);
            }

        } else {
            optionImageView.setVisibility(View.GONE);
        }
        // Every new card starts unselected; setValue or a click applies the selected style later.
        applyUnselectedStyle(optionView);

        optionView.setOnClickListener(this);

        // Save the option value as the tag of the view
        optionView.setTag(option.value());

        optionView.setVisibility(visibility);

        // Add the view to the parent layout
        addView(optionView);
    }

    /**
     * Appends the show-more child after all option cards. Its inner button, not the child itself,
     * gets the listener, so onClick never receives it. visibleCount is captured to mark where the
     * hidden cards start.
     */
    private void addShowMoreView(final int visibleCount){
        hasShowMore = true;

        final View optionView = LayoutInflater.from(getContext()).inflate(R.layout.view_form_field_select_show_more, this, false);

        View button = optionView.findViewById(R.id.show_more_button);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandWith(visibleCount);
            }
        });

        addView(optionView);
    }

    /**
     * Relies on the show-more child being last: it removes the last child, then reveals every
     * child from visibleCount on. Example: 5 options with a limit of 3 give cards 0-2 visible, 3-4
     * gone and show-more at index 5; after the removal 5 children remain and cards 3 and 4 become
     * visible.
     */
    private void expandWith(final int visibleCount){
        if(getChildCount()>0) {
            removeViewAt(getChildCount() - 1);
            // The 'show more' button is gone
            hasShowMore = false;
        }

        if(getChildCount()>visibleCount) {
            for (int i = visibleCount; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Steps run in a fixed order: icon size, collapse count, media map, cards, then show-more.
     * nbDisplayMax is first clamped to the option count, so a limit above the count shows
     * everything with no show-more, and an empty list clamps it to zero, which switches to
     * EXPANDED. mediaList must be non-null whenever optionList is.
     */
    public void setOptions(List<FormFieldOption> optionList, List<MediaWithFile> mediaList, int iconMaxWidthPx, int iconMaxHeightPx) {

        iconWidth = iconMaxWidthPx;
        iconHeight = iconMaxHeightPx;


        if (optionList != null) {
            final int optionsCount = optionList.size();
            setNbDisplayMax(Math.min(nbDisplayMax, optionsCount));

            int targetCount;
            // EXPANDED shows every card; COLLAPSED shows only the first nbDisplayMax.
            if(mode == MODE.EXPANDED) {
                targetCount = optionsCount;
            }
            else {
                targetCount = nbDisplayMax;
            }

            MediaWithFile media;
            // The media map must be filled before the card loop, because addOptionView looks icons
            // up in it.
            for (int i = 0; i < mediaList.size(); i++) {
                media = mediaList.get(i);

                if (media.media() != null && !TextUtils.isEmpty(media.media().id()) && media.mediaFile() != null && media.mediaFile().exists()) {
                    optionMedias.put(media.media().id(), media.mediaFile());
                }
            }

            for (int i=0; i < optionsCount; i++) {
                FormFieldOption option = optionList.get(i);
                addOptionView(option, i<targetCount ? VISIBLE : GONE);
            }

            //If there are more options to display, add the "Show more" button
            if(targetCount<optionsCount) {
                // Example: 7 options with a limit of 4 make cards 4-6 GONE, and the show-more
                // child becomes child 7.
                addShowMoreView(targetCount);
            }
        }


    }

    /**
     * Stores the sub-field values for the card whose tag equals optionValue and redraws its
     * sub-field text. selectView toggles in multiple-choice mode, so there the required-and-empty
     * case deselects a card that is already selected.
     */
    public void setSelectedSubFieldValues(String optionValue, List<String> selectedSubFieldValues, boolean isRequired) {
        final int nbChild = getChildCount();
        View childView;
        for (int i = 0; i < nbChild; i++) {
            childView = getChildAt(i);
            if (optionValue.equals(childView.getTag())) {
                refreshViewWithValue(childView, selectedSubFieldValues);

                // If the field is required and there is no subField selected for the option
                if (isRequired && (selectedSubFieldValues == null || selectedSubFieldValues.size() == 0)) {
                    // Then we select the option
                    selectView(childView);
                }
                break;
            }
        }
    }

    @Nullable
    @Override
    public FormFieldValue getValue() {

        // Returns null when nothing is selected. For a single choice the sub-field list holds the
        // values stored for the option, or is empty if none were stored.
        FormFieldValue formFieldValue = null;
        if (selectedViewList != null && selectedViewList.size() > 0) {
            // In multiple choice, only options with a non-empty sub-field list get an entry in the
            // sub-field map.
            if (multipleChoice) {
                List<String> selectedOptionValues = new ArrayList<>();
                Map<String, List<String>> subFieldSelectedOptions = new HashMap<>();
                String tempOptionValue;
                List<String> tempSubFieldList;
                final int selectedViewListSize = selectedViewList.size();
                for (int i = 0; i < selectedViewListSize; i++) {
                    tempOptionValue = (String) selectedViewList.get(i).getTag();
                    selectedOptionValues.add(tempOptionValue);
                    tempSubFieldList = optionSubFieldValues.get(tempOptionValue);
                    if (tempSubFieldList != null && tempSubFieldList.size() > 0) {
                        subFieldSelectedOptions.put(tempOptionValue, tempSubFieldList);
                    }
                }

                formFieldValue = FormFieldValueMultipleSelect.create(selectedOptionValues, subFieldSelectedOptions);
            } else {
                // Single choice keeps at most one view, so the first entry is the selection.
                String selectedOptionValue = (String) selectedViewList.get(0).getTag();
                List<String> selectedSubFieldValues = optionSubFieldValues.get(selectedOptionValue);
                formFieldValue = FormFieldValueSingleSelect.create(selectedOptionValue, selectedSubFieldValues != null ? selectedSubFieldValues : new ArrayList<String>());
            }
        }

        return formFieldValue;
    }

    /**
     * Adds to the current selection rather than replacing it: matching cards go through
     * selectView, which in single choice swaps out the previous card and in multiple choice
     * toggles. Sub-field values are stored before selecting so the card's text is ready. A String
     * value selects the first card with that tag; a List selects each matching card, stopping
     * after the first unless multiple choice. The show-more child has a null tag and never
     * matches. checkMaxChoices runs last, even for a null value.
     */
    @Override
    public void setValue(@Nullable FormFieldValue formFieldValue) {

        if (formFieldValue != null) {
            View childView;
            String childViewOptionValue;
            final int nbChild = getChildCount();
            Object value = formFieldValue.value();

            if (value instanceof String) {
                String fieldOptionValue = (String) value; // For a single choice field, there is only one String
                for (int i = 0; i < nbChild; i++) {
                    childView = getChildAt(i);
                    if (fieldOptionValue.equals(childView.getTag())) {
                        if (formFieldValue instanceof FormFieldValueSelect) {
                            refreshViewWithValue(childView, (FormFieldValueSelect) formFieldValue);
                        }
                        selectView(childView);
                        break;
                    }
                }
            } else if (value instanceof List) {
                @SuppressWarnings("unchecked") List<String> fieldOptionValues = (List<String>) value; // For a multiple choice field, the value is in a list
                for (int i = 0; i < nbChild; i++) {
                    childView = getChildAt(i);
                    childViewOptionValue = (String) childView.getTag();
                    if (fieldOptionValues.contains(childViewOptionValue)) {
                        if (formFieldValue instanceof FormFieldValueSelect) {
                            refreshViewWithValue(childView, (FormFieldValueSelect) formFieldValue);
                        }
                        selectView(childView);
                        if (!multipleChoice) {
                            break;
                        }
                    }
                }
            }
        }

        checkMaxChoices();
    }

    @Override
    public void setErrorState(boolean isInError, String errorMessage) {
    }

    /**
     * Only direct children, the option cards, are handled. selectView updates the selection first,
     * then the listener gets the new value and a focus loss. Only when the tap selected rather
     * than deselected an option does a select listener get the redrawn card and the option value.
     * checkMaxChoices then enables or disables the remaining cards.
     */
    @Override
    public void onClick(View v) {

        if (v.getParent().equals(this)) {
            boolean viewWasSelected = selectView(v);

            if (onValueChangedListener != null) {
                FormFieldValue formFieldValue = getValue();
                onValueChangedListener.onValueChanged(this, formFieldValue);
                onValueChangedListener.onFocusChanged(this, false);
                if (viewWasSelected && onValueChangedListener instanceof OnSelectValueChangedListener) {
                    refreshView(v);


                    ((OnSelectValueChangedListener) onValueChangedListener).onSelectOptionSelected(this, formFieldValue, (String) v.getTag());
                }
            }

            checkMaxChoices();
        }
    }

    /**
     * Example with max 2: after a second selection the count of 2 is not below 2, so unselected
     * cards are disabled; deselecting one drops the count to 1 and re-enables them. Single-choice
     * fields are never affected.
     */
    private void checkMaxChoices(){
        if(multipleChoice && maxValidation!=null) {
            if (selectedViewList.size() < maxValidation.max()) {
                setUnselectedViewEnabled(true);
            } else {
                setUnselectedViewEnabled(false);
            }
        }
    }


    /**
     * For field with multiple choice only:
     * Enable/Disable the unselected options for the field (the selected options are not impacted, they are still enabled).
     * We use this method to prevent the user from selecting options if we already have reached the maximum number of options he can select.
     * (i.e : we already have reached the 'maxChoices' property).
     *
     * @param enabled 'true' to enable the unselected options, or 'false' to disable them.
     */
    private void setUnselectedViewEnabled(boolean enabled) {

        // The decrement skips the show-more child only while it is present and collapsed. Disabled
        // views ignore taps, which is what stops further selections.
        int count = getChildCount();

        //Do not process the 'show more' button
        if(hasShowMore && mode==MODE.COLLAPSED){
            count--;
        }

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (selectedViewList.indexOf(view) < 0) { // <==> is unselected
                // Only cards whose enabled state actually changes are restyled, so repeated calls
                // leave already-correct cards alone.
                if (view.isEnabled() != enabled) {
                    if (!enabled) {
                        applyDisabledStyle(view);
                    } else {
                        applyUnselectedStyle(view);
                    }
                    view.setEnabled(enabled);
                }
            }
        }
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }


    /**
     * A value of zero or less switches to EXPANDED, and nothing here returns the mode to
     * COLLAPSED; the limit must be set before setOptions to take effect.
     */
    public void setNbDisplayMax(int nbDisplayMax) {
        this.nbDisplayMax = nbDisplayMax;

        if(this.nbDisplayMax<=0) {
            this.mode = MODE.EXPANDED;
        }
    }

    /**
     * Keeps the first validation whose max is positive; a null or empty list leaves any earlier
     * maxValidation in place.
     */
    public void setValidationList(List<FormFieldValidation> validationList) {
        if (validationList != null && validationList.size() > 0) {
            for (FormFieldValidation validation : validationList) {
                if (validation.max() > 0) {
                    maxValidation = validation;
                    break;
                }
            }
        }
    }

    /**
     * Returns false only when a multiple-choice tap deselects an already selected card. In single
     * choice the list is cleared first, so prevIndex is always -1, and tapping the current option
     * reselects it and returns true.
     */
    private boolean selectView(View newSelectedView) {

        if (!multipleChoice && selectedViewList != null && selectedViewList.size() > 0) {
            applyUnselectedStyle(selectedViewList.get(0)); // Unselect the previous selected view
            selectedViewList.clear();
        }

        boolean viewWasSelected = true;
        //If the choice is multiple, the user can deselect an item if he wants to
        int prevIndex = selectedViewList.indexOf(newSelectedView);
        if (multipleChoice && prevIndex >= 0) { // <==> the newSelectedView is already selected => We need to unselect it
            selectedViewList.remove(prevIndex);
            applyUnselectedStyle(newSelectedView);
            viewWasSelected = false;
        } else {
            selectedViewList.add(newSelectedView);
            applySelectedStyle(newSelectedView);
        }

        return viewWasSelected;
    }

    /**
     * Uses the unselected background, a grey tint and 0.3 alpha so the card reads as unavailable;
     * the text keeps the unselected colour.
     */
    private void applyDisabledStyle(View view) {
        UIUtils.setViewBackground(getContext(), view, R.drawable.card_background_with_shadow_radius);

        ImageView optionImageView = getOptionImageView(view);
        if (tintIconEnabled) {
            optionImageView.setColorFilter(disabledIconTintColor);
        } else {
            optionImageView.setColorFilter(null);
        }

        TextView optionTextView = getOptionTextView(view);
        optionTextView.setTextColor(unselectedTextColor);

        // Hide the sub field text view
        getSubFieldOptionsTextView(view).setVisibility(GONE);

        view.setAlpha(0.3f);
    }

    /**
     * Hides the sub-field text, but the values stored in optionSubFieldValues are kept.
     */
    private void applyUnselectedStyle(View view) {
        UIUtils.setViewBackground(getContext(), view, R.drawable.card_background_with_shadow_radius);

        ImageView optionImageView = getOptionImageView(view);
        if (tintIconEnabled) {
            optionImageView.setColorFilter(unselectedIconTintColor);
        } else {
            optionImageView.setColorFilter(null);
        }

        TextView optionTextView = getOptionTextView(view);
        optionTextView.setTextColor(unselectedTextColor);

        // Hide the sub field text view
        getSubFieldOptionsTextView(view).setVisibility(GONE);

        view.setAlpha(1f);
    }

    /**
     * Leaves the sub-field text visibility alone, so refreshView decides whether it shows on a
     * selected card.
     */
    private void applySelectedStyle(View view) {
        UIUtils.setViewBackground(getContext(), view, R.drawable.card_gradient_orange_radius);

        ImageView optionImageView = getOptionImageView(view);
        if (tintIconEnabled) {
            optionImageView.setColorFilter(selectedIconTintColor);
        } else {
            optionImageView.setColorFilter(null);
        }

        TextView optionTextView = getOptionTextView(view);
        optionTextView.setTextColor(selectedTextColor);

        view.setAlpha(1f);
    }

    /**
     * Pulls the sub-field values for this card's option out of the select value and hands them to
     * the list overload.
     */
    private void refreshViewWithValue(View optionView, FormFieldValueSelect formFieldValue) {

        String childOptionValue = (String) optionView.getTag();

        List<String> selectedSubFieldValues = formFieldValue.subFieldValuesForOption(childOptionValue);
        refreshViewWithValue(optionView, selectedSubFieldValues);
    }

    /**
     * Overwrites the stored list for the option, even with null, and then redraws the card.
     */
    private void refreshViewWithValue(View optionView, List<String> selectedSubFieldValues) {

        String childOptionValue = (String) optionView.getTag();

        optionSubFieldValues.put(childOptionValue, selectedSubFieldValues);
        refreshView(optionView);
    }

    /**
     * Needs this view's tag to be the FormField. It finds the option with the card's value and, if
     * that option has a sub-field, shows the titles of the stored values joined by commas, hiding
     * the text when none are stored. In every other case the text is hidden.
     */
    private void refreshView(View optionView) {

        String childOptionValue = (String) optionView.getTag();
        List<String> selectedSubFieldValues = optionSubFieldValues.get(childOptionValue);

        TextView subFieldTextView = getSubFieldOptionsTextView(optionView);

        List<FormFieldOption> options;
        Object tag = getTag();
        if (tag instanceof FormField) {
            options = ((FormField) tag).options();


            FormFieldOption selectedoption = null;
            if (options != null) {
                FormFieldOption tempOption;
                final int optionsSize = options.size();
                for (int i = 0; i < optionsSize; i++) {
                    tempOption = options.get(i);
                    if (tempOption != null && childOptionValue.equals(tempOption.value())) {
                        selectedoption = tempOption;
                        break;
                    }
                }
            }

            if (selectedoption != null) {
                FormSubField subField = selectedoption.subField();
                if (subField != null) {
                    List<FormSubFieldOption> subfieldOptions = subField.options();

                    if (selectedSubFieldValues == null || selectedSubFieldValues.isEmpty()) {
                        subFieldTextView.setVisibility(GONE);
                    } else {
                        subFieldTextView.setVisibility(VISIBLE);
                    }
                    subFieldTextView.setText(createSubFieldOptionsText(selectedSubFieldValues, subfieldOptions));
                    return;
                }

            }
        }
        subFieldTextView.setVisibility(GONE);


    }

    private TextView getOptionTextView(View optionView) {
        return (TextView) optionView.findViewById(R.id.form_field_select_textview);
    }

    private ImageView getOptionImageView(View optionView) {
        return (ImageView) optionView.findViewById(R.id.form_field_select_imageview);
    }

    private TextView getSubFieldOptionsTextView(View optionView) {
        return (TextView) optionView.findViewById(R.id.form_field_select_subfields_textview);
    }

    /**
     * Example: values ["s", "l"] with sub-field options s→Small and l→Large give "Small, Large"; a
     * null or empty list gives an empty string.
     */
    private String createSubFieldOptionsText(List<String> selectedSubFieldValues, List<FormSubFieldOption> options) {

        String subfieldText = "";
        if (selectedSubFieldValues != null && !selectedSubFieldValues.isEmpty()) {
            StringBuilder buffer = new StringBuilder(getSubfieldTitle(options, selectedSubFieldValues.get(0)));
            final int selectedSubFieldValuesSize = selectedSubFieldValues.size();
            for (int i = 1; i < selectedSubFieldValuesSize; i++) {
                buffer.append(", ").append(getSubfieldTitle(options, selectedSubFieldValues.get(i)));
            }
            subfieldText = buffer.toString();
        }
        return subfieldText;
    }

    public void setFormViewType(FormType formViewType) {
        this.formViewType = formViewType;
    }

    public void setTintIconEnabled(boolean tintIconEnabled) {
        this.tintIconEnabled = tintIconEnabled;
    }

    /**
     * COLLAPSED hides cards past nbDisplayMax behind the show-more child; EXPANDED shows all cards
     * from the start.
     */
    private enum MODE {
        COLLAPSED,
        EXPANDED
    }
}
