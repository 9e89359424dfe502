// Stand-in for Cloud Firestore: its component registrar; the component factory (R8 name) builds nothing (no Firestore here).
package com.google.firebase.firestore;

public class FirestoreRegistrar {
    public static Object a(Object container) { return null; }
}
