/*
 * Builds a vertical form out of FormField descriptions and routes user input to a presenter.
 * Callers hand the field list and any initial values to setFormFieldList, the presenter turns them
 * into calls back to addItem, addSelectItem and removeItem, and each created child view is tagged
 * with its FormField. That tag is the shared key: value, focus and option changes travel from a
 * child through FormOnValueChangedListener to the presenter, and lookups for error states,
 * sub-field results and getValues find children by it. Validity, single-choice and acceptance
 * events from the presenter are forwarded to the optional BalthazarFormListener. Sub-field dialog
 * results come back through the default EventBus, but only while the view is attached to a window.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldIconTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldTemplate;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBooleanThreeStates;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldCheckboxType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldChekboxRGPDType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldDateType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldPasswordType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldPhoneType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldSelectListType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldSelectType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldStaticTextType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldTextType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldView;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.OnSelectValueChangedListener;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.OnValueChangedListener;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield.BalthazarFormSubFieldDialogFragment;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield.OnSubFieldSelectedEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class BalthazarFormView extends LinearLayout implements BalthazarFormMvp.IBalthazarFormView {

    /**
     * Optional receiver of form-level events; every forwarding method checks it for null, so
     * leaving it unset silently drops those events.
     */
    private BalthazarFormListener listener;
    /**
     * Shared by most field views created here; it is rebuilt on each attach, but the presenter is
     * only assigned in initView, so old and new instances wrap the same presenter.
     */
    private FormOnValueChangedListener fieldValueChangedListener;
    private BalthazarFormMvp.IBalthazarFormPresenter presenter;
    /**
     * Set by each phone field created, so the last phone field added decides it; removeAllItems
     * does not reset it.
     */
    private boolean containsAccountKitPhoneField;
    private PhoneFieldFocusListener phoneFieldFocusListener;
    /**
     * Read only when a default select field is created, which is why setFormType has to come
     * before the field list is set.
     */
    private FormType formViewType = FormType.PROFILING;
    /**
     * Holds the last checkbox added with the RGPD template, or null when none was added; it
     * survives removeAllItems.
     */
    private BalthazarFormFieldView schoolContactAcceptanceFormFieldView;

    public BalthazarFormView(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Same setup as the other constructors, for the four-argument LinearLayout constructor that
     * exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /* ***************************************************
     * Override View's lifecycle methods
     * ************************************************** */

    @Override
    protected void onAttachedToWindow() {
        // Registration is paired with the unregister in onDetachedFromWindow, so a view that is
        // detached and reattached is registered with EventBus once at a time and receives
        // OnSubFieldSelectedEvent only while on screen.
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // The presenter was already attached in initView; attaching again here restores it after a
        // detach, and the rebuilt listener below is picked up only by fields created from now on.
        presenter.attachView(this);
        fieldValueChangedListener = new FormOnValueChangedListener(presenter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering keeps the default EventBus from holding this view after it leaves the
        // window; the presenter is detached too, so callbacks stop until the next attach.
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        presenter.detachView();
    }

    /* ***************************************************
     * Public methods
     * ************************************************** */

    /**
     * @param formFieldList list of {@link FormField}
     */
    public void setFormFieldList(List<FormField> formFieldList, List<MediaWithFile> mediaWithFileList) {
        // Starts from an empty value map, so every field is built with no preset value.
        presenter.setFormFieldList(formFieldList, new HashMap<String, FormFieldValue>(), mediaWithFileList);
    }

    public void setFormFieldList(List<FormField> formFieldList, @NonNull Map<String, FormFieldValue> formFieldValueList, List<MediaWithFile> mediaWithFileList) {
        presenter.setFormFieldList(formFieldList, formFieldValueList, mediaWithFileList);
    }

    /**
     * This method MUST be called before {@link BalthazarFormView#setFormFieldList(List, List)} like method
     *
     * @param formViewType the type of the form view
     */
    public void setFormType(FormType formViewType) {
        this.formViewType = formViewType;
    }

    /* ***************************************************
     * Implement BalthazarFormMvp.IBalthazarFormView
     * ************************************************** */

    @Override
    public void addItem(FormField formFieldItem, FormFieldValue value, List<MediaWithFile> mediaWithFileList) {
        // A negative position tells the overload below to append the view at the end instead of
        // inserting it.
        addItem(formFieldItem, value, mediaWithFileList, -1);
    }


    @Override
    public void addItem(FormField formFieldItem, FormFieldValue value, List<MediaWithFile> mediaWithFileList, int atPosition) {
        // Any field type not handled by the switch leaves this null, so the field is skipped and
        // nothing is added.
        View itemToAdd = null;
        switch (formFieldItem.type()) {
            case TEXT:
            case EMAIL:
            case TEXT_NUMBER:
                itemToAdd = createAndConfigureEditText(formFieldItem);
                break;
            case PHONE:
                itemToAdd = createAndConfigurePhoneField(formFieldItem);
                break;
            case SECURE_TEXT:
                itemToAdd = createAndConfigurePasswordField(formFieldItem);
                break;
            case SELECT:
                itemToAdd = createAndConfigureSelectField(formFieldItem, formFieldItem.options(), mediaWithFileList);
                break;
            case DATE:
                itemToAdd = createAndConfigureDateField(formFieldItem);
                break;
            case CHECKBOX:
                // Only RGPD-template checkboxes get the dedicated view and are remembered for
                // setSchoolContactAccepted; if several are added, the last one wins.
                if (FormFieldTemplate.RGPD == formFieldItem.template()) {
                    itemToAdd = createAndConfigureCheckboxRGPDField(formFieldItem);
                    schoolContactAcceptanceFormFieldView = (BalthazarFormFieldView) itemToAdd;
                } else {
                    itemToAdd = createAndConfigureCheckboxField(formFieldItem);
                }
                break;
            case STATIC_TEXT:
                itemToAdd = createAndConfigureStaticTextField(formFieldItem);
                break;
        }
        if (itemToAdd != null) {
            // The tag is set before setValue so that any value or focus callback raised while the
            // value is applied already finds the FormField that the listener casts the tag to.
            itemToAdd.setTag(formFieldItem);
            if (itemToAdd instanceof BalthazarFormFieldView) {
                ((BalthazarFormFieldView) itemToAdd).setValue(value);
            }
            // Example: atPosition 2 inserts the view as the third child with a fade animation,
            // while -1 appends without one; the transition is removed right after so later appends
            // are not animated.
            if (atPosition >= 0) {
                // animate the insertion only when adding at a given position
                setLayoutTransition(new LayoutTransition());
                addView(itemToAdd, atPosition);
                setLayoutTransition(null);
            } else {
                addView(itemToAdd);
            }
        }
    }

    @Override
    public void addSelectItem(FormField formFieldItem, FormFieldValue value, List<FormFieldOption> optionList, List<MediaWithFile> mediaList) {
        View itemToAdd = null;
        // Unlike addItem, the template decides the view class here: a LIST template gives a list
        // select, anything else the default select, both fed with the given options instead of the
        // field's own.
        itemToAdd = createAndConfigureSelectField(formFieldItem, optionList, mediaList);
        if (itemToAdd != null) {
            itemToAdd.setTag(formFieldItem);
            if (itemToAdd instanceof BalthazarFormFieldView) {
                ((BalthazarFormFieldView) itemToAdd).setValue(value);
            }
            addView(itemToAdd);
        }
    }

    @Override
    public void addSelectItem(FormField formFieldItem, FormFieldValue value, List<FormFieldOption> optionList, List<MediaWithFile> mediaList, int atPosition) {
        View itemToAdd = null;
        itemToAdd = createAndConfigureSelectField(formFieldItem, optionList, mediaList);
        if (itemToAdd != null) {
            itemToAdd.setTag(formFieldItem);
            if (itemToAdd instanceof BalthazarFormFieldView) {
                ((BalthazarFormFieldView) itemToAdd).setValue(value);
            }
            // Same placement rule as addItem, but the insertion is not animated.
            if (atPosition >= 0) {
                addView(itemToAdd, atPosition);
            } else {
                addView(itemToAdd);
            }
        }
    }

    @Override
    public void removeAllItems() {
        removeAllViews();
    }

    @Override
    public void notifyFormValidityChanged(boolean isFormValid) {
        // Does nothing when no BalthazarFormListener has been set.
        if (listener != null) {
            listener.onFormValidityChanged(isFormValid);
        }
    }

    @Override
    public void setFieldErrorState(FormField formField, boolean isInError, String errorMsg) {
        View childView = null;
        Object childTag = null;
        // Linear scan of the children: the first child that is a field view and whose tag equals
        // the given FormField gets the error state; if none matches, nothing happens.
        int childCound = getChildCount();
        for (int i = 0; i < childCound; i++) {
            childView = getChildAt(i);
            childTag = childView.getTag();
            if (childView instanceof BalthazarFormFieldView &&
                    childTag instanceof FormField &&
                    childTag.equals(formField)) {
                ((BalthazarFormFieldView) childView).setErrorState(isInError, errorMsg);
                break;
            }
        }
    }

    public void refreshValidity() {
        // Asks the presenter to recompute validity on demand; the result comes back through
        // notifyFormValidityChanged.
        presenter.refreshFormValidity(true);
    }

    @Override
    public void onSelectSingleChoiceSelected(FormField field, FormFieldValue formFieldValue) {
        if (listener != null) {
            listener.onSingleChoiceSelectClicked(field, formFieldValue);
        }
    }

    @Override
    public void displaySubfieldSelection(FormField field, FormFieldValue formFieldValue, FormFieldOption formFieldOption) {
        // The context is cast to FragmentActivity to reach its support fragment manager; if the
        // cast or show throws, the error is only logged and no dialog appears.
        try {
            BalthazarFormSubFieldDialogFragment.newInstance(field, formFieldValue, formFieldOption)
                    .show(((FragmentActivity) getContext()).getSupportFragmentManager(), "BalthazarFormSubFieldDialogFragment");
        } catch (Exception e) {
            Timber.e(e, "Could not show BalthazarFormSubFieldDialogFragment");
        }
    }

    @Override
    public void removeItem(int atPosition){
        // The removal is animated the same way as a positioned addItem; an
        // IndexOutOfBoundsException from a bad position is logged instead of thrown, and the
        // transition is cleared in both cases.
        setLayoutTransition(new LayoutTransition());
        try {
            removeViewAt(atPosition);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "Error removing item at position =" + atPosition);
        }
        setLayoutTransition(null);

    }

    @Override
    public void onSchoolContactAcceptanceChanged(Boolean value, boolean firstSetUp) {
        // Forwards the acceptance change unchanged, including the firstSetUp flag, when a listener
        // is set.
        if (listener != null) {
            listener.onSchoolContactAcceptanceChanged(value, firstSetUp);
        }
    }

    /**
     * Delivered by the default EventBus while the view is registered between attach and detach.
     */
    @Subscribe
    public void onSubFieldOptionsSelected(OnSubFieldSelectedEvent event) {
        FormField field = event.formField();
        View childView = null;
        Object childTag = null;
        int childCound = getChildCount();
        boolean missingSubfieldValue = false;
        for (int i = 0; i < childCound; i++) {
            childView = getChildAt(i);
            childTag = childView.getTag();
            // Only default select views take sub-field values; a list select with an equal tag is
            // passed over.
            if (childView instanceof BalthazarFormFieldSelectType &&
                    childTag instanceof FormField &&
                    childTag.equals(field)) {
                // A value is missing when the event carries no option list, or an empty one for an
                // option whose sub-field is required. Example: an empty list with a required
                // validation gives true, an empty list without one gives false, and a list of one
                // option gives false.
                missingSubfieldValue = event.selectedSubFieldOptions() == null
                        || (event.selectedSubFieldOptions() != null
                        && event.selectedSubFieldOptions().size() == 0
                        && subFieldRequired(event.formFieldOption()));
                ((BalthazarFormFieldSelectType) childView).setSelectedSubFieldValues(event.formFieldOption().value(), event.selectedSubFieldOptions(), missingSubfieldValue);
                break;
            }
        }
    }

    private boolean subFieldRequired(@NonNull FormFieldOption formFieldOption) {
        // Returns true as soon as one validation of the option's sub-field is marked required; a
        // null sub-field, a null validation list or an empty list all give false.
        boolean response = false;
        if (formFieldOption.subField() != null && formFieldOption.subField().validation() != null) {
            List<FormFieldValidation> validationList = formFieldOption.subField().validation();
            if (validationList != null) {
                for (FormFieldValidation validation : validationList) {
                    if (validation.isRequired()) {
                        response = true;
                        break;
                    }
                }
            }
        }
        return response;
    }

    /* ***************************************************
     * Change listener setters
     * ************************************************** */

    public void setBalthazarFormListener(BalthazarFormListener listener) {
        // Passing null turns off every forwarded form-level event.
        this.listener = listener;
    }

    /**
     * Collects the current value of each tagged field view, keyed by the field name. Children that
     * are not field views or carry no FormField tag are skipped, and when two fields share a name
     * the later child overwrites the earlier entry.
     */
    public Map<String, FormFieldValue> getValues() {

        Map<String, FormFieldValue> result = new HashMap<>();

        View childView = null;
        Object childTag = null;

        int childCound = getChildCount();
        for (int i = 0; i < childCound; i++) {
            childView = getChildAt(i);
            childTag = childView.getTag();
            if (childView instanceof BalthazarFormFieldView && childTag instanceof FormField) {
                String key = ((FormField) childTag).name();
                FormFieldValue value = ((BalthazarFormFieldView) childView).getValue();
                result.put(key, value);
            }
        }
        return result;
    }

    /* ***************************************************
     * Private methods
     * ************************************************** */

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // The presenter is created and attached here, not only in onAttachedToWindow, so
        // setFormFieldList can build fields before the view reaches a window.
        presenter = new BalthazarFormPresenter();
        presenter.attachView(this);
        fieldValueChangedListener = new FormOnValueChangedListener(presenter);
    }

    private View createAndConfigurePhoneField(FormField formFieldItem) {
        BalthazarFormFieldPhoneType phoneFormFieldView = new BalthazarFormFieldPhoneType(getContext());
        // Wrapped rather than passing the shared listener directly, so the field reads the current
        // fieldValueChangedListener at event time and can also notify the phone focus listener.
        phoneFormFieldView.setOnValueChangedListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(View formFieldView, FormFieldValue newValue) {
                fieldValueChangedListener.onValueChanged(formFieldView, newValue);
            }

            @Override
            public void onFocusChanged(View formFieldView, boolean hasFocus) {
                // The phone focus listener is told only when focus is gained; losing focus goes to
                // the presenter alone.
                if (hasFocus && phoneFieldFocusListener != null) {
                    phoneFieldFocusListener.onPhoneFieldFocused((BalthazarFormFieldPhoneType) formFieldView);
                }
                if (fieldValueChangedListener != null) {
                    fieldValueChangedListener.onFocusChanged(formFieldView, hasFocus);
                }
            }
        });
        phoneFormFieldView.setLabel(formFieldItem.title());
        phoneFormFieldView.setRequired(formFieldItem.required());
        // Each phone field overwrites the flag. Example: an ACCOUNT_KIT phone field followed by a
        // plain phone field leaves the flag false.
        containsAccountKitPhoneField = FormFieldTemplate.ACCOUNT_KIT == formFieldItem.template();
        return phoneFormFieldView;
    }

    private View createAndConfigureStaticTextField(FormField formFieldItem) {
        BalthazarFormFieldStaticTextType staticTextFormFieldView = new BalthazarFormFieldStaticTextType(getContext());
        // Uses whatever user the session manager reports as logged in at creation time.
        staticTextFormFieldView.setCurrentUser(DatasourceFactory.getUserSessionManager(getContext()).getLoggedUser());
        // the text is taken from stringValue when set, otherwise from the label
        if (TextUtils.isEmpty(formFieldItem.stringValue())) {
            staticTextFormFieldView.setStaticText(formFieldItem.label(), formFieldItem.labelLinks());
        } else {
            staticTextFormFieldView.setStaticText(formFieldItem.stringValue(), formFieldItem.labelLinks());
        }

        return staticTextFormFieldView;
    }

    private View createAndConfigureEditText(FormField formFieldItem) {
        BalthazarFormFieldTextType textFormFieldView = new BalthazarFormFieldTextType(getContext());
        // Stays TYPE_NULL for any type not listed below.
        int inputType = EditorInfo.TYPE_NULL;
        switch (formFieldItem.type()) {
            case TEXT:
                inputType = EditorInfo.TYPE_CLASS_TEXT;
                break;
            case TEXT_NUMBER:
                inputType = EditorInfo.TYPE_CLASS_NUMBER;
                break;
            case EMAIL:
                inputType = EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case PHONE:
                inputType = EditorInfo.TYPE_CLASS_PHONE;
                break;
        }
        // Name fields get person-name and capitalised-word flags on top of the type-based value.
        // Example: a TEXT field named FirstName ends up with TYPE_CLASS_TEXT,
        // TYPE_TEXT_VARIATION_PERSON_NAME and TYPE_TEXT_FLAG_CAP_WORDS combined; the name match
        // ignores case.
        if ("lastname".equalsIgnoreCase(formFieldItem.name()) || "firstname".equalsIgnoreCase(formFieldItem.name())) {
            inputType = inputType | EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME | EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS;
        }
        textFormFieldView.setInputType(inputType);
        textFormFieldView.setLabel(formFieldItem.title());
        textFormFieldView.setRequired(formFieldItem.required());
        textFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        return textFormFieldView;
    }

    private View createAndConfigureSelectField(FormField fieldItem, List<FormFieldOption> optionList, List<MediaWithFile> mediaWithFileList) {
        View response = null;
        // Any template other than LIST, including ones with no dedicated case, falls through to
        // the default select view.
        switch (fieldItem.template()) {
            case LIST:
                response = createAndConfigureListSelectField(fieldItem, optionList);
                break;
            default:
                response = createAndConfigureDefaultSelectField(fieldItem, optionList, mediaWithFileList);
                break;
        }
        return response;
    }

    @NonNull
    private View createAndConfigureDefaultSelectField(FormField fieldItem, List<FormFieldOption> optionList, List<MediaWithFile> mediaWithFileList) {
        BalthazarFormFieldSelectType selectFormFieldView = new BalthazarFormFieldSelectType(getContext());
        // Copies the type set through setFormType at this moment; changing it later does not reach
        // this view.
        selectFormFieldView.setFormViewType(formViewType);
        selectFormFieldView.setMultipleChoice(fieldItem.multiple());
        selectFormFieldView.setValidationList(fieldItem.validationList());
        selectFormFieldView.setNbDisplayMax(fieldItem.nbDisplayMax());
        // Partner logos keep their own colours, so tinting is turned off and the option images get
        // an explicit size read from dimension resources, truncated to whole pixels.
        boolean isPartnerLogo = FormFieldIconTemplate.PARTNER_LOGO.equals(fieldItem.iconTemplate());
        selectFormFieldView.setTintIconEnabled(!isPartnerLogo);
        if (isPartnerLogo) {
            final int width = getContext().getResources().getDimensionPixelOffset(R.dimen.form_field_select_partner_logo_image_width);
            final int height = getContext().getResources().getDimensionPixelOffset(R.dimen.form_field_select_partner_logo_image_height);
            selectFormFieldView.setOptions(optionList, mediaWithFileList, width, height);
        } else {
            selectFormFieldView.setOptions(optionList, mediaWithFileList);
        }
        selectFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        return selectFormFieldView;
    }

    private View createAndConfigureListSelectField(FormField fieldItem, List<FormFieldOption> optionList) {
        // Media files are not passed here, so list-style selects show options without images.
        BalthazarFormFieldSelectListType selectListFormFieldView = new BalthazarFormFieldSelectListType(getContext());
        selectListFormFieldView.setLabel(fieldItem.title());
        selectListFormFieldView.setOptions(optionList);
        selectListFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        selectListFormFieldView.setRequired(fieldItem.required());
        return selectListFormFieldView;
    }

    private View createAndConfigureDateField(FormField formFieldItem) {
        BalthazarFormFieldDateType dateFormFieldView = new BalthazarFormFieldDateType(getContext());
        dateFormFieldView.setLabel(formFieldItem.title());
        dateFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        return dateFormFieldView;
    }

    private View createAndConfigurePasswordField(FormField formFieldItem) {
        BalthazarFormFieldPasswordType passwordFormFieldView = new BalthazarFormFieldPasswordType(getContext());
        passwordFormFieldView.setRequired(formFieldItem.required());
        passwordFormFieldView.setLabel(formFieldItem.title());
        passwordFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        return passwordFormFieldView;
    }

    private View createAndConfigureCheckboxField(FormField formFieldItem) {
        BalthazarFormFieldCheckboxType checkboxFormFieldView = new BalthazarFormFieldCheckboxType(getContext());
        // Same logged user lookup as the static text field, made once when the view is built.
        checkboxFormFieldView.setCurrentUser(DatasourceFactory.getUserSessionManager(getContext()).getLoggedUser());
        checkboxFormFieldView.setLabel(formFieldItem.title(), formFieldItem.labelLinks());
        checkboxFormFieldView.setOnValueChangedListener(fieldValueChangedListener);

        return checkboxFormFieldView;
    }

    private View createAndConfigureCheckboxRGPDField(FormField formFieldItem) {
        // Configured exactly like the plain checkbox; only the view class differs, which is what
        // setSchoolContactAccepted checks for.
        BalthazarFormFieldChekboxRGPDType checkboxFormFieldView = new BalthazarFormFieldChekboxRGPDType(getContext());
        checkboxFormFieldView.setCurrentUser(DatasourceFactory.getUserSessionManager(getContext()).getLoggedUser());
        checkboxFormFieldView.setLabel(formFieldItem.title(), formFieldItem.labelLinks());
        checkboxFormFieldView.setOnValueChangedListener(fieldValueChangedListener);
        return checkboxFormFieldView;
    }


    /**
     * Reflects only the last phone field created, as set in createAndConfigurePhoneField.
     */
    public boolean containsAccountKitPhoneField() {
        return containsAccountKitPhoneField;
    }

    public void setPhoneFieldFocusListener(PhoneFieldFocusListener phoneFieldFocusListener) {
        // Read when a phone field gains focus, so setting it after the fields exist still takes
        // effect.
        this.phoneFieldFocusListener = phoneFieldFocusListener;
    }

    public void setSchoolContactAccepted() {
        // The instanceof test also fails when no RGPD checkbox was added, so the call then does
        // nothing.
        if (schoolContactAcceptanceFormFieldView instanceof BalthazarFormFieldChekboxRGPDType) {
            // Sets the remembered checkbox to the TRUE state of the three-state value.
            schoolContactAcceptanceFormFieldView.setValue(FormFieldValueBooleanThreeStates.create(BooleanThreeState.TRUE));
        }
    }

    // Classes needed to handle lifecycle changes
    private static class FormOnValueChangedListener implements OnSelectValueChangedListener {

        /**
         * Holds the presenter weakly, so field views that keep this listener do not keep the
         * presenter alive.
         */
        private final WeakReference<BalthazarFormMvp.IBalthazarFormPresenter> presenterWeak;

        private FormOnValueChangedListener(BalthazarFormMvp.IBalthazarFormPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onValueChanged(View formFieldView, FormFieldValue newValue) {
            // Each callback reads the reference once and drops the event when the presenter has
            // already been collected.
            BalthazarFormMvp.IBalthazarFormPresenter presenterLocal = presenterWeak.get();
            if (presenterLocal != null) {
                // Relies on the field view's tag being its FormField, as addItem and addSelectItem
                // set it; another tag type would make this cast fail.
                presenterLocal.onFieldValueChanged((FormField) formFieldView.getTag(), newValue);
            }
        }

        @Override
        public void onFocusChanged(View formFieldView, boolean hasFocus) {
            BalthazarFormMvp.IBalthazarFormPresenter presenterLocal = presenterWeak.get();
            if (presenterLocal != null) {
                // Focus changes reach the presenter with the same FormField lookup as value
                // changes.
                presenterLocal.onFieldFocusChange((FormField) formFieldView.getTag(), hasFocus);
            }
        }

        @Override
        public void onSelectOptionSelected(View formFieldView, FormFieldValue formFieldValue, String selectedOptionValue) {
            BalthazarFormMvp.IBalthazarFormPresenter presenterLocal = presenterWeak.get();
            if (presenterLocal != null) {
                // Passes both the field's value and the raw value of the option just selected.
                presenterLocal.onFieldOptionSelected((FormField) formFieldView.getTag(), formFieldValue, selectedOptionValue);
            }
        }
    }

    /**
     * Receives form-level events forwarded from the presenter; each method is called only when a
     * listener is set.
     */
    public interface BalthazarFormListener {
        void onFormValidityChanged(boolean isValid);

        void onSingleChoiceSelectClicked(FormField field,FormFieldValue formFieldValue);

        void onSchoolContactAcceptanceChanged(Boolean acceptance, boolean firstSetUp);
    }

    /**
     * Told when any phone field built by this view gains focus, with that field's view as
     * argument.
     */
    public interface PhoneFieldFocusListener {
        void onPhoneFieldFocused(BalthazarFormFieldPhoneType formFieldView);
    }

}
