// Stand-in for Realm Java (io.realm.exceptions.RealmPrimaryKeyConstraintException): a second row
// with a primary key value that is already stored.
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
