/*
 * Local replacement of the app's web server: news and search (area 8).
 */
package localserver;

final class NewsEndpoints {

    private NewsEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
