package com.sylevia.markdrop.entity.mine;

import lombok.Data;

/**
 * A row of the mine page: title, icon and an action code or web address in url.
 */
@Data
public class MyMenu {
    private String title;
    private String icon;
    private String url;
}
