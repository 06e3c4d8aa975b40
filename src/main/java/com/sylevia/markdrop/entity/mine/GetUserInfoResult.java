package com.sylevia.markdrop.entity.mine;

import java.io.Serializable;

import lombok.Data;

/**
 * The signed-in user: membership (is_vip 0 = none), today's free use and profile.
 */
@Data
public class GetUserInfoResult implements Serializable {
    private int is_vip;
    private boolean isFreeUse;
    private String notFreeUseErrorMsg;
    private String nickname;
    private String vip_desc;
    private String headimgurl;

    public boolean isIsFreeUse() {
        return isFreeUse;
    }
}
