package app.login;

/** Listener interface for pin dialog OK button */
public interface PinConfirmListener {

    void onPinEntered(String masterPin);

}
