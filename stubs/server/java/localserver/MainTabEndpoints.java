/*
 * Local replacement of the app's web server: main tabs (area 3): home page, update check, profile, help reply count.
 */
package localserver;

final class MainTabEndpoints {

    private MainTabEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
