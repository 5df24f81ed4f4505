/*
 * Fills one expandable event row from a PartnerEventListItem: title, address, a two-line date and
 * time, a short dd/MM date, an HTML programme excerpt, a register/details or add-to-calendar
 * button, and an optional sharing card. newInstance inflates the row and the constructor binds the
 * annotated fields through ButterKnife, so the views exist before update runs. update resets each
 * view before filling it because the holder is reused for other items. Each click listener
 * forwards to the presenter, while the adapter attaches expand and collapse separately.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.core.views.ExpandableLayout;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Takes Object because the list mixes headers, logos and events; update leaves the views untouched
 * for anything that is not a PartnerEventListItem.
 */
class PartnerEventListViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.expandablelayout) ExpandableLayout expandableLayout;

    @BindView(R.id.txt_title) TextView txtTitle;
    @BindView(R.id.txt_description) TextView txtDescription;
    @BindView(R.id.txt_time) TextView txtTime;
    @BindView(R.id.txt_address) TextView txtAddress;
    @BindView(R.id.txt_date) TextView txtDate;
    @BindView(R.id.btn_events) TextView btnSubscribe;
    @BindView(R.id.icon_arrow) ImageView iconArrow;
    @BindView(R.id.group_expandable) LinearLayout groupExpandable;
    @BindView(R.id.events_details_address_container) ViewGroup groupAddress;
    @BindView(R.id.group_time) ViewGroup groupTime;
    @BindView(R.id.events_details_share_container) ViewGroup groupSharing;
    @BindView(R.id.txt_share_event) TextView txtShareEvent;
    @BindView(R.id.btn_add_to_calendar) TextView btnAddToCalendar;

    /**
     * Built once per holder with the device locale; for example, an event starting on 5 March
     * shows as 05/03.
     */
    private SimpleDateFormat dateFormatShort;

    private final PartnerEventsListMvp.IPresenter presenter;
    /**
     * The button and share listeners read this field when clicked, so after a rebind they act on
     * the newest item, while positions stay as captured at bind time.
     */
    private PartnerEventListItem currentItem;

    static PartnerEventListViewHolder newInstance(Context context, ViewGroup parent, PartnerEventsListMvp.IPresenter presenter) {
        // attachToRoot is false so the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sponsor_event_expandable, parent, false);
        return new PartnerEventListViewHolder(view, presenter);
    }

    private PartnerEventListViewHolder(View itemView, PartnerEventsListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        dateFormatShort = new SimpleDateFormat("dd/MM", Locale.getDefault());
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void update(final int position, Object obj) {
        if (obj instanceof PartnerEventListItem) {
            this.currentItem = (PartnerEventListItem) obj;
            final Event event = currentItem.event().event();
            txtTitle.setText(event.title());
            updateAddress(event);
            // Cleared first because the holder is recycled; without this, an event with no start
            // date would keep the previous event's time, date and click listener.
            txtTime.setText("");
            txtDate.setText("");
            groupTime.setOnClickListener(null);
            if (event.dateStart() != null) {
                // The first line comes from formatEventDate and the second, after the newline,
                // from formartEventTime.
                txtTime.setText(formatEventDate(txtTime.getContext(), event.dateStart(), event.dateEnd()));
                txtTime.append("\n");
                txtTime.append(formartEventTime(txtTime.getContext(), event.dateStart(), event.dateEnd()));
                groupTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the address as currently displayed, or an empty string when the
                        // address view holds no text.
                        presenter.onDateClicked(event, txtAddress.getText() != null ? txtAddress.getText().toString() : "");
                    }
                });
                // The start date is passed as epoch milliseconds, which SimpleDateFormat accepts
                // as a Number.
                txtDate.setText(dateFormatShort.format(event.dateStart().getTime()));
            }
            String programDescription = getProgramme(event);
            // A null result means no programme section was found, so the description view is
            // hidden rather than left with stale text.
            if (programDescription != null) {
                txtDescription.setVisibility(View.VISIBLE);
                txtDescription.setText(Html.fromHtml(programDescription));
            } else {
                txtDescription.setVisibility(View.GONE);
            }
            updateRegisterButton(position);
            updateSharing(position);
        }
    }

    /**
     * Joins the parts as street, a newline, zip, then ", city", with the comma only when both zip
     * and city exist; zip 75001 and city Paris with no street gives "\n75001, Paris". The click
     * listener is set only when the event has an address, and it sends the joined text.
     */
    private void updateAddress(final Event event) {
        txtAddress.setText("");
        groupAddress.setOnClickListener(null);
        if (event.address() != null) {
            if (!TextUtils.isEmpty(event.address().streetAddress())) {
                txtAddress.append(event.address().streetAddress());
            }
            if (!TextUtils.isEmpty(event.address().zipCode())) {
                txtAddress.append("\n" + event.address().zipCode());
                if (!TextUtils.isEmpty(event.address().cityName())) {
                    txtAddress.append(", ");
                }
            }
            if (!TextUtils.isEmpty(event.address().cityName())) {
                txtAddress.append(event.address().cityName());
            }
            groupAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onAddressClicked(event, txtAddress.getText().toString());
                }
            });
        }
    }

    /**
     * Exactly one of btnSubscribe and btnAddToCalendar is visible. Items with a register button
     * show either the details label or the register label, each routing to its own presenter
     * method with the item and captured position. All other items show add-to-calendar instead.
     */
    private void updateRegisterButton(final int itemPosition) {
        if (currentItem.hasRegisterButton()) {
            btnSubscribe.setVisibility(View.VISIBLE);
            if (currentItem.isShowRegisterButtonAsDetails()) {
                btnSubscribe.setText(R.string.eventDetail_detailsButton_title);
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onMoreDetailsEventButtonClicked(currentItem, itemPosition);
                    }
                });
            } else {
                btnSubscribe.setText(R.string.eventDetail_registerButton_title);
                btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onSubscribeEventButtonClicked(currentItem, itemPosition);
                    }
                });
            }
            btnAddToCalendar.setVisibility(View.GONE);
        } else {
            btnAddToCalendar.setVisibility(View.VISIBLE);
            btnAddToCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time because currentItem or its event may have changed
                    // since the listener was attached.
                    if (currentItem != null && currentItem.event() != null && currentItem.event().event() != null) {
                        presenter.onAddToCalendarButtonClicked(currentItem.event().event());
                    }
                }
            });
            btnSubscribe.setVisibility(View.GONE);
        }
    }

    /**
     * When sharing is enabled, the label comes from UIUtils using the text-with-smiley and
     * text-without-smiley string ids; otherwise the whole card is hidden.
     */
    private void updateSharing(final int position) {
        if (currentItem.isShowSharing()) {
            groupSharing.setVisibility(View.VISIBLE);
            groupSharing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onShareButtonClicked(currentItem, position);
                }
            });
            txtShareEvent.setText(UIUtils.getLabelWithSmiley(
                    txtShareEvent.getContext(),
                    R.string.eventDetailsScreen_sharingCard_text,
                    R.string.eventDetailsScreen_sharingCard_text_no_smiley));
        } else {
            groupSharing.setVisibility(View.GONE);
        }
    }

    /**
     * Start only gives the full date with year. When start and end fall on the same calendar day,
     * compared as Joda LocalDate values, that date is wrapped in common_date_single. When they
     * fall on different days, both dates go through FormatUtils into the several-days string. A
     * 10:00 to 18:00 event on one day takes the single-date branch. A null start yields an empty
     * string.
     */
    private String formatEventDate(Context context, final Date dateStart, final Date dateEnd) {
        String dateString = "";
        if (dateStart != null && dateEnd == null) {
            dateString = DateUtils.formatDateTime(context, dateStart.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
        } else if (dateStart != null) {
            LocalDate localDateStart = new LocalDate(dateStart);
            LocalDate localDateEnd = new LocalDate(dateEnd);
            if (localDateStart.isEqual(localDateEnd)) {
                dateString = context.getString(R.string.common_date_single, DateUtils.formatDateTime(context, dateStart.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR));
            } else {
                dateString = context.getString(R.string.eventDetail_severalDaysWithStartAndEndDate_text, FormatUtils.formatDate(dateStart), FormatUtils.formatDate(dateEnd));
            }
        }
        return dateString;
    }

    /**
     * Gives "start - end" as two times when both exist, only the start time when the end is null,
     * and an empty string when the start is null.
     */
    private String formartEventTime(Context context, final Date dateStart, final Date dateEnd) {
        String dateString = "";
        if (dateStart != null && dateEnd != null) {
            dateString = DateUtils.formatDateTime(context, dateStart.getTime(), DateUtils.FORMAT_SHOW_TIME) + " - " +
                    DateUtils.formatDateTime(context, dateEnd.getTime(), DateUtils.FORMAT_SHOW_TIME);
        } else if (dateStart != null) {
            dateString = DateUtils.formatDateTime(context, dateStart.getTime(), DateUtils.FORMAT_SHOW_TIME);
        }
        return dateString;
    }

    /**
     * Returns the outer HTML of the sibling node, or null when the content is null, no matching
     * heading exists, or nothing follows it. Because nextSibling includes text nodes, the result
     * can be plain text such as whitespace between tags rather than an element.
     */
    private String getProgramme(Event event) {
        if (event.content() != null) {
            Document doc = Jsoup.parse(event.content());
            // The programme is the node right after the first H4 containing the text 'Programme'
            Element h4Programme = doc.select("h4:contains(Programme)").first();
            if (h4Programme != null) {
                Node node = h4Programme.nextSibling();
                if (node != null) {
                    return node.toString();
                }
            }
        }
        return null;
    }

}
