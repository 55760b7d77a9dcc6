/*
 * A mutable pair of strings, code and message, with setters and getters, plus equality, hashing
 * and toString over both.
 */
package com.dortania.netdata.responsedata;

//     优惠券限制
public class TicketverifyResponseData {

    private String code;
    private String message;

    /**
     * equals checks this on the other object, so a subclass can decline to equal this class and
     * equality still gives the same answer both ways.
     */
    protected boolean canEqual(Object other) {
        return other instanceof TicketverifyResponseData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TicketverifyResponseData)) return false;
        final TicketverifyResponseData other = (TicketverifyResponseData) o;
        if (!other.canEqual(this)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        // Two null codes match and a null against a non-null does not; otherwise String.equals
        // decides, which is case-sensitive.
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$message = this.getMessage();
        final Object other$message = other.getMessage();
        if (this$message == null ? other$message != null : !this$message.equals(other$message)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $code = this.getCode();
        // Example: with both fields null, 1 * 59 + 43 = 102, then 102 * 59 + 43 = 6061.
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $message = this.getMessage();
        result = result * PRIME + ($message == null ? 43 : $message.hashCode());
        return result;
    }


    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null.
        return "TicketverifyResponseData(" +
                "code=" + this.getCode() +
                ", message=" + this.getMessage() +
                ")";
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
