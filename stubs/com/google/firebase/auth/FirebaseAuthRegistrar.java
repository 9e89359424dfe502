// Stand-in for Firebase Auth: its component registrar; the component factory builds nothing (no Firebase Auth backend here).
package com.google.firebase.auth;

public class FirebaseAuthRegistrar {
    @SuppressWarnings("checkstyle:MethodName")
    public static Object _lambda$getComponents$0(Object a, Object b, Object c, Object d, Object e, Object container) { return null; }
}
