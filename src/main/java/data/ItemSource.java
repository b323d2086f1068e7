package data;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The items a list shows, in order, each one a JSON object (such as {"name": ...}).
 */
public class ItemSource extends ArrayList<JSONObject> {
}
