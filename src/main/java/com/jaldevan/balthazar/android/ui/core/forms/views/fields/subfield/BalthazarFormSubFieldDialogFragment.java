/*
 * Full-screen dialog in which the user picks options for the subfield of a form field. newInstance
 * packs the field, its current value and the chosen option into arguments, and onCreate reads them
 * back. onViewCreated builds the list and passes all three to the presenter, while
 * setSubFieldTitle, setOptionsList and notifyItemChanged let the screen be filled and updated.
 * Each row change re-evaluates the validate button, which is enabled once something is selected or
 * when the subfield is not required. The back key cancels through the presenter and dismisses at
 * once, while the validate button and the toolbar close icon both go through the presenter's
 * validation call.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.core.model.form.FormFieldValidation;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;

import java.util.List;

public class BalthazarFormSubFieldDialogFragment extends MvpDialogFragment<BalthazarFormSubFieldMvp.IPresenter>
        implements BalthazarFormSubFieldMvp.IView {

    public static final String TAG = BalthazarFormSubFieldDialogFragment.class.getSimpleName();

    /**
     * Keys are prefixed with the class's canonical name so they cannot collide with other entries
     * in the same arguments bundle.
     */
    private static final String FORM_FIELD_BUNDLE_KEY = BalthazarFormSubFieldDialogFragment.class.getCanonicalName() + ".formField";
    private static final String FORM_FIELD_VALUE_BUNDLE_KEY = BalthazarFormSubFieldDialogFragment.class.getCanonicalName() + ".formFieldValue";
    private static final String FORM_FIELD_OPTION_BUNDLE_KEY = BalthazarFormSubFieldDialogFragment.class.getCanonicalName() + ".formFieldOption";

    @BindView(R.id.form_subfield_title_textview)
     TextView titleTextView;
    @BindView(R.id.form_subfield_options_recyclerview)
     RecyclerView optionsRecyclerView;
    @BindView(R.id.form_subfield_validate_button)
     View validateButton;

    private Unbinder unbinder;
    private BalthazarFormSubFieldAdapter adapter;

    /**
     * These are filled in onCreate; formFieldValue may be null, since only the field and option
     * keys are checked.
     */
    private FormField formField;
    private FormFieldValue formFieldValue;
    private FormFieldOption formFieldOption;

    public static BalthazarFormSubFieldDialogFragment newInstance(
            FormField formField, FormFieldValue formFieldValue,  FormFieldOption formFieldOption) {
        Bundle args = new Bundle();
        args.putParcelable(FORM_FIELD_BUNDLE_KEY, formField);
        args.putParcelable(FORM_FIELD_VALUE_BUNDLE_KEY, formFieldValue);
        args.putParcelable(FORM_FIELD_OPTION_BUNDLE_KEY, formFieldOption);

        BalthazarFormSubFieldDialogFragment fragment = new BalthazarFormSubFieldDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments fail here, before any view exists, instead of later in onViewCreated.
        if (args != null && args.containsKey(FORM_FIELD_BUNDLE_KEY) && args.containsKey(FORM_FIELD_OPTION_BUNDLE_KEY)) {
            formField = args.getParcelable(FORM_FIELD_BUNDLE_KEY);
            formFieldValue = args.getParcelable(FORM_FIELD_VALUE_BUNDLE_KEY);
            formFieldOption = args.getParcelable(FORM_FIELD_OPTION_BUNDLE_KEY);
        }else {
            throw new IllegalArgumentException("Fragment must be created with a form field and a form field option.");
        }

        // STYLE_NO_FRAME drops the dialog frame, leaving the layout's own toolbar and background
        // to fill the window.
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the view references bound in onCreateView, since the fragment can outlive its
        // view.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected BalthazarFormSubFieldMvp.IPresenter createPresenter() {
        return new BalthazarFormSubFieldPresenter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //For dismiss on back button press
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the back key is consumed: the presenter first cancels, then the dialog is
                // dismissed even if state was already saved. Any other key returns false and gets
                // default handling.
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        presenter.onCancel();
                        dismissAllowingStateLoss();
                        return true;
                }
                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then there is no
        // window to size.
        if (dialog == null) return;

        // Needed to match the parent height and width
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setWindowAnimations(R.style.DialogAnimationFade);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_form_subfield, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        int appColor = ContextCompat.getColor(getContext(), R.color.colorApp);
        view.setBackgroundColor(appColor);

        setupToolbar(view);
        // The adapter must exist before setFormInfos, because setOptionsList and notifyItemChanged
        // hand their work to it.
        setupRecyclerView();

        presenter.setFormInfos(formField, formFieldValue, formFieldOption);
        // Runs after setFormInfos so the first enabled state reflects the selection the presenter
        // holds once it has the form data.
        setUpValidateButton();
    }

    @Override
    public void setSubFieldTitle(String subfieldTitle) {
        titleTextView.setText(subfieldTitle);
    }

    @Override
    public void setOptionsList(List<BalthazarFormSubFieldOptionItem> options) {
        adapter.setItemList(options);
    }
    @Override
    public void notifyItemChanged(BalthazarFormSubFieldOptionItem itemChanged) {
        adapter.notifyItemChanged(itemChanged);
        // Re-evaluated after every row change, so for a required subfield, selecting the first
        // option enables the button and clearing the last disables it.
        setUpValidateButton();
    }

    @Override
    public void finishScreen() {
        // dismissAllowingStateLoss avoids the exception that plain dismiss throws once the host
        // has saved its state.
        dismissAllowingStateLoss();
    }

    private void setUpValidateButton() {
        // Example: a required subfield with nothing selected gives false || false, so the button
        // is disabled; an optional subfield keeps it enabled with no selection.
        if ((presenter.hasSelectedItems() || !subFieldRequired(formFieldOption))) {
            validateButton.setEnabled(true);
        } else {
            validateButton.setEnabled(false);
        }
    }

    /**
     * In special case
     * When form field option subField is required
     */
    private boolean subFieldRequired(@NonNull FormFieldOption options) {
        // Returns true at the first rule marked required; a missing subfield or rule list counts
        // as not required. Example: rules [optional, required] return true on the second.
        if (options.subField() != null && options.subField().validation() != null) {
            List<FormFieldValidation> validation = options.subField().validation();
            if (validation != null) {
                for (FormFieldValidation fieldValidation : validation) {
                    if (fieldValidation.isRequired()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @OnClick(R.id.form_subfield_validate_button)
    public void onValidateButtonClicked() {
        presenter.onValidateButtonClicked();
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.form_subfield_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // The close icon makes the same presenter call as the validate button, not the onCancel
        // used by the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onValidateButtonClicked();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new BalthazarFormSubFieldAdapter(presenter);
        optionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        optionsRecyclerView.setAdapter(adapter);
    }
}
