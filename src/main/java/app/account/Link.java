/*
 * Gson model for a response's links object, holding only the self link and compared by value on
 * it.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Link {

    @SerializedName(value = "self")
    private String selfLink;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Link) {
                Link other = (Link)o;
                if (Intrinsics.areEqual(this.selfLink, other.selfLink)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Hashes selfLink alone, so it throws NullPointerException when the self key was absent.
     */
    @Override
    public int hashCode() {
        return this.selfLink.hashCode();
    }

    /**
     * Prints the field under its JSON key name, self.
     */
    @Override
    public String toString() {
        return "Link(self=" + this.selfLink + ")";
    }

}
