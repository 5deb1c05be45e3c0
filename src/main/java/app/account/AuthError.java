/*
 * Gson model of an authentication error, holding a message and an MFA token.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public final class AuthError {
    @SerializedName(value="message")
    private final String message;

    @SerializedName(value="mfa_token")
    private final String mfaToken;

    public final String getMessage() {
        return this.message;
    }

    public final String getMfaToken() {
        return this.mfaToken;
    }

    /**
     * Both fields start as empty strings, so keys missing from the JSON read back as "" rather
     * than null.
     */
    public AuthError() {
        this.message = "";
        this.mfaToken = "";
    }
}
