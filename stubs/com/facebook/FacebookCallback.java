// Stand-in for Facebook FacebookCallback: receives a login's result, cancellation or error.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
