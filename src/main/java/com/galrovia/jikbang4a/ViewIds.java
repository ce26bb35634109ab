/*
 * Gathers view ids and one custom-view attribute array under the names the V2 screens use, each
 * constant holding the matching R.id or R.styleable value. The top-level fields cover the contact
 * dialog and a form-style screen, and two nested classes group a web view screen and the
 * ModalToolbar attributes.
 */
package com.galrovia.jikbang4a;

/**
 * The V2 screens' names for the ids of the views they look up ({@link R.id}) and for the
 * attribute sets of their custom views ({@link R.styleable}).
 */
public final class ViewIds {

    /**
     * Holds only constants, so it is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * Contact dialog views: the text fields first, then the call, message and message-only
     * buttons.
     */
    public static final int contactDialogtitle = R.id.contactDialogtitle;
    public static final int contactDialogSubTitle = R.id.contactDialogSubTitle;
    public static final int contactDialogDescription = R.id.contactDialogDescription;
    public static final int contactDialogHighlight = R.id.contactDialogHighlight;
    public static final int contactDialogAdditional = R.id.contactDialogAdditional;
    public static final int contactDialogCallButton = R.id.contactDialogCallButton;
    public static final int contactDialogMessageButton = R.id.contactDialogMessageButton;
    public static final int contactDialogMessageOnlyButton = R.id.contactDialogMessageOnlyButton;
    /**
     * Holds the same id as AppResources.ViewIds.closeButton, so both names find the same view.
     */
    public static final int closeButton = R.id.closeButton;

    /**
     * Views of a screen with a modal toolbar, scrolling content, contact and request inputs, a
     * text counter, an agreement checkbox with a provision link, and a bottom send button.
     */
    public static final int modalToolbar = R.id.modalToolbar;
    public static final int scrollView = R.id.scrollView;
    public static final int txt_content_top_name = R.id.txt_content_top_name;
    public static final int txt_content_top_reservation_desc = R.id.txt_content_top_reservation_desc;
    public static final int edit_contact = R.id.edit_contact;
    public static final int edit_more_request = R.id.edit_more_request;
    public static final int message_text_count = R.id.message_text_count;
    public static final int agreeCheckboxLayout = R.id.agreeCheckboxLayout;
    public static final int agreeCheckbox = R.id.agreeCheckbox;
    public static final int provisionLink = R.id.provisionLink;
    public static final int bottom_button = R.id.bottom_button;
    public static final int send_message = R.id.send_message;
    public static final int send_message_img = R.id.send_message_img;

    /**
     * Reached as ViewIds.Id.webView and ViewIds.Id.progress, not at the top level.
     */
    public static final class Id {
        public static final int webView = R.id.webView;
        public static final int progress = R.id.progress;
    }

    /**
     * An int[] rather than a single id, listing the attributes declared for the ModalToolbar
     * custom view.
     */
    public static final class PrivacyCheckStyleable {
        public static final int[] ModalToolbar = R.styleable.ModalToolbar;
    }
}
