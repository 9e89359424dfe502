package app.tasks4;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Describes views for click prediction: their text and their place in the hierarchy. */
public final class ViewHierarchy {
    private ViewHierarchy() {}

    /** The text a view shows, "" for views without text. */
    public static String getTextOfView(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text == null ? "" : text.toString();
        }
        return "";
    }

    /** The tree under root as JSON; the clicked view is marked with is_interacted. */
    public static JSONObject describeView(View root, View clicked) throws JSONException {
        JSONObject node = new JSONObject();
        node.put("classname", root.getClass().getCanonicalName());
        node.put("id", root.getId());
        node.put("text", getTextOfView(root));
        if (root == clicked) {
            node.put("is_interacted", true);
        }
        JSONArray children = new JSONArray();
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                children.put(describeView(group.getChildAt(i), clicked));
            }
        }
        node.put("childviews", children);
        return node;
    }
}
