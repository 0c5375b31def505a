/*
 * Carries no data, so only the type of an instance tells anything.
 */
package com.soldetro.mahua.user.entity.event;

public class UpdateShopCartEvent {
}
