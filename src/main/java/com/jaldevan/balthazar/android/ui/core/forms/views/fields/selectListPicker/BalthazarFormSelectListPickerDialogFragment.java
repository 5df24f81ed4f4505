/*
 * Shows a full-screen dialog for picking a form option, with an optional search box that filters
 * the list. The options and the autocomplete flag travel in the fragment arguments, are read back
 * in onCreate and are handed to the presenter once the views exist. Through the IView methods, the
 * presenter fills the list, shows or hides the search box and closes the dialog. Views are bound
 * in onCreateView and unbound in onDestroyView, and the search box drives the adapter's filter
 * through a weakly held watcher.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filterable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BalthazarFormSelectListPickerDialogFragment
        extends MvpDialogFragment<BalthazarFormSelectListPickerMvp.IPresenter>
        implements BalthazarFormSelectListPickerMvp.IView {

    public static final String TAG = "BalthazarFormSelectListPickerDialogFragment";

    @BindView(R.id.form_select_list_picker_search_edittext)
    EditText searchEditText;

    @BindView(R.id.form_select_list_picker_recycler_view)
    RecyclerView optionsRecyclerView;

    /**
     * The keys carry the full class name as a prefix so they cannot clash with other entries in
     * the same Bundle.
     */
    private static final String OPTIONS_TO_DISPLAY_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.BalthazarFormSelectListPickerDialogFragment"
            + ".optionsToDisplay";
    private static final String IS_AUTO_COMPLETE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker.BalthazarFormSelectListPickerDialogFragment"
            + ".autocomplete";

    private List<FormFieldOption> optionsToDisplay;
    private boolean autocomplete;
    private BalthazarFormSelectListPickerAdapter adapter;

    private Unbinder unbinder;

    /**
     * The options are copied into an ArrayList because putParcelableArrayList takes that type; the
     * items must be Parcelable for the arguments to be saved.
     */
    public static DialogFragment newInstance(List<FormFieldOption> optionsToDisplay, boolean autocomplete) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTIONS_TO_DISPLAY_BUNDLE_KEY, new ArrayList<>(optionsToDisplay));
        args.putBoolean(IS_AUTO_COMPLETE_BUNDLE_KEY, autocomplete);
        BalthazarFormSelectListPickerDialogFragment fragment = new BalthazarFormSelectListPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // The options are required, so without them onCreate fails at once instead of leaving
        // optionsToDisplay null; autocomplete defaults to false.
        if (arguments == null || !arguments.containsKey(OPTIONS_TO_DISPLAY_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a list of options.");
        }
        this.optionsToDisplay = arguments.getParcelableArrayList(OPTIONS_TO_DISPLAY_BUNDLE_KEY);
        this.autocomplete = arguments.getBoolean(IS_AUTO_COMPLETE_BUNDLE_KEY, false);
        // STYLE_NO_FRAME with theme 0 removes the dialog frame and keeps the default theme.
        this.setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set only in onCreateView, and unbind throws on a second call, so this relies
        // on each view creation being paired with exactly one destruction.
        unbinder.unbind();
        this.unbinder = null;
    }

    @Override
    protected BalthazarFormSelectListPickerMvp.IPresenter createPresenter() {
        return new BalthazarFormSelectListPickerPresenter();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A window feature must be requested before the dialog's content is set, which is why this
        // runs right after the dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.getDialog();
        // Sizing happens in onStart because super.onStart has shown the dialog and its window
        // exists by then; MATCH_PARENT in both directions makes it full screen.
        if (dialog != null) {
            final int width = ViewGroup.LayoutParams.MATCH_PARENT;
            final int height = ViewGroup.LayoutParams.MATCH_PARENT;
            final Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(width, height);
            dialogWindow.setWindowAnimations(R.style.DialogAnimationFade);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_form_select_list_picker, container, false);
        this.unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final int appColor = ContextCompat.getColor(this.getContext(), R.color.colorApp);
        view.setBackgroundColor(appColor);
        this.setupToolbar(view);
        // The adapter must exist before the presenter gets its data, because setItemList and
        // displayAutocompleteEditText both use it.
        this.setupRecyclerView();

        this.presenter.setAutocomplete(this.autocomplete);
        this.presenter.setOptionsToDisplay(this.optionsToDisplay);
    }

    @Override
    public void setItemList(List<FormFieldOption> optionsToDisplay) {
        this.adapter.setItemList(optionsToDisplay);
    }

    @Override
    public void finishScreen() {
        this.dismiss();
    }

    @Override
    public void displayAutocompleteEditText() {
        this.searchEditText.setVisibility(View.VISIBLE);
        // Text changes feed the adapter's filter, and the watcher holds the adapter only weakly.
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this.adapter));
        // Posted so that focus and the keyboard request run after the view is attached and laid
        // out. The null check covers the views being unbound before the posted task runs.
        this.searchEditText.post(new Runnable() {
            @Override
            public void run() {
                if (BalthazarFormSelectListPickerDialogFragment.this.searchEditText != null) {
                    BalthazarFormSelectListPickerDialogFragment.this.searchEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) BalthazarFormSelectListPickerDialogFragment.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(BalthazarFormSelectListPickerDialogFragment.this.searchEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void hideAutocompleteEditText() {
        // GONE also frees the space the search box took in the layout.
        this.searchEditText.setVisibility(View.GONE);
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.form_select_list_picker_toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BalthazarFormSelectListPickerDialogFragment.this.dismiss();
            }
        });
    }

    private void setupRecyclerView() {
        this.adapter = new BalthazarFormSelectListPickerAdapter(this.presenter);
        this.optionsRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
        this.optionsRecyclerView.setAdapter(this.adapter);
    }

    /**
     * Static, with a weak adapter reference, so the listener on the edit text keeps neither the
     * fragment nor the adapter alive.
     */
    private static class SearchTextWatcher implements TextWatcher {

        private final WeakReference<Filterable> adapterWeak;

        public SearchTextWatcher(Filterable adapter) {
            this.adapterWeak = new WeakReference<>(adapter);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Do nothing.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Do nothing.
        }

        @Override
        public void afterTextChanged(Editable s) {
            final Filterable adapter = this.adapterWeak.get();
            if (adapter != null) {
                // Each edit filters on the full current text. Filter does the matching off the UI
                // thread and drops earlier requests that have not yet run.
                adapter.getFilter().filter(s);
            }
        }
    }
}
