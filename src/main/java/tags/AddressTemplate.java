package tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of a parsed XML document: its name, attributes, text and child elements.
 */
public final class AddressTemplate {
    public final String name;
    public String text;
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final List<AddressTemplate> children = new ArrayList<>();

    public AddressTemplate(String name, String text) {
        this.name = name;
        this.text = text;
    }
}
