// Stand-in for Facebook LoginButton: a button whose click runs a login; its outcome is the token or error a test
// set (neither: the user cancelled), delivered to the registered callback.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    public static AccessToken nextToken;
    public static FacebookException nextError;

    private String[] permissions;
    private LoginBehavior loginBehavior;
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> login());
    }

    public void setPermissions(String... permissions) {
        this.permissions = permissions;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    /**
     * The callbackManager is ignored. Facebook's button registers the callback with it and gets
     * the login outcome through the activity result.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void login() {
        if (nextError != null) {
            callback.onError(nextError);
        } else if (nextToken != null) {
            AccessToken.setCurrentAccessToken(nextToken);
            callback.onSuccess(new LoginResult(nextToken));
        } else {
            callback.onCancel();
        }
    }
}
