/*
 * Stand-in for the Firebase Realtime Database client (firebase-database is not served here): why a
 * read failed (the server could not be reached or answered with an error).
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
