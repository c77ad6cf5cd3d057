/*
 * Part of the backend stand-in (see BackendServer): the paths for exchange orders (exchg.ExchgDealsMgr).
 */
package server;

final class ExchgMgr {

    static void add(BackendServer s) {
    }
}
