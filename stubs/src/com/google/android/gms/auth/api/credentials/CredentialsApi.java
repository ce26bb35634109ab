// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.CredentialsApi: the phone's saved
// credentials, kept in memory (a fresh phone has none). save keeps a credential (replacing one with the same id and
// type); request answers with the first saved credential of a kind the request accepts, or SIGN_IN_REQUIRED.
package com.google.android.gms.auth.api.credentials;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public class CredentialsApi {
    private final List<Credential> saved = new ArrayList<>();

    public PendingResult<Result> save(GoogleApiClient client, Credential credential) {
        synchronized (saved) {
            for (int i = 0; i < saved.size(); i++) {
                Credential old = saved.get(i);
                if (equal(old.getId(), credential.getId()) && equal(old.getAccountType(), credential.getAccountType())) {
                    saved.remove(i);
                    break;
                }
            }
            saved.add(credential);
        }
        return new PendingResult<Result>(new Status(CommonStatusCodes.SUCCESS));
    }

    public PendingResult<CredentialRequestResult> request(GoogleApiClient client, CredentialRequest request) {
        Credential found = null;
        synchronized (saved) {
            for (Credential credential : saved) {
                if (request.accepts(credential)) {
                    found = credential;
                    break;
                }
            }
        }
        final Credential credential = found;
        final Status status = new Status(credential != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.SIGN_IN_REQUIRED);
        return new PendingResult<CredentialRequestResult>(new CredentialRequestResult() {
            @Override
            public Credential getCredential() {
                return credential;
            }

            @Override
            public Status getStatus() {
                return status;
            }
        });
    }

    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
