/*
 * Part of the backend stand-in (see BackendServer): the paths for return orders (deal.RetorderMgr).
 */
package server;

final class RetorderMgr {

    static void add(BackendServer s) {
    }
}
