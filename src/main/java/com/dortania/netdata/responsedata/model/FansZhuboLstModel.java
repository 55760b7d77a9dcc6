package com.dortania.netdata.responsedata.model;

import lombok.Data;

/**
 * One fan-group membership seen from the list's user: userId is the other party (the anchor of a
 * group joined, or a member of the user's group); zhuBoId and fansId are the group's anchor and the
 * member; fansFlag the viewer's follow state towards userId (0 none, 1 following, 2 mutual).
 */
@Data
public class FansZhuboLstModel {
    private String userId;
    private String nickname;
    private String icon;
    private String zhuBoId;
    private String fansId;
    private String fansFlag;
}
