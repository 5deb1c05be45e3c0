/*
 * Gson model for a token endpoint response: access and refresh tokens, token type, lifetime, and
 * account and session details. Getters expose only the two tokens; the other fields take part only
 * in equals, hashCode and toString.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class TokenData {

    @SerializedName(value="access_token")
    private String accessToken;

    @SerializedName(value="refresh_token")
    private String refreshToken;

    @SerializedName(value="token_type")
    private String tokenType;

    /**
     * Lifetime from expires_in, held as a primitive int that is 0 when the key is absent.
     */
    @SerializedName(value="expires_in")
    private int expiresIn;

    @SerializedName(value="loc")
    private String loc;

    @SerializedName(value="userId")
    private String userId;

    @SerializedName(value="userStatus")
    private String userStatus;

    @SerializedName(value="jti")
    private String jti;

    @SerializedName(value="scope")
    private String scope;

    @SerializedName(value="sessionToken")
    private String sessionToken;

    /**
     * Accumulates all ten fields in declaration order with multiplier 31, adding expiresIn as its
     * raw int. For example, if every string hash is 0 and expiresIn is 3600, the result is 3600 *
     * 31^6, and the int arithmetic wraps on overflow. Any null string field throws
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = this.accessToken.hashCode();
        result = result * 31 + this.refreshToken.hashCode();
        result = result * 31 + this.tokenType.hashCode();
        result = result * 31 + this.expiresIn;
        result = result * 31 + this.loc.hashCode();
        result = result * 31 + this.userId.hashCode();
        result = result * 31 + this.userStatus.hashCode();
        result = result * 31 + this.jti.hashCode();
        result = result * 31 + this.scope.hashCode();
        result = result * 31 + this.sessionToken.hashCode();
        return result;
    }

    public final String getAccessToken() {
        return this.accessToken;
    }

    /**
     * Has the same name as the refresh_token form field that TokenApi.refreshToken sends.
     */
    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenData) {
                TokenData other = (TokenData)o;
                if (Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.refreshToken, other.refreshToken) && Intrinsics.areEqual(this.tokenType, other.tokenType) && this.expiresIn == other.expiresIn && Intrinsics.areEqual(this.loc, other.loc) && Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.userStatus, other.userStatus) && Intrinsics.areEqual(this.jti, other.jti) && Intrinsics.areEqual(this.scope, other.scope) && Intrinsics.areEqual(this.sessionToken, other.sessionToken)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * The resulting string includes the access, refresh and session token values in full.
     */
    @Override
    public String toString() {
        return "TokenData(access_token=" + this.accessToken + ", refresh_token=" + this.refreshToken + ", token_type=" + this.tokenType + ", expires_in=" + this.expiresIn + ", loc=" + this.loc + ", userId=" + this.userId + ", userStatus=" + this.userStatus + ", jti=" + this.jti + ", scope=" + this.scope + ", sessionToken=" + this.sessionToken + ")";
    }

}
