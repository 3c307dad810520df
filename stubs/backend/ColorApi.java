package backend;

/** The backend's endpoints for the colour game. */
class ColorApi {

    static void register(Backend b) {
    }
}
