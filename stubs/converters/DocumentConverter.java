// Stand-in for AppSearch's document converter (R8-renamed; AppSearch is not served): builds the stored form of a document message.
package converters;

import androidx.appsearch.safeparcel.GenericDocumentParcel;

import config.ConverterConfig;
import proto.DocumentMessageBuilder;
import results.SearchDocument;

public final class DocumentConverter {
    private DocumentConverter() {
    }

    public static SearchDocument toDocument(DocumentMessageBuilder message, String prefix, Object schemaSource, ConverterConfig config) {
        return new SearchDocument(new GenericDocumentParcel("", "", message.getSchema(), 0L, 0L, 0, null, null));
    }
}
