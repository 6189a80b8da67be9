package com.norberen.registrasiolymptrade.act.ap;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.search.SearchActivity;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.LayoutHelper;
import com.norberen.registrasiolymptrade.hlp.PostRequest;

import app.adapter.SlidePagerAdapter;
import app.model.AppViewData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * The launcher: loads an app view (the app_uid resource, or the uid given under
 * SELECTED_APP_VIEW_ID_KEY), shows its slider and first page, and lists every page in the
 * options menu next to a search entry.
 */
public class AppViewActivity extends AppCompatActivity implements Response.Listener<String>,
        Response.ErrorListener, DialogInterface.OnClickListener {
    private static final String TAG = AppViewActivity.class.getSimpleName();

    public AppViewData appViewData;
    private ViewPager slider;
    private final WebChromeClient chromeClient = new WebChromeClient();
    private EditText queryInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_view);
        slider = findViewById(R.id.slider);

        String appUid = getIntent().getStringExtra(AppUtils.SELECTED_APP_VIEW_ID_KEY);
        if (appUid == null) {
            appUid = getString(R.string.app_uid);
        }

        PostRequest request = new PostRequest(AppUtils.APP_VIEW_URL, Collections.singletonMap(AppUtils.APP_UID_EXTRA, appUid),
                this, this);
        AppController.getInstance().addToRequestQueue(request, "app_view");
    }

    /**
     * The web pages use this client (ComponentViews).
     */
    public WebChromeClient getChromeClient() {
        return chromeClient;
    }

    @Override
    public void onResponse(String response) {
        Log.d(TAG, String.format("[%s][%s] %s", "app_view", AppUtils.RESPONSE_EXTRA, response));

        try {
            JSONObject jObj = new JSONObject(response);

            if (!jObj.getBoolean(AppUtils.ERROR_EXTRA)) {
                JSONObject app = jObj.getJSONObject("app");
                appViewData = AppViewData.fromJson(app);
                new AppPreferences(this).setLayout(
                        app.optInt("layoutColor"),
                        app.optInt("layoutColorCustomFlag"),
                        app.optInt("layoutColorCustom", Color.BLACK),
                        app.optInt("layoutColorFont", Color.WHITE),
                        app.optBoolean("premium"),
                        app.optBoolean("iconColorEnabled"));

                setTitle(appViewData.name);
                slider.setAdapter(new SlidePagerAdapter(this, appViewData));
                slider.setVisibility(appViewData.slides.isEmpty() ? View.GONE : View.VISIBLE);
                LayoutHelper.openPage(this, appViewData, 0);
                invalidateOptionsMenu();
            } else {
                Toast.makeText(this, jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.app_view_load_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, String.format("[%s][%s] %s", "app_view", AppUtils.ERROR_STATUS, error.toString()));
        Toast.makeText(this, R.string.app_view_load_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem searchItem = menu.add(Menu.NONE, R.id.app_view_search, Menu.NONE, R.string.app_view_menu_search);
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        if (appViewData != null) {
            // A page's menu item id is its position in pages.
            for (int i = 0; i < appViewData.pages.size(); i++) {
                menu.add(Menu.NONE, i, Menu.NONE, appViewData.pages.get(i).title);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.app_view_search) {
            askSearchQuery();
            return true;
        } else if (appViewData != null && id >= 0 && id < appViewData.pages.size()) {
            LayoutHelper.openPage(this, appViewData, id);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void askSearchQuery() {
        queryInput = new EditText(this);
        queryInput.setSingleLine(true);
        queryInput.setHint(R.string.app_view_search_hint);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.app_view_search_title)
                .setView(queryInput)
                .setPositiveButton(R.string.app_view_search_button, this)
                .setNegativeButton(R.string.app_view_search_cancel, null)
                .create();
        dialog.setOnShowListener(AppUtils.createDialogShowListener(this, dialog));
        dialog.show();
    }

    /** The search dialog's button: opens the search for the query typed. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(AppUtils.SEARCH_QUERY_KEY, queryInput.getText().toString());
        startActivity(intent);
    }
}
