/*
 * Gson model for the avatar list response: a Link plus the list of AvatarData entries, with
 * equality and hashing on both fields.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarList {

    @SerializedName(value = "links")
    private Link links;

    @SerializedName(value = "data")
    private List<AvatarData> data;

    /**
     * Returns the decoded list itself, or null when the response had no data key.
     */
    public final List<AvatarData> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AvatarList) {
                AvatarList other = (AvatarList)o;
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
     * Combines the two hashes as links hash * 31 + data hash; for example, hashes 2 and 5 give 67.
     * A null field throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = this.links.hashCode();
        return result * 31 + this.data.hashCode();
    }

    @Override
    public String toString() {
        return "AvatarList(links=" + this.links + ", data=" + this.data + ")";
    }

}
