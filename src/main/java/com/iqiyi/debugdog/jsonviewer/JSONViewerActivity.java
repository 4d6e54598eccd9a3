/*
 * Displays a JSON object or array as a tree in a RecyclerView, using JsonTreeAdapter. The static
 * start methods turn the JSON into a string extra. onPostCreate parses it back after onCreate has
 * prepared the list. Clicking a nested object or array opens another instance of this screen for
 * it, while plain text is shown in a message dialog.
 */
package com.iqiyi.debugdog.jsonviewer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.iqiyi.feeds.DebugToolHelper;
import com.iqiyi.feeds.JsonTreeAdapter;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.debugerbackdoor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Viewer
 */
public class JSONViewerActivity extends SwipeBackActivity implements JsonTreeAdapter.OnJsonItemClickListener {

    RecyclerView recyclerView;

    /**
     * Extras key for JSON object text; when present it wins over KEY_JSON_ARRAY in onPostCreate.
     */
    static final String KEY_JSON_OBJECT = "bundle_json_object";

    static final String KEY_JSON_ARRAY = "bundle_json_array";

    /**
     * The string is passed on unparsed, so malformed text only fails in onPostCreate, which then
     * toasts the error and closes. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this
     * screen.
     */
    public static void startWithJsonString(@NonNull Context context, @Nullable String jsonObjectString) {
        Intent intent = new Intent(context, JSONViewerActivity.class);
        Bundle bundle = new Bundle();
        if (jsonObjectString != null) {
            bundle.putString(KEY_JSON_OBJECT, jsonObjectString);
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithJsonArray(@NonNull Context context, @Nullable JSONArray jsonArray) {
        Intent intent = new Intent(context, JSONViewerActivity.class);
        Bundle bundle = new Bundle();
        // A null array leaves the bundle empty, which onPostCreate shows as an empty tree rather
        // than closing.
        if (jsonArray != null) {
            bundle.putString(KEY_JSON_ARRAY, jsonArray.toString());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWithJsonObject(@NonNull Context context, @Nullable JSONObject jsonObject) {
        Intent intent = new Intent(context, JSONViewerActivity.class);
        Bundle bundle = new Bundle();
        if (jsonObject != null) {
            bundle.putString(KEY_JSON_OBJECT, jsonObject.toString());
        }
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void showText(@NonNull String text) {
        DebugToolHelper.showMessageDialog(this, "", text);
    }

    @Override
    public void showJsonArray(@NonNull JSONArray jsonArray) {
        // Each nested array or object opens a new screen on top, so pressing back returns one
        // level up.
        startWithJsonArray(this, jsonArray);
    }

    @Override
    public void showJsonObject(@NonNull JSONObject jsonObject) {
        startWithJsonObject(this, jsonObject);
    }

    @Override
    public Resources getResources() {
        // Runs on every call, so this activity's resources are loaded before the superclass lookup
        // returns them.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.p_debug_json_viewer_activity);
        // The list is configured here so that it exists when onPostCreate attaches the adapter.
        recyclerView = (RecyclerView) super.findViewById(R.id.rv_json);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        Bundle intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            String jsonObject = intentExtras.getString(KEY_JSON_OBJECT);
            String jsonArray = intentExtras.getString(KEY_JSON_ARRAY);

            try {
                JsonTreeAdapter adapter;
                // If both keys were set, only the object is shown.
                if (jsonObject != null) {
                    adapter = new JsonTreeAdapter(this, new JSONObject(jsonObject), this);
                } else if (jsonArray != null) {
                    adapter = new JsonTreeAdapter(this, new JSONArray(jsonArray), this);
                } else {
                    // Extras with neither key give an empty adapter instead of closing the screen.
                    adapter = new JsonTreeAdapter(this);
                }
                recyclerView.setAdapter(adapter);
                // Returning here skips finish, which otherwise runs when there are no extras or
                // when parsing throws.
                return;
            } catch (JSONException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        super.finish();
    }
}
