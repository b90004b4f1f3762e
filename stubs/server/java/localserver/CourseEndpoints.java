/*
 * Local replacement of the app's web server: courses and lessons (area 4).
 */
package localserver;

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
