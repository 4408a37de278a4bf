package app.home;

import b.o.p;
import b.o.x;

public class HomeViewModel extends x {

    public p<String> message;

    /**
     * Each instance starts its message holder with fixed text.
     */
    public HomeViewModel() {
        message = new p<>();
        message.h("This is home fragment");
    }
}
