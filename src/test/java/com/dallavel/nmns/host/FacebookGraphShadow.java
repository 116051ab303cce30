package com.dallavel.nmns.host;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * STAND-IN (host setting) for Facebook's Graph API server, which the served SDK's GraphRequest asks
 * over the network (graph.facebook.com): a sign-in service, not rebuilt. The SDK reads a batch's
 * answer from the stand-in instead of the connection, and makes its responses from it with its own
 * parsing: the profile request ("me") gets the fields asked of the account that the Facebook
 * sign-in stand-in (stubs/java/com/facebook/FacebookActivity.java) signed in; a token of no such
 * account gets Graph's invalid-token error and any other path Graph's unsupported-request error.
 */
@Implements(GraphResponse.Companion.class)
public class FacebookGraphShadow {

    @Implementation
    protected List<GraphResponse> fromHttpConnection$facebook_core_release(HttpURLConnection connection,
            GraphRequestBatch requests) throws JSONException, IOException {
        JSONArray answers = new JSONArray();
        for (GraphRequest request : requests) {
            answers.put(new JSONObject().put("code", 200).put("body", answer(request).toString()));
        }
        // A single request's answer is its body alone, as the server sends it.
        String body = requests.size() == 1 ? answers.getJSONObject(0).getString("body") : answers.toString();
        return GraphResponse.Companion.createResponsesFromString$facebook_core_release(body, null, requests);
    }

    private static JSONObject answer(GraphRequest request) throws JSONException {
        if (!"me".equals(request.getGraphPath())) {
            return error("Unsupported get request.", "GraphMethodException", 100);
        }
        AccessToken token = request.getAccessToken();
        JSONObject profile = token == null ? null : FacebookActivity.profile(RuntimeEnvironment.getApplication(), token.getUserId());
        if (profile == null) {
            return error("Invalid OAuth access token.", "OAuthException", 190);
        }
        // The fields asked that the profile holds; Graph's default is the id and name.
        String fields = request.getParameters().getString("fields", "id,name");
        JSONObject answer = new JSONObject();
        for (String field : fields.split(",")) {
            if (profile.has(field.trim())) {
                answer.put(field.trim(), profile.get(field.trim()));
            }
        }
        return answer;
    }

    private static JSONObject error(String message, String type, int code) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", message).put("type", type).put("code", code));
    }
}
