// Stand-in for Firebase components: a missing-dependency error.
package com.google.firebase.components;

public class DependencyException extends RuntimeException {
    public DependencyException(String message) { super(message); }
}
