// Stand-in for Facebook LoginBehavior: how the login is shown.
package com.facebook.login;

public enum LoginBehavior {
    WEB_ONLY
}
