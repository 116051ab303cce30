package com.google.android.gms.internal.mlkit_common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dallavel.nmns.model.EventMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Helpers shared by many screens: JSON parsing, the web service's Retrofit clients, request
 * parameter maps, events on the bus, keyboard hiding, screen distances and call-stack lookups.
 */
public final class a_2 {
   private static final String TAG = "NMNS";
   private static final a_2 LOG = new a_2();
   private static final Gson GSON = new Gson();

   private a_2() {
   }

   /** Distance in pixels between two screen points, e.g. the radius a circular reveal must cover. */
   public static double a(Point from, Point to) {
      return Math.hypot(from.x - to.x, from.y - to.y);
   }

   /** Checks that a Retrofit callback got both of its arguments, and returns the logger for its body. */
   public static a_2 g(Object first, String firstName, Object second, String secondName) {
      if (first == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + firstName);
      }
      if (second == null) {
         throw new NullPointerException("Parameter specified as non-null is null: " + secondName);
      }
      return LOG;
   }

   /** Logs a value at info level. */
   public void i(Object value) {
      Log.i(TAG, String.valueOf(value));
   }

   /** Parses JSON into the given class. */
   @SuppressWarnings("unchecked")
   public static <T> T h(Class<T> type, String json) {
      return GSON.fromJson(json, type);
   }

   /** Creates the service interface from the Retrofit client; what names the call in the error. */
   public static <T> T i(Retrofit retrofit, Class<T> service, String what) {
      T created = retrofit.create(service);
      if (created == null) {
         throw new NullPointerException(what + " must not be null");
      }
      return created;
   }

   /** A Retrofit client for the base address (as ServiceAddress resolves it), over the given HTTP client, reading JSON with Gson (as NMNSResponse where the method names its Reply). */
   public static Retrofit n(String baseUrl, OkHttpClient client) {
      return new Retrofit.Builder()
         .baseUrl(com.dallavel.nmns.network.ServiceAddress.resolve(baseUrl))
         .client(client)
         .addConverterFactory(new api.ReplyConverterFactory())
         .addConverterFactory(GsonConverterFactory.create())
         .build();
   }

   /** Request parameters from two key and value pairs; callers put more. */
   public static HashMap<String, String> l(String firstKey, String firstValue, String secondKey, String secondValue) {
      HashMap<String, String> params = new HashMap<>();
      params.put(firstKey, firstValue);
      params.put(secondKey, secondValue);
      return params;
   }

   /** Posts the message code and text on the bus. */
   public static void q(int code, String text, EventBus bus) {
      bus.post(new EventMessage(code, text));
   }

   /** Posts the message code and text on the default bus; the tag names the caller only. */
   public static void q(int code, String text, String tag) {
      q(code, text, EventBus.getDefault());
   }

   /** Hides the soft keyboard that the view is typing into. */
   public static void s(View view, Activity activity) {
      InputMethodManager manager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (manager != null) {
         manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
   }

   /** The current thread's call stack; callers read the calling method's name from it. */
   public static StackTraceElement[] u(StackTraceElement caller) {
      return Thread.currentThread().getStackTrace();
   }
}
