/*
 * Gson model for one avatar entry, identified only by its avatarId and compared by value on that
 * id.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarData {

    @SerializedName("avatarId")
    private String avatarId;

    public final String getAvatarId() {
        return this.avatarId;
    }

    /**
     * Compares avatarId null-safely after the identity check.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AvatarData) {
                AvatarData other = (AvatarData)o;
                if (Intrinsics.areEqual(this.avatarId, other.avatarId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Dereferences avatarId directly, so an instance whose avatarId was absent from the JSON
     * throws NullPointerException here.
     */
    @Override
    public int hashCode() {
        return this.avatarId.hashCode();
    }

    @Override
    public String toString() {
        return "AvatarData(avatarId=" + this.avatarId + ")";
    }
}
