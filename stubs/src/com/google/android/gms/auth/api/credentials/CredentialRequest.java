// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.CredentialRequest: which kinds of
// saved credential a request accepts (password ones, and/or the given account types).
package com.google.android.gms.auth.api.credentials;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CredentialRequest {
    private final boolean passwordLoginSupported;
    private final List<String> accountTypes;

    CredentialRequest(boolean passwordLoginSupported, List<String> accountTypes) {
        this.passwordLoginSupported = passwordLoginSupported;
        this.accountTypes = accountTypes;
    }

    public boolean isPasswordLoginSupported() {
        return passwordLoginSupported;
    }

    public String[] getAccountTypes() {
        return accountTypes.toArray(new String[0]);
    }

    /** Whether a saved credential is of a kind this request asks for. */
    boolean accepts(Credential credential) {
        // Here the stub class itself matches credentials, and a credential without an account type
        // counts as a password credential; in Play services the request goes to the service, which
        // does the matching.
        if (credential.getAccountType() == null) {
            return passwordLoginSupported;
        }
        return accountTypes.contains(credential.getAccountType());
    }

    public static final class Builder {
        private boolean passwordLoginSupported;
        private List<String> accountTypes = Collections.emptyList();

        public Builder setPasswordLoginSupported(boolean supported) {
            this.passwordLoginSupported = supported;
            return this;
        }

        public Builder setAccountTypes(String... accountTypes) {
            this.accountTypes = accountTypes == null ? Collections.<String>emptyList() : Arrays.asList(accountTypes);
            return this;
        }

        public CredentialRequest build() {
            if (!passwordLoginSupported && accountTypes.isEmpty()) {
                throw new IllegalStateException("At least one authentication method must be specified");
            }
            return new CredentialRequest(passwordLoginSupported, accountTypes);
        }
    }
}
