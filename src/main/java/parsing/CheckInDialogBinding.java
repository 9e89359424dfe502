package parsing;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import tags.AddressTemplate;

/**
 * Turns an XML config document into JSON. The caller's settings: pathSet holds the element paths
 * (like "/root/item") that always become arrays, classMap the paths whose text becomes that class
 * (Boolean, Integer, Long, Double), tagSet the paths left out, attributeSet the attribute names left
 * out. A tag met more than once under one parent becomes an array. A &lt;entry&gt; with &lt;key&gt; and
 * &lt;value&gt; children becomes key: value (also noted in nameMap); any other element with children or
 * attributes becomes an object of them, and a leaf its text.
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
                    if (attributeSet == null || !attributeSet.contains(parser.getAttributeName(i))) {
                        child.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                }
                current.children.add(child);
                stack.push(current);
                current = child;
                path.append('/').append(child.name);
            } else if (event == XmlPullParser.TEXT && current != root) {
                current.text = current.text + parser.getText().trim();
            } else if (event == XmlPullParser.END_TAG && !stack.isEmpty()) {
                path.setLength(Math.max(0, path.length() - current.name.length() - 1));
                current = stack.pop();
            }
        }
    }

    public JSONObject toJson(AddressTemplate root) {
        JSONObject out = new JSONObject();
        try {
            fill(out, root, "");
        } catch (JSONException e) {
            return null;
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private void fill(JSONObject out, AddressTemplate node, String path) throws JSONException {
        for (AddressTemplate child : node.children) {
            String childPath = path + "/" + child.name;
            if (tagSet != null && tagSet.contains(childPath)) {
                continue;
            }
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
            } else if (child.children.isEmpty() && child.attributes.isEmpty()) {
                add(out, child.name, childPath, typed(childPath, child.text));
            } else {
                JSONObject nested = new JSONObject();
                for (java.util.Map.Entry<String, String> attribute : child.attributes.entrySet()) {
                    nested.put(attribute.getKey(), attribute.getValue());
                }
                if (!child.text.isEmpty()) {
                    nested.put("content", typed(childPath, child.text));
                }
                fill(nested, child, childPath);
                add(out, child.name, childPath, nested);
            }
        }
    }

    /** Forced-list paths always give an array; a repeated name turns the value into an array. */
    private void add(JSONObject out, String name, String path, Object value) throws JSONException {
        if (pathSet != null && pathSet.contains(path)) {
            JSONArray list = out.optJSONArray(name);
            if (list == null) {
                list = new JSONArray();
                out.put(name, list);
            }
            list.put(value);
        } else {
            out.accumulate(name, value);
        }
    }

    private Object typed(String path, String text) {
        Object type = classMap == null ? null : classMap.get(path);
        try {
            if (type == Boolean.class) return Boolean.valueOf(text);
            if (type == Integer.class) return Integer.valueOf(text);
            if (type == Long.class) return Long.valueOf(text);
            if (type == Double.class) return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return text;
        }
        return text;
    }
}
