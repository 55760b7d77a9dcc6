package com.dortania.netdata.responsedata.model;

import lombok.Data;

/**
 * A row of a follows or fans list: the user, and the viewer's follow state towards that user
 * (fans_flag 0 none, 1 following, 2 mutual).
 */
@Data
public class AttentionFansLstModel {
    private String user_id;
    private String nickname;
    private String icon;
    private String resume;
    private String fans_flag;
}
