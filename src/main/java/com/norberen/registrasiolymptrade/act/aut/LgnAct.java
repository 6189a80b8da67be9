package com.norberen.registrasiolymptrade.act.aut;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.hlp.AppController;
import com.norberen.registrasiolymptrade.hlp.AppPreferences;
import com.norberen.registrasiolymptrade.hlp.AppUtils;
import com.norberen.registrasiolymptrade.hlp.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Email and password login against LOGIN_URL. On success the session goes into AppPreferences and
 * the screen closes with RESULT_OK, so the screen that sent the user here can go on.
 */
public class LgnAct extends AppCompatActivity implements View.OnClickListener,
        Response.Listener<String>, Response.ErrorListener {

    private static final String TAG = "LgnAct";
    private EditText emailField, passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(R.string.login_title);

        emailField = findViewById(R.id.login_email);
        passwordField = findViewById(R.id.login_password);
        Button loginButton = findViewById(R.id.login_button);
        AppUtils.applyThemeBackground(this, loginButton);
        loginButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (email.isEmpty()) {
            emailField.setError(getString(R.string.login_field_required));
            return;
        }
        if (password.isEmpty()) {
            passwordField.setError(getString(R.string.login_field_required));
            return;
        }

        AppUtils.hideKeyboard(this);
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", password);
        PostRequest request = new PostRequest(AppUtils.LOGIN_URL, params, this, this);
        AppController.getInstance().addToRequestQueue(request, "login");
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jObj = new JSONObject(response);
            if (jObj.getBoolean(AppUtils.ERROR_EXTRA)) {
                Toast.makeText(this, jObj.getString(AppUtils.ERROR_MESSAGE_EXTRA), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject user = jObj.getJSONObject("user");
            new AppPreferences(this).setLogin(jObj.getString(AppUtils.TOKEN_EXTRA), user.getString("id"), user.getString("name"));
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, String.format("[%s] %s", AppUtils.ERROR_STATUS, error));
        Toast.makeText(this, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
    }
}
