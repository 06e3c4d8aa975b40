/*
 * Empty class with no fields or methods, so the type itself is its only content.
 */
package com.sylevia.markdrop.entity.event;

public class WechatPayEvent {
}
