package backend;

/** The backend's endpoints for log in, registration, OTPs, passwords and passcodes. */
class AccountApi {

    static void register(Backend b) {
    }
}
