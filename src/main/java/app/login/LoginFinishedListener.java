package app.login;

/** Listens for login to finished */
public interface LoginFinishedListener {

    void onFinished(boolean success);

}
