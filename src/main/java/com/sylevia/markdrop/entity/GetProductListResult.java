package com.sylevia.markdrop.entity;

import lombok.Data;

/**
 * A membership product. Sorted by price, cheapest first; selected is a local flag of the list.
 */
@Data
public class GetProductListResult implements Comparable<GetProductListResult> {
    private int product_id;
    private String product_name;
    private double price;
    private double old_price;
    private String remark;
    private boolean selected;

    @Override
    public int compareTo(GetProductListResult o) {
        return Double.compare(price, o.price);
    }
}
