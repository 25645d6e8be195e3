/*
 * Acts as the shared callback for activity results and Play Services task listeners in the sign-in
 * flows, with the mode chosen at construction picking the branch. Activity results cover LINE
 * login (mode 1), a permission request (mode 2) and Google Sign-In (every other mode). On task
 * success, modes 0 and 6 fetch the Firebase user's ID token and hand it to ResultCompleteListener,
 * while other modes forward a TaskResult value. Most outcomes, success or failure, end as a string
 * sent to the page through the owner's JavaScript callback helpers or a javascript: URL.
 */
package app.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.text.MessageFormat;

import logging.ErrorLogger;
import signin.SignInResult;
import tokenresult.TaskResult;

/**
 * Class for callback processing.
 */
public final class SignInCallback implements OnSuccessListener, ActivityResultCallback, OnFailureListener, OnCompleteListener {

    public final int mode;
    public final BaseWebActivity owner;

    public SignInCallback(BaseWebActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        switch (mode) {
            case 1: {
                ActivityResult activityResult = (ActivityResult) result;
                Intent data = activityResult.getData();
                LineLoginResult loginResult;
                // A missing intent or a missing authentication_result extra becomes an
                // internal-error result, so loginResult is never null below.
                if (data == null) {
                    loginResult = LineLoginResult.internalError("Callback intent is null");
                } else {
                    loginResult = (LineLoginResult) data.getParcelableExtra("authentication_result");
                    if (loginResult == null) {
                        loginResult = LineLoginResult.internalError("Authentication result is not found.");
                    }
                }
                LineApiError errorData = loginResult.getErrorData();
                // Branches on the enum position of the response code: 0 takes the credential path,
                // 1 returns without calling the page, and any other value reports failure with the
                // error data.
                int ordinal = loginResult.getResponseCode().ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        // throws if the result carries no error data
                        errorData.toString();
                        owner.runJsCallback("Failure: " + errorData, owner.lineCallbackName);
                    }
                } else {
                    LineCredential credential = loginResult.getLineCredential();
                    if (credential == null) {
                        // throws if the result carries no error data
                        errorData.toString();
                        owner.webView.loadUrl("javascript:window." + owner.lineCallbackName
                                + "('Failure: LineCredential is null')");
                    } else {
                        // For example, a token abc123 loads javascript:window.<name>('abc123'),
                        // passing the raw access token to the page.
                        String accessToken = credential.getAccessToken().getTokenString();
                        owner.webView.loadUrl("javascript:window." + owner.lineCallbackName + "('" + accessToken + "')");
                    }
                }
                break;
            }
            case 2:
                Boolean isGranted = (Boolean) result;
                if (isGranted) {
                    // PERMISSION GRANTED
                    ErrorLogger.logMessage("Get permissions for push");
                } else {
                    // PERMISSION NOT GRANTED
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new ToastRunnable(owner, 14), 1000);
                }
                break;
            default: {
                // Any result code other than RESULT_OK, or a null data intent, falls through to
                // the generic canceled-or-failed callback at the end.
                ActivityResult activityResult = (ActivityResult) result;
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                        GoogleSignInAccount account = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                        SignInResult signInResult;
                        // Without an account, the stored status is used, or RESULT_INTERNAL_ERROR
                        // when that extra is absent; with an account, the status is forced to
                        // success.
                        if (account == null) {
                            signInResult = new SignInResult(null, status == null ? Status.RESULT_INTERNAL_ERROR : status);
                        } else {
                            signInResult = new SignInResult(account, Status.RESULT_SUCCESS);
                        }
                        Status resultStatus = signInResult.status;
                        GoogleSignInAccount resultAccount;
                        Task<GoogleSignInAccount> task;
                        // Wrapping the outcome in a completed Task lets
                        // getResult(ApiException.class) below rethrow a failure status as an
                        // ApiException, which the catch turns into a message.
                        if (resultStatus.isSuccess() && (resultAccount = signInResult.account) != null) {
                            task = Tasks.forResult(resultAccount);
                        } else {
                            task = Tasks.forException(ApiExceptionUtil.fromStatus(resultStatus));
                        }
                        try {
                            GoogleSignInAccount signedIn = task.getResult(ApiException.class);
                            if (signedIn != null) {
                                String idToken = signedIn.getIdToken();
                                if (idToken != null) {
                                    // Only an account with a non-null ID token continues to
                                    // Firebase; a null account or token reports failure instead.
                                    owner.signInWithGoogleToken(idToken);
                                    return;
                                }
                            }
                            owner.callJsCallback("Failure: Google Sign-In returned null");
                            return;
                        } catch (ApiException e) {
                            // For example, message m with status code 1234 yields 'Failure: Google
                            // Sign-In failed: m statusCode=1234'; the # pattern keeps out grouping
                            // separators such as 1,234.
                            owner.callJsCallback(MessageFormat.format("Failure: Google Sign-In failed: {0} statusCode={1,number,#}",
                                    e.getMessage(), e.getStatusCode()));
                            return;
                        }
                    }
                }
                owner.callJsCallback("Failure: Google Sign-In canceled or failed.");
            }
        }
    }

    @Override
    public void onComplete(Task task) {
        // On success, the user is read from the FirebaseAuth singleton rather than from the task
        // result; a null user or a failed task reports failure.
        if (task.isSuccessful()) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                owner.callJsCallback("Failure: Google Sign-In user null");
                return;
            }
            // Passing false reuses a cached ID token unless it has expired; both listeners use
            // mode 7, which reaches the default branches of onSuccess and onFailure.
            Task newTask = user.getIdToken(false);
            newTask.addOnSuccessListener(new SignInCallback(owner, 7)).addOnFailureListener(new SignInCallback(owner, 7));
        } else {
            owner.callJsCallback("Failure: " + task.getException());
        }
    }

    @Override
    public void onFailure(Exception e){
        switch (mode) {
            case 3:
                owner.callJsCallback("Failure: " + e.getMessage());
                break;
            default:
                owner.callJsCallback("Failure: " + e.getMessage());
        }
    }

    @Override
    public void onSuccess(Object authResult) {
        switch (mode) {
            // Modes 0 and 6 differ only in the value passed to ResultCompleteListener, 1 versus 0;
            // both fetch the ID token without forcing a refresh.
            case 0: {
                FirebaseUser user = ((AuthResult) authResult).getUser();
                if (user == null) {
                    owner.callJsCallback("Failure: Sign-In user null");
                } else {
                    Task task = user.getIdToken(false);
                    task.addOnCompleteListener(new ResultCompleteListener(owner, task, 1));
                }
                break;
            }
            case 6: {
                FirebaseUser user = ((AuthResult) authResult).getUser();
                if (user == null) {
                    owner.callJsCallback("Failure: Sign-In user null");
                } else {
                    Task task = user.getIdToken(false);
                    task.addOnCompleteListener(new ResultCompleteListener(owner, task, 0));
                }
                break;
            }
            default:
                // Any other mode expects a TaskResult and forwards its value to the page
                // unchanged.
                owner.callJsCallback(((TaskResult) authResult).value);
        }
    }
}
