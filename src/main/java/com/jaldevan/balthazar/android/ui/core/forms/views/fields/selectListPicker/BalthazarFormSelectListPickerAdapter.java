/*
 * Lists a select picker's options and filters them as the user types. The filter takes a copy of
 * the item list the first time getFilter is called and always matches against that copy, so each
 * search starts from the full set rather than from the previous result. A published result
 * replaces the shown list through setItemList. Each row's view holder receives the presenter.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.jaldevan.balthazar.android.core.model.form.FormFieldOption;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

class BalthazarFormSelectListPickerAdapter extends BaseListAdapter<BalthazarFormSelectListPickerViewHolder, FormFieldOption>
        implements Filterable {

    private final BalthazarFormSelectListPickerMvp.IPresenter presenter;
    private ListFilter filter;

    BalthazarFormSelectListPickerAdapter(BalthazarFormSelectListPickerMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public BalthazarFormSelectListPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BalthazarFormSelectListPickerViewHolder.newInstance(parent.getContext(), parent, this.presenter);
    }

    @Override
    public void setItemList(List<FormFieldOption> itemList) {
        // A fresh list on every call, so the caller's list is never shared and a null argument
        // gives an empty adapter.
        this.itemList = new ArrayList<>();
        if (itemList != null) {
            this.itemList.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            // Created once, so options set later through setItemList, including filter results,
            // never become the search base.
            this.filter = new ListFilter(this, this.itemList);
        }

        return this.filter;
    }

    private class ListFilter extends Filter {

        private final List<FormFieldOption> originalList;
        private final List<FormFieldOption> filteredList;
        private final BalthazarFormSelectListPickerAdapter adapter;

        private ListFilter(BalthazarFormSelectListPickerAdapter adapter, List<FormFieldOption> originalList) {
            this.adapter = adapter;
            this.originalList = new ArrayList<>(originalList);
            this.filteredList = new ArrayList<>(originalList);
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            this.filteredList.clear();
            final FilterResults results = new FilterResults();

            // An empty query restores the whole copy.
            if (constraint.length() == 0) {
                this.filteredList.addAll(this.originalList);
            } else {
                // Both sides are decomposed with NFD, stripped of combining marks and lowercased,
                // so typing "ele" matches the title "Élégant"; only the query is trimmed.
                final String filterPattern = Normalizer.normalize(constraint, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase().trim();
                for (int i = 0; i < this.originalList.size(); i++) {
                    FormFieldOption fieldOption = this.originalList.get(i);
                    final String currentComparisonString = Normalizer.normalize(fieldOption.title(), Normalizer.Form.NFD)
                            .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").toLowerCase();
                    if (currentComparisonString.contains(filterPattern)) {
                        this.filteredList.add(fieldOption);
                    }
                }
            }
            // A copy is returned on every run, so the next run can clear this list while the
            // previous result is still being published.
            results.values = new ArrayList<>(this.filteredList);
            results.count = this.filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering has finished on a worker thread, as
            // android.widget.Filter arranges.
            this.adapter.setItemList((List<FormFieldOption>) results.values);
        }
    }
}
