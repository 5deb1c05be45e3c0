/*
 * Gson model for one MFA authenticator: its id, type, status, and out-of-band channel and value.
 * Equality, hashing and toString cover all five fields, while getters expose only the id and the
 * type.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MfaInfo {

    @SerializedName(value = "authenticatorId")
    private String authenticatorId;

    @SerializedName(value = "authenticatorType")
    private String authenticatorType;

    @SerializedName(value = "authenticatorStatus")
    private String authenticatorStatus;

    @SerializedName(value = "oobChannel")
    private String oobChannel;

    @SerializedName(value = "oobValue")
    private String oobValue;

    /**
     * Folds the five string hashes left to right with multiplier 31, in the same order that equals
     * compares them. For example, hashes 1, 0, 0, 0, 0 give 31^4 = 923521. Any null field throws
     * NullPointerException.
     */
    @Override
    public int hashCode() {
        int idHash = this.authenticatorId.hashCode();
        int typeHash = this.authenticatorType.hashCode();
        int statusHash = this.authenticatorStatus.hashCode();
        int channelHash = this.oobChannel.hashCode();
        int valueHash = this.oobValue.hashCode();
        return (((idHash * 31 + typeHash) * 31 + statusHash) * 31 + channelHash) * 31 + valueHash;}

    /**
     * Has the same name as the authenticatorId path parameter of
     * AccountApi.deleteMfaAuthenticator.
     */
    public final String getAuthenticatorId() {
        return this.authenticatorId;
    }

    public final String getAuthenticatorType() {
        return this.authenticatorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MfaInfo) {
                MfaInfo other = (MfaInfo)o;
                if (Intrinsics.areEqual(this.authenticatorId, other.authenticatorId) && Intrinsics.areEqual(this.authenticatorType, other.authenticatorType) && Intrinsics.areEqual(this.authenticatorStatus, other.authenticatorStatus) && Intrinsics.areEqual(this.oobChannel, other.oobChannel) && Intrinsics.areEqual(this.oobValue, other.oobValue)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Labels the output "MFAinfo" and includes oobValue as it is.
     */
    @Override
    public String toString() {
        return "MFAinfo(authenticatorId=" + this.authenticatorId + ", authenticatorType=" + this.authenticatorType + ", authenticatorStatus=" + this.authenticatorStatus + ", oobChannel=" + this.oobChannel + ", oobValue=" + this.oobValue + ")";
    }

}
