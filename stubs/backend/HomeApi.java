package backend;

/** The backend's endpoints for profile, push token, market lists, slider, offers, notifications, referrals, game rates. */
class HomeApi {

    static void register(Backend b) {
    }
}
