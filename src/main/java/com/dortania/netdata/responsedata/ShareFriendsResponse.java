/*
 * A mutable data holder: fourteen fields are filled one at a time through setters and read back
 * through matching getters, with no constructor logic and no checks on the values stored. equals,
 * hashCode and toString all read the same fields through the getters. Two instances are equal only
 * when the other object's canEqual accepts this one and every field matches. A field added later
 * has to go into all three methods so that equal objects still hash alike.
 */
package com.dortania.netdata.responsedata;

import com.dortania.netdata.responsedata.model.ShareFriendHistroyModel;
import com.dortania.netdata.responsedata.model.ShareFriendyouhuijuanModel;

import java.util.List;

/**
 * 邀请好友页面
 */
public class ShareFriendsResponse {

    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * and skip the setters.
     */
    String nickname;
    String alb_id;
    String icon;
    String self_inv;
    String inv_num;
    String qr_image_url;
    String share_url;
    String promoURL;
    /**
     * These counters are primitives and default to 0 when never set, so a response that never had
     * them set looks the same as one that carried 0.
     */
    int page_count;
    int current_page;
    String live_share_url;
    int total;
    /**
     * Both lists stay null until set. equals treats a null list and an empty list as different,
     * because only null against null counts as a match.
     */
    List<ShareFriendHistroyModel> inv_data;
    List<ShareFriendyouhuijuanModel>invUserTickets;

    /**
     * equals calls this on the other object, not on this one, so a subclass that overrides it can
     * refuse a match and equality gives the same answer in both directions.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ShareFriendsResponse;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // instanceof also rejects null, so equals(null) returns false without reading any field.
        if (!(o instanceof ShareFriendsResponse)) return false;
        final ShareFriendsResponse other = (ShareFriendsResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$nickname = this.getNickname();
        final Object other$nickname = other.getNickname();
        // Two nulls count as equal and a null against a non-null does not; otherwise String.equals
        // decides. The first mismatch returns false at once.
        if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname)) return false;
        final Object this$alb_id = this.getAlb_id();
        final Object other$alb_id = other.getAlb_id();
        if (this$alb_id == null ? other$alb_id != null : !this$alb_id.equals(other$alb_id)) return false;
        final Object this$icon = this.getIcon();
        final Object other$icon = other.getIcon();
        if (this$icon == null ? other$icon != null : !this$icon.equals(other$icon)) return false;
        final Object this$self_inv = this.getSelf_inv();
        final Object other$self_inv = other.getSelf_inv();
        if (this$self_inv == null ? other$self_inv != null : !this$self_inv.equals(other$self_inv)) return false;
        final Object this$inv_num = this.getInv_num();
        final Object other$inv_num = other.getInv_num();
        if (this$inv_num == null ? other$inv_num != null : !this$inv_num.equals(other$inv_num)) return false;
        final Object this$qr_image_url = this.getQr_image_url();
        final Object other$qr_image_url = other.getQr_image_url();
        if (this$qr_image_url == null ? other$qr_image_url != null : !this$qr_image_url.equals(other$qr_image_url))
            return false;
        final Object this$share_url = this.getShare_url();
        final Object other$share_url = other.getShare_url();
        if (this$share_url == null ? other$share_url != null : !this$share_url.equals(other$share_url)) return false;
        final Object this$promoURL = this.getPromoURL();
        final Object other$promoURL = other.getPromoURL();
        if (this$promoURL == null ? other$promoURL != null : !this$promoURL.equals(other$promoURL)) return false;
        // Primitive fields can never be null, so they are compared by value with != .
        if (this.getPage_count() != other.getPage_count()) return false;
        if (this.getCurrent_page() != other.getCurrent_page()) return false;
        final Object this$live_share_url = this.getLive_share_url();
        final Object other$live_share_url = other.getLive_share_url();
        if (this$live_share_url == null ? other$live_share_url != null : !this$live_share_url.equals(other$live_share_url))
            return false;
        if (this.getTotal() != other.getTotal()) return false;
        final Object this$inv_data = this.getInv_data();
        final Object other$inv_data = other.getInv_data();
        // List.equals compares sizes and then elements pair by pair in order, so the same entries
        // in a different order make the responses unequal. Each pair is judged by the element
        // type's own equals.
        if (this$inv_data == null ? other$inv_data != null : !this$inv_data.equals(other$inv_data)) return false;
        final Object this$invUserTickets = this.getInvUserTickets();
        final Object other$invUserTickets = other.getInvUserTickets();
        if (this$invUserTickets == null ? other$invUserTickets != null : !this$invUserTickets.equals(other$invUserTickets))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field into result in the same order as equals, multiplying by 59 before each
        // addition; a null field contributes 43.
        final int PRIME = 59;
        int result = 1;
        final Object $nickname = this.getNickname();
        // Example: with nickname null this step gives 1 * 59 + 43 = 102, and the next field is
        // added to 102 * 59.
        result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
        final Object $alb_id = this.getAlb_id();
        result = result * PRIME + ($alb_id == null ? 43 : $alb_id.hashCode());
        final Object $icon = this.getIcon();
        result = result * PRIME + ($icon == null ? 43 : $icon.hashCode());
        final Object $self_inv = this.getSelf_inv();
        result = result * PRIME + ($self_inv == null ? 43 : $self_inv.hashCode());
        final Object $inv_num = this.getInv_num();
        result = result * PRIME + ($inv_num == null ? 43 : $inv_num.hashCode());
        final Object $qr_image_url = this.getQr_image_url();
        result = result * PRIME + ($qr_image_url == null ? 43 : $qr_image_url.hashCode());
        final Object $share_url = this.getShare_url();
        result = result * PRIME + ($share_url == null ? 43 : $share_url.hashCode());
        final Object $promoURL = this.getPromoURL();
        result = result * PRIME + ($promoURL == null ? 43 : $promoURL.hashCode());
        // An int field adds its own value, so a page_count of 3 adds 3 at this step.
        result = result * PRIME + this.getPage_count();
        result = result * PRIME + this.getCurrent_page();
        final Object $live_share_url = this.getLive_share_url();
        result = result * PRIME + ($live_share_url == null ? 43 : $live_share_url.hashCode());
        result = result * PRIME + this.getTotal();
        final Object $inv_data = this.getInv_data();
        result = result * PRIME + ($inv_data == null ? 43 : $inv_data.hashCode());
        final Object $invUserTickets = this.getInvUserTickets();
        result = result * PRIME + ($invUserTickets == null ? 43 : $invUserTickets.hashCode());
        // The arithmetic wraps on int overflow, so the result may be negative; the only rule is
        // that equal objects give equal values.
        return result;
    }


    /**
     * Every setter changes a field that hashCode reads, so an instance must not be changed while
     * it is stored in a HashSet or used as a HashMap key.
     */
    public void setAlb_id(String alb_id) {
        this.alb_id = alb_id;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * response and in its equals and hashCode.
     */
    public void setInvUserTickets(List<ShareFriendyouhuijuanModel> invUserTickets) {
        this.invUserTickets = invUserTickets;
    }

    public void setInv_data(List<ShareFriendHistroyModel> inv_data) {
        this.inv_data = inv_data;
    }

    public void setInv_num(String inv_num) {
        this.inv_num = inv_num;
    }

    public void setLive_share_url(String live_share_url) {
        this.live_share_url = live_share_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public void setPromoURL(String promoURL) {
        this.promoURL = promoURL;
    }

    public void setQr_image_url(String qr_image_url) {
        this.qr_image_url = qr_image_url;
    }

    public void setSelf_inv(String self_inv) {
        this.self_inv = self_inv;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and prints lists through their
        // own toString, so the output grows with the list contents.
        return "ShareFriendsResponse(" +
                "nickname=" + this.getNickname() +
                ", alb_id=" + this.getAlb_id() +
                ", icon=" + this.getIcon() +
                ", self_inv=" + this.getSelf_inv() +
                ", inv_num=" + this.getInv_num() +
                ", qr_image_url=" + this.getQr_image_url() +
                ", share_url=" + this.getShare_url() +
                ", promoURL=" + this.getPromoURL() +
                ", page_count=" + this.getPage_count() +
                ", current_page=" + this.getCurrent_page() +
                ", live_share_url=" + this.getLive_share_url() +
                ", total=" + this.getTotal() +
                ", inv_data=" + this.getInv_data() +
                ", invUserTickets=" + this.getInvUserTickets() +
                ")";
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAlb_id() {
        return this.alb_id;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getSelf_inv() {
        return this.self_inv;
    }

    public String getInv_num() {
        return this.inv_num;
    }

    public String getQr_image_url() {
        return this.qr_image_url;
    }

    public String getShare_url() {
        return this.share_url;
    }

    public String getPromoURL() {
        return this.promoURL;
    }

    public int getPage_count() {
        return this.page_count;
    }

    public int getCurrent_page() {
        return this.current_page;
    }

    public String getLive_share_url() {
        return this.live_share_url;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list alter this
     * response.
     */
    public List<ShareFriendHistroyModel> getInv_data() {
        return this.inv_data;
    }

    public List<ShareFriendyouhuijuanModel> getInvUserTickets() {
        return this.invUserTickets;
    }
}
