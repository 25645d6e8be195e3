/*
 * Runs Google sign-in for a web activity. launchSignIn builds sign-in options with the app's web
 * client id and launches an intent through the activity's launcher. handleCredential extracts an
 * ID token from the returned credential and hands it to signInWithGoogleToken.
 * findCredentialProvider picks the single available credential provider declared in this package's
 * service meta-data. The activity is the only shared state, and launchSignIn needs its
 * startActivityLauncher set first.
 */
package credentials

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log

import apierrors.ExceptionMapper
import app.support.SignInIntents
import app.web.BaseWebActivity

import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.Scopes
import com.google.android.gms.common.internal.Preconditions
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException

import identity.IdTokenCredential
import signin.GoogleAccountClient
import signinapi.AuthApis

import prod.app_007jltlbf1.com.R

class GoogleSignInHandler(private val context: BaseWebActivity, kind: Int) : CredentialHandler {

    /**
     * Builds a fresh GoogleSignInOptions instead of using DEFAULT_SIGN_IN directly, then lets the
     * client's implementation mode pick which sign-in intent to launch.
     */
    override fun launchSignIn(credentialRequest: Any) {
        // Rebuild the default options with this app's web client id and an ID token request.
        val gso = GoogleSignInOptions.DEFAULT_SIGN_IN
        Preconditions.checkNotNull(gso)
        // Copying into a new HashSet keeps the scope changes below off the shared default options
        // object.
        val scopes = HashSet(gso.scopes)
        val serverAuthCodeRequested = gso.isServerAuthCodeRequested
        val forceCodeForRefreshToken = gso.isForceCodeForRefreshToken
        val serverClientId = gso.serverClientId
        val account = gso.account
        val hostedDomain = gso.hostedDomain
        val extensions = GoogleSignInOptions.extensionsByType(gso.extensions)
        val logSessionId = gso.logSessionId
        val clientId = context.getString(R.string.google_web_client_id)
        // An empty web client id resource fails here, before any client is built.
        Preconditions.checkNotEmpty(clientId)
        // Default options that carry a different server client id are rejected; a null or matching
        // id passes, and clientId is what goes into the rebuilt options.
        Preconditions.checkArgument(serverClientId == null || serverClientId == clientId, "two different server client ids provided")
        scopes.add(Scopes.OPEN_ID)
        // When the games scope is present, games lite is dropped so the two are never requested together.
        if (scopes.contains(Scopes.GAMES)) {
            val scope = Scopes.GAMES_LITE
            if (scopes.contains(scope)) {
                scopes.remove(scope)
            }
        }
        // Scopes holds at least the openid scope at this point, so the profile scope is always added.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(Scopes.PROFILE)
        }
        val signInOptions = GoogleSignInOptions(
            3, ArrayList(scopes), account, true, serverAuthCodeRequested, forceCodeForRefreshToken,
            clientId, hostedDomain, extensions, logSessionId
        )
        val client = GoogleAccountClient(context, AuthApis.SIGN_IN_API, signInOptions, ExceptionMapper(3))
        val applicationContext = client.applicationContext
        // Modes map as follows: 0 throws, 3 (index 2) gives the fallback intent, 4 (index 3) gives
        // the plain intent, and any other value, such as 1 or 2, gives the no-implementation
        // intent.
        val mode = client.implementationMode()
        val index = mode - 1
        if (mode == 0) {
            throw NullPointerException()
        }
        val intent: Intent
        if (index != 2) {
            if (index != 3) {
                val apiOptions = client.apiOptions as GoogleSignInOptions
                SignInIntents.logger.log("getNoImplementationSignInIntent()")
                intent = SignInIntents.create(applicationContext, apiOptions)
                intent.action = "com.google.android.gms.auth.NO_IMPL"
            } else {
                intent = SignInIntents.create(applicationContext, client.apiOptions as GoogleSignInOptions)
            }
        } else {
            val apiOptions = client.apiOptions as GoogleSignInOptions
            SignInIntents.logger.log("getFallbackSignInIntent()")
            intent = SignInIntents.create(applicationContext, apiOptions)
            intent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
        }
        // The activity's startActivityLauncher must be registered before this call, or the !!
        // throws NullPointerException.
        context.startActivityLauncher!!.launch(intent)
    }

    /**
     * Accepts only a CredentialResponse, and anything else fails the cast. Recognised credentials
     * end in signInWithGoogleToken, while an unknown type only reaches the page through
     * callJsCallback.
     */
    override fun handleCredential(credential: Any) {
        val credential = (credential as CredentialResponse).credential
        if (credential is IdTokenCredential) {
            context.signInWithGoogleToken(credential.idToken)
        } else if (credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL") {
            val td = credential.data
            val tokenId: String
            // A missing id or ID token fails through !!, and an empty one through the checks
            // below; any failure here is rethrown wrapped in GoogleIdTokenParsingException.
            try {
                val b = Bundle()
                val id = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")!!
                tokenId = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")!!
                val displayName = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                val familyName = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                val givenName = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                // From API 33 the typed getParcelable overload is used; older releases only offer
                // the untyped one.
                val profilePictureUri = if (android.os.Build.VERSION.SDK_INT >= 33) {
                    td.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
                } else {
                    td.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                }
                val phoneNumber = td.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", id)
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", tokenId)
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", displayName)
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME", familyName)
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME", givenName)
                b.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER", phoneNumber)
                b.putParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", profilePictureUri)
                if (id.isEmpty()) throw IllegalArgumentException("id should not be empty")
                if (tokenId.isEmpty()) throw IllegalArgumentException("idToken should not be empty")
            } catch (e: Exception) {
                throw GoogleIdTokenParsingException(e)
            }
            // tokenId is definitely assigned here, because the catch block always rethrows.
            context.signInWithGoogleToken(tokenId)
        } else {
            // Other credential types end without an exception and report the failure text to the
            // page callback.
            context.callJsCallback("Failure: Unexpected credential type")
        }
    }

    /**
     * Loads each provider class named in this app's service meta-data by reflection and returns
     * the one that reports itself available. Null means none were declared, none are available, or
     * more than one is available.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun findCredentialProvider(): DismissDialogListener? {
        val pm = context.packageManager
        // GET_SERVICES is needed for pi.services to be filled, and GET_META_DATA for each
        // service's metaData; without them no keys are found.
        val pi = pm.getPackageInfo(context.packageName, PackageManager.GET_META_DATA or PackageManager.GET_SERVICES)
        var providers = mutableListOf<String>()

        // Services without meta-data or without the provider key are skipped.
        pi.services?.forEach { service ->
            val providerKey = service.metaData?.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
            if (providerKey != null) {
                providers.add(providerKey)
            }
        }

        val providerList = providers.toList()
        if (providerList.isEmpty()) {
            return null
        }

        var activeProvider: DismissDialogListener? = null
        for (providerClassString in providerList) {
            // Any Throwable from loading, construction, the cast or isAvailableOnDevice drops only
            // this entry.
            try {
                val providerClass = Class.forName(providerClassString)
                // Each class needs a public constructor taking a Context and must implement
                // DismissDialogListener.
                val provider = providerClass.getConstructor(Context::class.java).newInstance(context) as DismissDialogListener

                if (provider.isAvailableOnDevice()) {
                    // For example, with classes A and B both available, A is kept first, then B
                    // triggers the log and the whole lookup returns null instead of A.
                    if (activeProvider == null) {
                        activeProvider = provider
                    } else {
                        Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
                        return null
                    }
                }
            } catch (e: Throwable) {
                // Providers that cannot be loaded are skipped.
                continue
            }
        }

        // Null here means providers were declared but none loaded and reported themselves
        // available.
        return activeProvider
    }
}
