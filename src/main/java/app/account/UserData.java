/*
 * Gson model for a user's profile fields: wid, first name, last name and country id. Equality,
 * hashing and toString compare and print all four fields, and each field has a getter.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserData {

    @SerializedName(value = "wid")
    private String wid;

    @SerializedName(value = "firstName")
    private String firstName;

    @SerializedName(value = "lastName")
    private String lastName;

    /**
     * Kept as the string the server sends; no lookup happens here.
     */
    @SerializedName(value = "countryId")
    private String countryId;


    /**
     * Folds the four string hashes in declaration order with multiplier 31. For example, hashes 1,
     * 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810. Any null field throws NullPointerException.
     */
    @Override
    public int hashCode() {
        int widHash = this.wid.hashCode();
        int firstNameHash = this.firstName.hashCode();
        int lastNameHash = this.lastName.hashCode();
        int countryHash = this.countryId.hashCode();
        return ((widHash * 31 + firstNameHash) * 31 + lastNameHash) * 31 + countryHash;}

    public final String getCountryId() {
        return this.countryId;
    }


    public final String getFirstName() {
        return this.firstName;
    }


    public final String getLastName() {
        return this.lastName;
    }


    public final String getWid() {
        return this.wid;
    }


    /**
     * Compares field by field null-safely, in the same order that hashCode folds the fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UserData) {
                UserData other = (UserData)o;
                if (Intrinsics.areEqual(this.wid, other.wid) && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName) && Intrinsics.areEqual(this.countryId, other.countryId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public String toString() {
        return "UserData(wid=" + this.wid + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", countryId=" + this.countryId + ")";
    }

}
