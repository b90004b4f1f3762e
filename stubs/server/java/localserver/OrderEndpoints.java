/*
 * Local replacement of the app's web server: orders and payment (area 5).
 */
package localserver;

final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
