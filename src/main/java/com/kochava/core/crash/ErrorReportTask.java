/*
 * Builds an error report for a throwable and the thread it occurred on, then posts it as JSON from
 * the task manager's IO thread. Callers get an instance from create, may call setSdkVersion and
 * setLogs, and then call enqueue. The request is built only when run executes, so values set after
 * that point are left out. The request holds one data object whose message field is a second JSON
 * object serialized to a string with an "sdk.internal " prefix. Any failure while building or
 * sending is swallowed, and every response is treated as complete.
 */
package com.kochava.core.crash;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kochava.core.json.internal.JsonArray;
import com.kochava.core.json.internal.JsonArrayApi;
import com.kochava.core.json.internal.JsonElement;
import com.kochava.core.json.internal.JsonElementApi;
import com.kochava.core.json.internal.JsonObject;
import com.kochava.core.json.internal.JsonObjectApi;
import com.kochava.core.log.internal.LogMessageApi;
import com.kochava.core.network.internal.NetworkRequest;
import com.kochava.core.network.internal.NetworkRequestApi;
import com.kochava.core.network.internal.NetworkValidateListener;
import com.kochava.core.network.internal.NetworkValidateResult;
import com.kochava.core.network.internal.NetworkValidateResultApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.core.util.internal.TextUtil;

import java.util.List;

public final class ErrorReportTask
		implements ErrorReport, Runnable, NetworkValidateListener

{
	@NonNull private final Context            context;
	@NonNull private final Uri                uri;
	@NonNull private final String             appId;
	@NonNull private final Thread             thread;
	@NonNull private final Throwable          throwable;
	/**
	 * Each optional field below is written into the message only when it is non-null; the
	 * synchronized setters and buildRequestJson share this object's lock.
	 */
	@Nullable private      String             sdkVersion = null;
	@Nullable private      String             packageName = null;
	@Nullable private      String             platform = null;
	@Nullable private      List<LogMessageApi> logs = null;
	
	private ErrorReportTask( @NonNull final Context context, @NonNull final Uri uri, @NonNull final String appId, @NonNull final Thread thread, @NonNull final Throwable throwable )
	{
		this.context = context;
		this.uri = uri;
		this.appId = appId;
		this.thread = thread;
		this.throwable = throwable;
	}
	
	private JsonObjectApi buildErrorData()
	{
		final JsonObjectApi data = JsonObject.build();
		
		data.setString( "message", buildMessage() );
		
		return data;
	}
	
	/**
	 * Builds the inner payload that buildErrorData stores as a single string.
	 */
	@SuppressWarnings("ThrowableNotThrown")
	@NonNull private String buildMessage()
	{
		final JsonObjectApi message = JsonObject.build();
		message.setString( "kochava_app_id", appId );
		message.setString( "thread", thread.getName() );
		
		// The class name is stored in the message and also decides whether the stack is skipped
		// below.
		String exception = throwable.getClass().getName();
		message.setString( "exception", exception );
		
		String msg = throwable.getMessage();
		if( msg != null ) {
			message.setString( "message", msg );
		}
		
		StackTraceElement[] stackTrace = throwable.getStackTrace();
		
		// Skip the stack trace for memory errors.
		if( !"java.lang.OutOfMemoryError".equals( exception ) ) {
			// Keeps at most the first three frames: a ten-frame trace yields three entries, a
			// two-frame trace two. An OutOfMemoryError gets no stack key at all.
			final JsonArrayApi stack = JsonArray.build();
			for( int i = 0; i < Math.min( 3, stackTrace.length ); i++ ) {
				stack.addString( stackTrace[i].toString(), true );
			}
			message.setJsonArray( "stack", stack );
		}
		
		if( sdkVersion != null ) {
			message.setString( "sdk_version", sdkVersion );
		}
		
		if( packageName != null ) {
			message.setString( "pkg", packageName );
		}
		if( platform != null ) {
			message.setString( "platform", platform );
		}
		
		if( logs != null ) {
			// Each log's text is cut by TextUtil.truncate with a limit of 200 before it is added.
			final JsonArrayApi logsObject = JsonArray.build();
			for( final LogMessageApi log : logs ) {
				logsObject.addString( TextUtil.truncate( log.toString(), 200 ), true );
			}
			message.setJsonArray( "logs", logsObject );
		}
		
		// Returns a string, not an object, so the whole payload travels as one string value inside
		// data.
		return "sdk.internal " + message.toString();
	}
	
	/**
	 * Synchronized with the setters so sdkVersion and logs are read as one consistent set while
	 * the payload is built.
	 */
	@SuppressWarnings("SynchronizeOnNonFinalField")
	@NonNull private synchronized JsonObjectApi buildRequestJson()
	{
		final JsonObjectApi request = JsonObject.build();
		request.setString( "action", "error" );
		request.setString( "kochava_app_id", appId );
		request.setJsonObject( "data", buildErrorData() );
		
		return request;
	}
	
	@Override
	public void run()
	{
		// Catching Throwable keeps a failure while reporting from raising a new error on the IO
		// thread.
		try {
			
			// Build the request data
			final JsonObjectApi requestJson = buildRequestJson();
			
			// Build the network request
			final NetworkRequestApi httpRequest =
					NetworkRequest.build( context, uri, JsonElement.fromJsonObject( requestJson ) );
			
			// Passes this object as the validate listener, so onValidateResponse below decides how
			// each response is handled.
			httpRequest.transmit( 1, this );
		}
		catch( final Throwable ignore ) {}
	}
	
	/**
	 * @param context         The context
	 * @param uri             The full send endpoint
	 * @param appId           The app ID
	 * @param thread          The thread that the error happened on
	 * @param throwable       The error
	 * @return The error post object
	 */
	@NonNull public static ErrorReport create(
			@NonNull final Context context,
			@NonNull final Uri uri,
			@NonNull final String appId,
			@NonNull final Thread thread,
			@NonNull final Throwable throwable )
	{
		// The constructor is private, so this factory is the only way to get an instance, and
		// callers see only the ErrorReport interface.
		return new ErrorReportTask( context, uri, appId, thread, throwable );
	}
	
	@Override
	public NetworkValidateResultApi onValidateResponse(
			final int responseCode,
			final boolean success,
			@NonNull final JsonElementApi body )
	{
		// Completes regardless of the response code, success flag or body, so the outcome of the
		// send is never inspected.
		return NetworkValidateResult.buildComplete();
	}
	
	@Override
	public synchronized void setLogs( @Nullable final List<LogMessageApi> rawLogs )
	{
		logs = rawLogs;
	}
	
	@Override
	public synchronized void setSdkVersion( @Nullable final String rawSdkVersion )
	{
		sdkVersion = rawSdkVersion;
	}
	
	@Override
	public void enqueue( @NonNull final TaskManagerApi taskManager )
	{
		// Only schedules the work; the request is built later, when the IO thread calls run.
		taskManager.runOnIoThread( this );
	}
}
