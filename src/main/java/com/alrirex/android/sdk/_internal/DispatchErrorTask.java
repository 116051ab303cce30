/*
 * Wraps an error dispatch as a BaseRequest: execute takes the ErrorDispatcher held by the given
 * dispatch task and hands that dispatcher to its own listener.
 */
package com.alrirex.android.sdk._internal;

public class DispatchErrorTask extends BaseRequest  {
    public final ErrorDispatcher.ErrorDispatchTask dispatcher;

    public DispatchErrorTask(final ErrorDispatcher.ErrorDispatchTask dispatcher, final String tag, final Object... data) {
        // The tag and data arguments go only to BaseRequest.
        super(tag, data);
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute() {
        ErrorDispatcher errorDispatcher = dispatcher.errorDispatcher;
        errorDispatcher.listener.onDispatch(errorDispatcher);
    }
}
