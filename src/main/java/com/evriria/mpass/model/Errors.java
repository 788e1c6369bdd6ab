package com.evriria.mpass.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class Errors: the messages that a form's validation collects.
 */
public class Errors {

    private final List<String> messages = new ArrayList<String>();

    /**
     * Adds a message.
     *
     * @param message the message
     */
    public void add(String message) {
        messages.add(message);
    }

    /**
     * @return true if any message was added
     */
    public boolean isError() {
        return !messages.isEmpty();
    }

    /**
     * @return the messages, one a line
     */
    @Override
    public String toString() {
        // Messages keep the order they were added in. With none added this gives an empty string.
        return String.join("\n", messages);
    }
}
