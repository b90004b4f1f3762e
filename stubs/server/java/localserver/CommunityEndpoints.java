/*
 * Local replacement of the app's web server: community (area 7): groups, posts, comments, files.
 */
package localserver;

final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
