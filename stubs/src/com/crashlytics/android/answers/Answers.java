// Stand-in for Crashlytics' com.crashlytics.android.answers.Answers: keeps the events logged to it, in order.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final Answers INSTANCE = new Answers();

    private final List<AnswersEvent<?>> events = new ArrayList<>();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logLogin(LoginEvent event) {
        events.add(event);
    }

    public synchronized void logContentView(ContentViewEvent event) {
        events.add(event);
    }
}
