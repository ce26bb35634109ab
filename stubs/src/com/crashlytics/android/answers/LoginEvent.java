// Stand-in for Crashlytics Answers' com.crashlytics.android.answers.LoginEvent.
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {
    public LoginEvent putMethod(String method) {
        return put("method", method);
    }

    public LoginEvent putSuccess(boolean success) {
        return put("success", Boolean.toString(success));
    }

    @Override
    String type() {
        return "login";
    }
}
