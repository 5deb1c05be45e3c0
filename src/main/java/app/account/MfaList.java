/*
 * Gson model for the response of AccountApi.getMfaAuthenticators: a Link plus the MfaInfo entries.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MfaList {

    @SerializedName(value = "links")
    private Link links;

    @SerializedName(value = "data")
    private List<MfaInfo> data;

    /**
     * Returns the decoded list itself, or null when the data key is absent.
     */
    public final List<MfaInfo> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MfaList) {
                MfaList other = (MfaList)o;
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
     * Uses the same scheme as the other list models, links hash * 31 + data hash, so hashes 3 and
     * 4 give 97. A null field throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int result = this.links.hashCode();
        return result * 31 + this.data.hashCode();
    }

    @Override
    public String toString() {
        return "MFAList(links=" + this.links + ", data=" + this.data + ")";
    }
}
