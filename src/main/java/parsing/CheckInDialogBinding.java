package parsing;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tags.AddressTemplate;

/**
 * Turns an XML config document into JSON. While parsing it records the element paths, tag names
 * and attribute names met, the text of each path (contentMap) and of each entry key (nameMap).
 * A &lt;entry&gt; with &lt;key&gt; and &lt;value&gt; children becomes key: value; any other element with
 * children becomes an object of its children, and a leaf its text.
 */
public final class CheckInDialogBinding {
    public HashSet pathSet;
    public HashMap nameMap;
    public HashMap contentMap;
    public HashMap classMap;
    public HashSet attributeSet;
    public HashSet tagSet;
    public JSONObject json;

    /** Reads the elements below the parser's position into root, until root's end tag. */
    @SuppressWarnings("unchecked")
    public void parse(AddressTemplate root, XmlPullParser parser) throws XmlPullParserException, IOException {
        AddressTemplate current = root;
        java.util.ArrayDeque<AddressTemplate> stack = new java.util.ArrayDeque<>();
        StringBuilder path = new StringBuilder();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                AddressTemplate child = new AddressTemplate(parser.getName(), "");
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    child.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    if (attributeSet != null) attributeSet.add(parser.getAttributeName(i));
                }
                current.children.add(child);
                stack.push(current);
                current = child;
                path.append('/').append(child.name);
                if (tagSet != null) tagSet.add(child.name);
                if (pathSet != null) pathSet.add(path.toString());
            } else if (event == XmlPullParser.TEXT && current != root) {
                current.text = current.text + parser.getText().trim();
            } else if (event == XmlPullParser.END_TAG && !stack.isEmpty()) {
                if (contentMap != null && !current.text.isEmpty()) contentMap.put(path.toString(), current.text);
                path.setLength(Math.max(0, path.length() - current.name.length() - 1));
                current = stack.pop();
            }
        }
    }

    public JSONObject toJson(AddressTemplate root) {
        JSONObject out = new JSONObject();
        try {
            fill(out, root);
        } catch (JSONException e) {
            return null;
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void fill(JSONObject out, AddressTemplate node) throws JSONException {
        for (AddressTemplate child : node.children) {
            if ("entry".equals(child.name)) {
                String key = null;
                String value = null;
                for (AddressTemplate part : child.children) {
                    if ("key".equals(part.name)) key = part.text;
                    if ("value".equals(part.name)) value = part.text;
                }
                if (key != null) {
                    out.put(key, value == null ? "" : value);
                    if (nameMap != null) nameMap.put(key, value == null ? "" : value);
                }
            } else if (child.children.isEmpty()) {
                out.put(child.name, child.text);
            } else {
                JSONObject nested = new JSONObject();
                fill(nested, child);
                out.put(child.name, nested);
            }
        }
    }
}
