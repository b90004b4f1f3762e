/*
 * Local replacement of the app's web server: exercise explanations and wrong book (area 9).
 */
package localserver;

final class ExerciseEndpoints {

    private ExerciseEndpoints() {
    }

    static void register(ApiServer server) {
    }
}
