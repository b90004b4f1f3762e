/*
 * Local replacement of the app's web server: mine and settings (area 11).
 */
package localserver;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
