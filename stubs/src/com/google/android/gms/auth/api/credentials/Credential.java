// Stand-in for Google Play services' com.google.android.gms.auth.api.credentials.Credential: an id (e-mail) with a
// password or an account type, a name and a picture; it travels in intents under EXTRA_KEY.
package com.google.android.gms.auth.api.credentials;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Credential implements Parcelable {
    public static final String EXTRA_KEY = "com.google.android.gms.credentials.Credential";

    private final String id;
    private final String name;
    private final Uri profilePictureUri;
    private final String password;
    private final String accountType;

    /**
     * Accepts any id, null or empty included, where the library's Credential rejects a null or
     * empty id.
     */
    Credential(String id, String name, Uri profilePictureUri, String password, String accountType) {
        this.id = id;
        this.name = name;
        this.profilePictureUri = profilePictureUri;
        this.password = password;
        this.accountType = accountType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Uri getProfilePictureUri() {
        return profilePictureUri;
    }

    public String getPassword() {
        return password;
    }

    public String getAccountType() {
        return accountType;
    }

    public static class Builder {
        private final String id;
        private String name;
        private Uri profilePictureUri;
        private String password;
        private String accountType;

        public Builder(String id) {
            this.id = id;
        }

        public Builder(Credential credential) {
            this.id = credential.id;
            this.name = credential.name;
            this.profilePictureUri = credential.profilePictureUri;
            this.password = credential.password;
            this.accountType = credential.accountType;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setProfilePictureUri(Uri profilePictureUri) {
            this.profilePictureUri = profilePictureUri;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Credential build() {
            if (password != null && accountType != null) {
                throw new IllegalStateException("Only one of password or accountType may be set");
            }
            return new Credential(id, name, profilePictureUri, password, accountType);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(profilePictureUri, flags);
        dest.writeString(password);
        dest.writeString(accountType);
    }

    public static final Creator<Credential> CREATOR = new Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel in) {
            return new Credential(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()),
                    in.readString(), in.readString());
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };
}
