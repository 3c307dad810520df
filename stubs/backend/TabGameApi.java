package backend;

/** The backend's endpoints for jantari, crossing, andar, bahar and sangam bets, star line and roulette. */
class TabGameApi {

    static void register(Backend b) {
    }
}
