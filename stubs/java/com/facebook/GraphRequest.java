/*
 * Plain stand-in for Facebook login and the Graph API (a sign-in service; its SDK comes only as
 * AARs that need Facebook's servers): a Graph request. "/me" answers, later on the main looper,
 * those of the asked fields that are known of the token's user (id, name, permissions); with no
 * valid token the answer is an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final Callback callback;

    /**
     * The httpMethod argument is not kept, so every request is answered alike; the real SDK sends
     * it as the request's HTTP method.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.callback = callback;
    }

    public void executeAsync() {
        JSONObject answer = answer();
        final GraphResponse response = new GraphResponse(answer,
                answer == null ? new FacebookRequestError("No user for " + graphPath + " with this access token") : null);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }

    private JSONObject answer() {
        if (accessToken == null || accessToken.isExpired() || !"/me".equals(graphPath)) {
            return null;
        }
        JSONObject user = new JSONObject();
        try {
            for (String field : parameters.getString("fields", "id,name").split(",")) {
                if (field.equals("id")) {
                    user.put("id", accessToken.userId);
                } else if (field.equals("name")) {
                    user.put("name", accessToken.userName);
                } else if (field.equals("permissions")) {
                    // A plain array of names; Graph itself answers permissions as an object whose
                    // data array holds permission and status pairs.
                    user.put("permissions", new JSONArray(accessToken.permissions));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return user;
    }
}
