// Stand-in for XPage's CoreAnim: page switch animations.
package com.xuexiang.xpage.enums;

public enum CoreAnim {
    none, slide
}
