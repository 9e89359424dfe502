package mapping;

import com.pelrenor.app.db.ContactInboxDao;

/**
 * Builds the Firestore component from its registrar's dependencies (given as a ContactInboxDao
 * holder).
 */
public interface FirestoreMapper {
    Object toFirestore(ContactInboxDao dependencies);
}
