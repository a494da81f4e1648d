/*
 * POSTs one JSON body to one URI, retrying while the caller's validate listener rejects a try.
 * Each try opens a fresh connection, writes the headers and body, reads and parses the answer, and
 * asks the listener whether to stop. The last NetworkResponse is returned, holding that verdict,
 * its retry delay, the answer and a description.
 */
package com.kochava.core.network.internal;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POSTs a JSON body with its headers over HttpURLConnection.
 */
public final class NetworkRequest
		implements NetworkRequestApi
{
	private static final int TIMEOUT_MILLIS = 30_000;
	
	@NonNull private final Uri                 uri;
	@NonNull private final JsonElementApi      body;
	/**
	 * Insertion order is kept, so headers are set on the connection in the order they were added.
	 */
	@NonNull private final Map<String, String> headers = new LinkedHashMap<>();
	
	private NetworkRequest( @NonNull final Uri uri, @NonNull final JsonElementApi body )
	{
		this.uri = uri;
		this.body = body;
	}
	
	@NonNull public static NetworkRequestApi build( @NonNull final Context context, @NonNull final Uri uri, @NonNull final JsonElementApi body )
	{
		return new NetworkRequest( uri, body );
	}
	
	@Override
	public synchronized void addHeader( @NonNull final String name, @NonNull final String value )
	{
		// A second header of the same name replaces the first.
		headers.put( name, value );
	}
	
	@Override
	@NonNull public synchronized NetworkResponseApi transmit( final int maxTries, @NonNull final NetworkValidateListener listener )
	{
		NetworkResponseApi response = null;
		// response is null only before the first try, so at least one try runs even when maxTries
		// is 0. With maxTries 3 and every try failing, tries 1 to 3 run and the loop ends when
		// tries reaches 4.
		for( int tries = 1; response == null || ( !response.isSuccess() && tries <= maxTries ); tries++ ) {
			int responseCode = -1;
			// These defaults reach the listener when the try throws: code -1 and an empty string
			// element.
			JsonElementApi answer = JsonElement.fromString( "" );
			String description;
			try {
				final HttpURLConnection connection = (HttpURLConnection)new URL( uri.toString() ).openConnection();
				connection.setRequestMethod( "POST" );
				connection.setConnectTimeout( TIMEOUT_MILLIS );
				connection.setReadTimeout( TIMEOUT_MILLIS );
				connection.setDoOutput( true );
				connection.setRequestProperty( "Content-Type", "application/json; charset=UTF-8" );
				for( final Map.Entry<String, String> header : headers.entrySet() ) {
					connection.setRequestProperty( header.getKey(), header.getValue() );
				}
				try( final OutputStream output = connection.getOutputStream() ) {
					output.write( body.toString().getBytes( StandardCharsets.UTF_8 ) );
				}
				responseCode = connection.getResponseCode();
				// Codes of 400 and up carry their body on the error stream, which can be null and
				// is then read as empty text.
				final InputStream input = responseCode < 400 ? connection.getInputStream() : connection.getErrorStream();
				answer = parse( input == null ? "" : read( input ) );
				connection.disconnect();
				description = "Try " + tries + " of " + maxTries + " answered " + responseCode;
			}
			catch( final IOException | RuntimeException e ) {
				description = "Try " + tries + " of " + maxTries + " failed: " + e;
			}
			// Integer division gives 2 for any 2xx code, for example 204 / 100; the -1 of a failed
			// try gives 0.
			final NetworkValidateResultApi result = listener.onValidateResponse( responseCode, responseCode / 100 == 2, answer );
			response = new NetworkResponse( result.isSuccess(), result.getRetryDelayMillis(), answer, description );
		}
		return response;
	}
	
	@NonNull private static String read( @NonNull final InputStream input ) throws IOException
	{
		try( final InputStream in = input ) {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at end of stream; the stream is closed
			// when the try block exits.
			for( int count; ( count = in.read( buffer ) ) != -1; ) {
				bytes.write( buffer, 0, count );
			}
			return bytes.toString( "UTF-8" );
		}
	}
	
	/**
	 * A JSON object answer as an object element, any other text as a string element.
	 */
	@NonNull private static JsonElementApi parse( @NonNull final String text )
	{
		final JsonObjectApi json = JsonObject.buildWithString( text );
		// An object with keys, or an answer that is exactly {} once trimmed, becomes an object
		// element. Any other text whose parse has no keys stays a string element.
		return json.length() > 0 || text.trim().equals( "{}" ) ? JsonElement.fromJsonObject( json ) : JsonElement.fromString( text );
	}
}
