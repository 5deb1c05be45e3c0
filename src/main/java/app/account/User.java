/*
 * Gson model for the response of AccountApi.getUser, wrapping a Link and a single UserData object.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class User {

    @SerializedName("links")
    private Link links;

    @SerializedName("data")
    private UserData data;

    /**
     * Returns null when the response had no data key.
     */
    public final UserData getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof User) {
                User other = (User)o;
                if (Intrinsics.areEqual(this.links, other.links) && Intrinsics.areEqual(this.data, other.data)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Computes links hash * 31 + data hash, where the data hash comes from the four fields of
     * UserData. A null field throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = links.hashCode();
        return result * 31 + data.hashCode();
    }

    @Override
    public String toString() {
        return "User(links=" + this.links + ", data=" + this.data + ")";
    }
}
