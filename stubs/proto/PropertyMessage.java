// Stand-in for AppSearch's document-property protocol message (R8-renamed; AppSearch is not served).
package proto;

import java.util.ArrayList;
import java.util.List;

public class PropertyMessage {
    public final List<DocumentMessage> documentValues = new ArrayList<>();

    public int getDocumentValuesCount() { return documentValues.size(); }
    public DocumentMessage getDocumentValues(int index) { return documentValues.get(index); }
}
