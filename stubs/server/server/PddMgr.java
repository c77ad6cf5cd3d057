/*
 * Part of the backend stand-in (see BackendServer): the paths for stocktake sheets (stocks.PddMgr).
 */
package server;

final class PddMgr {

    static void add(BackendServer s) {
    }
}
