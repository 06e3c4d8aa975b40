package com.sylevia.markdrop.entity;

import java.util.List;

import lombok.Data;

/**
 * QR code recognition: the texts of each code found.
 */
@Data
public class QrcodeResult {
    private List<CodesResultBean> codes_result;

    @Data
    public static class CodesResultBean {
        private List<String> text;
    }
}
