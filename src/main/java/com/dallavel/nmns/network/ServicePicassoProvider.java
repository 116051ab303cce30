package com.dallavel.nmns.network;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * Picasso's web loads go where the service setting points (ServiceAddress), as the app's own
 * requests and Glide's loads do: started from the manifest like Picasso's own provider, it gives
 * Picasso.get() an instance whose request transformer resolves every address before it is fetched.
 * Unset, the addresses stay.
 */
public final class ServicePicassoProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        Picasso picasso = new Picasso.Builder(getContext()).requestTransformer(request -> request.uri == null ? request
                : request.buildUpon().setUri(Uri.parse(ServiceAddress.resolve(request.uri.toString()))).build()).build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            // The process started it before (a host that starts the providers again): that one stays.
            picasso.shutdown();
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
