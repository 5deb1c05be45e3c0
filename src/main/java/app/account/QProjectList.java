/*
 * Gson model for the project list response of AccountApi.getQProjects: a Link plus the
 * QProjectData entries.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QProjectList {

    @SerializedName(value="links")
    private Link links;

    @SerializedName(value="data")
    private List<QProjectData> data;

    /**
     * Returns the decoded list itself, or null when data is absent.
     */
    public final List<QProjectData> getData() {
        return this.data;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof QProjectList) {
                QProjectList other = (QProjectList)o;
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
     * Computes links hash * 31 + data hash, so hashes 1 and 10 give 41. Throws
     * NullPointerException if either field is null.
     */
    @Override
    public int hashCode() {
        int result = this.links.hashCode();
        return result * 31 + this.data.hashCode();
    }

    @Override
    public String toString() {
        return "QProjectList(links=" + this.links + ", data=" + this.data + ")";
    }
}
