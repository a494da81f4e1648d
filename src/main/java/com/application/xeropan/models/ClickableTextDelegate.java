/*
 * Immutable holder read by UXDialogManager.show, which searches its message for the text; when the
 * text is absent, the Runnable is never attached.
 */
package com.application.xeropan.models;

/**
 * A part of a dialog's message that runs onClick when tapped.
 */
public class ClickableTextDelegate {
    private final String clickableText;
    private final Runnable onClick;

    public ClickableTextDelegate(String clickableText, Runnable onClick) {
        this.clickableText = clickableText;
        this.onClick = onClick;
    }

    public String getClickableText() {
        return clickableText;
    }

    public Runnable getOnClick() {
        return onClick;
    }
}
