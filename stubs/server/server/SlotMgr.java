/*
 * Part of the backend stand-in (see BackendServer): the paths for home-page goods slots (shop.ShopskuSlotMgr).
 */
package server;

final class SlotMgr {

    static void add(BackendServer s) {
    }
}
