// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.AnswersEvent: an event's attributes, by name.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {
    final Map<String, Object> attributes = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        attributes.put(key, value);
        return (T) this;
    }

    abstract String type();

    @Override
    public String toString() {
        return type() + attributes;
    }
}
