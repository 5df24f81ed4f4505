/*
 * List item for the partner events screen that pairs an event with three display flags: a register
 * button, whether that button is shown as details, and sharing. The flags are mutable and start
 * false. create() is the only factory, and it builds the concrete subclass, which rejects a null
 * event.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

abstract class PartnerEventListItem {

    abstract EventWithLogo event();

    private boolean hasRegisterButton;
    private boolean showRegisterButtonAsDetails;
    private boolean showSharing;


    /**
     * Flags are not set here; callers configure them through the setters after creation.
     */
    public static PartnerEventListItem create(EventWithLogo eventWithLogo) {
        return new AutoValue_PartnerEventListItem(eventWithLogo);
    }

    public boolean hasRegisterButton() {
        return hasRegisterButton;
    }

    public void setHasRegisterButton(boolean hasRegisterButton) {
        this.hasRegisterButton = hasRegisterButton;
    }

    public boolean isShowRegisterButtonAsDetails() {
        return showRegisterButtonAsDetails;
    }

    public void setShowRegisterButtonAsDetails(boolean showRegisterButtonAsDetails) {
        this.showRegisterButtonAsDetails = showRegisterButtonAsDetails;
    }

    public boolean isShowSharing() {
        return showSharing;
    }

    public void setShowSharing(boolean showSharing) {
        this.showSharing = showSharing;
    }


}
