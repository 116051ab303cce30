package com.dallavel.nmns.manager;

/**
 * ResponseCallback under the name some answer handlers implement: they get the parsed answer in
 * onSuccess2 and a failure in onError.
 */
public interface RequestCallback extends ResponseCallback {
}
