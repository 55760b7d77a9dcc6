/*
 * A mutable pair of int values with setters and getters, plus equality, hashing and toString over
 * both fields.
 */
package com.dortania.netdata.responsedata;

public class SignIn_newResponse {
    private int specialFlag;
    private int point;

    protected boolean canEqual(Object other) {
        return other instanceof SignIn_newResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof SignIn_newResponse)) return false;
        final SignIn_newResponse other = (SignIn_newResponse) o;
        if (!other.canEqual(this)) return false;
        // Both fields are primitives, so they are compared with != and an unset field equals 0.
        if (this.getSpecialFlag() != other.getSpecialFlag()) return false;
        if (this.getPoint() != other.getPoint()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Example: specialFlag 1 and point 2 give 1 * 59 + 1 = 60, then 60 * 59 + 2 = 3542.
        result = result * PRIME + this.getSpecialFlag();
        result = result * PRIME + this.getPoint();
        return result;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSpecialFlag(int specialFlag) {
        this.specialFlag = specialFlag;
    }

    @Override
    public String toString() {
        return "SignIn_newResponse(" +
                "specialFlag=" + this.getSpecialFlag() +
                ", point=" + this.getPoint() +
                ")";
    }

    public int getSpecialFlag() {
        return this.specialFlag;
    }

    public int getPoint() {
        return this.point;
    }
}
