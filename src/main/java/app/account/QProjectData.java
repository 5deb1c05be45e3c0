/*
 * Gson model for one project entry from AccountApi.getQProjects: id, name, role, creation value, a
 * data count and a shared-status list. Getters cover every field except sharedStatus, which is
 * reached only through equals, hashCode and toString.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QProjectData {

    @SerializedName(value="qprojectId")
    private String qprojectId;

    @SerializedName(value="qprojectName")
    private String qprojectName;

    @SerializedName(value="qprojectRole")
    private String qprojectRole;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName(value="created")
    private String created;

    /**
     * A primitive int, so it is 0 rather than null when the key is absent.
     */
    @SerializedName(value="qprojectDataCount")
    private int qprojectDataCount;

    /**
     * The element type is Object, so Gson decodes each entry into generic values such as maps,
     * strings or doubles.
     */
    @SerializedName(value="sharedStatus")
    private List<Object> sharedStatus;


    /**
     * The count enters the hash as its own int value in fifth position. For example, if every
     * string and list hash is 0 and the count is 2, the result is 2 * 31 = 62. A null string or
     * list throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int idHash = this.qprojectId.hashCode();
        int nameHash = this.qprojectName.hashCode();
        int roleHash = this.qprojectRole.hashCode();
        int createdHash = this.created.hashCode();
        int count = this.qprojectDataCount;
        int sharedHash = this.sharedStatus.hashCode();
        return ((((idHash * 31 + nameHash) * 31 + roleHash) * 31 + createdHash) * 31 + count) * 31 + sharedHash;}

    public final String getCreated() {
        return this.created;
    }

    public final int getQprojectDataCount() {
        return this.qprojectDataCount;
    }

    public final String getQprojectId() {
        return this.qprojectId;
    }

    public final String getQprojectName() {
        return this.qprojectName;
    }

    public final String getQprojectRole() {
        return this.qprojectRole;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof QProjectData) {
                QProjectData other = (QProjectData)o;
                if (Intrinsics.areEqual(this.qprojectId, other.qprojectId) && Intrinsics.areEqual(this.qprojectName, other.qprojectName) && Intrinsics.areEqual(this.qprojectRole, other.qprojectRole) && Intrinsics.areEqual(this.created, other.created) && this.qprojectDataCount == other.qprojectDataCount && Intrinsics.areEqual(this.sharedStatus, other.sharedStatus)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Labels the output "QRData".
     */
    @Override
    public String toString() {
        return "QRData(qprojectId=" + this.qprojectId + ", qprojectName=" + this.qprojectName + ", qprojectRole=" + this.qprojectRole + ", created=" + this.created + ", qprojectDataCount=" + this.qprojectDataCount + ", sharedStatus=" + this.sharedStatus + ")";
    }

}
