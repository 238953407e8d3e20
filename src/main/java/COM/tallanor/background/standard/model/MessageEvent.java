package com.tallanor.background.standard.model;

/**
 * EventBus message between background pages: a key and whether its view is shown.
 */
public class MessageEvent {

    private final String message;
    private final boolean show;

    public MessageEvent(String message, boolean show) {
        this.message = message;
        this.show = show;
    }

    public String getMessage() {
        return message;
    }

    public boolean getShow() {
        return show;
    }
}
