/*
 * Local replacement of the app's web server: account (area 2): sign-in, SMS codes, passwords, identity and grade.
 */
package localserver;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
