/*
 * Local replacement of the app's web server: study cards and coupons (area 6).
 */
package localserver;

final class CardEndpoints {

    private CardEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
