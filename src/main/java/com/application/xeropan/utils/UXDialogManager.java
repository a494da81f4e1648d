/*
 * Builder gathers a title, a message, an optional clickable part, button options and a next
 * callback. build wraps them in a manager, and show turns them into an AlertDialog on the given
 * activity. Each show call makes a fresh dialog from the current builder values.
 */
package com.application.xeropan.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.application.xeropan.models.ClickableTextDelegate;

/**
 * A popup made from the Builder's values; show puts it on an activity.
 */
public class UXDialogManager {

    public interface DialogWithCheckBoxHandler {
        interface DialogNextCallback {
            void onNext(Boolean checked);
        }
    }

    private final Builder builder;

    private UXDialogManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * The clickable text is the first place the delegate's text occurs in the message. The next
     * button calls its listener with false, as this popup has no check box.
     */
    public AlertDialog show(Activity activity) {
        // setMessage must have been called, because the message is dereferenced here and, when a
        // delegate is set, again by indexOf below.
        SpannableString message = new SpannableString(builder.message);
        ClickableTextDelegate delegate = builder.clickableTextDelegate;
        // A missing delegate and a text that is not found both give -1, meaning no span. For
        // example, message "Read the FAQ now" with text "FAQ" gives start 9, so the span covers
        // indexes 9 up to 12 exclusive.
        int start = delegate == null ? -1 : builder.message.indexOf(delegate.getClickableText());
        if (start >= 0) {
            message.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    delegate.getOnClick().run();
                }
            }, start, start + delegate.getClickableText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The positive button is always added, and AlertDialog closes itself after its handler
        // runs, with or without a listener.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity).setTitle(builder.title).setMessage(message)
                .setPositiveButton(builder.nextButtonText, (dialog, which) -> {
                    if (builder.nextButtonListener != null) {
                        builder.nextButtonListener.onNext(false);
                    }
                });
        if (builder.showCloseButton) {
            // A null listener here means tapping Cancel only closes the dialog; the label comes
            // from the system string.
            dialogBuilder.setNegativeButton(android.R.string.cancel, null);
        }
        // show() creates the dialog's views, so findViewById must come after it;
        // LinkMovementMethod on the message view is what lets the ClickableSpan receive taps.
        AlertDialog dialog = dialogBuilder.show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        return dialog;
    }

    /**
     * Unset fields stay null or false, which means no close button and a next button with no
     * listener.
     */
    public static class Builder {
        private String title;
        private String message;
        private ClickableTextDelegate clickableTextDelegate;
        private boolean showCloseButton;
        private String nextButtonText;
        private DialogWithCheckBoxHandler.DialogNextCallback nextButtonListener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setClickableTextDelegate(ClickableTextDelegate clickableTextDelegate) {
            this.clickableTextDelegate = clickableTextDelegate;
            return this;
        }

        public Builder showCloseButton() {
            this.showCloseButton = true;
            return this;
        }

        public Builder setNextButtonText(String nextButtonText) {
            this.nextButtonText = nextButtonText;
            return this;
        }

        public Builder setNextButtonListener(DialogWithCheckBoxHandler.DialogNextCallback nextButtonListener) {
            this.nextButtonListener = nextButtonListener;
            return this;
        }

        /**
         * The manager keeps this builder itself, not a copy, so later setter calls on it change
         * what the next show displays.
         */
        public UXDialogManager build() {
            return new UXDialogManager(this);
        }
    }
}
