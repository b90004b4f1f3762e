/*
 * Local replacement of the app's web server: resource downloads (area 10).
 */
package localserver;

final class DownloadEndpoints {

    private DownloadEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
