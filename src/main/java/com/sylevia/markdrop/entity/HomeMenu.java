package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * A group of recognition menus; each entry carries its scan type code in url.
 */
@Data
public class HomeMenu {
    private String title;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String title;
        private String url;
        private String icon;
    }
}
